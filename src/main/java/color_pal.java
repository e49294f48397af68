/*
 * Builds a vertical side panel with a grid of thirty color toggle buttons, a row with the current
 * foreground and background swatches, and a row with dropper and fill tool buttons. Each starting
 * color is registered with app.colrs, which renders the button icons, and the index it returns is
 * kept per slot in pal_col_val. Clicks are handled by listener objects owned by app. The palette
 * buttons carry their slot number as action command, which is the string color_chooser parses.
 * app.colrs and those listeners must already exist when the constructor runs.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.awt.image.RescaleOp;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.border.LineBorder;

public class color_pal extends JPanel {
	 array app;
	 JToggleButton[] pbutton;
	 JToggleButton bt_dropper, bt_fill;
	 JButton cur_col_button;
	 JButton cur_bg_button;

	 ButtonGroup group;
	 JPanel pal_panel, cur_color_panel, dropper_panel;

	 JLabel cur_col_label, cur_bg_label;

	 BufferedImage pal_buf, convertedImage;
	 RescaleOp conversionOp;
	 Graphics pal_graf;
	 ImageIcon pal_icon, pal2_icon, idropper, ifill;
	 Icon cur_color, cur_bg;

	 boolean cur_selected = true, bg_selected = false, dropper_selected = false, fill_selected = false;
	 /**
	  * cc_ok is only ever set here, to true, by the chooser dialog's OK button; color_chooser does
	  * not clear it.
	  */
	 boolean mouse_clicked = false, cc_ok = false;
	 /**
	  * Maps a palette slot (0 to 29) to the index that app.colrs.addcolor returned for that slot's
	  * color, which is the index into app.colrs.cols.
	  */
	 int[] pal_col_val;
	 /**
	  * Created once and reused by every color_chooser call, so the chooser keeps its state between
	  * dialogs.
	  */
	 final JColorChooser cchooser = new JColorChooser();



	// Thirty initial palette colors.
	int[][] init_pal = {
	 {255, 0, 0},		//  0 red
	 {0, 151, 0},		//  1 green
	 {0, 0, 201},		//  2 blue
	 {151, 151, 0},		//  3 dirty yellow
	 {201, 0, 201},		//  4 magenta
	 {0, 201, 201},		//  5 cyan
	 {151, 0, 94},		//  6 peach tree ripple
	 {230, 99, 26},		//  7 Guantanamo sunset
	 {101, 101, 0},		//  8 Children's Splendor
	 {101, 151, 0},		//  9 Upper Squalor
	 {0, 176, 59},		// 10 Guggenheim green
	 {112, 77, 33},		// 11 Teacher's Pet
	 {59, 94, 102},		// 12 Ankle Breaker
	 {0, 133, 255},		// 13 Circus Clown's Cabin
	 {51, 51, 128},		// 14 Swashbuckler
	 {156, 0, 150},		// 15 Sissy
	 {79, 0, 71},		// 16 Oy Vey!
	 {0, 163, 156},		// 17 Vampire Teeth
	 {189, 149, 171},	// 18 Forced Pose
	 {255, 51, 125},	// 19 Pimp-Mobile
	 {173, 117, 161},	// 20 Mother Liver
	 {201, 157, 116},	// 21 Amoeba Flesh
	 {181, 164, 136},	// 22 Lust for Dust
	 {147, 99, 84},		// 23 Swiss Mocha
	 {201, 101, 70},	// 24 Sofa Covers
	 {125, 128, 201},	// 25 Veins
	 {101, 101, 101},	// 26 passeport gris
	 {141, 141, 141},	// 27 Pet Rock
	 {201, 201, 201},	// 28 Chippendale
	 {0, 0, 0},		// 29 Poster Retouch
	};

	public color_pal(array ap){
		app=ap;

		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		setOpaque(false);

		ifill = app.getim2(1, "ifill");
		idropper = app.getim2(1, "idropper");

		pbutton = new JToggleButton[30];

		pal_col_val = new int[30];

		group = new ButtonGroup();

		pal_panel = new JPanel();

		pal_panel.setOpaque(false);
		pal_panel.setLayout(new FlowLayout(FlowLayout.CENTER, 1, 1));

		//build the palette with initial colors
		for(int i=0;i<30; i++){
			Color color = new Color (init_pal[i][0],init_pal[i][1], init_pal[i][2]);
			// addcolor returns the existing index for a color already in the table, so a slot's
			// index need not equal the slot number.
			int addcolor =  app.colrs.addcolor(color);
			pal_col_val[i] = addcolor;
			// add_to_pal reads the icons at position i of pal_cols and pal2_cols, so the icons for
			// slot i must already exist at that position.
			add_to_pal(i);
		}

		// make the dropper and fill panel
		dropper_panel = new JPanel(){
			// Zero insets let the two 36-pixel buttons and the struts fill the 75-pixel-wide row
			// without border padding.
			public Insets getInsets(){ return new Insets(0,0,0,0); }
		};

		dropper_panel.setLayout(new FlowLayout(FlowLayout.CENTER, 0,0));
		dropper_panel.setOpaque(false);

		// add the dropper button
		bt_dropper = new JToggleButton(idropper){
			public Insets getInsets(){ return new Insets(2,0,0,0); }
		};
		bt_dropper.setOpaque(false);
		// Both tool buttons share drop_fill_listn, so this action command is how the listener
		// tells the dropper from the fill button.
		bt_dropper.setActionCommand("dropper");
		bt_dropper.addActionListener(app.drop_fill_listn);
		bt_dropper.addMouseListener(app.cursor_listn);
		// but_group1 belongs to app, so selecting one of these tools deselects any other button in
		// that group.
		app.but_group1.add(bt_dropper);
		dropper_panel.add(Box.createHorizontalStrut(1));
		dropper_panel.add(bt_dropper);
		bt_dropper.setPreferredSize(new Dimension(36, 23));
		bt_dropper.setMaximumSize(new Dimension(36, 23));
		dropper_panel.add(Box.createHorizontalStrut(2));

		// add the fill button
		bt_fill = new JToggleButton(ifill){
			public Insets getInsets(){ return new Insets(2,0,0,0); }
		};
		bt_fill.setOpaque(false);
		bt_fill.setActionCommand("fill");
		bt_fill.addActionListener(app.drop_fill_listn);
		bt_fill.addMouseListener(app.cursor_listn);
		app.but_group1.add(bt_fill);
		dropper_panel.add(bt_fill);
		bt_fill.setPreferredSize(new Dimension(36, 23));
		bt_fill.setMaximumSize(new Dimension(36, 23));

		//make the current color box
		cur_color_panel = new JPanel();
		cur_color_panel.setLayout(new FlowLayout(FlowLayout.CENTER, 0,0));
		cur_color_panel.setOpaque(false);
		cur_col_button = new JButton();
		// The foreground swatch gets a 2-pixel black border and the background swatch a 1-pixel
		// gray one.
		cur_col_button.setBorder(new LineBorder(Color.black,2));
		cur_col_button.addMouseListener(app.current_color_listn);
		cur_col_button.addMouseListener(app.cursor_listn);
		cur_bg_button = new JButton();
		cur_bg_button.setBorder(new LineBorder(Color.gray,1));
		cur_bg_button.addMouseListener(app.current_color_listn);
		cur_bg_button.addMouseListener(app.cursor_listn);

		//make the initial red color icon for the pencils
		cur_color = app.colrs.chg_cur_col(Color.red);
		//make the blue bg icon for the pencils
		cur_bg = app.colrs.chg_cur_bg_col(Color.blue);

		// set the icons on the box
		cur_col_button.setIcon(cur_color);
		cur_bg_button.setIcon(cur_bg);

		cur_color_panel.add(Box.createHorizontalStrut(1));
		cur_color_panel.add(cur_col_button);
		cur_color_panel.add(Box.createHorizontalStrut(2));
		cur_color_panel.add(cur_bg_button);

		cur_col_button.setPreferredSize(new Dimension(36, 23));
		cur_col_button.setMaximumSize(new Dimension(36, 23));
		cur_bg_button.setPreferredSize(new Dimension(36, 23));
		cur_bg_button.setMaximumSize(new Dimension(36, 23));

		//add everything
		add (pal_panel);
		add (cur_color_panel);
		add (dropper_panel);

		// A fixed preferred and maximum size per row keeps BoxLayout from stretching the rows when
		// the panel grows.
		pal_panel.setPreferredSize(new Dimension(75, 93));
		pal_panel.setMaximumSize(new Dimension(75, 93));
		cur_color_panel.setPreferredSize(new Dimension(75, 25));
		cur_color_panel.setMaximumSize(new Dimension(75, 25));
		dropper_panel.setPreferredSize(new Dimension(75, 28));
		dropper_panel.setMaximumSize(new Dimension(75, 28));

	}

	/**
	 * The button for slot 0 starts selected. Adding every button to group lets only one slot be
	 * selected at a time, and the selected icon comes from pal2_cols.
	 */
	public void add_to_pal(int i){
	 	pal_icon = (ImageIcon)app.colrs.pal_cols.elementAt(i);
		pal2_icon = (ImageIcon)app.colrs.pal2_cols.elementAt(i);
		// select the first button
		if(i==0) pbutton[i] = new JToggleButton(pal_icon, true);
		else pbutton[i] = new JToggleButton(pal_icon);
		pbutton[i].setSelectedIcon(pal2_icon);
		pbutton[i].setActionCommand(String.valueOf(i));
		pbutton[i].addActionListener(app.palette_listn);
		pbutton[i].addMouseListener(app.cursor_listn);
		pbutton[i].addMouseListener(app.double_click_listn);
		pal_panel.add(pbutton[i]);
		pbutton[i].setPreferredSize(new Dimension(14, 14));
		pbutton[i].setMaximumSize(new Dimension(14, 14));
		group.add(pbutton[i]);
	}

	/**
	 * Builds the same button as add_to_pal and puts it in place of the button in slot i, in
	 * pbutton[i], the panel and the group.
	 */
	public void color_fill(int i){
		// The old button is taken out of both the panel and the group first; otherwise the group
		// would still hold it and could keep its selection.
		pal_panel.remove(pbutton[i]);
		group.remove(pbutton[i]);
		pal_icon = (ImageIcon)app.colrs.pal_cols.elementAt(i);
		pal2_icon = (ImageIcon)app.colrs.pal2_cols.elementAt(i);
		// select the first button
		if(i==0) pbutton[i] = new JToggleButton(pal_icon, true);
		else pbutton[i] = new JToggleButton(pal_icon);
		pbutton[i].setSelectedIcon(pal2_icon);
		pbutton[i].setActionCommand(String.valueOf(i));
		pbutton[i].addActionListener(app.palette_listn);
		pbutton[i].addMouseListener(app.cursor_listn);
		pbutton[i].addMouseListener(app.double_click_listn);
		// Inserting at index i keeps the new button at its slot's grid position instead of
		// appending it at the end.
		pal_panel.add(pbutton[i], i);
		pbutton[i].setPreferredSize(new Dimension(14, 14));
		pbutton[i].setMaximumSize(new Dimension(14, 14));
		group.add(pbutton[i]);
		// revalidate is needed because a component was replaced; without it the panel would not
		// lay out the new button.
		pal_panel.revalidate();
	}

	/**
	 * s must be a slot number from 0 to 29, as set in the buttons' action commands; any other
	 * string makes parseInt throw NumberFormatException. The dialog is modal, so setVisible blocks
	 * until it closes, and the caller can then read cc_ok and the chooser's color.
	 */
	public void color_chooser(String s){
		// An empty JPanel replaces the chooser's default preview area.
		cchooser.setPreviewPanel(new JPanel() );
		int slot = Integer.parseInt(s);
		int color_idx = pal_col_val[slot];
		Color color = (Color)app.colrs.cols.elementAt(color_idx);
		cchooser.setColor(color);
		JDialog dialog = JColorChooser.createDialog(app, "Choose a Color",
                	true, cchooser, new ActionListener(){
				public void actionPerformed(ActionEvent e) {
					if (e.getActionCommand().equals("OK"))
					app.colpal.cc_ok = true;
				}
			}, null);

		dialog.setVisible(true);
	}
}
