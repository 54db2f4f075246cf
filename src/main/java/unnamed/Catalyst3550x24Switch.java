package unnamed;

import java.awt.Image;
import java.util.StringTokenizer;

import javax.swing.ImageIcon;

/**
 * Creates a 3550-24 object that can be used to represent a Catalyst 3550 ethernet switch with
 * gbic ports.
 */
public final class Catalyst3550x24Switch extends Catalyst3550Base {

    /**
     * Creates a Catalyst3550x24Switch object.
     * @param session a CLI session for the parent switch
     */
    public Catalyst3550x24Switch(HelpSession helpSession) {
        // The slot is built with index 0 and later looked up again with slotList.get(0), so
        // initPorts depends on this slot staying at position 0.
        super(helpSession);
        deviceType = "WS-C3550-24";
        description = "Catalyst 3550-24";
        CommonSlot slot1 = CommonSlot.create("Fixed", 0, this);
        // Each pass adds two ports, so i advances by 2 and 12 passes give 24 copper ports. They
        // are numbered 1 to 24 and take list positions 0 to 23.
        for(int i = 0; i < 24; i+=2) {
            // The second argument is the slot index. For the 3550-24
            // chassis this is always zero, since there is only one slot.
            slot1.addModule(new BasicPort(this, 0, i + 1));
            // The port just added sits at list position i, so getSlot(i) reaches it. Its view
            // type (BasicPort.getView) is 0 for the first port of the pair and 1 for the second.
            slot1.getModule(i).setPortNumber(0);
            slot1.addModule(new BasicPort(this, 0, i + 2));
            slot1.getModule(i+1).setPortNumber(1);
        }
        // The two combo ports follow the 24 fixed ports and take list positions 24 and 25.
        // initPorts casts exactly those positions to ComboPort.
        for (int i = 0; i < 2; i++) {
            AbstractPort comboPort = new ComboPort(this, 0, i + 1);
            // The port index of 24 + i matches the list position, so the first combo port is 24
            // and the second is 25.
            comboPort.setPortIndex(24 + i);
            slot1.addModule(comboPort);
        }
        slots.add(0, slot1);
    }

    /**
     * Returns an instance of CliDevice for this switch.<br>
     * @return an instance of CliDevice for this switch.
     */
    public CliDevice getCliDevice() {
        // The CLI device is created on first use and cached after that. With no address set, null
        // is returned and nothing is cached, so a later call can try again.
        if(cliDevice == null) {
            if(host == null || host.equals("")) {
                return null;
            }
            cliDevice = new BridgeGroupCli(host, port, file, this);
        }
        return(cliDevice);
    }

    /**
     * Returns an instance of ClusterCli for this switch.<br>
     * @return an instance of ClusterCli for this switch.
     */
    public ClusterCli getClusterCli() {
        // The same lazy, cached creation is used as for getSession; null is returned until an
        // address is set.
        if(clusterCli == null) {
            if(host == null || host.equals("")) {
                return null;
            }
            clusterCli = new ClusterCli(host, port, file);
        }
        return(clusterCli);
    }

    /**
     * Returns a string describing the detected faults.  If the environment status is unknown, an empty string is
     * returned; if no fault has been detected, null is returned.
     * @return a string describing the detected faults, an empty string if the environment status is unknown, or
     * null if no fault has been detected.
     */
    public String getFaultMessage() {
        String msg = "";

        if(faultText == null) {
            return(msg);
        }

        // Commas, newlines and spaces all split tokens, so a value such as "OK, FAULTY" yields two
        // tokens.
        StringTokenizer str = new StringTokenizer(faultText, ",\n ");
        int[] status = {
            1, // fan1
            1  // temperature
        };
        // The index is not bounded by status.length. A third token would throw
        // ArrayIndexOutOfBoundsException.
        int index = 0;
        int faultCount = 0;

        // the values arrive in the order fan, temperature
        while(str.hasMoreTokens()) {
            String value = str.nextToken();

            // Any token other than "OK" (case-insensitive) marks its component as faulty, so
            // unknown wording also counts as a fault.
            if(!value.trim().equalsIgnoreCase("OK")) {
                status[index] = 0;
            }
            index++;
        }

        // this formats a warning string with each failed component
        // output depends on number of failed components - singular/plural and appropriate conjugate of the verb to
        // be is employed
        for(int i = 0 ; i < status.length; i++) {
            // The last array entry is always the temperature; earlier entries are fans named by
            // their 1-based position. For example, a fault in both gives "Fan 1, temperature are
            // faulty".
            if(status[i] != 1) {
                faultCount++;

                // Only the first fault starts with a capital and no separator; later faults are
                // prefixed with ", ".
                if(faultCount != 1) {
                    if(i == status.length - 1) {
                        msg += ", temperature";
                    }
                    else {
                        msg += (", fan " + (i + 1));
                    }
                }
                else {
                    if(i == status.length - 1) {
                        msg += ("Temperature");
                    }
                    else {
                        msg += ("Fan " + (i + 1));
                    }
                }
            }
        }

        // if there are no faults, then return null
        if(faultCount == 0) {
            msg = null;
        }
        else if(faultCount == 1) {
            msg += " is faulty";
        }
        else {
            msg += " are faulty";
        }

        return(msg);
    }

    /**
     * Updates the context menu of this switch.
     */
    public void updateMenus() {
        super.updateMenus();
        // The ports are refreshed and the environment status fetched only for a switch that is up
        // and either cluster-capable or of platform 8.
        if(isUp() && (isClusterCapable() || designation == 8)) {
            initPorts();
            menuItems.add("Minimum Reserve");
            // This relies on getSession returning non-null here. A switch with no address would
            // throw NullPointerException.
            faultText = getCliDevice().getEnvironmentStatus(getHostName());
            updatePowerStatus();
        }
    }

    /**
     * Changes the types of combo ports according to whether
     * they have fiber or copper gbic modules.
     * Called by updateMenus().
     */
    public void initPorts() {
        String[] portType = getCliDevice().parseTables(esn, 0);
        // Position 24 and 25 are read below, so fewer than 26 entries would overrun the array. In
        // that case the combo ports keep their current modules.
        if(portType.length < 26) { // 24 + combo ports
            LOG.error("WSC3550_24_Switch: expected 26 port types, received " + portType.length + " types.");
            return;
        }
        CommonSlot slot1 = (CommonSlot) slots.get(0);
        for (int i = 24; i < 26; i++) {
            ComboPort comboport = (ComboPort) slot1.getModule(i);
            // A null entry leaves that combo port's current module as it is.
            if (portType[i] != null) {
                comboport.setGbicModule(GbicModuleFactory.forGbicType(portType[i], comboport));
            }
        }
    }

    /**
     * Returns a view for this switch.
     * @param nodeView a parent container for the view
     * @return a view for this switch.
     */
    public SelectablePanel getView(NodeView nodeView) {
        // One panel is kept per node view and reused on later calls.
        SelectablePanel ret = (SelectablePanel)  attributes.get(nodeView);
        if (ret == null) {
            ret = new DualRowPortPanel(this, nodeView);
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
     * Returns an image icon object that represents the status of this switch.
     * @return an image icon object that represents the status of this switch.
     */
    public ImageIcon getStatusIcon() {
        boolean layer3 = isMenuEnabled("is_layer_3");
        ImageIcon icon = null;
        // A stack member always gets the up icon (yellow on warning, else green), whatever its up
        // or fault state. The layer 3 icon is used when "is_layer_3" is enabled.
        if (isCommandSwitch()) {
            icon = layer3 ?
                    (isWarning() ? (ImageIcon) helpSession.getImages().loadIcon("/images/32x32-Vegas_yellow.gif") :
                    (ImageIcon) helpSession.getImages().loadIcon("/images/32x32-Vegas_green.gif")) :
                    (isWarning() ? (ImageIcon) helpSession.getImages().loadIcon("/images/34x22-WorkgroupSwitchYellow.gif") :
                    (ImageIcon) helpSession.getImages().loadIcon("/images/34x22-WorkgroupSwitchGreen.gif"));
        }
        else if(isStandbySwitch()) {
            if(isUp()) {
                if (layer3) {
                    icon = isWarning() ? (ImageIcon) helpSession.getImages().loadIcon("/images/32x32-Vegas_yellow.gif") :
                        (ImageIcon) helpSession.getImages().loadIcon("/images/32x32-Vegas_green.gif");
                }
                else {
                    icon = isWarning() ? (ImageIcon) helpSession.getImages().loadIcon("/images/34x22-WorkgroupSwitchYellow.gif") :
                        (ImageIcon) helpSession.getImages().loadIcon("/images/34x22-WorkgroupSwitchGreen.gif");

                }
            }
            else {
                icon = layer3 ? (ImageIcon) helpSession.getImages().loadIcon("/images/32x32-Vegas_red.gif") :
                      (ImageIcon) helpSession.getImages().loadIcon("/images/34x22-WorkgroupSwitchRed.gif");

            }
        }
        else {
            if(isUp()) {
                if (layer3) {
                    icon = isWarning() ? (ImageIcon) helpSession.getImages().loadIcon("/images/32x32-Vegas_yellow.gif") :
                        (ImageIcon) helpSession.getImages().loadIcon("/images/32x32-Vegas_green.gif");
                }
                else {
                    icon = isWarning() ? (ImageIcon) helpSession.getImages().loadIcon("/images/34x22-WorkgroupSwitchYellow.gif") :
                        (ImageIcon) helpSession.getImages().loadIcon("/images/34x22-WorkgroupSwitchGreen.gif");
                }
            }
            else {
                icon = layer3 ? (ImageIcon) helpSession.getImages().loadIcon("/images/32x32-Vegas_red.gif") :
                    (ImageIcon) helpSession.getImages().loadIcon("/images/34x22-WorkgroupSwitchRed.gif");
            }
        }
        return(icon);
    }

    /**
     * Returns an image icon object that represents the status of this switch.
     * @return an image icon object that represents the status of this switch.
     */
    public ImageIcon getL3MemberIcon() {
        boolean layer3 = isMenuEnabled("is_layer_3");
        ImageIcon icon = null;
        // This has the same branching as getStatusIcon, but uses the 16x16 L3 or L2 member icons.
        if (isCommandSwitch()) {
            icon = layer3 ?
                    (isWarning() ? (ImageIcon) helpSession.getImages().loadIcon("/images/16x16_L3MemberYellow.gif") :
                    (ImageIcon) helpSession.getImages().loadIcon("/images/16x16_L3MemberGreen.gif")) :
                    (isWarning() ? (ImageIcon) helpSession.getImages().loadIcon("/images/16x16_L2MemberYellow.gif") :
                    (ImageIcon) helpSession.getImages().loadIcon("/images/16x16_L2MemberGreen.gif"));
        }
        else if(isStandbySwitch()) {
            if(isUp()) {
                if (layer3) {
                    icon = isWarning() ? (ImageIcon) helpSession.getImages().loadIcon("/images/16x16_L3MemberYellow.gif") :
                        (ImageIcon) helpSession.getImages().loadIcon("/images/16x16_L3MemberGreen.gif");
                }
                else {
                    icon = isWarning() ? (ImageIcon) helpSession.getImages().loadIcon("/images/16x16_L2MemberYellow.gif") :
                        (ImageIcon) helpSession.getImages().loadIcon("/images/16x16_L2MemberGreen.gif");

                }
            }
            else {
                icon = layer3 ? (ImageIcon) helpSession.getImages().loadIcon("/images/16x16_L3MemberRed.gif") :
                      (ImageIcon) helpSession.getImages().loadIcon("/images/16x16_L2MemberRed.gif");

            }
        }
        else {
            if(isUp()) {
                if (layer3) {
                    icon = isWarning() ? (ImageIcon) helpSession.getImages().loadIcon("/images/16x16_L3MemberYellow.gif") :
                        (ImageIcon) helpSession.getImages().loadIcon("/images/16x16_L3MemberGreen.gif");
                }
                else {
                    icon = isWarning() ? (ImageIcon) helpSession.getImages().loadIcon("/images/16x16_L2MemberYellow.gif") :
                        (ImageIcon) helpSession.getImages().loadIcon("/images/16x16_L2MemberGreen.gif");
                }
            }
            else {
                icon = layer3 ? (ImageIcon) helpSession.getImages().loadIcon("/images/16x16_L3MemberRed.gif") :
                    (ImageIcon) helpSession.getImages().loadIcon("/images/16x16_L2MemberRed.gif");
            }
        }
        return(icon);
    }
}
