/*
 * Shows a grid of bulbs as icon images and combines three animation layers into it. Each bulb has
 * a screen point in designb and a coordinate point in cordb, paired by index. drawb records one
 * bulb colour in a layer and paints it at once. updatef resets an off-screen image to the
 * background icon, paints the current frame of each layer into it and copies it to the panel.
 * paintComponent rebuilds that image from the stored bulb colours and adds a gray preview of the
 * shape being dragged. pre_calc merges the three layers frame by frame, which calc turns into an
 * animation13 and flatn writes back into layer 0.
 */
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.util.Iterator;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

public class dscreen extends JPanel
{
    int x, y;
    int wt, ht;
    /**
     * Index into opnts of the layer that slider steps act on with nextf and prevf.
     */
    int anim_obj_num = 0;
    /**
     * Number of frames; every per-frame loop here runs from 0 to totf - 1.
     */
    int totf = 1;
    /**
     * Current frame, counted from zero; the frame label shows fnum + 1.
     */
    int fnum = 0;
    int old_fnum = 0;
    /**
     * Background colour, used as an index into app.ibulbs for the empty-bulb icon.
     */
    int bgcol = 25;
    int cval = 0;
    int prev_cval = 0;
    int pad1;
    int pad2;
    int frame_pcnt;
    int d_anim_inc = 0;
    int num_pal = 16;    
    int gpoint = 0;
    int prev_i = 0;
    int this_num_bulbs;
    int this_bulb_size;
    int move_x ;
    int move_y ;
    int org_mousex;
    int org_mousey;
    int last_mousex;
    int last_mousey;
    double pen_size = 1.0;
    int temp_cval;
    
    boolean first = true;
    boolean draw = false;
    boolean erase = false;
    boolean frame_chg = false;
        
    Rectangle rec_square;
    Rectangle rec_circle;
    Point beg_sel;
    Point prev_pnt;
    Point prev_bulb;
    Point beg_cir;
    Point end_cir;
    
    int beg_pnt_num;
    int startX;
    int startY;
    int lastX;
    int lastY;
    
    Font font1;
    Font font2;
    Point pen2_pnt;
   
    array app;
    
    ImageIcon b_icon;
    ImageIcon icon_bulbs [];
    
    /**
     * The three layers; updatef draws them in index order, so a higher layer's colour wins on a
     * shared bulb.
     */
    anim_obj opnts[] = new anim_obj[3];
    frames play_frames[];
    /**
     * Merged frames built by pre_calc, one per frame, for calc and flatn.
     */
    frame_obj calc_frames[];    
    frame_obj fobj;
    frame_obj conv_frm;
    frame_obj flat_obj;
    frame_obj temp_pnts;
    
    /**
     * designb[i] and cordb[i] describe the same bulb: its screen position and its animation
     * coordinate.
     */
    screen_bulb designb[];
    cord_bulb cordb[];
    animation13 d_anim;   
    lpoints lp;
    lpoints lp2;
    Iterator it;
    
    /**
     * Off-screen buffer; erasef and paintComponent replace it, updatef draws into it and copies it
     * to the panel.
     */
    Dimension off_dim;
    Graphics off_graphics;
    Image off_image;   
    
    dscreen(array app)
    {    
         this.app = app;
         setBackground(Color.black);
         // Runs before the layers are built and before the mouse listeners are added, so the bulb
         // arrays exist when the first event arrives.
         initial_screen_setup();
         
         for (int i = 0; i < 3; i++)  
         {
             // Each layer gets the same app and screen rectangle, so all three work in the same
             // bulb space.
             opnts[i] = new anim_obj(this.app, this, app.srec);
         }
        
         addMouseListener(app.mouse_listn);
         addMouseMotionListener(this.app.mouse_motion_listn);                 
            
    }
    
    public void initial_screen_setup()
    {
         // create screen bulb objects(screen rel.) and coord bulb objects 
        designb = new screen_bulb[app.num_bulbs];
        // Both arrays are sized by app.num_bulbs and filled from app.pnt and app.cordpnt at the
        // same index, which keeps the pairing by index.
        cordb = new cord_bulb[app.num_bulbs];
       
        
        for (int i = 0; i < app.num_bulbs; i++)    
        {                       
           designb[i] = new screen_bulb(app.pnt[i], app.bulb_size, app.bulb_size);
           designb[i].addc(9999);
           cordb[i] = new cord_bulb(app.cordpnt[i]);
           cordb[i].addc(9999);
        }
        
    }
    
    
     //Draw a bulb
    public void drawb(int anim, int bulb1, int bulb2)
    { 
        // Draws straight onto the panel's current Graphics instead of waiting for a repaint, then
        // disposes the context that getGraphics handed out.
        Graphics graphics = getGraphics(); 
        
        drawbf(anim, graphics, bulb1, bulb2);
        graphics.dispose();
        
        //Screen info has changed, re-initialize the havesaved flag
        if (app.file_saved)
        app.file_saved = false;            
    }
        
     public void drawbf(int anim, Graphics graphics,
                    int bulb1, int bulb2)     
     { 
         // bulb1 selects the bulb, and bulb2 is both the colour stored in the layer and the index
         // of the icon painted.
         gpoint = bulb1;
       
         // Stores both the screen point and the coordinate point. For example, drawbf(1, g, 5, 3)
         // adds designb[5].p and cordb[5].p with colour 3 to opnts[1] and paints ibulbs[3] at
         // designb[5].p.
         opnts[anim].addb(designb[gpoint].p, cordb[gpoint].p, bulb2);
         
         b_icon = (ImageIcon) app.ibulbs.elementAt(bulb2);
         b_icon.paintIcon(this,  graphics, designb[gpoint].p.x,  designb[gpoint].p.y);
         
        
     }
    
    //Erase all
    public void erase() 
    { 
        Graphics graphics = getGraphics();
        erasef(graphics);            
        graphics.dispose();
    }
    
    //Erase all
    public void erasef(Graphics graphics) 
    { 
        // create off-screen graphics context and draw there first
        off_dim = getSize(); 
        // A new image is made on each call, so the later drawing in updatef starts from a buffer
        // that shows only the background.
        off_image = createImage( off_dim.width, off_dim.height );
        off_graphics = off_image.getGraphics();
        
        for (int i = 0; i < app.num_bulbs; i++)
        {
            // reset bulb color value in the bulb array
            designb[i].col = bgcol;
            b_icon = (ImageIcon) app.ibulbs.elementAt(bgcol);
            // Setting every col to bgcol means updatef later repaints each bulb whose layer colour
            // differs from the background.
            b_icon.paintIcon(this,  off_graphics, designb[i].p.x,  designb[i].p.y);            
            
         } 
                
    }//erase function ends
      
     public void setup(Graphics graphics) 
    {       
        // The graphics argument is ignored; the repaint request ends up in paintComponent.
        this.repaint();        
             
      
    }//setup function ends
    
    //Screen Animation Function
    public void update() 
    { 
        Graphics graphics = getGraphics();        
        updatef(graphics);            
        graphics.dispose();
    }
    
    //Screen Animation Function
    public void updatef(Graphics graphics) 
    { 
        //Screen info has changed, re-initialize the havesaved flag
        if (app.has_changed)
        app.file_saved = false;            
        
        // erase paints into off_image only; that image reaches the screen after the layer loop.
        erase();
       
        // Layers run 0, 1, 2, so when two layers colour the same bulb, the later one overwrites
        // the earlier. For example, colour 4 from layer 0 and colour 7 from layer 2 leave the bulb
        // at 7.
        for (int j = 0; j < 3; j++)
        {
            //check if anim played , otherwise no need to draw
            if(opnts[j].fcnt >= 0)
            {        
                // fnum must be a valid index into the frm vector of every layer that has been
                // played.
                fobj = (frame_obj) opnts[j].frm.elementAt(fnum);
                // no need to color if there are no pixels 
                if (fobj.pcnt > 0)
                {
                    it = fobj.pnt.keySet().iterator();            
                    // Walks the lpoints stored in the frame, each holding a coordinate point and a
                    // colour.
                    it = fobj.pnt.values().iterator();
             
                    while (it.hasNext())
                    {
                        lp = (lpoints) it.next();
                        
                        //check if its on the screen
                        if (app.cordsrec.contains(lp.p))
                        { 
                            // Linear search, so the cost per frame is the number of points times
                            // the number of bulbs.
                            for (int i = 0; i < app.num_bulbs; i++) // for each bulb on the screen
                            {
                                // if first point matches within the coordinate
                                if (lp.p.equals(cordb[i].p))
                                {                                   
                                   // no need to replace the color if its already present
                                    if (lp.col != designb[i].col)
                                    {
                                         designb[i].col = lp.col;
                                         b_icon = (ImageIcon) app.ibulbs.elementAt(designb[i].col);
                                         b_icon.paintIcon(this,  off_graphics, designb[i].p.x,  designb[i].p.y);            
                                    } 
                                    // Stops at the first bulb whose coordinate equals the point.
                                    break;
                                }
                            }//for loop ends
                        }
                        
                        lp = null;
                        
                    }//while ends
                }//check to see if there are any points in this frame
                
                                
                fobj = null;
            }//end of if -- making sure there is a animation played
        }//end of for loop - going thru the animations
        // Copies the finished buffer to the panel at the origin.
        graphics.drawImage(off_image, 0, 0, null); 
                
    }
    
  
    public void paintComponent(Graphics graphics)
    {
           super.paintComponent(graphics);
           
           // While app.comp_resizing is set, no new buffer is built and the existing off_image is
           // drawn again.
           if (!app.comp_resizing)
           {
                
                // create off-screen graphics context and draw there first
                off_dim = getSize(); 
                off_image = createImage( off_dim.width, off_dim.height );
                off_graphics = off_image.getGraphics();
              
                // On the first paint, every bulb is set to the background colour and drawn with
                // it. Later paints reuse the colours that updatef stored.
                if (first)
                {
                    for (int i = 0; i < app.num_bulbs; i++)
                    {
                        // reset bulb color value in the bulb array
                         designb[i].col = bgcol;
                         b_icon = (ImageIcon) app.ibulbs.elementAt(bgcol);
                         b_icon.paintIcon(this,  off_graphics, designb[i].p.x,  designb[i].p.y);                                
                    }
                     
                    first = false;
                }
                else
                {
                    for (int i = 0; i < app.num_bulbs; i++)
                    {
                        // check to see if in the screen zone
                        if (app.srec.contains(designb[i].p))
                        {
                             b_icon = (ImageIcon) app.ibulbs.elementAt(designb[i].col);
                            
                             b_icon.paintIcon(this,  off_graphics, designb[i].p.x,  designb[i].p.y);            
                    
                        }
                    }// for loop ends
                    
                      // if we are in draw circle  mode then draw circle
                    if (app.toolpal.draw_circle)
                    {
                        // Turns the drag start and end points into a top-left corner and a size.
                        // For example, startX 50 and lastX 20 give x1 = 20 and width 30.
                        int x1 = Math.min(app.ds.startX, app.ds.lastX);
                        int y1 = Math.min(app.ds.startY, app.ds.lastY);
                        int x2 = Math.abs(app.ds.startX - app.ds.lastX);
                        int y2 = Math.abs(app.ds.startY - app.ds.lastY);
                    
                        Ellipse2D.Double circle = new Ellipse2D.Double(x1, y1, x2, y2);
                        Graphics2D g2c = (Graphics2D) off_graphics;
                        g2c.setPaint(Color.lightGray);
                        g2c.setStroke(new BasicStroke(1));
                        g2c.draw(circle);                  
                    }
                    
                    //if we are in draw rectangle  mode then draw a rectangle
                    if (app.toolpal.draw_rect)
                    {
                        int x1 = Math.min(app.ds.startX, app.ds.lastX);
                        int y1 = Math.min(app.ds.startY, app.ds.lastY);
                        int x2 = Math.abs(app.ds.startX - app.ds.lastX);
                        int y2 = Math.abs(app.ds.startY - app.ds.lastY);
                    
                        Rectangle2D.Double rect = new Rectangle2D.Double(x1, y1, x2, y2);
                        Graphics2D g2r = (Graphics2D) off_graphics;
                        g2r.setPaint(Color.lightGray);
                        g2r.setStroke(new BasicStroke(1));
                        g2r.draw(rect);                   
                    }
                
                     if (app.toolpal.draw_line)
                    {                
                        
                        // The line keeps its start and end points as they are, so its direction
                        // follows the drag, unlike the shapes above.
                        int x1 = Math.abs(app.ds.startX);
                        int y1 = Math.abs(app.ds.startY);
                        
                        int x2 = Math.abs(app.ds.lastX);
                        int y2 = Math.abs(app.ds.lastY);
                    
                        Line2D.Double line = new Line2D.Double(x1, y1, x2, y2);
                        Graphics2D g2r = (Graphics2D) off_graphics;
                        g2r.setPaint(Color.lightGray);
                        g2r.setStroke(new BasicStroke(1));
                        g2r.draw(line);                   
                
                    }
                }
                
            
             }
             
                //draw image to the graphics context
            graphics.drawImage(off_image, 0, 0, null); 
       }
      
       
     public void pre_calc()
     {
          // The array gets totf + 1 slots, and the loop fills the first totf.
          calc_frames = new frame_obj[totf + 1];
          
          for (int i = 0; i < totf; i++)
          {
                calc_frames[i] = new frame_obj(this.app);
                // Every merged frame is marked taken whether or not it gets any points.
                calc_frames[i].takn = true;            
          }   
         
         try
         {
             for (int i = 0; i < totf; i++)
             {
               for (int anim = 0; anim < 3; anim++)
              {
                  // pntf keys by the point, so a later layer's colour at the same point replaces
                  // the earlier one. A background colour removes the entry and lowers pcnt.
                  fobj = (frame_obj) opnts[anim].frm.elementAt(i);
                 
                  if (fobj.pcnt > 0)
                  {                      
                    calc_frames[i].takn = true;
                    
                    it = fobj.pnt.keySet().iterator();            
                    it = fobj.pnt.values().iterator();
                               
                    while (it.hasNext())
                    {
                        lp = (lpoints) it.next();                        
                        calc_frames[i].pntf(lp.p, lp.col);
                        lp = null;         
                    
                    }//while ends
              
                    fobj = null;
                  }
       
                }//end thru anim
               
                
             }//i loop                     
                        
         }
         
         catch(OutOfMemoryError e)
         {           
            // If memory runs out, app.error1 is called and calc_frames stays partly filled.
            app.error1();
        } 
        
         
     }   
     
 
    
   
    public void calc()
    {
        // Must run first, because the loop below reads calc_frames.
        pre_calc();
      
        // A new animation13 with totf frames and bgcol as background, sized by the grid rows,
        // columns, bulb size and colour table.
        d_anim = new animation13(totf, bgcol);
        d_anim.kind = "no_mem";
        d_anim.scrnf(app.num_rows, app.num_cols, app.bulb_size, app.colrs.cols);
                       
        try
        {
            for (int i = 0; i < totf; i++)
            {    
                frame_pcnt = 0;
                d_anim_inc = 0;
                frame_pcnt = calc_frames[i].pcnt;
                // Frame i is sized by its merged point count before the points are added with a
                // running index d_anim_inc that starts at 0.
                d_anim.frmsf(i, frame_pcnt);                
                
                it = calc_frames[i].pnt.keySet().iterator();            
                it = calc_frames[i].pnt.values().iterator();
         
                while (it.hasNext())
                {
                    lp = (lpoints) it.next();
                   
                    d_anim.frms[i].blbf(d_anim_inc, lp.p , lp.col);  
                    d_anim_inc++;
                    lp = null;
                }
                
                // Empties each merged map once copied. pcnt keeps its value, so calc_frames should
                // not be read again until pre_calc rebuilds it.
                calc_frames[i].pnt.clear();
                              
            }// for i loop
        
        }
        
        catch(OutOfMemoryError e)
        {   
            
            System.out.println("calc error: " + e);
            app.error1();
        }
   }
   
    
    
    public void flatn()
    {
        pre_calc();
        
        for (int i = 0; i < totf; i++)
        {    
                // Layer 0's frame i becomes the same object as calc_frames[i], holding the merged
                // points of all three layers.
                opnts[0].frm.setElementAt(calc_frames[i], i);                              
                
                for (int anim = 1; anim < 3; anim++)
                {
                    flat_obj = (frame_obj) opnts[anim].frm.elementAt(i);
                    // Layers 1 and 2 are emptied (pcnt 0) and marked not taken, so only layer 0
                    // carries content afterwards.
                    flat_obj.removef();
                    flat_obj.takn = false;
                }                
        }
        
        
   }
    

}//end class
