/*
 * Copies the combo box choice into the app's bulb size, colour set and bulb index, always
 * together.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;

class bulb_size_listen implements ActionListener {

	array app;
	public bulb_size_listen(array app) {
		this.app=app;
	} 

    public void actionPerformed(ActionEvent ae) {
		
		JComboBox cb = (JComboBox)ae.getSource(); 
		 int inp = cb.getSelectedIndex(); 
		// Index 0 gives size 13, 1 gives 9 and 2 gives 5; any other index, such as -1 with no
		// selection, changes nothing.
		if(inp==0){
			 app.bulb_size=13;	
			app.ibulbs=app.colrs.blb1_cols;
	 app.bulb_idx=0;
		}
		else if(inp==1){
			app.bulb_size=9;
			app.ibulbs=app.colrs.blb2_cols;
	 app.bulb_idx=1;
		}
		else if(inp==2){
			app.bulb_size=5;
			app.ibulbs=app.colrs.blb3_cols;
	 app.bulb_idx=2;
		}

    } 
}
