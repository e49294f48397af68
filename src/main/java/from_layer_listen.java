/*
 * Maps the chosen combo box entry 0, 1 or 2 to the text "1", "2" or "3" in app.cp.from_val. Any
 * other index leaves from_val unchanged.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;

class from_layer_listen implements ActionListener
{
    array app;
    
    public from_layer_listen(array app)
    {
        this.app = app;
    }
    
    public void actionPerformed(ActionEvent e)
    { 
        
        int index = ((JComboBox)e.getSource()).getSelectedIndex();
               
        if (index == 0)
        {
            app.cp.from_val = "1";
        }
        else if (index == 1)
        {
            app.cp.from_val = "2";
        }               
        else if (index == 2)
        {
            app.cp.from_val = "3";
        }  
               
    }// action event method ends
    
}
