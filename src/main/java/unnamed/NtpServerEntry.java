/*
 * Stores one time-server entry as host, domain and label strings plus a preferred flag. equals
 * compares all four values, while matches compares the host only. So two entries for the same host
 * with different labels match but are not equal. copyFrom overwrites every field from another
 * entry and shares its String objects.
 */
package unnamed;

/**
 * Host/domain/label record; the string fields must be non-null for equals and sameHostAs to work.
 */
class NtpServerEntry implements Valued {

  /**
   * Set only by the constructor and copyFrom; there are no setters.
   */
  private String host, domain, label;

  private boolean preferred;

  public NtpServerEntry(String h, String d, String l, boolean p) {
    host = h;
    domain = d;
    label = l;
    preferred = p;
  }

  public String getHost() {
    return host;
  }

  public String getDomain() {
    return domain;
  }

  public String getLabel() {
    return label;
  }

  public boolean isPreferred() {
    return preferred;
  }

  @Override
  public String toString() {
    // A null host makes the StringBuffer constructor throw NullPointerException, while a null
    // domain or label is printed as "null".
    StringBuffer result = new StringBuffer(host);
    result.append(' ').append(domain);
    result.append(' ').append(label);
    // Example: host "h", domain "d", label "x" and preferred true give "h d x Preferred".
    if (preferred) {
      result.append(" Preferred");
    }
    return result.toString();
  }

  @Override
  public boolean equals(Object aThat) {
    // Because classes are compared exactly instead of with instanceof, an instance of a subclass
    // never equals an instance of this class.
    if (aThat == null || !aThat.getClass().equals(getClass())) {
      return false;
    }
    NtpServerEntry that = (NtpServerEntry) aThat;
    return host.equals(that.host) && domain.equals(that.domain)
           && label.equals(that.label) && preferred == that.preferred;
  }

  /**
   * A null argument passes the cast and makes the comparison throw NullPointerException;
   * non-NtpServerEntry values return false.
   */
  public boolean matches(Valued aThat) {
    NtpServerEntry that = null;
    try {
      that = (NtpServerEntry) aThat;
    } catch (ClassCastException e) {
      return false;
    }
    return host.equals(that.host);
  }

  /**
   * Returns null if cloning is refused; NtpServerEntry does not declare Cloneable, so that depends on
   * the Valued interface.
   */
  public Object clone() {
    Object result = null;
    try {
      result = super.clone();
    } catch (CloneNotSupportedException e) {
      e.printStackTrace();
    }
    return result;
  }

  public void copyFrom(Valued aThat) {
    // Throws ClassCastException for any other Valued type; the fields are assigned, not cloned.
    NtpServerEntry that = (NtpServerEntry) aThat;
    host = that.host;
    domain = that.domain;
    label = that.label;
    preferred = that.preferred;
  }

}
