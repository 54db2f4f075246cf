/*
 * Shared behaviour for a family of workgroup switches, built on DeviceBase. The constructor fills
 * disqualReasons with menu paths and feature keys, then registers handler objects, ending with the
 * main menu builder. getCliDevice lazily creates the command channel that getLedStatus uses to
 * read front-panel LED lines, which it parses into a ModuleInfo and hands back through
 * setLedStatus and setLedInfo. getStatusIcon picks a green, yellow or red icon from role,
 * reachability and warnings, while getIcon returns the inherited DeviceBase icon instead.
 */
package unnamed;

import java.awt.Image;
import java.util.StringTokenizer;

import javax.swing.ImageIcon;

//
//Common base class for workgroup switches sharing this feature set.
//
public abstract class SwitchBase extends DeviceBase {

    public SwitchBase(HelpSession helpSession) {
        super(helpSession);

        //switch specific
        disqualReasons.add(">CMS>Interaction Mode");
        disqualReasons.add("trunking");
        disqualReasons.add("is_vegas_switch");
        disqualReasons.add("suppression_level");
        disqualReasons.add("suppression level storm control cli");
        disqualReasons.add(">Port>Port Security...");
        disqualReasons.add("portsecurity_actions");
        disqualReasons.add("4K_Vlan");
        disqualReasons.add("multi_access"); 
        disqualReasons.add("CoS Priority");
        disqualReasons.add(">VLAN>Voice VLAN..."); 
        disqualReasons.add(">Device>AVVID Wizards>Voice...");
        disqualReasons.add(">Tools>Ping and Trace...");
        disqualReasons.add("l3trace");
        disqualReasons.add(">Reports>Multicast>IGMP Report...");
        disqualReasons.add(">Device>IGMP Snooping...");
        disqualReasons.add(">Device>ACL...");
        disqualReasons.add(">Device>Security Wizard...");
        disqualReasons.add(">VLAN>VLAN Maps...");
        disqualReasons.add(">Reports>ACL Reports...");
        disqualReasons.add(">Device>802.1X...");
        disqualReasons.add(">Port>EtherChannels...");
        disqualReasons.add("ether_channel_status");
        disqualReasons.add("ether_channel_pagp");
        disqualReasons.add("ether-chnl-bal-per-device");
        disqualReasons.add(">Reports>QoS Graphs...");
        disqualReasons.add(">Device>QoS>Classes..."); 
        disqualReasons.add(">Device>QoS>Enable/Disable...");
        disqualReasons.add(">Device>QoS>Maps...");
        disqualReasons.add(">Device>QoS>Aggregate Policers...");
        disqualReasons.add(">Device>QoS>Policies..."); 
        disqualReasons.add(">Device>QoS>Queues...");
        disqualReasons.add(">Device>QoS>Rate Limit...");
        disqualReasons.add(">Reports>QoS Reports...");
        disqualReasons.add(">Device>QoS>Trust Settings...");
        disqualReasons.add("Trust Type");
        disqualReasons.add("Trust Per QoS Class Map");
        disqualReasons.add("DSCP Values 0-63 Supported");
        disqualReasons.add("DSCP Mutation Table");
        disqualReasons.add("Class Maps Can Match DSCP");
        disqualReasons.add("IP Precedence");
        disqualReasons.add("Policed Down DSCP Mapping");
        disqualReasons.add("Per-Interface Queue Configuration");
        disqualReasons.add("AVVID Data Wizard Source and Destination IP Addresses");
        disqualReasons.add("Per-Device Queue Configuration");
        disqualReasons.add("Per-Interface Queue Configuration");
        disqualReasons.add(" QoS Queue Q-Set");
        disqualReasons.add(" QoS Ingress Priority Queue");
        disqualReasons.add("QoS Traffic Shaping");
        disqualReasons.add("QoS LOTR Style Statistics");
        disqualReasons.add("DSCP to QueueId (Per Device)");
        disqualReasons.add("DSCP to Threshold (Per Device)");
        disqualReasons.add("Per Device COS to QID Mapping");
        disqualReasons.add("Per Device COS to Threshold Mapping");
        disqualReasons.add("QoS Maps are specified per Ingress/Egress Direction");
        disqualReasons.add("Per Interface Bandwidth");
        disqualReasons.add("Per Device Ingress Queue Threshold");
        disqualReasons.add("Per Device Ingress Queue Bandwidth");
        disqualReasons.add("Per Device Ingress Queue Limit");
       	disqualReasons.add(">Device>AVVID Wizards>Video...");
	    disqualReasons.add(">Device>AVVID Wizards>Data...");
        disqualReasons.add(">Device>STP Backbone Fast...");
        disqualReasons.add("portfast_trunk");
        disqualReasons.add("STP_bridge_brief_by_default");
        disqualReasons.add("port_uplinkfast");
        disqualReasons.add(">VLAN>VMPS...");
        disqualReasons.add("Mac_Preserve_Dynamic");
        disqualReasons.add("MAC_Dynamic_Aging");
        disqualReasons.add("Secure_Mac_Address");
        disqualReasons.add("Mac_Single_Outport");
		// None of these three names is added earlier in this constructor, so the removals only
		// take out entries already present when super(helpSession) returned.
		disqualReasons.remove("MAC_Inport_Port");
		disqualReasons.remove("Mac_One_Time_Config");
		disqualReasons.remove("MAC_Clear_Non_Dynamic");
        disqualReasons.add("secure_mac_not_supported_on_trunk_port");
        disqualReasons.add("snmp_trap_with_manager");
        disqualReasons.add("hardware_led");
        disqualReasons.add(">Administration>Users and Passwords...");


        //register the handlers
        register(new DeviceTypeMap());

        // Each handler is registered in turn on this device; the menu builder registered after
        // them is given the switch itself while construction is still in progress.
        register(new ClusterMapping());
        register(new DenConfig());

        register(new SpanSessionEditor());

        register(new DeleteAction());
        register(new VlanPortCommands());
        register(new QosTypeAliasMap());

        register(new AclCountersAction());
        register(new CommandAliases());

        register(new IgmpReportBindings());

        register(new ServiceBindings());

        register(new IpRoutingConfigDefaults());

        register(new NamedDefaults());

        //arbitrate the main menu
        register(new MainMenuBuilder(this));

        //disable some more stuff
        disqualReasons.add("special_toc_and_index_for_lotr");
    }

    public void updateMenus() {
        super.updateMenus();

        // The message is the runtime class name with no separator, for example
        // unnamed.Catalyst2924XLSwitchFinishConstruction for that subclass, so it names the
        // concrete switch.
        DeviceBase.LOG.emit(getClass().getName() + "FinishConstruction");

        if(isUp() == false)
            return;
    }


    //Lazily creates the connection to the device.
    public CliDevice getCliDevice() {
        // A null or empty host returns null without caching anything, so a later call made once
        // host is set will still build the SwitchCommands; once built, the same instance is
        // returned on every call even if host later changes.
        if (cliDevice == null) {
            if (host == null || host.equals("")) {
                return null;
            }
            cliDevice = new SwitchCommands(host, port, file, this);
        }
        return cliDevice;
    }

    /**
	 * Optional override supplies the background image
	 * to use on top of the front panel canvas.
	 * 
	 * @return the background image of this switch's front panel
	 */
    public Image getImage() {
        return helpSession.getListener().loadImage("C3700_BACKGROUND_BLANK.gif");
    }

    //Obtains an image representing the application or device state.
    public ImageIcon getStatusIcon() {
        // Command switches are judged only by warnings, never by isUp, so a command switch that is
        // down still shows green or yellow. Standby and all other switches share one rule: red
        // when down, yellow when up with warnings, green when up without them.
        ImageIcon img = null;

        if(isCommandSwitch()) {
            if(hasWarnings())
                img = (ImageIcon)helpSession.getListener().loadIcon("/images/34x22-WorkgroupSwitchYellow.gif");
            else
                img = (ImageIcon)helpSession.getListener().loadIcon("/images/34x22-WorkgroupSwitchGreen.gif");
        } else if(isStandbySwitch()) {
            if(isUp()) {
                if(hasWarnings())
                    img = (ImageIcon)helpSession.getListener().loadIcon("/images/34x22-WorkgroupSwitchYellow.gif");
                else
                    img = (ImageIcon)helpSession.getListener().loadIcon("/images/34x22-WorkgroupSwitchGreen.gif");
            } else
                img = (ImageIcon)helpSession.getListener().loadIcon("/images/34x22-WorkgroupSwitchRed.gif");
        } else if(isUp()) {
            if(hasWarnings())
                img = (ImageIcon)helpSession.getListener().loadIcon("/images/34x22-WorkgroupSwitchYellow.gif");
            else
                img = (ImageIcon)helpSession.getListener().loadIcon("/images/34x22-WorkgroupSwitchGreen.gif");
        } else
            img =  (ImageIcon)helpSession.getListener().loadIcon("/images/34x22-WorkgroupSwitchRed.gif");

        return img;
    }

    //Obtain an image suitable to describe this type of device
    public ImageIcon getIcon() {
        // Calls the DeviceBase implementation directly, so the coloured workgroup icon chosen by
        // getStatusIcon above is not used here.
        return super.getStatusIcon();
    }

    /**
     * Reads the front panel LEDs of this switch.
     *
     * @param context - the primary event context
     * @return null if the context is modal, in which case calling this method again is likely to succeed,
	 * 	       otherwise a ModuleInfo instance is returned.
     *
     */
    public ModuleInfo getLedStatus(HelpSession helpSession) {

        // info starts with active false; the rest of the method sets active true plus a
        // description to report a CLI or count failure, while a down switch gets it back still
        // inactive.
        ModuleInfo info = new ModuleInfo();
        info.active = false;
        initLedData(info);

        //We don't know the current state if we are out
        //of touch with the host!
        if(isUp() == false) {
            DeviceBase.LOG.emit("CommonSwitch: No LED data because switch is down");
            return info;
       }

        //do not run interruptable code if the event
        //context is modal
        if(helpSession.isModal())
            return null;

        //read the LED lines from the device
        String [] lines = getCliDevice().getStackLedLines(getId(), 0x01);
        // At least eight entries are required and entries 1 through 7 must be non-null; entry 0 is
        // never read, so it is not checked. A failed read returns info marked active with a
        // description rather than null, so callers can tell it apart from the modal case.
        if(lines == null || lines.length < 8
                || (lines[1] == null
                    || lines[2] == null
                    || lines[3] == null
                    || lines[4] == null
                    || lines[5] == null
                    || lines[6] == null
                    || lines[7] == null)) {
            info.active = true;
            info.description = "Failed to obtain LEDs for device [" + getDisplayName()
                                + "] because the CLI failed - Unexpected number of LEDs.";
            return info;
        }


        //Parse the array carefully
        int sep = lines[4].indexOf(':'); //PortStatus
        // Only text after the first colon is tokenised on whitespace; with no colon indexOf gives
        // -1 and substring(0) keeps the whole line. For example "PortStatus: GREEN BLACK AMBER"
        // yields status = [GREEN, BLACK, AMBER].
        StringTokenizer tokenizer = new StringTokenizer(lines[4].substring(sep  + 1));
        String [] status = new String[tokenizer.countTokens()];
        for(int x =0; x < status.length; x++) {
            status[x] = tokenizer.nextToken();
        }
        sep = lines[5].indexOf(':'); //DuplexStatus
        tokenizer = new StringTokenizer(lines[5].substring(sep  + 1));
        String [] duplex = new String[tokenizer.countTokens()];
        for(int x =0; x < duplex.length; x++) {
            duplex[x] = tokenizer.nextToken();
        }
        sep = lines[6].indexOf(':'); //SpeedStatus
        tokenizer = new StringTokenizer(lines[6].substring(sep  + 1));
        String [] speed = new String[tokenizer.countTokens()];
        for(int x =0; x < speed.length; x++) {
            speed[x] = tokenizer.nextToken();
        }

        //do not run interruptable code if the event
        //context is modal
        if(helpSession.isModal())
            return null;

        //apply the port colors
        adjustLedColors(status, helpSession);

        // adjustLedColors has already been given the parsed status tokens before this check, so it
        // runs even when the counts then disagree. Example: a network count of 24 against 26 LED
        // tokens returns info active with "Network: 24 LED: 26."
        if(info.statuses.length != status.length) {
            info.active = true;
            info.description = "Device [" + getDisplayName() + "] has a "
                    + "port count mismatch. Network: " + info.statuses.length +
                    " LED: " + status.length + ".";
            return info;
        }


        //fill in the per-port colors
        for(int x = 0; x < status.length; x++) {
            // speed and duplex are read at the same index as status, so each of those rows must
            // hold at least as many tokens as the status row.
            info.statuses[x] = ModuleInfo.parseColor(status[x]);
            info.speeds[x] = ModuleInfo.parseColor(speed[x]);
            info.duplexes[x] = ModuleInfo.parseColor(duplex[x]);
        }

        //link status
        sep = lines[1].indexOf(':');
        // The link value is trimmed before parsing, unlike the per-port tokens, which
        // StringTokenizer already strips of whitespace.
        String chassis = lines[1].substring(sep  + 1).trim();
        info.linkState = ModuleInfo.parseColor(chassis);

        //RPS status
        sep = lines[2].indexOf(':');
        chassis = lines[2].substring(sep  + 1).trim();
        // The comparison is exact and case-sensitive, so a value such as "green" fails here and,
        // matching neither alternating state below, ends up as BLACK.
        boolean rpsMatch = chassis.equals("BLACK") || chassis.equals("GREEN")
                                 || chassis.equals("AMBER");

        //map alternating states to blinking colors, anything else to black
        if(rpsMatch != true) {
            if(chassis.equals("ALT_GREEN_BLACK"))
                chassis = "BLINKGREEN";
            else if(chassis.equals("ALT_AMBER_BLACK"))
                chassis = "BLINKAMBER";
            else
                chassis = "BLACK";
        }

        // Only the first RPS slot is filled; the same colour is then pushed through setLedStatus,
        // and setLedInfo stores the whole result before it is returned.
        info.rpsStates[0] = ModuleInfo.parseColor(chassis);
        setLedStatus(info.rpsStates[0]);

        setLedInfo(info);

        return info;
    }

     /**
      * Both toString and getDisplayName return description alone; a null description becomes the
      * text "null" through StringBuffer.append.
      */
     public String toString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append(description);

        return buffer.toString();
    }

    /**
     * This is the name getLedStatus places in brackets inside its failure descriptions.
     */
    public String getDisplayName() {
        StringBuffer buffer = new StringBuffer();
        buffer.append(description);

        return (buffer.toString());
    }
}
