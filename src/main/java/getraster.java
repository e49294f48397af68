/*
 * Loads a user-chosen picture and paints it onto the bulb array, one pixel per bulb.
 * loadimage_dialog must run first: it stores the chosen directory and file name that open_image
 * reads. open_image loads the image, waits for it, and reads its header with ImageInfo; GIF and
 * JPEG files go on to process_image, and anything else gets a modal error box. process_image
 * scales the picture to app.num_cols by app.num_rows when the sizes differ. It then tints a bulb
 * graphic per pixel and stores each pixel's colour index in the current animation frame.
 */
import org.devlib.schmidt.imageinfo.ImageInfo;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.awt.image.PixelGrabber;
import java.awt.image.RescaleOp;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingConstants;

class getraster {
    array app;
    /**
     * Set back to true whenever open_image ends on one of its error dialogs.
     */
    boolean first_load = true;
    boolean load_jpeg  = true;
    /**
     * True only when the loaded image already has exactly the array's column and row counts.
     */
    boolean size_match;

    String file_name;
    String file;
    String dir;

    JOptionPane op;
    JDialog     op_dialog;
    JButton     bt_ok;

    FileDialog fd;
    Image      im;
    Image      im2;
    protected  BufferedImage bim;

    int width;
    int height;

    /**
     * Target size the pixels are read at; always the array's num_cols by num_rows once
     * process_image has run.
     */
    int new_width;
    int new_height;

    int[] pix = null;

    int cnt     = 0;
    int col_cnt = 0;
    int row_cnt = 0;
    int pix_cnt = 0;
    int blb_cnt = 0;


        /**
         * Packed RGB pixels in row-major order, so pixel (x, y) sits at y*new_width + x and
         * matches bulb index n in app.ds.designb.
         */
        int pixels[]; 

    public getraster (array app) {
	this.app = app;	    
    }

    /**
     * The FileDialog is modal, so the fields are read only after the user closes it; getFile gives
     * null on cancel, which open_image reports as a read error.
     */
    public void loadimage_dialog () {
	fd = new FileDialog (app, "Load Image", FileDialog.LOAD);
	fd.setVisible(true); // blocks waiting for file name
	dir  = fd.getDirectory();
	file = fd.getFile();
	file_name = file;
    }
    
    public void open_image () {
        // Window position and content size centre the dialogs: a window at (100,50) with 800x600
        // content puts the box at (100+400-90, 50+300-65) = (410,285).
        Point  p = app.getLocation();
        Rectangle b = app.getContentPane().getBounds();
        int ww = b.width;
        int hh = b.height;

	if (file != null) {
	    Toolkit t = Toolkit.getDefaultToolkit();
	    im = t.getImage(dir+"/"+file);

	    // Toolkit loads images asynchronously; waiting here lets process_image read real widths
	    // and heights instead of -1.
	    MediaTracker m = new MediaTracker(app);
	    m.addImage(im,1);

	    try { 
		m.waitForAll(); 
	    }
	    catch (InterruptedException e) { 
		e.printStackTrace(); 
	    }

	    // The header is read through a separate stream so the format is judged from the file bytes
	    // rather than the loaded Image.
	    ImageInfo ii = new ImageInfo();
	    try{
		FileInputStream header_in = new FileInputStream(dir+"/"+file);
		ii.setInput(header_in);
		// check() fails for headers ImageInfo cannot recognise; that case shows the same message
		// as an unsupported format.
		if (ii.check()){
		    if (ii.getFormatName()=="GIF" || ii.getFormatName()=="JPEG" ) {
			process_image();
		    } else { 
			String l1 = " Wrong image format";
			bt_ok = new JButton("OK"); 
			bt_ok.setActionCommand("Ok");
			bt_ok.addActionListener(new ActionListener () {
				public void actionPerformed(ActionEvent e) {
				    op_dialog.dispose();
				}
			    });
			
			bt_ok.setHorizontalAlignment(SwingConstants.CENTER);
			bt_ok.setFont(new Font("SansSerif",Font.PLAIN,13));
			bt_ok.setPreferredSize(new Dimension(70,24));
			bt_ok.setMaximumSize(new Dimension(70,24));
			
			Object[] options = {bt_ok};
			op = new JOptionPane(l1, JOptionPane.PLAIN_MESSAGE ,JOptionPane.YES_NO_CANCEL_OPTION
					     ,null,options,options[0]);
			// Modal and owned by the main window, so setVisible blocks until the OK listener
			// disposes the dialog.
			op_dialog = new JDialog(app,"",true);
			op_dialog.setResizable(false);
			op_dialog.setSize(200,100);
			op_dialog.setContentPane(op);
			op_dialog.setLocation(p.x+(ww/2)-90,p.y+(hh/2)-65);
			op_dialog.setVisible(true);
			first_load=true;
		    }
		}else{
		    String l1 = " Wrong image format";
			    bt_ok = new JButton("OK"); 
			    bt_ok.setActionCommand("Ok");
			    bt_ok.addActionListener(new ActionListener () {
				    public void actionPerformed(ActionEvent e) {
					op_dialog.dispose();
				    }
				});
			    
			    bt_ok.setHorizontalAlignment(SwingConstants.CENTER);
			    bt_ok.setFont(new Font("SansSerif",Font.PLAIN,13));
			    bt_ok.setPreferredSize(new Dimension(70,24));
			    bt_ok.setMaximumSize(new Dimension(70,24));
			    
			    Object[] options = {bt_ok};
			    op = new JOptionPane(l1, JOptionPane.PLAIN_MESSAGE ,JOptionPane.YES_NO_CANCEL_OPTION
						 ,null,options,options[0]);
			    op_dialog = new JDialog(app,"",true);
			    op_dialog.setResizable(false);
			    op_dialog.setSize(200,100);
			    op_dialog.setContentPane(op);
			    op_dialog.setLocation(p.x+(ww/2)-90,p.y+(hh/2)-65);
			    op_dialog.setVisible(true);
			    first_load=true;
		}
		header_in.close();
	    }catch(FileNotFoundException e){
		System.err.println("File not found.");
	    }catch (IOException e){
		System.err.println("I/O failed.");
	    }
	    
	}
	else {
	
	    // Reached when the file dialog was cancelled and no name was chosen.
	    String l1 = "  Error reading file";
	    bt_ok = new JButton("OK"); 
	    bt_ok.setActionCommand("Ok");
	    bt_ok.addActionListener(new ActionListener () {
		    public void actionPerformed(ActionEvent e) {
			op_dialog.dispose();
		    }
		});
	    
	    bt_ok.setHorizontalAlignment(SwingConstants.CENTER);
	    bt_ok.setFont(new Font("SansSerif",Font.PLAIN,13));
	    bt_ok.setPreferredSize(new Dimension(70,24));
	    bt_ok.setMaximumSize(new Dimension(70,24));
	    
	    Object[] options = {bt_ok};
	    op = new JOptionPane(l1, JOptionPane.PLAIN_MESSAGE ,JOptionPane.YES_NO_CANCEL_OPTION
				 ,null,options,options[0]);
	    op_dialog = new JDialog(app,"",true);
	    op_dialog.setResizable(false);
	    op_dialog.setSize(200,100);
	    op_dialog.setContentPane(op);
	    op_dialog.setLocation(p.x+(ww/2)-90,p.y+(hh/2)-65);
	    op_dialog.setVisible(true);
	    first_load=true;
	}
    }
    
    public void process_image () {
        Graphics    g;

	width  = im.getWidth(app);
	height = im.getHeight(app);

	size_match=true;
    
        // Example: a 320x240 picture on a 40x30 array sets both targets to 40 and 30 and clears
        // size_match.
        if (app.num_cols != width) {
            new_width = app.num_cols;
	    size_match = false;
        }
        else {
            new_width = width;
        }

        if (app.num_rows != height){
            new_height = app.num_rows;
	    size_match = false;
	}
        else {
            new_height = height;
        }

	if (!size_match) { 
	    // Size of array does not match size of image:-
	    // Resample the input image to match array size

	    BufferedImage image = new BufferedImage(new_width, new_height, 
						BufferedImage.TYPE_INT_RGB);
	    Graphics2D g2 = image.createGraphics();
	    // Drawing with an explicit width and height scales the whole image into the target size;
	    // no observer is needed because the image is already fully loaded.
	    g2.drawImage(im,0,0,new_width, new_height,null);
	    im2 = image; // size matched image
	} else {
	    im2 = im; // size match - no resampling
	}

        // Held true for the whole pixel loop and cleared at its end.
        app.comp_resizing = true;

        pixels = new int [(new_width)*(new_height)]; 
	// Scan size new_width packs the rows back to back, giving the row-major layout of pixels.
	PixelGrabber pg = 
	    new PixelGrabber(im2, 0 ,0, new_width, new_height, pixels, 0, new_width);
        
        // If interrupted, the loop below still runs over whatever the array holds.
        try {pg.grabPixels();}
        catch (InterruptedException e) { } 
     
	g = app.ds.getGraphics();
	// The same n indexes pixels and designb, so the design must hold at least num_cols*num_rows
	// bulbs laid out in the same row order.
	for (int n=0; n<(new_width)*(new_height); n++) {
	    int pix = pixels[n]; 
        	
	    // Alpha is dropped: 0xFF3366CC gives r=51, g=102, b=204.
	    int r = (pix & 0xff0000)>>16;
	    int g1 = (pix & 0xff00)>>8;
	    int b = (pix & 0xff);
	    
	    Color c = new Color(r,g1,b);
	    // addcolor returns the colour's index, which is what drawb stores for the bulb.
	    int index = app.colrs.addcolor(c); // make sure colour in memory
	    
	    // Components are in 0..1 (r=51 gives 0.2), so RescaleOp multiplies each band of the bulb
	    // graphic by them and then adds rescale_offset.
	    float[] scales =  c.getRGBColorComponents(null); // values for scale
	    RescaleOp op = new RescaleOp(scales,app.colrs.rescale_offset,null);  

	    // Tint the bulb image matching the current bulb size
	    BufferedImage image = new BufferedImage(app.bulb_size,app.bulb_size,BufferedImage.TYPE_INT_RGB);
		// Bulb size 5 uses b3_buf, size 9 uses b2_buf, and every other size uses b1_buf.
		if (app.bulb_size==5) op.filter(app.colrs.b3_buf,image);
		else if (app.bulb_size==9) op.filter(app.colrs.b2_buf,image);
		else op.filter(app.colrs.b1_buf,image);
	
	    ImageIcon i1 = new ImageIcon(image);
		
	    // Paints the tinted bulb directly at bulb n's screen position on the design surface.
	    i1.paintIcon(app.ds,g,app.ds.designb[n].p.x,app.ds.designb[n].p.y);	
	    
	    // Set the bulb to the colour index
	    app.ds.drawb(app.ds.anim_obj_num,n,index);

	    // Running total of painted pixels; it is never reset here, so it keeps growing across
	    // loads.
	    cnt++;
	}
	// Graphics obtained from getGraphics must be released once painting is done.
	g.dispose();
	
	app.comp_resizing = false;
        app.ds.update(); // update the views

    }
}
