/*
 * Handles the main window's close button. When the frame's file_saved flag is false, it builds a
 * prompt panel, opens it through the frame's dialog helper and centres that dialog over the
 * content pane; otherwise it ends the process. The frame sets DO_NOTHING_ON_CLOSE, so closing the
 * window depends entirely on this listener.
 */
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

class WindowCloseListener extends WindowAdapter {

    WindowCloseListener(array frame) {
        this.frame = frame;
    }

    public void windowClosing(WindowEvent e) {
        // The prompt is rebuilt on every close attempt and stored in the frame's exit_verify
        // field.
        if (!frame.file_saved) {

            frame.exit_verify = new CloseVerifyPanel(this);

            frame.exit_verify.setOpaque(false);
            frame.exit_verify.setLayout(
                new FlowLayout(FlowLayout.CENTER, 0, 0));
            frame.exit_verify.setAlignmentX(JComponent.LEFT_ALIGNMENT);

            JLabel jLabel1 = new JLabel(
                "Save changes before exiting?");
            jLabel1.setOpaque(false);
            jLabel1.setFont(new Font("SansSerif", Font.PLAIN, 13));
            jLabel1.setHorizontalAlignment(SwingConstants.LEFT);
            frame.exit_verify.add(jLabel1);
            jLabel1.setPreferredSize(new Dimension(220, 20));
            jLabel1.setMaximumSize(jLabel1.getPreferredSize());

            // Positioning happens after open_dialog2 and uses frame.dia.dialog as it stands after
            // that call.
            frame.dia.open_dialog2("exit", "", frame.exit_verify,
                                   240, 60);
            Point win_pos = frame.getLocation();
            Rectangle comp_rec = frame.getContentPane().getBounds();
            int comp_x = comp_rec.width, comp_y = comp_rec.height;
            // The offsets centre a 180 by 130 box, not the 240 by 60 passed above; a 600 by 500
            // content pane gives 300-90=210 and 250-65=185, added to the window's screen position.
            int dia_x = (comp_x / 2) - (180 / 2);
            int dia_y = (comp_y / 2) - (130 / 2);
            frame.dia.dialog.setLocation(win_pos.x + dia_x, win_pos.y + dia_y);

        }
        else {
            // With nothing unsaved the JVM exits at once, without any dialog.
            System.exit(0);
        }
    }

    private final array frame;
}
