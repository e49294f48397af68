import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;

class palette_listen implements ActionListener
{
	array app;
	
	 public palette_listen(array source) {

        super();
        
        app = source;
    }
    public void actionPerformed(ActionEvent e) 
    {
    	//Get new color's button
		int new_col = Integer.parseInt(e.getActionCommand());
		
		// The command is the palette button's index. pal_col_val maps it to an index into
		// colrs.cols, and cval and bgcol store that index, not a Color.
		int color_index = app.colpal.pal_col_val[new_col];
    	
    	//Get color from colrs.cols
    	Color get_col = (Color)app.colrs.cols.elementAt(color_index);
    	
    	//Test to see if this
    	//changes the current fg color or the 
    	//stage bg color
		if (app.colpal.cur_selected == true)
		{
			//Convert this to an ImageIcon
			ImageIcon tempIcon = app.colrs.chg_cur_col(get_col);
			
			// While the eraser is selected, the new colour goes to prev_cval, so the eraser keeps
			// painting the background.
			app.colpal.cur_col_button.setIcon(tempIcon);
			
				//Now change app.ds.cval based on 
				//index in cols of color selected
				if ( (app.toolpal.bt_eraser.getModel().isSelected() == false) )
				app.ds.cval = color_index;
				else app.ds.prev_cval = color_index;
				
		}
		else //Change both the Stage panel and color button
		{
			//Convert this to an ImageIcon
			ImageIcon tempIcon = app.colrs.chg_cur_bg_col(get_col);
			
			app.colpal.cur_bg_button.setIcon(tempIcon);
			//Set all bulbs to the bg color
			app.ds.bgcol = color_index;
			// A background change overwrites every bulb in designb, which wipes the drawing of the
			// current frame.
			for (int i=0;i < app.num_bulbs;i++)
			{
				app.ds.designb[i].col = app.ds.bgcol;
			}
			//Change eraser color to bg
			if ( (app.toolpal.bt_eraser.getModel().isSelected() == true) )
				app.ds.cval = app.ds.bgcol;
			app.ds.update();
			app.ds.repaint();
			
		}
		app.requestFocus();
    	
    }
}
