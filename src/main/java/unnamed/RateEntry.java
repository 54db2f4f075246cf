package unnamed;

/**
 * Represents a port or global rate
 */
public class RateEntry implements Valued {

  /**
   * Only 0 and 1 are used here; the no-argument constructor picks 1, a port rate.
   */
  private int type; // 0=other rates, 1 = port rate
  private String rateName = null;
  private String downstreamRate = null;
  private String upstreamRate = null;

  /**
   * Constructor
   */
  public RateEntry() {
    this(1, null, null, null);
  }

  /**
   * Constructor
   */
  public RateEntry(int type, String rateName, String upstream, String downstream) {
    this.type = type;
    this.rateName = rateName;
    this.upstreamRate = upstream;
    this.downstreamRate = downstream;
  }

  /**
   * @see java.lang.Object#toString()
   */
  public String toString() {
    return this.rateName;
  }

  /**
   * Sets rateName
   * @param rateName The rateName to set
   */
  public void setRateName(String rateName) {
    this.rateName = rateName;
  }

  /**
   * Sets upstreamRate
   * @param upstreamRate The upstreamRate to set
   */
  public void setUpstreamRate(String upstreamRate) {
    this.upstreamRate = upstreamRate;
  }

  /**
   * Sets downstreamRate
   * @param downstreamRate The downstreamRate to set
   */
  public void setDownstreamRate(String downstreamRate) {
    this.downstreamRate = downstreamRate;
  }

  /**
   * Returns a description of this rate
   * @return A description of this rate
   */
  public String describe() {
    StringBuffer b = new StringBuffer();
    b.append(rateName)
     .append(", ")
     .append("Data Rate(Mbps):")
     .append(this.downstreamRate)
     .append("(Downstream), ")
     .append(this.upstreamRate)
     .append("(Upstream)");
    return b.toString();
  }
  
  /**
   * @see unnamed.Valued#matches(unnamed.Valued)
   */
  public boolean matches(Valued other) {
    // Throws ClassCastException if other is not a RateEntry, and NullPointerException if this
    // entry has no name.
    RateEntry e = (RateEntry)other;
    return this.rateName.equals(e.rateName);
  }

  /**
   * @see java.lang.Object#equals(java.lang.Object)
   */
  public boolean equals(Object other) {
    // Equality uses the name only; a non-RateEntry argument is never equal, and hashCode matches.
    if (!(other instanceof RateEntry)) {
      return false;
    }
    RateEntry e = (RateEntry)other;
    return this.rateName.equals(e.rateName);
  }

  /**
   * @see java.lang.Object#hashCode()
   */
  public int hashCode() {
    return this.rateName == null ? 0 : this.rateName.hashCode();
  }

  /**
   * @see java.lang.Object#clone()
   */
  public Object clone() {
    Object result = null;
    try {
      // The shallow copy shares the rate strings, which is harmless since String is immutable.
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
