package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Panel for configuring SPAN sessions. For each session it supports:
 *       1. Source interfaces and/or source VLANs, destination interface
 *       2. Destination encapsulation type
 *       3. VLAN filter for the sources
 */
public final class SpanSessionPanel2 extends PageBase
{
    /** Prompt to select one value from the holder */
    private static String selectPrompt = "Select one";
 

    /** Session numbers that can be created or deleted */
    static final List sessionNumbers = Arrays.asList(new String[] { "1", "2" }); 

    /** Sessions from the device config */
    private List sessions;

    /** VLANs of the device */
    private List vlans;

    /** Interface names */
    private List interfaces; 

    /** Device connection */
    private DeviceBase device;

    /** Maximum VLAN allowed */
    private int maxVlan = 1005;

    /** Session number list */
    private ComboBoxWidget sessionNumberBox;

    /** Type of the selected session */
    private LabelCellComponent sessionTypeLabel;

    /** Outer panel of the page */
    private FormPanel sessionPanel;

    /** Parent panel that shows either the configuration or a message */
    private FormPanel sessionContainer;

    /** Session configuration details */
    private FormPanel configPanel; 

    /** Source interfaces and VLANs */
    private FormPanel ingressPanel;

    /** Table of interfaces and vlans with check boxes */
    private DataTablePanel interfaceTable; 

    /** Message shown instead of the configuration panel */
    private LabelCellComponent noConfigLabel;

    /** Egress source interface */
    private ComboBoxWidget egressSourceBox; 

    /** Destination interface and encapsulation */
    private ComboBoxWidget destinationBox; 
    private ComboBoxWidget encapsulationBox; 

    /** VLAN filter */
    private StringField vlanFilterField;

    /** Current selected session ID */
    String selectedSession; 

    
    /**
     * Construct a SpanSessionPanel2 using the given help session.
     * 
     * @param helpSession Enclosing help session
     */
    public SpanSessionPanel2(HelpSession helpSession)
    {
        super(helpSession);
    }


    /**
     * Build the content of this page.
     */
    public void buildContent() 
    {
        // Build session panel into main content
        sessionPanel = new FormPanel();
        sessionPanel.setTitledBorder( "SPAN Sessions");
        addContent( sessionPanel); 

        // Row with the session number and the session type
        FormPanel sessionSelectRow = new FormPanel( 2 + 2);
        sessionSelectRow.setTitledBorder( "");
        sessionPanel.attachNode( sessionSelectRow);
        
        sessionNumberBox = new ComboBoxWidget( "Session Number:");
        sessionNumberBox.setEditable( false);
        sessionSelectRow.attachNode( sessionNumberBox);

        sessionTypeLabel = new LabelCellComponent( "             Session Type:", "       ");
        sessionSelectRow.attachNode( sessionTypeLabel);

        // Container toggles between a label showing a message and
        // the actual configuration panel 
        sessionContainer = new FormPanel();
        sessionPanel.attachNode( sessionContainer);

        // Configuration panel
        configPanel = new FormPanel();
        sessionContainer.attachNode( configPanel);

        // Ingress panel holding the source interface table
        ingressPanel = new FormPanel();
        ingressPanel.setTitledBorder( "Ingress Source (Monitored) Interfaces");
        configPanel.attachNode( ingressPanel) ;

        // Two-column table: interface and ingress check box
        interfaceTable = new DataTablePanel( 
            new String[] { "Interface", "Ingress"});
        interfaceTable.setDisplayMode( 1);

        interfaceTable.setColumnFlags( new boolean[] { false, true });
        interfaceTable.setColumns( new ValueEditorHost[] { null, new CheckBoxField() });
        ingressPanel.attachNode( interfaceTable);

        // Message shown when the session cannot be configured
        noConfigLabel = new LabelCellComponent( ""); 
        FormPanel monitorRow = new FormPanel( 2);
        configPanel.attachNode( monitorRow) ;

        // Egress source
        egressSourceBox = new ComboBoxWidget( "Egress Source (Monitored) Interface: ");
        monitorRow.attachNode( egressSourceBox);

        // Destination and encapsulation
        destinationBox = new ComboBoxWidget( "Destination (Monitoring) Interface: ");
        encapsulationBox = 
            new ComboBoxWidget( "Destination Encapsulation: ", TrunkSession.encapsulationNames);
        monitorRow.attachNode( destinationBox);
        monitorRow.attachNode( encapsulationBox);
        
        // VLAN filter
        vlanFilterField = new StringField( "VLAN Filter: ", 15);
        // The filter may not start with 0 or a separator; full range checking is done in editRow.
        vlanFilterField.setLeadingChars( "123456789");
        vlanFilterField.setAllowedChars( "0123456789,-");
        monitorRow.attachNode( vlanFilterField);
        vlanFilterField.setColumnSpan( 3);

        // Handle loading and saving of this page
        addChangeListener( (LoadApplyListener) this);

        // Force table to show with header
        interfaceTable.setPreferredSize( 200, 150 );

        // Listen for changes of the selected session number.
        sessionNumberBox.addSelectionListener( (EditorEventListener) this);
        vlanFilterField.addRowEditor( (RowEditor) this);
    }
 
    /**
     * Set the device connection to be used to display switch.
     * 
     * @param device device for which to display the span sessions
     */
    public void setDevice(DeviceBase device)
    {
        // Clear old info if it is for a different device than the old one
        if( this.device != device)
        {
            selectedSession = null;
        }

        this.device = device;
        // Reset on every call so a device without 4K VLAN support goes back to 1005.
        this.maxVlan = 1005;
        if( device.isMenuEnabled( "4K_Vlan"))
        {
            maxVlan = 4094;
        }
    }

    /**
     * Load data into the component from the values in the switch model.
     * 
     * @param component The component to load
     * @throws ValueFormatException if the load failed
     */
    public void loadData(FormComponent component) throws ValueFormatException
    {
        CliDevice cli = device.getCliDevice();
        String deviceId = device.getDeviceId();

        // Stored per instance, so each panel keeps the lists of its own device.
        interfaces = cli.getInterfaceList( deviceId);
        vlans = cli.getVlanList( deviceId);

        // Get information about the sessions, if any
        sessions = cli.getSpanSessions( deviceId);

        // Create list for the session number box
        List sessionList = null;
        if (sessions.size() > 0)
        {
            // With existing sessions the prompt is left out and the options carry type suffixes.
            sessionList = buildSessionOptions( sessionNumbers, sessions);
        }
        else
        {
            sessionList = new ArrayList();
            sessionList.add( selectPrompt);
            sessionList.addAll( sessionNumbers);
        }

        // After refresh, reload the list of session names
        sessionNumberBox.setItems(sessionList);
        if( selectedSession == null || selectedSession.equals( selectPrompt))
        {
            if( sessions.size() > 0)
            {
                selectedSession = ((TrunkSession)sessions.get(0)).sessionId;
            }
            else
            {
                selectedSession = selectPrompt;
            }
        }
        else if( sessions.size() == 0)
        {
            selectedSession = selectPrompt;
        }
        // resolveSelection returns the stored value unchanged only through the list search, where
        // it matches either the full option or the option without its suffix; otherwise null.
        selectedSession = resolveSelection( selectedSession);
        sessionNumberBox.setInitialValue( selectedSession);
        // the session shown is loaded as when it is picked
        editingStarted(sessionNumberBox);
    }

    /**
     * Save data to the device.
     * 
     * @param component component to save
     * @throws ValueFormatException if formatting of data failed
     */
    public boolean applyChanges(FormComponent component) throws ValueFormatException
    {
        if (   !interfaceTable.isDirty() && !egressSourceBox.isDirty() 
            && !destinationBox.isDirty() && !encapsulationBox.isDirty() 
            && !vlanFilterField.isDirty())
        {
            // Nothing changed
            return true;
        }

        // Without a chosen number there is nothing to delete or create.
        if (selectedSession.equals( selectPrompt))
        {
            sessionNumberBox.setWarning( true, "Select a value.");
            return false;
        }

        // If session with same number already exists, delete it
        TrunkSession originalSession = findSession( stripDescription( selectedSession));
        int sessionNumber = Integer.parseInt( stripDescription( selectedSession));
        CliDevice cli = device.getCliDevice();
        String deviceId = device.getDeviceId();

        // Saving replaces the session: the old one is removed and then rebuilt from the whole
        // form, not just from changed rows.
        if (originalSession != null)
        {
            cli.deleteSpanSession(deviceId, sessionNumber);
        }

        // Modified table items keyed by interface name
        Iterator tableIt = interfaceTable.getModifiedItems().iterator();
        // Modified rows are keyed by interface name so each can be committed while walking the
        // full list.
        HashMap rows = new HashMap();
        while (tableIt.hasNext())
        {
            NodePair pair = (NodePair) tableIt.next();
            rows.put(((ObjectArray) pair.second).getItem(0), pair);
        }

        String egressSourceName = (String) egressSourceBox.getCurrentValue();
        tableIt = interfaceTable.getItemList().iterator();
        while (tableIt.hasNext())
        {
            ObjectArray sourceValues = (ObjectArray) tableIt.next();
            String sourceName = (String) sourceValues.getItem( 0);
            boolean usePort = ((Boolean) sourceValues.getItem( 1)).booleanValue();
            // An interface is added once, with both flags, when it is an ingress source, the
            // egress source, or both.
            boolean isEgressSource = egressSourceName.equals( sourceName);

            // Add the source interfaces
            if (usePort || isEgressSource)
            {
                cli.addSpanSource( deviceId, sessionNumber, sourceName, isEgressSource, usePort);
            }

            // Apply the change of a modified row
            NodePair pair = (NodePair) rows.get(sourceName);
            if (null != pair)
            {
                interfaceTable.applyPairChange( pair, true, null);
            }
        }

        interfaceTable.commitChanges( true, null);
        egressSourceBox.commitChanges( true, null);

        // Update the destination interface and encapsulation
        String destinationInterface = (String) destinationBox.getCurrentValue();
        if (!destinationInterface.equals(""))
        {
            String encapsulation = (String) encapsulationBox.getCurrentValue();
            // Compared by reference against the first encapsulation name, which means no
            // encapsulation.
            cli.setSpanDestination(deviceId, sessionNumber, destinationInterface, encapsulation == TrunkSession.encapsulationNames[TrunkSession.encapsulation_none] ? null : encapsulation);
        }

        destinationBox.commitChanges( true, null);
        encapsulationBox.commitChanges( true, null);

        // Update the VLAN filter if necessary                
        String vlanFilterValue = vlanFilterField.getTempValue();
        // An empty filter is not sent; the deleted session already has none.
        if (!vlanFilterValue.equals( ""))
        {
            cli.setSpanVlanFilter( deviceId, sessionNumber, vlanFilterValue);
        }
        
        vlanFilterField.commitChanges( true, null);
        refresh();       
        return true;
    }


    /** 
     * Resolve the session selection when it is restored after a 
     * reload.
     */
    private String resolveSelection( String selectedSession)
    {
        // Nothing to do if there are no sessions to examine
        if( sessions.size() == 0)
        {
            // When no sessions exist the prompt is always chosen, whatever was selected before.
            return selectPrompt;
        }

        // First time only: choose the first session
        if( this.selectedSession == null )
        {
            // The caller has already set this field, so this branch is reached only when it was
            // null beforehand.
            if (sessions.size() > 0)
            {
                return ((TrunkSession) sessions.get(0)).sessionId;
            }
            else
            {
                return selectPrompt;
            }
        }

        // Get the names of the current sessions
        List sessionList = sessionNumberBox.getItems();

        // Look through all the sessions to see which on is selected
        for (int i = 0; (null != sessionList) && i < sessionList.size(); i++)
        {
            // Strip description for comparison
            String session = (String) sessionList.get(i);
            if( selectedSession.equals( session) 
              || stripDescription( session).equals( selectedSession))
            {
                return session;
            }
        }
        // Was not in the list, selected session is not valid anymore
        return null;
    }

    /**
     * Strip the descriptive portion of the session.
     * 
     * @param session session name to strip
     * @return the actual session name without description
     */
    private String stripDescription(String session)
    {
        // If there is a description
        int start = session.indexOf( '(');
        if( start >= 0)
        {
            // "1 (local)" becomes "1".
            return session.substring( 0, start).trim();
        }
        else
        {
            return session;        
        }
    }

    /**
     * Create options for the session combo box. Adds descriptions to the
     * sessions about their type.
     */
    private List buildSessionOptions(List sessionNumbers, List sessions)
    {
        // Start with the base options
        List options = new ArrayList();
        options.addAll( sessionNumbers);

        // Now add sessions moving backwards so we maintain order
        for (int i = sessions.size() - 1; i >= 0; i--)
        {
            TrunkSession session = (TrunkSession) sessions.get(i);
            
            // If it is a basic session 
            if( sessionNumbers.contains( session.sessionId))
            {
                // Removes the bare number; the suffixed form is then inserted at the front.
                options.remove( session.sessionId);
                if( StringUtils.indexOfIgnoreCase( session.trunkType, "local") >= 0)
                {
                    options.add( 0, session.sessionId + " (local)");
                }
                else if( StringUtils.indexOfIgnoreCase( session.trunkType, "remote") >= 0)
                {
                    options.add( 0, session.sessionId + " (remote)");
                }
                else
                {            
                    options.add( 0, session.sessionId);
                }
            }
        }
        return options;
    }
        
    /**
     * Find the session data for the specified session ID
     * 
     * @param sessionId the session ID
     * @return the session, or null if none
     */
    private TrunkSession findSession( String sessionId)
    {

        for (int i = 0; i < sessions.size(); i++)
        {
            TrunkSession session = (TrunkSession) sessions.get( i);
            if (session.sessionId.equals( sessionId))
            {
                return session;
            }
        }
        // No such session present
        return null;
    }

    /**
     * Return the interfaces that are not already monitored. The returned value
     * will always contain an empty string (the value for no destination).
     * Port channels are left out.
     * 
     * @return the unmonitored interfaces
     * @throws CliException if the monitored interfaces could not be read
     */
    private List unmonitoredInterfaces() throws CliException
    {
        // Build list of monitored ports
        CliDevice cli = device.getCliDevice();
        String deviceId = device.getDeviceId();
        List monitoredPorts = new ArrayList();

        List sessionList = new ArrayList( cli.getPortGroup( deviceId).groups);
        Iterator sessionIt = sessionList.iterator();
        while( sessionIt.hasNext())
        {
           NamedEntry session = (NamedEntry) sessionIt.next();
           if( session.children == null)
           {
               continue;
           }

            Iterator portIt = session.children.iterator();
            while( portIt.hasNext())
            {
                monitoredPorts.add( ((ConnectionInfo)portIt.next()).name);
            }
        }

        // Now find all unmonitored ports, ignoring port channels
        List unmonitoredInterfaces = new ArrayList();
        // The empty entry means no destination.
        unmonitoredInterfaces.add( "");

        Iterator iterator = interfaces.iterator();
        while( iterator.hasNext() )
        {
            String portId = (String) iterator.next();
            // Ports already used by any session and port channels are left out of the destination
            // choices.
            if(( !monitoredPorts.contains( portId)
              && (portId.indexOf( "Port-channel") == -1)))
            {
                unmonitoredInterfaces.add( portId);
            }
        }
        return unmonitoredInterfaces;        
    }


    /** Create the interface rows of the source table. 
     */
    private List interfaceRows(TrunkSession session)
    {
        List list = new ArrayList();
        Iterator iterator = interfaces.iterator();
        while (iterator.hasNext())
        {
            Object ifName = iterator.next(); 
            Object[] row = new Object[2];
            row[0] = ifName;
            // If session is null, set the check box default to be unchecked
            if (session == null)
            {
                // Column 1 is the ingress check box; a port's visible flag marks it as an ingress
                // source.
                row[1] = new Boolean(false);
            }
            else
            {
                // Otherwise look up the flag of the port
                OptionState flag = (OptionState) session.portFlags.get(ifName);
                row[1] = new Boolean(flag != null && flag.visible);
            }
            list.add(new ObjectArray( row, new int[] { 0 }));
        }
        return list;
    }

    /**
     * Create the VLAN rows of the source table, sorted.
     */
    private List vlanRows( TrunkSession session)
    {
        List list = new ArrayList();
        Iterator iterator = vlans.iterator();
        while (iterator.hasNext())
        {
            VlanEntry nextVlan = (VlanEntry) iterator.next();       
            Object[] row = new Object[2];
            row[0] = "Vlan " + Integer.toString( nextVlan.vlanNumber);

            // If session is null, set the check box default to be unchecked
            if( session == null)
            {
                row[1] = new Boolean(false); 
            }
            else 
            {
                // Otherwise look up the flag of the VLAN
                OptionState flag = (OptionState) session.portFlags.get(row[0]);
                row[1] = new Boolean(flag != null && flag.visible);
            }
            list.add(new ObjectArray( row, new int[] { 0 }));
        }

        // Interface rows are left in device order; only the VLAN rows are sorted.
        Collections.sort(list, new VlanComparator2( this));
        return list;
    }

    /**
     * Create list of egress interfaces, which simply is all interfaces with an
     * empty string added.
     */
    private List egressOptions()
    {
        // Need a blank option 
        List list = new ArrayList();
        list.add("");

        // Add rest of items
        Iterator iterator = interfaces.iterator();
        while (iterator.hasNext())
        {
            list.add(iterator.next());
        }
        return list;
    }


    /**
     * Find the interface that is the current egress source based on port flags.
     * If there is none, return an empty string.
     */
    private String findActiveSource(TrunkSession session)
    {
        Iterator iterator = interfaces.iterator();
        while (session != null && iterator.hasNext())
        {
            String portId = (String)iterator.next();
            OptionState flag = (OptionState) session.portFlags.get(portId);
            // The selected flag marks the egress source; the first such interface wins.
            if( null != flag && flag.selected)
            {
                return portId;
            }
        }

        // Either the session was null or there was not one
        return "";
    }

    /**
     * Show the configuration of the newly selected session.
     */
    public void editingStarted(FormComponent component)
    {
        if (component != sessionNumberBox)
        {
            return;
        }

        selectedSession = (String) sessionNumberBox.getCurrentValue();
        TrunkSession session = findSession(stripDescription(selectedSession));
        sessionTypeLabel.updateText( session == null ? "" : session.trunkType);

        // Show appropriate message based on selected session
        if (selectedSession == selectPrompt) 
        {
            // No session config, make sure configuration panel is not displayed
            if( sessionContainer.containsNode(configPanel))
            {
               sessionContainer.refreshNode(configPanel);
            }
            // There is no session configuration
            if (!sessionContainer.containsNode( noConfigLabel))
            {
                noConfigLabel.updateText( "<html>No SPAN configuration is present on the device. <br>" +
                    "Select a number from Session Number list and then configure ports." +
                    "</html>");
                sessionContainer.attachNode( noConfigLabel);
            }
            return;
        }

        // Remove the message if it is shown
        if (sessionContainer.containsNode(noConfigLabel))
        {
            sessionContainer.refreshNode( noConfigLabel);
        }

        // Make sure configuration panel is in place
        if (!sessionContainer.containsNode(configPanel))
        {
            sessionContainer.attachNode(configPanel);
        }

        // Cannot configure remote sessions
        if( session != null && (StringUtils.indexOfIgnoreCase( session.trunkType, "remote") >= 0))
        {
            // Make sure configuration panel is not displayed
            if( sessionContainer.containsNode(configPanel))
            {
               sessionContainer.refreshNode(configPanel);
            }
            // Show the explanatory message for selected session
            if (!sessionContainer.containsNode( noConfigLabel))
            {
                noConfigLabel.updateText( "<html>Selected SPAN Session is a remote session. <br>" +
                    "Remote SPAN is currently not supported in CMS." +
                    "</html>");
                sessionContainer.attachNode( noConfigLabel);
            }
            return;
        }

        // Remove the message if it is shown
        if (sessionContainer.containsNode( noConfigLabel))
        {
            sessionContainer.refreshNode( noConfigLabel);
        }

        // Make sure configuration panel is in place
        if (!sessionContainer.containsNode( configPanel))
        {
            sessionContainer.attachNode( configPanel);
        }

        List tableRows = new ArrayList(); 
        tableRows.addAll(interfaceRows(session));

        // Add VLAN entries after interface entries
        tableRows.addAll( vlanRows(session));
        // Interface rows come first, then VLAN rows; isEditing tells them apart by the "Vlan"
        // prefix.
        interfaceTable.setItems(tableRows);

        // Fill the combo boxes
        egressSourceBox.setItems( egressOptions());
        egressSourceBox.setInitialValue( findActiveSource(session));

        try
        {
            destinationBox.setItems(unmonitoredInterfaces());
        }
        catch( Exception ce)
        {
            // Without the destination list the panel stops here and leaves the other fields as
            // they were.
            showError( ce.getMessage());
            return;
        }
        destinationBox.setInitialValue( session == null ? "" : session.firstDestinationPort());
        encapsulationBox.setInitialValue( session == null ? "" : session.encapsulation);

        String filters = session == null || session.filterVlans == null ? "" : session.filterVlans;
        vlanFilterField.setValue(filters); 
                    
        // Update the VLAN range to match the selected device
        vlanFilterField.setLabel( "VLAN Filter[1-" + maxVlan + "]:");
    }
  
    /**
     * Validate the VLAN filter after it was edited.
     */
    public void editRow( FormComponent component)
    {
        if (component.equals(vlanFilterField))
        {
            String filterValue = vlanFilterField.getTempValue().trim();
            // An empty filter is allowed; otherwise every VLAN must lie in 1 to maxVlan.
            if (!filterValue.equals("") 
              && !VlanRangeParser.isValidVlanRange( filterValue, 1, maxVlan)) 
            {
                vlanFilterField.setWarning( true, "Invalid VLAN range.");
            }
        }
    }
 
    /**
     * Validate the session configuration, asking the user to confirm
     * a session without sources or destination.
     */
    public boolean isEditing()
    {
        // A session number must be selected
        if( selectedSession.equals( selectPrompt))
        {
            sessionNumberBox.setWarning( true, "Select a value.");
            return false;
        }

        String warning = "";
        String targetEgress = (String) egressSourceBox.getCurrentValue();
        boolean vlanFilters = false;
        if (vlanFilterField.getTempValue().trim().length() > 0)
        {
            vlanFilters = true;
        }
        // Iterate through table to find conflicting ports and vlans in sessions
        int sourceCount = 0;
        TrunkSession currentSession = findSession( stripDescription( selectedSession));
        String targetDestination = (String) destinationBox.getCurrentValue();
        Iterator sourceIt = interfaceTable.getItemList().iterator();
        // Stops at the first conflict, so only one table conflict is reported.
        while (sourceIt.hasNext() && warning.length() <= 0)
        {
            ObjectArray sourceSet = (ObjectArray) sourceIt.next();
            String source = (String) sourceSet.getItem(0);
            boolean active = ((Boolean) sourceSet.getItem(1)).booleanValue();
            boolean egress = source.equals(targetEgress);

            // Source VLANs exclude a VLAN filter
            if( vlanFilters && source.startsWith("Vlan") && active)
            {
                warning = "VLAN filters must not be specified when one or more VLANs " +
                          "have been specified as source VLANs.\n";
                break;
            }

            if( egress || active )
            {
                sourceCount++;
            }
            if( source.equals( targetDestination)
              && ( egress || active))
            {
                warning = targetDestination + " cannot be a source and the" +
                    " destination port at the same time.\n";
                break;
            }
            // Now check against the other sessions
            for (int i = 0; (warning.length() <= 0) && i < sessions.size(); i++)
            {
                TrunkSession session = (TrunkSession) sessions.get(i);
                // Compared by reference to skip the session being edited.
                if( currentSession != session)
                {
                    // The destination is already the destination of another session
                    if( targetDestination.equals( session.firstDestinationPort()))
                    {
                        warning = targetDestination + " cannot be the destination port for both sessions 1 and 2.\n";
                        break;
                    }
                    // The source is the destination of another session
                    else if( (active || egress) && source.equals( session.firstDestinationPort()))
                    {
                        warning = source + " cannot be source for the session.\n" +
                            "It is already destination port in session " + session.sessionId + ".\n";
                        break;
                    }
                    // The destination is a source of another session
                    OptionState flag = (OptionState) session.portFlags.get( targetDestination);
                    if( flag != null && (flag.visible || flag.selected))
                    {
                        warning = targetDestination + " is already configured as source port in"
                            + " session " + session.sessionId + ".\n";
                    }
                }
            }
        }

        // Check for discrepancies b/t the configured encapsulation type and destination

        if (encapsulationBox.isDirty()) 
        {
            // Encapsulation needs a destination, and a destination needs an encapsulation other
            // than the first entry.
            if( targetDestination.equals( ""))
            {
                if( encapsulationBox.getCurrentValue() != TrunkSession.encapsulationNames[ 0])
                {
                    warning += "Can not set encapsulation without destination port in the session.\n";   
                }
            }
            else if( encapsulationBox.getCurrentValue() == TrunkSession.encapsulationNames[ 0])
            {
                warning += "Select a value for destination encapsulation.\n";
            }
        }
        
        // Display the warning message
        if( warning.length() > 0)
        {
            showError( warning);
            return false;
        }
        // Nothing configured at all
        if( sourceCount == 0 && targetDestination.equals( "")
          && vlanFilterField.getTempValue().trim().length() <= 0)
        {
            return true;
        }
        if( sourceCount == 0 && !confirm( "There are no source interfaces in the session.\n" + "Do you want to continue?"))
        {
            return false;
        }
        if( targetDestination.equals( "")
          && !confirm( "There are no destination interfaces in the session.\n" + "Do you want to continue?"))
        {
            return false;
        }
        return true;
    }
}
