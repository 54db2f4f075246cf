/*
 * Models a fixed 48-port switch with two combo uplinks. Slot 0 gets 48 basic ports added in pairs,
 * then two combo ports at slot positions 48 and 49. When the device is up and qualifies,
 * updateMenus fits GBIC modules to just those two uplinks from the CLI port tables. It then stores
 * the environment text that describeFaults reads and updates power status. getStatusIcon and
 * getL3MemberIcon pick state icons from the is_layer_3 menu flag, the command or standby role, the
 * up state and the warning state.
 */
package unnamed;

import java.awt.Image;
import java.util.StringTokenizer;

import javax.swing.ImageIcon;

public final class Catalyst3550x48Switch extends Catalyst3550Base{
public Catalyst3550x48Switch(HelpSession helpSession){
	super(helpSession);

	this.deviceType        = "WS-C3550-48";
	this.description  = "Catalyst 3550-48";
	
	CommonSlot slot=CommonSlot.create("Fixed",0,this);
	// Each pass adds ports numbered i+1 and i+2 and marks them with setPortNumber 0 and 1. For
	// example i=0 gives port 1 marked 0 and port 2 marked 1. getModule(i) depends on modules being
	// added in this order.
	for(int i=0;i<48;i+=2){
		slot.addModule(new BasicPort(this,0,i+1));
		slot.getModule(i).setPortNumber(0);
		
		slot.addModule(new BasicPort(this,0,i+2));
		slot.getModule(i+1).setPortNumber(1);
	}
	// The uplinks are numbered 1 and 2, like the first basic ports. setPortIndex(48+i) gives them
	// indexes 48 and 49, which equal their positions in the slot that applyPortTypes reads.
	for(int i=0;i<2;i++){
		AbstractPort port = new ComboPort(this,0,i+1);
		port.setPortIndex(48+i);
		slot.addModule(port);
	}

	slots.add(0,slot);
}
/**
 * Lazily creates the CLI object once host is non-empty. With no host it returns null without
 * caching, so updateMenus and applyPortTypes, which call methods on the result, require a host to
 * be set first.
 */
public CliDevice getCliDevice(){
	if(cliDevice==null){
		if(host==null || host.equals(""))return null;
		else cliDevice=new BridgeGroupCli(host, port, file,this);
	}
	return cliDevice;
}
public ClusterCli getClusterCli(){
	if(clusterCli==null){
		if(host==null || host.equals(""))return null;
		else clusterCli=new ClusterCli(host, port, file);
	}
	return clusterCli;
}
/**
 * The first token is fan 1 and the second is temperature, and anything but OK (ignoring case)
 * counts as faulty. For example "ok,FAIL" gives "Temperature is faulty" and "x y" gives "Fan 1,
 * temperature are faulty". res has exactly two slots, so the text is expected to carry two tokens.
 */
public String describeFaults(){
	String tmp="";
	if(faultText==null)return tmp;
	StringTokenizer tok=new StringTokenizer(faultText, ",\n ");
	int i=0;
	int count=0;
	int res[]=new int[]{1,1};
	while(tok.hasMoreTokens()){
		String t=tok.nextToken().trim();
		if(!t.equalsIgnoreCase("OK"))
			res[i]=0;
		i++;
	}
	for(i=0;i<res.length;i++){
		if(res[i]==1)
			continue;
		count++;
		if(count==1){
			if(i==res.length-1)
				tmp+="Temperature";
			else
				tmp+="Fan "+(i+1);
		}else{
			if(i==res.length-1)
				tmp+=", temperature";
			else
				tmp+=", fan "+(i+1);
		}
	}
	String ret="";
	// No faults returns null, while a null faultText returns an empty string, so callers see two
	// different empty results.
	if(count==0)return null;
	else 
		if(count==1)
			ret+=tmp+" is faulty";
		else
			ret+=tmp+" are faulty";
	return ret;

}

public void updateMenus() {
	super.updateMenus();
	// Port types are applied first. The environment text is then fetched into faultText for
	// describeFaults, and power status is updated last.
	if(isUp() && (this.isClusterCapable() || this.designation == 8)){        
		applyPortTypes();
		this.features.add("Minimum Reserve");
		faultText=getCliDevice().getEnvironmentStatus(getEsn());
		updatePowerStatus();
	}
}
	public void applyPortTypes() {
		String portTables[] =
			getCliDevice().parseTables(this.esn, 0);
		// With fewer than 50 entries it logs an error and changes nothing. Entries 0–47 are
		// ignored; only 48 and 49 feed the uplinks, and a null entry leaves that uplink's module
		// as it was.
		if (portTables.length < 50) {
			DeviceBase.LOG.error(
				"WSC3550_48_Switch: expected 50 port types, received "
					+ portTables.length
					+ " types.");
			return;
		}

		CommonSlot mainSlot = (CommonSlot) this.slots.get(0);
		for (int i = 48; i < 48+2; i++) {
			ComboPort uplinksPort = (ComboPort) mainSlot.getModule(i);
			if (portTables[i] != null){
				uplinksPort.setGbicModule(GbicModuleFactory.forGbicType(portTables[i], uplinksPort));
			}
		}
	}

	
	
/**
 * One KeyPanelFifty is created per view and kept in attributes, so repeated calls return the same
 * panel.
 */
public SelectablePanel getView(NodeView view){
	SelectablePanel v=(SelectablePanel)attributes.get(view);
	if(v==null)
	{
		v=new KeyPanelFifty(this,view);
		attributes.put(view,v);
	}
	return v;
	
}
public Image getImage(){
	return helpSession.getListener().getImage("c3500.gif");
}

	/**
	 * The is_layer_3 menu flag picks the image style: 32x32 layer-3 images when set, 34x22
	 * workgroup images otherwise.
	 */
	public ImageIcon getStatusIcon() {
		boolean l3=isMenuEnabled("is_layer_3");

		ImageIcon icon=null;
		// A command switch is never shown red: it is yellow on warning and green otherwise,
		// whatever isUp reports. Standby and other switches follow one rule: red when down,
		// otherwise yellow on warning, otherwise green.
		if (isCommandSwitch())
			icon = l3 ? (isWarning() ? (ImageIcon)helpSession.getListener().getIcon(
							"/images/32x32-Vegas_yellow.gif")
						: (ImageIcon)helpSession.getListener().getIcon(
							"/images/32x32-Vegas_green.gif"))
					: (isWarning() ? (ImageIcon)helpSession.getListener().getIcon(
							"/images/34x22-WorkgroupSwitchYellow.gif")
						: (ImageIcon)helpSession.getListener().getIcon(
							"/images/34x22-WorkgroupSwitchGreen.gif"));
		else
			if (isStandbySwitch())
				if (isUp())
					if (isWarning())
						icon = l3 ? (ImageIcon)helpSession.getListener().getIcon(
									"/images/32x32-Vegas_yellow.gif")
								: (ImageIcon)helpSession.getListener().getIcon(
									"/images/34x22-WorkgroupSwitchYellow.gif");
					else
						icon = l3 ? (ImageIcon)helpSession.getListener().getIcon(
									"/images/32x32-Vegas_green.gif")
								: (ImageIcon)helpSession.getListener().getIcon(
									"/images/34x22-WorkgroupSwitchGreen.gif");
				else
					icon = l3 ? (ImageIcon)helpSession.getListener().getIcon(
								"/images/32x32-Vegas_red.gif")
							: (ImageIcon)helpSession.getListener().getIcon(
								"/images/34x22-WorkgroupSwitchRed.gif");
			else
				if (isUp())
					if (isWarning())
						icon = l3 ? (ImageIcon)helpSession.getListener().getIcon(
									"/images/32x32-Vegas_yellow.gif")
								: (ImageIcon)helpSession.getListener().getIcon(
									"/images/34x22-WorkgroupSwitchYellow.gif");
					else
						icon = l3 ? (ImageIcon)helpSession.getListener().getIcon(
									"/images/32x32-Vegas_green.gif")
								: (ImageIcon)helpSession.getListener().getIcon(
									"/images/34x22-WorkgroupSwitchGreen.gif");
				else
					icon = l3 ? (ImageIcon)helpSession.getListener().getIcon(
								"/images/32x32-Vegas_red.gif")
							: (ImageIcon)helpSession.getListener().getIcon(
								"/images/34x22-WorkgroupSwitchRed.gif");
		return icon;
	}
   /**
    * Picks 16x16 member icons using the same state rules as getStatusIcon. Here the is_layer_3
    * flag chooses between L3 and L2 member images rather than between sizes.
    */
   public ImageIcon getL3MemberIcon() {
        boolean l3 = this.isMenuEnabled("is_layer_3");
        ImageIcon icon = null;

        if (this.isCommandSwitch()) {
            if (l3)
                icon = this.isWarning()
                            ? ((ImageIcon) helpSession
                                .getListener()
                                .getIcon("/images/16x16_L3MemberYellow.gif"))
                            : ((ImageIcon) helpSession
                                .getListener()
                                .getIcon("/images/16x16_L3MemberGreen.gif"));
            else
                icon = this.isWarning()
                            ? ((ImageIcon) helpSession
                                .getListener()
                                .getIcon("/images/16x16_L2MemberYellow.gif"))
                            : ((ImageIcon) helpSession
                                .getListener()
                                .getIcon("/images/16x16_L2MemberGreen.gif"));
        } else if (this.isStandbySwitch()) {
            if (this.isUp())
                if (this.isWarning())
                    icon = l3
                                ? ((ImageIcon) helpSession
                                    .getListener()
                                    .getIcon("/images/16x16_L3MemberYellow.gif"))
                                : ((ImageIcon) helpSession
                                    .getListener()
                                    .getIcon("/images/16x16_L2MemberYellow.gif"));
                else
                    icon =
                        l3
                            ? ((ImageIcon) helpSession
                                .getListener()
                                .getIcon("/images/16x16_L3MemberGreen.gif"))
                            : ((ImageIcon) helpSession
                                .getListener()
                                .getIcon("/images/16x16_L2MemberGreen.gif"));
            else
                icon =
                    l3
                        ? ((ImageIcon) helpSession
                            .getListener()
                            .getIcon("/images/16x16_L3MemberRed.gif"))
                        : ((ImageIcon) helpSession
                            .getListener()
                            .getIcon("/images/16x16_L2MemberRed.gif"));
        } else if (this.isUp())
            if (this.isWarning())
                icon = l3
                            ? ((ImageIcon) helpSession
                                .getListener()
                                .getIcon("/images/16x16_L3MemberYellow.gif"))
                            : ((ImageIcon) helpSession
                                .getListener()
                                .getIcon("/images/16x16_L2MemberYellow.gif"));
            else
                icon =
                    l3
                        ? ((ImageIcon) helpSession
                            .getListener()
                            .getIcon("/images/16x16_L3MemberGreen.gif"))
                        : ((ImageIcon) helpSession
                            .getListener()
                            .getIcon("/images/16x16_L2MemberGreen.gif"));
        else
            icon =
                l3
                    ? ((ImageIcon) helpSession
                        .getListener()
                        .getIcon("/images/16x16_L3MemberRed.gif"))
                    : ((ImageIcon) helpSession
                        .getListener()
                        .getIcon("/images/16x16_L2MemberRed.gif"));

        return icon;
    }


}
