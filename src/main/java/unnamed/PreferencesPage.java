/*
 * Edits the application's polling intervals and start-up view options and keeps them in the shared
 * PropertyManager. buildContent creates the fields and registers the page as its own change
 * listener. loadData looks up the command switch, shows or hides the start-up options and, when
 * the page itself is the source, fills the fields from stored preferences. applyChanges writes
 * back only the fields marked dirty, and the network and LED intervals are also pushed to the
 * session in seconds. The Set Defaults button only fills fields; nothing is stored until changes
 * are applied.
 */
package unnamed;

public class PreferencesPage extends PageBase
{
    private NumberSpinnerField networkPollingField;
    private NumberSpinnerField ledPollingField;
    private NumberSpinnerField graphPollingField;
    private CheckBoxField frontPanelCheck, topologyCheck, shutdownPortsCheck;
    private LabeledButton defaultsButton;
    /**
     * Switch from the last successful lookup in loadData; it is kept across loads so that a later
     * failed lookup can fall back on it.
     */
    private DeviceBase clusterInfo;
    /**
     * Shared property store; each getter below passes a default to getOrCreateProperty, and
     * applyDefaults puts the same defaults into the fields.
     */
    private PropertyManager prefs = PropertyManager.getInstance();

  public PreferencesPage( HelpSession session )
  {
    super(session);
  }

  public void buildContent()
  {
    setTitle( "Preferences" );
    setTitle2("usrsetdg");

    // The network and LED intervals are in minutes and the graph interval in seconds;
    // setAllowedChars limits typing to digits.
    networkPollingField = new NumberSpinnerField( "Network Polling Interval (3 to 60 min) : ",2,3,60 );
    networkPollingField.setAllowedChars("0123456789");
    ledPollingField = new NumberSpinnerField( "LED Polling Interval (3 to 60 min) : ",2,3,60 );
    ledPollingField.setAllowedChars("0123456789");
    graphPollingField = new NumberSpinnerField( "Graph Polling Interval (5 to 200 sec) : ",3,5,200);
    graphPollingField.setAllowedChars("0123456789");

    FormPanel panel2 = new FormPanel(2);
    panel2.addField(networkPollingField);
    panel2.addField(ledPollingField);
    panel2.addField(graphPollingField);
    addWidget( panel2 );

    frontPanelCheck = new CheckBoxField("Show Front Panel View at Startup");
    topologyCheck = new CheckBoxField("Show Topology View at Startup");
    addWidget(topologyCheck);
    addWidget(frontPanelCheck);
    shutdownPortsCheck = new CheckBoxField("Show Administratively Shut Down Ports in Brown");
    addWidget(shutdownPortsCheck);

    defaultsButton = new LabeledButton( "Set Defaults" );
    defaultsButton.setAlignment(3);
    // The page receives this button's events through editingStarted.
    defaultsButton.setActionListener( this );
    addWidget(defaultsButton);

    // The page is registered, so it loads and saves every preference after its fields are applied.
    setChangeListener( this );

  } //end buildContent

    /**
     * Fills the fields with the same defaults the preference getters fall back on; each string
     * compare is constant, so front panel and shutdown ports end up unchecked and topology
     * checked.
     */
    private void applyDefaults()
    {
        networkPollingField.setText("5");
        ledPollingField.setText("3");
        graphPollingField.setText("5");
        frontPanelCheck.setSelectedValue( "false".equals( "true" ) );
        topologyCheck.setSelectedValue(   "true".equals( "true" ) );
        shutdownPortsCheck.setSelectedValue( "false".equals( "true" ) );
    } //end applyDefaults


    public void editingStarted( FormComponent source )
    {
        // Only the defaults button triggers anything; events from other sources are ignored.
        if(source.equals( defaultsButton))
        {
            applyDefaults();
        }
    } //end editingStarted

    //----------------------UI<->Preferences methods--------------------

    private long getClusterPollingMinutes( )
    {
        // Parsing throws NumberFormatException if the stored value is not a whole number; the
        // other two interval getters behave the same way.
        return Long.parseLong( prefs.getOrCreateProperty( "clusterdatapolling", "5" ));    //default: 5 min
    } //end getClusterPollingMinutes


    private long getLedPollingMinutes( )
    {
        return Long.parseLong( prefs.getOrCreateProperty( "leddatapolling", "3" ));        //default: 3 min
    } //end getLedPollingMinutes

    private long getGraphPollingSeconds( )
    {
        return Long.parseLong( prefs.getOrCreateProperty( "GraphPollingInterval", "5" ));  //default: 5 sec
    } //end getGraphPollingSeconds

    private boolean isFrontPanelAtStartup( )
    {
        // Boolean.valueOf gives true only for "true", ignoring case, so any other stored text
        // reads as false.
        return Boolean.valueOf(prefs.getOrCreateProperty( "StartupFP", "false" )).booleanValue();
    } //end isFrontPanelAtStartup



    private boolean isTopologyAtStartup( )
    {
        return Boolean.valueOf(prefs.getOrCreateProperty( "StartupTopo", "true" )).booleanValue();
    } //end isTopologyAtStartup


    private boolean resolveState()
    {
        return Boolean.valueOf(prefs.getOrCreateProperty( "AdminShutdownPorts", "false"  )).booleanValue();
    }


    //--------------------------------------------------------------------------
    // save methods

    private boolean saveClusterPolling(  )
    {
        boolean bSaved = true;
        // An unchanged field counts as saved, so saveAll can report failure only for fields that
        // were edited.
        if (!networkPollingField.isDirty()) return true;
        long iValue = networkPollingField.getLongValue();
        try
        {
            // The session push interval is in seconds, so 5 minutes becomes 300; a HelpException
            // here is dropped and the preference is still stored below.
            super.context.getSession().setPushInterval( "clusterdata",
                (int) (iValue * 60));
        }
        catch( HelpException e)
        {
        }
        bSaved = prefs.updateProperty( "clusterdatapolling", Long.toString( iValue ) );
        // Marks the field with the outcome of the store, and uses this message when the store
        // fails.
        networkPollingField.setError( bSaved, "undetermined cause of error" );

        return bSaved;
    } //end saveClusterPolling


    private boolean saveLedPolling( )
    {
        boolean bSaved = true;
        if (!ledPollingField.isDirty()) return true;
        long iValue = ledPollingField.getLongValue();

        try
        {
            // The LED data is registered under "clusterLED", not "clusterdata", and the interval is
            // converted from minutes to seconds in the same way.
            super.context.getSession().setPushInterval( "clusterLED",
                                        (int) (iValue * 60) );

        }
        catch ( HelpException e ) { }

        bSaved = prefs.updateProperty( "leddatapolling", Long.toString( iValue ) );
        ledPollingField.setError( bSaved, "undetermined cause of error" );        return bSaved;
    } //end saveLedPolling

    /**
     * Unlike the two minute intervals, the graph interval is only stored and is not pushed to the
     * session.
     */
    private boolean saveGraphPolling( )
    {
        long iValue;
        boolean bSaved = true;

        if (!graphPollingField.isDirty()) return true;
        iValue = graphPollingField.getLongValue();

        bSaved = prefs.updateProperty( "GraphPollingInterval", Long.toString( iValue ) );
        graphPollingField.setError( bSaved,"undetermined cause of error" );
        return bSaved;
    } //end saveGraphPolling

    private boolean saveFrontPanelStartup()
    {
        boolean value = true, bSaved = true;
        // The pending value is what gets stored, written as "true" or "false"; the other two check
        // boxes are saved the same way.
        Boolean selectedValue = new Boolean( frontPanelCheck.getPendingValue() );
        if(!frontPanelCheck.isDirty()) return true;
        value&=bSaved = prefs.updateProperty( "StartupFP",selectedValue.toString() );
        frontPanelCheck.setError( bSaved,"undetermined cause of error");
        return bSaved;
    } //end saveFrontPanelStartup



    private boolean saveTopologyStartup(  )
    {
        boolean value = true, bSaved = true;

        Boolean selectedValue = new Boolean( topologyCheck.getPendingValue() );
        if(!topologyCheck.isDirty()) return true;
            value&=bSaved =  prefs.updateProperty( "StartupTopo",
                 	selectedValue.toString());
        topologyCheck.setError( bSaved, "undetermined cause of error" );
        return bSaved;
    } //end saveTopologyStartup

    private boolean saveShutdownPorts()
    {
        boolean value = true, bSaved = true;

        Boolean selectedValue = new Boolean( shutdownPortsCheck.getPendingValue() );
        if(!shutdownPortsCheck.isDirty()) return true;
            value&=bSaved = prefs.updateProperty("AdminShutdownPorts",
                                                 selectedValue.toString());
        shutdownPortsCheck.setError( bSaved,"undetermined cause of error");

        return bSaved;
    } //end saveShutdownPorts


    /**
     * Reads every preference, creating any missing one with its default, and shows it in its
     * field; this runs only when loadData gets the page as source.
     */
    private void loadPreferences()

    {

        networkPollingField.setValue(getClusterPollingMinutes());
        ledPollingField.setValue(getLedPollingMinutes());
        graphPollingField.setValue(getGraphPollingSeconds());
        frontPanelCheck.setChecked2(isFrontPanelAtStartup());
        topologyCheck.setChecked2(isTopologyAtStartup());
        shutdownPortsCheck.setChecked2(resolveState());

    } //end loadPreferences


    /**
     * Uses &= rather than && so that every save runs even after one fails, and each field gets its
     * own error mark; the result is true only if all of them succeeded.
     */
    private boolean saveAll()
    {
        boolean value = true;

        value&=saveClusterPolling();
        value&=saveLedPolling();
        value&=saveGraphPolling();
        value&=saveFrontPanelStartup();
        value&=saveTopologyStartup();
        value&=saveShutdownPorts();
        return value;
    } //end saveAll


    public void loadData( FormComponent source ) throws ValueFormatException
    {
        try
        {
            // The cast expects the session to hold a Cluster under "clusterdata", the same key
            // saveClusterPolling uses for its push interval.
            Cluster cluster = (Cluster)super.context.getSession().lookup("clusterdata");
            clusterInfo = cluster.getCommandSwitch();
        }
        catch(HelpException e) { if (clusterInfo == null) throw new ValueFormatException(e.getMessage()); }

        // A failed lookup keeps the switch of an earlier load; with none, its message goes to the
        // page. The start-up view options are shown only on a command switch; otherwise the
        // front panel option is also cleared.
        if ( clusterInfo.isCommandSwitch() )
        {
            topologyCheck.setVisibleAsync(true);
            frontPanelCheck.setVisibleAsync(true);
        } //end if cmdswitch
        else
        {
            topologyCheck.setVisibleAsync(false);
            frontPanelCheck.setVisibleAsync(false);
            frontPanelCheck.setSelectedValue( "false".equals( "true" )  );
        } //end if !cmdswitch
        // show the stored preferences
        if(source == this)
        loadPreferences();

    } //end refresh


    /**
     * Saves only when the page itself is the source; for any other source it returns true without
     * storing anything.
     */
    public boolean applyChanges( FormComponent source ) throws ValueFormatException
    {

        boolean bSaved = true;
        if(source == this)
        {
        bSaved&=saveAll();
        }

        return bSaved;
    } //end applyChanges


} //end class
