/*
 * Shows and edits per-interface storm control settings for one storm type and port selection on
 * the session's selected device. buildContent creates a nine-column ObjectTable with combo and
 * text editors and registers the page as its load/apply listener and painter. loadData asks a
 * ModemQuery component for the values and inserts one StormControlRow per interface. applyChanges
 * walks the active rows, sends action, trap and threshold commands, and marks each edited cell as
 * applied or failed. setThresholdMode switches the threshold columns between packet counts and
 * utilization percentages, and applyChanges reuses the device found by loadData, so a load must
 * come first.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class FloodingControlPage extends PageBase implements RowEditor
{
	/**
	 * Also the page title; its prefix picks the header selection ("Uni" gives 2, "Multi" gives 3,
	 * anything else 1), and the exact values "Multicast Storm" and "Broadcast Storm" trigger the
	 * read-only notice in loadData.
	 */
	private String stormType;
    private String portId;

    private String thresholdMode;
    
    /**
     * Shared with the table: setThresholdMode rewrites entries 5 to 7 in place and passes the same
     * array back.
     */
    private String[] columnNames;
    private boolean ingressDirection;
    private ObjectTable table;
    private DeviceBase device;
    
    /**
     * Editors bound to threshold columns 5 and 6; setThresholdMode changes which characters they
     * accept.
     */
    StringField upperLimitField;
    StringField lowerLimitField;
    ComboBoxWidget actionStateBox;
    ComboBoxWidget trapStateBox;
    
	static Class modemQueryClass;
	
	/**
	 * Session used for the device connection, the shared read-only flag and the route source.
	 */
	private final Session context2;
	
    private FloodingControlPage(Session owner, HelpSession context, String p3, String p4)
    {
        super(context);
        
        context2 = owner;
        
        // Starts in packet-threshold mode, matching the initial column titles; the table is only
        // created by buildContent.
        thresholdMode = "threshold";
        
        columnNames = new String[]{"Interface", "Action State", "Action Status", 
                "Trap State", "Trap Status", "Rising Threshold", "Falling Threshold",
                "Packets", "Traps Sent"};

        upperLimitField = new StringField();
        lowerLimitField = new StringField();
        
        super.context = context;
        this.stormType = p3;
        portId = p4;
    }
    
    @Override
    public void buildContent()
    {
        setTitle(stormType);

        table = new ObjectTable(super.context, columnNames);
        
        int i2 = 1;
        
        if(stormType.startsWith("Uni"))
        	i2 = 2;
        else if(stormType.startsWith("Multi"))
        	i2 = 3;
                
        table.setHeaderSelection(i2);
        table.setColumnLayout("fldctlmd");
        
        actionStateBox = new ComboBoxWidget(new Object[]{"Disabled", "Filter", "Shutdown"});
        trapStateBox = new ComboBoxWidget(new Object[]{"Enabled", "Disabled"});

        // Editable columns 1, 3, 5 and 6 match the four editors bound below; only column 0 is
        // sortable.
        table.setColumnEditable(new boolean[]{false,true,false,true,false,true,true,false,false});
        table.setColumnSortable(new boolean[]{true,false,false,false,false,false,false,false,false});
        table.setCellEditor2(1, actionStateBox);
        table.setCellEditor2(3, trapStateBox);
        table.setCellEditor2(5, upperLimitField);
        table.setCellEditor2(6, lowerLimitField);
        table.addListener((LoadApplyListener)this);
        table.setPainter((EditorEventListener)this);        
        
        attachLayout(table);
    }

    void setThresholdMode(String mode)
    {
        // Input rules are reapplied on every call, even when the mode is unchanged and the early
        // return below skips the titles.
        if(mode == "utilization")
        {
            upperLimitField.setAllowedChars("0123456789.");
            upperLimitField.setAllowedPattern("0123456789");
            lowerLimitField.setAllowedChars("0123456789.");
            lowerLimitField.setAllowedPattern("0123456789");
        }
        else
        {
            upperLimitField.setAllowedChars("0123456789");
            lowerLimitField.setAllowedChars("0123456789");
        }
        
        if(mode == thresholdMode)
            return;

        thresholdMode = mode;
        
        if(thresholdMode == "utilization")
        {
            columnNames[5] = "Upper Utili %";
            columnNames[6] = "Lower Utili %";
            columnNames[7] = "Current Utili %";
        }
        else
        {
            columnNames[5] = "Rising Threshold";
            columnNames[6] = "Falling Threshold";
            columnNames[7] = "Packets";
        }
        
        // Before buildContent the table is null, so only the array changes and buildContent picks
        // up the new titles; afterwards the editable flags and editors are bound again after the
        // rename.
        if(table != null)
        {
            table.setColumnNames(columnNames);
            table.setColumnEditable(new boolean[]{false,true,false,true,false,true,true,false,false});
            table.setCellEditor2(1, actionStateBox);
            table.setCellEditor2(3, trapStateBox);
            table.setCellEditor2(5, upperLimitField);
            table.setCellEditor2(6, lowerLimitField);
        }
    }
    
    void setIngress(boolean isIngress)
    {
        ingressDirection = isIngress;
    }
    
    @Override
    public void loadData(FormComponent p1)
    	throws Exception
    {				
		// Kept in a field because applyChanges sends its commands to this same device.
		device = Session.getConnection(context2).getSelectedDevice();
		
        // The query class is loaded by name once and then cached in modemQueryClass.
        ModemQuery query = (ModemQuery)device.getComponent((modemQueryClass == null ? (modemQueryClass = loadClass("unnamed.ModemQuery")) : modemQueryClass), this);

        String[][] table2d = null;
        // table2d[k][i] is value k for interface i: k = 0 holds the interface names and 1 to 6
        // hold the remaining columns.
        table2d = query.getTable(portId);

        table.clearRows();
        
        // The reply "command not-supported" in the first cell means the combined query failed, so
        // the else branch fetches the keys and each column with separate queries.
        if(!table2d[0][0].equals("command not-supported"))
        {
            String[] portRow = table2d[0];
            String[] nValues = query.getColumnN(portId, ingressDirection);
            
            // An "Invalid input" reply marks the session read-only, after which no row receives
            // the N or P values as its first or third field.
            if(nValues[0].indexOf("Invalid input") != -1)
                Session.setReadOnly(context2, true);
            
            String[] secondColumn = table2d[1];
            String[] pValues = query.getColumnP(portId, ingressDirection);
            
            if(pValues[0].indexOf("Invalid input") != -1)
                Session.setReadOnly(context2, true);
            
            String[] thirdColumn = table2d[2];
            String[] fourthColumn = table2d[3];
            String[] fifthColumn = table2d[4];
            String[] sixthColumn = table2d[5];
            String[] seventhColumn = table2d[6];
            int total = portRow.length;
            new ArrayList(total);
            
            // table2d entries 1 to 6 fill the second field, fourth field, upper cell, lower cell,
            // fifth field and sixth field of row i2, in that order.
            for(int i2 = 0; i2 < total; i2++)
            {
                StormControlRow storm = new StormControlRow(context2, device, portRow[i2], null);
                
                if(!Session.isReadOnly(context2))
                {
                    StormControlRow.setFirstField(storm, nValues[i2]);
                    StormControlRow.setThirdField(storm, pValues[i2]);
                }
                
                StormControlRow.setSecondField(storm, table2d[1][i2]);
                StormControlRow.setFourthField(storm, table2d[2][i2]);
                StormControlRow.setUpperCell(storm, table2d[3][i2]);
                StormControlRow.setLowerCell(storm, table2d[4][i2]);
                StormControlRow.setFifthField(storm, table2d[5][i2]);
                StormControlRow.setSixthField(storm, table2d[6][i2]);
                
                table.insertRow(storm);
            }
        }
        else
        {
            String[] portRow = query.getKeys();
            int total = portRow.length;
            new ArrayList(total);
            
            // Here a read-only session stops the load before any row is added; for multicast with
            // ingress, or broadcast without it, the user is told why and the flag is cleared so
            // the next load starts writable.
            if(portRow[0].indexOf("Invalid input") != -1)
                Session.setReadOnly(context2, true);
            
        	if(Session.isReadOnly(context2))
        	{
        		if((stormType.equals("Multicast Storm") && ingressDirection) || (stormType.equals("Broadcast Storm") && !ingressDirection))
        		{
        			showMessage("The software version of the selected switch does not support some of the " +
					"CLI commands in read-only mode for this window.\n You must have read-write access to " +
					"this switch to display complete information in this window.");
        			Session.setReadOnly(context2, false);
        		}
        		return;
        	}
        	
            // The N and P queries may each set the read-only flag, which then withholds their
            // values from every row.
            String[] nValues = query.getColumnN(portId, ingressDirection);
            
            if(nValues[0].indexOf("Invalid input") != -1)
                Session.setReadOnly(context2, true);
            
            String[] vValues = query.getColumnV(portId, ingressDirection);
            String[] pValues = query.getColumnP(portId, ingressDirection);
            
            if(pValues[0].indexOf("Invalid input") != -1)
                Session.setReadOnly(context2, true);
            
            String[] iValues = query.getColumnI(portId, ingressDirection);
            String[] aValues = query.getColumnA(portId, ingressDirection);
            String[] lValues = query.getColumnL(portId, ingressDirection);
            String[] dValues = query.getColumnD(portId, ingressDirection);
            String[] bValues = query.getColumnB(portId, ingressDirection);
            
            for(int i2 = 0; i2 < total; i2++)
            {
                StormControlRow storm = new StormControlRow(context2, device, portRow[i2], null);
                
                if(!Session.isReadOnly(context2))
                {
                    StormControlRow.setFirstField(storm, nValues[i2]);
                    StormControlRow.setThirdField(storm, pValues[i2]);
                }
                
                StormControlRow.setSecondField(storm, vValues[i2]);
                StormControlRow.setFourthField(storm, iValues[i2]);
                StormControlRow.setUpperCell(storm, aValues[i2]);
                StormControlRow.setLowerCell(storm, lValues[i2]);
                StormControlRow.setFifthField(storm, dValues[i2]);
                StormControlRow.setSixthField(storm, bValues[i2]);
                
                table.insertRow(storm);
            }
        }

        // Selection is restored by matching column 0 against the route source's raw values for
        // this device.
        table.selectByValues(0, Session.getRouteSource(context2).getRawValuesFor(device));

        // The same notice for the combined-query path; the flag is cleared after the message so
        // the next load starts writable.
        if(((stormType.equals("Multicast Storm") && ingressDirection) || (stormType.equals("Broadcast Storm") && !ingressDirection)) 
        		&& Session.isReadOnly(context2))
        {
			showMessage("The software version of the selected switch does not support some of the " +
					"CLI commands in read-only mode for this window.\n You must have read-write access to " +
					"this switch to display complete information in this window.");			
			Session.setReadOnly(context2, false);
        }
    }

    @Override
    public boolean applyChanges(FormComponent p1)
    	throws Exception
    {
        ModemQuery query = (ModemQuery)device.getComponent((modemQueryClass == null ? (modemQueryClass = loadClass("unnamed.ModemQuery")) : modemQueryClass), this);        
        
        // validUtil makes the threshold command go out even when neither threshold cell was
        // edited; it is set only when the action handling below rewrote the thresholds.
        boolean validUtil = true;
        String upperUtil = null;
        String lowerUtil = null;
        String dgmCmd;

        List v1 = table.getActiveRows();
        
        // A null row list means there is nothing to apply and counts as success.
        if(v1 == null)
            return true;
        
        for(Iterator i2 = v1.iterator(); i2.hasNext();)
        {
            StormControlRow nodeX = (StormControlRow)i2.next();
            String s1 = StormControlRow.getLabel(nodeX);
            
            validUtil = false;
            
            // s2 and s3 hold the row's first field and first-alternate field, which are compared
            // below against the action names Disabled, Filter and Shutdown.
            String s3 = StormControlRow.getFirstAltField(nodeX);
            String s2 = StormControlRow.getFirstField(nodeX);
            
            dgmCmd = null;
            
            if(StormControlRow.isFirstChecked(nodeX))
            {
                // On utilization-capable devices the action is encoded in the thresholds: Disabled
                // writes 100.0 to both, while Filter or Shutdown cap an upper 100 at 99.99 and a
                // lower 100 at 99.98. For example, Filter with 100/100 is sent as 99.99/99.98, so
                // the check after the threshold command reads Filter instead of Disabled.
                // Unparseable threshold text throws NumberFormatException out of applyChanges.
                if(device.isMenuEnabled("flooding_control_utilization"))
                {
                    // Filter has no row command of its own; only when the alternate field is
                    // Shutdown is a row command with action Disabled sent first.
                    if(s2.equals("Filter"))
                    {
                        float f1 = Float.parseFloat(StormControlRow.getUpperValue(nodeX));
                        float f2 = Float.parseFloat(StormControlRow.getLowerValue(nodeX));
                        
                        if(s3.equals("Shutdown"))
                            dgmCmd = query.formatRow(portId, ingressDirection, s1, "Disabled", s3);
                        
                        if(f1 == 100)
                        {
                            validUtil = true;
                            StormControlRow.setUpperCell(nodeX, "99.99");
                            
                            if(f2 == 100)
                                StormControlRow.setLowerCell(nodeX, "99.98");
                        }
                    }
                    else if(s2.equals("Disabled"))
                    {
                        validUtil = true;
                        StormControlRow.setUpperCell(nodeX, "100.0");
                        StormControlRow.setLowerCell(nodeX, "100.0");
                        
                        if(s3.equals("Shutdown"))
                            dgmCmd = query.formatRow(portId, ingressDirection, s1, s2, s3);
                    }
                    else
                    {
                        dgmCmd = query.formatRow(portId, ingressDirection, s1, s2, s3);
                        
                        if(s2.equals("Shutdown"))
                        {
                            float f1 = Float.parseFloat(StormControlRow.getUpperValue(nodeX));
                            float f2 = Float.parseFloat(StormControlRow.getLowerValue(nodeX));
                            
                            if(f1 == 100)
                            {
                                validUtil = true;
                                StormControlRow.setUpperCell(nodeX, "99.99");
                                
                                if(f2 == 100)
                                    StormControlRow.setLowerCell(nodeX, "99.98");
                            }
                        }
                    }
                }
                else
                    dgmCmd = query.formatRow(portId, ingressDirection, s1, s2, s3);
                
                // A failed reply marks column 1, is shown to the user and ends the apply: later
                // rows are not sent, and commands already sent for earlier rows are not undone.
                if(!isSuccess(dgmCmd))
                {
                    table.applyRowStateAt(nodeX, false, 1, dgmCmd);
                    showMessage(dgmCmd);
                    return false;
                }
                else
                    table.applyRowStateAt(nodeX, true, 1, null);
            }
            
            if(StormControlRow.isThirdChecked(nodeX))
            {
                StormControlRow.getThirdAltField(nodeX);
                String s4 = StormControlRow.getFourthField(nodeX);
                
                // The fourth field is sent as true only when it reads "Enabled"; the outcome is
                // marked on column 3.
                dgmCmd = query.formatPair(portId, s1, (s4.equals("Enabled") ? true : false));
                
                if(!isSuccess(dgmCmd))
                {
                    table.applyRowStateAt(nodeX, false, 3, dgmCmd);
                    showMessage(dgmCmd);
                    return false;
                }
                else
                    table.applyRowStateAt(nodeX, true, 3, null);
            }
            
            // Thresholds are sent only when either threshold cell reports enabled or validUtil was
            // set for this row.
            if((!StormControlRow.isUpperEnabled(nodeX) && !StormControlRow.isLowerEnabled(nodeX) && !validUtil))
                continue;
    
            upperUtil = StormControlRow.getUpperValue(nodeX);
            lowerUtil = StormControlRow.getLowerValue(nodeX);
            
            dgmCmd = query.formatQuad(portId, s1, upperUtil, lowerUtil);
    
            // Outcomes are marked only on those threshold columns, 5 and 6, whose cells are
            // enabled.
            if(!isSuccess(dgmCmd))
            {
                if(StormControlRow.isUpperEnabled(nodeX))
                    table.applyRowStateAt(nodeX, false, 5, dgmCmd);
    
                if(StormControlRow.isLowerEnabled(nodeX))
                    table.applyRowStateAt(nodeX, false, 6, dgmCmd);
    
                showMessage(dgmCmd);
                return false;
            }
            else
            {
                if(StormControlRow.isUpperEnabled(nodeX))
                    table.applyRowStateAt(nodeX, true, 5, null);
    
                if(StormControlRow.isLowerEnabled(nodeX))
                    table.applyRowStateAt(nodeX, true, 6, null);
            }

            // The action shown is derived back from the sent values: both at 100 gives Disabled;
            // both below 100 gives Filter unless the action is Shutdown; mixes such as 100 and 40
            // leave it unchanged.
            if(device.isMenuEnabled("flooding_control_utilization"))
            {
                if((Float.parseFloat(upperUtil) == 100) && (Float.parseFloat(lowerUtil) == 100))
                    StormControlRow.setFirstField(nodeX, "Disabled");
                else if(!s2.equals("Shutdown") && (Float.parseFloat(upperUtil) < 100) && 
                		(Float.parseFloat(lowerUtil) < 100))
                    StormControlRow.setFirstField(nodeX, "Filter");
            }
        }

        // Reached only when every row's commands succeeded.
        table.setValidationMessage(true, null);
        
        runAsync();
        
        return true;
    }
    
    /**
     * The marker argument is unused; this constructor only makes the private one reachable from
     * the package.
     */
    FloodingControlPage(Session owner, HelpSession context, String p3, String p4, EmptyPlaceholderOne marker)
    {
        this(owner, context, p3, p4);
    }
    
    /**
     * Rethrows a missing class as the unchecked NoClassDefFoundError, so the lazy lookups need no
     * checked-exception handling.
     */
    static Class loadClass(String p1)
    {
    	try
    	{
    		return Class.forName(p1);
    	}
	    catch(ClassNotFoundException classnotfoundexception)
    	{
    		throw new NoClassDefFoundError(classnotfoundexception.getMessage());
    	}
    }
}
