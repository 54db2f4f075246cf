/*
 * Renders custom menu entries according to the type of their MenuBase, and adds mode buttons to a
 * toolbar. attach adds print and page-setup entries as items sharing one
 * PrintPreviewCommandHandler and help entries as items sharing one HtmlPageController. A
 * WindowMenuEntry gets the session menu, and a CmsMenuEntry gets the InteractionModeControl items.
 * detach acts only on a CmsMenuEntry and uses the helper that attach creates, so attach must run
 * for such an entry first.
 */
package unnamed;

import javax.swing.JComponent;
import javax.swing.JMenuItem;

public class HelpMenuBuilder
    implements ComponentUpdater
{

    public HelpMenuBuilder(HelpSession session)
    {
        context = session;
    }

    public void attach(MenuEntry menuentry, JComponent jcomponent)
    {
        // The type checks are separate ifs rather than else-ifs, so a MenuBase that matches
        // several of these types gets one addition per match.
        MenuBase menubase = menuentry.getMenu();
        if(menubase instanceof CmsPrintMenu)
            addOverviewItem(menuentry, jcomponent);
        if(menubase instanceof CmsPrintPreviewMenu)
            addOverviewItem(menuentry, jcomponent);
        if(menubase instanceof CmsPageSetupMenu)
            addOverviewItem(menuentry, jcomponent);
        if(menubase instanceof HelpContentsMenuEntry)
            addHelpItem(menuentry, jcomponent);
        if(menubase instanceof HelpMenu)
            addHelpItem(menuentry, jcomponent);
        if(menubase instanceof HelpActiveWindowMenu)
            addHelpItem(menuentry, jcomponent);
        if(menubase instanceof HelpWhatsNewMenu)
            addHelpItem(menuentry, jcomponent);
        if(menubase instanceof LegendMenuEntry)
            addHelpItem(menuentry, jcomponent);
        if(menubase instanceof WindowMenuEntry)
        {
            jcomponent.add(context.getMenu());
            context.getMenu();
        }
        if(menubase instanceof CmsMenuEntry)
        {
            // One InteractionModeControl is created lazily and reused both for the menu items here
            // and for the buttons added in detach.
            if(toolbarHelper == null)
                toolbarHelper = new InteractionModeControl(context);
            toolbarHelper.addMenuItems(jcomponent);
        }
    }

    public void detach(MenuEntry menuentry, JComponent jcomponent)
    {
        MenuBase menubase = menuentry.getMenu();
        if(menubase instanceof CmsMenuEntry)
            toolbarHelper.addModeButtons(jcomponent);
    }

    /**
     * Points the entry at the shared help controller, then builds the item as createMenuItem does,
     * except that the icon comes from the entry's own image name with no level check.
     */
    private void addHelpItem(MenuEntry menuentry, JComponent jcomponent)
    {
        menuentry.setComponent(getCmsTopics());
        JMenuItem jmenuitem = new JMenuItem(menuentry.getLabel());
        MenuEntryListener menuentrylistener = new MenuEntryListener(context, menuentry);
        MenuBase menubase = menuentry.getMenu();
        jmenuitem.addActionListener(menuentrylistener);
        jmenuitem.setAccelerator(menubase.getKeyStroke());
        if(menubase.hasIconItem())
        {
            jmenuitem.setIcon(context.getListener().loadIcon(menubase.getImageName()));
        }
        jcomponent.add(jmenuitem);
    }

    /**
     * Built once per builder. Each putParam maps a menu id to a help topic, and "unnamed.HelpContentsMenuEntry" maps to an
     * empty topic (the contents); the target, Help for Active Window, shows the active window's help.
     */
    private HtmlPageController getCmsTopics()
    {
        if(cmsTopics == null)
        {
            cmsTopics = new HtmlPageController(context, "cms.toc", "cms.inx");
            cmsTopics.setTarget("unnamed.HelpActiveWindowMenu");
            cmsTopics.putParam("unnamed.HelpMenu", "ui");
            cmsTopics.putParam("unnamed.HelpWhatsNewMenu", "uichange");
            cmsTopics.putParam("unnamed.HelpContentsMenuEntry", "");
            cmsTopics.putParam("unnamed.LegendMenuEntry", "leghelp");
        }
        return cmsTopics;
    }

    /**
     * Works like addHelpItem, except that the entry's component is the shared print preview
     * handler.
     */
    private void addOverviewItem(MenuEntry menuentry, JComponent jcomponent)
    {
        menuentry.setComponent(getOverviewTopics());
        JMenuItem jmenuitem = new JMenuItem(menuentry.getLabel());
        MenuEntryListener menuentrylistener = new MenuEntryListener(context, menuentry);
        MenuBase menubase = menuentry.getMenu();
        jmenuitem.addActionListener(menuentrylistener);
        jmenuitem.setAccelerator(menubase.getKeyStroke());
        if(menubase.hasIconItem())
        {
            jmenuitem.setIcon(context.getListener().loadIcon(menubase.getImageName()));
        }
        jcomponent.add(jmenuitem);
    }

    /**
     * Created on first use with the three print-related menu ids and reused for every later
     * overview item.
     */
    private PrintPreviewCommandHandler getOverviewTopics()
    {
        if(overviewTopics == null)
            overviewTopics = new PrintPreviewCommandHandler(context, "unnamed.CmsPageSetupMenu", "unnamed.CmsPrintPreviewMenu", "unnamed.CmsPrintMenu");
        return overviewTopics;
    }

    private HelpSession context;
    private PrintPreviewCommandHandler overviewTopics;
    private HtmlPageController cmsTopics;
    private InteractionModeControl toolbarHelper;
}
