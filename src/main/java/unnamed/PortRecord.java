/*
 * Holds one port's attributes. The constructor sets only the name, and populate fills the rest,
 * passing every value except the identifier through extractIdSuffix. matches compares names after
 * casting the other item to PortRecord. clone is a shallow Object.clone that returns null if
 * cloning is refused.
 */
package unnamed;

public class PortRecord implements Valued {

  public PortRecord(String portName) {
    unknownValue = "UNKNOWN";

    name = portName;
  }

  public void populate(String identifier, String portType, String portState, 
		       String portSpeed, String portDuplex, String portVlan,
		       String portDescription) {
    id       = identifier;
    type     = extractIdSuffix(portType);
    state    = extractIdSuffix(portState);
    speed    = extractIdSuffix(portSpeed);
    duplex   = extractIdSuffix(portDuplex);
    vlan     = extractIdSuffix(portVlan);
    description = extractIdSuffix(portDescription);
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

  public String getState() {
    return state;
  }

  public String getSpeed() {
    return speed;
  }

  public String getDuplex() {
    return duplex;
  }

  public boolean matches(Valued otherItem) {
    return name.equals( ((PortRecord)otherItem).getName() );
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

  /**
   * Any entry containing "UNKNOWN" gives "UNKNOWN". Otherwise the text after the last underscore
   * is returned, e.g. "speed_100" gives "100", and an entry with no underscore gives "N/A".
   */
  public String extractIdSuffix(String entry) {
    String suffix = "N/A";

    if( entry.indexOf(unknownValue) == -1 ) {
      int pos = entry.lastIndexOf("_");
      if( pos != -1 ) {
	suffix = entry.substring(pos + 1);
      }
    }
    else {
      suffix = unknownValue;
    }

    return suffix;
  }

  public final String unknownValue;

  public String name;
  public String id;
  public String type;
  public String state;
  public String speed;
  public String duplex;
  public String vlan;
  public String description;
}
