/*
 * Forwards every play action to ps.playAnimation, without checking the event's command.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class play_listen implements ActionListener
{
	array app;

	
    //Scanner for play_listen
    //-----------------------------------
    public play_listen(array source) {
 
        super();
        app = source;
        
    }
    
    public void actionPerformed(ActionEvent e)
    {
		app.ps.playAnimation();
    }


}
