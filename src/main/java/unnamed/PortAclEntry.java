/*
 * Holds one VLAN map name with the list of VLANs it filters, used by VlanAttachPage.
 */
package unnamed;

import java.util.List;

class PortAclEntry {
  String portName;
  List aclNames;
  private final VlanMapsPage controller;

  private PortAclEntry(VlanMapsPage controller) {
    this.controller = controller;
  }

  PortAclEntry(VlanMapsPage controller, AccessTag tag) {
    this(controller);
  }

}
