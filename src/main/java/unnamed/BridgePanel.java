/*
 * Shows and edits per-VLAN spanning tree bridge settings for the device selected in the owning
 * SpanningTreeWindow, and reads all shared state (device, port names, port details, version flag)
 * through that window's static accessors. loadData first resets the table and the device-specific
 * editors, then builds one ConfigRow per port from either CLI entries or the window's port
 * details. applyChanges sends each locked column of every active row back through the CLI and has
 * the window's refresher reload those rows.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

class BridgePanel
	extends PageBase
{
	private ObjectTable bridgeTable;
	private DeviceBase lastDevice;
	private RowEditor priorityChoice;
	private RowEditor maxAgeChoice;
	private RowEditor helloChoice;
	private RowEditor forwardDelayChoice;
	private ComboBoxWidget protocolCombo;
	private final SpanningTreeWindow bridgeOwner;

	private BridgePanel( SpanningTreeWindow bridgeOwner, HelpSession ctx )
	{
		super(ctx);
        this.bridgeOwner = bridgeOwner;
	}

	public void buildContent()
	{
		setPanelTitle("Bridge Parameters");
		// Column order is fixed and shared with applyChanges and updateBridgeFields: 0 VLAN ID
		// (read-only), 1 Protocol, 2 Priority, 3 Max Age, 4 Hello Time, 5 Forward Delay.
		bridgeTable = new ObjectTable(super.context,new String[] {"VLAN ID","Protocol", "Priority", "Max Age", "Hello Time", "Forward Delay"});
		bridgeTable.setSortMode(3);
		bridgeTable.setSelectionMode(3);
		bridgeTable.setColumnEditable(new boolean[] {false, true, true, true, true, true});
		protocolCombo=new ComboBoxWidget(new String[] {"IEEE","IBM"});
		bridgeTable.setCellEditor2(1,protocolCombo);
		// The four numeric columns start with digit-only text editors, and updateBridgeFields can
		// later replace columns 2 to 5 with device-specific editors.
		StringField priorityEditor=new StringField();
		priorityEditor.setAllowedChars("0123456789");
		StringField maxAgeEditor=new StringField();
		maxAgeEditor.setAllowedChars("0123456789");
		StringField helloEditor=new StringField();
		helloEditor.setAllowedChars("0123456789");
		StringField forwardDelayEditor=new StringField();
		forwardDelayEditor.setAllowedChars("0123456789");
		bridgeTable.setCellEditor2(2,priorityEditor);
		bridgeTable.setCellEditor2(3,maxAgeEditor);
		bridgeTable.setCellEditor2(4,helloEditor);
		bridgeTable.setCellEditor2(5,forwardDelayEditor);
		bridgeTable.setPrimaryLabel("stproot");
		bridgeTable.setSecondaryLabel("Modify STP Bridge Parameters");
		addChildPanel(bridgeTable);
		bridgeTable.setChangeListener(this);
	}


	public void loadData(FormComponent pagePanel) throws ValueFormatException
	{

			DeviceBase device = SpanningTreeWindow.getNavPanel( bridgeOwner ).getSelectedDevice();
			CliDevice cli = device.getCliDevice();
			String deviceName   = device.getDeviceName();
		    // Must run before rows are built: it clears the table and may replace the four
		    // RowEditor fields, and the rows below attach those current editors as listeners.
		    updateBridgeFields();
				// When the window's first port name carries the device's "Invalid input" reply,
				// the window enters its read-only warning state and the table stays empty.
				if (SpanningTreeWindow.getPortNames( bridgeOwner )[0].indexOf("Invalid input") != -1)
				{
					SpanningTreeWindow.setReadOnlyWarning( bridgeOwner ,true);
						return;
				}
		    java.util.List rows = new ArrayList();
			// Without version support, each port name is matched against the CLI spanning tree
			// entries by VLAN ID, and ports without an entry get no row. With it, only ports the
			// window's details mark as both found and enabled get a row.
			if (!SpanningTreeWindow.getVersionSupported( bridgeOwner ) )
			{

			  java.util.List entries = cli.getSpanningTreeEntries(deviceName);
				for (int i=0;i<SpanningTreeWindow.getPortNames( bridgeOwner ).length;i++)
				{
					CdpNeighbor currentEntry = null;
					currentEntry = findBridgeRow(SpanningTreeWindow.getPortNames( bridgeOwner )[i],entries);

					if (currentEntry != null)
					{
						ConfigRow row = new ConfigRow( bridgeOwner , SpanningTreeWindow.getPortNames( bridgeOwner )[i], currentEntry.capability,
								currentEntry.portId, currentEntry.holdTime, currentEntry.localPort,
								currentEntry.version);
                        // Listener mapping follows the columns: host is Priority, gateway Max Age,
                        // domain Hello Time, tag Forward Delay.
                        row.addHostListener(priorityChoice);
                        row.addGatewayListener(maxAgeChoice);
                        row.addDomainListener(helloChoice);
                        row.addTagListener(forwardDelayChoice);
                        rows.add(row);
					}
				}
			}
			else
			{
					for (int i=0;i<SpanningTreeWindow.getPortNames( bridgeOwner ).length;i++)
					{
						SpanningTreeParser currentEntry = null;
						currentEntry = SpanningTreeWindow.findPortInList( bridgeOwner ,SpanningTreeWindow.getPortNames( bridgeOwner )[i],SpanningTreeWindow.getPortDetails( bridgeOwner ));
                        if (currentEntry != null && currentEntry.found && currentEntry.enabled)
						{
							ConfigRow row = new ConfigRow( bridgeOwner , SpanningTreeWindow.getPortNames( bridgeOwner )[i], currentEntry.bridgeInfo.port,
									currentEntry.bridgeInfo.name, currentEntry.bridgeInfo.vlan, currentEntry.bridgeInfo.mode,
									currentEntry.bridgeInfo.speed);
		                        row.addHostListener(priorityChoice);
		                        row.addGatewayListener(maxAgeChoice);
		                        row.addDomainListener(helloChoice);
		                        row.addTagListener(forwardDelayChoice);
		                        rows.add(row);
						}
					}
			}
		bridgeTable.addRows(rows);
	}
    private void updateBridgeFields()
    {
        bridgeTable.clearRows();
        DeviceBase host=SpanningTreeWindow.getNavPanel( bridgeOwner ).getSelectedDevice();
        // Rebuild the editors only when the classic bridge setting support changes between devices
        if(lastDevice==null || lastDevice.isMenuEnabled("stp_classic_bridge_setting")^host.isMenuEnabled("stp_classic_bridge_setting"))
        {
            bridgeTable.clearFilter();
            // The protocol combo is selectable exactly when the device enables the classic bridge
            // setting.
            if(host.isMenuEnabled("stp_classic_bridge_setting"))
                {protocolCombo.setSelectable(true);} else
                {protocolCombo.setSelectable(false);}
            priorityChoice = StpParameterValidator.bridgePriorityValidator(host);
            maxAgeChoice = StpParameterValidator.maxAgeValidator(host);
            helloChoice = StpParameterValidator.helloTimeValidator(host);
            forwardDelayChoice = StpParameterValidator.forwardDelayValidator(host);
            RowEditor priority1 = StpParameterValidator.bridgePriorityValidator(host,true);
            RowEditor maxAge1 = StpParameterValidator.maxAgeValidator(host,true);
            RowEditor hello1 = StpParameterValidator.helloTimeValidator(host,true);
            RowEditor forwardDelay1 = StpParameterValidator.forwardDelayValidator(host,true);
            // The sorter array is indexed by column, and the VLAN ID and Protocol columns get
            // none.
            RowEditor rc[] = {null,null,priority1,maxAge1,hello1,forwardDelay1};
            bridgeTable.setColumnSorters(rc);
            bridgeTable.setCellEditor2(2,StpParameterValidator.bridgePriorityLabel(host));
            bridgeTable.setCellEditor2(3,StpParameterValidator.maxAgeLabel(host));
            bridgeTable.setCellEditor2(4,StpParameterValidator.helloTimeLabel(host));
            bridgeTable.setCellEditor2(5,StpParameterValidator.forwardDelayLabel(host));
        }
        lastDevice = host;
    }
   /**
    * Linear search that returns the first entry whose vlanId equals the given name, or null when
    * nothing matches or the list is empty.
    */
   private CdpNeighbor findBridgeRow(String vlanId, java.util.List entries)
	   {
		   		for (Iterator e = entries.iterator();e.hasNext();)
				{
					CdpNeighbor currentEntry = (CdpNeighbor)e.next();
					if (currentEntry.vlanId.equals(vlanId))
					{
				    return currentEntry;
        			}
				}
			return null;
	   }
	public boolean applyChanges(FormComponent pagePanel) throws ValueFormatException
	{
    	// With no active rows nothing is sent to the device, and the apply counts as successful.
    	if (!bridgeTable.hasAnyActiveRows())
    		return true;
		DeviceBase device = SpanningTreeWindow.getNavPanel( bridgeOwner ).getSelectedDevice();
		CliDevice cli = device.getCliDevice();
		String deviceName = device.getDeviceName();
		boolean isValid = true;
		ConfigRow currentRow;
		Iterator e = bridgeTable.getActiveRows().iterator();
	    // Collects the name of every active row, changed or not, so the refresher reloads all of
	    // them after the writes.
	    java.util.List vlanIds = new ArrayList();
	    boolean rowState=true;
		while (e.hasNext())
		{
			currentRow = (ConfigRow)e.next();
			rowState = true;
			String vlanName = currentRow.getName();
			vlanIds.add(vlanName);
			// Each locked field is written with its own CLI call, and then the table's state for
			// the matching column (1 Protocol through 5 Forward Delay) is set for that row.
			if (currentRow.isLabelLocked())
            {
                cli.setBridgeLabel(deviceName,vlanName,currentRow.getLabel());
            	bridgeTable.applyRowStateAt(currentRow,rowState,1,null);
            }
			if (currentRow.isHostLocked())
            {
				cli.setBridgeHost(deviceName,vlanName,currentRow.getHost());
            	bridgeTable.applyRowStateAt(currentRow,rowState,2,null);
            }
			if (currentRow.isGatewayLocked())
            {
				cli.setBridgeGateway(deviceName,vlanName,currentRow.getGateway());
            	bridgeTable.applyRowStateAt(currentRow,rowState,3,null);
            }
			if (currentRow.isDomainLocked())
            {
				cli.setBridgeDomain(deviceName,vlanName,currentRow.getDomain());
            	bridgeTable.applyRowStateAt(currentRow,rowState,4,null);
            }
			if (currentRow.isTagLocked())
            {
				cli.setBridgeTag(deviceName,vlanName,currentRow.getTag());
            	bridgeTable.applyRowStateAt(currentRow,rowState,5,null);
            }
			// The non-short-circuit AND keeps isValid true only while every row's state is true.
			// The result drives both the validation message and the return value.
			isValid = isValid & rowState;
        }
		bridgeTable.setValidationMessage(isValid,null);
		SpanningTreeWindow.getRefresher( bridgeOwner ).refreshRows(SpanningTreeWindow.getBridgeTab( bridgeOwner ),vlanIds);
		return isValid;
	}

    /**
     * Package-visible entry to the private constructor; only the owner and the session are passed
     * on.
     */
    BridgePanel(SpanningTreeWindow owner, HelpSession session, EmptyPlaceholderOne marker) {
        this(owner, session);
    }
}
