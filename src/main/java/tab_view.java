import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.Toolkit;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

/*
 * Defines spread, panels and layout for each Tab of the TabbedPane.
 * Panels are the default for all toolset and options for OSDraw.
 */
public class tab_view extends JTabbedPane
{
	// Defined in array constructor
	array app;
	// Width and height of design screen, start pos. and tab pos
	int wt, ht, x, y, tab_idx;
	boolean chg_wait = true, tab_wait = true;
	// Button obj
	buttons1 but1;
	buttons2 but2;
	buttons3 but3;
	// Window dimensions
	Dimension screenSize;
	int winH = 0;

	// tab_view constructor
	public tab_view(array a)
	{
		// Pass array ref.
		app = a;
		// Get screen dimensions
		screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		// Set position of app
		int ww = screenSize.width / 2 - 335, wh = screenSize.height / 2 - 325;
		// The offsets 335 and 325 are half of a 670 by 650 window, which centres it on screen. For
		// example, a 1920x1080 screen gives (625, 215).
		setLocation(ww, wh);
		// New button obj
		but1 = new buttons1(a);
		but2 = new buttons2(a);
		but3 = new buttons3(a);
		// Add tab listener
		addChangeListener(app.tab_listn);
		// Set tab pane as transparent
		setOpaque(false);

		// Main panels for the design and play tabs
		main_design_panel = new JPanel(new BorderLayout(0, 0));
		main_design_panel.setOpaque(false);
		main_play_panel = new JPanel(new BorderLayout(0, 0));
		main_play_panel.setOpaque(false);

		// Side tool panel
		panel1 = new JPanel();
		panel1.setOpaque(false);
		panel1.setLayout(new FlowLayout(FlowLayout.CENTER, 0, 0));
		// Bottom panels with a small top inset
		panel2 = new JPanel()
		{
			// Overriding getInsets ignores any border and always leaves a 3 px gap above the
			// bottom toolbar.
			public Insets getInsets()
			{
				return new Insets(3, 0, 0, 0);
			}
		};
		panel2.setOpaque(false);
		// BoxLayout must be given the same panel it lays out, or layout fails at run time.
		panel2.setLayout(new BoxLayout(panel2, BoxLayout.X_AXIS));
		panel3 = new JPanel()
		{
			public Insets getInsets()
			{
				return new Insets(3, 0, 0, 0);
			}
		};
		panel3.setOpaque(false);
		panel3.setLayout(new BoxLayout(panel3, BoxLayout.X_AXIS));

		panel1.add(but1);
		panel1.add(Box.createHorizontalStrut(3));
		// The side button bar is asked for 440 px of height, more than the 385 px of its holder
		// panel.
		but1.setPreferredSize(new Dimension(76, 440));
		but1.setMaximumSize(new Dimension(76, 440));
		// The 86 px width holds the 76 px button bar plus the 3 px strut.
		panel1.setPreferredSize(new Dimension(86, 385));
		panel1.setMaximumSize(new Dimension(86, 385));
		panel2.setPreferredSize(new Dimension(680, 70));
		panel2.setMaximumSize(new Dimension(680, 70));
		panel2.add(but2);
		but2.setPreferredSize(new Dimension(680, 70));
		but2.setMaximumSize(new Dimension(680, 70));
		// The play toolbar is 615 px wide, narrower than the 680 px design toolbar.
		panel3.setPreferredSize(new Dimension(615, 70));
		panel3.setMaximumSize(new Dimension(615, 70));
		panel3.add(but3);
		but3.setPreferredSize(new Dimension(615, 70));
		but3.setMaximumSize(new Dimension(615, 70));

		dfiller = new JPanel();
		dfiller.setBackground(Color.black);
		dfiller.setPreferredSize(new Dimension(1, 1));
		dfiller.setMaximumSize(new Dimension(1, 1));

		// Right-hand spacer of the design tab
		JPanel panel = new JPanel();
		panel.setOpaque(false);

		// Design screen panel
		ds_panel = new JPanel(new FlowLayout(FlowLayout.LEFT, 20, 20));
		ds_panel.setBackground(Color.black);
		ds_panel.add(app.ds);
		scrollPane = new JScrollPane(ds_panel)
		{
			public Insets getInsets()
			{
				return new Insets(3, 0, 0, 0);
			}
		};
		scrollPane.setOpaque(false);
		scrollPane.setBorder(app.empty_border);
		main_design_panel.add(scrollPane, BorderLayout.CENTER);
		main_design_panel.add(panel1, BorderLayout.WEST);
		main_design_panel.add(panel2, BorderLayout.SOUTH);
		panel.setPreferredSize(new Dimension(5, 385));
		panel.setMaximumSize(new Dimension(5, 385));
		main_design_panel.add(panel, BorderLayout.EAST);
		// The design and play surfaces both take app.wt by app.ht, so the two tabs show canvases
		// of equal size.
		app.ds.setPreferredSize(new Dimension(app.wt, app.ht));
		app.ds.setMaximumSize(new Dimension(app.wt, app.ht));
		// A plain JPanel view scrolls over its preferred size. So the scroll range follows this
		// fixed 530x385, not the canvas size.
		ds_panel.setPreferredSize(new Dimension(530, 385));
		ds_panel.setMaximumSize(new Dimension(530, 385));
		main_design_panel.setVisible(true);
		app.ds.setVisible(true);
		ds_panel.setVisible(true);
		panel1.setVisible(true);

		pfiller = new JPanel();
		pfiller.setBackground(Color.black);
		pfiller.setPreferredSize(new Dimension(1, 1));
		pfiller.setMaximumSize(new Dimension(1, 1));

		// Play screen panel
		ps_panel = new JPanel();
		ps_panel.setBackground(Color.black);
		// The play canvas is centred across the width and kept 20 px below the top.
		ps_panel.setLayout(new FlowLayout(FlowLayout.CENTER, 0, 20));
		ps_panel.add(app.ps);
		app.ps.setPreferredSize(new Dimension(app.wt, app.ht));
		app.ps.setMaximumSize(new Dimension(app.wt, app.ht));
		ps_panel.setPreferredSize(new Dimension(600, 385));
		ps_panel.setMaximumSize(new Dimension(600, 385));
		scrollPane2 = new JScrollPane(ps_panel)
		{
			public Insets getInsets()
			{
				// Unlike the design pane, this pane adds 5 px margins on the left and right.
				return new Insets(3, 5, 0, 5);
			}
		};
		scrollPane2.setOpaque(false);
		scrollPane2.setViewportBorder(app.empty_border);
		scrollPane2.setBorder(app.empty_border);
		ps_panel.setVisible(true);
		app.ps.setVisible(true);
		app.ps.repaint();
		but3.setVisible(true);
		panel3.setVisible(true);
		pfiller.setVisible(true);
		main_play_panel.add(scrollPane2, BorderLayout.CENTER);
		main_play_panel.add(panel3, BorderLayout.SOUTH);
		setVisible(true);
	}

	// Panels and scroll panes of the tabs
	JPanel panel1, panel2, panel3, ps_panel, ds_panel, filler, north_filler;
	JPanel dfiller, pfiller, fill, fill2, main_play_panel, main_design_panel;
	JPanel tab_filler;
	JScrollPane scrollPane, scrollPane2;
	
}
