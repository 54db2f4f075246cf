/*
 * Wraps one MAC entry as four label cells in the order VLAN, MAC, join type and ports, matching
 * MulticastMacPanel's column names.
 */
package unnamed;

class MulticastMacRow extends RowContainer {

  private final MulticastMacPanel owner;

  public MulticastMacRow(MulticastMacPanel owner, MacEntry entry) {
    this.owner = owner;
    setPort(0, new LabelCellComponent(entry.getVlan()));
    setPort(1, new LabelCellComponent(entry.getMac()));
    setPort(2, new LabelCellComponent(entry.getType()));
    setPort(3, new LabelCellComponent(entry.getPorts()));
  }
}
