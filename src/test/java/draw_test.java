/*
 * Tests drawing on the Design screen through a real started window. Each test starts a 20-row,
 * 30-column grid with 13-pixel bulbs and disposes all windows afterwards. Actions go through
 * app_driver, and results are read as the points of a layer's frame, keyed "x_y". Dialogs opened
 * by the type tool, merge and a double-clicked swatch are answered by app_driver.answer, which is
 * started before the action that opens them.
 */
import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Drawing on the Design tab with the tool and colour palettes. */
public class draw_test {

    array app;

    @Before
    public void start() throws Exception {
        app = app_driver.start("num.rows=20\nnum.cols=30\nbulb.size=13\n");
    }

    @After
    public void stop() throws Exception {
        app_driver.stop();
    }

    /**
     * Read again on each call, so a map taken before an action does not show that action's effect.
     */
    Map<String, Integer> pts() {
        return app_driver.points(app, app.ds.anim_obj_num, app.ds.fnum);
    }

    @Test
    public void pencil_paints_with_each_pen_size() throws Exception {
        // The pencil is selected at start, as tool_pal builds it.
        assertTrue(app.toolpal.bt_free.isSelected());
        app_driver.press(app, 3, 3);
        assertEquals(Integer.valueOf(app.ds.cval), pts().get("3_3"));
        app_driver.drag(app, 3, 3, 4, 3);
        assertTrue(pts().containsKey("4_3"));
        int[] added = new int[4];
        // The four cells lie far enough apart that no stroke lands on the points of an earlier
        // one.
        int[][] at = {{10, 10}, {16, 10}, {22, 10}, {10, 4}};
        for (int i = 0; i < 4; i++) {
            final int size = i;
            // setSelectedIndex fires the combo's action listener, as a user's choice would.
            app_driver.edt(() -> app.toolpal.pen_combo.setSelectedIndex(size));
            int before = pts().size();
            app_driver.press(app, at[i][0], at[i][1]);
            added[i] = pts().size() - before;
        }
        // Expected points added per size index 0 to 3: 1, 5, 21 and 37.
        assertArrayEquals(new int[] {1, 5, 21, 37}, added);
        // The largest stroke at (10, 4) reaches three rows down to row 7, but not row 8.
        assertTrue(pts().containsKey("10_7") && !pts().containsKey("10_8"));
    }

    @Test
    public void line_rectangle_and_circle_land_on_release() throws Exception {
        app_driver.click(app.toolpal.bt_line);
        app_driver.drag(app, 2, 2, 8, 2);
        // A horizontal line from column 2 to column 8 holds 7 points, both ends included.
        assertEquals(7, pts().size());
        assertTrue(pts().containsKey("2_2") && pts().containsKey("8_2"));

        app_driver.click(app.toolpal.bt_rect);
        app_driver.drag(app, 2, 4, 8, 8);
        // In the box (2,4)-(8,8) the corners and the top-edge middle 5_4 are set, while the inside
        // cell 5_6 stays empty.
        assertTrue(pts().containsKey("2_4") && pts().containsKey("8_8") && pts().containsKey("5_4"));
        assertFalse(pts().containsKey("5_6"));
        // Alt is sent as a key press on the window, not as a mouse modifier, and held through the
        // drag; 12_6 is the centre of the box (10,4)-(14,8).
        app_driver.key(app, KeyEvent.KEY_PRESSED, KeyEvent.VK_ALT);
        app_driver.drag(app, 10, 4, 14, 8);
        app_driver.key(app, KeyEvent.KEY_RELEASED, KeyEvent.VK_ALT);
        assertTrue(pts().containsKey("12_6") && pts().containsKey("10_4"));

        app_driver.click(app.toolpal.bt_circle);
        app_driver.drag(app, 16, 2, 24, 10);
        // In the box (16,2)-(24,10) the top 20_2 and the sides 16_6 and 24_6 are set, while the
        // centre 20_6 stays empty.
        assertTrue(pts().containsKey("20_2") && pts().containsKey("16_6") && pts().containsKey("24_6"));
        assertFalse(pts().containsKey("20_6"));
        app_driver.key(app, KeyEvent.KEY_PRESSED, KeyEvent.VK_ALT);
        app_driver.drag(app, 16, 11, 24, 19);
        app_driver.key(app, KeyEvent.KEY_RELEASED, KeyEvent.VK_ALT);
        // 20_15 is the centre of the box (16,11)-(24,19), so this only holds for a filled circle.
        assertTrue(pts().containsKey("20_15"));
        // a circle with no drag lands as its one point
        app_driver.press(app, 27, 17);
        assertTrue(pts().containsKey("27_17"));
    }

    @Test
    public void eraser_alt_eraser_and_b_paint_the_background() throws Exception {
        app_driver.press(app, 1, 1);
        app_driver.press(app, 2, 1);
        app_driver.press(app, 3, 1);
        // Keeps the drawing colour, to check later that B and the eraser give it back.
        int red = app.ds.cval;
        // Pressing with B held paints in the background colour, which removes the point at 1_1
        // instead of adding one, and leaves cval unchanged.
        app_driver.key(app, KeyEvent.KEY_PRESSED, KeyEvent.VK_B);
        app_driver.press(app, 1, 1);
        app_driver.key(app, KeyEvent.KEY_RELEASED, KeyEvent.VK_B);
        assertFalse(pts().containsKey("1_1"));
        assertEquals(red, app.ds.cval);

        app_driver.click(app.toolpal.bt_eraser);
        // Choosing the eraser sets cval to bgcol; pressing then removes 2_1 and leaves only 3_1.
        assertEquals(app.ds.bgcol, app.ds.cval);
        app_driver.press(app, 2, 1);
        assertEquals(1, pts().size());

        app_driver.key(app, KeyEvent.KEY_PRESSED, KeyEvent.VK_ALT);
        // With Alt held, clicking the eraser clears the whole layer.
        app_driver.click(app.toolpal.bt_eraser);
        app_driver.key(app, KeyEvent.KEY_RELEASED, KeyEvent.VK_ALT);
        assertTrue(pts().isEmpty());

        app_driver.click(app.toolpal.bt_free);
        // Going back to the pencil restores the colour used before the eraser.
        assertEquals(red, app.ds.cval);
    }

    @Test
    public void move_by_drag_and_arrows() throws Exception {
        app_driver.press(app, 5, 5);
        app_driver.click(app.toolpal.bt_move);
        // Dragging one cell to the right moves the point from 5_5 to 6_5.
        app_driver.drag(app, 5, 5, 6, 5);
        assertTrue(pts().containsKey("6_5"));
        app_driver.type_key(app, KeyEvent.VK_DOWN);
        assertTrue(pts().containsKey("6_6"));
        app_driver.key(app, KeyEvent.KEY_PRESSED, KeyEvent.VK_ALT);
        // With Alt held, the right arrow moves the point 5 cells, from 6_6 to 11_6.
        app_driver.type_key(app, KeyEvent.VK_RIGHT);
        app_driver.key(app, KeyEvent.KEY_RELEASED, KeyEvent.VK_ALT);
        assertEquals("[11_6]", pts().keySet().toString());
    }

    @Test
    public void scale_and_spin_act_on_the_frame() throws Exception {
        app_driver.press(app, 4, 4);
        app_driver.press(app, 5, 4);
        app_driver.click(app.toolpal.bt_scale);
        // Scaling x1.5 turns 4_4 and 5_4 into 6_6, 7_6 and 8_6; the TreeSet sorts the keys so the
        // string comparison does not depend on map order.
        assertEquals("[6_6, 7_6, 8_6]", new java.util.TreeSet<String>(pts().keySet()).toString());

        // Empties layer 0, the current layer here, without going through the eraser.
        app.ds.opnts[0].del_pnts();
        app_driver.press(app, 5, 5);
        app_driver.press(app, 7, 5);
        app_driver.key(app, KeyEvent.KEY_PRESSED, KeyEvent.VK_ALT);
        app_driver.click(app.toolpal.bt_scale);
        app_driver.key(app, KeyEvent.KEY_RELEASED, KeyEvent.VK_ALT);
        // Scaling x0.5 turns 5_5 and 7_5 into 2_2 and 3_2.
        assertEquals("[2_2, 3_2]", new java.util.TreeSet<String>(pts().keySet()).toString());

        app.ds.opnts[0].del_pnts();
        app_driver.press(app, 17, 10);
        app_driver.click(app.toolpal.bt_spin);
        // Consistent with a quarter turn about (15, 10): the offset (2, 0) becomes (0, 2).
        assertEquals("[15_12]", pts().keySet().toString());
    }

    @Test
    public void type_puts_text_into_points() throws Exception {
        app_driver.key(app, KeyEvent.KEY_PRESSED, KeyEvent.VK_ALT);
        // Alt with the type tool loads all fonts, and its dialog is answered with Cancel.
        app_driver.answer("Cancel");
        app.toolpal.bt_type.doClick(0);
        // the font worker clears the Alt flag once its dialog has closed
        app_driver.wait_for(() -> app.typ.fonts_loaded && app_driver.showing_dialog() == null
                && !app.alt_key_pressed);
        // base_fonts being false and more than three fonts mean the full list was loaded; Cancel
        // added nothing to layer index 1.
        assertFalse(app.typ.base_fonts);
        assertTrue(app.typ.fonts.size() > 3);
        assertTrue(app_driver.points(app, 1, 0).isEmpty());

        // Clicked through invokeLater, because the modal text dialog would block an edt call.
        javax.swing.SwingUtilities.invokeLater(() -> app.toolpal.bt_type.doClick(0));
        app_driver.wait_for(() -> app_driver.showing_dialog() != null);
        javax.swing.JDialog d = app_driver.showing_dialog();
        // a size that is no number keeps the dialog and its text
        app_driver.edt(() -> {
            app.typ.text_input_field.setText("H");
            app.typ.layer_combo.setSelectedIndex(1);
            app.typ.size_input_field.setText("x");
            try {
                app_driver.find_button(d, "Ok").doClick(0);
            } catch (NumberFormatException e) {
            }
        });
        assertTrue(d.isShowing());
        assertTrue(app_driver.points(app, 1, 0).isEmpty());
        // With a valid size, Ok adds the text only to layer index 1, in the drawing colour and in
        // the first name of fonts_string.
        app_driver.answer("Ok", dd -> app.typ.size_input_field.setText("12"));
        app_driver.wait_for(() -> !app_driver.points(app, 1, 0).isEmpty());
        assertTrue(app_driver.points(app, 0, 0).isEmpty());
        assertTrue(app_driver.points(app, 1, 0).containsValue(app.ds.cval));
        assertEquals(app.typ.fonts_string[0], app.typ.font_name);
    }

    @Test
    public void layers_and_merge() throws Exception {
        app_driver.click(app.toolpal.bt_lay2);
        // The layer buttons set the zero-based anim_obj_num, so II gives 1.
        assertEquals(1, app.ds.anim_obj_num);
        app_driver.press(app, 2, 2);
        app_driver.click(app.toolpal.bt_lay3);
        app_driver.press(app, 3, 3);
        assertTrue(app_driver.points(app, 1, 0).containsKey("2_2"));
        assertTrue(app_driver.points(app, 2, 0).containsKey("3_3"));

        // With g_merge set, merge asks first, and answering No leaves layer 0 empty.
        array.g_merge = true;
        app_driver.answer("No");
        app_driver.click(app.toolpal.bt_merge);
        assertTrue(app_driver.points(app, 0, 0).isEmpty());

        array.g_merge = false;
        // With the question off, merge moves both points into layer 0, empties layers 1 and 2, and
        // selects layer I.
        app_driver.click(app.toolpal.bt_merge);
        assertEquals(2, app_driver.points(app, 0, 0).size());
        assertTrue(app_driver.points(app, 1, 0).isEmpty() && app_driver.points(app, 2, 0).isEmpty());
        assertEquals(0, app.ds.anim_obj_num);
        assertTrue(app.toolpal.bt_lay1.isSelected());
    }

    @Test
    public void palette_background_box_swatch_dropper_and_fill() throws Exception {
        // Swatch 2 sets cval to pal_col_val[2]; cells 1_1 and 2_1 get it, and 3_1 gets swatch 4.
        app_driver.click(app.colpal.pbutton[2]);
        assertEquals(app.colpal.pal_col_val[2], app.ds.cval);
        app_driver.press(app, 1, 1);
        app_driver.press(app, 2, 1);
        app_driver.click(app.colpal.pbutton[4]);
        app_driver.press(app, 3, 1);

        // After a press on the background box the next swatch sets bgcol instead of cval; the
        // later press on the current box switches swatches back to cval.
        app_driver.edt(() -> app.colpal.cur_bg_button.dispatchEvent(new MouseEvent(app.colpal.cur_bg_button,
                MouseEvent.MOUSE_PRESSED, 0, 0, 1, 1, 1, false, MouseEvent.BUTTON1)));
        app_driver.click(app.colpal.pbutton[5]);
        assertEquals(app.colpal.pal_col_val[5], app.ds.bgcol);
        assertEquals(app.colpal.pal_col_val[4], app.ds.cval);
        app_driver.edt(() -> app.colpal.cur_col_button.dispatchEvent(new MouseEvent(app.colpal.cur_col_button,
                MouseEvent.MOUSE_PRESSED, 0, 0, 1, 1, 1, false, MouseEvent.BUTTON1)));

        // The chooser's colour is added to colrs.cols and applied as a single click would apply
        // it, so cval follows and cc_ok is cleared.
        redefine(7, new Color(10, 20, 30));
        assertEquals(new Color(10, 20, 30), app.colrs.cols.elementAt(app.colpal.pal_col_val[7]));
        assertEquals(app.colpal.pal_col_val[7], app.ds.cval);
        assertFalse(app.colpal.cc_ok);

        // The dropper takes the colour at 1_1, swatch 2, as cval.
        app_driver.click(app.colpal.bt_dropper);
        app_driver.click_cell(app, 1, 1);
        assertEquals(app.colpal.pal_col_val[2], app.ds.cval);

        // Filling from 2_1 with swatch 0 recolours 1_1 and 2_1, which share swatch 2, but not 3_1,
        // which holds swatch 4.
        app_driver.click(app.colpal.pbutton[0]);
        app_driver.click(app.colpal.bt_fill);
        app_driver.click_cell(app, 2, 1);
        assertEquals(Integer.valueOf(app.colpal.pal_col_val[0]), pts().get("1_1"));
        assertEquals(Integer.valueOf(app.colpal.pal_col_val[0]), pts().get("2_1"));
        assertEquals(Integer.valueOf(app.colpal.pal_col_val[4]), pts().get("3_1"));

        // With the background box selected, the dropper sets bgcol from 3_1 and leaves cval at
        // swatch 0.
        app_driver.edt(() -> app.colpal.cur_bg_button.dispatchEvent(new MouseEvent(app.colpal.cur_bg_button,
                MouseEvent.MOUSE_PRESSED, 0, 0, 1, 1, 1, false, MouseEvent.BUTTON1)));
        app_driver.click(app.colpal.bt_dropper);
        app_driver.click_cell(app, 3, 1);
        assertEquals(app.colpal.pal_col_val[4], app.ds.bgcol);
        assertEquals(app.colpal.pal_col_val[0], app.ds.cval);
    }

    /** Double-clicks swatch i and answers the colour chooser with c. */
    void redefine(int i, Color c) throws Exception {
        // The old value is kept so that the wait can see pal_col_val[i] change.
        int swatch = app.colpal.pal_col_val[i];
        // The colour chooser's button reads "OK", unlike the "Ok" of dialogs.make_dialog.
        app_driver.answer("OK", d -> app.colpal.cchooser.setColor(c));
        // A click count of 2 reaches double_click_listen; it is sent through invokeLater because
        // the listener waits for the chooser to close.
        javax.swing.SwingUtilities.invokeLater(() -> app.colpal.pbutton[i].dispatchEvent(new MouseEvent(
                app.colpal.pbutton[i], MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 2, false, MouseEvent.BUTTON1)));
        app_driver.wait_for(() -> app.colpal.pal_col_val[i] != swatch && app_driver.showing_dialog() == null);
        app_driver.idle();
    }

    @Test
    public void see_through_swatch_under_a_rectangle_keeps_the_palette_whole() throws Exception {
        // Swatch 9 gets alpha 128, yet 6_6 under the rectangle must map to the opaque (200, 100,
        // 50), since Color equality compares alpha too.
        redefine(9, new Color(200, 100, 50, 128));
        app_driver.press(app, 6, 6);
        app_driver.click(app.toolpal.bt_rect);
        app_driver.drag(app, 5, 5, 7, 7);
        assertEquals(new Color(200, 100, 50), app.colrs.cols.elementAt(pts().get("6_6")));
        // A later redefinition must still map cval to its own new colour.
        redefine(10, new Color(1, 2, 3));
        assertEquals(new Color(1, 2, 3), app.colrs.cols.elementAt(app.ds.cval));
    }

    @Test
    public void status_line_shows_the_tip() throws Exception {
        // Entering the button starts tip_timer through cursor_listen, and the tip only appears
        // when the timer fires, hence the wait.
        app_driver.edt(() -> app.toolpal.bt_line.dispatchEvent(new MouseEvent(app.toolpal.bt_line,
                MouseEvent.MOUSE_ENTERED, 0, 0, 1, 1, 0, false)));
        app_driver.wait_for(() -> app.statusField.getText().equals("Line"));
        app_driver.edt(() -> app.toolpal.bt_line.dispatchEvent(new MouseEvent(app.toolpal.bt_line,
                MouseEvent.MOUSE_EXITED, 0, 0, 1, 1, 0, false)));
        // Exiting stops the timer and clears the status line at once, and edt has already waited
        // for that, so no wait is needed.
        assertEquals("", app.statusField.getText());
    }
}
