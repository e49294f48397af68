/*
 * Compares the pressed button's command, which make_dialog sets to its label, with app.cnf.first,
 * and then closes that dialog.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class confirm_listen implements ActionListener
{
    array app;

    public confirm_listen(array app)
    {
        this.app = app;
    }

    public void actionPerformed(ActionEvent e)
    {
        if (e.getActionCommand().equals(app.cnf.first))
        {
            app.cnf.conf_choice = 0;
        }
        else
        {
            app.cnf.conf_choice = 1;
        }
        app.cnf.dialog.dispose();
    }

}
