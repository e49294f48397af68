/*
 * Reacts to tab changes, ignoring them while app.tab_wait is set. Selecting tab 0 shows the
 * drawing screen and stops playback; selecting tab 1 with more than one frame sizes and shows the
 * player. Both cases hand the rest of the work to tab_delay_timer.
 */
import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

//switches between the edit tab and the play tab
class tab_listen implements ChangeListener {
array app;

//constructor
public tab_listen(array passed_app) {
  super();
  app=passed_app;
}

public void stateChanged(ChangeEvent event){
  int idx;
  idx=app.tview.getSelectedIndex();
  Dimension dim;
  if(!app.tab_wait){
    if(idx==0){
    	app.tab_idx=0;
    	app.ds.setVisible(true);
    	app.tab_delay_timer.start();
    	app.ps.stopAnimation();
    	app.ps.setVisible(false);
		app.ds.requestFocus();
   	} else if((idx==1)&&(app.ds.totf>1)){
    	dim=app.getSize();
    	// Gives the vertical centring gap: a window 700 high with ht 300 gives (700-370)/2=165,
    	// and a layout gap of 105. Results under 5 become 0.
    	app.winH=(dim.height-(app.ht+70))/2;
    	if(app.winH<5){
    		app.winH=0;
    	}
  		app.tview.ps_panel.setLayout(new FlowLayout(FlowLayout.CENTER,60,app.winH-60));
  		app.tview.ps_panel.revalidate();
  		app.ps.repaint();
    	app.tab_idx=1;
    	app.ps.setVisible(true);
		app.ps.requestFocus();
   		app.wprogress.show_progress("Processing Animation");
    	app.tab_delay_timer.start();
   		app.requestFocus();
    }
  }
}

}//end tab_listen
