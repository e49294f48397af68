/*
 * Timer action that clears app.comp_resizing and stops app.comp_resize_timer so it fires no more.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class comp_resize_listenx implements ActionListener {

  array app;

  public comp_resize_listenx (array ap){
	app = ap;
  }

  public void actionPerformed (ActionEvent e) {

    app.comp_resizing = false;
    app.comp_resize_timer.stop();

  }

}
