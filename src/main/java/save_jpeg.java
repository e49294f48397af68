/*
 * Exports design frames as JPEG images, either the frame now shown or a numbered file for every
 * frame. Each export first runs its save dialog, which stores the directory and file name in
 * fields that the export method reads later, so the dialog must come first. make_frame renders a
 * frame into the BufferedImage field. It paints the background bulb icon at every bulb position,
 * then each colored bulb inside the visible area, and the export methods encode that image at full
 * quality. An open or write failure prints its message and ends the export.
 */
import com.sun.image.codec.jpeg.ImageFormatException;
import com.sun.image.codec.jpeg.JPEGCodec;
import com.sun.image.codec.jpeg.JPEGEncodeParam;
import com.sun.image.codec.jpeg.JPEGImageEncoder;

import java.awt.Cursor;
import java.awt.FileDialog;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Iterator;

import javax.swing.ImageIcon;

//*******************export jpeg class ****************************************

class save_jpeg {

 /**
  * Pixel size of the rendered image, set by make_frame.
  */
 int wt,ht,x,y;
 array app;
 Rectangle srec;
 ImageIcon[] icon_bulbs;
 ImageIcon b_icon;
 BufferedImage bi;
 FileOutputStream fos=null;
 String dir,file;
 Iterator it;
 Object value;
 lpoints lp;
 frame_obj fobj;
	
	

  save_jpeg(array app)
 {
  this.app=app; // store Working class pointer
 }

  public void do_jpeg_dialog() {
	  FileDialog fd=new FileDialog(app,"Export JPEG File",FileDialog.SAVE);
	  fd.setVisible(true);
	  // If the dialog is cancelled, the directory and file are null.
	  dir=fd.getDirectory();
	  file=fd.getFile();
    
	}	

 public void do_jpeg()  {  

     			
	// If the file cannot be opened, the error is printed and shown and nothing is written.
	try {
	 // The output path joins the dialog's directory and file name with a slash.
	 fos=new FileOutputStream(dir+"/"+file);
        }
        catch(IOException e) {
	System.err.println(e.getMessage());
	app.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	app.error2("  Error writing file");
	return;
	 }
        catch(SecurityException e) {
	 System.err.println(e.getMessage());
	 return;
        }
	catch(Exception e) {
	 System.err.println(e.getMessage());
	 return;
	 }
    	 	
	// Renders the design screen's current frame into bi, which the encoder below reads.
	make_frame(app.ds.fnum);
 	// create jpeg encoder	
 	JPEGImageEncoder encoder = JPEGCodec.createJPEGEncoder(fos);
 	JPEGEncodeParam param = encoder.getDefaultJPEGEncodeParam(bi);
 	// Quality 1 is the highest setting, and false means baseline-compatible tables are not forced.
 	param.setQuality(1F, false);
 	encoder.setJPEGEncodeParam(param);

 	// write JPEG file
	
	try  {
 	 encoder.encode(bi);
 	 fos.close();
	}
 	catch(IOException e) {
 	 System.err.println(e.getMessage());
 	 app.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
 	 app.error2("  Error writing file");
 	 return;
 	}	
	catch(ImageFormatException e) {
 	 System.err.println(e.getMessage());
 	 return;
 	}
	catch(Exception e) {
 	 System.err.println(e.getMessage());
 	 return;
 	}
	app.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

	app.requestFocus();
		
	
	} // *** end do_jpeg //

	
	// ****************** Batches of jpeg files ************************
	
	public void do_jpeg_seq_dialog() {
 	  FileDialog fd=new FileDialog(app,"Export JPEG Sequence",FileDialog.SAVE);
 	  fd.setVisible(true);
 	  dir=fd.getDirectory();
 	  file=fd.getFile();
	}
	
	public void do_jpeg_seq() {

		String cntstr=null;
		
		// Writes one file per frame of the design animation.
		for(int n=0;n<app.ds.totf;n++) {
			
			// Frame numbers start at 1 and are zero-padded to four digits: n=0 gives 0001, n=41
			// gives 0042, n=999 gives 1000.
			if(n<9) cntstr="000"+String.valueOf(n+1);       
			else if(n+1>=10 && n+1<100) cntstr="00"+String.valueOf(n+1);
			else if(n+1>=100 && n+1<1000) cntstr="0"+String.valueOf(n+1);
			else if(n+1>=1000 && n+1<10000) cntstr=String.valueOf(n+1);
	
			try {
	 		 	// Each file name puts the padded number before the chosen name, such as 0003_name.
	 		 	fos=new FileOutputStream(dir+"/"+cntstr+"_"+file);
        		}
        		catch(IOException e) {
				System.err.println(e.getMessage());
				app.wprogress.hide_progress();
				app.error2("  Error writing file");
				// A failure on any frame ends the sequence, and files already written remain.
				return;
	 		}
        		catch(SecurityException e) {
	 			System.err.println(e.getMessage());
	 			return;
        		}
			catch(Exception e) {
	 			System.err.println(e.getMessage());
	 			return;
	 		}
    	 	
			make_frame(n);
 			// create jpeg encoder	
 			JPEGImageEncoder encoder = JPEGCodec.createJPEGEncoder(fos);
 			JPEGEncodeParam param = encoder.getDefaultJPEGEncodeParam(bi);
 			param.setQuality(1F, false);
 			encoder.setJPEGEncodeParam(param);

 			// write JPEG file

			try  {
 	 			encoder.encode(bi);
 	 			fos.close();
			}
 			catch(IOException e) {
 	 			System.err.println(e.getMessage());
 	 			app.wprogress.hide_progress();
 	 			app.error2("  Error writing file");
 	 			return;
 			}	
			catch(ImageFormatException e) {
 	 			System.err.println(e.getMessage());
 	 			return;
 			}
			catch(Exception e) {
 	 			System.err.println(e.getMessage());
 	 			return;
 			}
		
		} // ****** end of file creation
		
		app.wprogress.hide_progress();
		app.requestFocus();

	}
	
	
	
	
	public void make_frame(int n) {
		
		// Adds a 10-pixel margin on each side: 40 columns of 9-pixel bulbs gives 40*9+20 = 380
		// pixels wide.
		wt=app.num_cols*app.bulb_size+20;
		ht=app.num_rows*app.bulb_size+20;
	 
		bi=new BufferedImage(wt,ht,BufferedImage.TYPE_INT_RGB);

		Graphics graphics = bi.getGraphics();

		// *** background frame ***
		
				for(int d=0;d<app.num_bulbs;d++) { 
  				b_icon=(ImageIcon)app.ibulbs.elementAt(app.ds.bgcol);
					// Background icons go at each design bulb's stored position, shifted by the
					// 10-pixel margin.
					b_icon.paintIcon(app,graphics,app.ds.designb[d].p.x+10,app.ds.designb[d].p.y+10);
				}

			// Frame n of the selected animation object supplies the colored bulbs.
			fobj=(frame_obj)app.ds.opnts[app.ds.anim_obj_num].frm.elementAt(n);	

			it=fobj.pnt.keySet().iterator();
			// Only the values are walked, and each is an lpoints holding a grid point and a color
			// index.
			it=fobj.pnt.values().iterator();


				while (it.hasNext()) {

					value = it.next();
					lp = (lpoints)value;    
					// Bulbs outside cordsrec are skipped. Grid points scale by bulb size, so point
					// (3,2) with size 13 is painted at (39+10, 26+10).
					if (app.cordsrec.contains(lp.p)) {

					int x=lp.p.x*app.bulb_size;
					int y=lp.p.y*app.bulb_size;
	
					b_icon=(ImageIcon)app.ibulbs.elementAt(lp.col);
					b_icon.paintIcon(app,graphics,x+10,y+10); // **** using graphics of buffered image

					} //end cordsrec
	
				} // end while it
	
		
	}
	
}
