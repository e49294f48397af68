/*
 * Drives the running program through its file menu and checks the results on disk and in the
 * drawing. Each test starts a fresh program in @Before, stops it in @After, and works in a
 * temporary folder. app_driver stands between the tests and the user interface: it presses bulbs,
 * clicks buttons, picks files and answers dialogs. Saved or hand-serialized files are loaded or
 * added back, and each layer and frame's lit bulbs are compared as sorted "x_y" keys. Exported
 * JPEGs are read back with ImageIO, and the Flash export is parsed tag by tag with SWFReader, with
 * its bitmaps inflated.
 */
import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Point;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.ObjectOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.Vector;
import java.util.zip.Inflater;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.anotherbigidea.flash.interfaces.SWFTags;
import com.anotherbigidea.flash.readers.SWFReader;

/** Save, load, add, the exports and Load Image. */
public class file_test {

    /**
     * Gives each test an empty folder for what it saves, writes and exports; JUnit deletes it
     * after the test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * The program under test; tests that need other settings stop it and assign a new one.
     */
    array app;

    @Before
    public void start() throws Exception {
        // A new program per test keeps frames, layers and flags from leaking between tests; JUnit
        // runs stop in @After even when a test fails.
        app = app_driver.start();
    }

    @After
    public void stop() throws Exception {
        app_driver.stop();
    }

    /**
     * Sorting the keys makes the text stable, e.g. "[1_1, 2_2]", and "[]" when nothing is lit;
     * layer and frame are 0-based.
     */
    String pts(int layer, int frame) {
        return new TreeSet<String>(app_driver.points(app, layer, frame).keySet()).toString();
    }

    /**
     * The map holds each bulb's palette index, and this turns it into the Color the program's
     * palette holds there.
     */
    Color color(int layer, int frame, String at) {
        return (Color) app.colrs.cols.elementAt(app_driver.points(app, layer, frame).get(at));
    }

    /** Two frames: red at 1_1, then green at 2_2 on layer II of the second frame. */
    void draw_two_frames() throws Exception {
        // Frame 1 gets 1_1, then bt_next moves to a second frame, which starts as a copy of the
        // first, before layer II and palette button 1 are picked for 2_2.
        app_driver.press(app, 1, 1);
        app_driver.click(app.tview.but2.bt_next);
        app_driver.click(app.toolpal.bt_lay2);
        app_driver.click(app.colpal.pbutton[1]);
        app_driver.press(app, 2, 2);
    }

    void save(String name) throws Exception {
        // The file name is set before the menu item, so the dialog that item opens takes it from
        // tmp.
        app_driver.choose_file(tmp.getRoot(), name);
        app_driver.menu(app, "Save");
        // Saving runs in the background, so the test waits for file_saved and for the progress
        // wait to end before it looks at the file.
        app_driver.wait_for(() -> app.file_saved && !app.wprogress.progress_wait);
    }

    void load(String item, String name) throws Exception {
        // Only starts Load or Add; callers follow it with wait_loaded, except where no file is
        // chosen.
        app_driver.choose_file(tmp.getRoot(), name);
        app_driver.menu(app, item);
    }

    void wait_loaded() throws Exception {
        // A load or add is over when the progress wait, load_file and add_file are all false; idle
        // then lets queued UI events run so assertions see the finished drawing.
        app_driver.wait_for(() -> !app.wprogress.progress_wait && !app.load_file && !app.add_file);
        app_driver.idle();
    }

    /** The palette of a file written by hand: black, then a colour this program does not have. */
    static Vector palette() {
        // Index 1 holds new Color(1, 2, 3), which the hand-written frames below use for their
        // bulbs.
        Vector cols = new Vector();
        cols.add(Color.black);
        cols.add(new Color(1, 2, 3));
        return cols;
    }

    void write(String name, Object anim) throws Exception {
        // Plain Java serialization of the object is how the hand-made test files reach Load and
        // Add.
        ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(tmp.getRoot(), name)));
        out.writeObject(anim);
        out.close();
    }

    @Test
    public void save_then_load_gives_back_the_points() throws Exception {
        draw_two_frames();
        save("two.arr");
        // A non-empty file shows the save wrote something before the drawing is changed.
        assertTrue(new File(tmp.getRoot(), "two.arr").length() > 0);

        // Clearing the frame and inserting an empty one means the points checked after loading can
        // only come from the file.
        app_driver.menu(app, "Clear Frame");
        app_driver.click(app.tview.but2.bt_insert);
        assertEquals("[]", pts(1, 1));
        load("Load", "two.arr");
        wait_loaded();
        // Loading restores both frames and shows the first one again.
        assertEquals(2, app.ds.totf);
        assertEquals(0, app.ds.fnum);
        assertEquals("[1_1]", pts(0, 0));
        // After the load, frame index 1 has both bulbs on layer index 0, red 1_1 and 2_2 in (0,
        // 151, 0), while layer index 1 is empty.
        assertEquals("[1_1, 2_2]", pts(0, 1));
        assertEquals(Color.red, color(0, 1, "1_1"));
        assertEquals(new Color(0, 151, 0), color(0, 1, "2_2"));
        assertEquals("[]", pts(1, 1));
        // A load leaves copy-frames mode off.
        assertFalse(app.cp.copy_frames);

        // a file from another run, whose palette differs from this one's at its background index
        animation13 other = new animation13(1, 1);
        // One empty frame: frmsf(0) sets up frame 0 after scrnf gets 10, 20, 13 and the two-colour
        // palette.
        other.scrnf(10, 20, 13, palette());
        other.frmsf(0);
        write("other.arr", other);
        load("Load", "other.arr");
        wait_loaded();
        // After the load, the program's palette holds (1, 2, 3) at the background index.
        assertEquals(new Color(1, 2, 3), app.colrs.cols.elementAt(app.ds.bgcol));
    }

    @Test
    public void load_of_another_screen_size_asks_to_adjust() throws Exception {
        // 15_8 lies outside the 8-column, 5-row screen of the restarted program.
        app_driver.press(app, 15, 8);
        save("big.arr");
        app_driver.stop();
        // Restarts with a smaller screen and bulb size 9 than the default program that saved
        // big.arr.
        app = app_driver.start("num.rows=5\nnum.cols=8\nbulb.size=9\n");
        // The Yes answer goes to the dialog the load opens, after checking that it speaks of a
        // different screen size.
        app_driver.answer("Yes", d -> assertTrue(app_driver.texts(d).contains("screen size different")));
        load("Load", "big.arr");
        wait_loaded();
        // Accepting gives back the saved screen: 200 bulbs of size 13, with 15_8 in place.
        app_driver.wait_for(() -> app.num_bulbs == 200);
        assertEquals(13, app.bulb_size);
        assertEquals(200, app.ds.designb.length);
        assertEquals("[15_8]", pts(0, 0));
    }

    @Test
    public void load_of_a_file_that_is_no_animation_says_so() throws Exception {
        // A text file that is not a serialized animation.
        FileWriter w = new FileWriter(new File(tmp.getRoot(), "note.txt"));
        w.write("not an animation");
        w.close();
        app_driver.press(app, 1, 1);
        // one.arr holds only 1_1; 2_2 is drawn after saving, so the current frame differs from the
        // file.
        save("one.arr");
        app_driver.press(app, 2, 2);
        String[] said = new String[1];
        // Records the error dialog's text and closes it with OK.
        app_driver.answer("OK", d -> said[0] = app_driver.texts(d));
        load("Load", "note.txt");
        // The test first polls for the dialog; wait_loaded then needs the load flags to be clear
        // again after the failure.
        app_driver.wait_for(() -> said[0] != null);
        wait_loaded();
        assertTrue(said[0].contains("Error reading file"));
        // The failed load leaves the current drawing as it was.
        assertEquals("[1_1, 2_2]", pts(0, 0));
        // the next Add still adds
        load("Add", "one.arr");
        wait_loaded();
        // Adding one.arr's 1_1 to a frame that already has 1_1 and 2_2 gives the same set, so the
        // Add must complete for the wait to end.
        assertEquals("[1_1, 2_2]", pts(0, 0));
    }

    @Test
    public void load_of_the_older_format() throws Exception {
        // The older class, animation, with two frames built through its own methods.
        animation old = new animation(2, 0);
        old.scrnf(10, 20, 13, palette());
        old.frmsf(0);
        old.frmsf(1);
        // Positions are in pixels: with bulb size 13, Point(3 * 13, 4 * 13) loads as bulb 3_4, in
        // palette index 1.
        old.frms[0].blbf(0, new Point(3 * 13, 4 * 13), 1);
        old.frms[1].blbf(0, new Point(5 * 13, 6 * 13), 1);
        write("old.arr", old);

        load("Load", "old.arr");
        wait_loaded();
        assertEquals(2, app.ds.totf);
        assertEquals("[3_4]", pts(0, 0));
        assertEquals("[5_6]", pts(0, 1));
        // The file's index 1 comes back as (1, 2, 3), and the background as black.
        assertEquals(new Color(1, 2, 3), color(0, 1, "5_6"));
        assertEquals(Color.black, app.colrs.cols.elementAt(app.ds.bgcol));

        // Two steps forward from fnum 0 make a third frame that copies the second.
        app_driver.click(app.tview.but2.bt_next);
        app_driver.click(app.tview.but2.bt_next);
        assertEquals("[5_6]", pts(0, 2));

        // Add merges from the current frame: index 2 gets 3_4 beside its 5_6, and two steps
        // forward reach index 4, which holds 5_6.
        load("Add", "old.arr");
        wait_loaded();
        assertEquals("[3_4, 5_6]", pts(0, 2));
        app_driver.click(app.tview.but2.bt_next);
        app_driver.click(app.tview.but2.bt_next);
        assertEquals("[5_6]", pts(0, 4));
    }

    @Test
    public void add_puts_the_frames_into_the_current_layer() throws Exception {
        draw_two_frames();
        save("two.arr");
        app_driver.stop();
        // The restart drops the drawing, so only two.arr brings in 1_1 and 2_2.
        app = app_driver.start();
        app_driver.click(app.toolpal.bt_lay3);
        app_driver.press(app, 9, 9);
        // A null name leaves the dialog without a file; nothing loads, and layer index 2 with
        // button III stays selected.
        load("Load", null);
        assertEquals(2, app.ds.anim_obj_num);
        assertTrue(app.toolpal.bt_lay3.isSelected());
        // Add puts both of the file's frames into layer index 2, whatever layers their bulbs were
        // on: frame 0 keeps 9_9 beside 1_1, frame 1 gets 1_1 and 2_2, and layer 0 stays empty.
        load("Add", "two.arr");
        wait_loaded();
        assertEquals(2, app.ds.totf);
        assertEquals("[1_1, 9_9]", pts(2, 0));
        assertEquals("[1_1, 2_2]", pts(2, 1));
        assertEquals("[]", pts(0, 1));
        // Two steps forward reach index 2, a copy of the file's second frame.
        app_driver.click(app.tview.but2.bt_next);
        app_driver.click(app.tview.but2.bt_next);
        assertEquals("[1_1, 2_2]", pts(2, 2));
    }

    @Test
    public void export_jpeg_of_the_current_frame() throws Exception {
        app_driver.press(app, 1, 1);
        File f = new File(tmp.getRoot(), "frame.jpg");
        app_driver.choose_file(tmp.getRoot(), "frame.jpg");
        app_driver.menu(app, "Export JPEG");
        // The export runs in the background; read returns null until the file can be decoded.
        app_driver.wait_for(() -> read(f) != null);
        BufferedImage im = read(f);
        // The image is 20 pixels wider and taller than 20 by 10 bulbs of 13 pixels; 13 + 16
        // samples bulb 1, and 5 * 13 + 16 samples the unlit bulb 5 in the same row.
        assertEquals(20 * 13 + 20, im.getWidth());
        assertEquals(10 * 13 + 20, im.getHeight());
        // assertClose allows for JPEG's lossy colours.
        assertClose(Color.red, new Color(im.getRGB(13 + 16, 13 + 16)));
        assertClose((Color) app.colrs.cols.elementAt(app.ds.bgcol), new Color(im.getRGB(5 * 13 + 16, 13 + 16)));
    }

    @Test
    public void export_jpeg_sequence_numbers_the_frames() throws Exception {
        app_driver.press(app, 1, 1);
        app_driver.click(app.tview.but2.bt_next);
        app_driver.press(app, 3, 1);
        app_driver.choose_file(tmp.getRoot(), "seq.jpg");
        app_driver.menu(app, "Export JPEG Sequence");
        app_driver.wait_for(() -> !app.wprogress.progress_wait);
        // Each frame gets its own file, named with a four-digit 1-based number before the chosen
        // name; only two exist.
        BufferedImage first = read(new File(tmp.getRoot(), "0001_seq.jpg"));
        BufferedImage second = read(new File(tmp.getRoot(), "0002_seq.jpg"));
        assertFalse(new File(tmp.getRoot(), "0003_seq.jpg").exists());
        assertClose(Color.red, new Color(first.getRGB(13 + 16, 13 + 16)));
        // Bulb 3_1 is unlit in the first frame, so it shows the background colour.
        assertClose((Color) app.colrs.cols.elementAt(app.ds.bgcol), new Color(first.getRGB(3 * 13 + 16, 13 + 16)));
        assertClose(Color.red, new Color(second.getRGB(3 * 13 + 16, 13 + 16)));
        // After the export, no file under tmp may still be held open.
        assertFalse(open_under(tmp.getRoot()));
    }

    @Test
    public void export_flash_writes_a_picture_a_frame() throws Exception {
        app_driver.press(app, 1, 1);
        app_driver.click(app.tview.but2.bt_next);
        app_driver.press(app, 3, 1);
        app_driver.choose_file(tmp.getRoot(), "movie.swf");
        app_driver.menu(app, "Export Flash");
        File f = new File(tmp.getRoot(), "movie.swf");
        // Waits both for the background export to end and for bytes on disk.
        app_driver.wait_for(() -> !app.wprogress.progress_wait && f.length() > 0);

        List<byte[]> pictures = new ArrayList<byte[]>();
        List<Integer> placed = new ArrayList<Integer>();
        List<Integer> freed = new ArrayList<Integer>();
        // shown[0] counts frames shown, and shown[1] takes the frame count from the header.
        int[] shown = new int[2];
        new SWFReader(new SWFTags() {
            public void header(int version, long length, int w, int h, int rate, int frames) {
                shown[1] = frames;
            }

            // SWF tag codes: 1 is ShowFrame, 20 DefineBitsLossless, 26 PlaceObject2 and 3
            // FreeCharacter.
            public void tag(int type, boolean longTag, byte[] contents) {
                if (type == 1) {
                    shown[0]++;
                }
                if (type == 20) {
                    pictures.add(contents);
                }
                // PlaceObject2 with a character, and FreeCharacter
                if (type == 26 && (contents[0] & 2) != 0) {
                    // PlaceObject2's flags byte is followed by a 2-byte depth, so bytes 3 and 4
                    // are the little-endian character id; FreeCharacter starts with that id.
                    placed.add((contents[3] & 0xff) | (contents[4] & 0xff) << 8);
                }
                if (type == 3) {
                    freed.add((contents[0] & 0xff) | (contents[1] & 0xff) << 8);
                }
            }
        }, f.getPath()).readFile();
        // Two frames give two ShowFrame tags, a header count of 2, and a bitmap and a placement
        // for each.
        assertEquals(2, shown[0]);
        assertEquals(2, shown[1]);
        assertEquals(2, pictures.size());
        assertEquals(2, placed.size());
        // Only the first frame's picture is freed, so the freed ids equal the first placed id.
        assertEquals(placed.subList(0, 1), freed);
        // The bitmaps have no margin: they are 20 * 13 pixels wide, and 13 + 6 samples bulb 1.
        int w = 20 * 13;
        // Masked to 24 bits to match what pixel returns.
        int bg = ((Color) app.colrs.cols.elementAt(app.ds.bgcol)).getRGB() & 0xffffff;
        assertEquals(0xff0000, pixel(pictures.get(0), w, 13 + 6, 13 + 6));
        assertEquals(bg, pixel(pictures.get(0), w, 3 * 13 + 6, 13 + 6));
        assertEquals(0xff0000, pixel(pictures.get(1), w, 3 * 13 + 6, 13 + 6));
    }

    @Test
    public void load_image_draws_its_colours() throws Exception {
        // One pixel per bulb of the 20 by 10 screen, filled with the background colour so that
        // only the two other pixels light bulbs.
        BufferedImage im = new BufferedImage(20, 10, BufferedImage.TYPE_INT_RGB);
        int bg = ((Color) app.colrs.cols.elementAt(app.ds.bgcol)).getRGB();
        for (int y = 0; y < 10; y++) {
            for (int x = 0; x < 20; x++) {
                im.setRGB(x, y, bg);
            }
        }
        // GIF keeps these two colours exact, so they come back as Color.green at 2_3 and
        // Color.blue at 7_8.
        im.setRGB(2, 3, 0x00ff00);
        im.setRGB(7, 8, 0x0000ff);
        ImageIO.write(im, "gif", new File(tmp.getRoot(), "small.gif"));
        app_driver.choose_file(tmp.getRoot(), "small.gif");
        app_driver.menu(app, "Load Image");
        // grast.cnt reaching 200, one per bulb, marks the end of the conversion.
        app_driver.wait_for(() -> app.grast.cnt == 200);
        app_driver.idle();
        assertEquals("[2_3, 7_8]", pts(0, 0));
        assertEquals(Color.green, color(0, 0, "2_3"));
        assertEquals(Color.blue, color(0, 0, "7_8"));

        // A text file cannot be decoded as an image, so Load Image has to report it.
        Files.write(new File(tmp.getRoot(), "note.txt").toPath(), "text".getBytes());
        String[] said = new String[1];
        app_driver.answer("OK", d -> said[0] = app_driver.texts(d));
        app_driver.choose_file(tmp.getRoot(), "note.txt");
        app_driver.menu(app, "Load Image");
        app_driver.wait_for(() -> said[0] != null);
        assertTrue(said[0].contains("Wrong image format"));
    }

    @Test
    public void export_flash_and_save_onto_a_folder_say_so() throws Exception {
        // A folder under the chosen name makes both writes fail.
        new File(tmp.getRoot(), "taken").mkdir();
        app_driver.press(app, 1, 1);
        app_driver.click(app.tview.but2.bt_next);
        String[] said = new String[2];
        app_driver.answer("OK", d -> said[0] = app_driver.texts(d));
        app_driver.choose_file(tmp.getRoot(), "taken");
        app_driver.menu(app, "Export Flash");
        app_driver.wait_for(() -> said[0] != null && !app.wprogress.progress_wait);
        assertTrue(said[0].contains("Error writing file"));

        app_driver.answer("OK", d -> said[1] = app_driver.texts(d));
        app_driver.choose_file(tmp.getRoot(), "taken");
        app_driver.menu(app, "Save");
        app_driver.wait_for(() -> said[1] != null && !app.wprogress.progress_wait);
        assertTrue(said[1].contains("Error writing file"));
        // A failed save leaves file_saved false.
        assertFalse(app.file_saved);
    }

    /** Whether this process holds a file under dir open (Linux). */
    static boolean open_under(File dir) throws Exception {
        // Each entry in /proc/self/fd links to what that descriptor has open; one that resolves
        // under dir is enough.
        for (File fd : new File("/proc/self/fd").listFiles()) {
            // readSymbolicLink can throw for a descriptor closed while the loop runs; such entries
            // are skipped.
            try {
                // dir is made canonical because the links give resolved paths.
                if (Files.readSymbolicLink(fd.toPath()).startsWith(dir.getCanonicalFile().toPath())) {
                    return true;
                }
            } catch (java.io.IOException e) {
            }
        }
        return false;
    }

    static BufferedImage read(File f) {
        try {
            // Returns null instead of throwing for a missing, partly written or undecodable file,
            // so callers can poll with it.
            return ImageIO.read(f);
        } catch (Exception e) {
            return null;
        }
    }

    static void assertClose(Color expected, Color got) {
        // Each channel must differ by less than 30, since JPEG shifts colours; the message shows
        // both colours.
        assertTrue(expected + " ~ " + got, Math.abs(expected.getRed() - got.getRed()) < 30
                && Math.abs(expected.getGreen() - got.getGreen()) < 30
                && Math.abs(expected.getBlue() - got.getBlue()) < 30);
    }

    /** RGB of a pixel of a DefineBitsLossless tag of 32-bit pixels. */
    static int pixel(byte[] tag, int width, int x, int y) throws Exception {
        // Byte 2 follows the 2-byte character id and gives the bitmap format; 5 means 32-bit
        // pixels.
        assertEquals(5, tag[2]);
        Inflater inf = new Inflater();
        // After the format come a 2-byte width and a 2-byte height, so the zlib data starts at
        // byte 7; format 5 has no colour table.
        inf.setInput(tag, 7, tag.length - 7);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[65536];
        // Inflates in 64 KB pieces until the stream ends.
        while (!inf.finished()) {
            out.write(buf, 0, inf.inflate(buf));
        }
        byte[] data = out.toByteArray();
        // Each pixel takes 4 bytes with alpha first, so bytes 1 to 3 are red, green and blue; (19,
        // 19) at width 260 starts at (19 * 260 + 19) * 4 = 19836.
        int i = (y * width + x) * 4;
        return ((data[i + 1] & 0xff) << 16) | ((data[i + 2] & 0xff) << 8) | (data[i + 3] & 0xff);
    }
}
