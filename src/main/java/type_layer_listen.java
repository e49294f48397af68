/*
 * Copies the layer combo's selected index into app.typ.type_layer, which typef uses to pick the
 * layer it draws on.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;

/**The type_layer_listen class listens for
 * rendering layer selection on which the user will place text
 * items.
 */

class type_layer_listen implements ActionListener {
  array app;
  
  public type_layer_listen(array a){ app = a; }
  
  public void actionPerformed(ActionEvent e) {
    JComboBox layer_selected = (JComboBox)e.getSource();
    // Indices outside 0 to 2, such as -1 with nothing selected, leave type_layer unchanged.
    int idx = layer_selected.getSelectedIndex();
    if (idx==0) app.typ.type_layer=0; 
    else if (idx==1) app.typ.type_layer=1;
    else if (idx==2) app.typ.type_layer=2;
  }

}
