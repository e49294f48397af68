/*
 * Turns a combo box choice into a layer value for app.cp.to_val, storing "1", "2" or "3" for
 * indexes 0, 1 or 2.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;

class to_layer_listen implements ActionListener
{
	
	array app;
	public to_layer_listen(array a)
	{
		// Pass array ref.
		app = a;
	}	
	
	public void actionPerformed(ActionEvent e)
	{
		JComboBox cb = (JComboBox) e.getSource();
	    int selected = cb.getSelectedIndex();
		// Any other index, such as -1 when nothing is selected, leaves to_val unchanged.
		if (selected == 0)
			app.cp.to_val = "1";
		else if (selected == 1)
			app.cp.to_val = "2";
		else if (selected == 2)
			app.cp.to_val = "3";	
	}
}
