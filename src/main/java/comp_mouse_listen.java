/*
 * Sets app.mouse_pressed to true on a press and false on release over the component it listens to.
 */
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

class comp_mouse_listen implements MouseListener {
  array app;

  public comp_mouse_listen (array ap){
	app = ap;
  }

  public void mouseEntered(MouseEvent e){  }

  public void mouseExited(MouseEvent e){  }

  public void mousePressed(MouseEvent e){
	app.mouse_pressed = true;
  }

  public void mouseReleased(MouseEvent e){
	app.mouse_pressed = false;
  }

  public void mouseClicked(MouseEvent e){ }

}
