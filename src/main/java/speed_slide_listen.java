import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

// handles changes of the playback speed slider
class speed_slide_listen implements ChangeListener {
array app;

    //constructor
    public speed_slide_listen(array passed_app) {
       super();
       app=passed_app;
     }

//ChangeListener methods
public void stateChanged(ChangeEvent e) {
  JSlider slider=(JSlider)e.getSource();
  app.ps.fps=slider.getValue();
  if(app.ps.fps==0){
    if(!app.ps.frozen){
      app.ps.stopAnimation();
      app.ps.frozen=true;
    }
  } else {
   app.ps.delay=1100/app.ps.fps;
   app.ps.timer.setDelay(app.ps.delay);
   if(app.ps.frozen){
     app.ps.frozen=false;
     app.ps.startAnimation();
   }
  }



}//end state changed

}//end speed_slide_listen
