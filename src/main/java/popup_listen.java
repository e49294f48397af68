import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

//shows the frame menu on a right click over the grid
class popup_listen extends MouseAdapter
{
    frame_popup_menu fpmenu;

    public popup_listen(frame_popup_menu fpmenu)
    {
        this.fpmenu = fpmenu;
    }

    public void mousePressed(MouseEvent e)
    {
        show_menu(e);
    }

    public void mouseReleased(MouseEvent e)
    {
        show_menu(e);
    }

    void show_menu(MouseEvent e)
    {
        if (e.isPopupTrigger())
        {
            fpmenu.show(e.getComponent(), e.getX(), e.getY());
        }
    }

}
