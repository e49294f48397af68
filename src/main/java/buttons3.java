/*
 * Builds the speed control strip: a titled Speed panel holds a slider from 0 to 60, starting at
 * 20, whose changes go to app.speed_slide_listn. The panel sits inside a fixed-size horizontal box
 * padded by a wide trailing gap.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Insets;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.border.TitledBorder;

public class buttons3 extends JPanel {

	array app;

	JButton button;
	JPanel speed;
	JPanel main_panel;
	JSlider slide_speed;

public buttons3(final array app) {
	super();
			this.app=app;

	setOpaque(false);

	setLayout(new FlowLayout(FlowLayout.LEFT,0,0));

	speed=new  JPanel() {
		// Overriding getInsets fixes the inner padding at 16 top and 15 on each side.
		public Insets getInsets() {
			return(new Insets(16,15,0,15));
		}
	};


	speed.setOpaque(false);
	speed.setBorder(new TitledBorder(app.gray_border," Speed ",TitledBorder.LEFT,TitledBorder.TOP,new Font("SansSerif", Font.PLAIN, 13),Color.black));


	slide_speed=new JSlider(JSlider.HORIZONTAL,0,60,20); 
	slide_speed.setOpaque(false);
	slide_speed.addChangeListener(app.speed_slide_listn);
	slide_speed.addMouseListener(app.cursor_listn);
	slide_speed.setMinorTickSpacing(4);

	speed.add(slide_speed);

		int w=240;
		int h=30;

		slide_speed.setPreferredSize(new Dimension(w,h));
		slide_speed.setMaximumSize(new Dimension(w,h));



		// w and h are reused; the Speed panel is fixed at 260 by 64, matching the 64-pixel height
		// of the frame-control groups.
		w=260;
		h=64;

		speed.setPreferredSize(new Dimension(w,h));
		speed.setMaximumSize(new Dimension(w,h));



		/*****************************main panel*************************************************************/
	main_panel=new JPanel();
	main_panel.setOpaque(false);

	main_panel.setLayout(new BoxLayout(main_panel,BoxLayout.X_AXIS));

	main_panel.add(Box.createHorizontalStrut(3));
	main_panel.add(speed);
	// The 210-pixel strut pads the right side of the row.
	main_panel.add(Box.createHorizontalStrut(210));


	add(main_panel);

	w=615;
	h=64;


	// Equal preferred and maximum sizes keep the row at 615 by 64.
	main_panel.setPreferredSize(new Dimension(w,h));
	main_panel.setMaximumSize(new Dimension(w,h));


	}

}
