/*
 * Builds a small fixed-size window that shows an icon above a centred column of text lines, and
 * closes it when the mouse is pressed on it. The constructor assembles every component once.
 * show_about then places the window over the main application frame and makes it visible.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class about extends JFrame {

	/**
	 * Main application frame. It supplies the icon and, in show_about, the location and content
	 * size used to place the window.
	 */
	array app;
	ImageIcon logo_icon1;
	ImageIcon logo_icon2;
	ImageIcon logo_icon3;
	ImageIcon info_logo;
	JLabel icon_label;
	JPanel info_panel;

	JLabel info_label1;
	JLabel info_label2;
	JLabel info_label3;
	JLabel info_label4;
	JLabel info_label5;
	JLabel info_label6;
	JLabel info_label7;
	JLabel info_label8;

	public about(array arg) {
		setResizable(false);
		setSize(310,260);
		app = arg;
		// Icon comes from app.getim2. Its label is fixed at 310 by 50, so that row's height does
		// not depend on the image size.
		info_logo = app.getim2(1,"icon2");
		icon_label = new JLabel(info_logo);
		icon_label.setPreferredSize(new Dimension(310,50));
		icon_label.setMaximumSize(new Dimension(310,50));
		icon_label.setOpaque(false);
		icon_label.setAlignmentX(JLabel.CENTER_ALIGNMENT);
		// Anonymous panel whose getInsets always reports 15 pixels at the top and none elsewhere,
		// which pushes the whole column down from the window's top edge.
		info_panel = new JPanel() {
			public Insets getInsets() {
				Insets insets = new Insets(15,0,0,0);
				return insets;
			}
		};
		// Pressing the mouse on the window disposes it rather than just hiding it.
		addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent event) {
				dispose();
			}
		});
		// Vertical BoxLayout stacks the children top to bottom, and each child's CENTER_ALIGNMENT
		// lines them up on a shared centre line.
		info_panel.setLayout(new BoxLayout(info_panel, BoxLayout.Y_AXIS));
		info_panel.setOpaque(false);
		info_label1 = new JLabel("Array", JLabel.CENTER);
		info_label1.setFont(new Font("SansSerif", Font.BOLD, 14));
		// Preferred and maximum sizes are equal on every label, so BoxLayout cannot stretch a row
		// past its set size. Later labels use heights of 15 or 14 to pack the text tighter.
		info_label1.setPreferredSize(new Dimension(310,18));
		info_label1.setMaximumSize(new Dimension(310,18));
		info_label1.setAlignmentX(JLabel.CENTER_ALIGNMENT);
		info_label1.setOpaque(false);
		info_label2 = new JLabel("Version 1.3", JLabel.CENTER);
		info_label2.setFont(new Font("SansSerif", Font.PLAIN, 11));
		info_label2.setPreferredSize(new Dimension(310,18));
		info_label2.setMaximumSize(new Dimension(310,18));
		info_label2.setAlignmentX(JLabel.CENTER_ALIGNMENT);
		info_label2.setOpaque(false);
		info_label3 = new JLabel("Copyright " + "\u00A9" + " 2004 Sample Co,", JLabel.CENTER);
		info_label3.setFont(new Font("SansSerif", Font.PLAIN, 11));
		info_label3.setPreferredSize(new Dimension(310,15));
		info_label3.setMaximumSize(new Dimension(310,15));
		info_label3.setAlignmentX(JLabel.CENTER_ALIGNMENT);
		info_label3.setOpaque(false);
		info_label4 = new JLabel("all rights reserved.", JLabel.CENTER);
		info_label4.setFont(new Font("SansSerif", Font.PLAIN, 11));
		info_label4.setPreferredSize(new Dimension(310,15));
		info_label4.setMaximumSize(new Dimension(310,15));
		info_label4.setAlignmentX(JLabel.CENTER_ALIGNMENT);
		info_label4.setOpaque(false);
		info_label5 = new JLabel("Author: Alex Example", JLabel.CENTER);
		info_label5.setFont(new Font("SansSerif", Font.PLAIN, 11));
		info_label5.setPreferredSize(new Dimension(310,14));
		info_label5.setMaximumSize(new Dimension(310,14));
		info_label5.setAlignmentX(JLabel.CENTER_ALIGNMENT);
		info_label5.setOpaque(false);
		info_label6 = new JLabel("info@sampleco.example", JLabel.CENTER);
		info_label6.setFont(new Font("SansSerif", Font.PLAIN, 11));
		info_label6.setPreferredSize(new Dimension(310,14));
		info_label6.setMaximumSize(new Dimension(310,14));
		info_label6.setAlignmentX(JLabel.CENTER_ALIGNMENT);
		info_label6.setOpaque(false);
		info_label8 = new JLabel("http://www.sampleco.example/array/", JLabel.CENTER);
		info_label8.setFont(new Font("SansSerif", Font.PLAIN, 11));
		info_label8.setPreferredSize(new Dimension(310,14));
		info_label8.setMaximumSize(new Dimension(310,14));
		info_label8.setAlignmentX(JLabel.CENTER_ALIGNMENT);
		info_label8.setOpaque(false);

		// The order of adds is the on-screen order. Struts give fixed gaps of 6, 4, 5, 8 and 10
		// pixels between groups, and rows added back to back have no gap.
		info_panel.add(icon_label);
		info_panel.add(Box.createVerticalStrut(6));
		info_panel.add(info_label1);
		info_panel.add(Box.createVerticalStrut(4));
		info_panel.add(info_label2);
		info_panel.add(Box.createVerticalStrut(5));
		info_panel.add(info_label3);
		info_panel.add(info_label4);
		info_panel.add(Box.createVerticalStrut(8));
		info_panel.add(info_label5);
		info_panel.add(Box.createVerticalStrut(10));
		info_panel.add(info_label6);
		info_panel.add(info_label8);

		// The white shows through because the panel and all labels are non-opaque.
		getContentPane().setBackground(Color.white);
		getContentPane().add(info_panel);
		info_panel.setPreferredSize(new Dimension(310,260));
		info_panel.setMaximumSize(new Dimension(310,260));


	}

	/**
	 * Centres roughly over the application. For a frame at (100, 50) whose content pane is 800 by
	 * 600, the window goes to (100 + 400 - 120, 50 + 300 - 140) = (380, 210). Only the content
	 * pane's size is used, so title bar and borders are not counted.
	 */
	public void show_about() {
		Point parent = app.getLocation();
		Rectangle rf = (app.getContentPane()).getBounds();
		int wf = rf.width;
		int hf = rf.height;
		setLocation(parent.x + (wf / 2) - 120,
				parent.y + (hf / 2) - 140);
		info_panel.setVisible(true);
		setVisible(true);
	}//END SHOW_ABOUT

}//END ABOUT CLASS
