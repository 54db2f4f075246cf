/*
 * Hosts the VMPS configuration screen as two wizard pages, VmpsPanel and VmpsServerPanel, in one
 * section panel. The constructor picks which cluster member the pages work on. The static
 * accessors let those panels read the member list and chosen index, register the two IP address
 * fields and share a dirty flag.
 */
package unnamed;

public class VmpsConfigPage extends PageBase
{
    private DeviceBase[] vlanEntries;
    private int currentIndex = -1;
    private IpAddressField ccButton;
    private IpAddressField acButton;
    private boolean dirty2 = false;

    /**
     * Shared by all instances; the cursor methods switch it between loggers 1 and 2, and getMode2
     * returns whichever was set last.
     */
    private static CmsLogger mode4 = CmsLogger.getLogger(1);

    public void showWaitCursor()
    {
        mode4 = CmsLogger.getLogger(1);
    }

    public void showDefaultCursor()
    {
        mode4 = CmsLogger.getLogger(2);
    }

    public VmpsConfigPage(HelpSession ctxt)
    {
        super(ctxt);

        vlanEntries = ((TopologyBootContext) ctxt).getClusters();
        currentIndex = 0;

        // Each member with the VMPS menu enabled becomes current in turn, and the scan stops at
        // the first one whose type is "CC" or "AC". For types [enabled "SC", disabled, enabled
        // "AC", enabled "CC"] the index ends at 2. If no member has the menu, the index stays 0.
        for(int i = 0; i < vlanEntries.length; i++)
        {
            if(!vlanEntries[i].isMenuEnabled(">VLAN>VMPS..."))
                continue;

            currentIndex = i;
            String mode = vlanEntries[i].getMemberType();
            if((mode.equals("CC")) || (mode.equals("AC")))
                break;
        }
    }

    public void buildContent()
    {
        setTitle("VMPS Configuration");
        setTitle2("vmpscfg");

        SectionPanel sectionPanel = new SectionPanel();
        addComponent(sectionPanel);
        sectionPanel.addWizardPage(new VmpsPanel(this, super.context));
        sectionPanel.addWizardPage(new VmpsServerPanel(this, super.context));
    }

    /**
     * Each setter returns the value it just stored.
     */
    static IpAddressField setAcIpButton(VmpsConfigPage vmpsconfigpage, IpAddressField ipaddressfield)
    {
        return vmpsconfigpage.acButton = ipaddressfield;
    }

    static IpAddressField getAcIpButton(VmpsConfigPage vmpsconfigpage)
    {
        return vmpsconfigpage.acButton;
    }

    static IpAddressField setCcIpButton(VmpsConfigPage vmpsconfigpage, IpAddressField ipaddressfield)
    {
        return vmpsconfigpage.ccButton = ipaddressfield;
    }

    static IpAddressField getCcIpButton(VmpsConfigPage vmpsconfigpage)
    {
        return vmpsconfigpage.ccButton;
    }

    static DeviceBase[] getVlanEntries(VmpsConfigPage vmpsconfigpage)
    {
        return vmpsconfigpage.vlanEntries;
    }

    static int getCurrentIndex(VmpsConfigPage vmpsconfigpage)
    {
        return vmpsconfigpage.currentIndex;
    }

    static boolean setDirty(VmpsConfigPage vmpsconfigpage, boolean dirty2)
    {
        return vmpsconfigpage.dirty2 = dirty2;
    }

    static CmsLogger getMode2()
    {
        return mode4;
    }

    static boolean isDirty(VmpsConfigPage vmpsconfigpage)
    {
        return vmpsconfigpage.dirty2;
    }
}
