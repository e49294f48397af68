/*
 * Quit prompt panel with the same insets: 25 pixels left, 5 below.
 */
import java.awt.Insets;

import javax.swing.JPanel;

class QuitVerifyPanel
    extends JPanel {
    QuitVerifyPanel(array frame) {
        this.frame = frame;
    }
    private final array frame;
    public Insets getInsets() {
        return new Insets(0, 25, 5, 0);
    }
}
