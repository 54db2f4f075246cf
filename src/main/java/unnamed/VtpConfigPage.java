/*
 * Shows VTP settings for the device selected in the VlanModel table: five read-only info fields
 * and five editable settings. loadData fills the fields from the device's VtpConfig. applyChanges
 * sends each changed editable setting through its own CliDevice call and shows the reply on that
 * field. editingStarted reacts to VTP mode edits by locking or unlocking the other settings and
 * the VLAN create button, and may warn about extended VLANs. lastSelection carries the device seen
 * at the previous edit event between calls.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;

class VtpConfigPage extends PageBase 
{
	private StringField vtpVersion;
	private ComboBoxWidget v2ModeCombo;
	private StringField configRevision;
	private ComboBoxWidget vtpModeCombo;
	private StringField maxVlans;
	private ComboBoxWidget pruningModeCombo;
	private StringField existingVlanCount;
	private StringField domainName;
	private StringField lastModifiedBy;
	private StringField vtpPassword;
    
    private DeviceBase lastSelection;
    private final VlanModel host;

    private VtpConfigPage(VlanModel host, HelpSession session) 
    {
        super(session, 4);
        this.host = host;
	}
    
	public void buildContent() {
		setTitle("Configure VTP");
		setTitle2("vlanw");	

		// These info fields are both disabled and non-editable; loadData fills them and
		// applyChanges never sends them.
		vtpVersion = new StringField("VTP Version:", 3);
		vtpVersion.setEnabled(false);
		vtpVersion.setEditable2(false);

		configRevision = new StringField("Configuration Revision:", 3);
		configRevision.setEnabled(false);
		configRevision.setEditable2(false);

		maxVlans = new StringField("Maximum VLANs Supported Locally:", 3);
		maxVlans.setEnabled(false);
		maxVlans.setEditable2(false);

		existingVlanCount = new StringField("Number of Existing VLANs:", 3);
		existingVlanCount.setEnabled(false);
		existingVlanCount.setEditable2(false);		

		lastModifiedBy = new StringField("Configuration Last Modified By:", 20);
		lastModifiedBy.setEnabled(false);
		lastModifiedBy.setEditable2(false);

		v2ModeCombo = new ComboBoxWidget("VTP V2 Mode:", new String[] { "Enabled", "Disabled" });
		vtpModeCombo = new ComboBoxWidget("VTP Mode Control:", new String[] { "Server", "Client", "Transparent" });
		
		// Index 2 of Server, Client, Transparent preselects "Transparent" until loadData sets the
		// device's mode.
		vtpModeCombo.setSelectedIndex((byte)2);
		pruningModeCombo = new ComboBoxWidget("VTP Pruning Mode:", new String[] { "Enabled", "Disabled" });
		domainName = new StringField("Domain Name:", 10);
		vtpPassword = new StringField("VTP Password:", 10);
		
		addWidget(vtpVersion);
		addWidget(v2ModeCombo);
		addWidget(configRevision);
		addWidget(vtpModeCombo);
		addWidget(maxVlans);
		addWidget(pruningModeCombo);
		addWidget(existingVlanCount);
		addWidget(domainName);
		addWidget(lastModifiedBy);
		addWidget(vtpPassword);
		
		addChangeListener((LoadApplyListener) this);	
		vtpModeCombo.addEditorListener((EditorEventListener) this);	
	}
	
    protected void onDispose() 
    {
        v2ModeCombo.accept("vln18");
        vtpModeCombo.accept("vln19");
        pruningModeCombo.accept("vln20");
        domainName.accept("vln21");
        vtpPassword.accept("vln22");
    }

    
    public boolean isV2ModeEnabled()
    {
    	return v2ModeCombo.getCurrentValue().equals("Enabled");    	
    }

    public String getVtpMode()
    {
    	return (String)vtpModeCombo.getCurrentValue();
    }
    
	public void loadData(FormComponent form) throws ValueFormatException {
		
        DeviceBase customDevice = VlanModel.getVlanTable(host).getSelectedDevice();
        CliDevice cliDevice = customDevice.getCliDevice();
        String deviceName = customDevice.getDeviceName();
		VtpConfig vtpConfig =  cliDevice.getVtpConfig(deviceName);
						
		vtpVersion.setValue(vtpConfig.vtpVersion);
		configRevision.setValue(vtpConfig.configRevision);
		maxVlans.setValue(vtpConfig.maxVlans);
		existingVlanCount.setValue(vtpConfig.existingVlans);
		lastModifiedBy.setValue(vtpConfig.lastModifiedBy);
		// The combos take the device values as their initial values, which editingStarted restores
		// when Client mode is chosen.
		v2ModeCombo.setInitialValue(vtpConfig.v2Mode);
		vtpModeCombo.setInitialValue(vtpConfig.operatingMode);
		pruningModeCombo.setInitialValue(vtpConfig.pruningMode);
		domainName.setValue(vtpConfig.domainName);	
	}

	public boolean applyChanges(FormComponent form) throws ValueFormatException {
		
	    DeviceBase customDevice = VlanModel.getVlanTable(host).getSelectedDevice();
		CliDevice cliDevice = customDevice.getCliDevice();
		String deviceName = customDevice.getDeviceName();
		
		boolean result = true;
		
		if(vtpModeCombo.isDirty())
		{
			//on a 4K_Vlan device, leaving transparent mode clears the current VLAN selection
			if (customDevice.isMenuEnabled("4K_Vlan"))
				if (!vtpModeCombo.getSelectedValue().equals("Transparent"))
				{
					VlanModel.getVtpDetailPanel(host).resetSort();
				}
			
			// Only a reply containing "mode cannot be" counts as failure. A null or any other
			// reply counts as success and is still shown through setError.
			String ret =  cliDevice.getVtpField(deviceName, (String)vtpModeCombo.getCurrentValue());
			boolean success = true;
			if (ret != null && ret.indexOf("mode cannot be")!=-1)
				success = false;
			vtpModeCombo.setError(success,ret);
			result&=success;
		}
		if(v2ModeCombo.isDirty())
		{
			String ret = cliDevice.setVtpV2Mode(deviceName, (String)v2ModeCombo.getCurrentValue());
			boolean success = true;
			// A null reply, or one containing "failed" in any letter case, fails the V2 change and
			// is printed to standard output.
			if (ret == null || StringUtils.indexOfIgnoreCase(ret, "failed")>=0)
			{
				success =false;
				System.out.println(ret);
			}
			v2ModeCombo.setError(success,ret);
			result&=success;
		}
		if(pruningModeCombo.isDirty())
		{
			String ret = cliDevice.setVtpPruning(deviceName, (String)pruningModeCombo.getCurrentValue());
			// Pruning, domain and password changes always count as success; their reply text is
			// only passed to setError.
			boolean success = true;
			pruningModeCombo.setError(success,ret);
			result&=success;
		}
		if(domainName.isDirty())
		{
			String ret = cliDevice.getVtpDomain(deviceName, domainName.getTempValue());
			boolean success = true;
			domainName.setError(success,ret);
			result&=success;
		}
		if(vtpPassword.isDirty())
		{
			String ret = cliDevice.setVtpPassword(deviceName, vtpPassword.getTempValue());
			boolean success = true;
			vtpPassword.setError(success,ret);
			result&=success;
		}		
			
		// The result can be false only when the VTP mode or V2 mode change failed.
		return result;
	}

	public void editingStarted(FormComponent form) {

		if(form == vtpModeCombo)
		{
			// Client mode reverts the domain, password, V2 and pruning fields to their loaded
			// values, locks them and disables VLAN creation.
			if(vtpModeCombo.getSelectedValue().equals("Client"))
			{
				domainName.setText(domainName.getValue2());
				domainName.setEditable2(false);
				vtpPassword.setText(vtpPassword.getValue2());
				vtpPassword.setEditable2(false);
				v2ModeCombo.setSelectedValue(v2ModeCombo.getInitialValue());
				v2ModeCombo.setEditable2(false);
				pruningModeCombo.setSelectedValue(pruningModeCombo.getInitialValue());
				pruningModeCombo.setEditable2(false);

				LabeledButton vtpCreateBtn = VlanDialog.getCreateButton(VlanModel.getVtpDetailPanel(host));
				vtpCreateBtn.setEnabled(false);
			}
			else if (vtpModeCombo.getSelectedValue().equals("Transparent"))
			{
				domainName.setEditable2(true);
				vtpPassword.setEditable2(true);
				v2ModeCombo.setEditable2(true);
				// Transparent mode unlocks everything except pruning, which stays locked.
				pruningModeCombo.setEditable2(false);

				LabeledButton vtpCreateBtn = VlanDialog.getCreateButton(VlanModel.getVtpDetailPanel(host));
				vtpCreateBtn.setEnabled(true);
			}
			else
			{
				domainName.setEditable2(true);
				vtpPassword.setEditable2(true);				
				v2ModeCombo.setEditable2(true);
				pruningModeCombo.setEditable2(true);
				
				LabeledButton vtpCreateBtn = VlanDialog.getCreateButton(VlanModel.getVtpDetailPanel(host));
				vtpCreateBtn.setEnabled(true);
			}
			
			// The extended-VLAN check runs only when the new mode is not Transparent and the same
			// device was selected at the previous edit event. The first event after changing
			// devices skips it.
			if(!vtpModeCombo.getSelectedValue().equals("Transparent") && 
					lastSelection != null && lastSelection.equals(VlanModel.getVlanTable(host).getSelectedDevice()))
			{
				List names = VlanModel.getVtpDetailPanel(host).getSelectedVlanNames();
				Iterator i = names.iterator();
				int vlanNum = -1;
				
				while(i.hasNext())
				{
					String name = (String)i.next();
					if(name.length() < 4)	//fewer than four digits: not an extended VLAN
						continue;
					
					// Names that do not parse become -1 and raise no warning. So "1006" warns,
					// while "1005" and "abcd" do not.
					try {vlanNum = Integer.parseInt(name);} catch(Exception e) {vlanNum = -1;}
					
					if(vlanNum > 1005)
					{
						//extended vlans exist
						vtpModeCombo.setWarning(true, "Extended VLANs exist.");
					}				
				}
			}
		}

		// The device is recorded after the check, so the next edit event compares against this
		// one.
		lastSelection = VlanModel.getVlanTable(host).getSelectedDevice();
	}
	
	

    /**
     * The marker argument is ignored; this constructor only delegates to the private one.
     */
    VtpConfigPage(VlanModel host, HelpSession session, EmptyPlaceholderOne marker)
    {
        this(host, session);
    }
}
