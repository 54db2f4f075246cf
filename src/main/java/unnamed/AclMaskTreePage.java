/*
 * Fills a read-only tree with the hardware ACL masks held by a ResourceMonitorPanel model,
 * arranged in one of three ways chosen by the viewMode string. populateTree compares viewMode with
 * entries 0, 1 and 2 of the panel's viewOptions, and the chosen method puts masks, interfaces or
 * bindings at the top level. Each mask's remark decides the labels: "qos" in any case names its
 * bindings policy maps, and any other remark names them access groups. loadData rebuilds the tree
 * through refreshTree, reading the model's maskList and interfaceList each time.
 */
package unnamed;

import java.util.Iterator;

import javax.swing.tree.DefaultMutableTreeNode;

class AclMaskTreePage extends TreePanel {

    private final ResourceMonitorPanel model;
    /**
     * Fixed at construction; a value matching none of the first three viewOptions leaves the tree
     * empty.
     */
    private String viewMode;

    /**
     * Private; other classes build the page through the constructor that takes a
     * ResourceMonitorAccess token.
     */
    private AclMaskTreePage(ResourceMonitorPanel model, HelpSession session, String viewMode) {
        super(session, false);
        this.model = model;
        this.viewMode = viewMode;
    }

    public void buildContent() {
        this.setTitle("Resource Monitor Details");
        super.buildContent();
        this.setLayout(this);
        this.setPreferredSize(350, 280);
    }

    public void populateTree(DefaultMutableTreeNode root) {
        if (this.viewMode.equals(ResourceMonitorPanel.viewOptions[0])) {
            this.addMaskNodes(root);
        } else if (this.viewMode.equals(ResourceMonitorPanel.viewOptions[1])) {
            this.addFilterNodes(root);
        } else if (this.viewMode.equals(ResourceMonitorPanel.viewOptions[2])) {
            this.addGroupNodes(root);
        }
    }

    /**
     * Gives each mask one top-level node labelled with its type. Its children show the kind (QoS
     * for a qos remark, otherwise Security), the formatted fields, and one node per binding that
     * lists the binding's interfaces. A mask with null entries gets only the kind and fields
     * nodes.
     */
    private void addMaskNodes(DefaultMutableTreeNode root) {
        Iterator maskIterator = this.model.maskList.iterator();

        while (maskIterator.hasNext()) {
            AclMask mask = (AclMask) maskIterator.next();
            DefaultMutableTreeNode maskNode = this.addNode("Mask " + mask.type, root);
            if (mask.remark.equalsIgnoreCase("qos")) {
                this.addNode("Type: QoS", maskNode);
            } else {
                this.addNode("Type: Security", maskNode);
            }

            this.addNode("Fields: " + mask.formatFields(), maskNode);
            if (mask.entries != null) {
                Iterator entryIterator = mask.entries.iterator();

                while (entryIterator.hasNext()) {
                    AclMaskBinding entry = (AclMaskBinding) entryIterator.next();
                    if (mask.remark.equalsIgnoreCase("qos")) {
                        DefaultMutableTreeNode policyNode = this.addNode("Policy map: " + entry.name, maskNode);
                        this.addNode("Interfaces: " + entry.joinAddresses(), policyNode);
                    } else {
                        DefaultMutableTreeNode groupNode = this.addNode("Access group: " + entry.name, maskNode);
                        this.addNode("Interfaces: " + entry.joinAddresses(), groupNode);
                    }
                }
            }
        }

    }

    /**
     * For each interface name, scans every binding of every mask and adds a separate top-level
     * node for each match, so an interface bound under two masks appears twice and an unbound one
     * does not appear. A binding matches when its addresses hold the full name or the
     * InterfaceNameConverter.shortenName form. The Type line here shows the raw remark.
     */
    private void addFilterNodes(DefaultMutableTreeNode root) {
        Iterator interfaceIterator = this.model.interfaceList.iterator();

        while (interfaceIterator.hasNext()) {
            String interfaceName = (String) interfaceIterator.next();
            Iterator maskIterator = this.model.maskList.iterator();

            while (maskIterator.hasNext()) {
                AclMask mask = (AclMask) maskIterator.next();
                if (mask.entries != null) {
                    Iterator entryIterator = mask.entries.iterator();

                    while (entryIterator.hasNext()) {
                        AclMaskBinding entry = (AclMaskBinding) entryIterator.next();
                        if (entry.addresses.contains(InterfaceNameConverter.shortenName(interfaceName))
                                || entry.addresses.contains(interfaceName)) {
                            DefaultMutableTreeNode interfaceNode = this.addNode(interfaceName, root);
                            this.addNode("Mask " + mask.type, interfaceNode);
                            this.addNode("Type: " + mask.remark, interfaceNode);
                            this.addNode("Fields: " + mask.formatFields(), interfaceNode);
                            if (mask.remark.equalsIgnoreCase("qos")) {
                                this.addNode("Policymap: " + entry.name, interfaceNode);
                            } else {
                                this.addNode("Access-group: " + entry.name, interfaceNode);
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * Gives each binding one top-level node, nested as group, then interface list, then the mask's
     * type, remark and fields; masks with null entries add nothing, and bindings that share a name
     * under different masks stay separate nodes.
     */
    private void addGroupNodes(DefaultMutableTreeNode root) {
        Iterator maskIterator = this.model.maskList.iterator();

        while (maskIterator.hasNext()) {
            AclMask mask = (AclMask) maskIterator.next();
            if (mask.entries != null) {
                Iterator entryIterator = mask.entries.iterator();

                while (entryIterator.hasNext()) {
                    AclMaskBinding entry = (AclMaskBinding) entryIterator.next();
                    DefaultMutableTreeNode groupNode;
                    if (mask.remark.equalsIgnoreCase("qos")) {
                        groupNode = this.addNode("Policymap: " + entry.name, root);
                    } else {
                        groupNode = this.addNode("Access-group: " + entry.name, root);
                    }

                    DefaultMutableTreeNode interfacesNode = this.addNode("Interfaces: " + entry.joinAddresses(), groupNode);
                    this.addNode("Mask " + mask.type, interfacesNode);
                    this.addNode("Type: " + mask.remark, interfacesNode);
                    this.addNode("Fields: " + mask.formatFields(), interfacesNode);
                }
            }
        }

    }

    public void loadData(FormComponent source) throws ValueFormatException {
        this.refreshTree();
    }

    /**
     * Constructor used by other classes; the token is not stored.
     */
    AclMaskTreePage(ResourceMonitorPanel model, HelpSession session, String viewMode, ResourceMonitorAccess token) {
        this(model, session, viewMode);
    }
}
