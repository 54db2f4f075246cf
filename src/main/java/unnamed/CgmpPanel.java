/*
 * Builds a CGMP page from a device selector and a section panel holding three pages: a config
 * page, a management groups page and a groups page. Choosing a device reloads the section panel in
 * the background through editingStarted. Static accessors let other package classes read the
 * selector, fetch a device's LreSettings component and set the boolean flag, which starts false.
 */
package unnamed;

public class CgmpPanel extends PageBase
{
    private DeviceSingleSelector tabs;
    private SectionPanel cgmpTable;
    private CgmpConfigPage cgmpPane;
    private ManagementGroupsPanel cgmpRouterPane;
    private CgmpGroupsPage cgmpGroupPane;
    private boolean enabled;
    /**
     * Class objects are cached lazily on first use through loadClass, so Class.forName runs once
     * per field instead of on every lookup.
     */
    static Class lreSettingsClass;
    static Class portNameSourceClass;
    
    public CgmpPanel(final HelpSession helpSession) {
        super(helpSession);
        enabled = false;
    }
    
    public void buildContent() {
        setTitle("CGMP");
        setHelpTopic("cgmpdg");
        (tabs = new DeviceSingleSelector(super.context, null, this)).setFilterText(">Device>CGMP...");
        addSelector(tabs);
        addContent(cgmpTable = new SectionPanel());
        cgmpTable.addWizardPage(cgmpPane = new CgmpConfigPage(this, super.context));
        cgmpTable.addWizardPage(cgmpRouterPane = new ManagementGroupsPanel(this, super.context));
        cgmpTable.addWizardPage(cgmpGroupPane = new CgmpGroupsPage(this, super.context));
    }
    
    public void editingStarted(final FormComponent formComponent) {
        if (formComponent.equals(tabs)) {
            cgmpTable.runAsync();
        }
    }
    
    /**
     * Returns the device's LreSettings component, or null when getComponent throws
     * AclLoadException, so callers must be ready for null.
     */
    private LreSettings getDha(final DeviceBase commonSwitch2) {
        LreSettings lreSettings = null;
        try {
            lreSettings = (LreSettings)commonSwitch2.getComponent((CgmpPanel.lreSettingsClass == null) ? (CgmpPanel.lreSettingsClass = loadClass("unnamed.LreSettings")) : CgmpPanel.lreSettingsClass, this);
        }
        catch (AclLoadException ex) {}
        return lreSettings;
    }
    
    private PortNameSource getDea(final DeviceBase commonSwitch2) {
        PortNameSource portNameSource = null;
        try {
            portNameSource = (PortNameSource)commonSwitch2.getComponent((CgmpPanel.portNameSourceClass == null) ? (CgmpPanel.portNameSourceClass = loadClass("unnamed.PortNameSource")) : CgmpPanel.portNameSourceClass, this);
        }
        catch (AclLoadException ex) {}
        return portNameSource;
    }
    
    /**
     * Resolves a class by its full name; a missing class is rethrown as NoClassDefFoundError, an
     * unchecked error, so callers need no checked exception handling.
     */
    static Class loadClass(final String name) {
        try {
            return Class.forName(name);
        }
        catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }

    static DeviceSingleSelector getSwitchHolder(CgmpPanel owner)
    {
        return owner.tabs;
    }

    static LreSettings getLreSettings(CgmpPanel owner, DeviceBase device)
    {
        return owner.getDha(device);
    }

    static void setReadOnly(CgmpPanel owner, boolean readOnly)
    {
        owner.enabled = readOnly;
    }
}
