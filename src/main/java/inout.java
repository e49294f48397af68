/*
 * Saves and loads animations through Java object serialization, and copies loaded frames into the
 * editor held by app. The dialog methods only fill the shared dir and file fields, which savefile
 * and openfile then read; a null file, which FileDialog returns on cancel, skips a save and leads
 * to an error message on load. openfile tries the animation13 class first, then the older
 * animation class, and hands the result to copy_anim or copy_anim_dep. Those either replace every
 * frame (app.load_file) or add the file's bulbs from the current frame on. first_load keeps
 * openfile_dialog from opening again until a load attempt ends.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Font;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Iterator;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Holds the state shared between a file dialog and the save or load that follows, plus working
 * fields reused while frames are copied.
 */
class inout {
	array app;

	animation13 conv_anim;
	animation conv_anim_dep;
	/**
	 * temp_fnum keeps the frame number that received the file's first frame, so the view can
	 * return there once every frame is copied.
	 */
	int		 num_frames, cur_frm, temp_fnum;
	/**
	 * first_load starts true and is set back to true after each load attempt; while it is false,
	 * openfile_dialog does nothing and openfile reuses the previous dir and file.
	 */
	boolean  screen_match = true, first_load = true;
	String	 file_name, file, dir;
	JOptionPane op;
	JDialog     op_dialog;
	JButton bt_ok;
	Point pt;
	FileDialog fd;
	/**
	 * These are fields rather than locals and are overwritten for every bulb copied.
	 */
	Iterator		it;
	Object			value;
	lpoints			lp;
	
//-----------------------------------------------------------------------------------------------
	public inout (array a) {
		app = a;
	}	
//-----------------------------------------------------------------------------------------------
	public void savefile_dialog () {
		// The local fd shadows the field, so only dir and file outlive the dialog; file is null
		// when the user cancels.
		FileDialog fd = new FileDialog (app,"Save File",FileDialog.SAVE);
		fd.setVisible (true);
		dir = fd.getDirectory();
		file = fd.getFile();
	}
//-----------------------------------------------------------------------------------------------
	public void savefile () {
		FileOutputStream file_out = null;
		ObjectOutputStream obj_out;

		if (file != null) {
			// calc runs before d_anim is taken, so the saved object includes whatever calc
			// updates.
			app.ds.calc();

			// p_anim becomes the same object as d_anim, not a copy, so setting the version here
			// also changes the live animation.
			app.ps.p_anim = null;
			app.ps.p_anim = app.ds.d_anim;
			app.ps.p_anim.fcnt = app.ds.d_anim.fcnt;
			app.ps.p_anim.version = "1.3";
			
			try {
				// Serialization writes the animation's whole object graph into dir/file, replacing
				// any existing file.
				file_out = new FileOutputStream (dir+"/"+file);
				obj_out = new ObjectOutputStream (file_out);

				conv_anim = app.ps.p_anim;
				obj_out.writeObject (conv_anim);
				
				obj_out.flush();
				obj_out.close();
				// file_saved is set only after a complete write and close; on failure it keeps its
				// old value.
				app.file_saved = true;
			} catch (IOException e){
				System.out.println (e);
				// Closing the raw stream releases the file handle when the object stream could not
				// be built or written.
				try { if (file_out != null) file_out.close(); } catch (IOException e2) { }
				app.wprogress.hide_progress();
				app.error2("  Error writing file");
			}

			// The progress window is hidden on the event thread on both the success and the
			// failure path.
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					app.wprogress.hide_progress();
				}
			});
		}
		app.requestFocus();
	}
//-----------------------------------------------------------------------------------------------
	public void openfile_dialog () {
		// The dialog title depends on whether app is loading a file or adding one.
		if (first_load) {
			first_load = false;
			if (app.load_file)
				fd = new FileDialog (app,"Load File",FileDialog.LOAD);
			else
				fd = new FileDialog (app,"Add File",FileDialog.LOAD);
			fd.setVisible (true);
			dir = fd.getDirectory();
			file = fd.getFile();
			file_name = file;
		}
	}
//-----------------------------------------------------------------------------------------------
	public void openfile () {
		FileInputStream file_in = null;
		ObjectInputStream obj_in;
		// Frame location and content size are read first to centre the error dialog; for example,
		// a frame at (100, 50) with an 800 by 600 content pane puts the 200 by 100 dialog at (410,
		// 285).
		Point p = app.getLocation();
		Rectangle cp_r = app.getContentPane().getBounds();
		int comp_x = cp_r.width, comp_y = cp_r.height;

		if (file != null) {
			conv_anim = null;
			conv_anim_dep = null;

			try {
				file_in = new FileInputStream (dir+"/"+file);
				obj_in = new ObjectInputStream (file_in);
				// A file holding another class throws ClassCastException, which leaves conv_anim
				// null and triggers the second read below.
				try {
					conv_anim = (animation13)obj_in.readObject();
				} catch (ClassNotFoundException e) {
					System.out.println (e);
				} catch (ClassCastException e) {
					System.out.println("anim "+e);
				}
				obj_in.close();

				// not a current-format file: retry with the older animation class
				if (conv_anim == null) {
					// The stream cannot be rewound, so the file is opened again from the start for
					// the old format.
					file_in = new FileInputStream (dir+"/"+file);
					obj_in = new ObjectInputStream (file_in);
					try {
						conv_anim_dep = (animation)obj_in.readObject();
					} catch (ClassNotFoundException e) {
						System.out.println (e);
					} catch (ClassCastException e) {
						System.out.println("anim "+e);
					}
					obj_in.close();
				}
			} catch (IOException e){
				System.out.println (e);
				try { if (file_in != null) file_in.close(); } catch (IOException e2) { }
				first_load = true;
			}

			// The current format takes precedence; the old format is copied only when the first
			// read gave nothing.
			if (conv_anim != null)
				copy_anim();
			else if (conv_anim_dep != null)
				copy_anim_dep();
			else {
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						app.wprogress.hide_progress();
					}
				});

 				String message = "  Error reading file";
				bt_ok = new JButton("OK");
				bt_ok.setActionCommand("Ok");
				// The single custom OK button replaces the option pane's own buttons and disposes
				// the modal dialog, which lets setVisible return.
				bt_ok.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						op_dialog.dispose();
					}
				});
				bt_ok.setHorizontalAlignment (bt_ok.CENTER);
				bt_ok.setFont (new Font ("SansSerif", Font.PLAIN, 13));
				bt_ok.setPreferredSize (new Dimension (70, 24));
				bt_ok.setMaximumSize (new Dimension (70, 24));
				Object[] button_opts = { bt_ok };

				op = new JOptionPane (message, JOptionPane.PLAIN_MESSAGE, 
										JOptionPane.YES_NO_CANCEL_OPTION, 
										null, button_opts, button_opts[0]);
				op_dialog = new JDialog(app, "", true);
				op_dialog.setResizable (false);
				op_dialog.setSize (200, 100);
				op_dialog.setContentPane (op);
				op_dialog.setLocation (p.x+(comp_x/2)-90, p.y+(comp_y/2)-65);
				op_dialog.setVisible (true);    
				// Resetting these flags ends the failed load or add, so the next openfile_dialog
				// call shows a dialog again.
				first_load = true;
				app.load_file = false;
				app.add_file = false;
			}
		} else {
			// This branch runs when no file was chosen; it shows the same error but leaves
			// app.load_file and app.add_file unchanged.
			String message = "  Error reading file";
			bt_ok = new JButton("OK");
			bt_ok.setActionCommand("Ok");
			bt_ok.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					op_dialog.dispose();
				}
			});
			bt_ok.setHorizontalAlignment (bt_ok.CENTER);
			bt_ok.setFont (new Font ("SansSerif", Font.PLAIN, 13));
			bt_ok.setPreferredSize (new Dimension (70, 24));
			bt_ok.setMaximumSize (new Dimension (70, 24));
			Object[] button_opts = { bt_ok };

			op = new JOptionPane (message, JOptionPane.PLAIN_MESSAGE, 
									JOptionPane.YES_NO_CANCEL_OPTION, 
									null, button_opts, button_opts[0]);
			op_dialog = new JDialog(app, "", true);
			op_dialog.setResizable (false);
			op_dialog.setSize (200, 100);
			op_dialog.setContentPane (op);
			op_dialog.setLocation (p.x+(comp_x/2)-90, p.y+(comp_y/2)-65);
			op_dialog.setVisible (true);    
			first_load = true;
		}	
	}
//-----------------------------------------------------------------------------------------------
	public void copy_anim () {
		// map_pal receives the file's palette; remap_pal, indexed by a colour number from the
		// file, then yields the index into colrs.cols used for the background and for each bulb
		// below.
		app.colrs.map_pal(conv_anim.cols);

		cur_frm	= app.ds.fnum;
		num_frames = conv_anim.fcnt;

		// copy_frames is true only for the first pass of the frame loop, which sets it false at
		// the end of every pass.
		app.cp.copy_frames = true;

		// Any difference in bulb size, row count or column count marks the file as not matching
		// the screen, which triggers screen_remapf after copying.
		screen_match = true;
		if (conv_anim.bulb_size != app.bulb_size) 
			screen_match = false;
		if (conv_anim.num_rows != app.num_rows) 
			screen_match = false;
		if (conv_anim.num_cols != app.num_cols) 
			screen_match = false;
			
		Color new_bg_col;
		ImageIcon cur_icon;

		if (app.load_file) {
			app.ds.bgcol = (Integer)app.colrs.remap_pal.elementAt(conv_anim.bg);
			new_bg_col = (Color)app.colrs.cols.elementAt(app.ds.bgcol);
			cur_icon = app.colrs.chg_cur_bg_col(new_bg_col);
			app.colpal.cur_bg_button.setIcon(cur_icon);
		}

		// A load empties each existing frame of all three opnts objects and resets to a single
		// frame 0; an add keeps them and starts at the current frame.
		if (app.load_file) {
			for (int i = 0; i < app.ds.totf; i++) {
				for (int j = 0; j < 3; j++) {
					app.ds.flat_obj = (frame_obj) app.ds.opnts[j].frm.elementAt(i);
					app.ds.flat_obj.removef();
				}
			}
			app.ds.fnum = 0;
			app.ds.totf = 1;
		}
	
		// loop through all frames    
		for (int i = 0; i < conv_anim.fcnt; i++) {
			it = conv_anim.frms[i].blb.keySet().iterator();
			it = conv_anim.frms[i].blb.values().iterator();

			while (it.hasNext()) {
				value = it.next();
				lp = (lpoints) value;
	
				// The remapped colour is written back into the loaded lpoints; the bulb then goes
				// to opnts[1] on a load, or to the selected object on an add.
				int col_in = (Integer)app.colrs.remap_pal.elementAt(lp.col);
				lp.col = col_in;
				pt = lp.p;
	
				if (app.load_file)
					app.ds.opnts[1].addb (pt, lp.col);
				else 
					app.ds.opnts[app.ds.anim_obj_num].addb (pt, lp.col);
			}

			// This is recorded before nextf moves on: 0 on a load, or the current frame on an add.
			if (i == 0)
				temp_fnum = app.ds.fnum;

			// Every frame but the last advances the editor with nextf; the last calls calc instead
			// of advancing.
			if ( i < (num_frames-1) )
				app.nextf();
			else
				app.ds.calc();
			
			app.cp.copy_frames = false;
		}

		if (app.load_file) {
			// flatn runs only after a full load; an add only clears add_file.
			app.ds.flatn();
			app.load_file = false;
		} else 
			app.add_file = false;

		app.ds.fnum = temp_fnum;

		// The display animation takes the file's grid size and bulb size together with the current
		// palette colrs.cols.
		app.ds.d_anim.scrnf (conv_anim.num_rows, conv_anim.num_cols, conv_anim.bulb_size, app.colrs.cols);
		first_load = true;

		// Hiding the progress window and updating the display are queued on the event thread after
		// the copy.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				app.wprogress.hide_progress();
				app.ds.update();
			}
		});

		if (!app.in_out.screen_match) {
			app.rmp.screen_remapf();
			app.in_out.screen_match = true;
		}
		app.requestFocus ();

	}
//-----------------------------------------------------------------------------------------------
	public void copy_anim_dep () {
		app.colrs.map_pal(conv_anim_dep.cols);

		cur_frm	= app.ds.fnum;
		num_frames = conv_anim_dep.fcnt;

		app.cp.copy_frames = true;

		screen_match = true;
		if (conv_anim_dep.bulb_size != app.bulb_size) 
			screen_match = false;
		if (conv_anim_dep.num_rows != app.num_rows) 
			screen_match = false;
		if (conv_anim_dep.num_cols != app.num_cols) 
			screen_match = false;
			
		Color new_bg_col;
		ImageIcon cur_icon;

		if (app.load_file) {
			app.ds.bgcol = (Integer)app.colrs.remap_pal.elementAt(conv_anim_dep.bg);
			new_bg_col = (Color)app.colrs.cols.elementAt(app.ds.bgcol);
			cur_icon = app.colrs.chg_cur_bg_col(new_bg_col);
			app.colpal.cur_bg_button.setIcon(cur_icon);
		}

		if (app.load_file) {
			for (int i = 0; i < app.ds.totf; i++) {
				for (int j = 0; j < 3; j++) {
					app.ds.flat_obj = (frame_obj) app.ds.opnts[j].frm.elementAt(i);
					app.ds.flat_obj.removef();
				}
			}
			app.ds.fnum = 0;
			app.ds.totf = 1;
		}
	
		// loop through all frames    
		for (int i = 0; i < conv_anim_dep.fcnt; i++) {
			it = conv_anim_dep.frms[i].blb.keySet().iterator();
			it = conv_anim_dep.frms[i].blb.values().iterator();

			while (it.hasNext()) {
				value = it.next();
				lp = (lpoints) value;
	
				int col_in = (Integer)app.colrs.remap_pal.elementAt(lp.col);
				lp.col = col_in;
				// old files store pixel positions; convert to bulb grid positions
				int pt_x = lp.p.x / conv_anim_dep.bulb_size;
				int pt_y = lp.p.y / conv_anim_dep.bulb_size;
				pt = new Point (pt_x, pt_y);
	
				if (app.load_file)
					app.ds.opnts[1].addb (pt, lp.col);
				else 
					app.ds.opnts[app.ds.anim_obj_num].addb (pt, lp.col);
			}

			if (i == 0)
				temp_fnum = app.ds.fnum;

			if ( i < (num_frames-1) )
				app.nextf();
			else
				app.ds.calc();

			app.cp.copy_frames = false;
		}

		if (app.load_file) {
			app.ds.flatn();
			app.load_file = false;
		} else 
			app.add_file = false;

		app.ds.fnum = temp_fnum;

		app.ds.d_anim.scrnf (conv_anim_dep.num_rows, conv_anim_dep.num_cols, conv_anim_dep.bulb_size, app.colrs.cols);
		first_load = true;

		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				app.wprogress.hide_progress();
				app.ds.update();
			}
		});

		if (!app.in_out.screen_match) {
			app.rmp.screen_remapf();
			app.in_out.screen_match = true;
		}
		app.requestFocus ();

	}
}
