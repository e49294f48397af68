/*
 * Dispatches frame-toolbar commands. Duplicate confirms through a dialog and then copies on a
 * worker thread. Insert and del keep the three opnts frame lists, their counts and totf in step,
 * then resync the slider. Prev and next defer to the app.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class button_listen implements ActionListener {

	array app;

	public button_listen(array app) {
		this.app=app;
	}

	public void actionPerformed(ActionEvent e) {

		String cmd=e.getActionCommand();

		if(cmd.equals("duplicate")) {

			//Copy Frames dialog
			app.cp.copy_frames=true;
			app.cp.copy_dialogf();

			//copy 
			if(app.cp.copy_ok==true) {

				// The copy runs off the event thread while the progress display is shown.
				Thread t= new Thread(new Runnable() {
				public void run() {

				app.cp.copyf();

					}
				});

				app.wprogress.show_progress("Copying Frames");
				t.start();	    


			}

		}

		//insert
		if(cmd.equals("insert")) {

			int fn=app.ds.fnum;

			frame_obj f=new frame_obj(app);
			//mark the inserted frame as taken
			f.takn=true;

			//insert at postion
			app.ds.opnts[0].frm.insertElementAt(f,fn);
			app.ds.opnts[0].fcnt++;
			app.ds.opnts[1].frm.insertElementAt(f,fn);
			app.ds.opnts[1].fcnt++;
			app.ds.opnts[2].frm.insertElementAt(f,fn);
			app.ds.opnts[2].fcnt++;
			app.ds.totf++;

			//disable slider motion
			app.tview.but2.frame_slide_mv=false;
			//update slider information
			app.tview.but2.slide_frames.setMinimum(1);
			// Slider events are muted by frame_slide_mv around these updates. The slider is
			// 1-based, so fnum 2 with totf 5 shows value 3 and the label 3 of 5.
			app.tview.but2.slide_frames.setMaximum(app.ds.totf);
			app.tview.but2.slide_frames.setValue(app.ds.fnum+1);
			app.tview.but2.cur_label.setText(new StringBuffer().append("").append(app.ds.fnum+1).append(" of ").append(app.ds.totf).append("").toString());
			//enable slider motion
			app.tview.but2.frame_slide_mv=true;

			app.ds.update();

			app.ds.repaint();

		}

		//delete
		if(cmd.equals("del")) {

			// Nothing is deleted when the index is 0 or equals totf.
			if(app.ds.fnum==app.ds.totf || app.ds.fnum==0) {
  				return;
				}


//ask for confirmation if enabled
	if(app.g_delete) {

		app.cnf.conf_dialogf("delete","Delete the current frame?","Yes","No",210,70);

		app.requestFocus();

	}
else {
		//default
		app.cnf.conf_choice=0;
		}


			// Choice 0 means yes, either from the dialog or forced when confirmation is off.
			if(app.cnf.conf_choice==0) {

				// The last remaining frame is never removed.
				if(app.ds.totf>1) {

					// fn keeps the old index so removal hits the deleted frame after fnum moves;
					// fnum 3 removes index 3 and leaves fnum at 2.
					int fn=app.ds.fnum;
					//adjust frame position
					if(app.ds.fnum>0)app.ds.fnum--;
					else if(app.ds.fnum==0)app.ds.fnum++;
					//remove the matching entry from frm_v if present
					if(app.ps.frm_v.size()>fn) {
						app.ps.frm_v.removeElementAt(fn);	
					}
					app.ds.opnts[0].frm.removeElementAt(fn);
					app.ds.opnts[0].fcnt--;
					app.ds.opnts[1].frm.removeElementAt(fn);
					app.ds.opnts[1].fcnt--;
					app.ds.opnts[2].frm.removeElementAt(fn);
					app.ds.opnts[2].fcnt--;

					app.ds.totf--;
					//disable slider motion
					app.tview.but2.frame_slide_mv=false;
					//update slider information
					app.tview.but2.slide_frames.setMinimum(1);
					app.tview.but2.slide_frames.setMaximum(app.ds.totf);
					app.tview.but2.slide_frames.setValue(app.ds.fnum+1);
					app.tview.but2.cur_label.setText(new StringBuffer().append("").append(app.ds.fnum+1).append(" of ").append(app.ds.totf).append("").toString());
					//enable slider motion
					app.tview.but2.frame_slide_mv=true;

				}
				// Resets the choice to 1 once this deletion is handled.
				app.cnf.conf_choice=1;

			}

			app.ds.update();


			app.ds.repaint();


		}


		//prev 
		if(cmd.equals("prev")) {

			app.prevf();
		}


		//next 
		if(cmd.equals("next")) {

			app.nextf();

		}

	}


}
