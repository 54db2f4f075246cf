/*
 * Holds one port's status record. The constructor turns the status text and the
 * configuration-status text into booleans: only the exact strings "Enabled" and "Configured" give
 * true, and any other value, including a different letter case, gives false. clone is a shallow
 * Object.clone that returns null if cloning is refused; the public fields stay writable after
 * construction.
 */
package unnamed;

public class PortStatusRecord implements Valued {
  public PortStatusRecord(String portName,
			  String portType,
			  String portId,
			  String portDescription,
			  String portStatus,
			  String portConfigStatus,
			  String portOwner,
			  String portNote) {
    name = portName;
    id  = portId;
    type = portType;
    description = portDescription;
    enabled = portStatus.equals("Enabled");
    configured = portConfigStatus.equals("Configured");
    owner = portOwner;
    note = portNote;
  }

  public String toString() {
    return name;
  }

  public String getName() {
    return name;
  }

  public String getId() {
    return id;
  }

  public String getType() {
    return type;
  }

  public String getDescription() {
    return description;
  }

  public boolean isEnabled() {
    return enabled;
  }

  public boolean isConfigured() {
    return configured;
  }

  public String getOwner() {
    return owner;
  }

  public String getNote() {
    return note;
  }

  public boolean equals(Object otherPort) {
    boolean success = false;

    return success;
  }

  public boolean matches(Valued otherItem) {
    return equals(otherItem);
  }

  public Object clone() {
    Object theClone = null;

    try {
      theClone = super.clone();
    } 
    catch(CloneNotSupportedException e) {
      e.printStackTrace();
    }

    return theClone;
  }

  public void copyFrom(Valued otherItem) {;}


  public String name;
  public String id;
  public String type;
  public String description;
  public boolean enabled;
  public boolean configured;
  public String owner;
  public String note;
}
