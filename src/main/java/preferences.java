/*
 * Builds a Swing preferences form from the current settings on the shared app object, and writes
 * the chosen values back to props.txt and the JVM system properties. pref_dialogf creates every
 * widget, seeds it from app.num_cols, num_rows, bulb_idx, g_bulb_ver, g_clear, g_delete and
 * g_merge, then hands the assembled panel to app.dia.open_dialog. store_pref reads those same
 * widget fields back, so it must run only after pref_dialogf has built them on this instance.
 * Otherwise they are still null and it throws NullPointerException. store_pref changes no field on
 * app; it only updates the file and the system properties.
 */
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

class preferences {	   
  /**
   * Shared application object. It supplies the starting values, the gray border used by both
   * titled sections, and the dialog host.
   */
  array app;
  int rows_int, cols_int;
  /**
   * store_pref stores the typed text of these fields exactly as entered, with no conversion to
   * numbers.
   */
  JTextField row_text, col_text;
  JCheckBox clear_cb, delete_cb, merge_cb;
  JPanel screen_panel, row_panel, col_panel, bulb_size_panel, confirm_panel,
	  	 delete_panel, merge_panel, restart_panel, bulb_ver_panel, clear_panel,
	  	 main_panel;
  JLabel n_rows, n_cols, b_size, b_ver, restart_label;
  JComboBox bulb_size_combo, bulb_ver_combo;
  public preferences(array app){  this.app=app;  }
  
  public void pref_dialogf(){
	screen_panel=new JPanel(){
	  // Overriding getInsets replaces the insets a TitledBorder would report. The top value of 17
	  // is therefore what leaves room for the " Startup Screen " title, and BoxLayout lays
	  // children out inside these numbers.
	  public Insets getInsets(){  return new Insets (17, 6, 3, 15);  }  };
	screen_panel.setOpaque(false);
	screen_panel.setLayout(new BoxLayout(screen_panel, BoxLayout.Y_AXIS));
	screen_panel.setBorder(new TitledBorder(app.gray_border,
	  " Startup Screen ", TitledBorder.LEFT, TitledBorder.TOP,
	  new Font("SansSerif", Font.PLAIN, 13), Color.black));
	col_panel=new JPanel(){
  	  public Insets getInsets(){  return new Insets (0, 49, 0, 0);  }  };
    col_panel.setOpaque(false);
	col_panel.setLayout(new BoxLayout(col_panel, BoxLayout.X_AXIS));
	col_panel.setAlignmentX(Component.LEFT_ALIGNMENT);
	n_cols=new JLabel("Screen Width:");
	n_cols.setOpaque(false);
	n_cols.setFont(new Font("SansSerif", Font.PLAIN, 13));
	n_cols.setHorizontalAlignment(JLabel.LEFT);
	// Concatenating with "" turns the int column count into the field's starting text.
	col_text=new JTextField(""+app.num_cols);
	col_text.setOpaque(true);
	col_text.setBackground(Color.white);
	col_panel.add(n_cols);
	col_panel.add(Box.createHorizontalStrut(8));
	col_panel.add(col_text);
	// The maximum size is needed because BoxLayout would otherwise stretch the text field across
	// the rest of the 280-wide row.
	col_text.setPreferredSize(new Dimension(40, 24));
	col_text.setMaximumSize(new Dimension(40, 24));
	row_panel=new JPanel(){
	  public Insets getInsets(){  return new Insets (0, 46, 0, 0);  }  };
	row_panel.setOpaque(false);
	row_panel.setLayout(new BoxLayout(row_panel, BoxLayout.X_AXIS));
	row_panel.setAlignmentX(Component.LEFT_ALIGNMENT);
	n_rows=new JLabel("Screen Height:");
	n_rows.setOpaque(false);
	n_rows.setFont(new Font("SansSerif", Font.PLAIN, 13));
	n_rows.setHorizontalAlignment(JLabel.LEFT);
	row_text=new JTextField(""+app.num_rows);
	row_text.setOpaque(true);
	row_text.setBackground(Color.white);
	row_panel.add(n_rows);
	row_panel.add(Box.createHorizontalStrut(8));
	row_panel.add(row_text);
	row_text.setPreferredSize(new Dimension(40, 24));
	row_text.setMaximumSize(new Dimension(40, 24));
	bulb_size_panel=new JPanel(){
	  public Insets getInsets(){  return new Insets (0, 68, 0, 0);  }  };
	bulb_size_panel.setOpaque(false);
	bulb_size_panel.setLayout(new BoxLayout(bulb_size_panel, BoxLayout.X_AXIS));
	bulb_size_panel.setAlignmentX(Component.LEFT_ALIGNMENT);
	b_size=new JLabel("Point Size:");
	b_size.setOpaque(false);
	b_size.setFont(new Font("SansSerif", Font.PLAIN, 13));
	b_size.setHorizontalAlignment(JLabel.LEFT);
	bulb_size_combo=new JComboBox(new DefaultComboBoxModel());
	bulb_size_combo.setOpaque(false);
	bulb_size_combo.setFont(new Font("SansSerif", Font.PLAIN, 13));
	bulb_size_panel.add(b_size);
	bulb_size_panel.add(Box.createHorizontalStrut(8));
	bulb_size_panel.add(bulb_size_combo);
	bulb_size_combo.setPreferredSize(new Dimension(90, 25));
	bulb_size_combo.setMaximumSize(new Dimension(90, 25));
	// Insert order fixes index 0 as large, 1 as medium and 2 as small. store_pref maps those same
	// indices to 13, 9 and 5.
	bulb_size_combo.insertItemAt(" large", 0);
	bulb_size_combo.insertItemAt(" medium", 1);
	bulb_size_combo.insertItemAt(" small", 2);
	// app.bulb_idx must be -1, 0, 1 or 2, otherwise setSelectedIndex throws
	// IllegalArgumentException.
	bulb_size_combo.setSelectedIndex(app.bulb_idx);
	bulb_ver_panel=new JPanel(){
	  public Insets getInsets(){  return new Insets (0, 45, 0, 0);  }  };
	bulb_ver_panel.setOpaque(false);
	bulb_ver_panel.setLayout(new BoxLayout(bulb_ver_panel, BoxLayout.X_AXIS));
	bulb_ver_panel.setAlignmentX(Component.LEFT_ALIGNMENT);
	b_ver=new JLabel("Point Intensity:");
	b_ver.setOpaque(false);
	b_ver.setFont(new Font("SansSerif", Font.PLAIN, 13));
	b_ver.setHorizontalAlignment(JLabel.LEFT);
	bulb_ver_combo=new JComboBox(new DefaultComboBoxModel());
	bulb_ver_combo.setOpaque(false);
	bulb_ver_combo.setFont(new Font("SansSerif", Font.PLAIN, 13));
	bulb_ver_panel.add(b_ver);
	bulb_ver_panel.add(Box.createHorizontalStrut(8));
	bulb_ver_panel.add(bulb_ver_combo);
	bulb_ver_combo.setPreferredSize(new Dimension(90, 25));
    bulb_ver_combo.setMaximumSize(new Dimension(90, 25));
	bulb_ver_combo.insertItemAt(" high", 0);
	bulb_ver_combo.insertItemAt(" low", 1);
	// Index 0 is high and 1 is low, so app.g_bulb_ver must fit that range. store_pref writes "1"
	// only for low.
	bulb_ver_combo.setSelectedIndex(app.g_bulb_ver);
	screen_panel.add(col_panel);
	screen_panel.add(row_panel);
	screen_panel.add(bulb_size_panel);
	screen_panel.add(bulb_ver_panel);
	// Four rows of 35 make 140, plus the 17 top and 3 bottom insets, which gives 160. That fits
	// inside the 168 height given to screen_panel below.
	row_panel.setPreferredSize(new Dimension(280, 35));
	row_panel.setMaximumSize(new Dimension(280, 35));
	col_panel.setPreferredSize(new Dimension(280, 35));
	col_panel.setMaximumSize(new Dimension(280, 35));
	bulb_size_panel.setPreferredSize(new Dimension(280, 35));
	bulb_size_panel.setMaximumSize(new Dimension(280, 35));
	bulb_ver_panel.setPreferredSize(new Dimension(280, 35));
	bulb_ver_panel.setMaximumSize(new Dimension(280, 35));
	confirm_panel=new JPanel(){
	  public Insets getInsets(){  return new Insets (23, 40, 6, 15);  }  };
	confirm_panel.setOpaque(false);
	confirm_panel.setLayout(new BoxLayout(confirm_panel, BoxLayout.Y_AXIS));
	confirm_panel.setBorder(new TitledBorder(app.gray_border,
	  " Warnings ", TitledBorder.LEFT, TitledBorder.TOP,
	  new Font("SansSerif", Font.PLAIN, 13), Color.black));
	clear_panel=new JPanel(){
	  public Insets getInsets(){  return new Insets (0, 20, 0, 0);  }  };
	clear_panel.setOpaque(false);
	clear_panel.setLayout(new BoxLayout(clear_panel, BoxLayout.X_AXIS));
	clear_panel.setAlignmentX(Component.LEFT_ALIGNMENT);
	clear_cb=new JCheckBox("Confirm Frame Clear");
	clear_cb.setOpaque(false);
	clear_cb.setFont(new Font("SansSerif", Font.PLAIN, 13));
	// Each warning checkbox starts ticked only when its matching app flag is true.
	if(app.g_clear)
	  clear_cb.setSelected(true);
	clear_panel.add(clear_cb);
	delete_panel=new JPanel(){
	  public Insets getInsets(){  return new Insets (0, 20, 0, 0);  }  };
	delete_panel.setOpaque(false);
	delete_panel.setLayout(new BoxLayout(delete_panel, BoxLayout.X_AXIS));
	delete_panel.setAlignmentX(Component.LEFT_ALIGNMENT);
	delete_cb=new JCheckBox("Confirm Frame Delete");
	delete_cb.setOpaque(false);
	delete_cb.setFont(new Font("SansSerif", Font.PLAIN, 13));
	if(app.g_delete)
	  delete_cb.setSelected(true);
	delete_panel.add(delete_cb);
	merge_panel=new JPanel(){
	  public Insets getInsets(){  return new Insets (0, 20, 0, 0);  }  };
	merge_panel.setOpaque(false);
	merge_panel.setLayout(new BoxLayout(merge_panel, BoxLayout.X_AXIS));
	merge_panel.setAlignmentX(Component.LEFT_ALIGNMENT);
	merge_cb=new JCheckBox("Confirm Layer Merge");
	merge_cb.setOpaque(false);
	merge_cb.setFont(new Font("SansSerif", Font.PLAIN, 13));
	if(app.g_merge)
	  merge_cb.setSelected(true);
	merge_panel.add(merge_cb);
	confirm_panel.add(clear_panel);
	confirm_panel.add(delete_panel);
	confirm_panel.add(merge_panel);
	// Three rows of 23 make 69, plus the 23 top and 6 bottom insets, which gives 98. That is
	// within confirm_panel's 105.
	clear_panel.setPreferredSize(new Dimension(280, 23));
	clear_panel.setMaximumSize(new Dimension(280, 23));
	delete_panel.setPreferredSize(new Dimension(280, 23));
	delete_panel.setMaximumSize(new Dimension(280, 23));
	merge_panel.setPreferredSize(new Dimension(280, 23));
	merge_panel.setMaximumSize(new Dimension(280, 23));
	restart_panel=new JPanel(){
	  public Insets getInsets(){  return new Insets (6, 10, 8, 15);  }  };
	restart_panel.setOpaque(false);
	restart_panel.setLayout(new BoxLayout(restart_panel, BoxLayout.X_AXIS));
	restart_panel.setAlignmentX(Component.LEFT_ALIGNMENT);
	// The label tells the user the saved values apply only after restart, since store_pref does
	// not touch the running app's fields.
	restart_label=new JLabel("Settings take effect after you restart Array");
	restart_label.setOpaque(false);
	restart_label.setFont(new Font("SansSerif", Font.PLAIN, 13));
	restart_label.setHorizontalAlignment(JLabel.LEFT);
	restart_panel.add(restart_label);
	main_panel=new JPanel(){
	  public Insets getInsets(){  return new Insets (0, 20, 0, 0);  }  };
	main_panel.setOpaque(false);
	main_panel.setLayout(new BoxLayout(main_panel, BoxLayout.Y_AXIS));
	main_panel.setAlignmentX(Component.LEFT_ALIGNMENT);
	main_panel.setAlignmentY(Component.TOP_ALIGNMENT);
	main_panel.add(screen_panel);
	main_panel.add(confirm_panel);
	main_panel.add(restart_panel);
	// The three sections stack to 168 + 105 + 40 = 313 high and 20 + 280 = 300 wide. Both fit the
	// 320 by 355 dialog opened below.
	screen_panel.setPreferredSize(new Dimension(280, 168));
	screen_panel.setMaximumSize(new Dimension(280, 168));
	confirm_panel.setPreferredSize(new Dimension(280, 105));
	confirm_panel.setMaximumSize(new Dimension(280, 105));
	restart_panel.setPreferredSize(new Dimension(280, 40));
	restart_panel.setMaximumSize(new Dimension(280, 40));
	
	//****************************** Misc. ***********************************
	app.dia.open_dialog("prefs", "Preferences", main_panel, 320, 355);
	// Focus is requested after the dialog opens because a request on a component that is not yet
	// displayed has no effect.
	row_text.requestFocus();
  }	  
  
  /**
   * Converts the widget state to property strings and merges them into props.txt without dropping
   * keys already in the file.
   */
  public void store_pref(){
    int bulb_size_idx=bulb_size_combo.getSelectedIndex();
    int bulb_ver_idx=bulb_ver_combo.getSelectedIndex();
    
    String rows_str=row_text.getText();
    String cols_str=col_text.getText();
    // bulb_size stays empty if the size combo has no selection (index -1), and that empty string
    // is what gets stored.
    String clear_str, delete_str, merge_str, bulb_size="", bulb_ver="";
    if(clear_cb.isSelected())
      clear_str="true";
    else
      clear_str="false";
    if(delete_cb.isSelected())
      delete_str="true";
    else
      delete_str="false";
    if(merge_cb.isSelected())
      merge_str="true";
    else
      merge_str="false";
    // combo index (large, medium, small) to the stored point size
    if(bulb_size_idx==0)
  	  bulb_size="13";
    else if(bulb_size_idx==1)
  	  bulb_size="9";
  	else if(bulb_size_idx==2)
  	  bulb_size="5";
  	// Any index other than 1, including -1, is stored as "0".
  	if(bulb_ver_idx==1)
      bulb_ver="1";
  	else
  	  bulb_ver="0";
  	    
    Properties props;
    try {
      // The relative path resolves against the working directory. If the file does not exist, the
      // FileNotFoundException branch runs, and nothing is created or saved.
      FileInputStream f_in=new FileInputStream("props.txt");
      // System properties act as defaults, so lookups fall back to them. Saving writes only this
      // table's own entries, which are the loaded keys plus the seven put below.
      props=new Properties(System.getProperties());
      // Loading before the puts keeps unrelated keys from the existing file when it is rewritten.
      props.load(f_in);
      f_in.close();
      props.put("num.rows", rows_str);
      props.put("num.cols", cols_str);
      props.put("bulb.size", bulb_size);
      props.put("clear.warn", clear_str);
      props.put("delete.warn", delete_str);
      props.put("merge.warn", merge_str);
      props.put("bulb.ver", bulb_ver);
      // Opening the output stream truncates props.txt, so the full merged table must already be in
      // props at this point.
      FileOutputStream f_out=new FileOutputStream("props.txt");
      // The quoted text is written as a comment header above the key=value lines.
      props.save(f_out, "---array properties---");
      f_out.close();
      // Replacing the system properties makes the new values visible to getProperty for the rest
      // of this run. The previous system properties stay reachable as defaults.
      System.setProperties(props);
        } catch ( FileNotFoundException e ) {
      System.err.println("Can't find properties file, using default.");
        } catch ( IOException e ) {
          // Any other read or write failure ends here. Because setProperties is the last step in
          // the try, the system properties keep their old values on failure.
          System.err.println("I/O failed.");
        }	
  }
}
