/*
 * Action listener that, on each event, asks its menu entry to initialise its component with the
 * stored session; with a null entry it does nothing.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class MenuEntryListener
    implements ActionListener
{

    public MenuEntryListener(HelpSession session, MenuEntry menuentry)
    {
        menuEntry = menuentry;
        context = session;
    }

    public void actionPerformed(ActionEvent actionevent)
    {
        if(menuEntry == null)
        {
            return;
        } else
        {
            menuEntry.initComponent(context);
            return;
        }
    }

    MenuEntry menuEntry;
    HelpSession context;
}
