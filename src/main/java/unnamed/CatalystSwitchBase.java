/*
 * Shared base for switch models: it sets up a common menu and feature list, picks a CLI connection
 * and a status icon, and reads LED state. Most choices depend on substrings of getIpAddress().
 * Text containing EA selects the IosSwitchDevice CLI and adds extra menu entries and features, and
 * later release markers gate further entries. getLedStatus uses the CLI only when the hardware_led
 * entry added by updateMenus is present, so menus must be updated before LED data can come from
 * the CLI instead of the parent class.
 */
package unnamed;

import java.util.Iterator;
import java.util.StringTokenizer;

import javax.swing.ImageIcon;

public abstract class CatalystSwitchBase extends DeviceBase
{
    /**
     * The entries added here are the baseline for every model; updateMenus later adds and removes
     * entries on top of them, for instance dropping 802Dot1p for EA releases.
     */
    public CatalystSwitchBase(final HelpSession configContext) {
        super(configContext);
        this.menuItems.add("trunking");
        this.menuItems.add("802Dot1p");
        this.menuItems.add(">Device>IGMP Snooping...");
        this.menuItems.add(">Reports>Multicast>IGMP Report...");
        this.menuItems.add(">VLAN>VTP...");
        this.menuItems.add(">VLAN>Management VLAN...");
        this.menuItems.add(">Port>EtherChannels...");
        this.menuItems.add(">Device>QoS>Queues...");
        this.menuItems.add("Per-Device Queue Configuration");
        this.menuItems.add("Per Device COS to QID Mapping");
        this.menuItems.add("Per Device Bandwidth");
        this.menuItems.add(">Device>QoS Queues...");
        this.menuItems.remove(">Device>CGMP...");
        this.menuItems.remove("unknown_macs");
        this.menuItems.add(">Tools>Ping and Trace...");
        this.menuItems.add("l3trace");
        this.addFeature(new ClusterMapping());
        this.addFeature(new CatalystQosDefaultsSetup());
        this.addFeature(new ServiceBindings());
        this.addFeature(new IpRoutingConfigDefaults());
        this.addFeature(new ServiceBinding());
        this.addFeature(new IgmpReportBindings());
        this.addFeature(new ProductFeatureSet(this));
    }
    
    public CliDevice getCliDevice() {
        // The CLI type is chosen once from getIpAddress() and cached, so a release change seen
        // later does not switch implementations; with no host nothing is created or cached and the
        // result is null.
        if (this.cliDevice == null) {
            if (this.host == null || this.host.equals("")) {
                return null;
            }
            if (this.getIpAddress().indexOf("EA") != -1) {
                this.cliDevice = new IosSwitchDevice(this.host, this.port, this.file, this);
            }
            else {
                this.cliDevice = new SwitchCommandCli(this.host, this.port, this.file, this);
            }
        }
        return this.cliDevice;
    }
    
    public ClusterCli getClusterCli() {
        // Lazy like getCliDevice, but the cluster connection does not depend on the release text.
        if (this.clusterCli == null) {
            if (this.host == null || this.host.equals("")) {
                return null;
            }
            this.clusterCli = new ClusterCli(this.host, this.port, this.file);
        }
        return this.clusterCli;
    }
    
    public SelectablePanel getPortView(final NodeView nodeView) {
        return null;
    }
    
    /**
     * Command switches show yellow with a warning and green otherwise, whether or not they are up.
     * For other switches the ready and not-ready branches pick the same icons: red when down,
     * yellow when up with a warning, green when up without one.
     */
    public ImageIcon getStatusIcon() {
        ImageIcon imageIcon = null;
        if (this.isCommandSwitch()) {
            if (this.hasWarning()) {
                imageIcon = (ImageIcon) this.helpSession.getImages().getIcon("/images/34x22-WorkgroupSwitchYellow.gif");
            }
            else {
                imageIcon = (ImageIcon) this.helpSession.getImages().getIcon("/images/34x22-WorkgroupSwitchGreen.gif");
            }
        }
        else if (this.isReady()) {
            if (this.isUp()) {
                if (this.hasWarning()) {
                    imageIcon = (ImageIcon) this.helpSession.getImages().getIcon("/images/34x22-WorkgroupSwitchYellow.gif");
                }
                else {
                    imageIcon = (ImageIcon) this.helpSession.getImages().getIcon("/images/34x22-WorkgroupSwitchGreen.gif");
                }
            }
            else {
                imageIcon = (ImageIcon) this.helpSession.getImages().getIcon("/images/34x22-WorkgroupSwitchRed.gif");
            }
        }
        else if (this.isUp()) {
            if (this.hasWarning()) {
                imageIcon = (ImageIcon) this.helpSession.getImages().getIcon("/images/34x22-WorkgroupSwitchYellow.gif");
            }
            else {
                imageIcon = (ImageIcon) this.helpSession.getImages().getIcon("/images/34x22-WorkgroupSwitchGreen.gif");
            }
        }
        else {
            imageIcon = (ImageIcon) this.helpSession.getImages().getIcon("/images/34x22-WorkgroupSwitchRed.gif");
        }
        return imageIcon;
    }
    
    void updateMenus() {
        // hardware_led is added before the up check, so an EA switch that is down still gets it
        // and getLedStatus takes the CLI path.
        if (this.getIpAddress().indexOf("EA") != -1) {
            this.menuItems.add("hardware_led");
        }
        if (!this.isUp()) {
            return;
        }
        if (this.isClusterCapable() || this.designation == 8) {
            // The parent menus are updated only inside this branch, so for a down or unqualified
            // switch this method changes nothing beyond the hardware_led step.
            super.updateMenus();
            final String ipAddress = this.getIpAddress();
            // EA releases get one set of three features and all other releases a different set of
            // three; exactly one set is added per call.
            if (ipAddress.indexOf("EA") != -1) {
                this.addFeature(new ClassAliasTable());
                this.addFeature(new CommandMap());
                this.addFeature(new DeleteItemAction());
            }
            else {
                this.addFeature(new LegacyFeature());
                this.addFeature(new DefaultAliasMap());
                this.addFeature(new PlaceholderComponent());
            }
            if (this.getIpAddress().indexOf("EA") != -1) {
                this.menuItems.add("is_calhounII_running");
                this.menuItems.add("flooding_control_utilization");
                this.menuItems.add("StormControlInfo");
                this.menuItems.remove("802Dot1p");
                this.menuItems.add("Secure_Mac_Address");
                this.menuItems.add("Trust Type");
                this.menuItems.add(">Device>QoS>Trust Settings...");
                this.menuItems.add(">Device>QoS>Maps...");
                this.menuItems.add(">Device>QoS>Classes...");
                this.menuItems.add(">Device>QoS>Policies...");
                this.menuItems.add("Calhoun II Limited Policer Rate Range");
                this.menuItems.add("Calhoun II Limited Policer Burst Range");
                this.menuItems.add(">Device>AVVID Wizards>Video...");
                this.menuItems.add(">Device>AVVID Wizards>Data...");
                this.menuItems.add(">VLAN>VMPS...");
                this.menuItems.add(">Device>ACL...");
                this.addFeature(new AclViewAction());
                this.addFeature(new DefaultAclPage());
                this.menuItems.add(">Device>Security Wizard...");
                this.menuItems.add(">Reports>Resource Monitor...");
                this.menuItems.add("mask_restricted_acl");
                this.menuItems.add(">Device>802.1X...");
                this.addFeature(new NamedDefaults());
                this.menuItems.add("ether_channel_status");
                this.menuItems.add("ether_channel_pagp");
                this.menuItems.add("ether-chnl-bal-per-device");
                // The checks nest. A string without EA2 gets this group; among those, one without
                // 12.1(9)EA1 also gets the next group; one also without 12.1(11)EA1 gets
                // pingl3trace. So a string containing 12.1(11)EA1 gets both outer groups but not
                // pingl3trace.
                if (ipAddress.indexOf("EA2") == -1) {
                    this.menuItems.add("4K_Vlan");
                    this.menuItems.add(">VLAN>Voice VLAN...");
                    this.menuItems.add("CoS Priority");
                    this.menuItems.add("multi_access");
                    this.menuItems.add(">Device>AVVID Wizards>Voice...");
                    this.menuItems.add("portfast_trunk");
                    this.menuItems.add("STP_bridge_brief_by_default");
                    this.menuItems.add("STP_root_brief_by_default");
                    this.menuItems.add("STP_detail");
                    this.menuItems.add("STP_vla_detail");
                    this.menuItems.add("snmp_trap_with_manager");
                    if (ipAddress.indexOf("12.1(9)EA1") == -1) {
                        this.menuItems.add("Mac_Single_Outport");
                        this.menuItems.remove("MAC_Inport_Port");
                        this.menuItems.add("Queue 4 As Priority Queue");
                        this.menuItems.add("Class Maps Can Match DSCP");
                        this.addFeature(new AclAddAction());
                        this.menuItems.add("snmpv3");
                        this.menuItems.add("Sticky_Secure_Mac_Address");
                        // crypto_image depends on the device capabilities, not on the release
                        // text.
                        if (this.getCapabilities().supportsCrypto()) {
                            this.menuItems.add("crypto_image");
                        }
                        if (ipAddress.indexOf("12.1(11)EA1") == -1) {
                            this.menuItems.add("pingl3trace");
                        }
                    }
                }
            }
            // EA strings swap the older MAC options for dynamic-aging and port-security entries,
            // while WC strings without EA add the input and output port options.
            if (ipAddress.indexOf("EA") != -1) {
                this.menuItems.remove("MAC_Inport_Port");
                this.menuItems.remove("Mac_One_Time_Config");
                this.menuItems.remove("MAC_Clear_Non_Dynamic");
                this.menuItems.add("Mac_Preserve_Dynamic");
                this.menuItems.add("MAC_Dynamic_Aging");
                this.menuItems.add("portsecurity_actions");
                this.menuItems.add("secure_mac_not_supported_on_trunk_port");
            }
            else if (ipAddress.indexOf("WC") != -1) {
                this.menuItems.add("Mac_All_Input_Port");
                this.menuItems.add("Mac_Single_Outport");
                this.menuItems.remove("Mac_One_Time_Config");
            }
            // The Device Manager entry is removed for WC(1) releases only when the session is not
            // level restricted.
            if (!this.helpSession.isLevelRestricted() && ipAddress.indexOf("WC(1)") != -1) {
                this.menuItems.remove(">Device>Device Manager...");
            }
            // Spanning-tree guard and fast options are removed for non-EA releases; EA releases
            // gain the classic bridge setting instead.
            if (ipAddress.indexOf("EA") == -1) {
                this.menuItems.remove("stp_bpdu_guard");
                this.menuItems.remove("stp_root_guard");
                this.menuItems.remove("stp_uplink_fast");
                this.menuItems.remove("stp_backbone_link_fast");
            }
            else {
                this.menuItems.add("stp_classic_bridge_setting");
            }
            this.menuItems.add(">Administration>Users and Passwords...");
            return;
        }
    }
    
    public ModuleInfo getLedStatus(final HelpSession configContext) {
        // Without hardware_led the LED data comes from the parent class instead of the CLI.
        if (!this.isMenuEnabled("hardware_led")) {
            return super.getLedStatus(configContext);
        }
        // In this method active is set true only together with an error description, so a normal
        // result keeps it false.
        final ModuleInfo led = new ModuleInfo();
        led.active = false;
        this.initLedData(led);
        // A down switch gets the initialised but unfilled record, after a logged warning, not
        // null.
        if (!this.isUp()) {
            CatalystSwitchBase.LOG.warn("CommonSwitch: No LED data because switch is down");
            return led;
        }
        // A modal session makes the method return null; this is checked again after the CLI
        // parsing and before each port, so a long read can stop midway.
        if (configContext.isModal()) {
            return null;
        }
        final String[] ledStatus = this.getCliDevice().getHardwareLeds(this.getHostAddress(), "all", this.getDeviceType());
        if (ledStatus == null || ledStatus[0] == null) {
            led.active = true;
            led.description = "Failed to obtain LEDs for device [" + this.getDisplayName() + "] because CLI failed.";
            return led;
        }
        // A value of GREEN after the colon sets linkState 1; any other value, blinking ones
        // included, sets 2.
        if (ledStatus[0].substring(ledStatus[0].indexOf(58) + 1).trim().equals("GREEN")) {
            led.linkState = 1;
        }
        else {
            led.linkState = 2;
        }
        final StringTokenizer stringTokenizer = new StringTokenizer(ledStatus[2].substring(ledStatus[2].indexOf(58) + 1));
        final String[] array = new String[stringTokenizer.countTokens()];
        for (int i = 0; i < array.length; ++i) {
            array[i] = stringTokenizer.nextToken();
        }
        final StringTokenizer stringTokenizer2 = new StringTokenizer(ledStatus[4].substring(ledStatus[4].indexOf(58) + 1));
        final String[] array2 = new String[stringTokenizer2.countTokens()];
        for (int j = 0; j < array2.length; ++j) {
            array2[j] = stringTokenizer2.nextToken();
        }
        final StringTokenizer stringTokenizer3 = new StringTokenizer(ledStatus[5].substring(ledStatus[5].indexOf(58) + 1));
        final String[] array3 = new String[stringTokenizer3.countTokens()];
        for (int k = 0; k < array3.length; ++k) {
            array3[k] = stringTokenizer3.nextToken();
        }
        if (configContext.isModal()) {
            return null;
        }
        // Colours are adjusted before the count check, which compares the status tokens with the
        // slots prepared by initLedData; a mismatch returns an error record without copying any
        // colours.
        this.adjustLedColors(array, configContext);
        if (led.statuses.length != array.length) {
            led.active = true;
            led.description = "Device [" + this.getDisplayName() + "] has a " + "port count mismatch. Network: " + led.statuses.length + " LED: " + array.length + ".";
            return led;
        }
        for (int l = 0; l < array.length; ++l) {
            led.statuses[l] = ModuleInfo.parseColor(array[l]);
            led.speeds[l] = ModuleInfo.parseColor(array3[l]);
            led.duplexes[l] = ModuleInfo.parseColor(array2[l]);
        }
        int n = 0;
        final Iterator<AbstractPort> iterator = this.getSlot(0).getModuleList().iterator();
        while (iterator.hasNext()) {
            if (configContext.isModal()) {
                return null;
            }
            final AbstractPort abstractPort = iterator.next();
            // Only combo ports whose GBIC factory is a GbicCxPort contribute, two razorStates
            // entries each in port order, so the n-th such port, counting from zero, fills entries
            // 2n and 2n+1.
            if (abstractPort instanceof ComboPort) {
                final GbicModuleFactory portModule = ((ComboPort)abstractPort).getGbicFactory();
                if (portModule == null || !(portModule instanceof GbicCxPort)) {
                    continue;
                }
                final String[] portStatus = this.getCliDevice().getModuleLeds(this.getHostAddress(), abstractPort.getSlot(), abstractPort.getPortCount());
                led.razorStates[n++] = ModuleInfo.parseColor(portStatus[0]);
                led.razorStates[n++] = ModuleInfo.parseColor(portStatus[1]);
            }
        }
        String s = ledStatus[1].substring(ledStatus[1].indexOf(58) + 1).trim();
        // The power value is reduced to a colour ModuleInfo can parse: BLACK, GREEN and AMBER pass
        // through, ALT_GREEN_BLACK becomes BLINKGREEN, ALT_AMBER_BLACK becomes BLINKAMBER, and
        // anything else becomes BLACK.
        if (!s.equals("BLACK") && !s.equals("GREEN") && !s.equals("AMBER")) {
            if (s.equals("ALT_GREEN_BLACK")) {
                s = "BLINKGREEN";
            }
            else if (s.equals("ALT_AMBER_BLACK")) {
                s = "BLINKAMBER";
            }
            else {
                s = "BLACK";
            }
        }
        led.rpsStates[0] = ModuleInfo.parseColor(s);
        // The parsed power colour is also stored on the device, and power status is refreshed
        // before setLedInfo saves the finished record.
        this.setLedStatus(led.rpsStates[0]);
        this.updatePowerStatus();
        this.setLedInfo(led);
        return led;
    }
}
