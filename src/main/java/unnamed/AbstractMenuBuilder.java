/*
 * Builds a Swing menu hierarchy and a toolbar from a MenuTree. refresh must run on the event
 * dispatch thread. It clears the state and recollects the custom and separator lists. It then
 * registers the root and walks the tree depth first, handing each node the builder through accept,
 * and finally rebuilds the toolbar. menuNodes and menuComponents are parallel lists: the component
 * at index i belongs to the node at index i, so a parent's component is found through the parent's
 * index. Subclasses supply the root component and the toolbar listeners.
 */
package unnamed;

import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JSeparator;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;

public abstract class AbstractMenuBuilder
    implements MenuContainer
{

    public AbstractMenuBuilder(HelpSession session, MenuTree menutree)
    {
        context = session;
        menuSource = menutree;
        menuNodes = new LinkedList();
        menuComponents = new LinkedList();
    }

    /**
     * Nodes already registered are ignored. A new JMenu is always registered, but it is nested
     * into its parent's component only when the parent was registered earlier.
     */
    public void addMenu(MenuTreeNode menunode)
    {
        if(menunode == null)
            return;
        if(!menuNodes.contains(menunode))
        {
            JMenu jmenu = new JMenu(menunode.getLabel());
            menuNodes.add(menunode);
            menuComponents.add(jmenu);
            MenuTreeNode menunode1 = menunode.getParent();
            if(menunode1 == null)
                return;
            int i = menuNodes.indexOf(menunode1);
            if(i == -1)
                return;
            JComponent jcomponent = (JComponent)menuComponents.get(i);
            if(jcomponent == null)
                return;
            jcomponent.add(jmenu);
            return;
        } else
        {
            return;
        }
    }

    /**
     * Relies on refresh having filled the separator and custom lists and on the parent being
     * registered. Each entry becomes a separator, a custom entry handed to customRenderer, or a
     * plain item from createMenuItem, tested in that order.
     */
    public void addMenuEntry(MenuEntry menuentry)
    {
        if(menuentry == null)
            return;
        if(menuNodes.contains(menuentry))
            return;
        MenuTreeNode menunode = menuentry.getParent();
        if(menunode == null)
            return;
        int i = menuNodes.indexOf(menunode);
        JComponent jcomponent = (JComponent)menuComponents.get(i);
        if(jcomponent == null)
            return;
        if(separatorEntries.indexOf(menuentry) != -1)
        {
            List list = new ArrayList();
            list.addAll(menunode.getChildren());
            // The parent's child set is copied into a list so that position can be tested, and the
            // order is the set's iteration order.
            if(!needsSeparator(list, separatorEntries, menuentry))
                return;
            JSeparator jseparator = new JSeparator();
            jcomponent.add(jseparator);
            return;
        }
        if(customEntries.indexOf(menuentry) != -1)
        {
            if(customRenderer == null)
                return;
            customRenderer.attach(menuentry, jcomponent);
        } else
        {
            JMenuItem jmenuitem = createMenuItem(menuentry);
            jcomponent.add(jmenuitem);
            return;
        }
    }

    /**
     * Choosing the item calls initComponent on the entry through MenuEntryListener, and the key
     * stroke comes from the entry's MenuBase.
     */
    protected JMenuItem createMenuItem(MenuEntry menuentry)
    {
        MenuBase menubase = menuentry.getMenu();
        String s = menuentry.getLabel();
        JMenuItem jmenuitem = new JMenuItem(s);
        MenuEntryListener menuentrylistener = new MenuEntryListener(context, menuentry);
        jmenuitem.addActionListener(menuentrylistener);
        jmenuitem.setAccelerator(menubase.getKeyStroke());
        if(menubase.hasIconItem())
        {
            // The icon is the fixed guide.gif, set only when the entry has an icon item and its
            // placement rule meets the session level.
            if(menubase.getPlacementRule().meetsDebug(context.getLevel()))
            {
                jmenuitem.setIcon(context.getListener().loadIcon("guide.gif"));
            }
        }
        return jmenuitem;
    }

    /**
     * True only when the entry sits strictly inside the list and its previous sibling is not a
     * separator entry. With [A, S, B] and S a separator, S is at index 1 and A precedes it, so the
     * result is true. With [S, A] the index is 0, so false, and with [A, S] S is last, so false.
     */
    private boolean needsSeparator(List list, List list1, MenuEntry menuentry)
    {
        if(list == null)
            return false;
        int i = list.indexOf(menuentry);
        if(i <= 0)
            return false;
        if(i == list.size() - 1)
            return false;
        Object obj = list.get(i - 1);
        if(list1.contains(obj))
            return false;
        else
            return true;
    }

    /**
     * Uses the same positional rule as needsSeparator, but a previous entry blocks the separator
     * only when it is itself a toolbar entry.
     */
    private boolean needsToolbarSeparator(List list, MenuEntry menuentry)
    {
        if(list == null)
            return false;
        int i = list.indexOf(menuentry);
        if(i <= 0)
            return false;
        if(i == list.size() - 1)
            return false;
        Object obj = list.get(i - 1);
        MenuEntry previousEntry = (MenuEntry)obj;
        boolean flag = isToolbarEntry(previousEntry);
        if(flag)
            return false;
        return true;
    }

    public void refresh()
    {
        // Off the event thread, a ReloadTask is queued through invokeLater and this call returns
        // without building anything.
        if(!SwingUtilities.isEventDispatchThread())
        {
            try
            {
                ReloadTask reloadtask = new ReloadTask(this);
                SwingUtilities.invokeLater(reloadtask);
            }
            catch(Exception exception)
            {
                exception.printStackTrace();
            }
            return;
        }
        // Clearing and recollecting happen before the walk so that index lookups and the separator
        // and custom checks in addMenuEntry see only this pass's data.
        menuNodes.clear();
        menuComponents.clear();
        collectCustomEntries();
        collectSeparatorEntries();
        // The root component is created once and only emptied on later refreshes, so the same
        // instance stays in place.
        if(rootComponent == null)
            rootComponent = createRootComponent();
        else
            rootComponent.removeAll();
        MenuTreeNode menunode = menuSource.getRoot();
        // The root is registered at index 0 but not visited itself; only its descendants are
        // walked.
        menuNodes.add(menunode);
        menuComponents.add(rootComponent);
        Set set = menunode.getChildren();
        for(Iterator iterator = set.iterator(); iterator.hasNext();)
        {
            MenuTreeNode menunode1 = (MenuTreeNode)iterator.next();
            buildMenuTree(menunode1);
        }

        rebuildToolBar();
    }

    protected abstract JComponent createRootComponent();

    /**
     * Pre-order: a node is handled before its children, so a parent is processed before any child
     * looks up its index.
     */
    private void buildMenuTree(MenuTreeNode menunode)
    {
        if(menunode == null)
            return;
        menunode.accept(this);
        Set set = menunode.getChildren();
        if(set == null)
            return;
        for(Iterator iterator = set.iterator(); iterator.hasNext();)
        {
            MenuTreeNode menunode1 = (MenuTreeNode)iterator.next();
            buildMenuTree(menunode1);
        }

    }

    /**
     * Buttons come from enabled items in ItemComparator order. Items with no image name go to
     * customRenderer.detach instead of getting a button, and items whose icon fails to load are
     * skipped.
     */
    protected void rebuildToolBar()
    {
        if(toolBar == null)
            toolBar = new JToolBar();
        else
            toolBar.removeAll();
        EnabledFilter enabledfilter = new EnabledFilter();
        List list = menuSource.findItems(enabledfilter);
        if(list.size() == 0)
            return;
        ItemComparator itemcomparator = new ItemComparator(this);
        Collections.sort(list, itemcomparator);
        String s = null;
        for(Iterator iterator = list.iterator(); iterator.hasNext();)
        {
            MenuEntry menuentry = (MenuEntry)iterator.next();
            MenuBase menubase = menuentry.getMenu();
            s = menubase.getImageName();
            // The separator is added before the image check, so a toolbar entry with no image
            // still gets its separator ahead of the detach call.
            if(isToolbarEntry(menuentry) && needsToolbarSeparator(list, menuentry))
            {
                JToolBar.Separator separator = new JToolBar.Separator();
                toolBar.add(separator);
            }
            if(s == null || s.length() == 0)
            {
                if(customRenderer != null)
                    customRenderer.detach(menuentry, toolBar);
                continue;
            }
            Icon icon = context.getListener().loadIcon(s);
            if(icon == null)
                continue;
            JButton jbutton = new JButton(icon);
            jbutton.setToolTipText(menuentry.getLabel());
            toolBar.add(jbutton);
            ActionListener actionlistener = createActionListener(menuentry);
            jbutton.addActionListener(actionlistener);
        }

    }

    /**
     * A toolbar entry is a blank entry that is not hidden.
     */
    private boolean isToolbarEntry(MenuEntry menuentry)
    {
        boolean flag = false;
        MenuBase menubase = menuentry.getMenu();
        boolean flag1 = menubase.isBlankEntry();
        boolean flag2 = menubase.isHidden();
        flag = flag1 && !flag2;
        return flag;
    }

    protected void collectCustomEntries()
    {
        ElementEnabledFilter customentryfilter = new ElementEnabledFilter();
        customEntries = menuSource.findItems(customentryfilter);
    }

    protected void collectSeparatorEntries()
    {
        VisibleItemFilter visibleitemfilter = new VisibleItemFilter(this);
        separatorEntries = menuSource.findItems(visibleitemfilter);
    }

    protected abstract ActionListener createActionListener(MenuEntry menuentry);

    public abstract void initialize();

    public abstract void dispose();

    /**
     * Must grow in step with menuComponents so that the indexes stay aligned.
     */
    protected List menuNodes;
    protected List menuComponents;
    protected List customEntries;
    protected List separatorEntries;
    /**
     * Never assigned in this class. While it is null, custom entries add nothing to menus and
     * image-less toolbar items are not passed on.
     */
    protected ComponentUpdater customRenderer;
    protected MenuTree menuSource;
    protected HelpSession context;
    protected JComponent rootComponent;
    protected JToolBar toolBar;
}
