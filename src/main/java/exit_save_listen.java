/*
 * Handles the Yes and No buttons of the shared dialog app.dia. For the exit dialog, Yes closes it
 * and, when frames exist, asks for a save file. If a file is chosen, it saves on a new thread
 * behind a progress display and then exits; if none is chosen, it exits at once. No on the exit
 * dialog exits without saving.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class exit_save_listen implements ActionListener
{
    array app;
    
    public exit_save_listen(array app)
    {
        this.app = app;
    }
    
   public void actionPerformed(ActionEvent e)
   {
     String ae = e.getActionCommand();
       
      
     if (ae.equals("Yes"))
     {               
         if (app.dia.id == "exit")
         {                           
            // close dialog
            app.dia.dialog.dispose();  
            
           // before we start lets ask if the user wants to save the file
            if (app.ds.totf > 0)
            {
                 
             //throw up a dialog so we can save      
                app.in_out.savefile_dialog();
                                             
                // A null file means the save dialog ended without a choice.
                if (app.in_out.file != null)
                {
                     // Saving runs off the event thread, and System.exit is called only after
                     // savefile returns.
                     Thread animate = new Thread(new Runnable()
                     {
                         public void run()
                         {        
                             app.in_out.savefile();   
                             System.exit(0);
                         }
                    });  
                    
                    // The progress display is shown before the thread starts, so it is visible
                    // while the save runs.
                    app.wprogress.show_progress("Saving Animation File");
                    animate.start();
               } 
               else
               {
                   System.exit(0);
               }
           }
        }       
              
        // Yes on any other dialog, or with no frames, only returns focus; the dialog is not
        // disposed on this branch.
        app.requestFocus();
     }
     
     else if (ae.equals("No"))
     {              
                
         // Outside the exit dialog, No just closes the dialog and returns focus.
         if (app.dia.id == "exit")
         {
            System.exit(0);                 
         }
            
         app.dia.dialog.dispose();
            
         app.requestFocus();        
     }
 
   }
    
}
