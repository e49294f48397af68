/*
 * Launches the application in this JVM and drives its real window for tests. start writes
 * props.txt, clears the system properties and static flags that an earlier start in the same JVM
 * left behind, calls array.main and returns the new array frame once it shows. Swing work runs on
 * the event thread through edt; click, press, drag, click_cell and key then call idle, so
 * follow-up events have finished before a test reads state. Modal dialogs are answered from
 * background threads that wait for the dialog to appear, because the action that opens one blocks
 * until it closes.
 */
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileWriter;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

/**
 * Starts Array the way its users do, through array.main in the working directory, and drives the
 * real window: clicks, mouse events on the grid, keys, and answers to its dialogs.
 */
class app_driver {

    /** Writes props.txt (or removes it when props is null) and runs array.main. */
    static array start(String props) throws Exception {
        // A relative path, so the file lands in the working directory.
        File f = new File("props.txt");
        if (props == null) {
            f.delete();
        } else {
            FileWriter w = new FileWriter(f);
            w.write(props);
            w.close();
        }
        // a new JVM would start with none of the settings of an earlier start
        for (String k : new String[] {"num.rows", "num.cols", "bulb.size", "clear.warn", "delete.warn",
                "merge.warn", "bulb.ver"}) {
            System.clearProperty(k);
        }
        // These are statics too and outlive a start, so without this reset a test that sets
        // g_merge would change the next test's start.
        array.g_clear = false;
        array.g_delete = false;
        array.g_merge = false;
        array.g_bulb_ver = 0;
        // Frame.getFrames still lists disposed frames, so the new window is the array frame that
        // is not in this list.
        List<Frame> before = Arrays.asList(Frame.getFrames());
        array.main(new String[0]);
        for (Frame fr : Frame.getFrames()) {
            if (fr instanceof array && !before.contains(fr)) {
                array app = (array) fr;
                wait_for(() -> app.isShowing());
                // Lets events queued during startup finish before the test begins.
                idle();
                return app;
            }
        }
        throw new AssertionError("no window");
    }

    /**
     * The default grid for tests that need no custom size: 10 rows, 20 columns, 13-pixel bulbs.
     */
    static array start() throws Exception {
        return start("num.rows=10\nnum.cols=20\nbulb.size=13\n");
    }

    static void stop() throws Exception {
        // Disposes every window, dialogs included, on the event thread.
        edt(() -> {
            for (Window w : Window.getWindows()) {
                w.dispose();
            }
        });
    }

    static void edt(Runnable r) throws Exception {
        // Runs the task directly when already on the event thread, because invokeAndWait throws if
        // called from it.
        if (SwingUtilities.isEventDispatchThread()) {
            r.run();
        } else {
            SwingUtilities.invokeAndWait(r);
        }
    }

    /**
     * Two empty round trips: the first waits for the events queued before it, and the second for
     * the events those handlers queued in turn.
     */
    static void idle() throws Exception {
        edt(() -> { });
        edt(() -> { });
    }

    static void wait_for(BooleanSupplier cond) throws Exception {
        // Polls every 20 ms and fails the test after 20 seconds.
        long end = System.currentTimeMillis() + 20000;
        while (!cond.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
        }
    }

    static void click(AbstractButton b) throws Exception {
        // doClick(0) fires the action without a visible press delay. If the button opens a modal
        // dialog, this blocks until the dialog is answered, so answer has to be started first.
        edt(() -> b.doClick(0));
        idle();
    }

    /** Clicks the menu item with this label, in the menu bar or the right-click menu. */
    static void menu(array app, String label) throws Exception {
        // Checks each menu in order and clicks the first item whose text matches. getItem returns
        // null for separators, so those are skipped.
        for (int i = 0; i < app.mn.getMenuCount(); i++) {
            JMenu m = app.mn.getMenu(i);
            for (int j = 0; j < m.getItemCount(); j++) {
                JMenuItem item = m.getItem(j);
                if (item != null && item.getText().equals(label)) {
                    click(item);
                    return;
                }
            }
        }
        throw new AssertionError("no menu item " + label);
    }

    /** The next dialog that shows: its controls are set by fill, then its button is clicked. */
    static void answer(String button, Consumer<JDialog> fill) {
        // A separate thread, because the caller's next action opens a modal dialog and blocks the
        // test thread until the dialog closes.
        new Thread(() -> {
            try {
                JDialog[] d = new JDialog[1];
                // Waits for both the dialog and its named button, so a dialog still being filled
                // is not answered early. The one-element array lets the lambda store the dialog it
                // found.
                wait_for(() -> (d[0] = showing_dialog()) != null && find_button(d[0], button) != null);
                edt(() -> {
                    if (fill != null) {
                        fill.accept(d[0]);
                    }
                    // fill runs first on the event thread, then the button is clicked.
                    find_button(d[0], button).doClick(0);
                });
            } catch (Exception e) {
                // Printed, not thrown, since no test runs on this thread.
                e.printStackTrace();
            }
        }).start();
    }

    static void answer(String button) {
        answer(button, null);
    }

    static JDialog showing_dialog() {
        // Returns the first showing JDialog in Window.getWindows order.
        for (Window w : Window.getWindows()) {
            if (w instanceof JDialog && w.isShowing()) {
                return (JDialog) w;
            }
        }
        return null;
    }

    /**
     * Depth-first search by button text; returns null when no button matches.
     */
    static AbstractButton find_button(Container c, String text) {
        for (Component k : c.getComponents()) {
            if (k instanceof AbstractButton && text.equals(((AbstractButton) k).getText())) {
                return (AbstractButton) k;
            }
            if (k instanceof Container) {
                AbstractButton b = find_button((Container) k, text);
                if (b != null) {
                    return b;
                }
            }
        }
        return null;
    }

    /**
     * Collects label texts depth-first, one per line.
     */
    static String texts(Container c) {
        StringBuilder s = new StringBuilder();
        for (Component k : c.getComponents()) {
            if (k instanceof JLabel) {
                s.append(((JLabel) k).getText()).append('\n');
            }
            if (k instanceof Container) {
                s.append(texts((Container) k));
            }
        }
        return s.toString();
    }

    /** Answers the next file dialog with dir/name, as a person choosing that file would. */
    static void choose_file(File dir, String name) {
        new Thread(() -> {
            try {
                FileDialog[] d = new FileDialog[1];
                wait_for(() -> {
                    for (Window w : Window.getWindows()) {
                        if (w instanceof FileDialog && w.isShowing()) {
                            // Keeps the last showing FileDialog that the scan found.
                            d[0] = (FileDialog) w;
                        }
                    }
                    return d[0] != null;
                });
                edt(() -> {
                    // The directory and file are set, then the dialog is hidden so the caller's
                    // blocked call returns and can read them.
                    d[0].setDirectory(dir.getPath());
                    d[0].setFile(name);
                    d[0].setVisible(false);
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }

    /** A mouse event at the centre of grid cell (x, y) of the design screen. */
    static void mouse(array app, int id, int x, int y, int mods) throws Exception {
        // Cell centre: with bulb_size 13, cell (3, 2) becomes pixel (45, 32).
        Point p = new Point(x * app.bulb_size + app.bulb_size / 2, y * app.bulb_size + app.bulb_size / 2);
        // isPopupTrigger is true only for a right-button press, which is one of the two events
        // popup_listen checks.
        int button = (mods & InputEvent.BUTTON3_DOWN_MASK) != 0 ? MouseEvent.BUTTON3 : MouseEvent.BUTTON1;
        edt(() -> app.ds.dispatchEvent(new MouseEvent(app.ds, id, System.currentTimeMillis(), mods,
                p.x, p.y, 1, id == MouseEvent.MOUSE_PRESSED && button == MouseEvent.BUTTON3, button)));
    }

    /** Clicks c with the real mouse, then types code on the real keyboard, as a person does. */
    static void real_click_and_key(Component c, int code) throws Exception {
        // Robot moves the real pointer and cannot be created without a display, so the pointer is
        // put back at the end.
        Robot r = new Robot();
        Point back = MouseInfo.getPointerInfo().getLocation();
        Point p = c.getLocationOnScreen();
        r.mouseMove(p.x + c.getWidth() / 2, p.y + c.getHeight() / 2);
        r.mousePress(InputEvent.BUTTON1_DOWN_MASK);
        r.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
        r.waitForIdle();
        r.keyPress(code);
        r.keyRelease(code);
        r.mouseMove(back.x, back.y);
        r.waitForIdle();
        idle();
    }

    /** The colour the screen shows at the centre of grid cell (x, y) of the design screen. */
    static Color shown(array app, int x, int y) throws Exception {
        // idle and sync first, so the last paint has reached the screen before the pixel is read.
        idle();
        Toolkit.getDefaultToolkit().sync();
        Point p = app.ds.getLocationOnScreen();
        return new Robot().getPixelColor(p.x + x * app.bulb_size + app.bulb_size / 2,
                p.y + y * app.bulb_size + app.bulb_size / 2);
    }

    static void press(array app, int x, int y) throws Exception {
        // The press carries the left-button mask and the release carries none, because the button
        // is up after a release.
        mouse(app, MouseEvent.MOUSE_PRESSED, x, y, InputEvent.BUTTON1_DOWN_MASK);
        mouse(app, MouseEvent.MOUSE_RELEASED, x, y, 0);
        idle();
    }

    static void click_cell(array app, int x, int y) throws Exception {
        // Only a MOUSE_CLICKED event is sent, with no press or release before it.
        mouse(app, MouseEvent.MOUSE_CLICKED, x, y, 0);
        idle();
    }

    static void drag(array app, int x0, int y0, int x1, int y1) throws Exception {
        mouse(app, MouseEvent.MOUSE_PRESSED, x0, y0, InputEvent.BUTTON1_DOWN_MASK);
        // One drag event goes straight to the end cell, and no cells in between are sent.
        mouse(app, MouseEvent.MOUSE_DRAGGED, x1, y1, InputEvent.BUTTON1_DOWN_MASK);
        mouse(app, MouseEvent.MOUSE_RELEASED, x1, y1, 0);
        idle();
    }

    static void key(array app, int id, int code) throws Exception {
        // Sent to the main window with no modifiers and no character, so only the key code
        // identifies the key.
        edt(() -> app.dispatchEvent(new KeyEvent(app, id, System.currentTimeMillis(), 0, code,
                KeyEvent.CHAR_UNDEFINED)));
        idle();
    }

    static void type_key(array app, int code) throws Exception {
        key(app, KeyEvent.KEY_PRESSED, code);
        key(app, KeyEvent.KEY_RELEASED, code);
    }

    /** The points of a layer's frame, "x_y" to colour index. */
    static Map<String, Integer> points(array app, int layer, int frame) {
        // Layer and frame are zero-based indexes, and a point at (4, 3) is stored under "4_3".
        Map<String, Integer> m = new HashMap<String, Integer>();
        frame_obj f = (frame_obj) app.ds.opnts[layer].frm.elementAt(frame);
        for (Iterator it = f.pnt.values().iterator(); it.hasNext();) {
            lpoints lp = (lpoints) it.next();
            m.put(lp.p.x + "_" + lp.p.y, lp.col);
        }
        return m;
    }
}
