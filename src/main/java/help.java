/*
 * Opens a fixed-size window showing the bundled HTML help page in a read-only editor pane. Clicked
 * links load in the same pane, and links aimed at HTML frames are handed to the document. Load
 * errors are only printed, and the window is left hidden.
 */
import java.awt.Dimension;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLFrameHyperlinkEvent;

public class help extends JFrame {
    array app;
    JEditorPane html;
    JScrollPane scrollpane;
    
    public help (array app) {
	
	super("Array Help");

	this.app=app;	
	this.setSize(560,480);
	this.setResizable(false);

	URL url = null;
	String urlString = null;
	try {
    
	    try {
            urlString = "help/help_frame.html";
            // getResource resolves the path against this class's package and returns null when the
            // page is absent, in which case the window is never shown.
            url = getClass().getResource(urlString);
	    }catch (Exception e) {
            System.err.println("Failed to open " + urlString);
            url = null;
	    }
	    
	    if (url != null) {
            // The page starts loading from the URL here; an IOException from this call lands in
            // the outer catch.
            html = new JEditorPane(url);
            html.setEditable(false);
            html.setContentType("text/html");
            html.addHyperlinkListener(createHyperLinkListener());

	    JScrollPane scroller = new JScrollPane(html);
        scroller.setPreferredSize(new Dimension (540,440));

	    JPanel pque = new JPanel();
	    pque.add(scroller);
	   
	    getContentPane().add(pque);

	    setVisible(true);
	    }
	} catch (MalformedURLException e) {
	    System.out.println("Malformed URL: " + e);
	} catch (IOException e) {
	    System.out.println("IOException: " + e);
	} catch (Exception e) {
	    System.err.println("General Exception: " + e);
	}
    }

    public HyperlinkListener createHyperLinkListener() {
	return new HyperlinkListener() {
		public void hyperlinkUpdate(HyperlinkEvent e) {
		    // Only clicks (ACTIVATED) are handled; hover enter and exit events are ignored.
		    if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
			// Frame-targeted links are passed to HTMLDocument so only the target frame's content
			// changes.
			if (e instanceof HTMLFrameHyperlinkEvent) {
			    ((HTMLDocument)html.getDocument()).processHTMLFrameHyperlinkEvent((HTMLFrameHyperlinkEvent)e);
			} else {
			    try {
				// A normal link replaces the whole page in the same pane; if it fails to load, the
				// error is printed and the current page stays.
				html.setPage(e.getURL());
			    } catch (IOException ioe) {
				System.out.println("IOE: " + ioe);
			    }
			}   
		    }
		}
	    };
    }
}
