/*
 * Builds a VLAN map page from a device selector followed by a section that holds a map list tab
 * and an attach tab. Choosing a device reloads both tabs. The two static accessors give other
 * classes the selector and the attach tab of a given page.
 */
package unnamed;

public class VlanMapsPage extends PageBase {
    
  private DeviceSingleSelector mapsPage;
  private VlanMapListPage vlanMapTable;
  private VlanAttachPage vlanMapOptions;
    
    public VlanMapsPage(HelpSession context) {
      super(context);
    }
    
  public void buildContent() {
    setTitle("VLAN Maps");
    setTitle2("vmapcfg");
        
        mapsPage = new DeviceSingleSelector(super.context, null, this);
        mapsPage.setFilterText(">VLAN>VLAN Maps...");
        mapsPage.setPainter(this);
        addPage(mapsPage);  
        
        SectionPanel mapsSection = new SectionPanel();
        vlanMapTable = new VlanMapListPage(this, super.context);
        mapsSection.addWizardPage(vlanMapTable);
        vlanMapOptions = new VlanAttachPage(this, super.context);
        mapsSection.addWizardPage(vlanMapOptions);
        addPanel(mapsSection);
    }
    
    /**
     * Only the device selector triggers a reload, and it refreshes both tabs, the list before the
     * attach tab.
     */
    public void editingStarted(FormComponent source) {
       if (source == mapsPage) {
            vlanMapTable.refreshEntries();
            vlanMapOptions.refreshEntries();
       }
    }
    
   static DeviceSingleSelector getMapsPage(VlanMapsPage obj) { return obj.mapsPage; }

   /** The Attach tab, reloaded when maps are created or deleted so that it offers them. */
   static VlanAttachPage getAttachPage(VlanMapsPage obj) { return obj.vlanMapOptions; }
}
