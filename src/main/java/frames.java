/*
 * Stores one frame of a finished animation as a map from "x_y" string keys to lpoints holding a
 * point and a colour. calc fills it through animation13, one blbf call per point.
 */
import java.awt.Point;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

class frames implements Serializable
{
    lpoints blb_pnt;
    Map blb;
    int cnt;
    String p_name;
   
   // frames constructor ...
    frames(int cnt)
    {
        this.cnt = cnt;
        blb = new HashMap();
    }
       
    //----------------------------------------------------------------
    // no-arg constructor
    frames()
    {                          
        blb = new HashMap();        
    }
    
    /**
     * The key comes only from the point: (3, 4) gives "3_4". A second call for the same point
     * replaces the earlier entry, so the map keeps one colour per bulb.
     */
    public void blbf(int cnt, Point pt, int col)
    {           
        //create a tag for each pixel using the points x, y pairs
        p_name = String.valueOf(pt.x);            
        p_name = p_name + "_";
        p_name = p_name + String.valueOf(pt.y);
         
        blb_pnt = new lpoints();
        blb_pnt.addpnt(pt, col);
        blb.put(p_name, blb_pnt);
        blb_pnt = null;
        // The working fields are cleared after each call; the map keeps the stored lpoints.
        p_name = null;
                
    }
    
    
}
