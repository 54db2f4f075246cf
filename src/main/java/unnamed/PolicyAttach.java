/*
 * Shows one row per interface with its attached ingress policy and, on devices that support it,
 * its egress policy, and sends changed attachments to the device. loadData checks two device menu
 * flags to choose one of four column layouts and a static slot order in QosPolicy, fills the
 * policy editors with filtered candidates plus a leading "none" entry, and then points each
 * attached row at the matching candidate node. applyChanges turns "none" back into an empty name
 * and calls checkEntry for each modified row, stopping at the first CLI error. isEditing warns
 * about VLAN rows that applyChanges will skip, and the two candidate methods limit which policies
 * can be chosen.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.swing.ListSelectionModel;

public class PolicyAttach extends PageBase {
	
	/**
	 * Column headers for each layout; loadData passes column flags and editors of the same length
	 * as the headers.
	 */
	public static final String[] columnsIngressEgress = { "Interface", "Ingress Policy", "Egress Policy" };
	public static final String[] columnsIngress = { "Interface", "Ingress Policy" };

	public static final String[] columnsRoutedIngressEgress = { "Interface", "Routed", "Ingress Policy", "Egress Policy" }; 
	public static final String[] columnsRoutedIngress = { "Interface", "Routed", "Ingress Policy" };

	protected DeviceSingleSelector model;
    protected DeviceBase device;
    protected FormPanel attachPanel;
    protected DataTablePanel policyTable;
    protected LabeledButton modifyButton;
	/**
	 * Editor for the "Routed" column in the two VLAN layouts.
	 */
	protected CheckBoxField vlanCombo;    
    protected ComboBoxWidget ingressCombo;
    protected ComboBoxWidget egressCombo;
    /**
     * Each list holds the candidate policies with a "none" node at index 0, which loadData uses
     * for rows that have no policy attached.
     */
    protected List ingressPolicies;
    protected List egressPolicies;
    static Class qosPolicyMapApiClass;
    static Class qosClassMapApiClass;
    
	public PolicyAttach(HelpSession session, DeviceSingleSelector model){
		super(session);
        this.model = model;
	} //constructor
	
	
	public void buildContent() {
		setTitle("Attach");
		
		attachPanel = new FormPanel();
		vlanCombo = new CheckBoxField();
		ingressCombo = new ComboBoxWidget();
		egressCombo = new ComboBoxWidget();
		attachPanel.setSharedLayout(true);
		addPanel(attachPanel);
		
    	policyTable = new DataTablePanel();
    	policyTable.setColumnCount(1);
    	policyTable.addChangeListener(this);
		policyTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		policyTable.setPreferredSize(400, 180);
        attachPanel.attachNode(policyTable);
        
        
		modifyButton = new LabeledButton("Modify", this);
		modifyButton.setEnabled(false);
		modifyButton.setPosition(3);
		attachPanel.attachNode(modifyButton);        
        
        policyTable.addChangeListener(this);
        policyTable.addEditorListener(this);
        policyTable.addListener(this);
        ingressCombo.addListener(this);
        egressCombo.addListener(this);
		
	} //buildContent
	
	
	public void loadData(FormComponent context) throws Exception {
     	
        device = model.getSelectedDevice();
        final QosPolicyMapApi policyMapEditor =
                (QosPolicyMapApi)device.getService(qosPolicyMapApiClass == null ? (qosPolicyMapApiClass = loadClass("unnamed.QosPolicyMapApi")) : qosPolicyMapApiClass, this);
		
		ingressPolicies = getIngressCandidates();
		// The "none" entry goes first, so index 0 always stands for no policy, both here and in
		// the egress list.
		ingressPolicies.add(0, new ListNode("none"));
		ingressCombo.setItems(ingressPolicies);
       	

       	
       	// Two menu flags pick one of four layouts: egress without VLAN, egress with VLAN, neither,
       	// or VLAN alone. The VLAN layouts add a Routed column and use slot order {0, 2, 3, 1}, and
       	// the others use {0, 1, 2, 3}.
       	if (device.isMenuEnabled("Egress QoS Policy") && !device.isMenuEnabled("VLAN")){
       		egressPolicies = getEgressCandidates();
       		egressPolicies.add(0, new ListNode("none"));
       		egressCombo.setItems(egressPolicies);
    		
    		policyTable.setRows(columnsIngressEgress);
       		QosPolicy.setSlots(new int[]{0, 1, 2, 3});
    		policyTable.setColumnFlags(new boolean[] { false, true, true } );
    		policyTable.setColumns(new ValueEditorHost[] { null, ingressCombo, egressCombo });
       	}
       	else if (device.isMenuEnabled("Egress QoS Policy") && device.isMenuEnabled("VLAN")) {
       		// Slot order is set in every layout, so no branch keeps the order an earlier load
       		// left.
       		QosPolicy.setSlots(new int[]{0, 2, 3, 1});
       		
       		egressPolicies = getEgressCandidates();
       		egressPolicies.add(0, new ListNode("none"));
       		egressCombo.setItems(egressPolicies);
    		
    		policyTable.setRows(columnsRoutedIngressEgress);
    		policyTable.setColumnFlags(new boolean[] { false, false, true, true } );
    		policyTable.setColumns(new ValueEditorHost[] { null, vlanCombo, ingressCombo, egressCombo });
		}				
       	else if (!device.isMenuEnabled("Egress QoS Policy") && !device.isMenuEnabled("VLAN")){
    		policyTable.setRows(columnsIngress);
       		QosPolicy.setSlots(new int[]{0, 1, 2, 3});
    		policyTable.setColumnFlags(new boolean[] { false, true } );
    		policyTable.setColumns(new ValueEditorHost[] { null, ingressCombo });
       	}
       	else if (!device.isMenuEnabled("Egress QoS Policy") && device.isMenuEnabled("VLAN")){
    		QosPolicy.setSlots(new int[]{0, 2, 3, 1});
    		policyTable.setRows(columnsRoutedIngress);
    		policyTable.setColumnFlags(new boolean[] { false, false, true } );
    		policyTable.setColumns(new ValueEditorHost[] { null, vlanCombo, ingressCombo });
       	}
       	
		// Attached entries come back as QosPolicy rows; each one's node references are replaced
		// below before the rows go into the table.
		List attachedPolicies = policyMapEditor.getSelectedEntries();
		Iterator attachIter = attachedPolicies.iterator();        
       	List vlans = Collections.EMPTY_LIST;
		if (device.isMenuEnabled("VLAN")) {
        	// Only needed for VLAN devices: a row whose name appears among the device's VLAN IDs
        	// has its enabled flag set to true.
        	vlans = Arrays.asList(device.getCliDevice().getVlanIds(device.getEsn()));
        }      
       	
       	// search policies list for each attached policy to reset the 
       	// selected values
		while (attachIter.hasNext()) {
			QosPolicy policy = (QosPolicy)attachIter.next();
			String ingressName = policy.getFirstLabel();
			
			
			if (device.isMenuEnabled("VLAN")) {

				if (vlans.contains(policy.getName())) {
					policy.setEnabled(new Boolean(true));		
				}
			}
			
			// A label is matched to its candidate node by equal text; when no candidate matches,
			// the row's first value is left as it was loaded.
			if (!ingressName.equals("")) {
				Iterator ingressIter = ingressPolicies.iterator();
				while (ingressIter.hasNext()) {
					ListNode node=(ListNode)ingressIter.next();
					if(node.getLabel().equals(ingressName)){
						policy.setFirst(node);
						break;
					}
				}
			} else {
				policy.setFirst((ListNode)ingressPolicies.get(0));
			}
			
			// egressPolicies is filled only in the branches where this flag is set, so it is
			// present whenever this block runs.
			if (device.isMenuEnabled("Egress QoS Policy")) {
				String egressName = policy.getSecondLabel();
				if (egressName.equals("")){
					policy.setSecond((ListNode)egressPolicies.get(0));
				} else {
					Iterator egressIter = egressPolicies.iterator();
					while (egressIter.hasNext()) {
						ListNode node=(ListNode)egressIter.next();
						if(node.getLabel().equals(egressName)){
							policy.setSecond(node);
							break;
						}
					}
				}
			}
			
		} //while
		policyTable.setItems(attachedPolicies);
	} //loadData

	
	public boolean applyChanges(FormComponent context) throws Exception {
        final QosPolicyMapApi policyMapEditor =
            (QosPolicyMapApi)device.getService(qosPolicyMapApiClass == null ? (qosPolicyMapApiClass = loadClass("unnamed.QosPolicyMapApi")) : qosPolicyMapApiClass, this);
        // The device is read from the selector again before the CLI calls below.
        device = model.getSelectedDevice();
        device.getCliDevice();
        device.getEsn();
        
        // Each modified item is a NodePair, with first holding the loaded row and second the
        // edited row.
        List list = policyTable.getModifiedItems();
        Iterator modifyIter = list.iterator();
        boolean retval = true;
        String newIngressName = "";
        String newEgressName = "";
        String ingressName = "";
        String egressName = "";
		
        while (modifyIter.hasNext()) {
        	NodePair np = (NodePair)modifyIter.next();
        	QosPolicy formPolicy = (QosPolicy)np.second; 
        	QosPolicy policy = (QosPolicy)np.first;
        	newIngressName = formPolicy.getFirstLabel();
    		// The "none" choice means no policy, so it is sent as an empty name; for example,
    		// changing ingress from "gold" to "none" calls checkEntry with new ingress "".
    		if (newIngressName.equals("none")) newIngressName = "";
        	newEgressName = formPolicy.getSecondLabel();
    		if (newEgressName.equals("none")) newEgressName = "";
        	ingressName = policy.getFirstLabel();
    		if (ingressName.equals("none")) ingressName = "";
        	egressName = policy.getSecondLabel();
    		if (egressName.equals("none")) egressName = "";
    		
        	// On VLAN devices, a row whose chosen policy has match value 4 and whose enabled flag
        	// is set gets neither checkEntry nor applyPairChange; isEditing lists the same rows in
        	// its warning.
        	if (device.isMenuEnabled("VLAN")) {
        		ListNode check = formPolicy.getFirst();
        		if (QosUtils.containsMatchValue(check, 4)) {
        			if (formPolicy.getEnabled()){
        				continue;	
        			}
        		}
        	}
        	
			try {
				// checkEntry gets the interface name and both the old and new names. Rows before a
				// failing one are already applied, and after a failure no later row runs and
				// commitChanges is not called.
				policyMapEditor.checkEntry(policy.getName(), ingressName, egressName, newIngressName, newEgressName);
				policyTable.applyPairChange(np, true, null);
			} catch (CliException ce) {
				
				showError(ce.getMessage());
				retval = false;
				return retval;
			}
        } //while
        
	    policyTable.commitChanges(true, null);
	    return retval;
	} //saveChanges
	
	/**
	 * Always returns true; on VLAN devices it first shows a warning for each modified row that
	 * applyChanges will skip.
	 */
	public boolean isEditing() {
		if (device.isMenuEnabled("VLAN")) {
			List list = policyTable.getModifiedItems();
			Iterator modIter = list.iterator();
			StringBuffer warningString = new StringBuffer();
		

			while (modIter.hasNext()) {
				NodePair np = (NodePair) modIter.next();
				QosPolicy formPolicy = (QosPolicy)np.second;
				
	        	ListNode check = formPolicy.getFirst();
	        	if (QosUtils.containsMatchValue(check, 4)) {
	        		if (formPolicy.getEnabled()){
	        			warningString.append(formPolicy.getName() + " : " + formPolicy.getFirstLabel() + "\n");
	        		}
	        	}
			}
			
				// Each appended entry holds at least " : " and a newline, so a length over 1 means
				// at least one row was found.
				if (warningString.length() > 1) {
				showWarning("Policies with VLAN Policing cannot be attached\n" +
							"to routed ports. The following routed ports will\n" + 
							"not be attached with the policies shown\n\n" + "\n" +
							warningString.toString());
                
		}
			
		}
		return true;
	}

	
	public PageBase getTaskToLaunch(LabeledButton button) {
		if (button == modifyButton) {
			// The modify task gets this page so it can work on the same table.
			return new ModifyQosPolicyAttachTask(this, super.context);
		} else {
			return null;
		}
	}	
    	
	
	public void editingStopped(FormComponent source) {
		if (source == policyTable) {
			// Modify is enabled when at least one row is selected.
			modifyButton.setEnabled(policyTable.getSelectedItems().size()>0);
		}
	}	
	
	/**
	 * Keeps only policies with at most 128 classes and at most 8 classes that have a policer; for
	 * example, a policy with 9 policed classes is left out.
	 */
	protected List getIngressCandidates() throws Exception {
        device.getCliDevice();
        device.getEsn();

		final QosPolicyMapApi policyMapEditor =
        (QosPolicyMapApi)device.getService(qosPolicyMapApiClass == null ? (qosPolicyMapApiClass = loadClass("unnamed.QosPolicyMapApi")) : qosPolicyMapApiClass, this);
		List qosPolicies = policyMapEditor.getEntryList();
		List candidates = new ArrayList();
		
		//filter out policies not meeting the criteria
		for (int i = 0; i < qosPolicies.size(); i++){
        	boolean match = true;
        	ListNode policy = (ListNode)qosPolicies.get(i);
        	List classes = policy.getChildren();
        	
        	//filter by number of classes
        	if (classes.size()>128){
        		match = false;
        	}
        	else {
        		
        		//filter by number of class policers
        		int policerCount = 0;
        		Iterator classIter = classes.iterator();
        		while (classIter.hasNext()) {
        			PolicyClass pc = (PolicyClass)classIter.next();
        			if (pc.policer != null) {
        				policerCount++;
        			}
        		}
        		
        		if (policerCount > 8) {
        			match = false;
        		}
        		
        	}
        	
        	if (match) {
        		candidates.add(policy);
        	}
        }	
		return candidates;
	} //getIngressCandidates

	/**
	 * Applies the same class and policer limits as getIngressCandidates, and also requires every
	 * class to be found among the device's class masks with match type 1.
	 */
	protected List getEgressCandidates() throws Exception {
		
        device.getCliDevice();
		
        device.getEsn();

        final QosClassMapApi qmEditor =
       		(QosClassMapApi) device.getService(qosClassMapApiClass == null ? (qosClassMapApiClass = loadClass("unnamed.QosClassMapApi")) : qosClassMapApiClass, this);

		final QosPolicyMapApi policyMapEditor =
			(QosPolicyMapApi) device.getService(qosPolicyMapApiClass == null ? (qosPolicyMapApiClass = loadClass("unnamed.QosPolicyMapApi")) : qosPolicyMapApiClass, this);

		// Class masks are read once and searched by class name for every policy.
		final List qosMasks = qmEditor.getMasks();
		List qosPolicies = policyMapEditor.getEntryList();
		List candidates = new ArrayList();
		
		//filter out policies not meeting the criteria
		for (int i = 0; i < qosPolicies.size(); i++){
        	boolean match = true;
        	ListNode policy = (ListNode)qosPolicies.get(i);
        	List classes = policy.getChildren();
        	
        	//filter by number of classes
        	if (classes.size()>128){
        		match = false;
        	}
        	else {
        		
        		//filter by number of class policers
        		int policerCount = 0;
        		Iterator classIter = classes.iterator();
        		
        		while (classIter.hasNext()) {
        			PolicyClass pc = (PolicyClass)classIter.next();
        			String className = pc.classMatch.getName();
        			
        			if (pc.policer != null) {
        				policerCount++;
        			}
        			
        			//filter by class match type
        			
        			ClassMatch cc =	QosUtils.findQosClassByName(qosMasks, className);
        			// The first class that is missing or has a different match type excludes the
        			// policy, and the loop stops there without counting the rest of its policers.
        			if (cc == null) {
        				match = false;
        				break;
        			} else {
        				if (cc.getMatchType() != 1){
        					match = false;
        					break;
        				}
        			}
        		}
        		 
        		if (policerCount > 8){
        			match = false;
        		}
        	}
        	
        	if (match) {
        		candidates.add(policy);
        	}
        }	
		return candidates;
	} //getEgressCandidates

    /**
     * Turns a missing class into an unchecked error, the same way as the other pages.
     */
    static Class loadClass(String name) {
        try {
            return Class.forName(name);
        } catch(ClassNotFoundException cnf) {
            throw new NoClassDefFoundError(cnf.getMessage());
        }
    }
	
} //PolicyAttach
