/*
 * Sub-page that edits the device's host name, system location and system contact. loadData fills
 * the fields from the device selected in the owning SnmpManagementPanel and from its SnmpService.
 * It also greys the page when the owner's Enable SNMP checkbox is pending off. applyChanges does
 * nothing while SNMP is disabled. Otherwise it sends each changed field on its own, marks that
 * field with the result, and returns true only if every sent field succeeded.
 */
package unnamed;

/**
 * Edit panel for snmp Host name, Location and Contact.
 * 
 */
class SnmpSystemPanel extends PageBase
{
    private StringField hostNameField;
    private StringField locationField;
    private StringField contactField;
    
    // containers
    private final SnmpManagementPanel owner;
    
    /**
     * Creates a new SnmpSystemPanel object.
     */
    public SnmpSystemPanel( SnmpManagementPanel owner, HelpSession context )
    {
        super( context, 2 );
        this.owner = owner;
    }
    
    /**
     * Builds the widgets for this panel.
     */
    public void buildContent()
    {
        setTitle( "System Options" );
        
        hostNameField = new StringField( "Host Name:", 50 );
        hostNameField.setInvalidCharacters( " /\\" );
        addWidget( hostNameField );
        
        locationField = new StringField( "System Location:", 50 );
        addWidget( locationField );
        
        contactField = new StringField( "System Contact:", 50 );
        addWidget( contactField );
        
        // the panel loads and applies all three fields, whichever of them changed
        setLayout( (LoadApplyListener) this );
    }
    
    public void loadData( final FormComponent caller ) throws Exception
    {
        // get components
        DeviceBase menuItem = SnmpManagementPanel.getMenuItem( owner ).getSelectedDevice();
        SnmpService service = (SnmpService)
            menuItem.getService( SnmpService.class, this );
        
        // parse values from response
        String hostName = menuItem.getHostName();
        
        // The device reports a missing host name as this text, which is shown as an empty field.
        if( hostName.equals( "No value configured for hostname" ) )
        {
            hostName = "";
        }
        hostNameField.setValue( hostName );

        // update values
        String[] values = service.getSecurityNames();
        // getSecurityNames must return at least two entries: index 1 is the location and index 0
        // the contact.
        locationField.setValue( values[ 1 ] );
        contactField.setValue( values[ 0 ] );
        
        // block updates while SNMP is disabled        
        setEnabled( SnmpManagementPanel.getEnableCheckbox( owner ).getPendingValue() );
    }

    public boolean applyChanges( final FormComponent caller ) throws Exception
    {
        // nothing to apply while SNMP is disabled
        if( !SnmpManagementPanel.getEnableCheckbox( owner ).getPendingValue() )
        {
            // While SNMP is pending off, no field is sent and the apply counts as successful.
            return true;
        }

        // communicate host name back to parent device
        FrontPanelView parent = (FrontPanelView) super.context.getUserData();
        DeviceBase menuItem = SnmpManagementPanel.getMenuItem( owner ).getSelectedDevice();
        menuItem.getCliDevice();
        menuItem.refreshConfig();
        
        // get components
        SnmpService service = (SnmpService)
            menuItem.getService( SnmpService.class, this );
        IntegerFormatter formatter = (IntegerFormatter)
            menuItem.getService( IntegerFormatter.class, this );
        
        // filter and apply changes
        String message = null;
        boolean success = true;
        int index = 1;
        
        if( hostNameField.isDirty() )
        {
            // filter names
            message = formatter.format( hostNameField.getTempValue() );
            // The formatter's message is checked first, and the device host name changes only when
            // it is valid.
            boolean valid = isValidResult( message );
            
            if( valid )
            {
                menuItem.setHostName( hostNameField.getTempValue() );
                if( parent != null )
                {
                    // Passes the old value from getValue2 and the new one from getTempValue, then
                    // repaints the device's view obtained for a null NodeView.
                    parent.setStatus( hostNameField.getValue2(),
                        hostNameField.getTempValue() );
                    
                    ( (BasePanel) menuItem.getView( (NodeView) null ) ).repaint();
                }
            }
            hostNameField.setError( valid, message );
            // Fields are independent: with an invalid host name and a valid location, the location
            // is still sent, yet the method returns false.
            success &= valid;
        }
        
        if( locationField.isDirty() )
        {
            // check names and save
            message = service.lookupName( locationField.getTempValue() );
            boolean valid = isValidResult( message );
            locationField.setError( valid, message );
            success &= valid;
        }
        
        if( contactField.isDirty() )
        {
            // check names and save
            message = service.resolveName( contactField.getTempValue() );
            boolean valid = isValidResult( message );
            contactField.setError( valid, message );
            success &= valid;
        }
        
        return success;
    }
}
