/*
 * One row of the data priority wizard's table: a device, a priority level, a VLAN name and
 * description, and rate and burst limits. Defaults come from the owning wizard. The wizard's
 * useIpAddresses flag sets the column layout, so getItem and setItem map the same column number to
 * different fields in the two modes. Limits of 0 show as empty cells, and empty input never
 * overwrites a field.
 */
package unnamed;

class ApplicationPriorityRow implements Valued, ValueList
{
    public LabeledIndexEntry device;
    public VlanMapRef port;
    public String vlanName;
    public String vlanDescription;
    public long maxRate;
    public long maxBurst;
    final private DataPriorityWizard owner;
    
    /**
     * The port starts as the first entry of owner.priorityLevels, so that list must not be empty.
     * The limits start at the wizard's defaultLimit and burstLimit.
     */
    ApplicationPriorityRow(final DataPriorityWizard owner, final LabeledIndexEntry device) {
        this.owner = owner;
        this.device = device;
        this.port = (VlanMapRef) this.owner.priorityLevels.get(0);
        this.vlanName = "";
        this.vlanDescription = "";
        this.maxRate = owner.defaultLimit;
        this.maxBurst = owner.burstLimit;
    }
    
    /**
     * The table shows the row by its device's text.
     */
    @Override
    public String toString() {
        return this.device.toString();
    }
    
    @Override
    public boolean equals(final Object o) {
        if (o != null && o instanceof ApplicationPriorityRow) {
            final ApplicationPriorityRow row = (ApplicationPriorityRow)o;
            // Equality covers every field, so rows for the same device with different values are
            // not equal; matches compares only the device labels.
            if (this.device.equals(row.device) && this.port.sameAs(row.port) && this.vlanName.equals(row.vlanName) && this.vlanDescription.equals(row.vlanDescription) && this.maxRate == row.maxRate && this.maxBurst == row.maxBurst) {
                return true;
            }
            return false;
        }
        return false;
    }
    
    /**
     * v is cast without a check, so it must be an ApplicationPriorityRow. Rows whose device labels
     * are equal match even when every other field differs.
     */
    public boolean matches(final Valued v) {
        final ApplicationPriorityRow row = (ApplicationPriorityRow)v;
        return this.device.getLabel().equals(row.device.getLabel());
    }
    
    public Object clone() {
        Object o = null;
        try {
            // super.clone() is shallow, so the clone shares the device and port objects with this
            // row.
            o = super.clone();
        }
        catch (CloneNotSupportedException cns) {
            cns.printStackTrace();
        }
        return o;
    }
    
    /**
     * Copies field by field, sharing the device and port objects. Null or another type leaves this
     * row unchanged.
     */
    public void copyFrom(final Valued v) {
        if (v == null || !(v instanceof ApplicationPriorityRow)) {
            return;
        }
        final ApplicationPriorityRow row = (ApplicationPriorityRow)v;
        this.device = row.device;
        this.port = row.port;
        this.vlanName = row.vlanName;
        this.vlanDescription = row.vlanDescription;
        this.maxRate = row.maxRate;
        this.maxBurst = row.maxBurst;
    }
    
    /**
     * Column 2 reaches the rate code below the switch by break, and column 3 falls through into
     * case 5. Column 4 always gives the rate, column 5 the burst, and any other number gives null.
     * A limit of 0 or less gives "", so maxRate 0 shows an empty cell.
     */
    public Object getItem(final int column) {
        // without the IP address columns, columns 2 and 3 hold the rate and burst values
        switch (column) {
            case 0: {
                return this.device;
            }
            case 1: {
                return this.port;
            }
            case 2: {
                if (this.owner.useIpAddresses) {
                    return this.vlanName;
                }
                break;
            }
            case 3: {
                if (this.owner.useIpAddresses) {
                    return this.vlanDescription;
                }
            }
            case 5: {
                if (this.maxBurst > 0L) {
                    return new Long(this.maxBurst);
                }
                return "";
            }
            case 4: {
                break;
            }
            default: {
                return null;
            }
        }
        // Reached from column 4, or from column 2 when there are no IP address columns.
        if (this.maxRate > 0L) {
            return new Long(this.maxRate);
        }
        return "";
    }
    
    /**
     * Null or "" never changes a field. Columns 2 and 3 fall into the rate and burst cases when
     * useIpAddresses is false or their value is empty. A non-empty value that reaches those cases
     * is cast to Long, so it must be one.
     */
    public void setItem(final int column, final Object value) {
        // without the IP address columns, columns 2 and 3 set the rate and burst values
        switch (column) {
            case 0: {
                this.device = (LabeledIndexEntry)value;
                break;
            }
            case 1: {
                this.port = (VlanMapRef)value;
                break;
            }
            case 2: {
                if (this.owner.useIpAddresses && value != null && !value.equals("")) {
                    this.vlanName = (String)value;
                    break;
                }
            }
            case 4: {
                if (value != null && !value.equals("")) {
                    this.maxRate = (Long)value;
                }
                break;
            }
            case 3: {
                if (this.owner.useIpAddresses && value != null && !value.equals("")) {
                    this.vlanDescription = (String)value;
                    break;
                }
            }
            case 5: {
                if (value != null && !value.equals("")) {
                    this.maxBurst = (Long)value;
                }
                break;
            }
            default: {
                break;
            }
        }
    }
    
    /**
     * Every row passes; the limits are not range-checked here.
     */
    public boolean isValid() {
        return true;
    }
}
