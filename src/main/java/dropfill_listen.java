import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

//dropper and fill toggles of the colour palette
class dropfill_listen implements ActionListener
{
	array app;

	public dropfill_listen(array source) {

        super();
        app = source;
    }

    public void actionPerformed(ActionEvent e)
    {
		app.toggle_offs(e.getActionCommand());
		app.requestFocus();
    }
}
