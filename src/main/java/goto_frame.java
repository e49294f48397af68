/*
 * Asks the user for a frame number and jumps the animation to it. goto_framef builds a small row
 * with a label and a digits-only text field and passes it to app.dia.open_dialog. gotof is then
 * called to close that dialog and read the field. It turns the typed 1-based number into a 0-based
 * frame index, clamped to the existing frames, and sets it as app.ds.fnum. It then brings the
 * frame slider and its "n of total" label in line and repaints.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.util.Iterator;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.Border;

class goto_frame {
    array app;
    int    frame_num;
    String frame_num_string;
    
	JTextField                     goto_field;
	JPanel                         layer_from_panel;
    JPanel                         layer_to_panel;
    JPanel                         frames_to;
	JPanel                         main_panel;
	JPanel                         range_to;
	JPanel                         range_from;
    JPanel                         panel1,panel2,panel3,panel4;
	JPanel                         label_panel1;
	JPanel                         label_panel3;
	JPanel                         fill1;
	JPanel                         fill2;
    JLabel                         copy_from;
	JLabel                         copy_to;
	JLabel                         layer_from;
    JLabel                         layer_to;
    JLabel                         to_label;
    Border                         border1,border2;
    JComboBox layer_from_combo;
	JComboBox layer_to_combo;
	Iterator it;
    text_filter                    tfilter = new text_filter();

    boolean copy_frames = false;

    public goto_frame (array app) {
	this.app = app;	
    }

    public void goto_framef (){

	JPanel panel = new JPanel();
	panel.setOpaque(false);
	panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));
	panel.setAlignmentX(JComponent.RIGHT_ALIGNMENT);
	
	JLabel labels = new JLabel("Go to Frame:");
	labels.setOpaque(false);
	labels.setFont(new Font("SansSerif",Font.PLAIN,13));
	labels.setAlignmentX(JComponent.RIGHT_ALIGNMENT);
	labels.setOpaque(false);
	
	panel.add(Box.createHorizontalStrut(40));
	panel.add(labels);
	    
	// The 4-pixel left inset keeps the text field off the label's edge.
	JPanel panel1 = new JPanel() {
		public Insets getInsets() {
		    return new Insets(0,4,0,0);
		}
	    };
	panel1.setOpaque(false);
	panel1.setLayout(new BoxLayout(panel1,BoxLayout.X_AXIS));
	panel1.setAlignmentX(JComponent.LEFT_ALIGNMENT);
    
	goto_field = new JTextField();
	// The field's document is a text_filter built from the ten digit characters, which gotof's
	// parseInt relies on.
	goto_field.setDocument( new text_filter("0123456789"));	
	goto_field.setOpaque(true);
	goto_field.setBackground(Color.white);
	goto_field.setActionCommand("goto_field");
	panel1.add(goto_field);
	goto_field.setPreferredSize(new Dimension(42,24));
	goto_field.setMaximumSize(new Dimension(42,24));
    
	// Outer 220x30 row: a 120-wide label panel (with a 40-pixel lead strut) beside a 100-wide
	// field panel, sized to fit the 230x70 dialog.
	this.panel1 = new JPanel();
	this.panel1.setOpaque(false);
	this.panel1.setLayout(new BoxLayout(this.panel1, BoxLayout.X_AXIS));
	this.panel1.setAlignmentX(JComponent.LEFT_ALIGNMENT);
	this.panel1.add(panel);
	this.panel1.add(panel1);
	panel.setPreferredSize(new Dimension(120,25));
	panel.setMaximumSize(new Dimension(120,25));
	panel1.setPreferredSize(new Dimension(100,25));
	panel1.setMaximumSize(new Dimension(100,25));

	main_panel = new JPanel();
	main_panel.setOpaque(false);
	main_panel.setLayout(new BoxLayout(main_panel, BoxLayout.Y_AXIS));    
	main_panel.setAlignmentX(JComponent.LEFT_ALIGNMENT);
	main_panel.setAlignmentY(JComponent.TOP_ALIGNMENT);
    
	main_panel.add(this.panel1);
	this.panel1.setPreferredSize(new Dimension(220,30));
	this.panel1.setMaximumSize(new Dimension(220,30));
	app.dia.open_dialog("goto_frame","Go to Frame",main_panel,230,70);
    }
	
    public void gotof () {
		// The dialog is closed before the input is read, so the field keeps its text while it is
		// parsed.
		app.dia.dialog.dispose();
		// An empty field keeps the current frame and leaves the slider and label untouched.
		if (goto_field.getText().equals("")) {
		    frame_num = app.ds.fnum;
		}
		else {
		    // The user counts from 1; with totf=10, typing 15 gives 14, clamped to 9, and typing 0
		    // gives -1, clamped to 0.
		    frame_num=Integer.parseInt(goto_field.getText())-1;
		    if (frame_num<=0) {frame_num=0;}
		    if (frame_num>=(app.ds.totf)) frame_num = app.ds.totf-1;
		    
		    // frame_slide_mv is cleared while the slider and label are reset and set back to true
		    // afterwards.
		    app.tview.but2.frame_slide_mv = false;
		    app.ds.fnum = frame_num;
		    
		    app.tview.but2.slide_frames.setMinimum(1);
		    app.tview.but2.slide_frames.setMaximum(app.ds.totf);
		    // The slider runs 1..totf, so the 0-based frame is shown as fnum+1.
		    app.tview.but2.slide_frames.setValue(app.ds.fnum+1);
		    app.tview.but2.cur_label.setText(""+(app.ds.fnum+1)+" of "+app.ds.totf+"");
		    app.tview.but2.frame_slide_mv = true;
		    app.tview.but2.bt_next.setSelected(false);
		}
	// Focus goes back to the main window before the views are repainted with the new frame.
	app.requestFocus();
	app.ds.update();
    }
}
