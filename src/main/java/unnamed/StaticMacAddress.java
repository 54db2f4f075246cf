package unnamed;

/** A value object that represents a Static Mac to be used in a BridgeGroup.
 */
public class StaticMacAddress implements ValueList
{
    String name;
    String macAddress;
    String vlan;

    /** @param name Name of MAC. */
    public StaticMacAddress(String name, String macAddress, String vlan) {
        this.name       = name;
        this.macAddress = macAddress;
        this.vlan       = vlan;
    }
    public String getName() {
        return name;
    }
    public String getMacAddress() {
        return macAddress;
    }
    public String getVlan() {
        return vlan;
    }

    /** One line description: name, MAC address and VLAN.
     */
    public String describe() {
        StringBuffer result = new StringBuffer();
        result.append(name + " ");
        result.append(macAddress+ " ");
        result.append(vlan);
        result.append("\n");
    
        return result.toString();
    }

    /** ValueList method.  The fields returned are: name,
     *  macAddress, vlan.
     */
    public Object getItem(int i) {
        // Indexes 0, 1 and 2 map to name, MAC address and VLAN; any other index returns null.
        if (i == 0) { 
            return this.name;
        }
        else if (i == 1) {
            return this.macAddress;
        }
        else if (i == 2) {
            return this.vlan;
        }
        return null;
    }
    
    /** ValueList Method.  Set the field indicated to value.  See
     *  getItem for field specification. */
    public void setItem(int i, Object value) {
        // An index outside 0 to 2 changes nothing; a value that is not a String throws
        // ClassCastException.
        if (i == 0) { 
            name = (String) value;
        }
        if (i == 1) {
            macAddress = (String) value;
        }
        if (i == 2) {
            vlan = (String) value;
        }
    }

    /** Shorter description: the name.
     */
    public String toString() {
        return name;
    }


    /** Equal when name, MAC address and VLAN match.
     */
    public boolean equals(Object o) {
        if (o == null || !(o instanceof StaticMacAddress)) {
            return false;
        }
        StaticMacAddress other = (StaticMacAddress) o;
        
        // A null field on the other entry throws NullPointerException.
        if (other.name.equals(name) &&
            other.macAddress.equals(macAddress) &&
            other.vlan.equals(vlan)) {
            return true;
        } else {
            return false;
        }
    }

    /** Return true if both entries have the same name.
     */
    public boolean matches(Valued vi) {
        if (vi == null || !(vi instanceof StaticMacAddress)) {
            return false;
        }
        StaticMacAddress vb = (StaticMacAddress) vi;
        return name.equals(vb.name);
    }

    /** Returns a copy of this value object.
     */
    public Object clone() {
        StaticMacAddress clonedValue 
            = new StaticMacAddress(name, macAddress, vlan);
        return clonedValue;
    }

    /**
     * Throws Error, not an Exception, when the source is null or not a StaticMacAddress.
     */
    public void copyFrom(Valued from) {
        if (from == null || !(from instanceof StaticMacAddress)) {
            throw new Error ("Can't copyFrom.");
        }
        StaticMacAddress sm = (StaticMacAddress) from;
        name = sm.name;
        macAddress = sm.macAddress;
        vlan = sm.vlan;
    }

    /**
     * Every entry is reported valid.
     */
    public boolean isValid() {
        return true;
    }
}
