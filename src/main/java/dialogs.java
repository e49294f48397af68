import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

//dialog boxes: Ok/Cancel for the settings dialogs, Yes/No for the exit question
class dialogs {
array app;

String id;
JDialog dialog;

public dialogs(array passed_app) {
  app=passed_app;
 }

//modal Ok/Cancel dialog, returns when it is closed
public void open_dialog(String id, String title, JPanel panel, int w, int h) {
	this.id=id;
	dialog=make_dialog(title,panel,w,h,"Ok","Cancel",app.ok_button_listn,true);
	dialog.setVisible(true);
 }

//Yes/No dialog, returns at once so the caller can place it
public void open_dialog2(String id, String title, JPanel panel, int w, int h) {
	this.id=id;
	dialog=make_dialog(title,panel,w,h,"Yes","No",app.exit_save_listn,false);
	dialog.setVisible(true);
 }

/**
 * Puts panel, sized w by h, above two buttons whose commands are their labels, and centres the
 * dialog on the window.
 */
public JDialog make_dialog(String title, JPanel panel, int w, int h,
                           String first, String second, ActionListener listn, boolean modal) {
	panel.setPreferredSize(new Dimension(w,h));
	JButton bt_ok=new JButton(first);
	bt_ok.setActionCommand(first);
	bt_ok.addActionListener(listn);
 	bt_ok.setHorizontalAlignment(SwingConstants.CENTER);
	bt_ok.setFont(new Font("SansSerif",Font.PLAIN,13));
	bt_ok.setPreferredSize(new Dimension(70,24));
	bt_ok.setMaximumSize(new Dimension(70,24));
	JButton bt_cancel=new JButton(second);
	bt_cancel.setActionCommand(second);
	bt_cancel.addActionListener(listn);
 	bt_cancel.setHorizontalAlignment(SwingConstants.CENTER);
	bt_cancel.setFont(new Font("SansSerif",Font.PLAIN,13));
	bt_cancel.setPreferredSize(new Dimension(80,24));
	bt_cancel.setMaximumSize(new Dimension(80,24));

	Object[] options={bt_ok,bt_cancel};
	JOptionPane optionPane=new JOptionPane(panel, JOptionPane.PLAIN_MESSAGE,
                                           JOptionPane.YES_NO_CANCEL_OPTION,null,
                                           options,options[0]);
	JDialog new_dialog=new JDialog(app,title,modal);
	new_dialog.setResizable(false);
	new_dialog.setContentPane(optionPane);
	new_dialog.pack();
	//centre the dialog on the window
	Point screen_corner=app.getLocation();
	Rectangle r= app.getContentPane().getBounds();
	new_dialog.setLocation(screen_corner.x+(r.width-new_dialog.getWidth())/2,
                    screen_corner.y+(r.height-new_dialog.getHeight())/2);
	return new_dialog;
 }

}
