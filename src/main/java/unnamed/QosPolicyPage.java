/*
 * Lists the QoS policies of the selected device and sends the pending edits to it. Loading fills
 * the policy list plus two lists the editor pages use: class maps, and policers, which are fetched
 * only when the device enables the aggregate policers menu. Create and Modify open an editor page
 * limited to policers no other policy uses, and Details opens a read-only page for the selection.
 * On apply, removals, replacements and additions go through the policy-map service, found by a
 * class object loaded once and cached in a static field, and each item is marked applied in the
 * list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class QosPolicyPage extends PageBase
{
    protected DeviceBase provider;

    /**
     * Class maps from the class-map service, passed unchanged to each editor page.
     */
    List classMaps;
    /**
     * Policers the device offers, or an empty list when the aggregate policers menu is off; it
     * must be set by loadData before getTaskToLaunch copies it.
     */
    List availableClassMaps;
    
    protected DeviceSingleSelector configContext;
    protected FormPanel policyGroup;
    private ItemListPanel policyTable;
    protected LabeledButton createButton, modifyButton, detailsButton;
    protected LabeledButton deleteButton;

    public QosPolicyPage(HelpSession context, DeviceSingleSelector selector) 
    {
        super(context);
        this.configContext = selector;        
    }
    
    public void buildContent()
    {
        setPageTitle("Configure");
        setTitle2("qosplicy");

        // The two modes the page offers, passed to the base page.
        setModes(new Object[]{
            "Expert",
            "Guide"
        });
        
        policyGroup = new FormPanel(false);
        policyGroup.setTitledBorder("QoS Policies");
        policyGroup.setSharedLayout(true);
        attachWidget(policyGroup);
        policyTable = new ItemListPanel();
        policyTable.setPreferredListSize(100, 200);
        policyGroup.attachNode(policyTable);
        
        FormPanel buttonGroup = new FormPanel();
        buttonGroup.setFixedFill(true);
        policyGroup.attachNode(buttonGroup);
        
        // Create, Modify and Details take this page as their listener; Delete is built without one
        // and gets this page only as its painter.
        createButton = new LabeledButton("Create", this);
        createButton.setAccessLevel(3);
        
        modifyButton = new LabeledButton("Modify", this);
        modifyButton.setAccessLevel(3);
        // Modify, Details and Delete start disabled until editingStopped sees a selection.
        modifyButton.setEditable2(false);
        
        detailsButton = new LabeledButton("Details", this);
        detailsButton.setEditable2(false);
        
        deleteButton = new LabeledButton("Delete");
        deleteButton.setAccessLevel(3);
        deleteButton.setEditable2(false);
        
        detailsButton.setAccessLevel(1);
        buttonGroup.attachNode(createButton);
        buttonGroup.attachNode(modifyButton);
        buttonGroup.attachNode(detailsButton);
        buttonGroup.attachNode(deleteButton);
        
        deleteButton.setPainter(this);
        policyTable.setPainter(this);
        policyTable.setLayout(this);
    }

    public void loadData(FormComponent comp) throws Exception {               
        // The device is read again on each load, so the services below come from the current
        // selection.
        provider = configContext.getSelectedDevice();
        if( comp == policyTable ) {               
            List policies = fetchPolicies();
            policyTable.setItems(policies);
            
            classMaps = fetchClassMaps();
            
            if( provider.isMenuEnabled(">Device>QoS>Aggregate Policers...") ) {
                availableClassMaps = fetchPolicers();
            } else {
                availableClassMaps = new ArrayList();
            }
        }
    }
    
    public boolean applyChanges(FormComponent comp) throws Exception 
    {
        if( comp == policyTable ) {
            // Pending edits go to the device in a fixed order: removals, then replacements, then
            // additions, and only then, if no limit warning was declined, is the table's change
            // state committed; a declined policy and those after it stay pending.
            removePolicies(policyTable.getRemovedItems().iterator());
            boolean sent = applyPolicyPairs(policyTable.getChangedItems().iterator());
            // Because &= does not short-circuit, applyPolicies still runs even when
            // applyPolicyPairs returned false.
            sent &= applyPolicies(policyTable.getAddedItems().iterator());
            
            if( sent ) policyTable.applyChanges(true,"");
        }
        return true;
    }
    
    
    public void editingStarted(FormComponent comp) {
        if( comp == deleteButton ) {
            // Removal stays pending in the list until applyChanges sends it.
            policyTable.removeSelected();                         
        } else if( comp == configContext ) {
            provider = configContext.getSelectedDevice();
            
            List policies = null;
            try {
                policies = fetchPolicies();
            } catch( Exception ex ){
            	ex.printStackTrace();
                policyTable.setItems(new ArrayList());
                return;
            }            
            policyTable.setItems(policies);
            // A device change reloads the policy list; if the fetch fails the list is cleared.
            policyGroup.runAsync();
        }
    }

    public void editingStopped(FormComponent comp) 
    {
        if( comp == policyTable ) {
            // Details and Delete need any selection; Modify needs exactly one item.
            boolean selected = !policyTable.isSelectionEmpty();
            boolean multiSelected = policyTable.getSelectedItems().size() > 1;
            
            detailsButton.setEditable2(selected);
            modifyButton.setEditable2(!multiSelected && selected);
            deleteButton.setEditable2(selected);
        }
    }
    
    public PageBase getTaskToLaunch(LabeledButton comp) 
    {
        PageBase page = null;
        
        // Works on a copy so filtering leaves the full policer list intact for the editor.
        List validPolicers = new ArrayList(availableClassMaps);
        
        if( comp == createButton || comp == modifyButton ) {
        
            List items = policyTable.getItems();
            ListNode toModify = null;
    
            if( comp == modifyButton ) {
                // When modifying, the selected policy is skipped below so its own policers stay
                // available to it.
                toModify = (ListNode)policyTable.getSelectedItems().get(0);
            }
            
            // drop policers already used by other policies
            for( int i = 0; i < items.size(); i++ ){
                ListNode item = (ListNode)items.get(i);
                
                if( toModify != null && item == toModify ) continue;
                
                // Policers match by name, and only the first match is removed per class. Example:
                // available P1, P2, P3, policy A uses P1, policy B uses P2; modifying A leaves P1
                // and P3, creating leaves only P3.
                for( PolicyClass c : (List<PolicyClass>)item.getChildren()) {
                    
                    if( c.policer == null ) continue;
                    if( c.policer.getName() == null ) continue;
                    
                    for( Iterator iter = validPolicers.iterator(); iter.hasNext();) {
                        Policer p = (Policer)iter.next();
                        if( p.getName().equals(c.policer.getName())) {
                            validPolicers.remove(p);
                            break;
                        }
                    }
                }
            }
        }

        if( comp == createButton ) {
            page = new QosPolicyEditorPage(context, policyTable, classMaps, validPolicers, availableClassMaps, provider);
            
        } else if( comp == modifyButton ) {
            ListNode toModify = (ListNode)policyTable.getSelectedItems().get(0);
            page = new QosPolicyEditorPage(context, policyTable, classMaps, validPolicers, availableClassMaps, toModify, provider);
            
        } else if( comp == detailsButton ) {
            // Details accepts several selected policies at once and returns right away.
            Object[] objs = policyTable.getSelectedItems().toArray();
            ListNode[] policies = new ListNode[objs.length];
            for( int i = 0; i < policies.length; i++ ) {
                policies[i] = (ListNode)objs[i];
            }
            return new QosPolicyDetailsPage(context, policies, provider);
        }
        // Null when the component is none of the three launch buttons.
        return page;
    }
    
    public boolean applyPolicies(Iterator toAdd) throws Exception {
        
        // Each policy over 128 classes or 8 policers needs confirmation; declining returns false at
        // once and leaves the remaining additions unsent.
        QosPolicyMapApi service = (QosPolicyMapApi) provider.getService(policyServiceClass == null ? (policyServiceClass = loadClass("unnamed.QosPolicyMapApi")) : policyServiceClass, this);
        
        while( toAdd.hasNext()) {
            ListNode n = (ListNode)toAdd.next();
            
            // Over 128 classes prompts once; declining stops here, leaving this policy and any
            // later ones unsent.
            if( n.getChildren().size() > 128 ) {
                if( confirm("The policy \"" + n.getLabel() + "\" contains more than 128 classes,\n" +
                        "which means it cannot be attached to interfaces.\nAre you sure " +
                        "you wish to apply this configuration?") == false ) {
                    return false;
                }
            }
            
            int policerCount = 0;
            Iterator iter = n.getChildren().iterator();
            while( iter.hasNext()) {
                PolicyClass pc = (PolicyClass)iter.next();
                if( pc.policer != null ) {
                    policerCount++;
                }
                // The check sits inside the class loop, so every policer past the eighth prompts
                // again; each decline returns false.
                if( policerCount > 8 ) {
                    if( confirm("The policy \"" + n.getLabel() + "\" contains more than 8 policers,\n" +
                            "which means it cannot be attached to interfaces.\nAre you sure " +
                            "you wish to apply this configuration?") == false ) {
                        return false;
                    }
                }
            }
            
            try {
                service.addRange(n);
            } catch( CliException ex ) {
                // A device error is shown, and the addition is still marked applied in the list
                // afterwards.
                showError(ex.getMessage());
            }            
            policyTable.applyAddition(n,true,"");            
        }
        return true;
    }
    
    public void removePolicies(Iterator toRemove) throws Exception 
    {
        QosPolicyMapApi service = (QosPolicyMapApi)
        provider.getService(policyServiceClass == null ? (policyServiceClass = loadClass("unnamed.QosPolicyMapApi")) : policyServiceClass, this);
        
        while( toRemove.hasNext()) {
            ListNode n = (ListNode)toRemove.next();
            
            try {
                // Each removed policy is passed to the service by its label only.
                service.selectEntry(n.getLabel());
            } catch( CliException ex ) {
                showError(ex.getMessage());
            }            
            // Marked applied whether or not the service call threw.
            policyTable.applyRemoval(n,true,"");
        }
    }
    
    public boolean applyPolicyPairs(Iterator pairs) throws Exception 
    {
        QosPolicyMapApi service = (QosPolicyMapApi)
            provider.getService(policyServiceClass == null ? (policyServiceClass = loadClass("unnamed.QosPolicyMapApi")) : policyServiceClass, this);
        
        while( pairs.hasNext()) {
            NodePair pair = (NodePair)pairs.next();
            
            // The limits are checked on the new version of the pair; the old version (first) is
            // passed only to the service.
            ListNode n = (ListNode)pair.second;
            if( n.getChildren().size() > 128 ) {
                if( confirm("The policy \"" + n.getLabel() + "\" contains more than 128 classes,\n" +
                    "which means it cannot be attached to interfaces.\nAre you sure " +
                    "you wish to apply this configuration?") == false ) {
                    return false;
                }                
            }

            int policerCount = 0;
            Iterator iter = n.getChildren().iterator();
            while( iter.hasNext()) {
                PolicyClass pc = (PolicyClass)iter.next();
                if( pc.policer != null ) {
                    policerCount++;
                }
                if( policerCount > 8 ) {
                    if( confirm("The policy \"" + n.getLabel() + "\" contains more than 8 policers,\n" +
                            "which means it cannot be attached to interfaces.\nAre you sure " +
                            "you wish to apply this configuration?") == false ) {
                        return false;
                    }
                }
            }
                        
            try {
                // Sends the old and new versions together so the service can replace one with the
                // other.
                service.replaceRange(
                    (ListNode)pair.first, 
                    (ListNode)pair.second);
            } catch( CliException ex ) {
                showError(ex.getMessage());
            }            
            // The list records the pair as applied, even after an error was shown.
            policyTable.applyChange(pair,true,"");
        }
        return true;
    }
    
    public List fetchPolicies() throws Exception {
        return ((QosPolicyMapApi)provider.getService(policyServiceClass == null ? (policyServiceClass = loadClass("unnamed.QosPolicyMapApi")) : policyServiceClass, this)).getEntryList();
    }    

    protected List fetchClassMaps() throws Exception {
        return ((QosClassMapApi)provider.getService(classMapServiceClass == null ? (classMapServiceClass = loadClass("unnamed.QosClassMapApi")) : classMapServiceClass, this)).getMasks();
    }    
    
    protected List fetchPolicers() throws Exception {
        // Policers come from the policy-map service, not from the class-map service.
        return ((QosPolicyMapApi)provider.getService(policyServiceClass == null ? (policyServiceClass = loadClass("unnamed.QosPolicyMapApi")) : policyServiceClass, this)).getEntries();
    }


	static Class policyServiceClass;
	static Class classMapServiceClass;
	/**
	 * A missing class surfaces as NoClassDefFoundError rather than a checked exception.
	 */
	static Class loadClass(final String className){
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException ex) {
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}

    
}
