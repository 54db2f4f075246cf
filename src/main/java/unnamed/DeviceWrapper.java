package unnamed;

/**
 * This class provides wrapping and equality for list of 
 * details for device wrapped inside ComboBoxWidget.
 
 */
 
public class DeviceWrapper implements Valued {
    
    /**
     * The device we represent.
     */
    public DeviceBase device;
    

    
    public DeviceWrapper(DeviceBase device) {
        this.device = device;
    }
    
    public String toString() {
        return this.device.getDisplayName();
    }
    
    /**
     * Equality compares display names only, so two distinct devices with the same name are equal.
     */
    public boolean equals(Object obj){
    
        if(obj == null)
            return false;
        // Object not of type DeviceWrapper
        
        if(!(obj instanceof DeviceWrapper))
            return false;
        DeviceWrapper oDP = (DeviceWrapper)obj;
        /* Test if display names equal */ 
        if(!(this.toString()).equals(oDP.toString()))
                return false;
        return true;
    }
    
    public boolean matches(Valued val){
        return (this.equals(val));                
    }    

    /**
     * Returns null if cloning is not supported.
     */
    public Object clone(){
         Object obj = null;
            
         try{
            obj = super.clone();
         }
         catch(CloneNotSupportedException e){
            e.printStackTrace(); //not expected
         }
         return obj;
    }    
    
    public void copyFrom(Valued val){
        // Throws ClassCastException if val is not a DeviceWrapper.
        this.device = ((DeviceWrapper) val).device;
    }    
}
