package unnamed;

//row of the video server table: server address, interface, rate and burst
class ServerRow extends StringKey implements ValueList {
    
    String address;
    String interfaceName;
    String policyName;
    long rate;
    long burst;
    private final VideoWizard owner;
    
    public ServerRow(VideoWizard owner,String address) {
        super(address);
        this.owner = owner;
        this.address = address;
        interfaceName = null;
        policyName = null;
        // The defaults are copied at construction, so later changes to the owner's defaults do not
        // reach existing rows.
        rate = owner.defaultRate;
        burst = owner.defaultBurst;
    }
    
    public Object getItem(int position) {
        switch (position) {
            case 0: return address;
            case 1: return interfaceName;
            case 2: return new Long(rate);
            case 3: return new Long(burst);
        }
        return null;
    }
    
    public void setItem(int position, Object value) {
        switch (position) {
            case 0:
                this.address = (String)value; 
                break;
            case 1:
                // Clamps to the device's limits: on GigabitEthernet a rate that is not a multiple
                // of 8000 is reset to 1000000; elsewhere burst is capped at 64 and rate at 100000.
                if (value != null && !(interfaceName = (String)value).equals("")) {
                    if (owner.getConfiguration().isMenuEnabled("Calhoun II Limited Policer Rate Range")) {
                       //for GigabitEthernet, rate must be a multiple of 8000
                       if (interfaceName.indexOf("GigabitEthernet") != -1) {
                            if (rate % 8000 != 0) rate = 1000000;
                         } else {
                            if (burst > 64) burst = 64;
                            if (rate > 100000) rate = 100000;
                         }
                    }
                    
                    // Records the policy already attached to the interface, if there is one.
                    if (owner.interfaceRules.containsKey(interfaceName)) {
                        QosPolicy rule = (QosPolicy)owner.interfaceRules.get(interfaceName);
                        policyName = rule.getFirstLabel();
                    } else {
                        policyName = null;
                    }
                }
                break;
            case 2:
                // A null or empty value leaves the current rate unchanged; any other value must be
                // a Long.
                if (value != null && !value.equals(""))
                    rate = ((Long)value).longValue();
                break;
            case 3:
                if (value != null && !value.equals(""))
                    burst = ((Long)value).longValue();
        }
    }
    
   public boolean isValid() { return true; }

   // as the Data wizard's rows do, a row equals another with the same cells (so that an edited rate
   // or burst makes the table changed and its saver asked) and matches the row of its address
   public boolean equals(Object o) {
       return o instanceof ServerRow && super.equals(o) && String.valueOf(interfaceName).equals(String.valueOf(((ServerRow) o).interfaceName)) && rate == ((ServerRow) o).rate && burst == ((ServerRow) o).burst;
   }

   public boolean matches(Valued other) {
       return super.equals(other);
   }


}
