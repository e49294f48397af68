import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.ImageIcon;
import javax.swing.JToggleButton;

//a double click on a swatch redefines its colour with the colour chooser
class double_click_listen extends MouseAdapter {
  array app;

  public double_click_listen (array ap){
	app = ap;
  }

  public void mouseClicked(MouseEvent e){
	if (e.getClickCount() == 2) {
		JToggleButton button = (JToggleButton)e.getSource();
		String cmd = button.getActionCommand();
		app.colpal.color_chooser(cmd);
		if (app.colpal.cc_ok) {
			Color color = app.colpal.cchooser.getColor();
			int i = Integer.parseInt(cmd);
			app.colpal.pal_col_val[i] = app.colrs.addcolor(color);
			ImageIcon[] icons = app.colrs.chg_pal_col(color);
			button.setIcon(icons[0]);
			button.setSelectedIcon(icons[1]);
			// applied as a single click applies a swatch
			app.palette_listn.actionPerformed(new ActionEvent(button, ActionEvent.ACTION_PERFORMED, cmd));
			app.colpal.cc_ok = false;
		}
		app.requestFocus();
	}
  }

}
