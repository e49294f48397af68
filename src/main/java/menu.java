/*
 * Builds the application's menu bar with File, Frame, Options and Help menus and installs it on
 * app. Every item is painted white, carries an accessible description and reports to one shared
 * menu_listen instance, so telling items apart is left to that listener. The common commands get a
 * mnemonic and a Ctrl accelerator. Add, the export items, Go to Frame, Screen Setup and both Help
 * items get neither, and Preferences gets only a mnemonic.
 */
import java.awt.Color;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

public class menu extends JMenuBar {
	array app;
	/**
	 * menu1 is reused for each menu; every menu is added to the bar before the field is
	 * reassigned, so it finally refers to Help.
	 */
	JMenu menu1;
	JMenuItem menu_load, menu_save, menu_xqt, menu_help;
	JMenuItem menu_screen, menu_add, menu_prefs, menu_xflash, menu_xjpeg;
	JMenuItem menu_xjpeg2, menu_flipx, menu_flipy, menu_rotate, menu_insert;
	JMenuItem menu_delete, menu_copy, menu_clear, menu_loadimage;
	JMenuItem menu_gotoframe, menu_about;
	JDialog message_dialog;
//-------------------------------------------------------------------------------------
	public menu (array a) {
		app = a;

		this.setBackground(Color.white);
		// A single listener instance is shared by every item below.
		menu_listen lmenu_listen = new menu_listen (a);
		app.setJMenuBar(this);

		///////////////////////////////////// file menu ///////////////////////////////////////////
		menu1 = new JMenu ("File");
		// Accessible descriptions give assistive technology text beyond the visible label.
		menu1.getAccessibleContext().setAccessibleDescription ("file menu");
		this.add (menu1);

		// The int argument is the mnemonic; the accelerator Ctrl+O fires on key press because
		// onKeyRelease is false.
		menu_load = new JMenuItem ("Load",KeyEvent.VK_O);
		// Each item is painted white individually, matching the background set on the bar above.
		menu_load.setBackground(Color.white);
		menu_load.setAccelerator (KeyStroke.getKeyStroke( KeyEvent.VK_O, ActionEvent.CTRL_MASK, false));
		menu_load.getAccessibleContext().setAccessibleDescription ("load file");
		menu_load.addActionListener (lmenu_listen);
		menu1.add (menu_load);

		menu_add = new JMenuItem ("Add");
		menu_add.setBackground(Color.white);
		menu_add.getAccessibleContext().setAccessibleDescription ("add file to current");
		menu_add.addActionListener (lmenu_listen);
		menu1.add (menu_add);

		menu_save = new JMenuItem ("Save",KeyEvent.VK_S);
		menu_save.setBackground(Color.white);
		menu_save.setAccelerator( KeyStroke.getKeyStroke(KeyEvent.VK_S, ActionEvent.CTRL_MASK, false));
		menu_save.getAccessibleContext().setAccessibleDescription ("save file");
		menu_save.addActionListener (lmenu_listen);
		menu1.add (menu_save);

		// The separators divide the File menu into three groups: file loading and saving, exports,
		// and image loading.
		menu1.addSeparator();

		// The export items only register the shared listener; what they produce is decided there.
		menu_xflash = new JMenuItem ("Export Flash");
		menu_xflash.setBackground(Color.white);
		menu_xflash.getAccessibleContext().setAccessibleDescription ("export flash");
		menu_xflash.addActionListener (lmenu_listen);
		menu1.add (menu_xflash);

		menu_xjpeg = new JMenuItem ("Export JPEG");
		menu_xjpeg.setBackground(Color.white);
		menu_xjpeg.getAccessibleContext().setAccessibleDescription ("export jpeg");
		menu_xjpeg.addActionListener (lmenu_listen);
		menu1.add (menu_xjpeg);

		menu_xjpeg2 = new JMenuItem ("Export JPEG Sequence");
		menu_xjpeg2.setBackground(Color.white);
		menu_xjpeg2.getAccessibleContext().setAccessibleDescription ("export jpeg sequence");
		menu_xjpeg2.addActionListener (lmenu_listen);
		menu1.add (menu_xjpeg2);

		menu1.addSeparator();

		// Load Image answers to Ctrl+J.
		menu_loadimage = new JMenuItem ("Load Image",KeyEvent.VK_J);
		menu_loadimage.setBackground(Color.white);
		menu_loadimage.setAccelerator (KeyStroke.getKeyStroke(KeyEvent.VK_J, ActionEvent.CTRL_MASK, false));
		menu_loadimage.getAccessibleContext().setAccessibleDescription ("load image");
		menu_loadimage.addActionListener (lmenu_listen);
		menu1.add (menu_loadimage);


		//////////////////////////////////// frame menu ///////////////////////////////////////////
		menu1 = new JMenu ("Frame");
		menu1.getAccessibleContext().setAccessibleDescription ("frame menu");
		this.add (menu1);

		// Ctrl with Z, V and R flips horizontally, flips vertically and rotates; Ctrl+V here means
		// flip vertical rather than paste.
		menu_flipx = new JMenuItem ("Flip Horizontal",KeyEvent.VK_Z);
		menu_flipx.setBackground(Color.white);
		menu_flipx.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Z, ActionEvent.CTRL_MASK, false));
		menu_flipx.getAccessibleContext().setAccessibleDescription ("flip horizontal");
		menu_flipx.addActionListener(lmenu_listen);
		menu1.add(menu_flipx);

		menu_flipy = new JMenuItem ("Flip Vertical",KeyEvent.VK_V);
		menu_flipy.setBackground(Color.white);
		menu_flipy.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_V, ActionEvent.CTRL_MASK, false));
		menu_flipy.getAccessibleContext().setAccessibleDescription ("flip vertical");
		menu_flipy.addActionListener(lmenu_listen);
		menu1.add(menu_flipy);

		menu_rotate = new JMenuItem ("Rotate 90",KeyEvent.VK_R);
		menu_rotate.setBackground(Color.white);
		menu_rotate.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_R, ActionEvent.CTRL_MASK, false));
		menu_rotate.getAccessibleContext().setAccessibleDescription ("rotate 90");
		menu_rotate.addActionListener(lmenu_listen);
		menu1.add(menu_rotate);

		menu1.addSeparator();

		// Ctrl+C, Ctrl+I, Ctrl+D and Ctrl+L trigger copy frames, insert, delete and clear.
		menu_copy = new JMenuItem ("Copy Frames",KeyEvent.VK_C);
		menu_copy.setBackground(Color.white);
		menu_copy.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C, ActionEvent.CTRL_MASK, false));
		menu_copy.getAccessibleContext().setAccessibleDescription ("copy frames");
		menu_copy.addActionListener(lmenu_listen);
		menu1.add(menu_copy);

		menu_insert = new JMenuItem ("Insert Frame",KeyEvent.VK_I);
		menu_insert.setBackground(Color.white);
		menu_insert.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_I, ActionEvent.CTRL_MASK, false));
		menu_insert.getAccessibleContext().setAccessibleDescription ("insert frame");
		menu_insert.addActionListener(lmenu_listen);
		menu1.add(menu_insert);

		menu_delete = new JMenuItem ("Delete Frame",KeyEvent.VK_D);
		menu_delete.setBackground(Color.white);
		menu_delete.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_D, ActionEvent.CTRL_MASK, false));
		menu_delete.getAccessibleContext().setAccessibleDescription ("delete frame");
		menu_delete.addActionListener(lmenu_listen);
		menu1.add(menu_delete);

		menu_clear = new JMenuItem ("Clear Frame",KeyEvent.VK_L);
		menu_clear.setBackground(Color.white);
		menu_clear.setAccelerator (KeyStroke.getKeyStroke(KeyEvent.VK_L, ActionEvent.CTRL_MASK, false));
		menu_clear.getAccessibleContext().setAccessibleDescription ("clear frame");
		menu_clear.addActionListener(lmenu_listen);
		menu1.add(menu_clear);

		menu1.addSeparator();

		// Go to Frame has neither a mnemonic nor an accelerator.
		menu_gotoframe = new JMenuItem ("Go to Frame");
		menu_gotoframe.setBackground(Color.white);
		menu_gotoframe.getAccessibleContext().setAccessibleDescription ("go to frame");
		menu_gotoframe.addActionListener(lmenu_listen);
		menu1.add(menu_gotoframe);

		//////////////////////////////// option menu //////////////////////////////////////////////
		menu1 = new JMenu ("Options");
		menu1.getAccessibleContext().setAccessibleDescription ("options menu");
		this.add (menu1);

		// Screen Setup likewise has no shortcut.
		menu_screen = new JMenuItem ("Screen Setup");
		menu_screen.setBackground(Color.white);
		menu_screen.getAccessibleContext().setAccessibleDescription ("set screen size");
		menu_screen.addActionListener(lmenu_listen);
		menu1.add(menu_screen);

		// Preferences gets the semicolon key as a mnemonic only, with no accelerator.
		menu_prefs = new JMenuItem ("Preferences",KeyEvent.VK_SEMICOLON);
		menu_prefs.setBackground(Color.white);
		menu_prefs.getAccessibleContext().setAccessibleDescription ("preferences");
		menu_prefs.addActionListener(lmenu_listen);
		menu1.add(menu_prefs);

		//////////////////////////////////// help menu //////////////////////////////////////////////
		menu1 = new JMenu ("Help");
		menu1.getAccessibleContext().setAccessibleDescription ("help menu");
		this.add (menu1);

		// The Help menu items carry no shortcuts.
		menu_help = new JMenuItem ("Array Help");
		menu_help.setBackground(Color.white);
		menu_help.getAccessibleContext().setAccessibleDescription ("help using array");
		menu_help.addActionListener(lmenu_listen);
		menu1.add(menu_help);

		menu_about = new JMenuItem ("About Array");
		menu_about.setBackground(Color.white);
		menu_about.getAccessibleContext().setAccessibleDescription ("about array");
		menu_about.addActionListener(lmenu_listen);
		menu1.add(menu_about);
	}

}
