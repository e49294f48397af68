import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

//shows the tool tip of the button under the pointer in the status line
class tool_tip_listen implements ActionListener
{
	array app;

	public tool_tip_listen(array source) {

        super();
        app = source;
    }

    // cursor_listen hands the tip over as the timer's command.
    public void actionPerformed(ActionEvent e)
    {
		app.statusField.setText(e.getActionCommand());
		app.tip_timer.stop();
    }
}
