/*
 * Holds one animated object as a Vector of frame_obj frames, each a set of points with palette
 * colour indexes. addb, del_pnts and moveb edit frame ds.fnum. inc_frame appends a frame when the
 * display moves past the end, and nextf and prevf then seed an untaken frame with the points of
 * frame ds.old_fnum. scale, rotb, flipx and flipy each build a new frame_obj and put it in place
 * of element i.
 */
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.image.AffineTransformOp;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.io.Serializable;
import java.util.Iterator;
import java.util.Vector;

class anim_obj implements Serializable {
	int xinc;
	int yinc;
	int cinc;
	int old;
	int fnum;
	int fcnt;
	/**
	 * Bounds shared by rotb, flipx and flipy. flipx and flipy reset all four before use, while
	 * rotb resets only the minimums, to 0.
	 */
	int max_x;
	int min_x;
	int max_y;
	int min_y;
	int wt;
	int ht;
	Rectangle rec;
	boolean spn = false;
	boolean vcos = false;
	boolean multi_frames;
	int prev_fnum = 999999;
	int xpcnt;    
	int pcnt1;                   //point count of the frame being transformed
	int pcnt2;         
	int prev_pcnt;
	int tx_inc = 0;
	int ty_inc = 0;
	int fac_x;                   //distance from center for flipx
	int trans_x;                 //mirrored x value for flipx
	int fac_y;                   //distance from center for flipy
	int trans_y;                 //mirrored y value for flipy

	array app;
	dscreen ds;
	/**
	 * Frames indexed by frame number, so index ds.fnum is the frame the display is on.
	 */
	Vector frm;
	frame_obj conv_frm;
	frame_obj temp_pnts;
	frame_obj fobj;
	frame_obj fobj_old;
	frame_obj fobj_new;
	Point cp;
	Point newp;
	Point prev_center;	
	/**
	 * lp1, lp2 and it are scratch shared by the methods. Each method reassigns them before
	 * reading.
	 */
	lpoints lp;
	lpoints lp1;
	lpoints lp2;
	Iterator it;

	/**
	 * The Vector is empty here, and insertElementAt accepts only index 0 on an empty Vector. So
	 * ds.fnum must be 0 when an object is created.
	 */
	anim_obj(array arg, dscreen ds_arg, Rectangle rec_arg) {
		app = arg;
		ds = ds_arg;
		rec = rec_arg;
		cinc = 0;
		old = 0;
		min_x = 2000;
		min_y = 2000;
		frm = new Vector();
		conv_frm = new frame_obj(app);
		conv_frm.takn = false;
		frm.insertElementAt(conv_frm, ds.fnum);
		fobj = (frame_obj)frm.elementAt(ds.fnum);

	}//END ANIM_OBJ CONSTRUCTOR

	/**
	 * Both addb overloads add one coloured point to the current frame through pntf. This one plots
	 * cp and ignores s.
	 */
	public void addb(Point s, Point cp, int cols) {
		fobj = (frame_obj)frm.elementAt(ds.fnum);
		fobj.pntf(cp, cols);
	}//END ADDB FUNCTION

	public void addb(Point s, int cur_cols) {
		fobj = (frame_obj)frm.elementAt(ds.fnum);
		fobj.pntf(s, cur_cols);
	}//END ADDB FUNCTION

	public void del_pnts() {
		fobj = (frame_obj)frm.elementAt(ds.fnum);
		fobj.removef();
	}//END DEL_PNTS FUNCTION

	/**
	 * Appends a frame only when ds.fnum is at or past the end, and insertElementAt takes an index
	 * no greater than the size. So this works when ds.fnum is exactly the next index. For object
	 * i, takn starts false unless frames are being copied or a file added, which lets nextf seed
	 * the frame.
	 */
	public void inc_frame(int i) {
		if((frm.size()) <= ds.fnum) {
			conv_frm = new frame_obj(app);
			if(ds.anim_obj_num == i) {
				if(!app.cp.copy_frames && !app.add_file) {
					conv_frm.takn = false;
				}
				else
					conv_frm.takn = true;
			}
			frm.insertElementAt(conv_frm, ds.fnum);
			fcnt++;
		}
	}//END INC_FRAME FUNCTION

	/**
	 * The old frame is ds.old_fnum, or the new frame itself when old_fnum is out of range. Copying
	 * frames or adding a file marks the new frame taken, which skips seeding.
	 */
	public void nextf() {
		fobj_new = (frame_obj)frm.elementAt(ds.fnum);
		if(ds.old_fnum < frm.size())
			fobj_old = (frame_obj)frm.elementAt(ds.old_fnum);
		else
			fobj_old = (frame_obj)frm.elementAt(ds.fnum);
		if(app.cp.copy_frames || app.add_file)
			fobj_new.takn = true;
		if(!fobj_new.takn) {
			// an untouched frame starts as a copy of the previous one
			it = fobj_old.pnt.keySet().iterator();
			it = fobj_old.pnt.values().iterator();
			while(it.hasNext()) {
				lp2 = (lpoints)it.next();
				fobj_new.pntf(lp2.p, lp2.col);
				lp2 = null;
			}
			if(fobj_old.takn == false)
				fobj_old.takn = true;
			fobj_new.takn = true;
		}
		// The refresh is skipped while the progress display waits. has_changed is held false
		// across ds.update() and left true afterwards.
		if(app.wprogress.progress_wait == false) {
			app.has_changed = false;
			app.ds.update();
			app.has_changed = true;
			ds.repaint();
		}
	}//END NEXTF FUNCTION

	/**
	 * Same seeding as nextf, but the display is always refreshed.
	 */
	public void prevf() {
		fobj_new = (frame_obj)frm.elementAt(ds.fnum);
		if(ds.old_fnum < frm.size())
			fobj_old = (frame_obj)frm.elementAt(ds.old_fnum);
		else
			fobj_old = (frame_obj)frm.elementAt(ds.fnum);
		if(app.cp.copy_frames || app.add_file)
			fobj_new.takn = true;
		if(!fobj_new.takn) {
			it = fobj_old.pnt.keySet().iterator();
			it = fobj_old.pnt.values().iterator();
			while(it.hasNext()) {
				lp2 = (lpoints)it.next();
				fobj_new.pntf(lp2.p, lp2.col);  
				lp2 = null;
			}
			if(fobj_old.takn == false)
				fobj_old.takn = true;
			fobj_new.takn = true;
		}
		app.has_changed = false;
		app.ds.update();
		app.has_changed = true;
		ds.repaint();
	}//END PREVF FUNCTION

	/**
	 * Shifts every point of frame ds.fnum. For example, a move of (2, -1) takes (5, 5) to (7, 4).
	 * Shifted points are gathered in temp_pnts, then the frame is emptied and refilled, so the
	 * same frame_obj stays in frm.
	 */
	public void moveb(int move_x, int move_y) {
		fobj = (frame_obj)frm.elementAt(ds.fnum);
		pcnt1 = fobj.pcnt;
		temp_pnts = new frame_obj(app);
		temp_pnts.takn = true;
		temp_pnts.pcnt = 0;

		it = fobj.pnt.keySet().iterator();
		it = fobj.pnt.values().iterator();
		while(it.hasNext()) {
			lp1 = (lpoints)it.next();
			int x1 = lp1.p.x + move_x;
			int y1 = lp1.p.y + move_y;
			Point cp = new Point(x1, y1);
			temp_pnts.tran2f(cp, lp1.col);
			lp1 = null;

		}
		fobj.removef();
		it = temp_pnts.pnt.keySet().iterator();
		it = temp_pnts.pnt.values().iterator();
		while(it.hasNext()) {
			lp2 = (lpoints)it.next();
			int x1 = lp2.p.x;
			int y1 = lp2.p.y;
			Point cp = new Point(x1, y1);
			fobj.tran2f(cp, lp2.col);
			lp2 = null;

		}
		ds.update();

	}//END MOVEB FUNCTION

	/**
	 * Rebuilds frame i scaled by 1.5, or by 0.5 with the Alt key, and converts the result back
	 * into palette points.
	 */
	public void scale(int i) {
		int xpnt;
		int ypnt;

		frame_obj fobj = (frame_obj)frm.elementAt(i);
		// These bounds start at 0, so the origin is always inside them. Points spanning x 3 to 7
		// give an image 8 wide. Points spanning -2 to 5 give x1 = 2 and a width of 2 + 5 + 1 = 8.
		int max_x = 0;
		int max_y = 0;
		int min_x = 0;
		int min_y = 0;
		Color c;
		Color sp;
		Color null_c = new Color(0, 0, 0);

		Iterator it1 = fobj.pnt.values().iterator();
		while(it1.hasNext()) {
			lpoints lp1 = (lpoints)it1.next();
			max_x = Math.max(lp1.p.x, max_x);
			max_y = Math.max(lp1.p.y, max_y);
			min_x = Math.min(lp1.p.x, min_x);
			min_y = Math.min(lp1.p.y, min_y);
			lp1 = null;
		}
		int y1 = 0;
		int x1 = 0;
		int y2 = 0;
		int x2 = 0;

		// shift negative coordinates into the image
		if(min_x < 0) {
			x1 = -(min_x);
			x2 = max_x + x1;
			x2 = x2 + 1;
		}//END IF
		else {
			x2 = max_x + 1;
		}//END ELSE
		if(min_y < 0) {
			y1 = -(min_y);
			y2 = max_y + y1;
			y2 = y2 + 1;
		}//END IF
		else {
			y2 = max_y + 1;
		}//END ELSE

		// TYPE_INT_RGB has no alpha, so the image is first filled with the background colour.
		BufferedImage bi = new BufferedImage(x2,y2,BufferedImage.TYPE_INT_RGB);
		Graphics2D g = bi.createGraphics();
		ColorModel cm = bi.getColorModel();

		Color bkgd = ((Color)app.colrs.cols.elementAt(ds.bgcol));
		for(int y = 0; y < y2; y++) {
			for(int x = 0; x < x2; x++) {
				bi.setRGB(x, y, bkgd.getRGB());		                 
			}//INNER FOR
		}//OUTER FOR

		Iterator it2 = fobj.pnt.values().iterator();
		while(it2.hasNext()) {
			lp1 = (lpoints)it2.next();

			xpnt = lp1.p.x + x1;
			ypnt = lp1.p.y + y1;

			// pure black is skipped after scaling, so black points are drawn as (1,1,1)
			sp = (Color)app.colrs.cols.elementAt(lp1.col);
			if(sp.equals(null_c))
				sp = new Color(1, 1, 1);

			bi.setRGB(xpnt, ypnt, sp.getRGB());

			lp1 = null;
		}

		double smx = 1.5;
		double smy = 1.5;
		if(app.alt_key_pressed) {
			smx = 0.5;
			smy = 0.5;
		}
		AffineTransform tx = AffineTransform.getScaleInstance(smx, smy);
		// With null hints, AffineTransformOp uses nearest-neighbour interpolation, so scaled
		// pixels keep the drawn colours.
		AffineTransformOp op = new AffineTransformOp(tx, null);
		BufferedImage scaled = op.filter(bi, null); 


		Color default_null = new Color(1,1,1);
		int sw = scaled.getWidth();
		int sh = scaled.getHeight();
		temp_pnts = new frame_obj(app);
		temp_pnts.takn = true;
		temp_pnts.pcnt = 0;

		for(int y = 0; y < sh; y++) {
			for(int x = 0; x < sw; x++) {
				// Black pixels are skipped, (1,1,1) turns back into black, and background pixels
				// are skipped. Every other colour becomes palette index k through add_from_pal.
				int cv = cm.getRGB(scaled.getRGB(x, y));
				c = new Color(cv);
				if(c.equals(null_c))
					continue;
				if(c.equals(default_null))
					c = new Color(0, 0, 0);
				if(c.equals(bkgd))
					continue;
				else {
					int k = app.colrs.add_from_pal(c);
					Point n = new Point(x - x1, y - y1);
					temp_pnts.tran2f(n, k);
				}
			}//FOR J
		}//FOR I
		frm.setElementAt(temp_pnts, i);
		ds.update();
		g.dispose();
		g = null;
		bi = null;
	}//END SCALE FUNCTION

	public void rotb(int i) {
		if(app.cnf.conf_choice == 0) {
		}//END IF
		int xpnt;
		int ypnt;
		Point npt;
		frame_obj o;
		frame_obj p;
		min_x = 0;
		min_y = 0;
		o = (frame_obj)frm.elementAt(i);
		p = new frame_obj(app);
		p.takn = true;
		p.pcnt = 0;
		int cosb;
		int sinb;
		// Both casts truncate to 0, so sinb ends at 1 and cosb at 0, or at 1 when vcos is set,
		// with or without Alt. With cosb 0 and sinb 1, (cx + 3, cy + 1) maps to (cx - 1, cy + 3).
		if(app.alt_key_pressed) {
			cosb = (int)Math.cos(Math.PI/8);
			sinb = (int)Math.sin(Math.PI/8);
			sinb++;
			if(vcos)
				cosb++;
		}//OUTER IF
		else {
			cosb = (int)Math.cos(Math.PI/180);
			sinb = (int)Math.sin(Math.PI/180);
			sinb++;
			if(vcos)
				cosb++;
		}//OUTER ELSE

		it = o.pnt.keySet().iterator();
		it = o.pnt.values().iterator();
		while(it.hasNext()) {
			lp1 = (lpoints)it.next();
			max_x = Math.max(lp1.p.x, max_x);
			max_y = Math.max(lp1.p.y, max_y);
			min_x = Math.min(lp1.p.x, min_x);
			min_y = Math.min(lp1.p.y, min_y);
			lp1 = null;
		}//END WHILE
		int origmaxx = max_x;
		int origmaxy = max_y;
		wt = max_x - min_x;
		ht = max_y - min_y;
		// rotate about the center of the screen
		int cx = (app.num_cols / 2);
		int cy = (app.num_rows / 2);
		cp = new Point(cx, cy);
		it = o.pnt.keySet().iterator();
		it = o.pnt.values().iterator();
		while(it.hasNext()) {
			lp2 = (lpoints)it.next();
			xpnt = lp2.p.x;
			ypnt = lp2.p.y;
			int rx = ((xpnt - cx) * (cosb) - (ypnt - cy) * (sinb) + cx);
			int ry = ((xpnt - cx) * (sinb) + ((ypnt - cy) * (cosb) + cy));
			npt = new Point(rx, ry);
			// A point inside app.cordsrec that equals bulb j's position in ds.cordb is swapped for
			// app.cordpnt[j]. All other points are kept as computed.
			if(app.cordsrec.contains(npt)) {
				for(int j = 0; j < app.num_bulbs; j++) {		
					if(npt.equals(app.ds.cordb[j].p)) {
						npt = new Point(app.cordpnt[j].x, app.cordpnt[j].y);
						break;
					}//END IF
				}//END FOR
			}//END IF
			p.tran2f(npt, lp2.col);
			origmaxx = Math.min(origmaxx, rx);
			origmaxy = Math.min(origmaxy, ry);
			lp2 = null;

		}//END WHILE
		frm.setElementAt(p, i);
		// For any other conf_choice, the display is not updated here.
		if(app.cnf.conf_choice == 1)
			ds.update();
	}//END ROTB FUNCTION

	/**
	 * Mirrors frame i left to right about the middle column of its own bounding box.
	 */
	public void flipx(int i) {
		if(app.cnf.conf_choice == 0) {
		}//END IF
		Point cp;
		int ix;
		int iy;
		int cp_x;
		int cp_y;

		fobj = (frame_obj)frm.elementAt(i);
		pcnt1 = fobj.pcnt;
		temp_pnts = new frame_obj(app);
		temp_pnts.takn = true;
		temp_pnts.pcnt = 0;
		// The bounds start past any point, so they come from this frame alone.
		min_x = Integer.MAX_VALUE;
		min_y = Integer.MAX_VALUE;
		max_x = Integer.MIN_VALUE;
		max_y = Integer.MIN_VALUE;
		it = fobj.pnt.keySet().iterator();
		it = fobj.pnt.values().iterator();
		while(it.hasNext()) {
			lp1 = (lpoints)it.next();
			max_x = Math.max(lp1.p.x, max_x);
			max_y = Math.max(lp1.p.y, max_y);
			min_x = Math.min(lp1.p.x, min_x);
			min_y = Math.min(lp1.p.y, min_y);
			lp1 = null;
		}//END WHILE

		wt = max_x - min_x;
		ht = max_y - min_y;
		// With x from 2 to 8, cp_x is 5 and 3 maps to 7. With x from 2 to 7, wt is 5 and cp_x is
		// 4, so the mirrored span becomes 1 to 6.
		cp_x = min_x + (wt / 2);
		cp_y = min_y + (ht / 2);
		cp = new Point(cp_x, cp_y);

		it = fobj.pnt.keySet().iterator();
		it = fobj.pnt.values().iterator();

		while(it.hasNext()) {
			lp2 = (lpoints)it.next();
			ix = lp2.p.x;
			iy = lp2.p.y;

			if(ix < cp_x) {
				fac_x = cp_x - ix;
				trans_x = cp_x + fac_x;
			}//END IF
			else if(ix > cp_x) {
				fac_x = ix - cp_x;
				trans_x = cp_x - fac_x; 
			}//END ELSE IF
			else if(ix == cp_x) {
				trans_x = cp_x; 
			}//END ELSE IF

			Point npt = new Point(trans_x, iy);
			// Same bulb matching as rotb, applied to the mirrored point.
			if(app.cordsrec.contains(npt)) {
				for(int j = 0; j < app.num_bulbs; j++) {		
					if(npt.equals(app.ds.cordb[j].p)) {
						npt = new Point(app.cordpnt[j].x, app.cordpnt[j].y);
						break;
					}//END IF
				}//END FOR
			}//END IF
			temp_pnts.tran2f(npt, lp2.col);
			lp2 = null;

		}//END WHILE
		frm.setElementAt(temp_pnts, i);

		if(app.cnf.conf_choice == 1)
			ds.update();

	}//END FLIPX FUNCTION

	/**
	 * Mirrors frame i top to bottom about its bounding box's middle row, using the flipx steps on
	 * y.
	 */
	public void flipy(int i) {
		if(app.cnf.conf_choice == 0) {
		}//END IF
		Point cp;
		int ix;
		int iy;
		int cp_x;
		int cp_y;

		fobj = (frame_obj)frm.elementAt(i);
		pcnt1 = fobj.pcnt;
		temp_pnts = new frame_obj(app);
		temp_pnts.takn = true;
		temp_pnts.pcnt = 0;
		min_x = Integer.MAX_VALUE;
		min_y = Integer.MAX_VALUE;
		max_x = Integer.MIN_VALUE;
		max_y = Integer.MIN_VALUE;
		it = fobj.pnt.keySet().iterator();
		it = fobj.pnt.values().iterator();
		while(it.hasNext()) {
			lp1 = (lpoints)it.next();
			max_x = Math.max(lp1.p.x, max_x);
			max_y = Math.max(lp1.p.y, max_y);
			min_x = Math.min(lp1.p.x, min_x);
			min_y = Math.min(lp1.p.y, min_y);
			lp1 = null;
		}//END WHILE

		wt = max_x - min_x;
		ht = max_y - min_y;
		cp_x = min_x + (wt / 2);
		cp_y = min_y + (ht / 2);
		cp = new Point(cp_x, cp_y);

		it = fobj.pnt.keySet().iterator();
		it = fobj.pnt.values().iterator();

		while(it.hasNext()) {
			lp2 = (lpoints)it.next();
			ix = lp2.p.x;
			iy = lp2.p.y;

			if(iy < cp_y) {
				fac_y = cp_y - iy;
				trans_y = cp_y + fac_y;
			}//END IF
			else if(iy > cp_y) {
				fac_y = iy - cp_y;
				trans_y = cp_y - fac_y; 
			}//END ELSE IF
			else if(iy == cp_y) {
				trans_y = cp_y; 
			}//END ELSE IF

			Point npt = new Point(ix, trans_y);
			if(app.cordsrec.contains(npt)) {
				for(int j = 0; j < app.num_bulbs; j++) {		
					if(npt.equals(app.ds.cordb[j].p)) {
						npt = new Point(app.cordpnt[j].x, app.cordpnt[j].y);
						break;
					}//END IF
				}//END FOR
			}//END IF
			temp_pnts.tran2f(npt, lp2.col);
			lp2 = null;

		}//END WHILE
		frm.setElementAt(temp_pnts, i);

		if(app.cnf.conf_choice == 1)
			ds.update();

	}//END FLIPY FUNCTION

}//END ANIM_OBJ CLASS
