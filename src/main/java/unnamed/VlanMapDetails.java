package unnamed;

import java.util.Iterator;
import java.util.List;

import javax.swing.tree.DefaultMutableTreeNode;

/**
* Panel for viewing detailed information about VLAN maps, which is
* displayed as a tree.  For each map selected from the list, the
* details are shown in a separate branch of the tree.
*/
public class VlanMapDetails extends TreePanel {

 /**
  * VLAN maps to show details for.
  */
  protected VlanAccessMap[] vlanMaps;

  /**
  * Constructs a VlanMapDetails TreePanel.
  */
  public VlanMapDetails(HelpSession context, ItemListPanel list) {
    super(context);

    // Copies the current selection, so later changes to the list do not change this panel.
    Object[] objects = list.getSelectedItems().toArray();
    vlanMaps = new VlanAccessMap[objects.length];
    for (int i = 0; i < objects.length; i++)
        vlanMaps[i] = (VlanAccessMap)objects[i];
  }

  /**
  * Constructs the panel content.
  */
  public void buildContent() {
    setTitle("VLAN Map Details");
    setTitle2("vmapdet");

    super.buildContent();
  }

  /**
  * Populate TreeNodes.
  */
  public void populateTree(DefaultMutableTreeNode rnode) {
    String acls = " ";
    DefaultMutableTreeNode mapNode, childNode;

    for (int i = 0; i < vlanMaps.length; i++) {
        String ipAcl = null, macAcl = null;

        // Add node to top level root node
        mapNode = addNode(vlanMaps[i].toString(), rnode);

        // Add node to map node
        childNode = addNode("Associated ACLs", mapNode);

        // If the map has associated ACLS then show them
        if ((vlanMaps[i].ipMatches != null) || (vlanMaps[i].macMatches != null)) {
            // Combined maps show both ACL kinds; other maps show only the kind named by their
            // type, as "null" when there are no matches.
            if (vlanMaps[i].mixed) {
                if (vlanMaps[i].ipMatches != null) {
                    ipAcl = joinList(vlanMaps[i].ipMatches);
                    addNode("IP Acl: " + ipAcl, childNode);
                }
                if (vlanMaps[i].macMatches != null) {
                    macAcl = joinList(vlanMaps[i].macMatches);
                    addNode("MAC Acl: " + macAcl, childNode);
                }
            } else {
                if (vlanMaps[i].matchType != null) {
                    if (vlanMaps[i].matchType.equalsIgnoreCase("ip")) {
                        if (vlanMaps[i].ipMatches != null) {
                            ipAcl = joinList(vlanMaps[i].ipMatches);
                        }
                        addNode("IP Acl: " + ipAcl, childNode);
                    } else if (vlanMaps[i].matchType.equalsIgnoreCase("mac")) {
                        if (vlanMaps[i].macMatches != null) {
                            macAcl = joinList(vlanMaps[i].macMatches);
                        }
                        addNode("MAC Acl: " + macAcl, childNode);
                    }
                } 
            }
        }

        // Show the parameters of the map
        addNode("AclType: " + vlanMaps[i].matchType + ",  " +
        "Action: " + vlanMaps[i].action, mapNode);
    }                
  } 

 /**
  * Utility method for concatenating the contents of a list into a String.
  */
  private String joinList(List acls) {
    StringBuffer buf = new StringBuffer();
    Iterator aclIt = acls.iterator();

    if (aclIt.hasNext())
        buf.append((String)aclIt.next());

    while (aclIt.hasNext()) 
        buf.append(", ").append((String)aclIt.next());

    return buf.toString();
  }
}
