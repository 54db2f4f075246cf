package unnamed;

/**
 * Describes the details of a given switch port
 */
public class PortDetails implements Valued {

  // constants for unknown and empty values
  public final String DEFAULT_VALUE = "UNKNOWN";
  /**
   * These are instance fields, not static, so every PortDetails carries its own copy.
   */
  public final String NONE_VALUE = "NONE";

  public String name;
  public String description;
  public String status;
  public String speed;
  public String mode;
  public String duplex;
  public String media;
  public String vlan;
  /** The VLANs the port can be shown for */
  public java.util.List vlanIds;
  
  /**
   * Constructor
   * @param name The port name
   */
  public PortDetails(String name) {
    // Only the name is set here; the other fields stay null until setDetails is called.
    this.name = name;
  }

  /**
   * Sets details.
   * @param description Description.
   * @param status Status.
   * @param speed Speed.
   * @param mode Mode.
   * @param duplex Duplex.
   * @param media Media.
   * @param vlan VLAN
   */
  public void setDetails(String description, String status, String speed, String mode,
    String duplex, String media, String vlan) {
    this.description = description;
    this.status = status;
    this.speed = speed;
    this.mode = mode;
    this.duplex = duplex;
    this.media = media;
    this.vlan = vlan;
  }

  /**
   * Returns a string representation of this port
   * @return String version of this port
   */
  public String toString() {
    return this.name;
  }

  /**
   * Gets status.
   * @return Returns the status
   */
  public String getStatus() {
    return status;
  }

  /**
   * Gets speed.
   * @return Returns the speed
   */
  public String getSpeed() {
    return speed;
  }

  /**
   * Gets mode.
   * @return Returns the mode
   */
  public String getMode() {
    return mode;
  }

  /**
   * Gets duplex.
   * @return Returns the duplex
   */
  public String getDuplex() {
    return duplex;
  }

  /**
   * @see unnamed.Valued#matches(unnamed.Valued)
   */
  public boolean matches(Valued other) {
    PortDetails d = (PortDetails)other;
    return this.name.equals(d.name);
  }

  /**
   * @see java.lang.Object#clone()
   */
  public Object clone() {
    Object result = null;
    try {
      result = super.clone();
    }
    catch (CloneNotSupportedException e) {
      // should never get here
      e.printStackTrace();
    }
    return result;
  }
  
  /**
   * @see unnamed.Valued#copyFrom(unnamed.Valued)
   */
  public void copyFrom(Valued newInfo) {
    // nothing to do
  }

}
