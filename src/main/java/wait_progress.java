/*
 * Shows a small undecorated window with a label and an indeterminate progress bar over the main
 * window, and sets app.is_waiting while it is up. hide_progress clears both flags at once but
 * hides the window later on the event thread.
 */
import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JWindow;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;

//small window with a busy bar shown over the main window while a worker runs
class wait_progress {
array app;

JWindow progress_window;
JLabel progress_label;
JProgressBar progress_bar;
/**
 * Lets a queued hide be skipped when show_progress runs again before that hide executes.
 */
boolean progress_wait=false;

public wait_progress(array passed_app) {
	app=passed_app;
	JPanel panel=new JPanel(new BorderLayout(0,6));
	panel.setBorder(new CompoundBorder(app.gray_border,new EmptyBorder(8,15,10,15)));
	progress_label=new JLabel("",SwingConstants.CENTER);
	progress_label.setFont(new Font("SansSerif",Font.PLAIN,13));
	progress_bar=new JProgressBar();
	progress_bar.setIndeterminate(true);
	panel.add(progress_label,BorderLayout.NORTH);
	panel.add(progress_bar,BorderLayout.CENTER);
	progress_window=new JWindow(app);
	progress_window.setContentPane(panel);
	progress_window.setSize(220,70);
 }

//shows the window and returns at once
public void show_progress(String s) {
	progress_wait=true;
	app.is_waiting=true;
	progress_label.setText(s);
	Point screen_corner=app.getLocation();
	Rectangle r=app.getContentPane().getBounds();
	// 110 and 35 are half of the 220 by 70 window, so the window's centre lands on the middle of
	// the content pane's size, measured from the frame corner.
	progress_window.setLocation(screen_corner.x+r.width/2-110,screen_corner.y+r.height/2-35);
	progress_window.setVisible(true);
 }

//may be called from any thread
public void hide_progress() {
	progress_wait=false;
	app.is_waiting=false;
	SwingUtilities.invokeLater(new Runnable() {
		public void run() {
			// The flag is checked again at run time, because a new show may have come in since the
			// hide was queued.
			if (!progress_wait) progress_window.setVisible(false);
		}
	});
 }

}
