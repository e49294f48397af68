import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.io.Serializable;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.Timer;

//******************************play screen canvas class ********************************************

class pscreen extends JPanel implements Serializable
{

	/**
	 * Playback screen: replays an animation by drawing only each frame's changed bulbs onto an
	 * offscreen image that is never cleared between frames.
	 */
	int inc;
	int finc=0,prev_finc,bulb_inc,bcnt,bgcol=25,play_bcnt,anim_cnt=0,anim_inc=0,fps=24,delay,cur_cnt;
	boolean frozen=false,found_pnt;
	String out_str;
	array app;
	ImageIcon b_icon;
	pbulb playb[];
	Dimension off_dim;
	Graphics off_graphics;
	Image off_image;
	Vector frm_v;
	frames frm,temp_frm;
	lpoints lp,prev_lp;
	animation13 p_anim,f_anim;
	Timer timer;
	Thread conv_thread;
	Iterator it;
	
	boolean key_match;
	String p_name;
	Object value;
	
  pscreen(array app)	{
    this.app=app; // store Working class pointer
    this.frm_v=new Vector();
		// Timer period in ms from fps, e.g. 1100/24 = 45 by integer division; a zero or negative
		// fps falls back to 24 instead of dividing by zero.
		this.delay=(this.fps>0)?1100/this.fps:24;
		// app.play_listn must already exist when this panel is built, because the timer is bound
		// to it here.
		timer=new Timer(delay,app.play_listn);
		timer.setInitialDelay(0); // fire timer immediately
		timer.setCoalesce(true); // coalesce timer events
    setBackground(Color.black);
    initial_screen_setup();
  } 
	 
	/**
	 * Re-creates one pbulb per app.num_bulbs at app.pnt[d]. It must be called again whenever the
	 * grid changes, and app.pnt must hold at least num_bulbs points.
	 */
	public void initial_screen_setup() { 
		playb=new pbulb[app.num_bulbs];
    for (int d=0; d<app.num_bulbs; d++) {
      playb[d]=new pbulb(app.pnt[d], app.bulb_size,app.bulb_size);
      playb[d].addc(9999);   //add dummy color
    } 		
  }

	/**
	 * Converts p_anim into f_anim as per-frame differences. Frame 0 stores every bulb. Later
	 * frames store only new bulbs, recoloured bulbs, and erased bulbs painted in the background
	 * colour. The last frame also adds background entries to frame 0 so the loop restarts cleanly.
	 * Ends by starting the timer.
	 */
	public void make_final() {  
  	f_anim=new animation13(p_anim.fcnt,p_anim.bg); // create animation to hold playback
		f_anim.scrnf(p_anim.num_rows,p_anim.num_cols,p_anim.bulb_size,app.colrs.cols);
  
  	// finc is the frame being built here and is reused afterwards as the playback position.
  	finc=0; 
		
		// The offscreen buffer is sized to app.ds. rpaint draws into it, so this must run before
		// any playback.
		off_dim=app.ds.getSize();
    off_image=createImage(off_dim.width,off_dim.height);
    off_graphics=off_image.getGraphics();
		
		// paint bulbs on offscreen
		
		for (int d=0; d<app.num_bulbs; d++) {   
      // app.ibulbs is indexed by colour number, so bgcol picks the background bulb icon.
      b_icon=(ImageIcon)app.ibulbs.elementAt(bgcol);
			b_icon.paintIcon(this,off_graphics,app.xpos[d],app.ypos[d]);
		}
		
		// for each frame
		for (int v=0; v<p_anim.fcnt; v++) {       
		  f_anim.frmsf(finc);
	
	  	bulb_inc=0; // frame bulb color change counter
		  bcnt=0; 

		  // Nothing precedes frame 0, so every bulb is stored.
		  if (finc==0) { // first frame of animation
			 	it=p_anim.frms[finc].blb.keySet().iterator();
			 	it=p_anim.frms[finc].blb.values().iterator();
		
      	while (it.hasNext()) {
					value = it.next();
					lp = (lpoints)value;
					f_anim.frms[finc].blbf(bulb_inc,lp.p,lp.col);
					bulb_inc++; // increment bulb counter			
					lp=null;
		 		}

			} // first frame check
		
			else if (finc==p_anim.fcnt-1) { // last frame of animation
			 
			  // new bulbs and color change bulbs
			 	it=p_anim.frms[finc].blb.keySet().iterator();
			 	it=p_anim.frms[finc].blb.values().iterator();
		  
		  	while (it.hasNext()) {
					value = it.next();
					lp = (lpoints)value;  
				
					// create keystring of gridpoint 	  
					p_name = String.valueOf(lp.p.x);       
					// Key is "x_y", e.g. point (3,7) gives "3_7"; the lookups below only work if
					// blb maps are keyed this way.
					p_name += "_"; 
					p_name += String.valueOf(lp.p.y);
					key_match=p_anim.frms[finc-1].blb.containsKey(p_name); // bulb at same point present in prev. frame
			
					if (key_match) {	
					
			 		  prev_lp=(lpoints)p_anim.frms[finc-1].blb.get(p_name); // get prev frame bulbp  
			 		  // An unchanged bulb is skipped because it is still visible on the offscreen
			 		  // image from the previous frame.
			 		  if (prev_lp.col != lp.col) { // check prev frame bulb color
			 		    f_anim.frms[finc].blbf(bulb_inc,lp.p,lp.col); // if different add bulb 
			 			bulb_inc++; 
			 		}
			  
			 	}     // end key match 
				else {
			 		f_anim.frms[finc].blbf(bulb_inc,lp.p,lp.col);
			 		bulb_inc++;   
			  
			 		} // end no key match
		
		 		} // end while
			 
				p_name=null;
			 	lp=null;
		  
			 	// erased bulbs in last frame 
			 	it=p_anim.frms[finc-1].blb.keySet().iterator();
			 	it=p_anim.frms[finc-1].blb.values().iterator();
			 	while (it.hasNext()) {
					value = it.next();
					lp = (lpoints)value;
			
					// create keystring of gridpoint 	  
					p_name = String.valueOf(lp.p.x);       
					p_name += "_"; 
					p_name += String.valueOf(lp.p.y);  
			
					key_match=p_anim.frms[finc].blb.containsKey(p_name); // bulb of prev. frame still present in this frame
			 
					if (!key_match) {	
			 	  		// Bulbs lit in the previous frame but absent now are repainted in the
			 	  		// background colour.
			 	  		f_anim.frms[finc].blbf(bulb_inc,lp.p,app.ds.bgcol);
			 	  		bulb_inc++; 
			 		} // end no key match 	
			   
			 	p_name=null;
				lp=null;
			 
		 		} // end while	    
			
			  // bulbs present in last frame and missing in the first frame
			  it=p_anim.frms[finc].blb.keySet().iterator();
			  it=p_anim.frms[finc].blb.values().iterator();
			  while (it.hasNext()) {
			 	value = it.next();
			 	lp = (lpoints)value;
			
			 	// create keystring of gridpoint 	  
			 	p_name = String.valueOf(lp.p.x);       
			 	p_name += "_"; 
			 	p_name += String.valueOf(lp.p.y);  
			
			 	// Bulbs lit in the last frame but absent from frame 0 get a background entry in
			 	// frame 0, so wrapping from the last frame to the first clears them.
			 	key_match=p_anim.frms[0].blb.containsKey(p_name); // bulb at same point present in first frame
			 
			 	if (!key_match) {	
			 	  f_anim.frms[0].blbf(bulb_inc,lp.p,bgcol);
			 		bulb_inc++; 
			 	} // end no key match 	
			   
			  p_name=null;
			 lp=null;
			 
		 		} // end while	    
		
			} // end of last frame check
			else { // check new , erased and colour change bulbs
			 
			  // new bulbs and color change bulbs
			  it=p_anim.frms[finc].blb.keySet().iterator();
			  it=p_anim.frms[finc].blb.values().iterator();  
      
			  while (it.hasNext()) {
					value = it.next();
					lp = (lpoints)value;
				
					// create keystring of gridpoint 	  
					p_name = String.valueOf(lp.p.x);       
					p_name += "_"; 
					p_name += String.valueOf(lp.p.y);  
				
					key_match=p_anim.frms[finc-1].blb.containsKey(p_name); // bulb at same point present in prev. frame
			
					if (key_match) {	
					
					  prev_lp=(lpoints) p_anim.frms[finc-1].blb.get(p_name); // get prev frame bulbp  
					  if (prev_lp.col != lp.col) { // check prev frame bulb color
							f_anim.frms[finc].blbf(bulb_inc,lp.p,lp.col); // if different add bulb 
							bulb_inc++; 
						}
				  
					}//end key match
					else {
			 			f_anim.frms[finc].blbf(bulb_inc,lp.p,lp.col);
			 			bulb_inc++;   
			  
			  	} // end no key match
				 
				  p_name=null;
				  lp=null;
			  } // end while	    
			 
			  // erased bulbs in this frame 
			  it=p_anim.frms[finc-1].blb.keySet().iterator();
			  it=p_anim.frms[finc-1].blb.values().iterator();
			 
			  while (it.hasNext()) {
					value = it.next();
					lp = (lpoints)value;
	
					// create keystring of gridpoint 	  
					p_name = String.valueOf(lp.p.x);       
					p_name += "_"; 
					p_name += String.valueOf(lp.p.y);  
				
					key_match=p_anim.frms[finc].blb.containsKey(p_name); // bulb of prev. frame still present in this frame
				
					if (!key_match) {	
 	  				f_anim.frms[finc].blbf(bulb_inc,lp.p,app.ds.bgcol);
			 			bulb_inc++; 
		  			} // end no key match 	
															 
					lp=null;
					p_name=null;						 
				} // end while	    
			
			} // end new, erased and colour change  

 	frm=new frames(bcnt);
 	frm=f_anim.frms[finc];
	
		// Inserts while the vector is shorter than finc+1 and overwrites otherwise, so a rebuild
		// reuses existing slots. E.g. size 0, finc 0 inserts.
		if (frm_v.size()-1 < finc) frm_v.insertElementAt(frm,finc);
			else frm_v.setElementAt(frm,finc);

         	prev_finc=finc;
		finc++;

	} // end frames

			// Playback starts from frame 0, with the last frame marked as previous.
			finc=0;       
			prev_finc=f_anim.fcnt-1;

	app.wprogress.hide_progress();
	app.tview.but2.repaint();
	app.requestFocus();
	// The timer starts only after every frame has been converted.
	timer.start();
			
	
	}

 public void startAnimation() {
	// Once stopAnimation sets frozen, this does nothing until frozen is cleared; single-frame
	// animations never play. Nor does it while a conversion is still running.
	if (!frozen && p_anim.fcnt >1 && !timer.isRunning() && (conv_thread==null || !conv_thread.isAlive())) {  

		bgcol=p_anim.bg; // set bg color
		if(!"mem".equals(p_anim.kind)) { 
		   
 			// Conversion runs off the calling thread so the progress window can keep updating.
 			conv_thread=new Thread(new Runnable() { public void run() { make_final(); }});
 			conv_thread.start();
		} else {
		   f_anim=p_anim; 
		}
	}		

	}

 public void playAnimation() {
			
		// Wraps to frame 0, e.g. fcnt 10 and finc 10 gives 0.
		if(finc>=f_anim.fcnt) finc=0;
		rpaint(getGraphics());
		finc++; 	
 }	

  public void stopAnimation() {
  
   if(timer.isRunning()) {
	timer.stop();
		frozen=true;
	}

  }

  	public void setup() {
  		Graphics g=getGraphics();
  	
			for(int d=0;d<app.num_bulbs;d++) { 
					b_icon=(ImageIcon)app.ibulbs.elementAt(bgcol);
					b_icon.paintIcon(this,g,app.xpos[d],app.ypos[d]);
		  }
  
  	}
  /**
   * Applies frame finc's changes on top of whatever the offscreen image already shows, then copies
   * the whole image to g.
   */
  public void rpaint(Graphics g) {

			off_graphics=off_image.getGraphics();
  
			// temp_frm is only refreshed when frm_v holds frames.
			if (frm_v.size()>0) temp_frm=(frames)frm_v.elementAt(finc);
  
			it=temp_frm.blb.keySet().iterator();
			it=temp_frm.blb.values().iterator();
			while (it.hasNext()) {

				value = it.next();
				lp = (lpoints)value;    
				// Only bulbs inside app.cordsrec are drawn.
				if (app.cordsrec.contains(lp.p)) {

					// Grid to pixel, e.g. point (4,2) with bulb_size 9 gives (36,18).
					int x=lp.p.x*app.bulb_size;
					int y=lp.p.y*app.bulb_size;
	
					b_icon=(ImageIcon)app.ibulbs.elementAt(lp.col);
					b_icon.paintIcon(this,off_graphics,x,y);

				} //end cordsrec
	
			} // end while it
	
			g.drawImage(off_image,0,0,null);	
		
			} // end rpaint 

	public void updatef() {
  
			// *** call paint
			Graphics g=getGraphics();
			update(g);
  
  }

	/**
	 * Calls paint directly, so the default clear-then-paint of update is not used.
	 */
	public synchronized void update(Graphics g) {
  
			paint(g);
				
  }	
			
	public void paintComponent(Graphics g) { 
   super.paintComponent(g);
  
   // Bulb drawing is skipped while a resize is in progress, which leaves only the cleared
   // background.
   if (!app.comp_resizing) {
    for(int d=0;d<app.num_bulbs;d++) { 
     b_icon=(ImageIcon)app.ibulbs.elementAt(bgcol);
     b_icon.paintIcon(this,g,app.xpos[d],app.ypos[d]);
     }	 
	}
      
 }

	
}
