/*
 * Shows a message above two buttons in a modal dialog and keeps the first button's label, so
 * confirm_listen can set conf_choice from the pressed button and dispose dialog, which lets
 * setVisible return.
 */
import java.awt.Font;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

//asks a question with two answers; conf_choice is 0 for the first and 1 for the second
class confirm {
array app;

String id;
String first;
JDialog dialog;
/**
 * Only a button press changes it, and conf_dialogf does not reset it between questions.
 */
int conf_choice=1;

public confirm(array passed_app) {
  app=passed_app;
 }

public void conf_dialogf(String id, String message, String first, String second, int w, int h) {
	this.id=id;
	this.first=first;
	JPanel msg_panel=new JPanel();
	msg_panel.setOpaque(false);
	JLabel msg_label=new JLabel(message);
	msg_label.setOpaque(false);
	msg_label.setFont(new Font("SansSerif",Font.PLAIN,13));
	msg_label.setHorizontalAlignment(SwingConstants.LEFT);
	msg_panel.add(msg_label);
	dialog=app.dia.make_dialog("",msg_panel,w,h,first,second,app.confirm_listn,true);
	dialog.setVisible(true);
 }

}
