package unnamed;

class InterfaceRow extends ObjectArray {

    InterfaceRow(String interfaceName, String mode, String state, String multiClients, String macAddress) {
        // Column 0 is passed as the key column.
        super(new String[]{interfaceName, mode, state, multiClients, macAddress}, new int[] {0});
    }

    public String getInterfaceName() {
        return (String)getItem(0);
    }
    public String getMode() {
        return (String)getItem(1);
    }
    public void setMode(String mode) {
        setItem(1, (Object)mode);

    }

    public String getState(){
        return (String)getItem(2);
    }

    public String getMultipleClients(){
        return (String)getItem(3);
    }


   /**
    * An Authorized row always stores "Disabled", whatever value is passed in.
    */
   public void setMultipleClients(String multi) {
        if(!getItem(1).equals("Authorized")) {
            setItem(3, (Object)multi);
        } else {
            setItem(3, (Object)"Disabled");
        }
    }

    public String getClientMac(){
        return (String)getItem(4);
    }

     public String toString() {
        return getInterfaceName() + " " + getMode() + " " + getState() + " " + getMultipleClients() + " " + getClientMac();
    }


}
