import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

//Class to implement tool listeners
class tool_listen implements ActionListener 
{
	//Defined in array constructor
	array app;
	public tool_listen(array a)
	{
		//Pass array ref. 
		app = a; 
	}
  /**
   * The action is chosen by the button's command string, and every path ends by giving focus back
   * to app.
   */
  public void actionPerformed(ActionEvent e)
  {
	  //Action command (button click event)
	  String act = e.getActionCommand();
	  
	  //Move (drag) the pnt in selected layer around the screen
	  if (act.equals("move"))
	  {
		  app.toggle_offs(act);
	      //Switch move mode on
		  if (!app.toolpal.move)
		  {
		      app.toolpal.move = true;
		      app.requestFocus();
		  }
	  }
	  //Scale (size) the pnt in selected layer
	  else if (act.equals("scale"))
	  {
		  app.toggle_offs(act);
		  app.ds.opnts[app.ds.anim_obj_num].scale(app.ds.fnum);
		  // Scale and spin act once on the current frame, then clear their button so they behave
		  // as one-shot actions.
		  app.toolpal.bt_scale.setSelected(false);
	  }
	  //Spin (rotate) the selected Spread pnt
	  else if (act.equals("spin"))
      {
		  app.toggle_offs(act);
		  app.cnf.conf_choice = 1;
		  //Rotate the points of the active layer for the current frame
		  app.ds.opnts[app.ds.anim_obj_num].rotb(app.ds.fnum);
		  app.toolpal.bt_spin.setSelected(false);
      }
	  else if (act.equals("free"))
	  {
		  app.toggle_offs(act);
		  app.toolpal.draw_free = true;
	  }
	  else if (act.equals("line"))
	  {
		  app.toggle_offs(act);
		  app.toolpal.draw_line = true;
	  }
	  else if (act.equals("rect"))
	  {
		  app.toggle_offs(act);
		  app.toolpal.draw_rect = true;
	  }
	  else if (act.equals("circle"))
	  {
		  app.toggle_offs(act);
		  app.toolpal.draw_circle = true;
	  } 
	  else if (act.equals("type"))
	  {
        //GUI dialog to select type options
          if (!app.typ.fonts_loaded)
          {
        	  // Fonts load on a separate thread so the event thread stays responsive. The type
        	  // dialog opens only after loading finishes.
        	  Thread t = new Thread(new Runnable()
        			  {
        		  			public void run()
        		  			{
        		  			//Get fonts - faster performance with threaded load
          	        		//to preserve ui performance
        		  			app.typ.fonts = app.typ.get_sys_fonts();
        		  			app.toggle_offs("type");
        		  			app.toolpal.bt_type.setSelected(false);
        		  			app.typ.type_dialogf();
        		  			}								
        			  }
        	  		);                  	 
                  //Set the progress dialog running
              if(app.alt_key_pressed && !app.typ.fonts_loaded) 
            	  app.wprogress.show_progress("Loading Available Fonts");
              //Initiate the font loading thread
              t.start();	                
          }
          else
          {
        	app.toggle_offs("type");
  			app.toolpal.bt_type.setSelected(false);
        	app.typ.type_dialogf();
          }
      }
	  else if (act.equals("eraser"))
	  {
		  //Take screens back to BG color
		  if (app.alt_key_pressed)
		  {
			  // Meta plus eraser resets every bulb to the background colour, redrawing only bulbs
			  // that differ. It then clears the layer's points and keeps the eraser selected.
			  for (int i = 0; i < app.num_bulbs; i++)
			  {
				  if (app.ds.designb[i].col != app.ds.bgcol)
				  {
					  //Set the bulb bg to match game bg
					  app.ds.designb[i].col = app.ds.bgcol;
					  //Update individual bulb on the canvas. See DrawSurface.drawb method
					  app.ds.drawb(app.ds.anim_obj_num, i, app.ds.designb[i].col);
				  }
			  }
			  //Update the Points array
			  app.ds.opnts[app.ds.anim_obj_num].del_pnts();
			  //Keep eraser toggled
			  app.current_button.setSelected(true);
		  }
		  else
		  {
			  //Selected the Eraser
			  app.toggle_offs(act);
			  // The drawing colour is saved only when it differs from the background. This stops
			  // repeated eraser clicks from overwriting prev_cval with the background colour.
			  if (app.ds.cval != app.ds.bgcol)
			  {
				  app.ds.prev_cval = app.ds.cval;
				  app.ds.cval = app.ds.bgcol;
				  	  
			  }		  	
		  }
	  }
	  else if (act.equals("merge"))
	  {
		  //Flatten the layers
		  if (array.g_merge)
		  {
			  //GUI dialog for user to verify merging of all layers
			  app.cnf.conf_dialogf("merge", "Merge layers?", "Yes", "No", 210, 70);
			  //Relinquish focus from the dialog
			  app.requestFocus();
		  }
		  else
			  app.cnf.conf_choice = 0;
		  //User selects this as the merge action (Yes or No)
		  if (app.cnf.conf_choice == 0)
		  {
			  //Action taken from DrawSurface class
			  //(which handles large part of merging components)
			  app.ds.flatn();
			  //Sets the active layer
			  app.ds.anim_obj_num = 0;
			  //Marks the active layer button
			  if (app.toolpal.bt_lay1.getModel().isSelected() == false)
			  {   
				  // After flattening only layer 1 stays active, so its button is marked and the
				  // side bar repainted.
				  app.toolpal.bt_lay1.setSelected(true);
				  app.tview.but1.repaint();
			  }
			  //Resets config for the repeat call
			  app.cnf.conf_choice = 1;
		  }
	  }
	  else if (act.equals("1"))
		  app.ds.anim_obj_num = 0;
	  else if (act.equals("2"))
		  app.ds.anim_obj_num = 1;
	  else if (act.equals("3"))
		  app.ds.anim_obj_num = 2;
	  
	  //Relinquish focus from button items
	  app.requestFocus();		  		  
  }
}
