/*
 * Moves the current frame when the frame slider changes, keeping ds.fnum, ds.old_fnum, the frame
 * label and app.last_frame in step. A forward move advances each of the three layers and then the
 * active one. A backward move steps back the active layer only.
 */
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class frame_slide_listen implements ChangeListener
{
     array app;
     
     public frame_slide_listen(array app)
     {
        this.app = app;
     }
    
    public void stateChanged(ChangeEvent e)
    {
         JSlider source = (JSlider) e.getSource();
         
        // Acts only while frame_slide_mv is set and there is more than one frame.
        if (app.tview.but2.frame_slide_mv && app.ds.totf > 1)
        {        
               int tmp = source.getValue();
               // The slider counts from 1 and fnum from 0, so slider value 5 becomes frame index
               // 4.
               tmp = tmp - 1;
               
               // if we are moving forward
               if (tmp > app.ds.fnum)
               {   
                   // old_fnum is set to the frame just before the target, even when the slider
                   // jumps over several frames.
                   app.ds.old_fnum = tmp - 1;
                   app.ds.fnum = tmp;                  
                   // Each layer gets its own argument to inc_frame before the active layer's
                   // nextf.
                   app.ds.opnts[0].inc_frame(1);
                   app.ds.opnts[1].inc_frame(2);
                   app.ds.opnts[2].inc_frame(3);
                   
                   app.ds.opnts[app.ds.anim_obj_num].nextf();
                   app.tview.but2.cur_label.setText("" + (app.ds.fnum + 1) + " of " + app.ds.totf + "");
               
                }
                 // moving backwards
                 else if (tmp < app.ds.fnum)
                 {  
                                    
                   // When moving backwards, old_fnum is the frame just after the target, and only
                   // the active layer steps back.
                   app.ds.old_fnum = tmp + 1;
                   app.ds.fnum = tmp;
                  
                    app.ds.opnts[app.ds.anim_obj_num].prevf();
                    app.tview.but2.cur_label.setText("" + (app.ds.fnum + 1) + " of " + app.ds.totf + "");
               
               }
            
               // udpate the last frame value
               app.last_frame = tmp;
                
        }  
             
    }
    
}
