/*
 * Maps the pen-size combo index to ds.pen_size values 1, 2, 3.5 and 5. pen2 is set true for every
 * size above 1.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;

class pensize_listen implements ActionListener
{
	array app;
	
	 public pensize_listen(array source) {

        super();
        
        app = source;
    }
    public void actionPerformed(ActionEvent e) 
    {
    	 JComboBox cb = (JComboBox)e.getSource();
        int pen_cb_new_val = cb.getSelectedIndex();
        if (pen_cb_new_val == 0)
        {
			// Index 0 changes nothing when toolpal is still null.
			if (app.toolpal != null)
			{
				app.toolpal.pen2 = false;
				//Set new sizes
				app.ds.pen_size = 1;
			}
		}
		else if (pen_cb_new_val == 1)
		{
			app.toolpal.pen2 = true;
				//Set new sizes
			app.ds.pen_size = 2;
		}
		else if (pen_cb_new_val == 2)
		{
			app.toolpal.pen2 = true;
				//Set new sizes
			app.ds.pen_size = 3.5;
		}
		else if (pen_cb_new_val == 3)
		{
			app.toolpal.pen2 = true;
			//Set new sizes
			app.ds.pen_size = 5;
		}
    }
}
