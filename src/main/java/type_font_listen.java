/*
 * Turns a font-combo selection into the family name typef draws with, and records the chosen index
 * in app.typ so the dialog can reselect it.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;

/**The type_font_listen class listens for
 * font selection and stores the font selected.
*/

class type_font_listen implements ActionListener {
  array app;
  
  public type_font_listen(array a){ app = a;}
  
  /* on font selection store selected font */
  public void actionPerformed(ActionEvent e) {
    // With base fonts, indices 0 to 2 map to the logical names "SansSerif", "Serif" and
    // "Monospaced". Otherwise the full name comes from fonts_string at the same index.
    JComboBox font_selected = (JComboBox)e.getSource();
    int idx = font_selected.getSelectedIndex();
    
    if (app.typ.base_fonts){
      
      if (idx==0) app.typ.font_name = "SansSerif";
      else if (idx==1) app.typ.font_name = "Serif";
      else if (idx==2) app.typ.font_name = "Monospaced";
    }
    else app.typ.font_name = app.typ.fonts_string[idx];    // full name; the combo box may show a truncated one
    app.typ.current_font_index = idx;
  }
}
