/*
 * Asks for a frame range, a target frame and two layers, then copies the points of the range onto
 * the target layer. copy_dialogf builds the fields and layer lists and opens a modal Ok/Cancel
 * dialog through app.dia.open_dialog. copyf reads those same fields afterwards, so it needs a
 * dialog to have been built first. from_val and to_val hold one-based layer numbers, and copyf
 * turns them into indexes of app.ds.opnts.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Builds the Copy Frames dialog and copies the points of a range of frames on one layer to a
 * target frame, and the frames after it, on a layer.
 */
class copy {
    array app;
    boolean copy_frames = false;
    /**
     * Cleared each time the dialog opens; whatever sets it must do so before the modal dialog
     * returns.
     */
    boolean copy_ok = false;
    /**
     * One-based, so "2" selects opnts[1] in copyf.
     */
    String from_val = "1";
    String to_val = "1";

	JTextField                     range_from_field;
	JTextField                     range_to_field;
	JTextField                     frames_to_field;
	JComboBox                      layer_from_combo;
	JComboBox                      layer_to_combo;
	JPanel                         main_panel;

    public copy (array app) {
	this.app = app;
    }

    public void copy_dialogf () {
	copy_ok = false;

	// The fields show frames one-based, so with fnum 4 the range reads 5 to 5 and the target reads
	// 6.
	range_from_field = digit_field(app.ds.fnum+1);
	range_to_field = digit_field(app.ds.fnum+1);
	frames_to_field = digit_field(app.ds.fnum+2);

	JPanel range_from = row("Copy frames:");
	range_from.add(range_from_field);
	range_from.add(Box.createHorizontalStrut(8));
	range_from.add(label("to"));
	range_from.add(Box.createHorizontalStrut(8));
	range_from.add(range_to_field);

	JPanel frames_to = row("To frame:");
	frames_to.add(frames_to_field);

	// The listeners are attached before the selection, so from_val and to_val follow it.
	layer_from_combo = layer_combo(app.from_layer_listn);
	JPanel layer_from_panel = row("From layer:");
	layer_from_panel.add(layer_from_combo);

	layer_to_combo = layer_combo(app.to_layer_listn);
	JPanel layer_to_panel = row("To layer:");
	layer_to_panel.add(layer_to_combo);

	main_panel = new JPanel();
	main_panel.setOpaque(false);
	main_panel.setLayout(new BoxLayout(main_panel, BoxLayout.Y_AXIS));
	main_panel.setAlignmentX(JComponent.LEFT_ALIGNMENT);
	main_panel.setAlignmentY(JComponent.TOP_ALIGNMENT);
	main_panel.add(range_from);
	main_panel.add(frames_to);
	main_panel.add(layer_from_panel);
	main_panel.add(layer_to_panel);

	// The dialog is modal, so this call returns only once the dialog has closed.
	app.dia.open_dialog("copy","Copy Frames",main_panel,250,130);
	if (!copy_ok) copy_frames = false;
    }

    JPanel row (String s) {
	JPanel panel = new JPanel();
	panel.setOpaque(false);
	panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));
	panel.setAlignmentX(JComponent.LEFT_ALIGNMENT);
	JLabel labels = label(s);
	// A fixed label width lines up the controls of all four rows.
	labels.setPreferredSize(new Dimension(90,24));
	labels.setMaximumSize(new Dimension(90,24));
	panel.add(Box.createHorizontalStrut(10));
	panel.add(labels);
	panel.setPreferredSize(new Dimension(240,30));
	panel.setMaximumSize(new Dimension(240,30));
	return panel;
    }

    JLabel label (String s) {
	JLabel labels = new JLabel(s);
	labels.setOpaque(false);
	labels.setFont(new Font("SansSerif",Font.PLAIN,13));
	return labels;
    }

    JTextField digit_field (int frame) {
	JTextField field = new JTextField();
	field.setDocument(new text_filter("0123456789"));
	field.setText(""+frame);
	field.setOpaque(true);
	field.setBackground(Color.white);
	field.setPreferredSize(new Dimension(42,24));
	field.setMaximumSize(new Dimension(42,24));
	return field;
    }

    JComboBox layer_combo (ActionListener listn) {
	JComboBox combo = new JComboBox(new DefaultComboBoxModel());
	combo.setOpaque(false);
	combo.setFont(new Font("SansSerif",Font.PLAIN,13));
	combo.addActionListener(listn);
	combo.insertItemAt(" I", 0);
	combo.insertItemAt(" II", 1);
	combo.insertItemAt(" III", 2);
	// anim_obj_num is used as the item index, so it has to be 0, 1 or 2 for the three items.
	combo.setSelectedIndex(app.ds.anim_obj_num);
	combo.setPreferredSize(new Dimension(70,25));
	combo.setMaximumSize(new Dimension(70,25));
	return combo;
    }

    // An empty field keeps the value the dialog opened with.
    int frame_value (JTextField field, int frame) {
	// If the text has more digits than an int can hold, parseInt throws.
	if (!field.getText().equals("")) frame = Integer.parseInt(field.getText());
	// Values below 1 are raised to 1, so a field that reads 0 gives frame 1.
	return Math.max(frame, 1);
    }

    /**
     * Runs on a worker thread while the progress window shows. Frames past the last are made by
     * nextf, which keeps them empty while copy_frames is set.
     */
    public void copyf () {
	// Example with totf 8 and fields reading 3, 12 and empty: first is 3, last is clamped to 8,
	// and target defaults to last+1, giving 9.
	int first = Math.min(frame_value(range_from_field, app.ds.fnum+1), app.ds.totf);
	int last = Math.min(frame_value(range_to_field, first), app.ds.totf);
	int target = frame_value(frames_to_field, last+1);
	// Subtracting one turns the one-based layer number into an index, so "1" gives opnts[0].
	anim_obj from = app.ds.opnts[Integer.parseInt(from_val)-1];
	anim_obj to = app.ds.opnts[Integer.parseInt(to_val)-1];

	// the source points are taken first, so a target inside the range copies the original frames
	Vector src = new Vector();
	for (int i = first; i <= last; i++) {
	    // Frame i sits at index i-1, and the new Vector holds the points as they are before any
	    // are added.
	    src.add(new Vector(((frame_obj)from.frm.elementAt(i-1)).pnt.values()));
	}

	// old_fnum keeps the frame that was shown before the copy.
	app.ds.old_fnum = app.ds.fnum;
	// Starts at the target, or at the last frame if the target lies past totf. The while loop
	// below needs nextf to move fnum forward. Example: totf 8 and target 10 start fnum at 7, and
	// nextf runs until fnum is 9.
	app.ds.fnum = Math.min(target, app.ds.totf)-1;
	for (int k = 0; k < src.size(); k++) {
	    while (app.ds.fnum < target-1+k) app.nextf();
	    Iterator it = ((Vector)src.elementAt(k)).iterator();
	    while (it.hasNext()) {
		lpoints lp = (lpoints)it.next();
		to.addb(lp.p, lp.col);
	    }
	    ((frame_obj)to.frm.elementAt(app.ds.fnum)).takn = true;
	}
	// Cleared only after every copied frame is placed, so nextf kept all the frames it added
	// empty.
	copy_frames = false;

	app.tview.but2.frame_slide_mv = false;
	// The maximum is set before the value, because JSlider clamps a value above its current
	// maximum.
	app.tview.but2.slide_frames.setMaximum(app.ds.totf);
	app.tview.but2.slide_frames.setValue(app.ds.fnum+1);
	app.tview.but2.cur_label.setText(""+(app.ds.fnum+1)+" of "+app.ds.totf+"");
	app.tview.but2.frame_slide_mv = true;
	// hide_progress is called from this worker thread and queues the window hide on the event
	// thread.
	app.wprogress.hide_progress();
	app.ds.update();
	app.requestFocus();
    }
}
