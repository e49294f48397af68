/*
 * Startup progress panel whose insets pad 45 above and 30 on each side.
 */
import java.awt.Insets;

import javax.swing.JPanel;

class ProgressPanel extends JPanel {

    ProgressPanel(array frame) {
        this.frame = frame;
    }

    public Insets getInsets() {
        return new Insets(45, 30, 0, 30);
    }

    private final array frame;
}
