package unnamed;

import java.awt.Image;
import java.util.StringTokenizer;

/**
 * Common base for ethernet switches that report alarm and power LEDs.
 */
public abstract class Catalyst2955Base extends CatalystSwitchBase {

    /**
     * Creates a Catalyst2955Base object.
     * @param session a CLI session for the parent switch
     */
    public Catalyst2955Base(HelpSession helpSession) {
        super(helpSession);
        // Added at construction, so these entries are present whether or not updateMenus later
        // qualifies.
        menuItems.add(">Reports>Alarm Status...");
        menuItems.add(">Device>Alarms...");
        register(new DefaultSubPage());
        register(new DeviceMenuBar(this));
    }

    /**
     * Returns an instance of CliDevice for this switch.<br>
     * @return an instance of CliDevice for this switch.
     */
    public CliDevice getCliDevice() {
        if(cliDevice == null) {
            if(host == null || host.equals("")) {
                return null;
            }
            // Cached after first creation, so host, port and file are handed over only once.
            cliDevice = new IosSwitchDevice(host, port, file, this);
        }
        return(cliDevice);
    }

    /**
     * Initializes the menu items and tab designations for this switch.
     */
    void updateMenus() {

        // super.updateMenus runs only in this branch. A switch that is down or unsupported gets
        // neither the base updates nor the entries below.
        if(isUp() && (isClusterCapable() || designation == 8)) {
            // For an up device, the body runs if it is cluster capable or has designation 8;
            // otherwise the method does nothing at all.
            super.updateMenus();
            register(new ClassAliasTable());
            register(new CommandMap());
            register(new DeleteItemAction());
            register(new AclViewAction());
            register(new NamedDefaults());
            register(new DefaultAclPage());
            menuItems.add("is_calhounII_running");
            menuItems.add("flooding_control_utilization");
            menuItems.add("StormControlInfo");
            // Removals here drop entries that were added earlier in the menu set up.
            menuItems.remove("802Dot1p");
            menuItems.add("Secure_Mac_Address");
            menuItems.add("Trust Type");
            menuItems.add(">Device>QoS>Trust Settings...");
            menuItems.add(">Device>QoS>Maps...");
            menuItems.add(">Device>QoS>Classes...");
            menuItems.add(">Device>QoS>Policies...");
            menuItems.add("Calhoun II Limited Policer Rate Range");
            menuItems.add("Calhoun II Limited Policer Burst Range");
            menuItems.add(">Device>AVVID Wizards>Video...");
            menuItems.add(">Device>AVVID Wizards>Data...");
            menuItems.add(">VLAN>VMPS...");
            menuItems.add(">Device>ACL...");
            menuItems.add(">Device>Security Wizard...");
            menuItems.add(">Reports>Resource Monitor...");
            menuItems.add("mask_restricted_acl");
            menuItems.add(">Device>802.1X...");
            // Etherchannel and 4K VLAN
            menuItems.add("ether_channel_status");
            menuItems.add("ether_channel_pagp");
            menuItems.add("ether-chnl-bal-per-device");
            menuItems.add("4K_Vlan");
            menuItems.add(">VLAN>Voice VLAN...");
            menuItems.add("multi_access");
            menuItems.add("CoS Priority");
            menuItems.add(">Device>AVVID Wizards>Voice...");
            menuItems.add("portfast_trunk");
            // STP
            menuItems.add("STP_bridge_brief_by_default");
            menuItems.add("STP_root_brief_by_default");
            menuItems.add("STP_detail");
            menuItems.add("STP_vla_detail");
            menuItems.add("snmp_trap_with_manager");
            // MAC address single outport
            menuItems.add("Mac_Single_Outport");
            // MAC address VLAN inport is disabled
            menuItems.remove("MAC_Inport_Port");
            // QoS port attributes
            menuItems.add("Queue 4 As Priority Queue");
            menuItems.add("Class Maps Can Match DSCP");
            menuItems.add("snmpv3");
            // "crypto_image" is listed only when the features report crypto support.
            if(getCapabilities().supportsCrypto()) {
                menuItems.add("crypto_image");
            }
            // extended port security
            menuItems.remove("Mac_One_Time_Config");
            menuItems.remove("MAC_Clear_Non_Dynamic");
            menuItems.add("Mac_Preserve_Dynamic");
            menuItems.add("MAC_Dynamic_Aging");
            menuItems.add("portsecurity_actions");
            menuItems.add("secure_mac_not_supported_on_trunk_port");
        }
    }

    /**
     * Returns all the LEDs for this switch.
     */
    public ModuleInfo getLedStatus(HelpSession wait) {
        // Created as AlarmModuleInfo because initLedData below casts its argument to that type.
        AlarmModuleInfo ledStatus = new AlarmModuleInfo();
        ledStatus.active = false;
        initLedData(ledStatus);

        // A switch that is down returns inactive LED info with no description. This is different
        // from the null returned when the wait is modal.
        if(!isUp()) {
            LOG.emit("CommonSwitch: No LED data because switch is down");
            return(ledStatus);
        }

        // The modal check is made before and after the CLI call, so a modal wait gives null
        // instead of partial data.
        if(wait.isModal()) {
            return(null);
        }
        // The host name is the device key here, where Catalyst2950LreBase passes getIdentifier().
        String[] rawLeds = getCliDevice().getHardwareLeds(getHostName(), "all", getDeviceType());
        // A CLI failure comes back as an active status with a description, not as null.
        if(rawLeds == null || rawLeds[0] == null) {
            ledStatus.active = true;
            ledStatus.description = "Failed to obtain LEDs for device [" + getDeviceName() + "] because CLI failed.";
            return(ledStatus);
        }
        // Port colors follow the first ':' of the first line. If there is no ':', indexOf gives -1
        // and the whole line is used.
        StringTokenizer str = new StringTokenizer(rawLeds[0].substring(rawLeds[0].indexOf(':') + 1));
        String[] port = new String[str.countTokens()];

        for(int i = 0; i < port.length; i++) {
            port[i] = str.nextToken();
        }
        if(wait.isModal()) {
            return(null);
        }
        // Runs before the count check, so the comparison uses the array as it is after this call.
        adjustLedColors(port, wait);

        // If the LED count differs from the port count the network reports, no colors are applied
        // and the mismatch is reported.
        if((ledStatus.statuses).length != port.length) {
            ledStatus.active = true;
            ledStatus.description = "Device [" + getDeviceName() + "] has a port count mismatch. Network: " + (ledStatus.statuses).length + " LED: " + port.length + ".";
            return(ledStatus);
        }

        // For example, for "Ports: GREEN AMBER" on a two-port switch, index 0 of statuses, speeds
        // and duplexes gets the GREEN value and index 1 the AMBER value.
        for(int i = 0; i < port.length; i++) {
            ledStatus.statuses[i] = ModuleInfo.parseColor(port[i]);
            // Speed and duplex take the same color as the status LED.
            ledStatus.speeds[i] = ledStatus.statuses[i];
            ledStatus.duplexes[i] = ledStatus.statuses[i];
        }

        String[] alarm = new String[2];
        // Lines 1 to 4 are read without a length check, so a reply with fewer than five lines
        // throws.
        alarm[0] = rawLeds[1].substring(rawLeds[1].indexOf(':') + 1).trim();
        alarm[1] = rawLeds[2].substring(rawLeds[2].indexOf(':') + 1).trim();

        for(int i = 0; i < alarm.length; i++) {
            // Only "OFF" gives black; any other alarm value shows amber.
            if(alarm[i].equalsIgnoreCase("OFF")) {
                alarm[i] = "BLACK";
            }
            else {
                alarm[i] = "AMBER";
            }
            // For example, an alarm line "Alarm 1: MINOR" trims to MINOR and shows AMBER, while
            // "Alarm 2: off" matches case-insensitively and shows BLACK.
            ledStatus.alarms[i] = ModuleInfo.parseColor(alarm[i]);
        }

        String[] power = new String[2];
        power[0] = rawLeds[3].substring(rawLeds[3].indexOf(':') + 1).trim();
        power[1] = rawLeds[4].substring(rawLeds[4].indexOf(':') + 1).trim();
         for(int i = 0; i < power.length; i++) {
             // A red power LED is shown as amber; other values are parsed as given.
             if(power[i].equalsIgnoreCase("RED")) {
                 power[i] = "AMBER";
             }
             // For example, "RED" or "red" becomes AMBER, while "GREEN" goes to parseColor
             // unchanged.
             ledStatus.powerLevels[i] = ModuleInfo.parseColor(power[i]);
         }
        // Stored only after every LED group is parsed; the earlier returns leave any stored LED
        // info as it was.
        setLedInfo(ledStatus);

        return(ledStatus);
    }

    /**
     * Gets the universal image for this switch.
     * @return the universal image for this switch.
     */
    public Image getImage() {
        // Loads through helpSession.getImages(), while the other models in this document use
        // getListener().
        return(helpSession.getImages().loadImage("c2955.gif"));
    }

    protected void initLedData(ModuleInfo module) {
        // Runs the superclass first. The two arrays below are then replaced with fresh two-element
        // arrays, so values from a previous read are dropped. The argument must be an
        // AlarmModuleInfo, or the casts throw ClassCastException.
        super.initLedData(module);
        // Two alarm LEDs and two power LEDs are allocated, matching the two lines read for each in
        // getLedStatus.
        int count = 2;
        ((AlarmModuleInfo) module).alarms = new byte[count];
        ((AlarmModuleInfo) module).powerLevels = new byte[count];
    }
}
