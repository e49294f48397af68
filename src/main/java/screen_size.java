/*
 * Builds and maintains the bulb grid of the screen. make_screen derives the screen size and
 * per-bulb tables on app from num_cols, num_rows and bulb_size. ds_screen_update rescales the
 * points of every stored frame from old_bulb_size to bulb_size, and ss_dialogf builds the setup
 * panel with width, height and point-size inputs. All three work only through state held on app:
 * make_screen needs the column, row and size values set first, and ds_screen_update needs
 * old_bulb_size to hold the previous size, since it divides by it.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Iterator;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

//store objects that define the x,y screen positions
class screen_size {
/**
 * Shared application object whose fields these methods read and overwrite.
 */
array app;

int rows_int;
int cols_int;
/**
 * Kept as fields so the width and height inputs outlive ss_dialogf.
 */
JTextField row_text;
JTextField col_text;

JOptionPane optionPane;
JDialog dialog;
JPanel row_panel;
JPanel col_panel;
JPanel bulb_size_panel;
JPanel dialog_panel;
JPanel main_panel;
JLabel n_rows;
JLabel n_cols;
JLabel b_size;

Border border1;
Border border2;
JButton bt_ok;
JButton bt_cancel;
JComboBox bulb_size_combo;

/**
 * Scratch iterator and frame reused by every pass of ds_screen_update; each rescaled frame gets a
 * fresh temp_pnts.
 */
Iterator it;
frame_obj temp_pnts;
boolean resize_ok=false;

//constructor
public screen_size(array passed_app) {
 app=passed_app;
}//end constructor

public void make_screen() {
              // Totals come first: bulb count and pixel size. With 3 columns, 2 rows and bulb_size
              // 10 this gives 6 bulbs on a 30 by 20 pixel screen.
              app.num_bulbs=app.num_cols*app.num_rows;
              app.wt=app.num_cols*app.bulb_size;
              app.ht=app.num_rows*app.bulb_size;

              int x0 = 0;
              int y0 = 0;
              int cx0 = 0;
              int cy0 = 0;
              // Every table is reallocated at the new bulb count, replacing the old arrays.
              app.pnt = new Point[app.num_bulbs];
              app.cordpnt = new Point[app.num_bulbs];
              app.rec = new Rectangle[app.num_bulbs];
              app.srec = new Rectangle(x0,y0,app.wt,app.ht);
              app.cordsrec = new Rectangle(x0,y0,app.num_cols,app.num_rows);
              app.xpos = new int[app.num_bulbs];
              app.ypos = new int[app.num_bulbs];
              app.cordxpos = new int[app.num_bulbs];
              app.cordypos = new int[app.num_bulbs];
    	      //create the table of bulb positions in app.xpos,app.ypos
	          int x=x0;
	          int y=y0;
	          int cx=cx0;
	          int cy=cy0;
              int index=0;
              // Fills the tables row by row, so index equals row*num_cols+col, with pixel
              // coordinates stepping by bulb_size and cord coordinates by one. In the 3 by 2
              // example, index 4 is row 1, column 1: pixel (10,10), cord (1,1), and a 10 by 10
              // rectangle at (10,10).
              for (int i=0;i<app.num_rows;i++){
	            for (int j=0;j<app.num_cols;j++){
	                app.xpos[index]=x;
	                app.ypos[index]=y;
	                app.cordxpos[index]=cx;
	                app.cordypos[index]=cy;
	                app.pnt[index]=new Point(app.xpos[index],app.ypos[index]);
	                app.rec[index]=new Rectangle(app.xpos[index],app.ypos[index],app.bulb_size,app.bulb_size);
	                app.cordpnt[index]=new Point(app.cordxpos[index],app.cordypos[index]);
	                x=x+app.bulb_size;
                    cx++;
	                index++;
                  }//for
                // Back to the left edge and down one row.
                x=x0;
                y=y+app.bulb_size;
                cx=cx0;
                cy++;
               }//for
}//end make_screen


public void ds_screen_update() {
//update d_screen when the screen size changes
 for(int f=0; f<app.ds.totf; ++f) {
   // Three layers per frame; a layer is skipped when its fcnt is zero, and a frame with no points
   // keeps its old object.
   for (int o=0; o<3; ++o) {
     if(app.ds.opnts[o].fcnt> 0) {
       frame_obj lframe_obj=(frame_obj)(app.ds.opnts[o].frm).elementAt(f);
       if(lframe_obj.pcnt>0) {
         temp_pnts=new frame_obj(app);
         temp_pnts.takn=true;
         temp_pnts.pcnt=0;
         it=lframe_obj.pnt.keySet().iterator();
         it=lframe_obj.pnt.values().iterator();
         while (it.hasNext()) {
           lpoints llpoints=(lpoints)it.next();
           // Integer division comes first, so each coordinate snaps to the old grid before
           // scaling: with old size 10 and new size 6, x 37 gives 37/10=3, then 18. An
           // old_bulb_size of zero throws ArithmeticException.
           int x=llpoints.p.x/app.old_bulb_size*app.bulb_size;
           int y=llpoints.p.y/app.old_bulb_size*app.bulb_size;
           Point point=new Point(x,y);
           // Each rescaled point goes with its colour to tran2f on the new frame, which then
           // replaces the original at position f in the layer's frame list, so the source frame is
           // not changed while it is being iterated.
           temp_pnts.tran2f(point,llpoints.col);
           point=null;
         }//while more points
         app.ds.opnts[o].frm.setElementAt(temp_pnts,f);
       }//if
     }//if frame is on this layer
   }//for all layers
 }//for all frames

}

public void ss_dialogf(){
//setup the GUI
  //construct a panel to contain the message part of dialog box
  col_panel=new JPanel() {
 	 // Each row panel gets its own left inset (59, 56, 78), shifting each label and field pair by
 	 // a different amount.
 	 public Insets getInsets(){
    	return new Insets(0,59,0,0);
       }
    };
	col_panel.setOpaque(false);
	col_panel.setLayout(new BoxLayout(col_panel,BoxLayout.X_AXIS));
 	col_panel.setAlignmentX(col_panel.LEFT_ALIGNMENT);

  	n_cols=new JLabel("Screen Width:");
	n_cols.setOpaque(false);
	n_cols.setFont(new Font("SansSerif",Font.PLAIN,13));
    n_cols.setHorizontalAlignment(SwingConstants.LEFT);
	// The fields start with the current column and row counts.
	col_text=new JTextField(String.valueOf(app.num_cols));
	col_text.setOpaque(true);
	col_text.setBackground(Color.white);
	col_panel.add(n_cols);
	col_panel.add(Box.createHorizontalStrut(8));
	col_panel.add(col_text);
	col_text.setPreferredSize(new Dimension(40,24));
	col_text.setMaximumSize(new Dimension(40,24));

    row_panel=new JPanel() {
 	 public Insets getInsets(){
    	return new Insets(0,56,0,0);
       }
    };
	row_panel.setOpaque(false);
	row_panel.setLayout(new BoxLayout(row_panel,BoxLayout.X_AXIS));
 	row_panel.setAlignmentX(row_panel.LEFT_ALIGNMENT);

	n_rows=new JLabel("Screen Height:");
	n_rows.setOpaque(false);
	n_rows.setFont(new Font("SansSerif",Font.PLAIN,13));
    n_rows.setHorizontalAlignment(SwingConstants.LEFT);
	row_text=new JTextField(String.valueOf(app.num_rows));
	row_text.setOpaque(true);
	row_text.setBackground(Color.white);

	row_panel.add(n_rows);
	row_panel.add(Box.createHorizontalStrut(8));
	row_panel.add(row_text);
	row_text.setPreferredSize(new Dimension(40,24));
	row_text.setMaximumSize(new Dimension(40,24));

    bulb_size_panel=new JPanel() {
 	 public Insets getInsets(){
    	return new Insets(0,78,0,0);
       }
    };
	bulb_size_panel.setOpaque(false);
	bulb_size_panel.setLayout(new BoxLayout(bulb_size_panel,BoxLayout.X_AXIS));
	bulb_size_panel.setAlignmentX(bulb_size_panel.LEFT_ALIGNMENT);

	b_size=new JLabel("Point Size:");
	b_size.setOpaque(false);
	b_size.setFont(new Font("SansSerif",Font.PLAIN,13));
    b_size.setHorizontalAlignment(SwingConstants.LEFT);
	// The listener is attached before the sizes are inserted and app.bulb_idx is selected, so it
	// is already in place for the initial selection as well as for later changes.
	bulb_size_combo=new JComboBox(new DefaultComboBoxModel());
	bulb_size_combo.setOpaque(false);
	bulb_size_combo.setFont(new Font("SansSerif",Font.PLAIN,13));
    bulb_size_combo.addActionListener(app.bulb_size_listn);

	bulb_size_panel.add(b_size);
	bulb_size_panel.add(Box.createHorizontalStrut(8));
	bulb_size_panel.add(bulb_size_combo);
	bulb_size_combo.setPreferredSize(new Dimension(90,30));
	bulb_size_combo.setMaximumSize(new Dimension(90,30));
   	// Index order is large, medium, small; app.bulb_idx must be from -1 to 2, or setSelectedIndex
   	// throws IllegalArgumentException.
   	bulb_size_combo.insertItemAt(" large",0);
   	bulb_size_combo.insertItemAt(" medium",1);
   	bulb_size_combo.insertItemAt(" small",2);
	bulb_size_combo.setSelectedIndex(app.bulb_idx);

	main_panel=new JPanel();
	main_panel.setOpaque(false);
	main_panel.setLayout(new BoxLayout(main_panel,BoxLayout.Y_AXIS));
	main_panel.setAlignmentX(main_panel.LEFT_ALIGNMENT);
	main_panel.setAlignmentY(main_panel.TOP_ALIGNMENT);
	main_panel.add(col_panel);
	main_panel.add(Box.createVerticalStrut(5));
	main_panel.add(row_panel);
	main_panel.add(Box.createVerticalStrut(5));
	main_panel.add(bulb_size_panel);

	// Each row is held to 280 by 30 to fit the 280-pixel-wide dialog opened below.
	row_panel.setPreferredSize(new Dimension(280,30));
	row_panel.setMaximumSize(new Dimension(280,30));
	col_panel.setPreferredSize(new Dimension(280,30));
	col_panel.setMaximumSize(new Dimension(280,30));
	bulb_size_panel.setPreferredSize(new Dimension(280,30));
	bulb_size_panel.setMaximumSize(new Dimension(280,30));

  	// The panel is handed to app.dia under the key ssize, and focus moves to the height field
  	// afterwards.
  	app.dia.open_dialog("ssize","Screen Setup",main_panel,280,150);

  	row_text.requestFocus();
 }




}//end screen_size
