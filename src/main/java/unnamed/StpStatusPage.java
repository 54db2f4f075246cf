/*
 * Lists every port name held by the owning SpanningTreeWindow with its spanning-tree state,
 * editable as enable or disable, and applies changes row by row through the CLI. loadData resets
 * the window's port-enabled array and records version support checked against the device's IP. It
 * then sets each port flag either from parsed port details, when the version is supported, or from
 * the CLI's list of names otherwise, and builds one row per port from those flags. applyChanges
 * sends one setStpState per active row, marks each row's outcome, and refreshes the window's
 * general tab with the names it sent. All port state is shared with the window through its static
 * accessors.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class StpStatusPage extends PageBase {
    
    private ObjectTable stpTable;
    
    private final SpanningTreeWindow host;
    
    private StpStatusPage(final SpanningTreeWindow host, final HelpSession context) {
        super(context);
        this.host = host;
    }
    
    public void buildContent() {
        
	    setTitle("STP Status");
		stpTable = new ObjectTable(super.context,new String[]{"VLAN ID","Spanning-Tree Status"});
		stpTable.setSortColumn(1);
		stpTable.setButtonsEnabled(false);
		stpTable.setColumnEditable(new boolean[] {false, true});
		EnableCommandConverter enabler = new EnableCommandConverter(new String[]{"enable","disable"});
		stpTable.setCellEditor2(1,enabler);
		attachPanel(stpTable);
		stpTable.setLayout(this);
    }
    
    public void loadData(final FormComponent component) throws ValueFormatException {
        final DeviceBase device = SpanningTreeWindow.getNavPanel(this.host).getSelectedDevice();
        final CliDevice cliDevice = device.getCliDevice();
        final String deviceId = device.getDeviceId();
        
    	stpTable.clearRows();
    	// A fresh all-false array sized to the port names, so no flag from a previous device
    	// carries over.
    	SpanningTreeWindow.setPortEnabled(this.host, new boolean[SpanningTreeWindow.getPortNames(this.host).length]);
    	final List rows = new ArrayList();
    	SpanningTreeWindow.setVersionSupported(this.host, SpanningTreeWindow.checkVersion(this.host, device.getIpAddress()));
    	if (SpanningTreeWindow.getVersionSupported(this.host)) {
    	    for (int i = 0; i < SpanningTreeWindow.getPortNames(this.host).length; i++) {
    	        SpanningTreeParser temp = SpanningTreeWindow.findPortInList(this.host, SpanningTreeWindow.getPortNames(this.host)[i], SpanningTreeWindow.getPortDetails(this.host));
	    		// A port counts as enabled only when its parser entry exists and has found set.
	    		if (temp != null)
	    			if (temp.found)
	    				SpanningTreeWindow.getPortFlags(this.host)[i] = true;
	    			else
	    				SpanningTreeWindow.getPortFlags(this.host)[i] = false;
	    		else
	    			SpanningTreeWindow.getPortFlags(this.host)[i] = false;
	       		rows.add(new NamedToggleRow(this.host,SpanningTreeWindow.getPortNames(this.host)[i], SpanningTreeWindow.getPortFlags(this.host)[i]));
	        }
    	} 
    	else {
	
    		
    		final List list = cliDevice.getSpanningTreeStates(deviceId);
    		// A lone "Not Supported" reply overwrites the first port name with "Invalid input",
    		// sets the read-only warning, and returns with the table already cleared and no rows
    		// added.
    		if (list.size() == 1 && list.get(0).equals("Not Supported")) {
        		SpanningTreeWindow.getPortNames(this.host)[0] = "Invalid input";
        		SpanningTreeWindow.setReadOnlyWarning(this.host, true);
        		return;
    	    }  	
    		for (final Iterator i = list.iterator(); i.hasNext();) {
          	    String unit = (String)i.next();
    		}
      		for (int i = 0; i < SpanningTreeWindow.getPortNames(this.host).length; i++){
      		        // A port is enabled exactly when its name appears in the CLI state list.
      		        SpanningTreeWindow.getPortFlags(this.host)[i] = list.contains(SpanningTreeWindow.getPortNames(this.host)[i]);
      		        rows.add(new NamedToggleRow(this.host,SpanningTreeWindow.getPortNames(this.host)[i], list.contains(SpanningTreeWindow.getPortNames(this.host)[i])));
      		}
    	}
    	stpTable.addRows(rows);
	}
    	
	public boolean applyChanges(final FormComponent component) throws ValueFormatException {
	    // With no edits, the page returns success without any CLI call.
	    if (!this.stpTable.isDirty()) return true;
	    
        final DeviceBase device = SpanningTreeWindow.getNavPanel(this.host).getSelectedDevice();
        final CliDevice cliDevice = device.getCliDevice();
        final String deviceId = device.getDeviceId();
	    
    	boolean succeeded = true;
    	
        final Iterator rows = this.stpTable.getActiveRows().iterator();
        final List names = new ArrayList();
        while (rows.hasNext()) {
            final NamedToggleRow row = (NamedToggleRow)rows.next();
            names.add(row.getName());
            // A failed state change marks the whole apply as failed.
            final boolean rowSucceeded = checkResult(cliDevice.setStpState(deviceId, row.getName(), row.isEnabled()));
            if (!rowSucceeded) succeeded = false;
            // Column 1 of each row is marked with that row's own result, while later rows are
            // still attempted after a failure.
            this.stpTable.applyRowStateAt(row,rowSucceeded,1,null);
        }
        
    	stpTable.setValidationMessage(succeeded,null);
    	// Only the names sent here are passed to the refresher for the general tab.
    	SpanningTreeWindow.getRefresher(this.host).refreshWith(SpanningTreeWindow.getGeneralTab(this.host), names);
    	return succeeded;
	}   

    /**
     * Package-visible route to the private constructor; the marker argument is ignored.
     */
    StpStatusPage(SpanningTreeWindow owner, HelpSession session, EmptyPlaceholderOne marker) {
        this(owner, session);
    }
}
