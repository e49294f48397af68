/*
 * Builds the frame-control strip from two groups: Previous/Next, and Frames, which holds the
 * position label, the frame slider and the duplicate, insert and delete buttons. Every button
 * sends its action command to the shared app.button_listn and also uses app.cursor_listn. The
 * command strings set here must match the ones that listener tests. Each group is a transparent
 * panel with a titled border and fixed sizes, and the groups sit side by side in one horizontal
 * box.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Insets;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

public class buttons2 extends JPanel {

	array app;

	ImageIcon iprev;
	ImageIcon inext;
	ImageIcon iduplicate;
	ImageIcon iinsert;
	ImageIcon idelete;

	JButton bt_prev;
	JButton bt_next;
	JButton bt_duplicate;
	JButton bt_delete;
	JButton bt_insert;

	JLabel cur_label;
	JSlider slide_frames;

	JToolBar toolBar = new JToolBar(SwingConstants.VERTICAL);


	boolean frame_slide_mv=true; // for disabling slider action listener

	public buttons2(final array app) {

		super();
		this.app=app;

		iprev=app.getim2(1,"iprev");
		inext=app.getim2(1,"inext");
		iduplicate=app.getim2(1,"icopy");
		iinsert=app.getim2(1,"iinsert");
		idelete=app.getim2(1,"idelete");


		setLayout(new FlowLayout(FlowLayout.LEFT,0,0));
	       setOpaque(false);


		// Overriding getInsets replaces the border's insets for layout, giving 12 top, 15 left and
		// 10 right.
		JPanel pr=new JPanel() {
			public Insets getInsets() {
				return(new Insets(12,15,0,10));
			}
		};
		pr.setOpaque(false);
		pr.setLayout(new BoxLayout(pr,BoxLayout.X_AXIS));

	pr.setBorder(new TitledBorder(app.gray_border," Previous, Next ",TitledBorder.LEFT,TitledBorder.TOP,new Font("SansSerif", Font.PLAIN, 13),Color.black));

		//prev
		bt_prev=new JButton(iprev);
		bt_prev.setOpaque(false);
		// prev and next are the commands button_listen maps to app.prevf and app.nextf.
		bt_prev.setActionCommand("prev");
		bt_prev.addActionListener(app.button_listn);
		bt_prev.addMouseListener(app.cursor_listn);

		pr.add(bt_prev);
			// Both arrow buttons share this 38 by 30 size; equal preferred and maximum sizes keep
			// BoxLayout from stretching them.
			int w1=38;
			int h1=30;

		bt_prev.setPreferredSize(new Dimension(w1,h1));
		bt_prev.setMaximumSize(new Dimension(w1,h1));

		pr.add(Box.createHorizontalStrut(13));

		//next
		bt_next=new JButton(inext);
		bt_next.setOpaque(false);
		bt_next.setActionCommand("next");
		bt_next.addActionListener(app.button_listn);
		bt_next.addMouseListener(app.cursor_listn);

		pr.add(bt_next);

			bt_next.setPreferredSize(new Dimension(w1,h1));
			bt_next.setMaximumSize(new Dimension(w1,h1));



		int w2=120;
		int h2=64;

		// The group is fixed at 120 by 64, the same height as the Frames group.
		pr.setPreferredSize(new Dimension(w2,h2));
		pr.setMaximumSize(new Dimension(w2,h2));


		/****************************frames****************************************************/

		JPanel pr1=new  JPanel() {
			public Insets getInsets() {
				return(new Insets(12,10,0,10));
			}
		};
		pr1.setOpaque(false);
		pr1.setLayout(new BoxLayout(pr1,BoxLayout.X_AXIS));
		pr1.setBorder(new TitledBorder(app.gray_border," Frames ",TitledBorder.LEFT,TitledBorder.TOP,new Font("SansSerif", Font.PLAIN, 13),Color.black));

		JPanel pr1_1=new  JPanel() {
			public Insets getInsets() {
				return(new Insets(2,00,00,00));
			}
		};
		pr1_1.setOpaque(false);
		pr1_1.setBorder(app.gray_border);
		pr1_1.setLayout(new BoxLayout(pr1_1,BoxLayout.PAGE_AXIS));
	
		// The label starts at 1 of 1; button_listen rewrites it as position of total after inserts
		// and deletes.
		cur_label=new JLabel("1 of 1",SwingConstants.CENTER);
		cur_label.setAlignmentX(JComponent.CENTER_ALIGNMENT);
		cur_label.setAlignmentY(JComponent.CENTER_ALIGNMENT);

		cur_label.setOpaque(false);
		cur_label.setFont(new Font("SansSerif", Font.PLAIN, 13));
		pr1_1.add(cur_label);

			cur_label.setPreferredSize(new Dimension(86,28));
			cur_label.setMaximumSize(new Dimension(86,28));

			// The wrapper is 4 wider and 2 taller than the 86 by 28 label it holds.
			pr1_1.setPreferredSize(new Dimension(90,30));
			pr1_1.setMaximumSize(new Dimension(90,30));

		JPanel pr1_2=new  JPanel() {
			public Insets getInsets() {
				return(new Insets(0,5,0,5));
			}
		};
		pr1_2.setOpaque(false);
		// Range 1 to 1 with value 1 matches the one-frame label. button_listen widens the maximum
		// to totf and moves the value. While it does so, it mutes frame_slide_listn through
		// frame_slide_mv.
		slide_frames=new JSlider(JSlider.HORIZONTAL,1,1,1);

		slide_frames.setOpaque(false);
		slide_frames.addChangeListener(app.frame_slide_listn);
		slide_frames.setPaintTicks(true);
		slide_frames.setPaintLabels(false);
		slide_frames.setSnapToTicks(true);
		slide_frames.addMouseListener(app.cursor_listn);


		pr1_2.add(slide_frames);
			int w3=250;
			int h3=29;

			slide_frames.setPreferredSize(new Dimension(w3,h3));
			slide_frames.setMaximumSize(new Dimension(w3,h3));

			// The slider's wrapper adds 15 by 7 to 250 by 29, giving 265 by 36.
			pr1_2.setPreferredSize(new Dimension((w3+15),(h3+7)));
			pr1_2.setMaximumSize(new Dimension((w3+15),(h3+7)));


		JPanel pr1_3=new JPanel() {
			public Insets getInsets() {
				return(new Insets(0,0,0,0));
			}
		};

		pr1_3.setOpaque(false);

		// The anonymous subclasses give each icon button a 1-pixel top inset and none elsewhere,
		// inside a 36 by 28 size.
		bt_duplicate=new JButton(iduplicate) {
			public Insets getInsets() {
				return(new Insets(1,0,0,0));
			}
		};
		bt_duplicate.setOpaque(false);
		bt_duplicate.setHorizontalAlignment(JButton.CENTER);
		// duplicate, insert and del are matched by button_listen; del also asks for confirmation
		// when app.g_delete is set.
		bt_duplicate.setActionCommand("duplicate");
		bt_duplicate.addActionListener(app.button_listn);
		bt_duplicate.addMouseListener(app.cursor_listn);

		pr1_3.add(bt_duplicate);

			bt_duplicate.setPreferredSize(new Dimension(36,28));
			bt_duplicate.setMaximumSize(new Dimension(36,28));


		bt_insert=new JButton(iinsert) {
			public Insets getInsets() {
				return(new Insets(1,0,0,0));
			}
		};
		bt_insert.setOpaque(false);
		bt_insert.setHorizontalAlignment(JButton.CENTER);
		bt_insert.setActionCommand("insert");
		bt_insert.addActionListener(app.button_listn);
		bt_insert.addMouseListener(app.cursor_listn);

		pr1_3.add(bt_insert);

			bt_insert.setPreferredSize(new Dimension(36,28));
			bt_insert.setMaximumSize(new Dimension(36,28));

		bt_delete=new JButton(idelete){
			public Insets getInsets() {
				return(new Insets(1,0,0,0));
			}
		};

		bt_delete.setOpaque(false);
		bt_delete.setHorizontalAlignment(JButton.CENTER);
		bt_delete.setActionCommand("del");
		bt_delete.addActionListener(app.button_listn);
		bt_delete.addMouseListener(app.cursor_listn);

		pr1_3.add(bt_delete);

			bt_delete.setPreferredSize(new Dimension(36,28));
			bt_delete.setMaximumSize(new Dimension(36,28));



		pr1.add(Box.createHorizontalStrut(5));
		pr1.add(pr1_1);
		pr1.add(Box.createHorizontalStrut(20));
		pr1.add(pr1_2);

		// The three edit buttons sit in their own non-floating vertical toolbar at the right end
		// of the Frames group.
		JToolBar toolBar2 = new JToolBar(SwingConstants.VERTICAL);
		toolBar2.setFloatable(false);
		toolBar2.add(pr1_3);
		toolBar2.setOpaque(false);

		pr1.add(Box.createHorizontalStrut(15));
		pr1.add(toolBar2);


			int w4=540;
			int h4=64;

			// Derived from w4: 540 minus 385 gives 155 wide and 64 minus 18 gives 46 high, enough
			// width for the three 36-pixel buttons.
			toolBar2.setPreferredSize(new Dimension((w4-385),(h4-18)));
			toolBar2.setMaximumSize(new Dimension((w4-385),(h4-18)));

			// The Frames group is 544 by 64.
			pr1.setPreferredSize(new Dimension(w4+4,h4));
			pr1.setMaximumSize(new Dimension(w4+4,h4));

		/**********************************main panel add************************************************/
		JPanel pr2=new  JPanel();
		pr2.setOpaque(false);

		pr2.setLayout(new BoxLayout(pr2,BoxLayout.X_AXIS));

		pr2.add(Box.createHorizontalStrut(3));
		pr2.add(pr);
		pr2.add(Box.createHorizontalStrut(10));
		pr2.add(pr1);
		pr2.add(Box.createHorizontalStrut(0));


		add(pr2);

		// The row is fixed at 540 plus 120 plus 20, that is 680 by 64.
		pr2.setPreferredSize(new Dimension(w4+w2+20,h2));
		pr2.setMaximumSize(new Dimension(w4+w2+20,h2));



	}

}
