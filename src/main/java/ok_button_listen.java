/*
 * Handles the Ok and Cancel buttons of the shared dialog, choosing what to do from dia.id. Ok
 * either records a result that the code which opened the dialog then reads (copy_ok, resize_ok
 * with row and column counts, stored preferences) or runs the action directly. For "exit", Ok
 * saves when frames exist and then quits, while Cancel quits without saving.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ok_button_listen implements ActionListener
{
	array app;

	
    public ok_button_listen(array source) {

        super();
        app = source;
        
    }
    public void actionPerformed(ActionEvent e)
    {
    	String eventStr = e.getActionCommand();
    	if (eventStr.equals("Ok")) 
		{
			if (app.dia.id == "copy")
			{
				app.cp.copy_ok = true;
				app.dia.dialog.dispose();
			}
			else if (app.dia.id == "type")
			{
				// Empty text does nothing, and the dialog stays open.
				if (!app.typ.text_input_field.getText().equals(""))
			  	{
			  		app.typ.typef();
			  	}
			}
			else if (app.dia.id == "ssize")
			{
				// resize_ok is set after parsing, so text that is not a number throws with the
				// flag still false.
				app.ss.rows_int = Integer.parseInt(app.ss.row_text.getText());
				// A non-numeric entry throws before resize_ok is set, so the screen is not
				// rebuilt.
				app.ss.cols_int = Integer.parseInt(app.ss.col_text.getText());
				app.ss.resize_ok = true;
				// num_rows and num_cols are updated here, before make_screen runs back in
				// menu_listen.
				app.num_rows = app.ss.rows_int;
				app.num_cols = app.ss.cols_int;
				app.dia.dialog.dispose();
			}
			else if (app.dia.id == "prefs")
			{
				app.prf.store_pref();
				app.dia.dialog.dispose();
			}
			else if (app.dia.id == "goto_frame")
			{
				// The goto_frame dialog is not disposed in this branch.
				app.gotof.gotof();
				
			}
			else if (app.dia.id == "exit")
			{
				app.dia.dialog.dispose();
			    //Save all files first
			    if (app.ds.totf > 0)
			    {
				    // The save runs synchronously on the event thread, so the exit waits for it to
				    // finish.
				    app.in_out.savefile();
	
				    app.requestFocus();
				}
				System.exit(0);
			}
			
			
			app.requestFocus();
		}
		else if (eventStr.equals("Cancel")) 
		{
			if (app.dia.id == "copy")
			{
				app.cp.copy_ok = false;
			}
			else if (app.dia.id == "ssize")
			{
				// put back the point size the dialog opened with (sizes 13, 9, 5 are indexes 0, 1, 2)
				app.ss.bulb_size_combo.setSelectedIndex((13 - app.old_bulb_size) / 4);
			}
			else if (app.dia.id == "prefs")
			{
				
			}
			else if (app.dia.id == "exit") System.exit(0);
			// Every Cancel that reaches this line disposes the dialog; for "exit", System.exit has
			// already ended the program.
			app.dia.dialog.dispose();
			app.requestFocus();
		}
    }

}
