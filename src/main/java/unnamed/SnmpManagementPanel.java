/*
 * Top-level SNMP page, built in buildContent from a device selector, an Enable SNMP checkbox and a
 * section of six sub-pages. Changing the selected device reruns the checkbox and the section
 * through runAsync. Changing the checkbox enables or disables the section and the trap settings.
 * loadData reads the enabled state from the device's SnmpService and shows the three v3 pages only
 * for devices that enable the snmpv3 menu entry. The static accessors give sub-pages such as
 * SnmpSystemPanel the selected device and the checkbox's pending state.
 */
package unnamed;

public class SnmpManagementPanel extends PageBase
{
    // selection Widget
    private DeviceSingleSelector menuItem;
    
    // settings widgets
    private CheckBoxField enableCheckbox;
    private SectionPanel settingsGroup;
    private CommunityStringPanel communityField;
    private SnmpSystemPanel systemOptionsPanel;
    private TrapManagerPanel hostsPanel;
    /**
     * Holds the SnmpViewPanel page, which getGroupsPanel returns.
     */
    private SnmpViewPanel groupsPanel;
    /**
     * Holds the SnmpGroupPanel page, which getViewsPanel returns.
     */
    private SnmpGroupPanel viewsPanel;
    private SnmpUserPanel usersPanel;
    
    /**
     * Static, so showWaitCursor and showDefaultCursor, which swap in the loggers from getLogger(1)
     * and getLogger(2), change it for every instance.
     */
    private static CmsLogger logger = CmsLogger.getLogger( 1 );
    
    /**
     * Creates a new SnmpManagementPanel object.
     */
    public SnmpManagementPanel( HelpSession session )
    {
        super( session );
    }
    
    public void showWaitCursor()
    {
        logger = CmsLogger.getLogger( 1 );
    }
    
    public void showDefaultCursor()
    {
        logger = CmsLogger.getLogger( 2 );
    }
    
    /**
     * Creates a widgets for the main SNMP dialog.
     */
    public void buildContent()
    {
        setTitle( "SNMP Management" );
        setTitle2( "snmpdg" );
        
        // adds the core items for the dialog.
        menuItem = new DeviceSingleSelector( super.context );
        menuItem.setFilterText( ">Administration>SNMP..." );
        addSelector( menuItem );
        
        // creates main settings panel
        enableCheckbox = new CheckBoxField( "Enable SNMP" );
        addWidget( enableCheckbox );
        
        settingsGroup = new SectionPanel();
        addWidget( settingsGroup );
        
        systemOptionsPanel = new SnmpSystemPanel( this, super.context );
        settingsGroup.addWizardPage( systemOptionsPanel );
        
        communityField = new CommunityStringPanel( this, super.context );
        settingsGroup.addWizardPage( communityField );
        
        hostsPanel = new TrapManagerPanel( this, super.context );
        settingsGroup.addWizardPage( hostsPanel );
        
        groupsPanel = new SnmpViewPanel( this, super.context );
        settingsGroup.addWizardPage( groupsPanel );
        
        viewsPanel = new SnmpGroupPanel( this, super.context );
        settingsGroup.addWizardPage( viewsPanel );
        
        usersPanel = new SnmpUserPanel( this, super.context );
        settingsGroup.addWizardPage( usersPanel );
        
        // add listeners
        menuItem.setPainter( (EditorEventListener) this );
        
        enableCheckbox.setPainter( (EditorEventListener) this );
        enableCheckbox.setLayout( (LoadApplyListener) this );
    }
    
    public void editingStarted( final FormComponent caller )
    {
        // Selecting another device reloads the checkbox and the sub-pages; toggling the checkbox
        // only changes enablement, using its pending value before anything is applied.
        if( caller.equals( menuItem ) )
        {
            enableCheckbox.runAsync();
            settingsGroup.runAsync();
        } else if( caller.equals( enableCheckbox ) )
        {
            settingsGroup.setEnabled( enableCheckbox.getPendingValue() );
            
            // traps follow the SNMP enable state
            hostsPanel.setTrapsEnabled( enableCheckbox.getPendingValue() );
        }
    }
    
    /**
     * Loads the SNMP settings of the selected device.
     */
    public void loadData( final FormComponent caller ) throws Exception
    {
        // get components
        DeviceBase menuItem = this.menuItem.getSelectedDevice();
        SnmpService service = (SnmpService)
            menuItem.getService( SnmpService.class, this );
        
        // parse values from response
        enableCheckbox.setChecked2( service.isEnabled() );
        
        // hide v3 options if not supported
        if( menuItem.isMenuEnabled( "snmpv3" ) )
        {
            // The v3 pages are added or removed on each load, so switching between a device with
            // snmpv3 and one without shows or hides them.
            settingsGroup.addWizardPage( groupsPanel );
            settingsGroup.addWizardPage( viewsPanel );
            settingsGroup.addWizardPage( usersPanel );
        } else
        {
            settingsGroup.removePanel( groupsPanel );
            settingsGroup.removePanel( viewsPanel );
            settingsGroup.removePanel( usersPanel );
        }
        
        // Host devices get a read-only checkbox.
        enableCheckbox.setEditable2( ! (menuItem instanceof HostDevice) );
    }
    
    public boolean applyChanges( final FormComponent caller ) throws Exception
    {
        // quit if nothing is dirty
        if( ! enableCheckbox.isDirty() )
        {
            // With the checkbox unchanged nothing is sent and the page reports success;
            // SnmpSystemPanel applies its own fields.
            return true;
        }
        
        // get components
        SnmpService service = (SnmpService)
            menuItem.getSelectedDevice().getService( SnmpService.class, this );
        
        String string = communityField.getFirstCommunity();
        // The enable state is sent together with the first community string from the community
        // page; isSuccess judges the returned message, which is also shown on the checkbox.
        String message = service.formatKey( enableCheckbox.getPendingValue(), string );
        boolean success = isSuccess( message );
        enableCheckbox.setError( success, message );
        
        return success;
    }
    
    static DeviceSingleSelector getMenuItem( SnmpManagementPanel x0 )
    {
        // Static accessors that let sub-pages, which keep this panel as owner, read its widgets.
        return x0.menuItem;
    }
    
    static CheckBoxField getEnableCheckbox( SnmpManagementPanel x0 )
    {
        return x0.enableCheckbox;
    }
    
    static SnmpGroupPanel getViewsPanel( SnmpManagementPanel x0 )
    {
        return x0.viewsPanel;
    }
    
    static SnmpViewPanel getGroupsPanel( SnmpManagementPanel x0 )
    {
        return x0.groupsPanel;
    }
    
    static SnmpUserPanel getUsersPanel( SnmpManagementPanel x0 )
    {
        return x0.usersPanel;
    }
}
