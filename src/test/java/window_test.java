/*
 * Drives the menu items Screen Setup, Preferences, Array Help and About Array, plus window
 * closing, on an app started afresh before each test and stopped after it. For a dialog,
 * app_driver.answer is called first with the button to press and, optionally, edits to make to the
 * fields. The menu item or handler that opens the dialog comes next. Assertions then check the
 * grid, props.txt or the windows shown.
 */
import static org.junit.Assert.*;

import java.awt.Dimension;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;

import javax.swing.JDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Screen Setup, Preferences, Help, About and leaving. */
public class window_test {

    array app;

    @Before
    public void start() throws Exception {
        app = app_driver.start();
    }

    @After
    public void stop() throws Exception {
        app_driver.stop();
    }

    @Test
    public void screen_setup_rebuilds_both_grids() throws Exception {
        // The answer is set before the menu opens the dialog, so these edits and the Ok press
        // apply to that dialog.
        app_driver.answer("Ok", d -> {
            app.ss.col_text.setText("30");
            app.ss.row_text.setText("15");
            app.ss.bulb_size_combo.setSelectedIndex(1);
        });
        app_driver.menu(app, "Screen Setup");
        // Thirty columns by 15 rows gives 450 bulbs. Size index 1 gives 9, so the preferred size
        // is 30 * 9 = 270 by 15 * 9 = 135.
        assertEquals(450, app.num_bulbs);
        assertEquals(9, app.bulb_size);
        assertEquals(450, app.ds.designb.length);
        assertEquals(450, app.ps.playb.length);
        assertEquals(new Dimension(270, 135), app.ds.getPreferredSize());
        // Column 29, row 14 is the last cell of the new grid, so the key "29_14" shows the larger
        // grid accepts presses.
        app_driver.press(app, 29, 14);
        assertTrue(app_driver.points(app, 0, 0).containsKey("29_14"));

        // After Cancel, the edited fields leave the bulb count and bulb size as they were.
        app_driver.answer("Cancel", d -> {
            app.ss.col_text.setText("5");
            app.ss.bulb_size_combo.setSelectedIndex(2);
        });
        app_driver.menu(app, "Screen Setup");
        assertEquals(450, app.num_bulbs);
        assertEquals(9, app.bulb_size);
    }

    @Test
    public void preferences_are_written_to_props() throws Exception {
        app_driver.answer("Ok", d -> {
            app.prf.row_text.setText("12");
            app.prf.bulb_size_combo.setSelectedIndex(2);
            app.prf.bulb_ver_combo.setSelectedIndex(1);
            app.prf.delete_cb.setSelected(true);
            app.prf.merge_cb.setSelected(true);
        });
        app_driver.menu(app, "Preferences");
        Properties p = new Properties();
        p.load(new FileInputStream(new File("props.txt")));
        assertEquals("12", p.getProperty("num.rows"));
        // Columns were not edited, so num.cols keeps the running 20, and num_rows stays 10.
        // Preferences reach props.txt but not the live grid.
        assertEquals("20", p.getProperty("num.cols"));
        assertEquals("5", p.getProperty("bulb.size"));
        assertEquals("1", p.getProperty("bulb.ver"));
        assertEquals("false", p.getProperty("clear.warn"));
        assertEquals("true", p.getProperty("delete.warn"));
        assertEquals("true", p.getProperty("merge.warn"));
        assertEquals(10, app.num_rows);

        app_driver.answer("Cancel");
        app.handlePrefs();
        assertEquals("prefs", app.dia.id);
    }

    @Test
    public void help_opens_the_help_page() throws Exception {
        app_driver.menu(app, "Array Help");
        // Polls rather than asserting at once, waiting for the page text to hold "Keys" and then
        // for the progress window to hide.
        app_driver.wait_for(() -> app.hp != null && app.hp.isShowing() && app.hp.html.getText().contains("Keys"));
        app_driver.wait_for(() -> !app.wprogress.progress_window.isVisible());
    }

    @Test
    public void about_opens_and_a_click_closes_it() throws Exception {
        app_driver.menu(app, "About Array");
        assertTrue(app.abo.isShowing());
        // A button-one press on the About window disposes it. handleAbout then shows it again.
        app_driver.edt(() -> app.abo.dispatchEvent(new MouseEvent(app.abo, MouseEvent.MOUSE_PRESSED, 0, 0,
                10, 10, 1, false, MouseEvent.BUTTON1)));
        assertFalse(app.abo.isDisplayable());
        app_driver.edt(() -> app.handleAbout());
        assertTrue(app.abo.isShowing());
    }

    @Test
    public void closing_with_changes_asks_to_save() throws Exception {
        // A press on a bulb clears file_saved, so closing the window asks to save instead of
        // closing it.
        app_driver.press(app, 1, 1);
        assertFalse(app.file_saved);
        app_driver.edt(() -> app.dispatchEvent(new WindowEvent(app, WindowEvent.WINDOW_CLOSING)));
        app_driver.idle();
        JDialog d = app_driver.showing_dialog();
        assertNotNull(d);
        assertTrue(app_driver.texts(d).contains("Save changes before exiting?"));
        assertNotNull(app_driver.find_button(d, "Yes"));
        assertNotNull(app_driver.find_button(d, "No"));
        assertTrue(app.isShowing());
        app_driver.edt(() -> d.dispose());

        // handleQuit asks the same question while changes are unsaved.
        app_driver.edt(() -> app.handleQuit());
        assertTrue(app_driver.texts(app_driver.showing_dialog()).contains("Save changes before exiting?"));
    }
}
