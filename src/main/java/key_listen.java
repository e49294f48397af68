/*
 * Handles keyboard input for the editor. Arrow keys nudge the selected object while the move tool
 * is active, N and P step through frames, and holding B draws with the background colour. Alt and
 * Control are tracked as flags in app. keyPressed and keyReleased share the down flag, so a held B
 * saves the previous colour only once.
 */
import java.awt.Color;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.ImageIcon;

class key_listen implements KeyListener {
	array app;
	/**
	 * down stays true while B is held, because key auto-repeat sends repeated presses before the
	 * single release.
	 */
	boolean down = false;

//-------------------------------------------------------------------------------------
	public key_listen (array a) {
		app = a;
	}
//-------------------------------------------------------------------------------------
	public void keyPressed (KeyEvent ke) {
		int keyCode = ke.getKeyCode();
		int adj;

		if (app.toolpal.move) {
			// Alt is recorded by this same listener below, so holding Alt before an arrow moves by
			// 5 instead of 1.
			if (app.alt_key_pressed )
				adj = 5;
			else
				adj = 1;

			if (keyCode == KeyEvent.VK_UP) 
				app.ds.opnts[app.ds.anim_obj_num].moveb(0, -adj);
			else if (keyCode == KeyEvent.VK_DOWN) 
				app.ds.opnts[app.ds.anim_obj_num].moveb(0, adj);
			else if (keyCode == KeyEvent.VK_RIGHT) 
				app.ds.opnts[app.ds.anim_obj_num].moveb(adj, 0);
			else if (keyCode == KeyEvent.VK_LEFT) 
				app.ds.opnts[app.ds.anim_obj_num].moveb(-adj, 0);
		}

		if (keyCode == KeyEvent.VK_N)
			app.nextf();
		else if (keyCode == KeyEvent.VK_P) 
			app.prevf();
		else if (keyCode == KeyEvent.VK_SPACE) {
			// space is ignored here
		} else if (keyCode == KeyEvent.VK_B) {
			// This is skipped while the eraser is selected or B is already down, so repeats cannot
			// overwrite prev_cval with the background colour.
			if (!app.toolpal.bt_eraser.getModel().isSelected() && !down) {
				Color new_col = (Color)app.colrs.cols.elementAt(app.ds.bgcol);
				ImageIcon cur_icon = app.colrs.chg_cur_col(new_col);
				app.colpal.cur_col_button.setIcon(cur_icon);

				app.ds.prev_cval = app.ds.cval;
				app.ds.cval = app.ds.bgcol;
				down = true;
			}
		} else if (keyCode == KeyEvent.VK_F1) {
			app.ver1 = true;
		} else if (keyCode == KeyEvent.VK_ALT) {
			app.alt_key_pressed = true;
		} else if (keyCode == KeyEvent.VK_CONTROL) {
			app.control_key_pressed = true;
		}

	};
//-------------------------------------------------------------------------------------
	public void keyReleased (KeyEvent ke) {
		int keyCode = ke.getKeyCode();
		
		if (keyCode == KeyEvent.VK_B) {
			if (!app.toolpal.bt_eraser.getModel().isSelected()) {
				// Restores the colour saved on press, along with its button icon.
				app.ds.cval = app.ds.prev_cval;
				Color new_col = (Color)app.colrs.cols.elementAt(app.ds.cval);
				ImageIcon cur_icon = app.colrs.chg_cur_col(new_col);
				app.colpal.cur_col_button.setIcon(cur_icon);
				down = false;
			}
		} else if (keyCode == KeyEvent.VK_ALT) {
			app.alt_key_pressed = false;
		} else if (keyCode == KeyEvent.VK_CONTROL) {
			app.control_key_pressed = false;
		}

	};
//-------------------------------------------------------------------------------------
	public void keyTyped (KeyEvent ke) {
	};
//-------------------------------------------------------------------------------------
}
