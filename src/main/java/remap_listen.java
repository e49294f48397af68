/*
 * Handles the Ok and Cancel buttons of the frame remap dialog, and both close it. On Ok, if the
 * design screen holds an animation, the program takes that animation's rows, columns and bulb size
 * and picks the matching bulb icon set. It then rebuilds the screen and resets the bulbs and sizes
 * of both the design and play screens and their panels.
 */
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

//************************Action Listener for Frame Remap Dialog************************

class remap_listen implements ActionListener {
 array app;
 public remap_listen(array app) {
  this.app=app; // store calling class pointer
 }
 public void actionPerformed(ActionEvent event)  {
 String command=event.getActionCommand();
  if(command.equals("Ok")) {
    app.rmp.dialog.dispose();
		if(app.ds.d_anim !=null) {
		 app.toggle_offs("null");
		 // The current bulb size is kept before the next lines overwrite it.
		 app.old_bulb_size=app.bulb_size; 
		 app.num_rows=app.ds.d_anim.num_rows;
     app.num_cols=app.ds.d_anim.num_cols;
     app.bulb_size=app.ds.d_anim.bulb_size;
			
			// Each supported bulb size selects its own icon set and index: 13 gives 0, 9 gives 1,
			// 5 gives 2. Any other size leaves the current icon set and index unchanged.
			if(app.bulb_size==13) {
				 app.ibulbs=app.colrs.blb1_cols;
				 app.bulb_idx=0;
  		}
			else if(app.bulb_size==9)  {
				 app.ibulbs=app.colrs.blb2_cols;
				 app.bulb_idx=1;
			}
			else if(app.bulb_size==5)   {
				 app.ibulbs=app.colrs.blb3_cols;
				 app.bulb_idx=2;
			}
			app.ss.make_screen();
			app.getSize();
			app.ds.initial_screen_setup();
    	app.ds.update();
			// Preferred and maximum sizes of each screen and its holding panel are all set to
			// app.wt by app.ht, then revalidated so the layout uses them.
			app.ds.setPreferredSize(new Dimension(app.wt,app.ht));
			app.ds.setMaximumSize(new Dimension(app.wt,app.ht));
			app.tview.ds_panel.setPreferredSize(new Dimension(app.wt,app.ht));
			app.tview.ds_panel.setMaximumSize(new Dimension(app.wt,app.ht));
			app.ds.revalidate();
				
				app.ds.repaint();
				app.tview.ds_panel.repaint();
			app.ps.requestFocus();
			app.ps.initial_screen_setup(); 					
			app.ps.setPreferredSize(new Dimension(app.wt,app.ht));
			app.ps.setMaximumSize(new Dimension(app.wt,app.ht));
			app.tview.ps_panel.setPreferredSize(new Dimension(app.wt,app.ht));
			app.tview.ps_panel.setMaximumSize(new Dimension(app.wt,app.ht));
			app.tview.ps_panel.revalidate();
			app.ps.repaint();
			app.requestFocus();
					
		}
	}
	else if(command.equals("Cancel")) {
   app.rmp.dialog.dispose();
  }        


} 
 
}
