/*
 * Shows QoS policies as a tree in which each policy node holds its description and its classes,
 * and each class holds its definition, trust and set values and policer settings. buildContent
 * sets the title and help topic and then defers to the tree panel. populateTree fills nodes under
 * the start node it is given. It first fetches ACL, class-map and policy-map models from the
 * device. For each class it then prefers the device's class map over the policy's copy, and for a
 * named policer it prefers the device's aggregate policer entry of that name.
 */
package unnamed;

import java.util.Collections;
import java.util.List;
import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * This panel shows the details of QoS policies as a tree.
 */
public class QosPolicyDetailsPage extends TreePanel {

    protected DeviceBase device;
    protected ListNode[] policies;
    protected HelpSession context;

    /**
     * Provide a way for users to view class maps.
     */
    public QosPolicyDetailsPage(HelpSession context,
                                ListNode[] policies,
                                DeviceBase device) {
        super(context);
        this.policies = policies;
        this.device = device;
	this.context = context;
    }
    
    public void buildContent() {
	setPageTitle("QoS Policy Details");
        setHelpTopic("qosdplcy");
        super.buildContent();
    }

    protected void onDispose() {
        scrollHost.setHelpKey("qosdplcy");
    }

    /**
     * Tree panel override.
     */
    public void populateTree(DefaultMutableTreeNode start) {
        device.getCliDevice();
        device.getEsn();
        List classMaps = Collections.EMPTY_LIST;
        List policerList = Collections.EMPTY_LIST;
        List aggregatePolicerList = Collections.EMPTY_LIST;
        QosClassDetailsTask classMapTree = new QosClassDetailsTask(context);
        AccessListApi prof = null;
        QosClassMapApi cl = null;
        QosPolicyMapApi pl = null;
        // A failure fetching any of the three models returns before a node is added.
        try {
            prof = (AccessListApi)
                device.getModel(accessListApiClass == null
		         ? (accessListApiClass = classForName("unnamed.AccessListApi")) : accessListApiClass, this);
            cl = (QosClassMapApi)
                device.getModel(qosClassMapApiClass == null
                         ? (qosClassMapApiClass = classForName("unnamed.QosClassMapApi")) : qosClassMapApiClass, this);
            pl = (QosPolicyMapApi)
                device.getModel(qosPolicyMapApiClass == null
                         ? (qosPolicyMapApiClass = classForName("unnamed.QosPolicyMapApi")) : qosPolicyMapApiClass, this);
        } catch (Exception e)  {
            e.printStackTrace();
            return;
        }
        Vector acls = prof.getAccessLists();
        try {
            // A failure reading class maps also returns with no nodes added; classMaps serves both
            // for the lookup of each class by name and for the class definition details.
            classMaps = cl.getMasks();
        } catch (Exception ex) {
            ex.printStackTrace();
            return;
        }
        // Aggregate policers are read only when the device enables that menu; otherwise an empty
        // Vector is searched by the policer lookup below.
        if (device.isMenuEnabled(">Device>QoS>Aggregate Policers...")) {
            aggregatePolicerList = pl.getEntries();
        } else {
            aggregatePolicerList = new Vector();
        }
        for (int i = 0; i < policies.length; i++) {
            ListNode policyNode = policies[i];
            // First add a node for the policy
            DefaultMutableTreeNode parent =
                addNode("Policy: " + policyNode.getLabel(), start);
            // The description leaf is skipped when the text is empty.
            if (!policyNode.getText().equals("")) {
                addLeafNode("Description: " + policyNode.getText(), parent);
            }
            List classes = policyNode.getChildren();
            // Classes are shown in the policy's child order.
            for (int j = 0; j < classes.size(); j++) {
                // For each class, add the info in leaf nodes,
                // preferring the class map over the class policy.
                PolicyClass cp = (PolicyClass)classes.get(j);
                ClassMatch cm = QosUtils.findQosClassByName(
                                            classMaps,
                                            cp.classMatch.getName());
                if (cm == null) {
                    // No matching class map; use the class from the policy.
                    cm = cp.classMatch;
                }
                DefaultMutableTreeNode classNode =
                    addNode("Class: " + cm.getName(), parent);
                DefaultMutableTreeNode classHeader = addNode("Class Definition", classNode);
                // The definition subtree is built by classMapTree from the chosen class match, the
                // device's ACLs and all class maps.
                classMapTree.addClassDetails(cm, classHeader, acls, classMaps);
                // Now show the trust data
                String trustValue = cp.getTrustState();
                if (trustValue != null) {
                    addLeafNode("Trust Type: " + trustValue, classNode);
                }
                // Set Type and Set Value appear together, only when the trust-mode name is neither
                // null nor None; the value comes from getCos.
                String trustMode =
                    QosUtils.getTrustModeName(cp.getTrustType());
                if (trustMode != null && !trustMode.equals("None")) {
                    addLeafNode("Set Type: " + trustMode, classNode);
                    addLeafNode(new String("Set Value: " + cp.getCos()), classNode);
                }
                Policer p = cp.policer;
                if (p != null) {
                    DefaultMutableTreeNode policerHeader = null;
                    // A policer with no name is shown under a plain Policer header with the class
                    // policy's own values; a named one is looked up among the aggregate policers
                    // and, when that yields null, the class policy's copy is shown under its name.
                    if (p.getName() == null) {
                        policerHeader = addNode("Policer", classNode);
                    } else {
                        p = QosUtils.findPolicyEntryByKey(
                                          aggregatePolicerList,
                                          cp.policer.getName());
                        if (p == null) {
                            p = cp.policer;
                        }
                        policerHeader = addNode(
                            "Policer: " + p.getName(),
                            classNode);
                    }
                    // Rate comes from the committed rate in Kbps and Maximum Burst from the excess
                    // rate in KB.
                    addLeafNode(new String("Rate: " +
                                           p.getCommittedRate() +
                                           " Kbps"),
                                policerHeader);
                    addLeafNode(new String("Maximum Burst: " +
                                           p.getExcessRate() +
                                           " KB"),
                                policerHeader);
                    addLeafNode(new String("Exceed Action: " +
                                           QosUtils.getPolicyActionName(p.getActionType())),
                                policerHeader);
                }
            }
        }
    }
    /**
     * Model classes are looked up on first use and cached for every instance.
     */
    static Class accessListApiClass;
    static Class qosClassMapApiClass;
    static Class qosPolicyMapApiClass;

    /**
     * Turns a missing class into NoClassDefFoundError instead of a checked exception.
     */
    static Class classForName(String className) {
        try {
	    return Class.forName(className);
        } catch (ClassNotFoundException e) {
	    throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
