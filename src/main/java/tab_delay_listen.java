/*
 * Finishes a tab switch once tab_delay_timer fires, acting on the app.tab_idx set by tab_listen.
 * For the edit tab it re-enables the menus and refreshes the drawing screen. For the play tab it
 * disables the menus, computes the animation from the drawing screen and starts playback at 24
 * frames per second. The timer is stopped on every run, so each start gives one pass.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

//reset the menu selection
class tab_delay_listen implements ActionListener {
array app;
//constructor
public tab_delay_listen(array passed_app) {
  super();
  app=passed_app;
 }

public void actionPerformed(ActionEvent evt){
  if(app.tab_idx==0){
    app.mn.menu_flipx.setEnabled(true);
    app.mn.menu_flipy.setEnabled(true);
    app.mn.menu_rotate.setEnabled(true);
    app.mn.menu_insert.setEnabled(true);
    app.mn.menu_delete.setEnabled(true);
    app.mn.menu_clear.setEnabled(true);
    app.mn.menu_copy.setEnabled(true);
    app.mn.menu_xjpeg.setEnabled(true);
    app.mn.menu_xjpeg2.setEnabled(true);
    app.mn.menu_xflash.setEnabled(true);
    app.mn.menu_loadimage.setEnabled(true);
    app.mn.menu_gotoframe.setEnabled(true);
    app.mn.menu_load.setEnabled(true);
    app.mn.menu_save.setEnabled(true);
    app.mn.menu_help.setEnabled(true);
    app.mn.menu_screen.setEnabled(true);
    app.mn.menu_add.setEnabled(true);
    // has_changed is held false only for the duration of ds.update, then set true again.
    app.has_changed=false;
    app.ds.update();
    app.has_changed=true;
    app.requestFocus();
    app.ps.p_anim=null;
  } else if(app.tab_idx==1){
    app.toggle_offs("null");
    //disable the menu system
    app.mn.menu_load.setEnabled(false);
    app.mn.menu_save.setEnabled(false);
    app.mn.menu_help.setEnabled(false);
    app.mn.menu_screen.setEnabled(false);
    app.mn.menu_add.setEnabled(false);
    app.mn.menu_flipx.setEnabled(false);
    app.mn.menu_flipy.setEnabled(false);
    app.mn.menu_rotate.setEnabled(false);
    app.mn.menu_insert.setEnabled(false);
    app.mn.menu_delete.setEnabled(false);
    app.mn.menu_clear.setEnabled(false);
    app.mn.menu_copy.setEnabled(false);
    app.mn.menu_xjpeg.setEnabled(false);
    app.mn.menu_xjpeg2.setEnabled(false);
    app.mn.menu_xflash.setEnabled(false);
    app.mn.menu_loadimage.setEnabled(false);
    app.mn.menu_gotoframe.setEnabled(false);
    if (app.toolpal.move) {
     }
    // calc runs before d_anim is copied into the player, and the player's background is refreshed
    // only when it differs from the drawing screen's.
    app.ds.calc();
    app.ps.p_anim=null;
    app.ps.p_anim=app.ds.d_anim;
    app.chg_wait=true;
    app.tview.but2.repaint();
    app.chg_wait=false;
    app.ps.fps=24;
    app.ps.frozen=false;
    if (app.ps.bgcol!=app.ds.bgcol) {
      app.ps.bgcol=app.ds.bgcol;
      app.ps.updatef();
     }
    app.ps.frozen=false;
    app.ps.startAnimation();
    app.requestFocus();
 }
  // Any other tab_idx value only stops the timer.
  app.tab_delay_timer.stop();
}//end actionPerformed

}//end tab_delay_listen
