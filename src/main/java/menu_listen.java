/*
 * Dispatches menu commands by matching the action command string against fixed labels and acting
 * on the shared application object. Long jobs (save, load, add, JPEG sequence, all-frame flip or
 * rotate, copy frames, help) follow one pattern: a dialog runs first on the event thread, its
 * result is checked, a progress message is shown, and then a background thread does the work.
 * Insert and Delete Frame edit the three layer vectors in opnts together and then resync the frame
 * slider and label. After every command, focus returns to the frame and the control and alt flags
 * are cleared.
 */
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Keeps no state of its own; every command is carried out through the single application
 * reference.
 */
class menu_listen implements ActionListener
{
	/**
	 * Shared application object through which the dialogs, the drawing stage ds, the layers and
	 * the VCR controls are reached.
	 */
	array app;
		
    public menu_listen(array source) {

        super();
        
        app = source;
    }

    /**
     * Runs on the event thread. The if-else chain takes at most one branch per command, and an
     * unknown command goes straight to the focus and key-flag reset at the end.
     */
    public void actionPerformed(ActionEvent e)
    {
    	// The window location and content size are captured here only to centre the quit dialog
    	// further down.
    	Point p = app.getLocation();
    	Rectangle s = app.getContentPane().getBounds();
    	int width = s.width;
    	int height = s.height;
    		
		String eventStr = e.getActionCommand();
		//Frames menu
		//Save
		if (eventStr.equals("Save")) 
		{
			// Saving is skipped entirely when there are no frames, that is when totf is 0.
			if (app.ds.totf > 0)
			{
				// The dialog fills in_out.file; null means it was cancelled, so no worker thread
				// is started.
				app.in_out.savefile_dialog();
				if (app.in_out.file != null)
				{
					Thread save_file = new Thread(new Runnable() 
					{
						public void run() 
						{
							app.in_out.savefile();
						}
					});
					// The progress message is shown on the event thread before the worker starts.
					app.wprogress.show_progress("Saving Animation File");
					save_file.start();
					
				}
			}
		}
		//Export Flash
		else if (eventStr.equals("Export Flash")) 
		{
			// Flash export runs directly on the event thread, with no worker thread or progress
			// message.
			app.sswf.do_swf();
		}
		//Export Quicktime
		else if (eventStr.equals("Export Quicktime")) 
		{
		}
		//Load
		else if (eventStr.equals("Load")) 
		{
			// load_file is set before the dialog opens; if the dialog is cancelled it is cleared
			// again below, together with first_load.
			app.load_file = true;
			
			app.in_out.openfile_dialog();
			
			
			//Do thread here
			if (app.in_out.file != null)
			{
				//Loading resets to the first animation object
				app.ds.anim_obj_num = 0;
				// Layer button 1 is selected so the toolbar matches the reset to animation object
				// 0.
				if ( (app.toolpal.bt_lay1.getModel().isSelected() == false) )
				{
					app.toolpal.bt_lay1.setSelected(true);
					app.tview.but1.repaint();
				}
				
				Thread load_file = new Thread(new Runnable() 
				{
					public void run() 
					{
						app.in_out.openfile();
					}
				});
				app.wprogress.show_progress("Loading Animation File");
				load_file.start();
				
			}
			else
			{
				// On cancel, first_load goes back to true and load_file to false, so no load mode
				// is left pending.
				app.in_out.first_load = true;
				app.load_file = false;
			}
			
		}
		//Add
		else if (eventStr.equals("Add")) 
		{
			// Same flow as Load, but it uses add_file and does not reset the object index or the
			// layer button.
			app.add_file = true;
			
			app.in_out.openfile_dialog();
			
			//Do thread here
			if (app.in_out.file != null)
			{
				
				Thread add_file = new Thread(new Runnable() 
				{
					public void run() 
					{
						app.in_out.openfile();
					}
				});
				app.wprogress.show_progress("Adding Animation File");
				add_file.start();
				
			}
			else
			{
				app.in_out.first_load = true;
				app.add_file = false;
			}
		}
		//Export JPEG
		else if (eventStr.equals("Export JPEG")) 
		{
			// The wait cursor is set before the JPEG dialog and the export.
			app.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			app.sjpeg.do_jpeg_dialog();
			if (app.sjpeg.file != null)
			{
				// Single-image export runs in its own thread without a progress message.
				new Thread(new Runnable() {
					public void run() 
					{
						app.sjpeg.do_jpeg();
					}
				}).start();
				
			}
		}
		//Export JPEG Sequence
		else if (eventStr.equals("Export JPEG Sequence")) 
		{
			app.sjpeg.do_jpeg_seq_dialog();
			if (app.sjpeg.file != null)
			{
				Thread jpeg_seq = new Thread(new Runnable() {
					public void run() 
					{
						app.sjpeg.do_jpeg_seq();
					}
				});
				app.wprogress.show_progress("Exporting JPEG Sequence");
				jpeg_seq.start();
				
			}
		}
		//Load Image
		else if (eventStr.equals("Load Image")) 
		{
			// Image loading follows the same pattern: the dialog sets grast.file, and null means
			// cancelled.
			app.grast.loadimage_dialog();
			if (app.grast.file != null)
			{
				new Thread(new Runnable() {
					public void run() 
					{
						app.grast.open_image();
					}
				}).start();
				
			}
		}
		//Flip Horizontal
		else if (eventStr.equals("Flip Horizontal")) 
		{
			// conf_choice 0 means the first button ("All"). Any other value flips only frame fnum,
			// synchronously, in the else branch.
			app.cnf.conf_dialogf("flipx","Flip which frames?","All","Current",210,70);
			if (app.cnf.conf_choice == 0)
			{
				Thread rot_frames = new Thread(new Runnable() {
					public void run() 
					{
						// The loop covers frames 0 to totf-1 of the active animation object only.
						// Progress is hidden before ds.update redraws the current frame.
						for (int i=0;i < app.ds.totf;i++)
						{
							app.ds.opnts[app.ds.anim_obj_num].flipx(i);
						}
						app.wprogress.hide_progress();
						//Update current frame's dsply
						app.ds.update();
					}
				});
				app.wprogress.show_progress("Flipping Horizontal");
				rot_frames.start();
			}
			else 
			{
				app.ds.opnts[app.ds.anim_obj_num].flipx(app.ds.fnum);
			}
				
		}
		//Flip Vertical
		else if (eventStr.equals("Flip Vertical")) 
		{
			app.cnf.conf_dialogf("flipy","Flip which frames?","All","Current",210,70);
			if (app.cnf.conf_choice == 0)
			{
				Thread rot_frames = new Thread(new Runnable() {
					public void run() 
					{
						for (int i=0;i < app.ds.totf;i++)
						{
							app.ds.opnts[app.ds.anim_obj_num].flipy(i);
						}
						app.wprogress.hide_progress();
						//Update current frame's dsply
						app.ds.update();
					}
				});
				app.wprogress.show_progress("Flipping Vertical");
				rot_frames.start();
			}
			else 
			{
				app.ds.opnts[app.ds.anim_obj_num].flipy(app.ds.fnum);
			}
				
		}
		//Rotate 90
		else if (eventStr.equals("Rotate 90")) 
		{
			app.cnf.conf_dialogf("rotate","Rotate which frames?","All","Current",210,70);
			if (app.cnf.conf_choice == 0)
			{
				Thread rot_frames = new Thread(new Runnable() {
					public void run() 
					{
						// multi_frames is set only on the all-frames path, before rotb runs on
						// each frame; the single-frame branch leaves it unchanged.
						app.ds.opnts[app.ds.anim_obj_num].multi_frames = true;
						for (int i=0;i < app.ds.totf;i++)
						{
							app.ds.opnts[app.ds.anim_obj_num].rotb(i);
						}
						app.wprogress.hide_progress();
						//Update current frame's dsply
						app.ds.update();
					}
				});
				app.wprogress.show_progress("Rotating Frames");
				rot_frames.start();
			}
			else
			{
				app.ds.opnts[app.ds.anim_obj_num].rotb(app.ds.fnum);
			}
		}
		//Copy Frames
		else if (eventStr.equals("Copy Frames")) 
		{
			// copy_frames is set before the dialog opens. copy_ok is then written by the Ok or
			// Cancel handler in ok_button_listen.
			app.cp.copy_frames = true;
			app.cp.copy_dialogf();
			if (app.cp.copy_ok == true)
			{
				Thread cp_fr = new Thread(new Runnable() {
					public void run() 
					{
						app.cp.copyf();
					}
				});
				app.wprogress.show_progress("Copying Frames");
				cp_fr.start();
			}
		}
		//Insert Frame
		else if (eventStr.equals("Insert Frame")) 
		{
			//Get current frame position
			int cfrm = app.ds.fnum;
			//Create a new frame object
			frame_obj t_frame_obj = new frame_obj(app);
			
			// The same frame_obj reference is inserted at index cfrm in all three layers, so they
			// share one object. Each layer's fcnt and the total totf grow by one.
			t_frame_obj.takn = true;
			//Put frame obj in layer
			app.ds.opnts[0].frm.insertElementAt(t_frame_obj,cfrm);
			app.ds.opnts[0].fcnt++;
			
			app.ds.opnts[1].frm.insertElementAt(t_frame_obj,cfrm);
			app.ds.opnts[1].fcnt++;
			
			app.ds.opnts[2].frm.insertElementAt(t_frame_obj,cfrm);
			app.ds.opnts[2].fcnt++;

			app.ds.totf++;

			app.ds.update();
			//Update VCR
			app.tview.but2.frame_slide_mv = false;
			app.tview.but2.slide_frames.setMinimum(1);
			app.tview.but2.slide_frames.setMaximum(app.ds.totf);
			// The slider is 1-based while fnum is 0-based: fnum 2 with totf 5 gives slider value 3
			// and the label "3 of 5".
			app.tview.but2.slide_frames.setValue(app.ds.fnum+1);
			app.tview.but2.cur_label.setText("" + (app.ds.fnum+1) + " of " + app.ds.totf + "");	
			app.tview.but2.frame_slide_mv = true;
		}
		//Delete Frame
		else if (eventStr.equals("Delete Frame")) 
		{
			//Keep from deleting frame 1
			if ( (app.ds.fnum == app.ds.totf) || (app.ds.fnum == 0) )
			{
			}
			else
			{
				// When g_delete is off, the confirmation is skipped by forcing conf_choice to 0,
				// which counts as Yes.
				if (app.g_delete)
					app.cnf.conf_dialogf("delete","Delete the current frame?","Yes","No",210,70);
				else app.cnf.conf_choice = 0;
				if (app.cnf.conf_choice == 0)
				{
					// A lone frame is never removed; conf_choice is still put back to 1
					// afterwards.
					if (app.ds.totf > 1)
					{
						// The index is kept before fnum moves, so the removals hit the frame that
						// was current. For example, deleting at fnum 3 leaves fnum at 2.
						int cfrm = app.ds.fnum;
						
						//Reset fnum
						if (app.ds.fnum > 0) app.ds.fnum--;
						else if (app.ds.fnum == 0) app.ds.fnum++;
						
						//Delete frame 
						if (app.ps.frm_v.size() > cfrm)
							app.ps.frm_v.removeElementAt(cfrm);
						
						//Remove the frame from all 3 layers
						app.ds.opnts[0].frm.removeElementAt(cfrm);
						// Each layer's fcnt is decremented together with its vector, keeping the
						// count equal to the vector size.
						app.ds.opnts[0].fcnt--;
						app.ds.opnts[1].frm.removeElementAt(cfrm);
						app.ds.opnts[1].fcnt--;
						app.ds.opnts[2].frm.removeElementAt(cfrm);
						app.ds.opnts[2].fcnt--;
						// totf is decremented once for the three layer removals.
						app.ds.totf--;
						app.ds.update();
						app.tview.but2.frame_slide_mv = false;
						app.tview.but2.slide_frames.setMinimum(1);
						app.tview.but2.slide_frames.setMaximum(app.ds.totf);
						app.tview.but2.slide_frames.setValue(app.ds.fnum+1);
						app.tview.but2.cur_label.setText("" + (app.ds.fnum+1) + " of " + app.ds.totf + "");	
						app.tview.but2.frame_slide_mv = true;
					}
					//Reset conf_dialog	
					app.cnf.conf_choice = 1;
				}
			}
		}
		//Clear Frame
		else if (eventStr.equals("Clear Frame")) 
		{
			// With g_clear off, the confirmation is skipped by forcing conf_choice to 0.
			if (app.g_clear)
				app.cnf.conf_dialogf("clear","Clear the current frame?","Yes","No",210,70);
			else app.cnf.conf_choice = 0;
			if (app.cnf.conf_choice == 0)
	  		{
	    	 	// Only bulbs that differ from bgcol are recoloured and redrawn, on the active
	    	 	// animation object.
	    	 	for (int i=0;i < app.num_bulbs;i++)
				{
					 //Set bulb to bg color
					 if (app.ds.designb[i].col != app.ds.bgcol)
					 {
						app.ds.designb[i].col = app.ds.bgcol;
						app.ds.drawb(app.ds.anim_obj_num, i,app.ds.designb[i].col);
					 }
				 } 
				 // conf_choice is set back to 1 once the Yes answer has been used.
				 app.cnf.conf_choice = 1;
			} 
		}	
		//Go to Frame
		else if (eventStr.equals("Go to Frame")) 
		{
			app.gotof.goto_framef();
		}
		//Help menu
		//
		//Array Help
		else if (eventStr.equals("Array Help")) 
		{
			Thread load_help = new Thread(new Runnable() 
			{
				public void run() 
				{
					// The help object is built in the worker thread and stored in app.hp. Progress
					// is hidden when construction finishes.
					app.hp = new help(app);
					app.wprogress.hide_progress();
				}
			});
			app.wprogress.show_progress("Loading Help");
			load_help.start();
		}
		//Screen Setup
		else if (eventStr.equals("Screen Setup")) 
		{
			// The bulb size is saved before the dialog so that Cancel in ok_button_listen can put
			// the size combo back from old_bulb_size.
			app.old_bulb_size = app.bulb_size;
			
			app.ss.ss_dialogf();
			// resize_ok becomes true only when Ok in ok_button_listen has parsed both the row and
			// column numbers.
			if (app.ss.resize_ok)
			{
				app.toggle_offs("null");
				app.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
				app.ss.make_screen();
				//Get new array dimensions
		
				app.ds.initial_screen_setup();
				app.ds.update();
		
				// ds and ps, and their panels, all get wt by ht as preferred and maximum size, so
				// the two views stay the same size.
				app.ds.setPreferredSize(new Dimension(app.wt, app.ht));
				app.ds.setMaximumSize(new Dimension(app.wt, app.ht));
				app.tview.ds_panel.setPreferredSize(new Dimension(app.wt, app.ht));
				app.tview.ds_panel.setMaximumSize(new Dimension(app.wt, app.ht));
				
				//Make it so both panels (ps and ds)
				//have the same size
				app.ds.revalidate();
				app.ds.repaint();
				app.tview.ds_panel.repaint();
				
				app.ps.requestFocus();
				app.ps.initial_screen_setup();
				
				app.ps.setPreferredSize(new Dimension(app.wt, app.ht));
				app.ps.setMaximumSize(new Dimension(app.wt, app.ht));
				app.tview.ps_panel.setPreferredSize(new Dimension(app.wt, app.ht));
				app.tview.ps_panel.setMaximumSize(new Dimension(app.wt, app.ht));
				
				//Get new frame size
				//and change panel layout
				Dimension d2 = app.getSize();
				// The stage is centred vertically using half the spare height. For example, window
				// height 700 and ht 400 give (700 - 450) / 2 = 125; results under 5 become 0, and
				// the FlowLayout vertical gap is winH - 60.
				app.winH = ((d2.height - (app.ht + 50)) / 2);
				if (app.winH < 5) app.winH = 0;
				app.tview.ps_panel.setLayout(new FlowLayout(FlowLayout.CENTER, 60, app.winH-60));
				app.tview.ps_panel.revalidate();
				app.ps.repaint();
				
				app.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
				// The flag is cleared so the next Screen Setup needs a fresh Ok.
				app.ss.resize_ok = false;
			}
			app.mn.repaint();
			//Return focus to frame
			app.requestFocus();
				
		}
		//About Array
		else if (eventStr.equals("About Array")) 
		{
			app.infof();
		}
		//Preferences
		else if (eventStr.equals("Preferences")) 
		{
			app.prf.pref_dialogf();	
		}
		//Quit
		else if (eventStr.equals("Quit")) 
		{
			//Ask to save unsaved changes before exiting
			if (app.file_saved == false)
			{
				// The prompt is built only when file_saved is false. Its Ok and Cancel buttons are
				// handled in ok_button_listen under the id "exit".
				app.exit_verify = new JPanel() 
				{	
					public Insets getInsets() 
					{
						return new Insets(0,25,5,0);
					}
				};
		
				app.exit_verify.setOpaque(false);
				app.exit_verify.setLayout(new FlowLayout(FlowLayout.CENTER,0,0));
				app.exit_verify.setAlignmentX(app.exit_verify.LEFT_ALIGNMENT);
				
				JLabel question_label = new JLabel("Save changes before exiting?");
				question_label.setOpaque(false);
				question_label.setFont(new Font("SansSerif", Font.PLAIN, 13));
				question_label.setHorizontalAlignment(JLabel.LEFT);
	
				app.exit_verify.add(question_label);
				question_label.setPreferredSize(new Dimension(220, 20));
				question_label.setMaximumSize(new Dimension(220, 20));
				
				app.dia.open_dialog2("exit","",app.exit_verify,240,60);
				
				// The dialog is placed from the location and size captured at the top. For
				// example, p = (100, 50) with width 800 and height 600 gives (410, 285).
				app.dia.dialog.setLocation(p.x + width/2 - 90,p.y + height/2 - 65);
			}
			else System.exit(0);
		}
		//return focus to frame
		app.requestFocus();
		// The control and alt flags are cleared after every command; mouse_motion_listen ignores
		// drags while control is set.
		if (app.control_key_pressed == true) app.control_key_pressed = false;
		if (app.alt_key_pressed == true) app.alt_key_pressed = false;
    }
 }
