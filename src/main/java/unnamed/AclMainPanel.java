/*
 * Builds the ACL window: a single-device navigator plus tabs for the ACL list page and the attach
 * page, with a time range page added to the tabs only for devices that support it. The attach page
 * gets its device from this window's navigator through getNavigator. Choosing a new device flushes
 * pending tab changes.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class AclMainPanel extends PageBase {
  private DeviceSingleSelector navigator;
  private AclListPage aclTabPanel;
  private AclAttachPanel interfacePanel;
  private TimeRangeListPanel aclAddPanel;
  private SectionPanel tabbedPane;
  private List entries;

  public AclMainPanel(HelpSession helpSession) {
    super(helpSession);
    entries = new ArrayList(3);
  }

  public void buildContent() {
    setTitle("ACL");
    setTitle2("aclcfgdg");
    setSize(500, 380);
    setModes(new Object[] {"Expert", "Guide"});
    navigator = new DeviceSingleSelector(super.context, null, this);
    navigator.setFilterText(">Device>ACL...");
    addNavigationPanel(navigator);

    tabbedPane = new SectionPanel();
    aclTabPanel = new AclListPage(this, super.context, null);
    tabbedPane.addWizardPage(aclTabPanel);
    interfacePanel = new AclAttachPanel(this, super.context);
    tabbedPane.addWizardPage(interfacePanel);

    aclAddPanel = new TimeRangeListPanel(super.context, navigator);
    tabbedPane.addChangeListener(this);

    setContent(tabbedPane);
  }

  protected void onDispose() {
    navigator.showHelp("acl1");
    tabbedPane.showHelp("acltab");
  }

  /**
   * Runs for the tab panel only. It adds or removes the time range page depending on whether the
   * selected device registers the "unnamed.TimeRangeApi" class, and never adds the page twice.
   */
  public void loadData(FormComponent panel) throws Exception {
    // the time range tab is shown only when the device supports it
    if (panel == tabbedPane) {
      if (navigator.getSelectedDevice().isRegistered(timeRangeApiClass == null ?
          (timeRangeApiClass = loadClass("unnamed.TimeRangeApi")) : timeRangeApiClass)) {
        if (!tabbedPane.containsPanel(aclAddPanel))
          tabbedPane.addWizardPage(aclAddPanel);
      } else if (tabbedPane.containsPanel(aclAddPanel))
        tabbedPane.removePanel(aclAddPanel);
    }
  }

  public void editingStarted(FormComponent editorWidget) {
    if (editorWidget == navigator)
      tabbedPane.flushChanges();
  }

  /**
   * Static accessor that lets the attach page read the navigator's selected device when it loads
   * or applies.
   */
  static DeviceSingleSelector getNavigator(AclMainPanel p) {
    return p.navigator;
  }

  /**
   * Used to fill timeRangeApiClass lazily on first use. It turns a missing class into
   * NoClassDefFoundError instead of returning null.
   */
  static Class loadClass(String s) {
    Class c = null;
    try {
      c = Class.forName(s);
    } catch (ClassNotFoundException classnotfoundexception) {
      throw new NoClassDefFoundError(classnotfoundexception.getMessage());
    }
    return c;
  }

  static Class timeRangeApiClass;
}
