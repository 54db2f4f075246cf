/*
 * Defines a twelve-port switch with two combo ports, and on a menu refresh fills those combo ports
 * with GBIC modules read from the device. readPortTypes relies on the constructor's module order:
 * plain ports at indices 0 to 11, combos at 12 and 13.
 */
package unnamed;

import java.awt.Image;

public final class Catalyst2950G12Switch
    extends CatalystSwitchBase 
{
    public Catalyst2950G12Switch(HelpSession helpSession)
    {
        super(helpSession);
        deviceType = "WS-C2950G-12-EI";
        description = "Catalyst 2950G-12";
		
		CommonSlot slots = CommonSlot.create("Fixed", 0, this) ;
		
		// Ports are added in pairs: odd-numbered ports get port number 0 and even-numbered ones
		// get 1. For example, port 3 is index 2 with 0, and port 4 is index 3 with 1.
		for(int i=0;i<12;i+=2){
		    slots.addModule(new BasicPort(this, 0,  i+1));
		    slots.getModule(i).setPortNumber(0);
		    slots.addModule(new BasicPort(this, 0,  i+2));
		    slots.getModule(i+1).setPortNumber(1);
		}
		
		for(int i=1;i<=2;i++){
			AbstractPort port = new ComboPort(this, 0, i);
			port.setPortIndex(12 + i-1);
	    	slots.addModule(port);
		}
		this.slots.add(0, slots);
    }

    public SelectablePanel getView(NodeView mode) {

		SelectablePanel view = (SelectablePanel)attributes.get(mode);
		if(view == null) {
        	view = new SlotLayoutPanel(this, mode);
        	attributes.put(mode, view);
		}
		return view;
	
    }

    public Image getImage() {
    	return helpSession.getListener().loadImage("c2950.gif");
    }

    public void updateMenus(){
        super.updateMenus();
        if(!isUp()){
            return ;
        }else if(isClusterCapable() || designation == 8){
            // Reached only for cluster-capable switches or designation 8; any other running switch
            // stops after the base refresh.
            readPortTypes();
            updatePowerStatus();
        }else{
			return ;
		}
    }

    public void readPortTypes() {

		String list[] = getCliDevice().parseTables(esn, 0);
		// Fewer than 14 entries is logged and leaves every combo unchanged. Entries 12 and 13 map
		// to the combos at the same module indices, and a null entry leaves its port as it was.
		if(list.length < 14) {
	    	LOG.error((new StringBuffer()).append("WSC2950_12G_Switch: expected 14 port types, received ").append(list.length).append(" types.").toString());
	    	return;
		}

		CommonSlot slots = (CommonSlot)this.slots.get(0);
		for(int i=12;i<14;i++){
			ComboPort combo = (ComboPort)slots.getModule(i);

				if(list[i] != null){
					combo.setGbicModule(GbicModuleFactory.forGbicType(list[i], combo));
				}
	    } 
    }	    

}
