/*
 * Prompt panel for unsaved changes on window close, inset 25 pixels left and 5 below.
 */
import java.awt.Insets;

import javax.swing.JPanel;

class CloseVerifyPanel extends JPanel {

    CloseVerifyPanel(WindowCloseListener listener) {
        this.listener = listener;
    }

    public Insets getInsets() {
        return new Insets(0, 25, 5, 0);
    }

    private final WindowCloseListener listener;
}
