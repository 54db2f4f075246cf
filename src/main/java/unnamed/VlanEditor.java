/*
 * Form page for creating or modifying one VLAN. The constructor records the MTU range, mode, token
 * ring bridge support and the highest allowed VLAN id. buildContent creates every widget, sets the
 * title and id listeners for the mode, and registers this page as listener, so it must run before
 * editRow or editingStarted, which dereference the fields. editRow checks a single edited field
 * against its numeric range and, for name and SAID, against the rows already held by therm,
 * marking failures with setWarning. editingStarted shows only the fields that fit the selected
 * media type, and the static getters hand the widgets and settings to other classes in the
 * package.
 */
package unnamed;

import java.util.Iterator;

public class VlanEditor extends PageBase
{
    //The add Vlan window has a title of --Create VLAN
    //The title of a modify VLAN panel can be --Modify VLAN
    private StringField vlanIdField, vlanNameField, saidField;

    /**
     * Table of existing VLANs; each item is cast to SixteenFieldRow, where column0 is compared
     * with the VLAN id, column1 with the name, column3 read as the media type and column4 compared
     * with the SAID.
     */
    private DataTablePanel therm;
    /**
     * Set once in the constructor; buildContent uses it to pick the title, whether id and media
     * type stay editable, and which listener watches the id field.
     */
    private boolean modifyMode;

    private ComboBoxWidget mediaTypeField, statusField, stpTypeField, bridgeModeField, backupCrfField;
    private StringField mtuField, translationalBridge1Field, translationalBridge2Field, ringNumberField,
    	parentVlanField, bridgeNumberField,areMaxHopsField, steMaxHopsField;
    /**
     * Supplies the inclusive low and high bounds for the MTU check in editRow, and its toString
     * text for the MTU label and warning.
     */
    private Range mtuLimits;
    /**
     * Changes the lower bound of the ring, parent and bridge number checks, and which Token
     * Ring/TRCRF fields editingStarted shows.
     */
    private boolean tokenRingBridge;
    /**
     * 1001 unless the constructor raises it to 4094; here it only feeds the VLAN id label, and
     * getMaxVlanId exposes it.
     */
    private int maxVlanId;
    private boolean transparent;

    private DeviceBase commonSwitch_;

    /**
     * Static, so showWaitCursor and showDefaultCursor swap the logger shared by every VlanEditor,
     * between the ones obtained for 1 and 2.
     */
    private static CmsLogger logLevel = CmsLogger.getLogger(1);
	public void showWaitCursor()	{   logLevel = CmsLogger.getLogger(1);	}
	public void showDefaultCursor()	{   logLevel = CmsLogger.getLogger(2);    }

	/**
	 * configType and c must be non-null, since equalsIgnoreCase and isMenuEnabled are called on
	 * them; configType matches "transparent" in any letter case, e.g. "TRANSPARENT".
	 */
	public VlanEditor(HelpSession helpSession, Range mtuLimits,
		    boolean modifyMode, DataTablePanel therm, boolean tokenRingBridge,
            DeviceBase c, String configType)
    {
		super(helpSession, 2);

        this.mtuLimits = mtuLimits;
        this.modifyMode = modifyMode;
        this.therm = therm;
        this.tokenRingBridge = tokenRingBridge;
        this.commonSwitch_ = c;
        maxVlanId = 1001;
        transparent =  configType.equalsIgnoreCase("transparent");

    	// Both conditions are needed: a transparent config without the 4K_Vlan menu, or the menu
    	// without a transparent config, keeps the limit at 1001.
    	if (commonSwitch_.isMenuEnabled("4K_Vlan") && transparent)
		{
    		maxVlanId = 4094;
		}
    }

    public void buildContent()
    {
        StringBuffer vlanidLabel = new StringBuffer();
        // With the default limit this gives "VLAN ID:[2 - 1001]", and "VLAN ID:[2 - 4094]" when
        // the larger range is on.
        vlanidLabel.append("VLAN ID:[2 - ").append(maxVlanId).append("]");
        
        vlanIdField = new StringField(vlanidLabel.toString(), 10);
        vlanIdField.setAllowedChars("0123456789-");
        vlanIdField.setAllowedPattern("123456789");
        vlanNameField = new StringField("VLAN Name:",10);
        // Space, comma and percent are refused in names.
        vlanNameField.setDisallowedChars(" ,%");
        mediaTypeField = new ComboBoxWidget("VLAN Media Type:", 
            new String[] {"Ethernet", "FDDI", "Token Ring/TRCRF", "FDDI-Net", "Token-Ring-Net/TRBRF"});
        //value within range: [1, 4294967294]
        saidField = new StringField("802.10 SAID: [1 - 4294967294]",10);
        // The label text comes from mtuLimits.toString, which the MTU warning in editRow reuses so
        // both show the same range.
        mtuField = new StringField("MTU Size: " + mtuLimits.toString(), 10);
        translationalBridge1Field = new StringField("Translational Bridge 1: [0 - 1005]",10);
        translationalBridge2Field = new StringField("Translational Bridge 2: [0 - 1005]",10);
        statusField = new ComboBoxWidget("VLAN Status:", new String[] {"Active", "Suspended"});        
        ringNumberField = new StringField("Ring Number:",10);
        parentVlanField = new StringField("Parent VLAN:",10);
        bridgeNumberField = new StringField("Bridge Number:",10);
        stpTypeField = new ComboBoxWidget("STP Type:", new String[] {"IEEE", "IBM", "AUTO"});
        bridgeModeField = new ComboBoxWidget("Bridge Mode:", new String[] {"SRB", "SRT"});
        //Range is 0 - 13
        areMaxHopsField = new StringField("ARE Max hops:",10);
        //Range is 0 - 13
        steMaxHopsField = new StringField("STE Max hops:",10);
        backupCrfField = new ComboBoxWidget("Backup CRF:", new String[] {"Off", "On"});
        
        addWidget(vlanIdField);
        addWidget(vlanNameField);
        addWidget(mediaTypeField);
        addWidget(saidField);
        addWidget(mtuField);
        addWidget(translationalBridge1Field);
        addWidget(translationalBridge2Field);        
        addWidget(statusField);
        addWidget(ringNumberField);
        addWidget(parentVlanField);
        addWidget(bridgeNumberField);
        addWidget(stpTypeField);
        addWidget(bridgeModeField);
        addWidget(areMaxHopsField);
        addWidget(steMaxHopsField);
        addWidget(backupCrfField);

        // In modify mode the id and media type are locked and a RedundancyRowUpdater only watches
        // id changes; in create mode one VlanIdEditHandler is registered as change, editor and row
        // listener, and the page is flagged.
        if (modifyMode)
        {
            setTitle("Modify VLAN");
            setTitle2("vlanmod");
            setTitleOverride("vlannew");
            vlanIdField.setEditable2(false);
            mediaTypeField.setEditable2(false);
            vlanIdField.addChangeListener(new RedundancyRowUpdater(this, null));
            
        }
        else 
        {
            setTitle("Create VLAN"); // add a new Vlan
            setTitle2("vlannew");
            
            VlanIdEditHandler h = new VlanIdEditHandler(this, null);
            vlanIdField.addChangeListener(h);
            vlanIdField.addEditorListener(h);
            // The cast picks the addListener overload taking a RowEditor, so the handler is
            // registered through that role as well.
            vlanIdField.addListener((RowEditor) h);
            setFlagged(true);
        }

        // The media type combo reports to this page as an editor listener, the text fields as
        // plain listeners; editRow and editingStarted below compare their source with these fields
        // to choose a branch.
        mediaTypeField.addEditorListener(this);
        vlanNameField.addListener(this);
        saidField.addListener(this);
        mtuField.addListener(this);
        translationalBridge1Field.addListener(this);
        translationalBridge2Field.addListener(this);
        ringNumberField.addListener(this);
    	parentVlanField.addListener(this);
    	bridgeNumberField.addListener(this);
    	areMaxHopsField.addListener(this);
    	steMaxHopsField.addListener(this);
    	// the fields of the starting media type show
    	editingStarted(mediaTypeField);
   }
   
protected void onDispose()
{
	vlanIdField.setId("vln7");
	vlanNameField.setId("vln8");
	mediaTypeField.setId("vln9");
	saidField.setId("vln10");
	mtuField.setId("vln11");
	translationalBridge1Field.setId("vln12");
	translationalBridge2Field.setId("vln12");
	statusField.setId("vln13");
	ringNumberField.setId("vln14");
	parentVlanField.setId("vln15");
	bridgeNumberField.setId("vln16");
	stpTypeField.setId("vln17");
	bridgeModeField.setId("vln17a");
	areMaxHopsField.setId("vln17b");
	steMaxHopsField.setId("vln17c");
	backupCrfField.setId("vln17d");
}
    
    
    /**
     * Exactly one branch runs per call, chosen by which field reported the edit. Warnings are only
     * set here, never cleared, and a source matching no branch, such as statusField, is ignored.
     */
    public void editRow(FormComponent source) {
    	if (source.equals(vlanNameField))
    	{
    		//vlanNameField must not be empty and no duplication
    		String vlanName = vlanNameField.getTempValue();

            // An empty name warns and returns before the duplicate scan.
            if (vlanName.equals("")) {
                vlanNameField.setWarning(true, "Please specify a VLAN Name.");
                return;
            }
            
            // Rows whose id equals the id being edited are skipped, so a modified VLAN never
            // clashes with its own row. E.g. editing VLAN 10 named "eng": row 10 "eng" is skipped,
            // row 20 "eng" warns and the loop stops at that first match.
            Iterator itr = therm.getItemList().iterator();
            while (itr.hasNext()) 
            {
                SixteenFieldRow vRow = (SixteenFieldRow) itr.next();
                if (vRow.getColumn0().equals(vlanIdField.getTempValue()))
                {
                	continue; // Skip if this is the "index" field.
                }
                
                if (vlanName.equals(vRow.getColumn1())) 
                {
                    vlanNameField.setWarning(true, "Duplicated VLAN name! Please specify another one");
                    break;
                }
            }
        }
    	else if (source.equals(saidField))
    	{
            String vlanSaid = saidField.getTempValue();
            
            try
            {
                // parseLong is needed because the upper bound 4294967294 exceeds the int maximum
                // of 2147483647. Out of range values are thrown as NumberFormatException, so one
                // catch covers both bad text and bad range, e.g. "0" and "4294967295" both warn.
                long said = Long.parseLong(vlanSaid);
                if (said < 1 || said > 4294967294L)
                	throw new NumberFormatException("Bad range");
            }
            catch (NumberFormatException e)
            {
                saidField.setWarning(true, "Please specify a 802.10 SAID between 1 - 4294967294.");
                // An invalid SAID returns at once, so the duplicate scan below only sees values in
                // range.
                return;
            }
    		// Same scan as for names, but against column4; the VLAN's own row is skipped the same
    		// way.
    		Iterator itr = therm.getItemList().iterator();
            while (itr.hasNext()) 
            {
                SixteenFieldRow vRow = (SixteenFieldRow) itr.next();
                if (vRow.getColumn0().equals(vlanIdField.getTempValue()))
                {
                	continue; // Skip if this is the "index" field.
                }
                if (vlanSaid.equals(vRow.getColumn4())) 
                {
                    saidField.setWarning(true, "Duplicated VLAN SAID! Please specify another one");
                    break;
                }
            }
        }
    	else if (source.equals(mtuField))
    	{
            try
            {
                // Both MTU bounds are inclusive; a value equal to getLow or getHigh passes.
                int vlanMtuSize = Integer.parseInt(mtuField.getTempValue());
                if (vlanMtuSize < mtuLimits.getLow() || vlanMtuSize > mtuLimits.getHigh())
                	throw new NumberFormatException("Bad range");
            }
            catch (NumberFormatException e)
            {
                mtuField.setWarning(true, "Please specify a MTU size between "+mtuLimits.toString());
            }
        }
    	else if (source.equals(translationalBridge1Field))
    	{
        	try
            {
                // Bridge 1 is only range checked here; the cross checks against other VLANs run
                // from the bridge 2 branch.
                int token = Integer.parseInt(translationalBridge1Field.getTempValue());
                //don't validate vlan here; we will do that when second vlan data is entered
                if (token < 0 || token > 1005)
                	throw new NumberFormatException("Bad range");
            }
            catch (NumberFormatException e)
            {
                translationalBridge1Field.setWarning(true, "Please specify Translationak Bridge value between 0 - 1005.");
            }
    	}
    	else if (source.equals(translationalBridge2Field))
    	{
        	try
            {
                int token = Integer.parseInt(translationalBridge2Field.getTempValue());
                if (token < 0 || token > 1005)
                	throw new NumberFormatException("Bad range");
            }
            catch (NumberFormatException e)
            {
                translationalBridge2Field.setWarning(true, "Please specify Translationak Bridge value between 0 - 1005.");
            }
            // The cross check needs the id and both bridge values present; it runs after the range
            // check above whether or not that check warned, using the selected media type.
            if (!(vlanIdField.isEmpty() || 
            		translationalBridge1Field.isEmpty() || 
            		translationalBridge2Field.isEmpty())) {
            	validateTranslationBridges( vlanIdField.getTempValue(), 
            		(String)mediaTypeField.getSelectedValue(), 
            		translationalBridge1Field,
            		translationalBridge2Field);
            }
    	}
    	else if (source.equals(ringNumberField))
    	{
    		// An empty ring number is accepted with no warning; only entered text is checked.
    		if (!ringNumberField.getTempValue().equals("")) 
    		{
            //token ring supports ring from 1 - 4095, fddi 0-4095
    		if ( ((String)mediaTypeField.getCurrentValue()).equals("Token Ring/TRCRF") && 
    			(!tokenRingBridge))
    		{
    			try
            	{
                    int token = Integer.parseInt(ringNumberField.getTempValue());
                    if (token < 1 || token > 4095)
                    	throw new NumberFormatException("Bad range");
                }
                catch (NumberFormatException e)
                {
                    ringNumberField.setWarning(true, "Please specify a Ring Number between 1 - 4095.");
                }
            }
    		else 
    		{
            	try
            	{
                    int token = Integer.parseInt(ringNumberField.getTempValue());
                    if (token < 0 || token > 4095)
                    	throw new NumberFormatException("Bad range");
                }
                catch (NumberFormatException e)
                {
                    ringNumberField.setWarning(true, "Please specify a Ring Number between 0 - 4095.");
                }
            }
        }
    	}
    	else if (source.equals(parentVlanField)) 
    	{
    		if (!parentVlanField.getTempValue().equals(""))
    		{
            //token ring supports parent from 1 - 1005, fddi 0-1005
    		if ( ((String)mediaTypeField.getCurrentValue()).equals("Token Ring/TRCRF") && 
    			(tokenRingBridge)) 
    		{
            	try
            	{
                    int token = Integer.parseInt(parentVlanField.getTempValue());
                    if (token < 1 || token > 1005)
                    	throw new NumberFormatException("Bad range");
                }
                catch (NumberFormatException e)
                {
                    parentVlanField.setWarning(true, "Please specify a Parent VLAN between 1 - 1005.");
                }
    		}
    		else
    		{
            	try
            	{
                    int token = Integer.parseInt(parentVlanField.getTempValue());
                    if (token < 0 || token > 1005)
                    	throw new NumberFormatException("Bad range");
                }
                catch (NumberFormatException e)
                {
                    parentVlanField.setWarning(true, "Please specify a Parent VLAN between 0 - 1005.");
                }

    		}
    	}
    	}
    	else if (source.equals(areMaxHopsField)) {
        	// The hop fields have no empty check, so an empty value fails parseInt and gets the
        	// range warning.
        	try
        	{
                //ARE Max hops: [0 - 13]
                int num = Integer.parseInt(areMaxHopsField.getTempValue());
                if (num < 0 || num > 13)
                	throw new NumberFormatException("Bad range");
            }
            catch (NumberFormatException e)
            {
                areMaxHopsField.setWarning(true, "Please enter the ARE Max hops in the range of 0 - 13.");
            }            
    	}
    	else if (source.equals(steMaxHopsField)) {
        	try
        	{
                //STE Max hops: [0 - 13]
                int num = Integer.parseInt(steMaxHopsField.getTempValue());
                if (num < 0 || num > 13)
                	throw new NumberFormatException("Bad range");
            }
            catch (NumberFormatException e)
            {
                steMaxHopsField.setWarning(true, "Please enter the STE Max hops in the range of 0 - 13.");
            }            
    	}
    	else if (source.equals(bridgeNumberField))
    	{
    		// Empty passes; Token-Ring-Net/TRBRF with bridge support needs 1 to 15, anything else
    		// 0 to 15, so "0" warns only in the first case.
    		if (!bridgeNumberField.getTempValue().equals(""))
    		{

            //token ring supports brdge from 1 - 15, fddi 0-15
    		if ( ((String)mediaTypeField.getCurrentValue()).equals("Token-Ring-Net/TRBRF") && 
    			(tokenRingBridge)) 
    		{
            	try
            	{
                    int token = Integer.parseInt(bridgeNumberField.getTempValue());
                    if (token < 1 || token > 15)
                    	throw new NumberFormatException("Bad range");
                }
                catch (NumberFormatException e)
                {
                    bridgeNumberField.setWarning(true, "Please specify a Bridge Number between 1 - 15.");
                }
    		}
    		else
    		{
            	try
            	{
                    int token = Integer.parseInt(bridgeNumberField.getTempValue());
                    if (token < 0 || token > 15)
                    	throw new NumberFormatException("Bad range");
                }
                catch (NumberFormatException e)
                {
                    bridgeNumberField.setWarning(true, "Please specify a Bridge Number between 0 - 15.");
                }

    		}
    		}
    	}
    }

    /**
     * Called for the initial media type at the end of buildContent and again on later media type
     * edits. Name, SAID, MTU, status and the translational bridge fields are never touched here,
     * so they stay shown for every type; a value matching none of the five names leaves visibility
     * as it was.
     */
    public void editingStarted(FormComponent c) {
        if (c.equals(mediaTypeField))
        {
        	String newValue = (String)mediaTypeField.getSelectedValue();
        	// Ethernet hides every media-specific field.
        	if (newValue.equals("Ethernet")) 
        	{
        		ringNumberField.setVisible(false);
        		parentVlanField.setVisible(false);
    			bridgeNumberField.setVisible(false);
        		stpTypeField.setVisibleAsync(false);
        		bridgeModeField.setVisibleAsync(false);
        		areMaxHopsField.setVisible(false);
        		steMaxHopsField.setVisible(false);
        		backupCrfField.setVisibleAsync(false);
        	}
        	else if (newValue.equals("FDDI")) 
        	{
        		ringNumberField.setVisible(true);
        		parentVlanField.setVisible(true);
    			bridgeNumberField.setVisible(false);
        		stpTypeField.setVisibleAsync(false);
        		bridgeModeField.setVisibleAsync(false);
        		areMaxHopsField.setVisible(false);
        		steMaxHopsField.setVisible(false);
	    		backupCrfField.setVisibleAsync(false);
        	}
        	else if (newValue.equals("Token Ring/TRCRF"))
        	{
        		ringNumberField.setVisible(true);
        		parentVlanField.setVisible(true);
    			bridgeNumberField.setVisible(false);
        		stpTypeField.setVisibleAsync(false);
        		if (tokenRingBridge) 
        		{
	        		bridgeModeField.setVisibleAsync(true);
        			areMaxHopsField.setVisible(true);
	        		steMaxHopsField.setVisible(true);
	        		backupCrfField.setVisibleAsync(true);
        		}
        		else 
        		{
	        		bridgeModeField.setVisibleAsync(false);
        			areMaxHopsField.setVisible(false);
	        		steMaxHopsField.setVisible(false);
	        		backupCrfField.setVisibleAsync(false);
        		}
        	}	
        	else if (newValue.equals("FDDI-Net")) 
        	{
        		ringNumberField.setVisible(false);
        		parentVlanField.setVisible(false);
    			bridgeNumberField.setVisible(true);
        		stpTypeField.setVisibleAsync(true);
        		bridgeModeField.setVisibleAsync(false);
        		areMaxHopsField.setVisible(false);
        		steMaxHopsField.setVisible(false);
        		backupCrfField.setVisibleAsync(false);
        	}	
        	else if (newValue.equals("Token-Ring-Net/TRBRF"))
        	{
        		ringNumberField.setVisible(false);
        		parentVlanField.setVisible(false);
        		bridgeNumberField.setVisible(true);
	    		stpTypeField.setVisibleAsync(true);
	    		bridgeModeField.setVisibleAsync(false);
        		areMaxHopsField.setVisible(false);
        		steMaxHopsField.setVisible(false);
	    		backupCrfField.setVisibleAsync(false);
        	}	

 
            	    
       }
      
    }
    
    /**
     * Runs only from the bridge 2 branch of editRow. If the id or either bridge value is not a
     * whole number, it returns without any warning.
     */
    void validateTranslationBridges(String vlan, String type, StringField bridge1Field, StringField bridge2Field) {

		int currentVlan = 0, bridge1 = 0, bridge2 = 0, count1 = 0, count2 = 0;
		String bridge1Data = bridge1Field.getTempValue();
		String bridge2Data = bridge2Field.getTempValue();
		try
        {
            currentVlan = Integer.parseInt(vlan);
            bridge1 = Integer.parseInt(bridge1Data);
            bridge2 = Integer.parseInt(bridge2Data);
        }
        catch (NumberFormatException e)
        {
            //do nothing.
        	return;
        }
        //if either bridge has data, check type; 
        // they can't match either other or current vlan type
        if (bridge1 > 0 || bridge2 > 0)
        {
        	//neither bridge may be the same
        	if (bridge1 > 0 && bridge2 > 0 && bridge1 == bridge2)
        	{	
				 String msg = "Translation bridge vlans can not be same.";
				 bridge1Field.setWarning(true, msg);
        	}
        	//look up media type for these vlans (if necessary)
        	Iterator itr = therm.getItemList().iterator();
        	String found1 = null, found2 = null;
        	// count1 and count2 flag whether each bridge VLAN was found, and found1 and found2
        	// keep its media type from column3. The scan stops once both are found or the rows run
        	// out.
        	while ((count1 == 0 || count2 == 0) && itr.hasNext())
        	{
            	SixteenFieldRow vRow = (SixteenFieldRow) itr.next();
            	if (vRow.getColumn0().equals(bridge1Data)) 
            	{
            		count1 = 1;
            		found1 = vRow.getColumn3();
            		
            	}
            	if (vRow.getColumn0().equals(bridge2Data)) 
            	{
            		count2 = 1;
            		found2 = vRow.getColumn3();
            	}
        	}
        	// For each nonzero bridge, an id not in the table warns that it does not exist; an
        	// existing VLAN of the same media type as the one being edited also warns. E.g.
        	// editing an Ethernet VLAN with bridge 1 set to 100, where row 100 is Ethernet, warns
        	// on bridge 1.
        	if (bridge1 > 0)
        	{
        		if (count1 == 0)
    	        	bridge1Field.setWarning(true, "Vlan " + bridge1Data + " does not exist.");
        		else if (found1.equals(type))
	                bridge1Field.setWarning(true, "Vlan media type can not be same.");
        	}
        	if (bridge2 > 0)
        	{
        		if (count2 == 0)
    	        	bridge2Field.setWarning(true, "Vlan " + bridge2Data + " does not exist.");
        		else if (found2.equals(type))
	                bridge2Field.setWarning(true, "Vlan media type can not be same.");
        	}
        }        		
	}    

    /**
     * These static getters return the editor's own widget objects, not copies, so other classes in
     * the package can read or change the live form through an owner reference.
     */
    static StringField getAreMaxHopsField(VlanEditor owner)
    {
        return owner.areMaxHopsField;
    }

    static ComboBoxWidget getBackupCrfField(VlanEditor owner)
    {
        return owner.backupCrfField;
    }

    static ComboBoxWidget getBridgeModeField(VlanEditor owner)
    {
        return owner.bridgeModeField;
    }

    static StringField getBridgeNumberField(VlanEditor owner)
    {
        return owner.bridgeNumberField;
    }

    /**
     * Returns the limit set in the constructor, 1001 or 4094.
     */
    static int getMaxVlanId(VlanEditor owner)
    {
        return owner.maxVlanId;
    }

    static ComboBoxWidget getMediaTypeField(VlanEditor owner)
    {
        return owner.mediaTypeField;
    }

    static StringField getMtuField(VlanEditor owner)
    {
        return owner.mtuField;
    }

    static StringField getParentVlanField(VlanEditor owner)
    {
        return owner.parentVlanField;
    }

    static StringField getRingNumberField(VlanEditor owner)
    {
        return owner.ringNumberField;
    }

    static StringField getSaidField(VlanEditor owner)
    {
        return owner.saidField;
    }

    static ComboBoxWidget getStatusField(VlanEditor owner)
    {
        return owner.statusField;
    }

    static StringField getSteMaxHopsField(VlanEditor owner)
    {
        return owner.steMaxHopsField;
    }

    static ComboBoxWidget getStpTypeField(VlanEditor owner)
    {
        return owner.stpTypeField;
    }

    static StringField getTranslationalBridge1Field(VlanEditor owner)
    {
        return owner.translationalBridge1Field;
    }

    static StringField getTranslationalBridge2Field(VlanEditor owner)
    {
        return owner.translationalBridge2Field;
    }

    static StringField getVlanIdField(VlanEditor owner)
    {
        return owner.vlanIdField;
    }

    static StringField getVlanNameField(VlanEditor owner)
    {
        return owner.vlanNameField;
    }

    /**
     * Returns the same table editRow scans for duplicate names and SAIDs.
     */
    static DataTablePanel getVlans(VlanEditor owner)
    {
        return owner.therm;
    }

    static boolean isTokenRingBridge(VlanEditor owner)
    {
        return owner.tokenRingBridge;
    }

    /**
     * True when the configuration type passed to the constructor was "transparent" in any letter
     * case.
     */
    static boolean isTransparent(VlanEditor owner)
    {
        return owner.transparent;
    }
}
