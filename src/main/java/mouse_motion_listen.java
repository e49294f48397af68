import java.awt.Point;
import java.awt.Shape;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.awt.geom.Ellipse2D;

/**
 * Handles drags on the design panel for the shape, move and pencil tools.
 */
class mouse_motion_listen implements MouseMotionListener {
	
	array app;
	int last_x = 0, last_y = 0, inc;
	boolean first_drag = true;
	
	int next_x, next_y, next_pnt_num;
    //Scanner for mouse_motion
    //-------------------------------
    public mouse_motion_listen(array source) {

        super();
        //Save this
        app = source;
        
    }

    public void mouseMoved(MouseEvent e) {
        
    }


    public void mouseDragged(MouseEvent e) {
    
		// Right-button drags are ignored unless Alt is held, and control blocks all drag
		// handling.
		if ( (!((e.getModifiers() & InputEvent.BUTTON3_MASK) == InputEvent.BUTTON3_MASK)) || (app.alt_key_pressed == true) )
		{
				if (!app.control_key_pressed)
				{
					if (app.toolpal.draw_circle)
					{
					    
					    //Dragging mouse. Draw circle.
						int x = e.getX();
						int y = e.getY();
						
						//Draw ellipse as elastic shape
						app.ds.repaint();
						
						app.ds.lastX = x;
						app.ds.lastY = y;
					}
					else if (app.toolpal.draw_rect)
					{
						//Dragging mouse. Draw rect.
					    app.ds.repaint();
					    
						int x = e.getX();
						int y = e.getY();
						
						app.ds.repaint();
						
						app.ds.lastX = x;
						app.ds.lastY = y;
					}
					else if (app.toolpal.draw_line)
					{
						//Dragging mouse. Draw S line
						
					    app.ds.repaint();
						
						int x = e.getX();
						int y = e.getY();
						
						//Draw current line path
						app.ds.repaint();
						
						app.ds.lastX = x;
						app.ds.lastY = y;
						
					}
					else if (app.toolpal.move)
					{
						//Dragging mouse. Move shape.
						if (app.alt_key_pressed) inc = 1;
						else inc = 1;
						// The shape moves one cell per event, on one axis only, after the pointer
						// travels a full bulb_size. With bulb_size 10 and last_mousex 100, x 110
						// moves it right. The other axis keeps its last step.
						if (e.getX() >= app.ds.last_mousex+app.bulb_size)
						{
							app.ds.move_x = inc;
							app.ds.last_mousex = e.getX();
							app.ds.opnts[app.ds.anim_obj_num].moveb(app.ds.move_x, app.ds.move_y);
						}
						else if (e.getX() <= app.ds.last_mousex-app.bulb_size)
						{
							app.ds.move_x = -inc;
							app.ds.last_mousex = e.getX();
							app.ds.opnts[app.ds.anim_obj_num].moveb(app.ds.move_x, app.ds.move_y);
						}
						else if (e.getY() >= app.ds.last_mousey+app.bulb_size)
						{
							app.ds.move_y = inc;
							app.ds.last_mousey = e.getY();
							app.ds.opnts[app.ds.anim_obj_num].moveb(app.ds.move_x, app.ds.move_y);
						}
						else if (e.getY() <= app.ds.last_mousey-app.bulb_size)
						{
							app.ds.move_y = -inc;
							app.ds.last_mousey = e.getY();
							app.ds.opnts[app.ds.anim_obj_num].moveb(app.ds.move_x, app.ds.move_y);
						}
						else 
						{
							app.ds.move_x = 0;
							app.ds.move_y = 0;
						}
					}
					//Otherwise must be pencil
					else if (!app.colpal.dropper_selected && !app.colpal.fill_selected)
					{
						// Pencil: finds the bulb under the pointer.
						for (int i=0;i < app.num_bulbs;i++)
						{
							if (app.rec[i].contains(e.getX(),e.getY()))
							{
								// Skips the bulb when the previous drag already painted it and it
								// already has cval.
								if ( (i != app.ds.prev_i) || (app.ds.designb[i].col != app.ds.cval) )
								{
									// Pen radius is bulb_size / 1.5 * pen_size. Bulb 12 with pen 2
									// gives radius 16, which paints every bulb whose centre lies
									// inside it.
									if (app.ds.pen_size != 1.0)
									{
										//Get cur bulb
										int t = app.bulb_size / 2;
										Point pnt = new Point(app.rec[i].x + t, app.rec[i].y + t);
										//Using cur bulb as center
										//paint a circle based on pen_size
										Shape pen_area = new Ellipse2D.Double(pnt.x - (app.bulb_size / 1.5) * app.ds.pen_size, pnt.y - (app.bulb_size / 1.5) * app.ds.pen_size, ((app.bulb_size / 1.5) * app.ds.pen_size) * 2, ((app.bulb_size / 1.5) * app.ds.pen_size) * 2);
										
										//Colorize all bulbs contained
										//in pen_area
										int j;
										for (j=0;j < app.num_bulbs;j++)
										{
											//Test for contains
											if (  (pen_area.contains(app.rec[j].x + t, app.rec[j].y + t) ) && (app.ds.designb[j].col != app.ds.cval)  ) 
											{
												app.ds.gpoint = j;
												app.ds.designb[j].col = app.ds.cval;
												app.ds.drawb(app.ds.anim_obj_num, j,app.ds.designb[j].col);
											}
										} 
									}
									else
									{
										// Single-bulb pen: paints one bulb, then ends the scan.
										app.ds.prev_i = i;
										app.ds.gpoint = i;
										app.ds.designb[i].col = app.ds.cval;
										app.ds.drawb(app.ds.anim_obj_num, i,app.ds.designb[i].col);
										//Stop after the first hit bulb
										i = app.num_bulbs;
									}
								}
						 	}
						} //for
					} //(!dropper_selected)
				} //control key not pressed
    	} //Button 3 not pressed
	}
}
