/*
 * Builds the left-side palette strip: a fixed, non-floating vertical toolbar holding a box that
 * stacks the colour palette above the tool palette, each pinned to a fixed size.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.LineBorder;

public class buttons1 extends JPanel {
	JPanel main_panel;
	JScrollPane scrollPane;

	array app;
	Border emptyborder = new EmptyBorder(0,0,0,0);
	EtchedBorder etchedborder = new EtchedBorder();
	LineBorder lineborder = new LineBorder(Color.gray);
	EtchedBorder etchedborder2 = new EtchedBorder(Color.lightGray, Color.gray);

public buttons1(array app) {
	super();	
		this.app=app;
		setOpaque(false);

		// Zero gaps keep the toolbar flush with the panel edges.
		setLayout(new FlowLayout(FlowLayout.CENTER,0,0));

	JToolBar toolBar = new JToolBar(SwingConstants.VERTICAL);
	toolBar.setFloatable(false);
	toolBar.setOpaque(false);
	
	toolBar.add(app.toolpal);

	main_panel=new JPanel();
	main_panel.setOpaque(false);
	main_panel.setLayout(new BoxLayout(main_panel,BoxLayout.Y_AXIS));//colorpal
			//toolpal 
		main_panel.add(app.colpal);
		main_panel.add(app.toolpal);

		// Equal preferred and maximum sizes stop BoxLayout from stretching the palettes; 148 plus
		// 270 leaves 42 of the 460-pixel column spare.
		app. colpal.setPreferredSize(new Dimension(76,148));
		app.colpal.setMaximumSize(new Dimension(76,148));

		app. toolpal.setPreferredSize(new Dimension(76,270));
		app.toolpal.setMaximumSize(new Dimension(76,270));


	toolBar.add(main_panel);


	add(toolBar);

	int w=76;
	int h=460; 

	// The column is 76 wide, matching both palettes.
	main_panel.setPreferredSize(new Dimension(w,h));
	main_panel.setMaximumSize(new Dimension(w,h));




}
}
