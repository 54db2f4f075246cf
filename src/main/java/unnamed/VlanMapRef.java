/*
 * Pairs a VLAN map name with a sequence number; sameAs matches both fields, and toString shows
 * only the name.
 */
package unnamed;

public class VlanMapRef {
  public String name;
  public int sequence;

  private final DataPriorityWizard owner;

  public VlanMapRef(DataPriorityWizard owner, String name, int sequence) {
    this.owner = owner;
    this.name = name;
    this.sequence = sequence;
  }

  public boolean sameAs(VlanMapRef other) {
    return name.equals(other.name) &&
        sequence == other.sequence;
  }

  public String toString() {
    return name;
  }
}
