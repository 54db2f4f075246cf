/*
 * Builds and validates a form for creating or editing a QoS class map that matches on DSCP values,
 * IP Precedence values, an ACL, or VLANs together with another class map. buildContent creates the
 * rows from device capabilities, loadData fills them from the ACL service, the device's VLAN limit
 * and the edited ClassMatch, and editingStarted switches which match row is editable when the
 * match type changes. editRow checks each edited row and sets warnings. buildClassMap turns the
 * rows into a new ClassMatch, using the same match-type codes 1 to 4 that loadData reads. A null
 * classMap means a new map is being created.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

/**
 * ClassMapEditor is a PageBase that allows for the 
 * creation or editing of a "class-map" structure
 */
public class ClassMapEditor extends PageBase {
	
	/**
	 * Map being edited; null while creating a new one, which changes name checks, editability and
	 * the defaults used in buildClassMap.
	 */
	protected ClassMatch classMap;
	protected DeviceBase capabilities;
	
	/**
	 * All known class maps, used for the duplicate-name check and as the source of otherClassMaps.
	 */
	protected List classMaps;
	protected List acls;
	/**
	 * Always an empty list, given to aclField while ACL is not the selected match type so the
	 * combo shows nothing.
	 */
	protected List allAcls;
	/**
	 * classMaps without the map being edited, offered as the companion class for a VLAN match.
	 */
	protected List otherClassMaps;
	/**
	 * Empty list shown in classMapField whenever VLAN is not the selected match type.
	 */
	protected List classMapOptions;
	
	protected StringField nameField;
	protected StringField descriptionField;
	protected ComboBoxWidget matchTypeField;	// determines type of match equate
	
	protected LongArrayField dscpField;		// use this if IP DSCP selected
	protected LongArrayField precedenceField;	// use this if IP Precedence selected
	protected ComboBoxWidget aclField;			// use this if ACL selected
	protected StringField vlanField;
	protected ComboBoxWidget classMapField;
	
	private String vlanMax = "1001";
	/**
	 * Counts tokens after ranges are split, so a range such as 20-30 counts as two, not eleven.
	 */
	private final int MAX_VLANS = 40;
	
	/** Logger */
	private static CmsLogger logger = CmsLogger.getLogger(1);
	
	/**
	 * Cached Class for the ACL service, filled lazily on the first getAvailableAcls call and
	 * shared by all instances.
	 */
	static Class aclManagerClass;

	/**
	 * Replaces the static logger, so the change is seen by every instance, not just this one.
	 */
	public void showWaitCursor() {
		logger = CmsLogger.getLogger(1);
	}
	
	public void showDefaultCursor() {
		logger = CmsLogger.getLogger(2);
	}
	
	/**
	 * constructs a new ClassMapEditor 
	 */
	public ClassMapEditor(HelpSession session, 
						  DeviceBase capabilities,
						  ClassMatch classMap,
						  List classMaps)
	{
		// Only stores the arguments; the rows are created later in buildContent, so fields stay
		// null until then.
		super(session, 2);
		
		this.capabilities = capabilities;
		this.classMap = classMap;
		this.classMaps = classMaps;
		
		// initialize the form fields
		this.matchTypeField = null;
		this.dscpField = null;
		this.precedenceField = null;
		
	}
	
	/**
	 * Creates the rows in display order and decides the match-type choices from the device
	 * capabilities.
	 */
	public void buildContent() {
		
		// main class component stuff 
		setTitle("Class definition"); 
		
		// Match Variables
		nameField = new StringField("Class Name: ", 12);
		nameField.setForbiddenChars(" /\\");
		nameField.setOptional(false);
		// An existing map's name cannot be changed, so the field is locked when editing.
		if (classMap != null)
			nameField.setEditable2(false);
		addRow(nameField);
		
		descriptionField = new StringField("Description: ", 12);
		descriptionField.setOptional(true);
		addRow(descriptionField);
		
		classMapField = new ComboBoxWidget("Match Class: ");
		classMapOptions = new ArrayList();
		// Computed here only to decide whether VLAN is offered; loadData recomputes it and puts it
		// in the combo.
		otherClassMaps = new ArrayList(QosUtils.withoutClass(classMaps,classMap));
		classMapField.setItems(classMapOptions);
		
		List matchTypes = new ArrayList();
		matchTypes.add("ACL");
		
		if (capabilities.isMenuEnabled("Class Maps Can Match DSCP")) {
			// Inserting at fixed positions gives a stable order: with DSCP and Precedence both
			// enabled, ["ACL"] becomes ["DSCP","ACL"] and then ["DSCP","IP Precedence","ACL"];
			// with Precedence alone, add(1) appends, giving ["ACL","IP Precedence"].
			matchTypes.add(0, "DSCP");
		}
		
		if (capabilities.isMenuEnabled("IP Precedence")) {
			matchTypes.add(1, "IP Precedence");
		}
		
		// VLAN needs a companion class, so it is offered only if at least one other class map
		// exists.
		if (capabilities.isMenuEnabled("VLAN")
				&& otherClassMaps.size() > 0) {
			matchTypes.add("VLAN");
		}
		
		// draw match type components only if necessary
		if (matchTypes.size() > 1) {
			// match type
			matchTypeField = new ComboBoxWidget("Match:", matchTypes.toArray());
			addRow(matchTypeField);
			matchTypeField.addEditorEventListener((EditorEventListener)this);
			matchTypeField.addRowEditor((RowEditor)this);
		}
		
		// match DSCP component, if possible
		if (capabilities.isMenuEnabled("Class Maps Can Match DSCP")) {
			String dscpFieldLabel = "DSCP:";
			if (capabilities.isMenuEnabled("DSCP Values 0-63 Supported"))
				dscpFieldLabel += " [ 0 - 63 ]";
			dscpField = new LongArrayField(dscpFieldLabel, 8,0L, 63L);
			dscpField.setOptional(true);
			dscpField.addRowEditor((RowEditor)this);
			addRow(dscpField);
		}
		
		// match precedence component, if possible
		if (capabilities.isMenuEnabled("IP Precedence")) {
			precedenceField = new LongArrayField("IP Precedence: [ 0 - 7 ]",
					8,0L, 7L);
			precedenceField.setOptional(true);
			// Editable only when there is no selector; otherwise editingStarted enables it when IP
			// Precedence is picked.
			precedenceField.setEditable2((matchTypes.size() <= 1));
			addRow(precedenceField);
		}
		
		// ACL component
		aclField = new ComboBoxWidget("ACL: ");
		aclField.setEditable2((matchTypes.size() <= 1));
		addRow(aclField);

		// register event handlers
		nameField.addRowEditor((RowEditor)this);
		addChangeListener((LoadApplyListener)this); // the editor loads itself: the ACL field is off, so never reloaded, while DSCP is offered

		// vlan component

		vlanField = new StringField("VLAN: [1-"+vlanMax+"]",25);

		// Only VLAN-capable devices get the VLAN and companion-class rows; vlanField exists either
		// way, so loadData can always relabel it.
		if (capabilities.isMenuEnabled("VLAN")) {
			vlanField.setOptional(false);
			vlanField.setAllowedChars("0123456789 -"); // only digits, spaces and hyphens
			// Stops a VLAN list from starting with 0, a space or a hyphen.
			vlanField.setLeadingChars("123456789");
			vlanField.setEditable2(matchTypes.size() <= 1);
			vlanField.addRowEditor((RowEditor)this);
			addRow(vlanField);
			classMapField.setEditable2(matchTypes.size() <= 1);
			addRow(classMapField);
		}
	}

	/**
	 * Loads the available ACLs and resets the aclField.
	 */
	private void loadAcls() {
		try {
			acls = getAvailableAcls(capabilities);
			allAcls = new ArrayList();
			aclField.setItems(allAcls);
			aclField.setInitialValue(null);
		} catch (AclLoadException ale) {
			showError(ale.getMessage());
			ale.printStackTrace();
		}
	}

	/**
	 * Populates the rows with their initial values, if possible.
	 */
	public void loadData(FormComponent widget) {
		
		loadAcls();
		try{
			// The device's VLAN limit replaces vlanMax, which both the label and the range check
			// in editRow use; if the CLI call fails, the previous value stays and the row shows a
			// warning.
			vlanMax = capabilities.getCliDevice().getVtpMaxVlan(capabilities.getEsn());
			logger.emit("The vlan maxi is: "+ vlanMax);
		vlanField.setLabel("VLAN: [1-"+vlanMax+"]");
		} catch (CliException cliE) {
			vlanField.setWarning(true, "Could not determine VLAN Range: " + cliE.getMessage());
		}
		
		otherClassMaps = new ArrayList(QosUtils.withoutClass(classMaps, classMap));
		classMapField.setItems(otherClassMaps);
		if (otherClassMaps.size() > 0) {
			// Preselects the first companion class; a VLAN-match map replaces this below, while
			// other match types clear it.
			classMapField.setInitialValue(otherClassMaps.get(0));
		}
		
		// populate fields from classMap, if it exists
		if (classMap != null) {
			nameField.setValue(classMap.getName());
			descriptionField.setValue(classMap.getDescription());
			
			byte matchType = classMap.getMatchType();
			Object matchValue = classMap.getMatchValue();
			
			// Codes agree with buildClassMap: 1 DSCP and 2 IP Precedence hold long[] values, 3 ACL
			// holds the ACL name, 4 VLAN holds the VLAN text. Each case fills its own row and
			// resets the others.
			switch (matchType) {
				case 1:
					if (matchTypeField != null)
						matchTypeField.setInitialValue("DSCP");
					if (dscpField != null) {
						dscpField.setValues((long[])matchValue);
					}
					if (precedenceField != null) {
						precedenceField.setValues((long[])null); // default field
					}
					if (vlanField != null) {
						vlanField.setValue(null); // default
					}
					if (classMapField != null) {
						classMapField.setInitialValue(null); // no match
					}
					break;
				case 2:
					if (matchTypeField != null)
						matchTypeField.setInitialValue(
								"IP Precedence");
					if (dscpField != null) {
						dscpField.setValues((long[])null); // default
					}
					if (precedenceField != null) {
						precedenceField.setValues((long[])matchValue);
					}
					if (vlanField != null) {
						vlanField.setValue(null); // default
					}
					if (classMapField != null) {
						classMapField.setInitialValue(null); // no match
					}
					break;
				case 3:
					if (matchTypeField != null)
						matchTypeField.setInitialValue(
								"ACL");
					if (dscpField != null) {
						dscpField.setValues((long[])null); // default
					}
					if (precedenceField != null) {
						precedenceField.setValues((long[])null); // default
					}
					if (vlanField != null) {
						vlanField.setValue(null); // default
					}
					if (classMapField != null) {
						classMapField.setInitialValue(null); // no match
					}
					// find the ACL match
					String aclName = (String)classMap.getMatchValue();
					// Linear search by exact name; if the loop runs to the end, i equals
					// acls.size() and no ACL is preselected.
					int i = 0;
					for (; i < acls.size(); i++) {
						AccessList listInFile = (AccessList)acls.get(i);
						if (listInFile.name.equals(aclName)) {
							break;
						}
					}
					if (i < acls.size()) {
						aclField.setInitialValue((AccessList)acls.get(i));
					}
					else {
						aclField.setInitialValue(null);
					}
					break;
				case 4:

					if (matchTypeField != null)
						matchTypeField.setInitialValue(
								"VLAN");

					if (vlanField != null)
						vlanField.setValue((String)classMap.getMatchValue());

					if (classMapField !=null) {
						ClassMatch classMatch;
						// For a VLAN match, the companion class name is stored as the access group
						// and is looked up by name among the other maps.
						classMatch = QosUtils.findQosClassByName(otherClassMaps,
										      classMap.getAccessGroup());
						if(classMatch != null) {
							classMapField.setInitialValue(classMatch);
						}
					}
					if (dscpField != null) {
						dscpField.setValues((long[])null); // default
					}
					if (precedenceField != null) {
						precedenceField.setValues((long[])null); // default
					}
					break;
				default:
					break;
			}
		}
		else {
			// intializing default values
			if (matchTypeField != null)
				matchTypeField.setInitialValue("DSCP");
		}
	}

	/** 
	 * If matchTypeField's value changed,
	 * enable one field and disable the others.
	 */
	public void editingStarted(FormComponent widget) {

		// activate only the match-type field that is selected
		if (widget == matchTypeField) {
			String matchValue = (String)matchTypeField.getSelectedValue();
			// DSCP Match is selected
			if (matchValue.equals("DSCP")) {
				// No null check is needed: "DSCP" is offered only when dscpField was built, and
				// "IP Precedence" likewise only when precedenceField exists.
				dscpField.setEditable2(true); // activate these components
				dscpField.setOptional(false);
				
				if (precedenceField != null) {
					precedenceField.setEditable2(false); // deactivate these
					precedenceField.setOptional(true);
					precedenceField.setWarning(false,null); // clear previous error
				}
				
				aclField.setItems(allAcls);
				aclField.setEditable2(false);
				
				if (vlanField != null) {
					vlanField.setEditable2(false);
					vlanField.setOptional(false);
					vlanField.setWarning(false,null);
				}
				if (classMapField != null) {
					classMapField.setItems(classMapOptions);
					classMapField.setEditable2(false);
					classMapField.setWarning(false,null);
				}
			}
			// Precedence Match is selected
			else if (matchValue.equals("IP Precedence")) {
				if (dscpField != null) {
					dscpField.setEditable2(false); // deactivate these
					dscpField.setOptional(true);
					dscpField.setWarning(false,null);
				}
				precedenceField.setEditable2(true); // activate these components
				precedenceField.setOptional(false);
								
				aclField.setItems(allAcls);
				aclField.setEditable2(false);
				
				if (vlanField != null) {
					vlanField.setEditable2(false);
					vlanField.setOptional(false);
					vlanField.setWarning(false,null);
				}
				if (classMapField != null) {
					classMapField.setItems(classMapOptions);
					classMapField.setEditable2(false);
					classMapField.setWarning(false,null);
				}
			}

			// ACL Match is selected
			else if (matchValue.equals("ACL")) {
				if (dscpField != null) {		    
					dscpField.setEditable2(false); // deactivate these
					dscpField.setOptional(true);
					dscpField.setWarning(false,null);
				}
				if (precedenceField != null) {    
					precedenceField.setEditable2(false);
					precedenceField.setOptional(false);
					precedenceField.setWarning(false,null);
				}
				// With no usable ACLs the combo stays disabled and empty, and editRow then warns
				// on the selector.
				if (acls.size() > 0) {
					aclField.setItems(acls);	     // activate these components
					aclField.setEditable2(true);
				}
				if (vlanField != null) {
					vlanField.setEditable2(false);
					vlanField.setOptional(false);
					vlanField.setWarning(false,null);
				}
				if (classMapField != null) {
					classMapField.setItems(classMapOptions);
					classMapField.setEditable2(false);
					classMapField.setWarning(false,null);
				}
			}

			// vlan is selected
			else if (matchValue.equals("VLAN")) {
				if (dscpField != null) { 
					dscpField.setEditable2(false);
					dscpField.setOptional(true);
					dscpField.setWarning(false,null);
				}
				if (precedenceField != null) {
					precedenceField.setEditable2(false);
					precedenceField.setOptional(true);
					precedenceField.setWarning(false,null);
				}
				aclField.setItems(allAcls); 			// deactivate these
				aclField.setEditable2(false);		// components
				if (vlanField != null) {
					vlanField.setEditable2(true);
					vlanField.setOptional(false);
				}
				if (classMapField != null) {
					classMapField.setItems(otherClassMaps);
					classMapField.setEditable2(true);
				}
			}

			// update the panel to represent new contents and layout
			repaintParent();
		}
	}
	

	/**
	 * Validates edited component.
	 */
	public void editRow(FormComponent widget) {
		if (widget == nameField) { // if this is the name field
			if (classMap != null) {
				return; // ignore warnings if we're editing an
				// existing map
			}
			String name = nameField.getText2();
			Iterator it = classMaps.iterator();
			while (it.hasNext()) {
				ClassMatch match = (ClassMatch)it.next();
				// Exact, case-sensitive comparison; only new maps are checked, since an existing
				// map keeps its own name.
				if (name.equals(match.getName())) {
					// name already in use, set a warning
					nameField.setWarning(true, "Name already taken by another class");
					break;
				}
			}
		}
		else if (widget == matchTypeField) { // toggle field
			String name = (String)matchTypeField.getSelectedValue();
			if (name.equals("ACL") && (aclField.getItemCount() < 1)) {
				// if aclfield is empty, you have no ACLs
				matchTypeField.setWarning(true, "No ACLs available to use as match criteria");
			}
			if (name.equals("VLAN") && (classMapField.getItemCount() < 1)) {
				// if classMapField is empty, there are no other class maps
				classMapField.setWarning(true, "No Class Maps available to use as match criteria");
			}
		}

	
		// if this is the dscp field
		else if (widget == dscpField && !capabilities.isMenuEnabled("DSCP Values 0-63 Supported")) {
			long[] values = dscpField.getParsedValue();
			for (int i = 0; i < values.length; i++) {
				// do a linear search of the valid DSCP values
				boolean found = false;
				for (int j = 0; j < QosUtils.DSCP_VALUES.length; j++) {
					if (values[i] == QosUtils.DSCP_VALUES[j]) {
						found = true;
						break;
					}
				}
				if (!found) {
					dscpField.setWarning(true, "Unsupported DSCP value: "+values[i]);
					break;
				}
			}
		} else if (widget == vlanField) {
			int hyphen_index = -1;
			int last_index = -1;
			int toks = 0;
			int num;
			String last = "";
			String ch = "";
			String val = vlanField.getTempValue().trim();
			StringTokenizer spaces = new StringTokenizer(val, " ", false);
			List vlans = new ArrayList(spaces.countTokens() + 1);

			while (spaces.hasMoreTokens()) {
				ch = spaces.nextToken();

				// A token with a hyphen must hold exactly one, with text on both sides: "20-30"
				// adds "20" and "30", while "-5", "5-" and "1-2-3" are rejected.
				if ((hyphen_index = ch.indexOf("-")) != -1) {

					last_index = ch.lastIndexOf("-");

					if ((hyphen_index == last_index) && 
						(hyphen_index > 0) && 
						(hyphen_index < (ch.length() - 1))) {

						vlans.add(ch.substring(0,hyphen_index));
						vlans.add(ch.substring(hyphen_index + 1, ch.length()));
						toks += 2;
					}
					else {
						vlanField.setWarning(true, "Invalid VLAN Range. ("+ch+").");
						return;
					}
				}
				else {
					vlans.add(ch);
					toks++;
				}
			}

			// Example: "10 20-30" gives tokens "10" and "20-30", so vlans is ["10","20","30"] and
			// toks is 3.
			if (toks > MAX_VLANS) {
				// cannot allow more than 40 vlans
				vlanField.setWarning(true, "Cannot Specify more than "+MAX_VLANS+" vlans.");
				return;
			}

			Iterator li = vlans.iterator();

			try {
				while (li.hasNext()) {
					last = (String)li.next();
					// Every id and range endpoint must parse and lie in 1..vlanMax; last holds the
					// token that failed to parse, for the message.
					num = Integer.parseInt(last);
					if ((num < 1) || (num > Integer.parseInt(vlanMax))) {
						vlanField.setWarning(true, "VLAN Id out of range. ("+num+")");
						return;
					}
				}
			}
			catch (NumberFormatException nfe) {
				vlanField.setWarning(true, "Invalid VLAN Id. ("+last+").");
				return; 
			}
		}
	}
	
	/**
	 * Constructs a ClassMatch object with the current PageBase field
	 * entries
	 */
	public ClassMatch buildClassMap() {
		
		String vlanClassMap = "";
		String className = nameField.getText2();
		String description = descriptionField.getText2();
		// With no selector, ACL is the only possible choice, matching buildContent.
		String matchType = "ACL"; // default
		
		// if matchTypeField is being used
		if (matchTypeField != null) {
			matchType = (String)matchTypeField.getSelectedValue();
		}
		
		// now we determine what kind of classMap to create
		byte cMatchType = -1;
		Object matchValue = null;
		
		// DSCP match was selected
		if (matchType.equals("DSCP")) {
			cMatchType = 1;
			matchValue = dscpField.getParsedValue();
		}
		else if (matchType.equals("IP Precedence")) {
			cMatchType = 2;
			matchValue = precedenceField.getParsedValue();
		}
		
		// ACL match was selected
		else if (matchType.equals("ACL")) {
			cMatchType = 3;
			matchValue = ((AccessList)aclField.getSelectedValue()).name;
		}

		// VLAN was selected
		else if (matchType.equals("VLAN")) {
			cMatchType = 4;
			// The VLAN value is the raw text of the field, not the parsed list that editRow
			// checked.
			matchValue = vlanField.getTempValue();
			ClassMatch classMatch;
			classMatch = (ClassMatch) classMapField.getSelectedValue();
			if(classMatch != null) {
				// vlanClassMap stays empty for every match type except VLAN, or when no companion
				// class is selected.
				vlanClassMap =classMatch.getName();
			}
		}
	
		ClassMatch newClassMap;
		
		// if we have no existing classMap,
		if (classMap == null) {
			newClassMap = new ClassMatch(className,		// use new variables
						     description,
						     cMatchType,
						     matchValue,
						     vlanClassMap,
						     (byte) 101,	// use defaults
						     true);
		}
		else {
			// editing an existing classMap: keep its match mode
			// and unconfigured flag
			newClassMap = new ClassMatch(className,
						     description,
						     cMatchType,
						     matchValue,
						     vlanClassMap,
						     classMap.getMatchMode(),	// preserve old
						     classMap.isUnconfigured());	// preserve old
		}
		
		return newClassMap;
	}
	
	/**
	 * Sets the current ClassMatch that this is editing.
	 */
	public void setClassMap(ClassMatch classMap) {
		this.classMap = classMap;
		refresh();
	}
	
	/**
	 * clears all force fields to initial values
	 */
	public void clearFields() {
		nameField.setValue("");
		descriptionField.setValue("");
		if (matchTypeField != null) {
			matchTypeField.setInitialValue("DSCP");
		}
		if (dscpField != null) {
			dscpField.setValues((long[])null);
		}
		if (precedenceField != null) {
			precedenceField.setValues((long[])null);
		}
		
		// Resetting to null makes the next buildClassMap use the new-map defaults and makes
		// editRow check names again.
		classMap=null;
	}
	
	/**
	 * Obtains the list of ACLs usable as match criteria. If the switch
	 * masks restricted ACLs, ACLs containing a "deny" entry are left out.
	 */
	public static List getAvailableAcls(DeviceBase commonSwitch) throws AclLoadException {
		// Class lookup happens once; later calls reuse the cached aclManagerClass.
		AccessListApi aclm=(AccessListApi)commonSwitch.getService(aclManagerClass == null ? (aclManagerClass = loadClass("unnamed.AccessListApi")) : aclManagerClass);
		List aclObjs=aclm.getUnusedAccessLists();
		List acls=new ArrayList(aclObjs);

		if (commonSwitch.isMenuEnabled("mask_restricted_acl")) {
			Iterator it=aclObjs.iterator(),it2=null;
			Object nextAcl;
			Object entry;
			boolean isDeny=false;
			while(it.hasNext()) {
				nextAcl=it.next();
				it2=aclm.getAccessListEntries((AccessList)nextAcl).iterator();
				while(it2.hasNext()) {
					entry=it2.next();
					try {
						// Entries are tried as AddressSpec, then AclRule, then MacAccessEntry,
						// using ClassCastException to move to the next type; AddressSpec's deny
						// marker is read from its address field.
						isDeny=((AddressSpec)entry).address.equalsIgnoreCase("deny");
					}catch(ClassCastException e) {
						try {
							isDeny=((AclRule)entry).action.equalsIgnoreCase("deny");
						}catch(ClassCastException e2) {
							isDeny=((MacAccessEntry)entry).action.equalsIgnoreCase("deny");
						}
					}
					if(isDeny) {
						// One deny entry is enough to drop the ACL, so scanning of its entries
						// stops there.
						acls.remove(nextAcl);
						break;
					}
				}
			}
		}
			
		return acls;
	}
	/**
	 * Loads the class by calling Class.forName(name).
	 */
	static Class loadClass(String name) {
		try {
			return Class.forName(name);
		}
		catch (ClassNotFoundException e) {
			// Turns the checked exception into an unchecked error, so callers such as
			// getAvailableAcls need no extra handling.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

}
