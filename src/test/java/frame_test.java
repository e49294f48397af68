/*
 * Checks frame handling through the user interface: stepping, the slider, inserting, deleting,
 * clearing, copying frames to another layer, Go to Frame, flips and rotations, the right-click
 * menu and the Play tab. Each test starts a fresh program and stops it afterwards. app_driver
 * presses bulbs, clicks buttons, types keys, runs code on the event thread and answers dialogs.
 * Results are read from app.ds, where fnum is the 0-based current frame and totf the frame count,
 * from the "n of m" label, and as sorted "x_y" bulb keys per layer and frame.
 */
import static org.junit.Assert.*;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The frames, their menus and the Play tab. */
public class frame_test {

    /**
     * The program under test; the last test replaces it with a larger screen.
     */
    array app;

    @Before
    public void start() throws Exception {
        app = app_driver.start();
    }

    @After
    public void stop() throws Exception {
        app_driver.stop();
    }

    /**
     * Sorted bulb keys of one 0-based layer and frame, e.g. "[1_1]".
     */
    String pts(int layer, int frame) {
        return new TreeSet<String>(app_driver.points(app, layer, frame).keySet()).toString();
    }

    /**
     * The frame label, such as "2 of 3" for fnum 1 of three frames.
     */
    String label() {
        return app.tview.but2.cur_label.getText();
    }

    @Test
    public void next_copies_the_frame_before() throws Exception {
        app_driver.press(app, 1, 1);
        // Stepping past the last frame makes a new one that starts with the bulbs of the frame
        // before.
        app_driver.click(app.tview.but2.bt_next);
        assertEquals(1, app.ds.fnum);
        assertEquals("2 of 2", label());
        assertEquals("[1_1]", pts(0, 1));
        app_driver.press(app, 2, 2);
        app_driver.click(app.tview.but2.bt_prev);
        assertEquals("[1_1]", pts(0, 0));
        // N and P step like the buttons; N from index 0 shows 2_2, drawn on index 1 before going
        // back.
        app_driver.type_key(app, KeyEvent.VK_N);
        assertEquals("[1_1, 2_2]", pts(0, 1));
        app_driver.type_key(app, KeyEvent.VK_N);
        assertEquals(3, app.ds.totf);
        assertEquals("[1_1, 2_2]", pts(0, 2));
        // Three P presses from index 2 stop at index 0.
        app_driver.type_key(app, KeyEvent.VK_P);
        app_driver.type_key(app, KeyEvent.VK_P);
        app_driver.type_key(app, KeyEvent.VK_P);
        assertEquals(0, app.ds.fnum);
        assertEquals("1 of 3", label());
        // After a real mouse click on a palette button, the N key still steps the frame.
        app_driver.real_click_and_key(app.colpal.pbutton[3], KeyEvent.VK_N);
        assertEquals(1, app.ds.fnum);
    }

    @Test
    public void slider_moves_between_frames() throws Exception {
        app_driver.press(app, 1, 1);
        app_driver.click(app.tview.but2.bt_next);
        app_driver.press(app, 2, 2);
        app_driver.click(app.tview.but2.bt_next);
        // The slider counts from 1, so value 2 shows fnum 1 and "2 of 3".
        app_driver.edt(() -> app.tview.but2.slide_frames.setValue(2));
        assertEquals(1, app.ds.fnum);
        assertEquals("2 of 3", label());
        app_driver.edt(() -> app.tview.but2.slide_frames.setValue(1));
        assertEquals(0, app.ds.fnum);
        app_driver.edt(() -> app.tview.but2.slide_frames.setValue(3));
        assertEquals(2, app.ds.fnum);
        assertEquals("3 of 3", label());
    }

    @Test
    public void insert_delete_and_clear() throws Exception {
        app_driver.press(app, 1, 1);
        // Insert puts an empty frame before the current one: 1_1 moves to index 1, and the view
        // stays on index 0.
        app_driver.click(app.tview.but2.bt_insert);
        assertEquals(2, app.ds.totf);
        assertEquals("[]", pts(0, 0));
        assertEquals("[1_1]", pts(0, 1));
        assertEquals("1 of 2", label());

        // This delete on index 0 leaves both frames.
        app_driver.click(app.tview.but2.bt_delete);
        assertEquals(2, app.ds.totf);
        app_driver.click(app.tview.but2.bt_next);
        // With g_delete set, Delete Frame asks first: No keeps the frame, and Yes deletes it.
        array.g_delete = true;
        app_driver.answer("No");
        app_driver.menu(app, "Delete Frame");
        assertEquals(2, app.ds.totf);
        app_driver.answer("Yes");
        app_driver.click(app.tview.but2.bt_delete);
        assertEquals(1, app.ds.totf);
        assertEquals("1 of 1", label());
        assertEquals("[]", pts(0, 0));
        // The frame that remains is the empty one, and opnts[2] has no frames.
        assertEquals(0, app.ds.opnts[2].fcnt);

        app_driver.press(app, 3, 3);
        // g_clear decides whether Clear Frame asks: No keeps 3_3, and with the flag off the frame
        // is cleared at once.
        array.g_clear = true;
        app_driver.answer("No");
        app_driver.menu(app, "Clear Frame");
        assertEquals("[3_3]", pts(0, 0));
        array.g_clear = false;
        app_driver.menu(app, "Clear Frame");
        assertEquals("[]", pts(0, 0));
        app_driver.press(app, 4, 4);
        // Inserting while 4_4 is lit shows a new empty frame, so 4_4 now looks like the unlit 6_6.
        app_driver.menu(app, "Insert Frame");
        assertEquals(2, app.ds.totf);
        assertEquals(app_driver.shown(app, 6, 6), app_driver.shown(app, 4, 4));
        app_driver.click(app.tview.but2.bt_next);
        app_driver.answer("Yes");
        app_driver.menu(app, "Delete Frame");
        assertEquals(1, app.ds.totf);
        assertEquals(0, app.ds.opnts[2].fcnt);
    }

    @Test
    public void copy_frames_to_another_layer() throws Exception {
        app_driver.press(app, 1, 1);
        app_driver.click(app.tview.but2.bt_next);
        app_driver.press(app, 2, 2);
        // Cancel leaves copy mode off and the frame count unchanged.
        app_driver.answer("Cancel");
        app_driver.click(app.tview.but2.bt_duplicate);
        assertFalse(app.cp.copy_frames);
        assertEquals(2, app.ds.totf);

        // Copies frames 1 to 2 to frame 3 of layer index 1: the count becomes 4, indexes 2 and 3
        // of that layer get the copies, layer 0 stays empty there, and the view moves to "4 of 4".
        app_driver.answer("Ok", d -> {
            app.cp.range_from_field.setText("1");
            app.cp.range_to_field.setText("2");
            app.cp.frames_to_field.setText("3");
            app.cp.layer_to_combo.setSelectedIndex(1);
        });
        app_driver.click(app.tview.but2.bt_duplicate);
        app_driver.wait_for(() -> !app.cp.copy_frames && !app.wprogress.progress_wait);
        assertEquals(4, app.ds.totf);
        assertEquals("[1_1]", pts(1, 2));
        assertEquals("[1_1, 2_2]", pts(1, 3));
        assertEquals("[]", pts(0, 2));
        assertEquals(3, app.ds.fnum);
        assertEquals("4 of 4", label());
        // Leaving frame index 3 on layer II and coming back shows the copies are kept, not only
        // displayed.
        app_driver.click(app.toolpal.bt_lay2);
        app_driver.click(app.tview.but2.bt_prev);
        app_driver.click(app.tview.but2.bt_next);
        assertEquals("[1_1]", pts(1, 2));
        assertEquals("[1_1, 2_2]", pts(1, 3));
    }

    @Test
    public void go_to_frame_takes_digits() throws Exception {
        app_driver.click(app.tview.but2.bt_next);
        app_driver.click(app.tview.but2.bt_next);
        // The typed number is 1-based, so "2" gives fnum 1.
        app_driver.answer("Ok", d -> app.gotof.goto_field.setText("2"));
        app_driver.menu(app, "Go to Frame");
        assertEquals(1, app.ds.fnum);
        assertEquals("2 of 3", label());
        // A non-digit entry empties the field and keeps the frame.
        app_driver.answer("Ok", d -> app.gotof.goto_field.setText("x"));
        app_driver.menu(app, "Go to Frame");
        assertEquals("", app.gotof.goto_field.getText());
        assertEquals(1, app.ds.fnum);
        // "9", beyond three frames, lands on the last one, fnum 2.
        app_driver.answer("Ok", d -> app.gotof.goto_field.setText("9"));
        app_driver.menu(app, "Go to Frame");
        assertEquals(2, app.ds.fnum);
    }

    @Test
    public void flip_and_rotate_all_or_current() throws Exception {
        app_driver.press(app, 2, 1);
        app_driver.press(app, 3, 3);
        app_driver.press(app, 6, 1);
        app_driver.click(app.tview.but2.bt_next);
        // Current flips only the shown frame; the numbers fit a mirror within the points' columns
        // 2 to 6, as 3_3 becomes 5_3 while 2_1 and 6_1 stay.
        app_driver.answer("Current");
        app_driver.menu(app, "Flip Horizontal");
        assertEquals("[2_1, 5_3, 6_1]", pts(0, 1));
        assertEquals("[2_1, 3_3, 6_1]", pts(0, 0));
        // All flips every frame in the background, hence the wait; rows 1 and 3 swap in both
        // frames.
        app_driver.answer("All");
        app_driver.menu(app, "Flip Vertical");
        app_driver.wait_for(() -> !app.wprogress.progress_wait);
        assertEquals("[2_3, 5_1, 6_3]", pts(0, 1));
        assertEquals("[2_3, 3_1, 6_3]", pts(0, 0));

        // del_pnts on opnts[0] leaves the current frame empty, so only 12_5 is rotated.
        app.ds.opnts[0].del_pnts();
        app_driver.press(app, 12, 5);
        app_driver.answer("Current");
        app_driver.menu(app, "Rotate 90");
        // Rotating the current frame moves 12_5 to 10_7, and All then moves it to 8_5.
        assertEquals("[10_7]", pts(0, 1));
        app_driver.answer("All");
        app_driver.menu(app, "Rotate 90");
        app_driver.wait_for(() -> !app.wprogress.progress_wait);
        assertEquals("[8_5]", pts(0, 1));
    }

    @Test
    public void right_click_opens_the_frame_menu() throws Exception {
        // A right-button press and release opens the frame popup without lighting 4_4.
        app_driver.mouse(app, MouseEvent.MOUSE_PRESSED, 4, 4, InputEvent.BUTTON3_DOWN_MASK);
        app_driver.mouse(app, MouseEvent.MOUSE_RELEASED, 4, 4, 0);
        app_driver.idle();
        assertTrue(app.fpmenu.isVisible());
        assertEquals("[]", pts(0, 0));
        // Item 5 of the popup adds a frame.
        app_driver.click((JMenuItem) app.fpmenu.getComponent(5));
        assertEquals(2, app.ds.totf);
    }

    @Test
    public void play_merges_the_layers_and_loops() throws Exception {
        app_driver.press(app, 1, 1);
        app_driver.click(app.toolpal.bt_lay2);
        app_driver.press(app, 2, 2);
        app_driver.click(app.tview.but2.bt_next);
        app_driver.press(app, 3, 3);
        // Selecting tab 1 builds a play animation with the layers merged: two frames of two bulbs
        // each.
        app_driver.edt(() -> app.tview.setSelectedIndex(1));
        app_driver.wait_for(() -> app.ps.timer.isRunning());
        assertEquals(2, app.ps.p_anim.fcnt);
        assertEquals(2, app.ps.p_anim.frms[0].blb.size());
        assertEquals(2, app.ps.p_anim.frms[1].blb.size());
        assertEquals(2, app.ps.frm_v.size());
        app_driver.wait_for(() -> !app.wprogress.progress_window.isVisible());

        // Speed 0 stops the timer and marks the player frozen; 50 starts it again with a delay of
        // 1100 / 50 = 22 ms.
        app_driver.edt(() -> app.tview.but3.slide_speed.setValue(0));
        assertFalse(app.ps.timer.isRunning());
        assertTrue(app.ps.frozen);
        app_driver.edt(() -> app.tview.but3.slide_speed.setValue(50));
        app_driver.wait_for(() -> app.ps.timer.isRunning());
        assertEquals(1100 / 50, app.ps.timer.getDelay());

        // Back on tab 0, both the player's timer and tab_delay_timer stop.
        app_driver.edt(() -> app.tview.setSelectedIndex(0));
        app_driver.wait_for(() -> !app.ps.timer.isRunning() && !app.tab_delay_timer.isRunning());
    }

    @Test
    public void speed_moved_while_processing_starts_one_conversion() throws Exception {
        app_driver.stop();
        // An 80 by 60 screen of 5-pixel bulbs, so converting the frames takes time.
        app = app_driver.start("num.rows=60\nnum.cols=80\nbulb.size=5\n");
        app_driver.click(app.toolpal.bt_rect);
        // A rectangle drag from 0_0 to 79_59 with Alt held, then ten N presses, give 11 frames to
        // convert.
        app_driver.key(app, KeyEvent.KEY_PRESSED, KeyEvent.VK_ALT);
        app_driver.drag(app, 0, 0, 79, 59);
        app_driver.key(app, KeyEvent.KEY_RELEASED, KeyEvent.VK_ALT);
        for (int i = 0; i < 10; i++) {
            app_driver.type_key(app, KeyEvent.VK_N);
        }

        // the speed slider moved to 0 and back while the frames are processed starts no second
        // conversion: the EDT is held until the tab's timer has queued its start behind it
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        // -1 means the count has not run yet.
        int[] converting = {-1};
        app_driver.edt(() -> app.tview.setSelectedIndex(1));
        app_driver.edt(() -> {
            try {
                Thread.sleep(300);
            } catch (InterruptedException e) {
            }
            SwingUtilities.invokeLater(() -> {
                app.tview.but3.slide_speed.setValue(0);
                app.tview.but3.slide_speed.setValue(50);
                int n = 0;
                for (Thread t : Thread.getAllStackTraces().keySet()) {
                    // New threads with the default "Thread-" name prefix are counted; exactly one
                    // must exist after the slider moves.
                    if (!before.contains(t) && t.getName().startsWith("Thread-")) {
                        n++;
                    }
                }
                converting[0] = n;
            });
        });
        app_driver.wait_for(() -> converting[0] >= 0);
        assertEquals(1, converting[0]);
        app_driver.wait_for(() -> app.ps.timer.isRunning());
        // Leaving the tab stops both timers before the test ends.
        app_driver.edt(() -> app.tview.setSelectedIndex(0));
        app_driver.wait_for(() -> !app.ps.timer.isRunning() && !app.tab_delay_timer.isRunning());
    }
}
