/*
 * Stores one frame as a map from "x_y" string keys to lpoints_dep entries, each holding a point
 * and a colour.
 */
import java.awt.Point;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

class frames_dep implements Serializable
{
    lpoints_dep blb_pnt;
    Map blb;
    int cnt;
    String p_name;
   
   // frames_dep constructor ...
    frames_dep(int cnt)
    {
        this.cnt = cnt;
        blb = new HashMap();
    }
       
    //----------------------------------------------------------------
    // no-arg constructor
    frames_dep()
    {                          
        blb = new HashMap();        
    }
    
    /**
     * Builds the key from the point alone, so (3, 4) becomes "3_4", and a later call for the same
     * point replaces the earlier entry.
     */
    public void blbf(int cnt, Point pt, int col)
    {           
        //create a tag for each pixel using the points x, y pairs
        p_name = String.valueOf(pt.x);            
        p_name = p_name + "_";
        p_name = p_name + String.valueOf(pt.y);
         
        blb_pnt = new lpoints_dep();
        blb_pnt.addpnt(pt, col);
        blb.put(p_name, blb_pnt);
        blb_pnt = null;
        // The working fields are cleared after each call; only the map keeps what was stored.
        p_name = null;
                
    }
    
    
}
