/*
 * Holds three lists, an enabled flag and a label, set only by the full constructor and read
 * through getters.
 */
package unnamed;

import java.util.List;

public class ProtocolSummary implements DeviceOps {
    protected List primary;
    protected List secondary;
    protected List tertiary;
    protected boolean enabled;
    protected String label;    
    
    
    /**
     * Leaves every field at its default: null lists, false and a null label.
     */
    public ProtocolSummary(){
        
    }

    /**
     * Keeps the given lists by reference, so later changes to them show through the getters.
     */
    public ProtocolSummary(List primary, List secondary, List tertiary,
            boolean enabled, String label) {
        super();
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
        this.enabled = enabled;
        this.label = label;
    }

    /**
     * @return Returns the enabled.
     */
    public boolean isEnabled() {
        return enabled;
    }
    /**
     * @return Returns the label.
     */
    public String getLabel() {
        return label;
    }
    /**
     * @return Returns the primary.
     */
    public List getPrimary() {
        return primary;
    }
    /**
     * @return Returns the secondary.
     */
    public List getSecondary() {
        return secondary;
    }
    /**
     * @return Returns the tertiary.
     */
    public List getTertiary() {
        return tertiary;
    }
}
