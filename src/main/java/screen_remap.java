/*
 * Shows a modal Yes/No question, owned by the main window, asking whether to adjust the current
 * screen to the size stored in a file. screen_remapf builds a fixed-size three-line message panel,
 * wraps it with two custom buttons in a JOptionPane, puts that pane in a JDialog placed near the
 * middle of the window and then shows it. The answer reaches app.remap_listn as an action command,
 * not through this class.
 */
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

//asks whether the current screen should be adjusted to the size stored in a file
class screen_remap {
/**
 * Main application window; it supplies the shared listener, owns the dialog and gives the position
 * used to place it.
 */
array app;

JOptionPane optionPane;
JDialog dialog;
JPanel msg_panel;
JPanel dialog_panel;
JLabel msg_label1;
JLabel msg_label2;
JLabel msg_label3;

Border border1;
Border border2;

JButton bt_ok;
JButton bt_cancel;

public screen_remap(array passed_app) {
  app=passed_app;
 }


public void screen_remapf(){
  String msgString1="This file has a screen size different";
  String msgString2="from the current settings. Adjust the";
  String msgString3="current screen to match file?";



//setup the GUI
	//construct a panel to contain the message part of dialog box
    msg_panel=new JPanel() {
 	 // Bottom and right insets of 5 pixels keep the text off the panel edges, while the BoxLayout
 	 // stacks the three labels top to bottom.
 	 public Insets getInsets(){
    	return new Insets(0,0,5,5);
       }
    };
 	msg_panel.setOpaque(false);
 	msg_panel.setLayout(new BoxLayout(msg_panel,BoxLayout.Y_AXIS));
 	msg_panel.setAlignmentX(msg_panel.LEFT_ALIGNMENT);

	msg_label1=new JLabel(msgString1);
	msg_label1.setOpaque(false);
	msg_label1.setFont(new Font("SansSerif",Font.PLAIN,13));
    msg_label1.setHorizontalAlignment(SwingConstants.LEFT);
	msg_label2=new JLabel(msgString2);
	msg_label2.setOpaque(false);
	msg_label2.setFont(new Font("SansSerif",Font.PLAIN,13));
    msg_label2.setHorizontalAlignment(SwingConstants.LEFT);
	msg_label3=new JLabel(msgString3);
	msg_label3.setOpaque(false);
	msg_label3.setFont(new Font("SansSerif",Font.PLAIN,13));
    msg_label3.setHorizontalAlignment(SwingConstants.LEFT);

	msg_panel.add(msg_label1);
	msg_panel.add(msg_label2);
	msg_panel.add(msg_label3);
	// Each label is capped at 220 by 15 pixels, so the box layout cannot stretch it past the
	// 230-pixel panel.
	msg_label1.setPreferredSize(new Dimension(220,15));
	msg_label1.setMaximumSize(new Dimension(220,15));
	msg_label2.setPreferredSize(new Dimension(220,15));
	msg_label2.setMaximumSize(new Dimension(220,15));
	msg_label3.setPreferredSize(new Dimension(220,15));
	msg_label3.setMaximumSize(new Dimension(220,15));

    dialog_panel=new JPanel()  {
 	 public Insets getInsets(){
    	return new Insets(0,0,0,0);
       }
    };
	dialog_panel.setOpaque(false);
	dialog_panel.setAlignmentX(dialog_panel.LEFT_ALIGNMENT);
	dialog_panel.setAlignmentY(dialog_panel.TOP_ALIGNMENT);

	dialog_panel.add(msg_panel);
	dialog_panel.setPreferredSize(new Dimension(230,50));
	dialog_panel.setMaximumSize(new Dimension(230,50));
	msg_panel.setPreferredSize(new Dimension(230,50));
	msg_panel.setMaximumSize(new Dimension(230,50));

//	place the panel containing the text in an optionPane
//build table of strings and add buttons
	Object myMessage=dialog_panel;
	// The buttons go to JOptionPane as components, so the pane shows them as they are and adds no
	// handler of its own: a click reaches app.remap_listn only, with the command Ok for Yes and
	// Cancel for No.
	bt_ok=new JButton("Yes");
	bt_ok.setActionCommand("Ok");
	bt_ok.addActionListener(app.remap_listn);
 	bt_ok.setHorizontalAlignment(SwingConstants.CENTER);
	bt_ok.setFont(new Font("SansSerif",Font.PLAIN,13));
	bt_ok.setPreferredSize(new Dimension(70,24));
	bt_ok.setMaximumSize(new Dimension(70,24));
	bt_ok.setSelected(true);
	bt_cancel=new JButton("No");
	bt_cancel.setActionCommand("Cancel");
	bt_cancel.addActionListener(app.remap_listn);
 	bt_cancel.setHorizontalAlignment(SwingConstants.CENTER);
	bt_cancel.setFont(new Font("SansSerif",Font.PLAIN,13));
	bt_cancel.setPreferredSize(new Dimension(50,24));
	bt_cancel.setMaximumSize(new Dimension(50,24));

	Object[] options={bt_ok,bt_cancel};
	//construct the optionPane and place it in the centre of the window
	optionPane =new JOptionPane(myMessage, JOptionPane.PLAIN_MESSAGE,
                                           JOptionPane.YES_NO_CANCEL_OPTION,null,
                                           options,options[0]);
	optionPane.setAlignmentX(optionPane.LEFT_ALIGNMENT);
	optionPane.setPreferredSize(new Dimension(260,120));
	optionPane.setMaximumSize(new Dimension(260,120));
	optionPane.setVisible(true);
//	make this dialog the parent so the screen is blocked
	dialog=new JDialog(app,"",true);
	dialog.setResizable(false);
	dialog.setSize(260,120);
	dialog.setContentPane(optionPane);
	dialog.getContentPane().invalidate();
	dialog.getContentPane().repaint();
	dialog.setFont(new Font("SansSerif",Font.PLAIN,13));
	// pack sizes the dialog from the option pane's 260 by 120 preferred size plus the window
	// decorations, taking over from the setSize call above.
	dialog.pack();
	//centre the dialog on the window
	Point screen_corner=app.getLocation();
	Rectangle r= app.getContentPane().getBounds();
	int width=r.width;
	int height=r.height;

	// Offsets from the window corner by half the content area, less 90 and 65; a window at
	// (100,50) with an 800 by 600 content area puts the dialog at (410,285).
	dialog.setLocation(screen_corner.x+width/2-90,
                    screen_corner.y+height/2-65);
    //hand control over to the listener
	dialog.setVisible(true);

 }//end screen_remapf


}//end screen_remap
