/*
 * Keeps the program's color table and, for each color, tinted icons made from template images:
 * three bulb sizes plus a normal and a selected palette swatch. addcolor appends a color and its
 * five icons at the same index in cols and the five icon vectors, so one index addresses a color
 * and all its images. Lookups use Color.equals, so an equal color gets back its existing index.
 * The constructor draws the templates into fixed-size buffers that every later filter reads from.
 * Other methods tint the current-color swatches or a palette swatch without storing them, and
 * map_pal turns a list of colors into table indices.
 */
import com.sun.glf.goodies.ToneAdjustmentOp;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.image.BufferedImageOp;
import java.awt.image.RescaleOp;
import java.io.Serializable;
import java.util.Vector;

import javax.swing.ImageIcon;

class colors implements Serializable {

  array app;

  /**
   * rescale_offset holds 1.0 for each of the three RGB bands; it is the offset argument of every
   * RescaleOp built here.
   */
  float color_comp[], rescale_offset[];
  float col_vals[][];

  /**
   * cols, blb1_cols, blb2_cols, blb3_cols, pal_cols and pal2_cols are parallel: addcolor inserts
   * into all six at the same index.
   */
  Vector cols, blb1_cols, blb2_cols, blb3_cols, pal_cols, pal2_cols;
  Vector remap_pal;
  ImageIcon b1, b2, b3, blb1, blb2, blb3, pal, pal2, pal_image, pal2_image, cur, cur_bg, cur_color;
  ImageIcon [] pal_color;
  BufferedImage b1_buf, b2_buf, b3_buf, pal_buf, pal2_buf, cur_buf, cur_bg_buf, convertedImage;
  BufferedImageOp  color_op;
  Graphics2D b1_graf, b2_graf, b3_graf, pal_graf, pal2_graf, cur_graf, cur_bg_graf;

  /**
   * color_cnt is the number of colors added so far and the index the next new color is inserted
   * at.
   */
  int color_num, color_cnt=0;
  int ir1, ig1, ib1, ir2, ig2, ib2, ir3, ig3, ib3, ir4, ig4, ib4, max_col, min_col;

  /**
   * color_match is set by the search loops and set back to false before they return, so each call
   * starts with it false.
   */
  boolean color_match=false;

  String color_str[];

  Graphics2D g2;

  colors (array ap){
	app = ap;

	rescale_offset = new float[3];
	rescale_offset[0]=1.0f;
	rescale_offset[1]=1.0f;
	rescale_offset[2]=1.0f;

	cols = new Vector();
	blb1_cols = new Vector();
	blb2_cols = new Vector();
	blb3_cols = new Vector();
	pal_cols = new Vector();
	pal2_cols = new Vector();
	remap_pal = new Vector();

	blb1 = new ImageIcon();
	blb2 = new ImageIcon();
	blb3 = new ImageIcon();
	pal = new ImageIcon();
	pal2 = new ImageIcon();
	pal_color = new ImageIcon[2];

	// The static array.g_bulb_ver picks which of two sets of bulb template images is loaded.
	if(array.g_bulb_ver==1){
	    b1 = app.get_jpg("b_13a");
	    b2 = app.get_jpg("b_9a");
	    b3 = app.get_jpg("b_5a");
	} else {
	    b1 = app.get_jpg("b_13b");
	    b2 = app.get_jpg("b_9b");
	    b3 = app.get_jpg("b_5b");
	}

	pal_image = app.get_jpg("pal_im");
	pal2_image = app.get_jpg("pal_im_on");

	cur = app.get_jpg("cur_color");
	cur_bg = app.get_jpg("cur_bg");

	// Each template is drawn once into a buffer of its own size; these buffers are the filter
	// sources, so the tinted icons come out at the same sizes.
	b1_buf = new BufferedImage(13, 13,
		BufferedImage.TYPE_INT_RGB);
	b1_graf = b1_buf.createGraphics();
	b1_graf.drawImage(b1.getImage(), 0, 0, null);

	b2_buf = new BufferedImage(9, 9,
		BufferedImage.TYPE_INT_RGB);
	b2_graf = b2_buf.createGraphics();
	b2_graf.drawImage(b2.getImage(), 0, 0, null);

	b3_buf = new BufferedImage(5, 5,
		BufferedImage.TYPE_INT_RGB);
	b3_graf = b3_buf.createGraphics();
	b3_graf.drawImage(b3.getImage(), 0, 0, null);

	pal_buf = new BufferedImage(14, 14,
		BufferedImage.TYPE_INT_RGB);
	pal_graf = pal_buf.createGraphics();
	pal_graf.drawImage(pal_image.getImage(), 0, 0, null);

	pal2_buf = new BufferedImage(14, 14,
		BufferedImage.TYPE_INT_RGB);
	pal2_graf = pal2_buf.createGraphics();
	pal2_graf.drawImage(pal2_image.getImage(), 0, 0, null);

	cur_buf = new BufferedImage(36, 25,
		BufferedImage.TYPE_INT_RGB);
	cur_graf = cur_buf.createGraphics();
	cur_graf.drawImage(cur.getImage(), 0, 0, null);

	cur_bg_buf = new BufferedImage(36, 25,
		BufferedImage.TYPE_INT_RGB);
	cur_bg_graf = cur_bg_buf.createGraphics();
	cur_bg_graf.drawImage(cur_bg.getImage(), 0, 0, null);

  }


   /**
    * Fills ir1..ib4 with four shades of the color at offsets -50, 0, +50 and +100 per channel,
    * clamped to 0..255. For red (255, 0, 0) the red channel gives 205, 255, 255, 255 and green and
    * blue each give 0, 0, 50, 100.
    */
   public void make_shades(Color color){

		max_col=0;
		min_col=255;

		int cr = color.getRed();
		int cg = color.getGreen();
		int cb = color.getBlue();

		// Without this case, black would still get the +50 and +100 shades; here all four shades
		// stay black.
		if (cr==0 && cg==0 && cb==0){
			ir1 = 0;
			ig1 = 0;
			ib1 = 0;
			ir2 = 0;
			ig2 = 0;
			ib2 = 0;
			ir3 = 0;
			ig3 = 0;
			ib3 = 0;
			ir4 = 0;
			ig4 = 0;
			ib4 = 0;
		} else {
			ir1 = cr-50;
			ir2 = cr;
			ir3 = cr+50;
			ir4 = cr+100;
			ig1 = cg-50;
			ig2 = cg;
			ig3 = cg+50;
			ig4 = cg+100;
			ib1 = cb-50;
			ib2 = cb;
			ib3 = cb+50;
			ib4 = cb+100;

			// Clamping is required because the Color constructor later rejects channel values
			// outside 0..255.
			if (ir1<0) ir1 = 0;
			if (ir2<0) ir2 = 0;
			if (ir3<0) ir3 = 0;
			if (ir4<0) ir4 = 0;

			if (ir1>255) ir1 = 255;
			if (ir2>255) ir2 = 255;
			if (ir3>255) ir3 = 255;
			if (ir4>255) ir4 = 255;

			if (ig1<0) ig1 = 0;
			if (ig2<0) ig2 = 0;
			if (ig3<0) ig3 = 0;
			if (ig4<0) ig4 = 0;

			if (ig1>255) ig1 = 255;
			if (ig2>255) ig2 = 255;
			if (ig3>255) ig3 = 255;
			if (ig4>255) ig4 = 255;

			if (ib1<0) ib1 = 0;
			if (ib2<0) ib2 = 0;
			if (ib3<0) ib3 = 0;
			if (ib4<0) ib4 = 0;

			if (ib1>255) ib1 = 255;
			if (ib2>255) ib2 = 255;
			if (ib3>255) ib3 = 255;
			if (ib4>255) ib4 = 255;
		}

	}

   /**
    * Returns the table index of the color. An unknown color is appended together with its five
    * tinted icons; a known one only returns its index.
    */
   public int addcolor(Color color){

	// look for an exact match among the known colors
	for (int i=0; i<color_cnt; i++){
		// Color.equals compares the packed RGB value, alpha included.
		if(((Color)cols.elementAt(i)).equals(color)){
			color_num = i;
			color_match = true;
		}
	}

	if(color_match == false) {

		// Inserting at color_cnt appends while the vector's size equals color_cnt.
		cols.insertElementAt (color, color_cnt);

		color_comp = color.getRGBColorComponents(null);

		color_op = new RescaleOp(color_comp, rescale_offset, null);

		make_shades(color);

		Color dark_shade = new Color(ir1, ig1, ib1);
		Color base_shade = new Color(ir2, ig2, ib2);
		Color light_shade = new Color(ir3, ig3, ib3);
		Color lighter_shade = new Color(ir4, ig4, ib4);

		convertedImage = new BufferedImage(13, 13, BufferedImage.TYPE_INT_RGB);
		// The tone map runs from black through the four shades from make_shades, so the template's
		// tones are remapped onto this color's range.
		Color[] cmap = {Color.black, dark_shade, base_shade,light_shade, lighter_shade};
		float[] factors = {1.0f, 1.0f, 1.0f, 1.0f};

		color_op = new ToneAdjustmentOp(cmap, factors, false);
		// The same op is applied to each template, each into a new buffer of that template's size,
		// so every icon owns its own image.
		color_op.filter(b1_buf, convertedImage);
		blb1 = new ImageIcon(convertedImage);
		blb1_cols.insertElementAt(blb1, color_cnt);

		convertedImage = new BufferedImage(9, 9, BufferedImage.TYPE_INT_RGB);
		color_op.filter(b2_buf, convertedImage);
		blb2 = new ImageIcon(convertedImage);
		blb2_cols.insertElementAt(blb2, color_cnt);

		convertedImage = new BufferedImage(5, 5, BufferedImage.TYPE_INT_RGB);
		color_op.filter(b3_buf, convertedImage);
		blb3 = new ImageIcon(convertedImage);
		blb3_cols.insertElementAt(blb3, color_cnt);

		convertedImage = new BufferedImage(14, 14, BufferedImage.TYPE_INT_RGB);
		color_op.filter(pal_buf, convertedImage);
		pal = new ImageIcon(convertedImage);
		pal_cols.insertElementAt(pal, color_cnt);

		convertedImage = new BufferedImage(14, 14, BufferedImage.TYPE_INT_RGB);
		color_op.filter(pal2_buf, convertedImage);
		pal2 = new ImageIcon(convertedImage);
		pal2_cols.insertElementAt(pal2, color_cnt);

		// The new color's index is the old count; the count then moves on to the next free slot.
		color_num = color_cnt;
		color_cnt++;

	} else {
		// Resetting the flag keeps the next call's search from starting as a match.
		color_match = false;
	}

	return color_num;

   }

   /**
    * RescaleOp computes dst = src * scale + offset for each band, with the scales being the
    * color's components in 0..1. For red (1, 0, 0), a white template pixel 255 becomes 255 + 1,
    * clamped to 255, in red and 0 + 1 = 1 in green and blue.
    */
   public ImageIcon chg_cur_col(Color color){

	color_comp = color.getRGBColorComponents(null);

	color_op = new RescaleOp(color_comp, rescale_offset, null);

	convertedImage = new BufferedImage(36, 25, BufferedImage.TYPE_INT_RGB);
	color_op.filter(cur_buf, convertedImage);
	cur_color = new ImageIcon(convertedImage);

	return cur_color;

   }

   /**
    * Works like chg_cur_col but tints the background swatch template.
    */
   public ImageIcon chg_cur_bg_col(Color color){

	color_comp = color.getRGBColorComponents(null);

	color_op = new RescaleOp(color_comp, rescale_offset, null);

	convertedImage = new BufferedImage(36, 25, BufferedImage.TYPE_INT_RGB);
	color_op.filter(cur_bg_buf, convertedImage);
	cur_color = new ImageIcon(convertedImage);

	return cur_color;

   }

   /**
    * Element 0 is the normal swatch and element 1 the selected one. The same pal_color array is
    * refilled on each call, so a caller that keeps the array sees later calls overwrite it.
    */
   public ImageIcon[] chg_pal_col(Color color){

	color_comp = color.getRGBColorComponents(null);

	color_op = new RescaleOp(color_comp, rescale_offset, null);

	convertedImage = new BufferedImage(14, 14, BufferedImage.TYPE_INT_RGB);
	color_op.filter(pal_buf, convertedImage);
	pal_color[0] = new ImageIcon(convertedImage);

	convertedImage = new BufferedImage(14, 14, BufferedImage.TYPE_INT_RGB);
	color_op.filter(pal2_buf, convertedImage);
	pal_color[1] = new ImageIcon(convertedImage);

	return pal_color;

   }

   /**
    * Rebuilds remap_pal so that remap_pal[i] is the index in cols of opal[i], adding any color not
    * yet in cols through addcolor.
    */
   public void map_pal(Vector opal){

	Integer integer;
	boolean scal = false;
	int colnum = 0;

	remap_pal.clear();

	for (int i=0; i<opal.size(); i++){
		Color color = (Color)opal.elementAt(i);
		// This search runs over cols.size() rather than color_cnt.
		for (int j=0; j<cols.size(); j++){
			if(color.equals(cols.elementAt(j))){
				colnum = j;
				integer = new Integer(colnum);
				// remap_pal was cleared and is filled in order, so index i is always its current
				// size and this appends.
				remap_pal.insertElementAt(integer, i);
				scal = true;
				break;
			}
		}
		if(scal==false){
			colnum = addcolor(color);
			integer = new Integer(colnum);
			remap_pal.insertElementAt(integer, i);
		} else scal = false;
	}

   }

   /**
    * Like addcolor for a known color; a new one is added through addcolor, so the icon vectors
    * keep one entry for each color.
    */
   public int add_from_pal(Color color){

        for (int i=0; i<color_cnt; i++){
                if(((Color)cols.elementAt(i)).equals(color)){
                        color_num = i;
                        color_match = true;
                }
        }

	if(color_match==false) {
		color_num = addcolor(color);
	} else {
		// A found color only resets the flag; color_num already holds its index from the loop.
		color_match = false;
	}

	return color_num;

   }

}
