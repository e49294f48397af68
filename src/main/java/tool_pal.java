/*
 * Builds a vertical side panel: a five-by-two grid with nine tool toggles and a merge button, then
 * a row of three layer toggles, then a pen size list. Each button goes through add_button, so it
 * shares app.tool_listn and app.cursor_listn and is told apart by its command string. The nine
 * tools share app.but_group1, so only one is selected at a time, and app.current_button starts at
 * the pencil. The pen list alone reports to app.pensize_listn.
 */
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Insets;

import javax.swing.AbstractButton;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JToggleButton;

/**
 * Side panel under the colour palette holding the drawing tools, the merge button, the three layer
 * buttons and the pen size list. The flags say which tool is drawing.
 */
public class tool_pal extends JPanel {
	array app;
	JToggleButton bt_free, bt_line, bt_rect, bt_circle, bt_move, bt_scale, bt_spin, bt_type, bt_eraser;
	JToggleButton bt_lay1, bt_lay2, bt_lay3;
	JButton bt_merge;
	JComboBox pen_combo;
	ButtonGroup lay_group;
	JPanel tool_panel, layer_panel;
	ImageIcon[] itools;

	/**
	 * Only draw_free starts true, which matches bt_free being built selected.
	 */
	boolean draw_free = true, draw_line = false, draw_rect = false, draw_circle = false;
	boolean move = false, type = false, eraser = false, pen2 = false;

	public tool_pal(array ap) {
		app = ap;

		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		setOpaque(false);

		// Indexes 0 to 9 are used below, so getim must supply at least ten icons.
		itools = app.getim(10, "itool");

		// two buttons a row, 36 by 23 as in the dropper row of the colour palette
		tool_panel = new JPanel(new GridLayout(5, 2, 2, 2));
		tool_panel.setOpaque(false);

		// The commands are literals: toggle_offs compares them with ==.
		bt_free = new JToggleButton(itools[0], true);
		add_button(tool_panel, bt_free, "free", "Pencil");
		bt_line = new JToggleButton(itools[1]);
		add_button(tool_panel, bt_line, "line", "Line");
		bt_rect = new JToggleButton(itools[2]);
		add_button(tool_panel, bt_rect, "rect", "Rectangle (Alt: filled)");
		bt_circle = new JToggleButton(itools[3]);
		add_button(tool_panel, bt_circle, "circle", "Circle (Alt: filled)");
		bt_move = new JToggleButton(itools[4]);
		add_button(tool_panel, bt_move, "move", "Move (arrow keys, Alt: 5 points)");
		bt_scale = new JToggleButton(itools[5]);
		add_button(tool_panel, bt_scale, "scale", "Scale x1.5 (Alt: x0.5)");
		bt_spin = new JToggleButton(itools[6]);
		add_button(tool_panel, bt_spin, "spin", "Spin 90 degrees");
		bt_type = new JToggleButton(itools[7]);
		add_button(tool_panel, bt_type, "type", "Add Text (Alt: all fonts)");
		bt_eraser = new JToggleButton(itools[8]);
		add_button(tool_panel, bt_eraser, "eraser", "Eraser (Alt: clear layer)");
		// One group for the nine tools, so choosing one clears the others; merge is a plain button
		// and stays out of it.
		app.but_group1.add(bt_free);
		app.but_group1.add(bt_line);
		app.but_group1.add(bt_rect);
		app.but_group1.add(bt_circle);
		app.but_group1.add(bt_move);
		app.but_group1.add(bt_scale);
		app.but_group1.add(bt_spin);
		app.but_group1.add(bt_type);
		app.but_group1.add(bt_eraser);
		app.current_button = bt_free;

		// The merge button fills the tenth cell of the grid.
		bt_merge = new JButton(itools[9]);
		add_button(tool_panel, bt_merge, "merge", "Merge Layers");

		layer_panel = new JPanel(new GridLayout(1, 3, 1, 0));
		layer_panel.setOpaque(false);
		// A group of its own, so choosing a layer leaves the selected tool as it is.
		lay_group = new ButtonGroup();
		bt_lay1 = new JToggleButton("I", true);
		add_button(layer_panel, bt_lay1, "1", "Layer I");
		bt_lay2 = new JToggleButton("II");
		add_button(layer_panel, bt_lay2, "2", "Layer II");
		bt_lay3 = new JToggleButton("III");
		add_button(layer_panel, bt_lay3, "3", "Layer III");
		lay_group.add(bt_lay1);
		lay_group.add(bt_lay2);
		lay_group.add(bt_lay3);

		pen_combo = new JComboBox(new DefaultComboBoxModel());
		pen_combo.setFont(new Font("SansSerif", Font.PLAIN, 11));
		pen_combo.setToolTipText("Pen Size");
		pen_combo.insertItemAt(" 1", 0);
		pen_combo.insertItemAt(" 2", 1);
		pen_combo.insertItemAt(" 3.5", 2);
		pen_combo.insertItemAt(" 5", 3);
		// Index 0, the first size, is selected before the listener is added, so building the panel
		// fires no pen size event.
		pen_combo.setSelectedIndex(0);
		pen_combo.addActionListener(app.pensize_listn);

		add(tool_panel);
		add(Box.createVerticalStrut(6));
		add(layer_panel);
		add(Box.createVerticalStrut(6));
		add(pen_combo);

		// The height 123 holds five rows of 23 plus four gaps of 2: 5*23+4*2=123.
		tool_panel.setPreferredSize(new Dimension(75, 123));
		tool_panel.setMaximumSize(new Dimension(75, 123));
		// The layer panel is one row at the same 23-pixel height as the tool rows.
		layer_panel.setPreferredSize(new Dimension(75, 23));
		layer_panel.setMaximumSize(new Dimension(75, 23));
		pen_combo.setPreferredSize(new Dimension(75, 24));
		pen_combo.setMaximumSize(new Dimension(75, 24));
	}

	void add_button(JPanel panel, AbstractButton button, String cmd, String tip) {
		button.setOpaque(false);
		button.setFont(new Font("SansSerif", Font.PLAIN, 11));
		// Zero margins let the icons and layer numerals fit the small grid cells.
		button.setMargin(new Insets(0, 0, 0, 0));
		button.setActionCommand(cmd);
		button.setToolTipText(tip);
		// The one listener tells the buttons apart by the command set just above.
		button.addActionListener(app.tool_listn);
		button.addMouseListener(app.cursor_listn);
		panel.add(button);
	}
}
