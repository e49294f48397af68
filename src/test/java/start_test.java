/*
 * Starts the app through app_driver, either from given props text or from none, and checks the
 * grid sizes, the merge and clear flags, the tabs and the windows that follow. After each test the
 * app is stopped again.
 */
import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;

/** The start, props.txt and the window. */
public class start_test {

    @After
    public void stop() throws Exception {
        // Runs after every test, so each test starts its own app.
        app_driver.stop();
    }

    @Test
    public void props_set_the_grid() throws Exception {
        array app = app_driver.start("num.rows=10\nnum.cols=20\nbulb.size=9\nmerge.warn=true\n");
        // Ten rows by 20 columns gives 10 * 20 = 200 bulbs, which is the length of both the design
        // and the play bulb arrays.
        assertEquals(200, app.num_bulbs);
        assertEquals(200, app.ds.designb.length);
        assertEquals(9, app.ds.designb[0].w);
        assertEquals(200, app.ps.playb.length);
        assertTrue(array.g_merge);
        assertFalse(array.g_clear);
        assertEquals("Design", app.tview.getTitleAt(0));
        assertEquals("Play", app.tview.getTitleAt(1));
        assertEquals(30, app.colpal.pal_panel.getComponentCount());
        assertTrue(app.toolpal.isShowing());
        assertTrue(app.tview.but2.slide_frames.isShowing());
        assertTrue(app.statusField.isShowing());
        assertFalse(app.progressframe.isDisplayable());
    }

    @Test
    public void no_props_writes_one() throws Exception {
        // Passing null gives no props text. The test then expects a props.txt holding "array
        // properties" and the defaults of 26 rows, 42 columns and bulb size 13.
        array app = app_driver.start(null);
        assertTrue(new File("props.txt").isFile());
        assertTrue(new String(Files.readAllBytes(new File("props.txt").toPath())).contains("array properties"));
        assertEquals(26, app.num_rows);
        assertEquals(42, app.num_cols);
        assertEquals(13, app.bulb_size);
        assertEquals(26 * 42, app.ds.designb.length);
    }
}
