/*
 * Models a fixed switch whose slot 0 holds 24 Ethernet ports numbered 1 to 24, then two
 * FastEthernetPort2 ports numbered 26 and 27. Views are cached per NodeView, and the CLI
 * connection is created lazily from host, port and file.
 */
package unnamed;

import java.awt.Image;

public final class Catalyst1924FSwitch
    extends HostDevice 
{

    /**
     * Static, so the first instance with a non-empty host creates it, and every instance
     * afterwards returns that same object.
     */
    private static CatalystSwitchDevice  imageService = null;	

    public Catalyst1924FSwitch(HelpSession helpSession)
    {
        super(helpSession);
        deviceType = "WS-C1924F";
        description = "Catalyst WS-C1924F";
        
        CommonSlot slots = CommonSlot.create("Fixed", 0, this) ;
        for(int i=0;i<24;i++){
            slots.addModule(new EthernetPort(this, 0,  i+1));
        }
        
        slots.addModule(new FastEthernetPort2(this, 0,  26));
        slots.addModule(new FastEthernetPort2(this, 0,  27));
		this.slots.add(0, slots);
    }

    public CliDevice getCliDevice()
    {
        if(imageService == null) {
            if(host == null || host.equals("")) {
                // With no host nothing can be created, so null is returned and creation is tried
                // again on the next call.
                return null;
            }
            imageService = new CatalystSwitchDevice(host, port, file, this);
        }
        return (CliDevice)imageService;
    }

    public SelectablePanel getView(NodeView mode) 
    { 
        SelectablePanel view = (SelectablePanel)attributes.get(mode);
        if(view == null) {
            view = new PortRowPanel3(this, mode);
            attributes.put(mode, view);
        }
        return view;
    }

    public Image getImage() 
    {
        return helpSession.getListener().loadImage("c2900.gif");
    }

}
