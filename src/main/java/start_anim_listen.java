import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// starts the animation once the start timer fires
class start_anim_listen implements ActionListener {
array app;

    //constructor
    public start_anim_listen(array passed_app) {
        super();
        app=passed_app;
     }

public void actionPerformed(ActionEvent e) {
  app.ps.frozen=false;
  app.ps.startAnimation();
  // Stopping the timer here means the start runs only once each time the timer is started.
  app.start_anim_timer.stop();
  }//end action performed

}//end start_anim_listen
