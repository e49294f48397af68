/*
 * Timer listener whose action handler does nothing; it only stores a reference to the application
 * object.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class move_pnts_timer_listen implements ActionListener
{
	array app;

	
    //Scanner for move_pnts_timer
    //-----------------------------------
    public move_pnts_timer_listen(array source) {

        super();
        app = source;
        
    }
    
    public void actionPerformed(ActionEvent e)
    {
    	
	}


}
