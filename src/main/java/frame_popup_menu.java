/*
 * Builds the right-click menu for frame work. It holds eight items in three groups split by
 * separators: flip horizontal, flip vertical and rotate; copy, insert, delete and clear frames;
 * and go to frame. Every item reports to one shared menu_listen built from app, so what each
 * choice does is decided there, not here.
 */
import java.awt.Color;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
 * Only the items created in the constructor are added to the menu; the other item fields are never
 * assigned here and stay null.
 */
public class frame_popup_menu extends JPopupMenu
{
 
    array app;
    JMenuItem menu_load;
    JMenuItem menu_save;
    JMenuItem menu_xqt;
    JMenuItem menu_help;
    JMenuItem menu_screen;
    JMenuItem menu_add;
    JMenuItem menu_prefs;
    JMenuItem menu_xflash;
    JMenuItem menu_xjpeg;
    JMenuItem menu_xjpeg2;
    JMenuItem menu_flipx;
    JMenuItem menu_flipy;
    JMenuItem menu_rotate;
    JMenuItem menu_insert;
    JMenuItem menu_delete;
    JMenuItem menu_copy;
    JMenuItem menu_clear;
    JMenuItem menu_loadimage;
    JMenuItem menu_gotoframe;
	/**
	 * A single listener receives the events of every item, so it must tell the items apart from
	 * the event it gets, not from which listener was called.
	 */
	ActionListener pop1_listn;
    
    public frame_popup_menu(array app)
    {           
        // app must be stored before the listener is built, because menu_listen takes it as its
        // constructor argument.
        this.app = app;
        
        // Create Listeners
        pop1_listn = new menu_listen(this.app);
        
        //Create the menu items and add listeners
        menu_flipx = new JMenuItem("Flip Horizontal");
        // Each item gets a white background, and the same four steps repeat for every item: create
        // with its label, set the background, set the description, attach the listener, then add.
        menu_flipx.setBackground(Color.white);
        // The accessibility description is a lower-case version of the label, read by assistive
        // tools, not shown.
        menu_flipx.getAccessibleContext().setAccessibleDescription("flip horizontal");
        menu_flipx.addActionListener(pop1_listn);                               
        add(menu_flipx);
        
        menu_flipy = new JMenuItem("Flip Vertical");
        menu_flipy.setBackground(Color.white);
        menu_flipy.getAccessibleContext().setAccessibleDescription("flip vertical");
        menu_flipy.addActionListener(pop1_listn);                               
        add(menu_flipy);
        
        menu_rotate = new JMenuItem("Rotate 90");
        menu_rotate.setBackground(Color.white);
        menu_rotate.getAccessibleContext().setAccessibleDescription("rotate");
        menu_rotate.addActionListener(pop1_listn);                               
        add(menu_rotate);
         
        // Separators split the menu into groups: transforms first, then frame editing, then
        // navigation.
        addSeparator();
        
        menu_copy = new JMenuItem("Copy Frames");
        menu_copy.setBackground(Color.white);
        menu_copy.getAccessibleContext().setAccessibleDescription("copy frames");
        menu_copy.addActionListener(pop1_listn);                               
        add(menu_copy);
             
        menu_insert = new JMenuItem("Insert Frame");
        menu_insert.setBackground(Color.white);
        menu_insert.getAccessibleContext().setAccessibleDescription("insert frame");
        menu_insert.addActionListener(pop1_listn);                               
        add(menu_insert);
            
        menu_delete = new JMenuItem("Delete Frame");
        menu_delete.setBackground(Color.white);
        menu_delete.getAccessibleContext().setAccessibleDescription("delete frame");
        menu_delete.addActionListener(pop1_listn);                               
        add(menu_delete);
        
        menu_clear = new JMenuItem("Clear Frame");
        menu_clear.setBackground(Color.white);
        menu_clear.getAccessibleContext().setAccessibleDescription("clear frame");
        menu_clear.addActionListener(pop1_listn);                               
        add(menu_clear);
                
        addSeparator();
        
        // Added last, after the second separator.
        menu_gotoframe = new JMenuItem("Go to Frame");
        menu_gotoframe.setBackground(Color.white);
        menu_gotoframe.getAccessibleContext().setAccessibleDescription("go to frame");
        menu_gotoframe.addActionListener(pop1_listn);                               
        add(menu_gotoframe);
        
       
                       
    }// frame popup menu constructor ends  
    
    
}
