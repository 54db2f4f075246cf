/*
 * Toggles the expanded state of a target MenuNode from a menu entry. While the target is
 * unselected, the displayed name is the base name prefixed with the expand label; while it is
 * selected, the collapse label is used. The icon comes from a two-element array chosen by the same
 * state. On activation the source node is read from the component's link. A selected target that
 * is an ancestor of the source is collapsed and moved to the source's position; any other target
 * flips its state. The workspace is then laid out again, and beforeAction and afterAction are
 * empty hooks for subclasses.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

public class ExpandAction extends MenuAction {
    /**
     * Both defaults end in a space, and the setters append one, so a label "Hide" gives a name
     * such as "Hide Menu1" when the base name is "Menu1".
     */
    private String collapseLabel = "Collapse ";
    private String expandLabel = "Expand ";
    private String description = "";

    public ExpandAction(String description, MenuNode target, Icon expand, Icon collapse) throws NodeException {
        // Null labels leave the default labels in place, because the setters ignore null.
        this(null, null, description, target, expand, collapse);
    }
    
    /**
     * The target must be set before the icon check, because stateIndex reads the target node's
     * selection. Index 0 holds the expand icon and index 1 the collapse icon.
     */
    public ExpandAction(String expandLabel, String collapseLabel, String description, MenuNode target, Icon expand, Icon collapse) throws NodeException {
        super(new NoOpAction(), description);
        setCollapseLabel(collapseLabel);
        setExpandLabel(expandLabel);
        setDescription(description);
        setTargetNode(target);
        if (stateIndex() != -1 && expand != null && collapse != null) setIcons(new Icon[] {expand, collapse});
    }

    public void setTargetNode(MenuNode node) throws NodeException {
        if (node == null) throw new NodeException("Target node is null.");
        setPanel((NamedItem)node);
    }

    public MenuNode getTargetNode() { return (MenuNode)getPanel(); }

    public void setCollapseLabel(String collapseLabel) { if (collapseLabel != null) this.collapseLabel = collapseLabel+" "; }

    public  String getCollapseLabel() { return this.collapseLabel; }

    public void setExpandLabel(String expandLabel) { if (expandLabel != null) this.expandLabel = expandLabel+" "; }

    public String getExpandLabel() { return this.expandLabel; }
    
    public void setDescription(String description) { if (description != null) this.description = description; }
  
    public Object getValue(String key) {
        if (key == NAME) {   
            return (getTargetNode().isSelected() ? getCollapseLabel() : getExpandLabel())+super.getValue(key);
        } else {
            return super.getValue(key);
        }
    }
  
    public void actionPerformed(ActionEvent evt) {
        try {
            MenuNode targetNode = getTargetNode();
            // If the component is not a NodePanel or its link is not a MenuNode, the cast throws
            // and the catch below ends the action with no change.
            NodePanel source = (NodePanel)getComponent();
            MenuNode sourceNode = (MenuNode)source.getLink();

            // Ancestors are keyed by label, so this asks whether the target's name appears among
            // the source's ancestors.
            if (targetNode != null && targetNode.isSelected() && targetNode != sourceNode && sourceNode.collectAncestors(sourceNode, null).containsKey(targetNode.getLabel())) {
                applyAction(sourceNode, targetNode, false);
                targetNode.getView().moveTo(sourceNode.getView().getLocationCopy());
            } else {
                applyAction(sourceNode, targetNode, !targetNode.isSelected());
            }
            Workspace.relayout();
        } catch (ClassCastException e) {
            //ignore
        }
    }

    private void applyAction(MenuNode source, MenuNode node, boolean expand) {
        // muted is read before and after the change, so beforeAction sees the old state and
        // afterAction the new one.
        beforeAction(source, node, !node.isSelected());
        node.setExpanded(expand);
        afterAction(source, node, !node.isSelected());
    }

    protected void beforeAction(MenuNode source, MenuNode node, boolean muted) {}

    protected void afterAction(MenuNode source, MenuNode node, boolean muted) {}

    /**
     * An unselected target gives the icon at index 0 and a selected target the icon at index 1.
     */
    public Icon getIcon() {
        Icon icon = null;
        int i = stateIndex();
        if (i != -1) icon = getIcons()[i];
        return icon;
    }

    private int stateIndex() {
        int k = -1;
        return getTargetNode().isSelected() ? 1 : 0;
    }
}
