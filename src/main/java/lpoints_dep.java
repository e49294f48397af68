/*
 * A serializable point with a colour index; addpnt stores the caller's Point object itself, so
 * transpnt moves that shared Point in place.
 */
import java.awt.Point;
import java.io.Serializable;

class lpoints_dep implements Serializable {
	Point p;
	int col;

//-------------------------------------------------------------------------------------
	public void addpnt (Point r, int c) {
		p = r; 
		col = c;
	}
//-------------------------------------------------------------------------------------
	public void addpnt (Point r) {
		p = r;
	}
//-------------------------------------------------------------------------------------
	public void transpnt (int tx, int ty) {
		p.x += tx;
		p.y += ty;
	}
//-------------------------------------------------------------------------------------
}
