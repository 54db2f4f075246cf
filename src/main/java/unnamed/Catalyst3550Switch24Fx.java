package unnamed;

import java.awt.Image;

/**
 * Creates a 3550-24-FX object that can be used to represent a Catalyst 3550 ethernet switch with
 * gbic ports.
 */
public final class Catalyst3550Switch24Fx extends Catalyst3550Base {

    /**
     * Creates a Catalyst3550Switch24Fx object.
     * @param session a CLI session for the parent switch
     */
    public Catalyst3550Switch24Fx(HelpSession helpSession) {
        super(helpSession);
        deviceType = "WS-C3550-24-FX";
        description = "Catalyst 3550-24FX";
        CommonSlot slot1 = CommonSlot.create("Fixed", 0, this);
        // Fixed ports are numbered 1 to 24 and take list positions 0 to 23.
        for(int i = 1; i <= 24; i++) {
            slot1.addModule(new FastEthernetPort2(this, 0, i));
        }
        // The combo ports take list positions 24 and 25, which initPorts casts to ComboPort.
        for (int i = 0; i < 2; i++) {
            AbstractPort comboPort = new ComboPort(this, 0, i + 1);
            comboPort.setPortIndex(24 + i);
            slot1.addModule(comboPort);
        }
        slots.add(0, slot1);
    }

    /**
     * Returns a view for this switch.
     * @param nodeView a parent container for the view
     * @return a view for this switch.
     */
    public SelectablePanel getView(NodeView nodeView) {
        SelectablePanel ret = (SelectablePanel)  attributes.get(nodeView);
        if (ret == null) {
            ret = new SfpPortPanel(this, nodeView);
            attributes.put(nodeView, ret);
        }
        return ret;
    }

    /**
     * Returns an image object that represents this component.
     * @return an image object that represents this component.
     */
    public Image getImage() {
        return(helpSession.getImages().loadImage("c3500.gif"));
    }

    /**
     * Returns an instance of ClusterCli for this switch.<br>
     * @return an instance of ClusterCli for this switch.
     */
    public ClusterCli getClusterCli() {
        if(clusterCli == null) {
            if(host == null || host.equals("")) {
                return null;
            }
            clusterCli = new ClusterCli(host, port, file);
        }
        return(clusterCli);
    }

    /**
     * Updates the context menu of this switch.
     */
    public void updateMenus() {
        super.updateMenus();
        if(isUp() && (isClusterCapable() || designation == 8)) {
            // initPorts runs before the session refresh. Each getSession call needs an address, or
            // it returns null and the call throws.
            initPorts();
            getCliDevice().hostName = getHostName();
            menuItems.add("Minimum Reserve");
            faultText = getCliDevice().getEnvironmentStatus(getHostName());
            updatePowerStatus();
        }
    }

    /**
     * Changes the types of ports for combo ports to GBIC type according to whether they
     * have fiber or copper gbic modules.
     * Called by updateMenus().
     */
    public void initPorts() {
        String[] portType = getCliDevice().parseTables(esn, 0);
        // At least 26 entries are needed, because positions 24 and 25 are read below.
        if(portType.length < 26) { // 24 + combo ports
            LOG.error("WSC3550_24FX_Switch: expected 26 port types, received " + portType.length + " types.");
            return;
        }
        CommonSlot slot1 = (CommonSlot) slots.get(0);
        for (int i = 24; i < 26; i++) {
            ComboPort comboport = (ComboPort) slot1.getModule(i);
            // A null entry keeps that combo port's current module.
            if (portType[i] != null) {
                comboport.setGbicModule(GbicModuleFactory.forGbicType(portType[i], comboport));
            }
        }
    }

}
