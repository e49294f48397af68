import java.awt.Color;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.border.LineBorder;

//a press on the current colour box or the background box says which one palette picks set
class current_color_listen extends MouseAdapter {
  array app;

  public current_color_listen (array ap){
	app = ap;
  }

  public void mousePressed(MouseEvent e){
	if (e.getSource() == app.colpal.cur_col_button) {
		app.colpal.cur_selected = true;
		app.colpal.bg_selected = false;
		app.colpal.cur_col_button.setBorder(new LineBorder(Color.black, 2));
		app.colpal.cur_bg_button.setBorder(new LineBorder(Color.gray, 1));
	} else {
		app.colpal.cur_selected = false;
		app.colpal.bg_selected = true;
		app.colpal.cur_bg_button.setBorder(new LineBorder(Color.black, 2));
		app.colpal.cur_col_button.setBorder(new LineBorder(Color.gray, 1));
	}
	app.requestFocus();
  }

}
