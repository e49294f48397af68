/*
 * Builds the Add Text dialog and turns the text typed into it into points on an animation frame.
 * type_dialogf lays out the text area, font combo, Bold and Italic boxes, size field and layer
 * combo, and wires the two combos to listeners held by app; those listeners write font_name,
 * current_font_index and type_layer back into this object. get_sys_fonts supplies the font list,
 * either three logical fonts or every installed font, and keeps a full-name array aligned with the
 * combo indices. typef renders the text into an off-screen image, copies every non-background
 * pixel into a new frame_obj together with the current frame's existing points, and swaps that
 * object in on the chosen layer.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.GraphicsEnvironment;
import java.awt.Insets;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.ElementIterator;

/**The type class displays a type palette from which
 * the user can define the font, style, size and layer and type
 * the text they want to place in their animation.
 * The progress display is hidden once the system's
 * fonts have been loaded.
 */

class type {

 array app;
 int font_size;
 int type_layer;
 /**
  * -1 means no font has been chosen yet, and type_dialogf then selects index 0. The font listener
  * stores the last chosen index here, so a reopened dialog shows the same font.
  */
 int current_font_index = -1;
 
 /**
  * Font family handed to new Font in typef. Only type_font_listen fills it, so a combo selection
  * must happen before typef runs; type_dialogf always makes one.
  */
 String font_name;
 String text;
 String weight;
 /**
  * Full names of the kept system fonts, indexed like the combo items. The combo may show a
  * truncated label for the same slot.
  */
 String[] fonts_string;
 
 /**
  * Items the font combo is built from each time type_dialogf runs.
  */
 Vector fonts;
 
 /**
  * Turns true the first time system fonts are listed, so the progress display is hidden only once.
  */
 boolean fonts_loaded = false;
 /**
  * True while the combo holds the three logical fonts. type_font_listen reads it to decide whether
  * an index maps to a logical name or to fonts_string.
  */
 boolean base_fonts = true;
 
 JTextField size_input_field;
 JTextArea text_input_field;
 JComboBox font_combo;
 JComboBox layer_combo;
 JCheckBox bold_cb;
 JCheckBox italic_cb;
 
 List font_list;
 Border border1;
 Border border2;
 Iterator it; 
  
  /**
   * font_size starts at 12, matching the size field's default text.
   */
  public type(array a){
    app = a;
    font_size = 12;
  }
  
  /**
   * Builds the panel tree row by row, opens it as the "type" dialog and focuses the text area.
   * Each row pairs a 65-wide label panel with a control panel. Preferred and maximum sizes are set
   * equal so the BoxLayout containers do not stretch them.
   */
  public void type_dialogf(){
    
    // The anonymous subclasses here only override getInsets to give each panel fixed padding; this
    // one puts 2 pixels above the label.
    JPanel make_new_Panel = new JPanel(){
      public Insets getInsets() { return new Insets( 2, 0, 0, 0); }
    };
    make_new_Panel.setOpaque(false);
    make_new_Panel.setLayout(new BoxLayout(make_new_Panel, BoxLayout.PAGE_AXIS));
    JLabel  make_new_Label;
    make_new_Label = new JLabel("Text:");
    make_new_Label.setOpaque(false);
    make_new_Label.setFont(new Font("SansSerif",Font.PLAIN, 13));
    make_new_Label.setAlignmentX(JComponent.RIGHT_ALIGNMENT);
    make_new_Label.setAlignmentY(JComponent.TOP_ALIGNMENT);
    make_new_Panel.add(make_new_Label);
    make_new_Panel.add(Box.createHorizontalStrut(8));

    JPanel make_new_Panel_1 = new JPanel(){
      public Insets getInsets() {return new Insets(0, 0, 3, 0); }
    };
    make_new_Panel_1.setOpaque(false);
    make_new_Panel_1.setLayout(new BoxLayout(make_new_Panel_1, BoxLayout.X_AXIS));
    text_input_field = new JTextArea();
    // With both scrollbars off, the 240x54 scroller shows only the top of the 240x80 text area.
    // Lines below that are hidden from view, but typef still draws them.
    JScrollPane scroller = new JScrollPane(text_input_field);
    scroller.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
    scroller.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
    text_input_field.setOpaque(true);
    text_input_field.setBackground(Color.white);
    text_input_field.setAlignmentX(JComponent.LEFT_ALIGNMENT);
    make_new_Panel_1.add(scroller);
    text_input_field.setPreferredSize(new Dimension(240,80));
    text_input_field.setMaximumSize(new Dimension(240,80));
    scroller.setPreferredSize(new Dimension(240,54));
    scroller.setMaximumSize(new Dimension(240,54));
    
    JPanel make_new_Panel_5 = new JPanel(){
      public Insets getInsets() { return new Insets( 4, 0, 0, 0); }
    };
    make_new_Panel_5.setOpaque(false);
    make_new_Panel_5.setLayout(new BoxLayout(make_new_Panel_5, BoxLayout.PAGE_AXIS));
    JLabel  make_new_Label_5;
    make_new_Label_5 = new JLabel("Font:");
    make_new_Label_5.setOpaque(false);
    make_new_Label_5.setFont(new Font("SansSerif",Font.PLAIN,13));
    make_new_Label_5.setAlignmentX(JComponent.RIGHT_ALIGNMENT);

    make_new_Panel_5.add(make_new_Label_5);
    make_new_Panel_5.add(Box.createHorizontalStrut(8));
    
     JPanel make_new_Panel_6 = new JPanel(){
      public Insets getInsets() { return new Insets( 0, 0, 0, 0); }
    };
    make_new_Panel_6.setOpaque(false);
    make_new_Panel_6.setLayout(new BoxLayout(make_new_Panel_6, BoxLayout.PAGE_AXIS));
    
    // The combo is rebuilt from fonts on every call, so a changed font list appears the next time
    // the dialog opens.
    font_combo = new JComboBox(fonts){
    
      public Insets getInsets() { return new Insets( 0, 1, 0, 0); }
    };
    font_combo.setOpaque(false); 
    font_combo.setFont(new Font("SansSerif",Font.PLAIN,13));
    // The listener is attached before the selection below, so that selection already reaches
    // type_font_listen and sets font_name.
    font_combo.addActionListener(app.type_font_listn);
    font_combo.setAlignmentX(font_combo.LEFT_ALIGNMENT);
    make_new_Panel_6.add(font_combo);
    
    if (app.alt_key_pressed){
      font_combo.setPreferredSize(new Dimension(210,30));
      font_combo.setMaximumSize(new Dimension(210,30));
      // These panel sizes are later replaced by the 225x30 set when the font row is assembled.
      make_new_Panel_6.setPreferredSize(new Dimension(225,35));
      make_new_Panel_6.setMaximumSize(new Dimension(225,35));
    }
    else {
      font_combo.setPreferredSize(new Dimension(210,30));
      font_combo.setMaximumSize(new Dimension(210,30));
      make_new_Panel_6.setPreferredSize(new Dimension(225,35));
      make_new_Panel_6.setMaximumSize(new Dimension(225,35)); 
    }
    
    // Restores the last chosen font, or the first item on the first opening. JComboBox fires its
    // action listeners on every setSelectedIndex, even when the index is unchanged.
    if (current_font_index!=-1) font_combo.setSelectedIndex(current_font_index);
    else font_combo.setSelectedIndex(0);
   
   /*********  make options ******************/
   
    JPanel make_new_Panel_8 = new JPanel(){
      public Insets getInsets() { return new Insets( 0, 1, 0, 0); }
    };
    make_new_Panel_8.setOpaque(false);
    make_new_Panel_8.setLayout(new BoxLayout(make_new_Panel_8, BoxLayout.PAGE_AXIS));

    // Bold and Italic are read only in typef, when the drawing style is picked.
    bold_cb = new JCheckBox("Bold");
    bold_cb.setOpaque(false);
    bold_cb.setFont(new Font("SansSerif",Font.PLAIN,13));
    bold_cb.setAlignmentX(bold_cb.LEFT_ALIGNMENT);
    make_new_Panel_8.add(bold_cb);
      
    JPanel make_new_Panel_9 = new JPanel(){
      public Insets getInsets() { return new Insets( 0, 0, 0, 0); }
    };
    make_new_Panel_9.setOpaque(false);
    make_new_Panel_9.setLayout(new BoxLayout(make_new_Panel_9, BoxLayout.PAGE_AXIS));
     
    italic_cb = new JCheckBox("Italic");
    italic_cb.setOpaque(false);
    italic_cb.setFont(new Font("SansSerif",Font.PLAIN,13));
    italic_cb.setAlignmentX(italic_cb.LEFT_ALIGNMENT);
    make_new_Panel_9.add(italic_cb);
   
    /*********** close of new type options **********/
    
   
    JPanel make_new_Panel_20 = new JPanel(){
      public Insets getInsets() { return new Insets( 4, 1, 0, 0); }
    };
    make_new_Panel_20.setOpaque(false);
    make_new_Panel_20.setLayout(new BoxLayout(make_new_Panel_20, BoxLayout.PAGE_AXIS));
  
    JLabel  make_new_Label_4;
    make_new_Label_4 = new JLabel("Size:");
    make_new_Label_4.setOpaque(false);
    make_new_Label_4.setFont(new Font("SansSerif",Font.PLAIN,13));
    make_new_Label_4.setAlignmentX(JComponent.RIGHT_ALIGNMENT);

    make_new_Panel_20.add(make_new_Label_4);
    make_new_Panel_20.add(Box.createHorizontalStrut(8));

    JPanel make_new_Panel_3 = new JPanel(){
      public Insets getInsets() { return new Insets( 0, 0, 3, 0); }
    };
    make_new_Panel_3.setOpaque(false);
    make_new_Panel_3.setLayout(new BoxLayout(make_new_Panel_3, BoxLayout.PAGE_AXIS));

    // The field starts at "12" and is parsed only when typef runs.
    size_input_field = new JTextField("12");
    size_input_field.setOpaque(true);
    size_input_field.setBackground(Color.white);
    size_input_field.setActionCommand("size");
    size_input_field.setAlignmentX(size_input_field.LEFT_ALIGNMENT);
    make_new_Panel_3.add(size_input_field);
    size_input_field.setPreferredSize(new Dimension(40,24));
    size_input_field.setMaximumSize(new Dimension(40,24));

  /******* make layer option *************/
    JPanel make_new_Panel_21 = new JPanel(){
      public Insets getInsets() { return new Insets( 4, 0, 0, 0); }
    };
    make_new_Panel_21.setOpaque(false);
    make_new_Panel_21.setLayout(new BoxLayout(make_new_Panel_21, BoxLayout.PAGE_AXIS));
    JLabel  make_new_Label_6;
    make_new_Label_6 = new JLabel("Layer:");
    make_new_Label_6.setOpaque(false);
    make_new_Label_6.setFont(new Font("SansSerif",Font.PLAIN,13));
    make_new_Label_6.setAlignmentX(JComponent.RIGHT_ALIGNMENT);
    make_new_Panel_21.add(make_new_Label_6);
    make_new_Panel_21.add(Box.createHorizontalStrut(9));
    
    JPanel make_new_Panel_21a = new JPanel(){
      public Insets getInsets() { return new Insets( 0, 0, 0, 0); }
    };
    make_new_Panel_21a.setOpaque(false);
    make_new_Panel_21a.setLayout(new BoxLayout(make_new_Panel_21a, BoxLayout.PAGE_AXIS));
      
    // Items are inserted into an empty DefaultComboBoxModel. Indices 0, 1 and 2 become type_layer
    // 0, 1 and 2 through type_layer_listen.
    layer_combo = new JComboBox(new DefaultComboBoxModel()){
      public Insets getInsets() { return new Insets( 0, 0, 0, 0); }
    };
    layer_combo.setOpaque(false); 
    layer_combo.setFont(new Font("SansSerif",Font.PLAIN,13));
    layer_combo.addActionListener(app.type_layer_listn);
    layer_combo.setAlignmentX(JComponent.LEFT_ALIGNMENT);
    make_new_Panel_21a.add(layer_combo);
    layer_combo.setPreferredSize(new Dimension(60,25));
    layer_combo.setMaximumSize(new Dimension(60,25));      
    make_new_Panel_21a.setPreferredSize(new Dimension(80,30));
    make_new_Panel_21a.setMaximumSize(new Dimension(80,30));
    
    layer_combo.insertItemAt(" I", 0);
    layer_combo.insertItemAt(" II", 1);
    layer_combo.insertItemAt(" III", 2);
 
    // The listener is already attached, so this selection resets type_layer to 0 on every opening,
    // even if another layer was chosen before.
    layer_combo.setSelectedIndex(0);
    
    JPanel make_new_Panel_19  = new JPanel();
    make_new_Panel_19.setOpaque(false);
    make_new_Panel_19.setLayout(new BoxLayout(make_new_Panel_19, BoxLayout.Y_AXIS));

    JPanel make_new_Panel_18  = new JPanel();
    make_new_Panel_18.setOpaque(false);
    make_new_Panel_18.setLayout(new BoxLayout(make_new_Panel_18, BoxLayout.Y_AXIS));

    // Surround text label and text area in a pane
    JPanel text_area_Panel = new JPanel(){public Insets getInsets() { return new Insets(0, 0, 0, 5); }};
    text_area_Panel.setOpaque(false);
    text_area_Panel.setLayout(new BoxLayout(text_area_Panel, BoxLayout.X_AXIS));
    text_area_Panel.setAlignmentX(JComponent.LEFT_ALIGNMENT);
    // Leading struts set each row's left indent: 14 here, 18 for the font row, 70 for Bold and
    // Italic, and 9 for the size and layer rows.
    text_area_Panel.add(Box.createHorizontalStrut(14));
    text_area_Panel.add(make_new_Panel);
    text_area_Panel.add(make_new_Panel_1);
    make_new_Panel.setPreferredSize(new Dimension(65,45));
    make_new_Panel.setMaximumSize(new Dimension(65,45));
    make_new_Panel_1.setPreferredSize(new Dimension(242,45));
    make_new_Panel_1.setMaximumSize(new Dimension(242,45));
    
    JPanel options_area_Panel = new JPanel();
    options_area_Panel.setOpaque(false);
    options_area_Panel.setLayout(new BoxLayout(options_area_Panel, BoxLayout.X_AXIS));
    options_area_Panel.setAlignmentX(JComponent.LEFT_ALIGNMENT);
    options_area_Panel.add(Box.createHorizontalStrut(18));
    options_area_Panel.add(make_new_Panel_5);  
    options_area_Panel.add(make_new_Panel_6);
    make_new_Panel_5.setPreferredSize(new Dimension(65,30));
    make_new_Panel_5.setMaximumSize(new Dimension(65,30));
    // These 225x30 sizes replace the 225x35 set earlier on the same panel.
    make_new_Panel_6.setPreferredSize(new Dimension(225,30));
    make_new_Panel_6.setMaximumSize(new Dimension(225,30));
    
    JPanel opts_panel = new JPanel();
    opts_panel.setOpaque(false);
    opts_panel.setLayout(new BoxLayout(opts_panel, BoxLayout.X_AXIS));
    opts_panel.setAlignmentX(JComponent.LEFT_ALIGNMENT);
    opts_panel.add(Box.createHorizontalStrut(70));
    opts_panel.add(make_new_Panel_8);  
    opts_panel.add(make_new_Panel_9);
    make_new_Panel_8.setPreferredSize(new Dimension(65,30));
    make_new_Panel_8.setMaximumSize(new Dimension(65,30));
    make_new_Panel_9.setPreferredSize(new Dimension(65,30));
    make_new_Panel_9.setMaximumSize(new Dimension(65,30));

    
    JPanel small_options_area_Panel = new JPanel();
    small_options_area_Panel.setOpaque(false);
    small_options_area_Panel.setLayout(new BoxLayout(small_options_area_Panel, BoxLayout.X_AXIS));
    small_options_area_Panel.setAlignmentX(JComponent.LEFT_ALIGNMENT);
    small_options_area_Panel.add(Box.createHorizontalStrut(9));
    small_options_area_Panel.add(make_new_Panel_20);  
    small_options_area_Panel.add(make_new_Panel_3);
    make_new_Panel_20.setPreferredSize(new Dimension(65,30));
    make_new_Panel_20.setMaximumSize(new Dimension(65,30));
    make_new_Panel_3.setPreferredSize(new Dimension(130,30));
    make_new_Panel_3.setMaximumSize(new Dimension(130,30));
    
    JPanel layers_options_area_Panel = new JPanel();
    layers_options_area_Panel.setOpaque(false);
    layers_options_area_Panel.setLayout(new BoxLayout(layers_options_area_Panel, BoxLayout.X_AXIS));
    layers_options_area_Panel.setAlignmentX(JComponent.LEFT_ALIGNMENT);
    layers_options_area_Panel.add(Box.createHorizontalStrut(9));
    layers_options_area_Panel.add(make_new_Panel_21);  
    layers_options_area_Panel.add(make_new_Panel_21a);
    make_new_Panel_21.setPreferredSize(new Dimension(65,30));
    make_new_Panel_21.setMaximumSize(new Dimension(65,30));
    make_new_Panel_21a.setPreferredSize(new Dimension(130,30));
    make_new_Panel_21a.setMaximumSize(new Dimension(130,30));
    
    JPanel make_new_Panel_22 = new JPanel();
    make_new_Panel_22.setOpaque(false);
    make_new_Panel_22.setLayout(new BoxLayout(make_new_Panel_22, BoxLayout.Y_AXIS));
    make_new_Panel_22.setAlignmentX(JComponent.LEFT_ALIGNMENT);
    make_new_Panel_22.setAlignmentY(JComponent.TOP_ALIGNMENT);
    
    // Rows stack top to bottom as text, font, style, size, layer. Their heights of 51, 30, 28, 32
    // and 35 add up to 176, inside the 200-high panel.
    make_new_Panel_22.add(text_area_Panel);
    make_new_Panel_22.add(options_area_Panel);
    make_new_Panel_22.add(opts_panel);
    make_new_Panel_22.add(small_options_area_Panel);
    make_new_Panel_22.add(layers_options_area_Panel);

    text_area_Panel.setPreferredSize(new Dimension(290,51));
    text_area_Panel.setMaximumSize(new Dimension(290,51));
    options_area_Panel.setPreferredSize(new Dimension(290,30));
    options_area_Panel.setMaximumSize(new Dimension(290,30));
    opts_panel.setPreferredSize(new Dimension(290,28));
    opts_panel.setMaximumSize(new Dimension(290,28));
    small_options_area_Panel.setPreferredSize(new Dimension(290,32));
    small_options_area_Panel.setMaximumSize(new Dimension(290,32));
    layers_options_area_Panel.setPreferredSize(new Dimension(290,35));
    layers_options_area_Panel.setMaximumSize(new Dimension(290,35));
    make_new_Panel_22.setPreferredSize(new Dimension(320,200));
    make_new_Panel_22.setMaximumSize(new Dimension(320,200));

    // Focus is requested only after open_dialog, once the text area sits in the opened dialog.
    app.dia.open_dialog("type","Add Text",make_new_Panel_22, 320, 210);
    text_input_field.requestFocus();
    // Clearing the flag means the next get_sys_fonts call lists the three logical fonts unless the
    // flag is set again.
    if (app.alt_key_pressed){
      app.alt_key_pressed = false; // reset the flag
    }
  }

  /* get all fonts loaded on this system */  
  public Vector get_sys_fonts(){
    Vector font_names;
    
    if (app.alt_key_pressed){
      Font[] sys_fonts = GraphicsEnvironment.getLocalGraphicsEnvironment().getAllFonts();
      font_names = new Vector(sys_fonts.length);
      // Sized for every installed font. Skipped fonts leave no entry, so the trailing slots stay
      // null.
      fonts_string = new String[sys_fonts.length];
      for (int i=0; i<sys_fonts.length; i++){
       // A name over 21 characters is shown as its first 21 characters of getName, and a shorter
       // one is shown as getFontName. fonts_string always keeps the getName value.
       String name = sys_fonts[i].getName();
        if (!name.substring(0,1).equals(".")){  //skip hidden fonts
          // keep full names aligned with the combo box indices
          fonts_string[font_names.size()] = name;
          /* truncate long names so they don't overflow the combo list box */
          if (name.length()>21) font_names.add(name.substring(0,21));
          else font_names.add(sys_fonts[i].getFontName());
        }
      }
      // Hides the progress display on the first system-font listing only; fonts_loaded, set next,
      // stops later calls from hiding it again.
      if (!fonts_loaded) app.wprogress.hide_progress();
      fonts_loaded = true;
      base_fonts = false;
    }
    else {
      font_names = new Vector(3);
      // The trailing spaces lengthen only the displayed item. type_font_listen maps index 0 to
      // "SansSerif", so this text never reaches a Font.
      font_names.add("Sans Serif                          ");
      font_names.add("Serif");
      font_names.add("Monospaced");
      base_fonts = true;
    } 
  
    if (!fonts_loaded&&!base_fonts) app.wprogress.hide_progress();  //system fonts requested but not loaded yet
    return font_names;
  }
  
  /* type animation text on canvas at specified animation cycle location */
  public void typef() {
    boolean prev_erase_state;
    // A size that is not a whole number throws NumberFormatException here, before anything
    // changes, so the dialog stays open with its text.
    int fsize = Integer.parseInt(size_input_field.getText());
    // The eraser state is read before any button changes, so the color swap made next can be
    // undone at the end.
    prev_erase_state = app.toolpal.bt_eraser.getModel().isSelected();
    if (prev_erase_state) app.ds.cval = app.ds.prev_cval; // use the previous drawing color while the eraser is selected
    app.toolpal.bt_type.setSelected(false);
    // The dialog is disposed before drawing; its components stay reachable through this class's
    // fields and are still read below.
    app.dia.dialog.dispose();
    
    // type_layer is 0, 1 or 2 as set by type_layer_listen, selecting one of the layers in opnts.
    frame_obj frame_obj = (frame_obj)app.ds.opnts[type_layer].frm.elementAt(app.ds.fnum);
    frame_obj type_frame_obj = new frame_obj(app);
    type_frame_obj.takn = true;
    type_frame_obj.pcnt = 0;

    int max_xx=0;
    int max_yy=0;
    
    frame_obj.pnt.keySet().iterator();
    Collection vv =frame_obj.pnt.values();
    lpoints pnt_obj;
    Iterator vit=null;
    vit = vv.iterator(); 
    // Each existing point and its color index is passed to tran2f on the new object, so the
    // frame's prior content carries over before any text pixels are added.
    while (vit.hasNext()){
     pnt_obj = (lpoints)vit.next();
     max_xx = Math.max(pnt_obj.p.x, max_xx);
     max_yy = Math.max(pnt_obj.p.y, max_yy);
     type_frame_obj.tran2f(pnt_obj.p, pnt_obj.col); 
      pnt_obj = null;
    }
    
    vit = null;
    // The image has ten pixels per column and per row: with 30 columns and 20 rows it is 300x200,
    // and recorded points use these pixel coordinates.
    BufferedImage bimg = new BufferedImage(app.num_cols*10, app.num_rows*10 , BufferedImage.TYPE_INT_RGB);
    Graphics2D g2d = bimg.createGraphics();
    int width = bimg.getWidth();
    int height = bimg.getHeight();
    Color background_color = (Color)app.colrs.cols.elementAt(app.ds.bgcol);
    // Filling every pixel with the background color lets the later scan treat any other color as
    // text.
    for (int i=0; i<height; i++){ 
     for (int j=0; j<width; j++){ 
       bimg.setRGB(j, i,background_color.getRGB());
     }
    }     
    int style = Font.PLAIN;
   
    Color text_color = (Color)app.colrs.cols.elementAt(app.ds.cval);
   
    // Sizes above four times the row count are cut to that limit minus 4. With 20 rows a request
    // of 100 becomes 76, while exactly 80 is kept.
    if (fsize > (app.num_rows*4)) fsize = ((app.num_rows*4)-4);
   
    // Each line's baseline is at fsize - fsize/4 + 4, plus fsize for every earlier line. At size
    // 12 the first baseline is y=13 and the second y=25.
    int offset = fsize/4;
    int vertical_offset=0;
    // walk the document's leaf elements and draw each one as a line
    Document doc = text_input_field.getDocument();
    ElementIterator it = new ElementIterator(doc.getDefaultRootElement());
    javax.swing.text.Element element;
    // In the text area's document each leaf element is one line, so each pass draws one line and
    // then moves down by fsize.
    while ((element=it.next())!=null){
      if (element.isLeaf()) {
        int start = element.getStartOffset();
        int end = element.getEndOffset();
        try {
     
          String ch = text_input_field.getText(start, end-start);
          // The four branches cover every Bold and Italic combination. The style cannot change
          // between lines; it is only recomputed on each pass.
          if (bold_cb.isSelected() && (!italic_cb.isSelected()) ){
           style = Font.BOLD;
          }
          else if (bold_cb.isSelected() && italic_cb.isSelected()){
           style = Font.ITALIC | Font.BOLD;
          }
          else if ( !bold_cb.isSelected() && italic_cb.isSelected()){
           style = Font.ITALIC;
          }
          else if ( !bold_cb.isSelected() && !italic_cb.isSelected()){
           style = Font.PLAIN;
          }
   
          g2d.setFont(new Font(font_name, style, fsize));
          g2d.setPaint(text_color);
          // Turning anti-aliasing off keeps glyph edges from being blended toward the background,
          // which the exact-color scan below would otherwise pick up.
          g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF); 

          // Text starts 2 pixels from the left edge. Parts that run past the image's width or
          // height are clipped and add no points.
          g2d.drawString(ch, 2, (fsize-offset+4+vertical_offset));
          vertical_offset+=fsize;

        }
        catch (BadLocationException e) {
          // A bad range only prints the exception and skips that line without advancing
          // vertical_offset, so the next line takes its place.
          System.out.println("BadLocationException : " + e);
        }
      }
    }
   
    Point pt;
    ColorModel cm = bimg.getColorModel();
    int rgbval;
    // Every pixel not equal to the background color becomes a point at image coordinates (j, i)
    // with color index app.ds.cval. If the text color equals the background, no point is added.
    for (int i=0; i<height; ++i) {
      for (int j=0; j<width; ++j) {
        rgbval = cm.getRGB(bimg.getRGB(j, i));
        if (!new Color(rgbval).equals(background_color)){
          pt = new Point(j, i);
          type_frame_obj.tran2f(pt, app.ds.cval); 
        }
      }
    }
  
    // The new object replaces the frame in place, and only then is app.ds.update() called.
    app.ds.opnts[type_layer].frm.setElementAt(type_frame_obj, app.ds.fnum);
    app.ds.update();
     
    pt = null;
    cm = null;
    style = 0;
    bimg = null;
    // dispose releases the Graphics2D; the other nulled locals only drop their references.
    g2d.dispose();
    g2d = null;
    frame_obj = null;
    vv = null;
    type_frame_obj = null;
    // Undoes the swap made at the start: with the eraser selected, cval goes back to the
    // background color index.
    if (prev_erase_state) app.ds.cval = app.ds.bgcol;
  }
}
