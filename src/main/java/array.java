/*
 * Main window of the program. main reads grid and warning settings from props.txt into static
 * fields. The constructor then shows a splash frame with an indeterminate progress bar and builds
 * the colour and tool palettes, menus, screen and helper objects, each given this frame. It wires
 * listeners and timers, lays out a Design/Play tabbed view with a status line, and disposes the
 * splash before showing itself. The many package-level fields are shared state that those helpers
 * read and write. The other methods handle quitting, tool toggling, frame stepping, loading images
 * from resources and error dialogs.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.LineBorder;
import javax.swing.event.ChangeListener;

/**
 * main window of the Array application.
 */
public class array
    extends JFrame {

    dscreen ds; //design screen
    pscreen ps; //play screen
    menu mn; //applet menu items
    frame_popup_menu fpmenu; //popup menus
    dialogs dia; //dialog boxes and prompters
    inout in_out; //create/load/save array files
    copy cp; //copy/copy frames
    screen_size ss; //initialize screen for new array
    help hp; //help files
    wait_progress wprogress; //screen to handle progress feedback to user
    animation13 conv_anim; //gif conv animation to indicate processing
    preferences prf; //preferences dialog
    confirm cnf; //confirm dialog
    screen_remap rmp; //map layers to pixels
    colors colrs; //color palette library
    color_pal colpal; //color palette dialog
    tool_pal toolpal; //tool palette dialog
    save_swf sswf;
    getraster grast;
    save_jpeg sjpeg;
    tab_view tview; //tabbed pane view
    about abo; //about Array dialog
    type typ; //type font capture
    goto_frame gotof;

    int wt, ht, x, y, ctr_x, ctr_y, width, height,
        xpos[], ypos[], cordxpos[], cordypos[];
    Point pnt[], cordpnt[];
    /**
     * num_rows, num_cols and bulb_size are set by initial_screenf; bulb_idx becomes 0, 1 or 2 for
     * bulb sizes 13, 9 and 5.
     */
    int num_cols, num_rows, num_bulbs, bulb_size, old_bulb_size, bulb_idx = 0;
    /**
     * bgcol and cval hold the palette indices that colrs.addcolor returned for the starting blue
     * and red.
     */
    int bg[], bgcol, cval, last_frame = 1;
    int winH = 0;
    int tab_idx;

    static int until_exp;
    static Object prop1, val1;

    /**
     * Flags shared with the listener classes; no_ticks records that nextf has already turned off
     * the frame slider's ticks, so it happens once.
     */
    boolean cntr_key = false, pen2 = false, chg_wait = true,
        tab_wait = true, mouse_clicked = false, mouse_pressed = false,
        comp_resizing = false, first_resize = true,
        no_ticks = false, ver1 = false, is_waiting = false;
    /**
     * file_saved starts true, so closing or quitting a fresh window exits with no prompt; nextf
     * reads add_file.
     */
    boolean load_file, add_file, file_saved = true, has_changed;
    boolean alt_key_pressed = false, control_key_pressed = false;

    /**
     * Static settings that main fills from props.txt before any window exists; the constructor
     * passes g_rows, g_cols and g_bulb to initial_screenf, so the defaults give a 26 by 42 grid of
     * size-13 bulbs.
     */
    static int g_rows = 26, g_cols = 42, g_bulb = 13, g_bulb_ver;
    static boolean g_clear = false, g_delete = false,
        g_merge = false, g_samp = false;
    static boolean is_expired = false, key_enabled = true;

    Rectangle srec, cordsrec, rec[];
    /**
     * Set by toggle_offs: prev_button keeps the button that was current before the call, and
     * current_button the one just chosen.
     */
    JToggleButton current_button = null, prev_button = null;

    ButtonGroup but_group1;
    Dimension screenSize;

    /**
     * Bulb colour list from colrs for the current bulb size, chosen in initial_screenf; it stays
     * null if the size is not 13, 9 or 5.
     */
    Vector ibulbs;
    /**
     * Created in the constructor with delays of 500, 20, 100 and 3000 ms; the constructor does not
     * start any of them.
     */
    Timer tab_delay_timer, start_anim_timer,
        tip_timer, comp_resize_timer;
    /**
     * exit_verify holds the latest unsaved-changes prompt panel, built either by
     * WindowCloseListener or by handleQuit.
     */
    JPanel exit_verify, progressBarPanel;
    /**
     * op_dialog is the modal memory-error dialog that error1 creates and its OK button disposes.
     */
    JDialog op_dialog;

    int totalPanels = 2;

    //progress bar variables...
    int currentProgressValue;
    /**
     * Startup splash pieces: progressframe shows the logo, and progressPanel with progressBar is
     * laid over it on the glass pane.
     */
    JLabel progressLabel = null;
    JProgressBar progressBar = null;
    JFrame progressframe;
    JPanel progressPanel, glass_panel;
    JScrollPane scrollPane, scrollPane2;
    JTextField statusField = null;
    JPopupMenu frame_popup;
    File is_folder;
    String files[];

    EtchedBorder etch_border = new EtchedBorder(EtchedBorder.LOWERED);
    Border empty_border = new EmptyBorder(0, 0, 0, 0),
        empty_border2 = new EmptyBorder(1, 1, 1, 1);
    LineBorder black_border = new LineBorder(Color.black, 1),
        gray_border = new LineBorder(Color.gray, 1);
    MouseListener popup_listn;

    /**
     * Listeners are built as field initialisers, after the JFrame super constructor and before the
     * constructor body, so each one already has this frame; the body attaches screen_listn and
     * key_listn to the frame itself.
     */
    ComponentListener screen_listn =
                        new screen_listen(this);
    ActionListener start_anim_listn =
                        new start_anim_listen(this);

    ActionListener tab_delay_listn =
                        new tab_delay_listen(this);

    ActionListener tool_tip_listn =
                        new tool_tip_listen(this);

    ActionListener button_listn =
                        new button_listen(this);

    ActionListener palette_listn =
                        new palette_listen(this);

    ActionListener drop_fill_listn =
                        new dropfill_listen(this);

    ActionListener confirm_listn =
                        new confirm_listen(this);

    ActionListener from_layer_listn =
                        new from_layer_listen(this);

    ActionListener to_layer_listn =
                        new to_layer_listen(this);

    ActionListener ok_button_listn =
                        new ok_button_listen(this);

    ActionListener exit_save_listn =
                        new exit_save_listen(this);

    ActionListener move_pnts_timer_listn =
                        new move_pnts_timer_listen(this);

    ActionListener comp_resize_listn =
                        new comp_resize_listenx(this);

    ActionListener play_listn =
                        new play_listen(this);

    ActionListener remap_listn =
                        new remap_listen(this);

    ActionListener bulb_size_listn =
                        new bulb_size_listen(this);

    ActionListener tool_listn =
                        new tool_listen(this);

    ActionListener pensize_listn =
                        new pensize_listen(this);

    ActionListener type_font_listn =
                        new type_font_listen(this);

    ActionListener type_layer_listn =
                        new type_layer_listen(this);

    MouseListener cursor_listn =
                        new cursor_listen(this);

    MouseListener current_color_listn =
                        new current_color_listen(this);

    MouseListener mouse_listn =
                        new mouse_listen(this);

    MouseAdapter double_click_listn =
                        new double_click_listen(this);

    MouseMotionListener mouse_motion_listn =
                        new mouse_motion_listen(this);

    KeyListener key_listn =
                        new key_listen(this);
    ChangeListener tab_listn =
                        new tab_listen(this);
    ChangeListener frame_slide_listn =
                        new frame_slide_listen(this);
    ChangeListener speed_slide_listn =
                        new speed_slide_listen(this);

    /****************stand-alone application**************/
    public static void main(String args[]) {

        // A FileNotFoundException, IOException or NumberFormatException here only prints a
        // message; the window is still created afterwards with whatever static values were set by
        // then.
        try {
            if ((System.getProperty("java.version"))
                .compareTo("1.1.9") < 0) {
            }

            // System properties act as defaults, so lookups fall back to them, and the later
            // setProperties call still exposes every system property.
            Properties props_get =
                new Properties(System.getProperties());
            FileInputStream ipstream = null;
            FileOutputStream opstream = null;
            String rows, cols, bulb, delc, delf, merg, ver_num;

            //get screen prefs from file...
            if ((new File("props.txt")).isFile()) {
                //file found...
                ipstream = new FileInputStream("props.txt");
                // If load throws, control jumps to the catch below with g_rows, g_cols and g_bulb
                // still at their defaults. The window is then built from those.
                props_get.load(ipstream);
                ipstream.close();
                // Missing keys fall back to the same values the else branch uses: 26 rows, 42
                // columns, bulb 13, warnings off and bulb.ver 0.
                rows = props_get.getProperty("num.rows", "26");
                cols = props_get.getProperty("num.cols", "42");
                bulb = props_get.getProperty("bulb.size", "13");
                delc = props_get.getProperty("clear.warn", "false");
                delf = props_get.getProperty("delete.warn", "false");
                merg = props_get.getProperty("merge.warn", "false");
                ver_num = props_get.getProperty("bulb.ver", "0");
                // A value that is not a decimal integer throws NumberFormatException. The catch
                // below keeps the defaults for it and the values after it.
                g_rows = Integer.parseInt(rows);
                g_cols = Integer.parseInt(cols);
                g_bulb = Integer.parseInt(bulb);
                g_bulb_ver = Integer.parseInt(ver_num);
                // Only the exact lowercase string true turns a warning on; any other text leaves
                // it false.
                if (delc.equals("true")) {
                    g_clear = true;
                }
                if (delf.equals("true")) {
                    g_delete = true;
                }
                if (merg.equals("true")) {
                    g_merge = true;
                }
                // Installs the loaded settings as the system properties so they can be read later
                // through System.getProperty.
                System.setProperties(props_get);
            }
            else {
                //no props file found, use defaults and create file...
                g_cols = 42;
                // g_bulb_ver is not set in this branch and keeps its static default of zero.
                g_rows = 26;
                g_bulb = 13;
                g_clear = false;
                g_delete = false;
                g_merge = false;
                // props_get has only defaults and no entries of its own, so the file written holds
                // just the header comment line and the timestamp that Properties writes.
                opstream = new FileOutputStream("props.txt");
                props_get.save(opstream, "---array properties---");
                opstream.close();
            }
        }
        catch (FileNotFoundException e) {
            System.err.println(
                "Can't find properties file, using default.");
        }
        catch (IOException e) {
            System.err.println(
                "I/O failed.");
        }
        catch (NumberFormatException e) {
            System.err.println(
                "Bad properties file, using default.");
        }

        //kick-off standalone frame
        new array();

    }
    /****************end stand-alone application**************/
    public array() {

        //set title
        super("Array");

        //set position - center screen
        setSize(615, 550);
        // The offsets 335 and 325 are half of a 670 by 650 box, not of the 615 by 550 set above;
        // on a 1920 by 1080 screen the window starts at 625, 215. pack later replaces this size.
        screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        setLocation(screenSize.width / 2 - 335, screenSize.height / 2 - 325);

        //prepare progress panel
        ImageIcon logo = getim2(1, "logo1");
        // The logo comes from images/logo1.gif on the classpath through getim2.
        JLabel logoJLabel = new JLabel(logo);
        logoJLabel.setPreferredSize(new Dimension(209, 90));
        logoJLabel.setMaximumSize(logoJLabel.getPreferredSize());
        logoJLabel.setOpaque(false);
        // The splash shows the logo in its content pane and progressPanel on its glass pane, so
        // the bar is painted over the image.
        progressPanel = new ProgressPanel(this);
        progressPanel.setOpaque(false);
        progressframe = new JFrame();
        progressframe.setSize(209, 110);
        progressframe.setResizable(false);
        screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        progressframe.setLocation(screenSize.width / 2 - 140,
                                  screenSize.height / 2 - 107);
        progressframe.getContentPane().setLayout(
            new FlowLayout(FlowLayout.CENTER, 0, 0));
        progressframe.getContentPane().add(logoJLabel);
        // The cast relies on the JRootPane's default glass pane, which is a JPanel.
        glass_panel = (JPanel) progressframe.getGlassPane();
        glass_panel.setOpaque(false);
        progressPanel.setLayout(
            new BoxLayout(progressPanel, BoxLayout.Y_AXIS));
        glass_panel.add(progressPanel, BorderLayout.CENTER);
        progressPanel.setPreferredSize(new Dimension(209, 90));
        progressPanel.setMaximumSize(progressPanel.getPreferredSize());
        progressBar = new JProgressBar();
        // Indeterminate mode animates without a value, so the setup below never has to update the
        // bar.
        progressBar.setIndeterminate(true);
        progressBar.setBackground(Color.white);
        progressBar.setAlignmentX(Component.CENTER_ALIGNMENT);
        progressBar.getAccessibleContext().setAccessibleName(
            "loading progress");
        progressPanel.add(progressBar);
        progressPanel.setVisible(true);
        glass_panel.setVisible(true);
        progressBar.setVisible(true);
        // The splash is visible during all the setup below and is disposed only after pack, just
        // before the main window appears.
        progressframe.setVisible(true);

        but_group1 = new ButtonGroup(); //toolpal buttons
        dia = new dialogs(this);

        //setup color palette and dialog
        colrs = new colors(this);
        colpal = new color_pal(this);
        // The indices that addcolor returns are kept as this frame's starting background and point
        // colours.
        bgcol = colrs.addcolor(Color.blue); //set starting bg color
        cval = colrs.addcolor(Color.red); //set starting point color

        //setup tool palette and dialog
        toolpal = new tool_pal(this);

        //setup menu, popups and dialogs
        mn = new menu(this);
        fpmenu = new frame_popup_menu(this);
        typ = new type(this);
        // popup_listn needs fpmenu, which is null while field initialisers run, so it is built
        // here instead of with the other listeners.
        popup_listn = new popup_listen(fpmenu);
        ss = new screen_size(this);
        // This must come after colrs and ss exist, because initial_screenf reads colrs bulb lists
        // and calls ss.make_screen.
        initial_screenf(g_rows, g_cols, g_bulb);

        // The helpers below are built after initial_screenf, so the grid size fields on this frame
        // are already set when they receive it.
        ds = new dscreen(this);
        ps = new pscreen(this);
        in_out = new inout(this);
        sswf = new save_swf(this);
        sjpeg = new save_jpeg(this);
        cp = new copy(this);
        wprogress = new wait_progress(this);
        prf = new preferences(this);
        cnf = new confirm(this);
        rmp = new screen_remap(this);
        grast = new getraster(this);
        abo = new about(this);
        gotof = new goto_frame(this);

        //add window, component and key listeners...
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        // With the default close operation disabled, closing the window does nothing unless this
        // listener exits or opens the prompt.
        addWindowListener(new WindowCloseListener(this));
        addComponentListener(screen_listn);
        addKeyListener(key_listn);
        ds.addMouseListener(popup_listn);

        //set up timers
        start_anim_timer = new Timer(500, start_anim_listn);
        tab_delay_timer = new Timer(20, tab_delay_listn);
        tip_timer = new Timer(100, tool_tip_listn);
        comp_resize_timer = new Timer(3000, comp_resize_listn);

        // These set ds colour indices to fixed values, separate from the bgcol and cval picked
        // above.
        ds.bgcol = 25;
        ds.cval = 0;

        // Start on frame index 0 of one frame in total; the slider and the labels show fnum plus
        // one.
        ds.fnum = 0;
        ds.totf = 1;
        // The three opnts objects get inc_frame with 1, 2 and 3 here, whereas nextf passes 0, 1
        // and 2.
        ds.opnts[0].inc_frame(1);
        ds.opnts[1].inc_frame(2);
        ds.opnts[2].inc_frame(3);

        // Changing the look and feel after components exist needs updateComponentTreeUI to restyle
        // them; a failure only prints a message and keeps the current look.
        try {
            UIManager.setLookAndFeel(
                UIManager.getSystemLookAndFeelClassName());
            SwingUtilities.updateComponentTreeUI(getContentPane());
        }
        catch (Exception e) {
            System.out.println(
                "Error setting LAF: " + e);
        }

        // A small transparent spacer above the tabs.
        JPanel p1 = new JPanel();
        p1.setOpaque(false);
        p1.setPreferredSize(new Dimension(10, 8));
        p1.setMaximumSize(p1.getPreferredSize());

        // Tab index 0 is Design and index 1 is Play; tab_idx keeps the selected index.
        tview = new tab_view(this);
        tview.addTab("Design",
                     tview.main_design_panel);
        tview.addTab("Play",
                     tview.main_play_panel);

        tview.ds_panel.addMouseListener(popup_listn);

        (this.getContentPane()).setLayout(new BorderLayout());
        (this.getContentPane()).add(p1, BorderLayout.NORTH);
        (this.getContentPane()).add(tview, BorderLayout.CENTER);

        // Read-only status line along the bottom of the window.
        statusField = new JTextField("");
        statusField.setOpaque(false);
        statusField.setEditable(false);

        (this.getContentPane()).add(statusField, BorderLayout.SOUTH);

        //enable menu
        mn.menu_load.setEnabled(true);
        mn.menu_save.setEnabled(true);
        mn.menu_help.setEnabled(true);
        mn.menu_screen.setEnabled(true);
        mn.menu_flipx.setEnabled(true);
        mn.menu_flipy.setEnabled(true);
        mn.menu_rotate.setEnabled(true);
        mn.menu_insert.setEnabled(true);
        mn.menu_delete.setEnabled(true);
        mn.menu_clear.setEnabled(true);
        mn.menu_copy.setEnabled(true);
        mn.menu_xjpeg.setEnabled(true);
        mn.menu_xjpeg2.setEnabled(true);
        mn.menu_xflash.setEnabled(true);
        mn.menu_loadimage.setEnabled(true);
        mn.menu_gotoframe.setEnabled(true);
        mn.menu_loadimage.setEnabled(true);
        mn.menu_gotoframe.setEnabled(true);

        // tab_wait is true only for this programmatic tab selection and is cleared right after it.
        tab_wait = true;
        tview.setSelectedIndex(0);
        tab_wait = false;
        tab_idx = 0;

        getContentPane().repaint();
        // pack sizes the frame to its preferred layout size, replacing the 615 by 550 set earlier,
        // before it becomes visible.
        pack();

        //remove progress frame
        progressframe.dispose();

        setVisible(true);
        // Focus goes to the frame so that key_listn, which is attached to the frame, receives key
        // events.
        array.this.requestFocus();

    }

    /**
     * show info about the application.
     */
    public void infof() {
        // Shows the about dialog, then returns focus to the frame so keys reach key_listn again.
        abo.show_about();
        array.this.requestFocus();
    }

    /**
     * Does the same as infof.
     */
    public void handleAbout() {
        abo.show_about();
        array.this.requestFocus();
    }

    /**
     * Opens the preferences dialog, then refocuses the frame.
     */
    public void handlePrefs() {
        prf.pref_dialogf();
        array.this.requestFocus();
    }

    /**
     * Set while handleQuit runs, so a call made during that time does nothing; it is cleared
     * before the method returns.
     */
    boolean alreadyQuitting = false;

    public void handleQuit() {

        if (!alreadyQuitting) {
            alreadyQuitting = true;

            //prompts user to confirm quit...
            if (!file_saved) {

                // Builds the same prompt as WindowCloseListener but with a QuitVerifyPanel.
                exit_verify = new QuitVerifyPanel(this);
                exit_verify.setOpaque(false);
                exit_verify.setLayout(
                    new FlowLayout(FlowLayout.CENTER, 0, 0));
                exit_verify.setAlignmentX(JComponent.LEFT_ALIGNMENT);
                JLabel jLabel1 = new JLabel(
                    "Save changes before exiting?");
                jLabel1.setOpaque(false);
                jLabel1.setFont(new Font("SansSerif", Font.PLAIN, 13));
                jLabel1.setHorizontalAlignment(SwingConstants.LEFT);
                exit_verify.add(jLabel1);
                jLabel1.setPreferredSize(new Dimension(220, 20));
                jLabel1.setMaximumSize(jLabel1.getPreferredSize());

                Point win_pos = this.getLocation();
                Rectangle comp_rec = this.getContentPane().getBounds();
                int comp_x = comp_rec.width, comp_y = comp_rec.height;

                // Here the window position and content bounds are read before open_dialog2;
                // centring uses a 180 by 130 box, so a 600 by 500 pane gives offsets 210 and 185.
                dia.open_dialog2("exit", "", exit_verify,
                                 240, 60);

                int dia_x = (comp_x / 2) - (180 / 2);
                int dia_y = (comp_y / 2) - (130 / 2);
                dia.dialog.setLocation(win_pos.x + dia_x, win_pos.y + dia_y);
            }
            else {
                System.exit(0);
            }

            // Reached only when a prompt was shown, because System.exit does not return.
            alreadyQuitting = false;

        }

    }

    //initialize grid dimensions and bulb size, then build the screen
    public void initial_screenf(int rows, int cols, int size) {

        // old_bulb_size starts equal to the new bulb_size.
        num_cols = cols;
        num_rows = rows;
        bulb_size = size;
        old_bulb_size = bulb_size;

        // Only sizes 13, 9 and 5 pick a bulb colour list; any other size leaves ibulbs and
        // bulb_idx unchanged, which on the first call means null and 0.
        if (bulb_size == 13) {
            ibulbs = colrs.blb1_cols;
            bulb_idx = 0;
        }
        else if (bulb_size == 9) {
            ibulbs = colrs.blb2_cols;
            bulb_idx = 1;
        }
        else if (bulb_size == 5) {
            ibulbs = colrs.blb3_cols;
            bulb_idx = 2;
        }

        // make_screen runs last, after the counts and the bulb list are already stored on this
        // frame.
        ss.make_screen();
    }

/*****************************************************************************************
    gets images from JAR file.
*****************************************************************************************/
    public Image getImageFromJAR(String path) {

        // The path is resolved relative to this class's package; array is in the default package,
        // so images/ is looked up from the classpath root.
        InputStream in = this.getClass().getResourceAsStream(
            path);
        // A missing resource gives null instead of throwing.
        if (in == null) {
            return null;
        }
        ByteArrayOutputStream imageData = new ByteArrayOutputStream();
        // The stream is copied in chunks of up to 1024 bytes until read returns -1; a 2500-byte
        // resource could arrive as 1024, 1024 and 452 bytes.
        byte[] buffer = new byte[1024];

        try {
            int bytes_read = 1;
            do {
                bytes_read = in.read(buffer);
                if (bytes_read != -1) {
                    imageData.write(buffer, 0, bytes_read);
                }
            }
            while (bytes_read != -1); //-1 indicates end of file
            in.close();
        }
        catch (IOException e) {
            // On a read error the stream is closed, ignoring any failure to close, and null is
            // returned so no partial image is built.
            try {
                in.close();
            }
            catch (IOException ignored) {}
            return null;
        }

        // Toolkit.createImage decodes in the background; wrapping the result in an ImageIcon waits
        // for the load through a MediaTracker.
        return Toolkit.getDefaultToolkit().createImage(imageData.toByteArray());
    }

    /**
     * Loads n numbered icons images/s1.gif to images/sn.gif into indices 0 to n-1; with n = 3 and
     * s = "x" it reads x1, x2 and x3.
     */
    public ImageIcon[] getim(int n, String s) {

        Image im = null;
        ImageIcon[] d = new ImageIcon[n];

        for (int i = 0; i < n; i++) {
            im = getImageFromJAR("images/" + s + (i + 1) + ".gif");
            d[i] = new ImageIcon(im);
            switch (d[i].getImageLoadStatus()) {
                case MediaTracker.COMPLETE:
                    break;
                case MediaTracker.ERRORED:
                    break;
                case MediaTracker.ABORTED:
                    break;
                default:
                    break;
            }
        }

        return d;

    }

    /**
     * Loads images/s.gif; the name does not use the counter, so each pass repeats the same load
     * and the last icon is returned, while n = 0 returns an empty ImageIcon.
     */
    public ImageIcon getim2(int n, String s) {

        Image im = null;
        ImageIcon d = new ImageIcon();

        for (int i = 0; i < n; i++) {
            im = getImageFromJAR("images/" + s + ".gif");
            d = new ImageIcon(im);
            switch (d.getImageLoadStatus()) {
                case MediaTracker.COMPLETE:
                    break;
                case MediaTracker.ERRORED:
                    break;
                case MediaTracker.ABORTED:
                    break;
                default:
                    break;
            }
        }

        return d;

    }

    /**
     * Loads images/s.jpg from the classpath into a single icon.
     */
    public ImageIcon get_jpg(String s) {

        ImageIcon d = new ImageIcon();
        Image im = getImageFromJAR("images/" + s + ".jpg");

        d = new ImageIcon(im);
        switch (d.getImageLoadStatus()) {
            case MediaTracker.COMPLETE:
                break;
            case MediaTracker.ERRORED:
                break;
            case MediaTracker.ABORTED:
                break;
            default:
                break;

        }

        return d;

    }

    /**
     * Matches tool flags to the toggle buttons' selected states. The tool named by cmd is switched
     * on, and becomes current_button, when its button is selected. Every other tool whose button
     * is no longer selected is switched off.
     */
    public void toggle_offs(String cmd) {

        // prev_button is saved before any branch below can replace current_button.
        prev_button = current_button;
        boolean line_selected = toolpal.bt_line.getModel().isSelected();
        boolean free_selected = toolpal.bt_free.getModel().isSelected();
        boolean type_selected = toolpal.bt_type.getModel().isSelected();
        boolean eraser_selected = toolpal.bt_eraser.getModel().isSelected();
        boolean move_selected = toolpal.bt_move.getModel().isSelected();
        boolean circle_selected = toolpal.bt_circle.getModel().isSelected();
        boolean rect_selected = toolpal.bt_rect.getModel().isSelected();
        boolean dropper_selected = colpal.bt_dropper.getModel().isSelected();
        boolean fill_selected = colpal.bt_fill.getModel().isSelected();

        // cmd is compared with ==, so it matches only when it is the same String instance as the
        // literal, as with literals and interned strings but not strings built at run time.
        if (free_selected && cmd == "free") {
            toolpal.draw_free = true;
            current_button = toolpal.bt_free;
        }
        else if (!free_selected && toolpal.draw_free) {
            toolpal.draw_free = false;
        }

        if (line_selected && cmd == "line") {
            toolpal.draw_line = true;
            current_button = toolpal.bt_line;
        }
        else if (!line_selected && toolpal.draw_line) {
            toolpal.draw_line = false;
        }

        if (move_selected && cmd == "move") {
            toolpal.move = true;
            current_button = toolpal.bt_move;
        }
        else if (!move_selected && toolpal.move) {
            toolpal.move = false;
        }

        if (circle_selected && cmd == "circle") {
            toolpal.draw_circle = true;
            current_button = toolpal.bt_circle;
        }
        else if (!circle_selected && toolpal.draw_circle) {
            toolpal.draw_circle = false;
        }

        if (rect_selected && cmd == "rect") {
            toolpal.draw_rect = true;
            current_button = toolpal.bt_rect;
        }
        else if (!rect_selected && toolpal.draw_rect) {
            toolpal.draw_rect = false;
        }

        // Unlike the other tools, type never becomes current_button.
        if (type_selected && cmd == "type") {
            toolpal.type = true;
        }
        else if (!type_selected && toolpal.type) {
            toolpal.type = false;
        }

        if (eraser_selected && cmd == "eraser") {
            toolpal.eraser = true;
            current_button = toolpal.bt_eraser;
        }
        else if (!eraser_selected && toolpal.eraser) {
            // Leaving the eraser restores the colour index saved in ds.prev_cval.
            toolpal.eraser = false;
            ds.cval = ds.prev_cval;
        }

        //dropper
        if (dropper_selected && cmd == "dropper") {
            colpal.dropper_selected = true;
            current_button = colpal.bt_dropper;

        }
        else if (!dropper_selected && colpal.dropper_selected) {
            colpal.dropper_selected = false;
        }

        //fill
        if (fill_selected && cmd == "fill") {
            colpal.fill_selected = true;
            current_button = colpal.bt_fill;

        }
        else if (!fill_selected && colpal.fill_selected) {
            colpal.fill_selected = false;
        }

    }

    //next frame
    public void nextf() {

        // At frame index 100 the slider's ticks, labels and snapping are switched off; no_ticks
        // keeps this from repeating on later frames.
        if (ds.fnum == 100) {
            if (!no_ticks) {
                tview.but2.slide_frames.setPaintTicks(false);
                tview.but2.slide_frames.setPaintTicks(false);
                tview.but2.slide_frames.setPaintLabels(false);
                tview.but2.slide_frames.setSnapToTicks(false);
                no_ticks = true;
            }
        }
        else {
            //one frame, reset minor tick spacing...
            if (ds.totf == 1) {
                // With only one frame, minor ticks are placed one unit apart.
                tview.but2.slide_frames.setMinorTickSpacing(1);
            }
        }

        // frame_slide_mv is false while this method changes the slider and becomes true again
        // afterwards, around the programmatic setValue.
        tview.but2.frame_slide_mv = false;
        ds.old_fnum = ds.fnum;
        // Stepping onto the index equal to totf adds a frame: from fnum 0 with totf 1, fnum
        // becomes 1 and totf 2, and the label reads 2 of 2.
        ds.fnum++;

        if (ds.fnum == ds.totf) {
            ds.totf++;
        }

        ds.opnts[0].inc_frame(0);
        ds.opnts[1].inc_frame(1);
        ds.opnts[2].inc_frame(2);

        tview.but2.slide_frames.setMinimum(1);
        tview.but2.slide_frames.setMaximum(ds.totf);
        // While progress_wait is on and frames are not being copied, the slider value is left
        // alone and the label shows 1 of totf.
        if (wprogress.progress_wait && !cp.copy_frames) {
            tview.but2.cur_label.setText("1 of " + ds.totf + "");
        }
        else {
            tview.but2.slide_frames.setValue((ds.fnum + 1));
            tview.but2.cur_label.setText("" + (ds.fnum + 1) + " of " + ds.totf + "");
        }
        tview.but2.frame_slide_mv = true;
        tview.but2.bt_next.setSelected(false);

        if (!cp.copy_frames && !add_file) {
            ds.opnts[ds.anim_obj_num].nextf();
        }

        else {
            ds.opnts[ds.anim_obj_num].nextf();
        }

        array.this.requestFocus();

    }

    //previous frame
    public void prevf() {

        // As in nextf, frame_slide_mv is false around the slider update.
        tview.but2.frame_slide_mv = false;

        // At index 0 nothing moves, and totf never shrinks here; from fnum 3 with totf 5, fnum
        // becomes 2 and both the slider value and the label show 3, as in 3 of 5.
        if (ds.fnum != 0) {
            ds.old_fnum = ds.fnum;
            ds.fnum--;
            ds.opnts[ds.anim_obj_num].prevf();
            tview.but2.slide_frames.setValue((ds.fnum + 1));
            tview.but2.cur_label.setText(
                "" + (ds.fnum + 1) + " of " + ds.totf + "");
        }

        tview.but2.frame_slide_mv = true;
        tview.but2.bt_prev.setSelected(false);
        array.this.requestFocus();

    }

    //file error message
    public void error2(String s) {
        // Modal plain message with an empty title, owned by this frame.
        JOptionPane.showMessageDialog(this, s, "", JOptionPane.PLAIN_MESSAGE);
    }

    //memory error message
    public void error1() {

        // Builds a modal dialog around a JOptionPane whose only option is a custom OK button; that
        // button disposes op_dialog, because the pane does not close a dialog it was simply placed
        // in.
        String s1 = "Sorry, there is a memory error.\n";
        String s2 = "You may need to restart Array.\n";
        JButton updateButton = new JButton("OK");
        updateButton.setActionCommand("Ok");
        updateButton.addActionListener(
            new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                op_dialog.dispose();
            }
        });
        updateButton.setHorizontalAlignment(SwingConstants.CENTER);
        updateButton.setFont(new Font("SansSerif", Font.PLAIN, 13));
        updateButton.setPreferredSize(new Dimension(70, 24));
        updateButton.setMaximumSize(updateButton.getPreferredSize());
        final Object[] options = {
            updateButton
        };
        JOptionPane test_window = new JOptionPane(
            s1 + s2, JOptionPane.PLAIN_MESSAGE, JOptionPane.YES_NO_CANCEL_OPTION,
            null, options, options[0]);
        // Modal, so setVisible below blocks until OK disposes the dialog.
        op_dialog = new JDialog(this, "", true);
        op_dialog.setResizable(false);
        op_dialog.setSize(220, 130);
        op_dialog.setContentPane(test_window);

        Point win_pos = this.getLocation();
        Rectangle comp_rec = this.getContentPane().getBounds();
        int comp_x = comp_rec.width, comp_y = comp_rec.height;

        // Centres a 240 by 200 box, not the 220 by 130 dialog; a 600 by 500 content pane gives
        // offsets 300-120=180 and 250-100=150.
        int dia_x = (comp_x / 2) - (240 / 2);
        int dia_y = (comp_y / 2) - (200 / 2);
        op_dialog.setLocation(win_pos.x + dia_x, win_pos.y + dia_y);
        op_dialog.setVisible(true);

    }

}
