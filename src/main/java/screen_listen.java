/*
 * Reacts to window resizing. After the first event, it starts the resize timer and sets
 * comp_resizing. On every resize, it centers the play panel's contents vertically through its
 * FlowLayout gap.
 */
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

//************************Component Listener for Screen Resizing************************

class screen_listen implements ComponentListener {
 array app;
 public screen_listen(array app) {
  this.app=app; // store calling class pointer
 }
 public void componentResized(ComponentEvent event) {
	if(app.first_resize) app.first_resize=false;
	else {
		if(!app.comp_resize_timer.isRunning()) {
   		app.comp_resize_timer.start();
		app.comp_resizing=true;
		}
	}
  Dimension disp_dim=(event.getComponent()).getSize();
  // Half the height left after the screen plus 70: a height of 600 with ht 300 gives (600-370)/2 =
  // 115.
  app.winH=(disp_dim.height-(app.ht+70))/2;
	if(app.winH < 5) app.winH=0;
  // A winH of 115 gives a vertical gap of 55.
  app.tview.ps_panel.setLayout(new FlowLayout(FlowLayout.CENTER,60,app.winH-60));
		
 } //end resized

	 public void componentMoved(ComponentEvent event) {
  } 

 public void componentShown(ComponentEvent event) {
 }
 public void componentHidden(ComponentEvent event) {
 }  
 
}
