/*
 * Exports the design animation as a Flash movie through the com.anotherbigidea Flash library.
 * do_swf asks for a file and, when one is chosen and frames exist, shows progress and runs calc
 * then make_frame on a new thread. make_frame paints each frame into one shared BufferedImage,
 * background first and then colored bulbs. swf_out turns that image into a lossless bitmap shape
 * in a newly appended movie frame, replacing the previous frame's instance and symbol. The movie
 * is written to disk after the frame loop.
 */
import com.anotherbigidea.flash.movie.Frame;
import com.anotherbigidea.flash.movie.ImageUtil;
import com.anotherbigidea.flash.movie.Instance;
import com.anotherbigidea.flash.movie.Movie;
import com.anotherbigidea.flash.movie.Shape;
import com.anotherbigidea.flash.structs.Color;

import java.awt.FileDialog;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Iterator;

import javax.swing.ImageIcon;
import javax.swing.SwingUtilities;

//*******************export swf class ****************************************

class save_swf {

 int totf=1,fnum=0,old_fnum=0,wt,ht,x,y,frame_inc=0;
 boolean first=true,erase=false;
 array app;
 Rectangle srec;
 ImageIcon[] icon_bulbs;
 ImageIcon b_icon;
 BufferedImage image,imagex;
 Image image2;
 FileOutputStream fos=null;
 String dir,file;
 
 screen_bulb[] screenb;
	
 Movie movie;
 Instance prev_inst=null;
	
 Shape shape=null,prev_shape=null;
	
 Iterator it;
 Object value;
 lpoints lp;


	save_swf(array app)
 {
  this.app=app; // store Working class pointer
 }


 public void do_swf() {

	
	// With no frames, the dialog is not shown and nothing happens.
	if(app.ds.totf>0) {
			
	FileDialog fd=new FileDialog(app,"Export Flash File",FileDialog.SAVE);
 	fd.setVisible(true);
 	dir=fd.getDirectory();
 	file=fd.getFile();    	
	
	 // A cancelled dialog gives a null file name, so no export starts.
	 if(file != null) {
	
	Thread thread=new Thread(new Runnable() { public void run() { app.ds.calc();make_frame();
     	}});
				 	
		 app.wprogress.show_progress("Exporting Flash File");
		 thread.start();
	 }
			
	}
		
	} // end of do_swf
		
	public void make_frame() {
		wt=app.num_cols*app.bulb_size;
		ht=app.num_rows*app.bulb_size;
		
	 image=new BufferedImage(wt,ht,BufferedImage.TYPE_INT_RGB);
		

	Graphics g=image.getGraphics();

		
	   // The stage is 40 pixels larger than the image each way, framing the bitmap placed at
	   // (20,20). The frame rate comes from the play screen.
	   movie = new Movie(wt+40,ht+40,app.ps.fps,5,new com.anotherbigidea.flash.structs.Color(0,0,0));
	try {
			
		for(int i=0;i<app.ds.totf;i++) {
		final int frame_no=i;  
		SwingUtilities.invokeLater(new Runnable() { public void run() { }});
	  // *** background frame ***
		
				for(int r=0;r<app.num_bulbs;r++) { 
  				// Repainting the whole background each frame removes the previous frame's bulbs
  				// from the shared image.
  				b_icon=(ImageIcon)app.ibulbs.elementAt(app.ds.bgcol);
					b_icon.paintIcon(app,g,app.ds.designb[r].p.x,app.ds.designb[r].p.y);
				}

			it=app.ds.d_anim.frms[frame_no].blb.keySet().iterator();
			it=app.ds.d_anim.frms[frame_no].blb.values().iterator();
			while (it.hasNext()) {
				value = it.next();
				lp = (lpoints)value;    
			
					if (app.cordsrec.contains(lp.p)) {

					int x=lp.p.x*app.bulb_size;
					int y=lp.p.y*app.bulb_size;
	
					b_icon=(ImageIcon)app.ibulbs.elementAt(lp.col);
					b_icon.paintIcon(app,g,x,y);

				} //end cordsrec
	
			} // end while 
		 
				
			// A new Image is made from the buffer for each frame, for the lossless conversion in
			// swf_out.
			image2=Toolkit.getDefaultToolkit().createImage(image.getSource());
			 
			swf_out(frame_no);
			
			// After export, each frame's bulb map is emptied, so the design animation no longer
			// holds these bulbs.
			app.ds.d_anim.frms[i].blb.clear();
				
	} // loop for frames 			

	} catch(OutOfMemoryError x) {
		 // Running out of memory stops frame building, but the frames already appended are still
		 // written below.
		 System.out.println("pre calc error: "+x);
		 app.error1();
	}
			

		try {
			movie.write(dir+"/"+file);
		}
		catch (IOException e) { 
	 		 System.err.println(e.getMessage());
	 		 app.wprogress.hide_progress();
	 		 app.error2("  Error writing file");
 	 		 return;
		}
		SwingUtilities.invokeLater(new Runnable() { public void run() { app.wprogress.hide_progress(); }});
		app.requestFocus();
	}
	
	
	public void swf_out(int frame_no) { 

		com.anotherbigidea.flash.movie.Image.Lossless l;

		// Bulb size 5 passes 3 as the second conversion argument, and every other size passes 5.
		if(app.bulb_size==5)  l=com.anotherbigidea.flash.movie.ImageUtil.createLosslessImage(image2,3,false);
		else l=com.anotherbigidea.flash.movie.ImageUtil.createLosslessImage(image2,5,false);
		
		shape=com.anotherbigidea.flash.movie.ImageUtil.shapeForImage(l,wt+1,ht+1); 
		
		Frame frm=movie.appendFrame();

		// The first frame only places the shape. Later frames remove the previous instance and
		// undefine its symbol first, so one bitmap is on stage at a time.
		if(frame_no==0)	prev_inst=frm.placeSymbol(shape,20,20);	
		else {
			frm.remove(prev_inst);
			frm.undefineSymbol(prev_shape);
			prev_inst=frm.placeSymbol(shape,20,20);
		}
		prev_shape=shape;	

	} // end swf_out


}
