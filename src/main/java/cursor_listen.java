import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;

//hand cursor over the buttons, and their tool tip in the status line
class cursor_listen extends MouseAdapter {
  array app;

  public cursor_listen (array ap){
	app = ap;
  }

  public void mouseEntered(MouseEvent e){
	app.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
	app.tip_timer.setActionCommand(((JComponent)e.getSource()).getToolTipText());
	app.tip_timer.restart();
  }

  public void mouseExited(MouseEvent e){
	app.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	app.tip_timer.stop();
	app.statusField.setText("");
  }

}
