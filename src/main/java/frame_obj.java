import java.awt.Point;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

class frame_obj implements Serializable
{
    array app;
    Map pnt;
    Map cordpnt;
    lpoints conv_pnt;
    lpoints lp;
    lpoints lp2;
    Point void_point;    
    int pcnt = 0;
    
    boolean takn = false;
    boolean pnt_match = false;
    boolean key_match = false;    
       
    String p_name;
    
    frame_obj(array app)
    {   
        this.app = app;
         //create new hash map 
      
         pnt = new HashMap();
         
         void_point = new Point(1,1);
    }
    
    //insert a point and a color value - this is via screen
    public void pntf(Point pt, int col)
    {
       // create a tag for each pixel using the points x, y pairs
       p_name = String.valueOf(pt.x);            
       // Keys have the form "x_y", so point (12,7) gives "12_7".
       p_name = p_name + "_";
       p_name = p_name + String.valueOf(pt.y);
       // An existing point takes the new color, or is removed when col is bgcol. A new point is
       // added only if it is not bgcol. pcnt changes only on an add or a remove, and pnt_match is
       // cleared before returning, so each call starts fresh.
       key_match = pnt.containsKey(p_name);
       
       if (key_match)
       {   
           // add it to the pnts 
           if (col != app.ds.bgcol)
           {    
              conv_pnt = new lpoints();
              conv_pnt.addpnt(pt, col);
              pnt.put(p_name, conv_pnt);
              conv_pnt = null;
           }
                // needs to be removed since it matches bg color
            else
           {    
               // remove from the map now
               pnt.remove(p_name);
               pcnt--;
           }
           
           pnt_match = true;
       }
     
       // if it's not the same as the bg color
       if (!pnt_match && col != app.ds.bgcol)
       {             
              conv_pnt = new lpoints();
              conv_pnt.addpnt(pt, col);
              pnt.put(p_name, conv_pnt);
              conv_pnt = null;
        
           pcnt++;
       }
       
       else
       {
           pnt_match = false;
       }
        
    }
    
    /**
     * This method always puts and counts, so if the key already exists the color is replaced but
     * pcnt still rises by one. Callers must pass each point only once per frame. Colors are not
     * compared with bgcol here.
     */
    public void tran2f(Point pt, int col)
     {
        // no duplicate checking is needed since this info came from prev frames
        //create a tag for each pixel using the points x, y pairs
    
        p_name = String.valueOf(pt.x);            
        p_name = p_name + "_";
        p_name = p_name + String.valueOf(pt.y);
         
        conv_pnt = new lpoints();
        conv_pnt.addpnt(pt, col);
        pnt.put(p_name, conv_pnt);
        conv_pnt = null;
                   
        pcnt++;
       
     }
 
    
   /**
    * Empties the frame and resets its count; takn is left for the caller to set.
    */
   public void removef()
   {
        pnt.clear();
        pcnt = 0;
   }
   
}
