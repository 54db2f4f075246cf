/*
 * Shared base for LRE switch models. It attaches a chassis ID feature at construction, creates a
 * DeviceConfig CLI device on demand, and picks red, yellow or green status icons. It also builds a
 * long feature list on menu update and turns the CLI's hardware LED rows into a ModuleInfo.
 * getFeatureNames and getLedStatus both go through getCliDevice, so a host must be set before they
 * are called. getLedStatus stores its result through setLedInfo only when every row parses; every
 * other path returns early.
 */
package unnamed;

import java.util.StringTokenizer;

import javax.swing.ImageIcon;

/**
 * Subclasses inherit the icon choice, the feature list and the LED parsing; updateMenus must run
 * after the device state is known, since it tests isUp and isClusterCapable.
 */
public abstract class Catalyst2950LreBase
        extends CatalystSwitchBase {
    /**
     * Every instance is created with the chassis ID feature.
     */
    public Catalyst2950LreBase(HelpSession helpSession) {
        super(helpSession);

        // Added in the constructor, so the feature exists before any updateMenus call.
        this.addFeature(new ChassisIdSet(this));
    }

    /**
     * Creates the CLI session lazily. Returns null while no host is set, so callers that
     * dereference the result need a host first.
     */
    public CliDevice getCliDevice() {
        if (this.cliDevice == null) {
            if (this.host == null || this.host.equals("")) {
                return null;
            }
            // Cached in the inherited cliDevice field, so host, port and file are passed to the
            // constructor only once, at first use.
            this.cliDevice = new DeviceConfig(this.host, this.port, this.file, this);
        }
        return this.cliDevice;
    }

    /**
     * A command switch never gets the red icon. Any other device shows red when down, yellow when
     * up with a warning, and green otherwise.
     */
    public ImageIcon getStatusIcon() {
        // Every branch below assigns an icon, so this null start value is always overwritten.
        ImageIcon deviceIcon = null;
        // The order of checks matters: a device that is both command and standby takes this
        // branch.
        if (isCommandSwitch()) {
            if (hasWarning()) {
                deviceIcon = (ImageIcon) this.helpSession.getListener().getIcon("/images/32x32-KonaMemberSwitch_yellow.gif");
            } else {
                deviceIcon = (ImageIcon) this.helpSession.getListener().getIcon("/images/32x32-KonaMemberSwitch_green.gif");
            }
        } else if (isStandbySwitch()) {
            // For a standby switch the outcome matches the plain branch further down: red when
            // down, yellow with a warning, green otherwise.
            if (isUp()) {
                if (hasWarning()) {
                    deviceIcon = (ImageIcon) this.helpSession.getListener().getIcon("/images/32x32-KonaMemberSwitch_yellow.gif");
                } else {
                    deviceIcon = (ImageIcon) this.helpSession.getListener().getIcon("/images/32x32-KonaMemberSwitch_green.gif");
                }
            } else {
                deviceIcon = (ImageIcon) this.helpSession.getListener().getIcon("/images/32x32-KonaMemberSwitch_red.gif");
            }
        } else if (isUp()) {
            if (hasWarning()) {
                deviceIcon = (ImageIcon) this.helpSession.getListener().getIcon("/images/32x32-KonaMemberSwitch_yellow.gif");
            } else {
                deviceIcon = (ImageIcon) this.helpSession.getListener().getIcon("/images/32x32-KonaMemberSwitch_green.gif");
            }
        } else {
            deviceIcon = (ImageIcon) this.helpSession.getListener().getIcon("/images/32x32-KonaMemberSwitch_red.gif");
        }
        return deviceIcon;
    }

    /**
     * Same rule as the status icon, using the 16x16 images.
     */
    public ImageIcon getL3MemberIcon() {
        // Uses the same branch order as getStatusIcon, so the two icons always show the same
        // colour for a device.
        ImageIcon deviceIcon = null;
        if (isCommandSwitch()) {
            if (hasWarning()) {
                deviceIcon = (ImageIcon) this.helpSession.getListener().getIcon("/images/16x16_L2LREMemberYellow.gif");
            } else {
                deviceIcon = (ImageIcon) this.helpSession.getListener().getIcon("/images/16x16_L2LREMemberGreen.gif");
            }
        } else if (isStandbySwitch()) {
            if (isUp()) {
                if (hasWarning()) {
                    deviceIcon = (ImageIcon) this.helpSession.getListener().getIcon("/images/16x16_L2LREMemberYellow.gif");
                } else {
                    deviceIcon = (ImageIcon) this.helpSession.getListener().getIcon("/images/16x16_L2LREMemberGreen.gif");
                }
            } else {
                deviceIcon = (ImageIcon) this.helpSession.getListener().getIcon("/images/16x16_L2LREMemberRed.gif");
            }
        } else if (isUp()) {
            if (hasWarning()) {
                deviceIcon = (ImageIcon) this.helpSession.getListener().getIcon("/images/16x16_L2LREMemberYellow.gif");
            } else {
                deviceIcon = (ImageIcon) this.helpSession.getListener().getIcon("/images/16x16_L2LREMemberGreen.gif");
            }
        } else {
            deviceIcon = (ImageIcon) this.helpSession.getListener().getIcon("/images/16x16_L2LREMemberRed.gif");
        }
        return deviceIcon;
    }

    /**
     * Features are set only when the device is up and either cluster-capable or of type 8.
     */
    void updateMenus() {
        // Because && binds tighter than ||, this reads as !isUp() || (!isClusterCapable() &&
        // designation != 8). A down device always returns, and an up one returns only if it is
        // neither cluster capable nor designation 8.
        if (!isUp() || !isClusterCapable() && this.designation != 8) {
            return;
        }
        // These three features are added only when the IP address string contains "YJ". They go in
        // before super.updateMenus() runs.
        if (this.getIpAddress().indexOf("YJ") != -1) {
            // Plain string keys go straight into featureList, while object features go through
            // addFeature; the two kinds are interleaved below.
            this.featureList.add("hardware_led");
            this.featureList.add("portsecurity_actions");
            this.featureList.add("Sticky_Secure_Mac_Address");
        }
        // The superclass runs first, so the adds and removes below take effect after its feature
        // list is built.
        super.updateMenus();
        this.addFeature(new ClassAliasTable());
        this.addFeature(new CommandMap());
        this.addFeature(new DeleteItemAction());
        this.featureList.add("is_calhounII_running");
        this.featureList.add("flooding_control_utilization");
        this.featureList.add("StormControlInfo");
        // This removal undoes a feature the superclass may have added. If it were moved before
        // super.updateMenus(), the feature could come back.
        this.featureList.remove("802Dot1p");
        this.featureList.add("Secure_Mac_Address");
        this.featureList.add("Trust Type");
        this.featureList.add(">Device>QoS>Trust Settings...");
        this.featureList.add(">Device>QoS>Maps...");
        this.featureList.add(">Device>QoS>Classes...");
        this.featureList.add(">Device>QoS>Policies...");
        this.featureList.add("Calhoun II Limited Policer Rate Range");
        this.featureList.add("Calhoun II Limited Policer Burst Range");
        this.featureList.add(">Device>AVVID Wizards>Video...");
        this.featureList.add(">Device>AVVID Wizards>Data...");
        this.featureList.add(">VLAN>VMPS...");
        this.featureList.add(">Device>ACL...");
        this.addFeature(new AclViewAction());
        this.addFeature(new AclAddAction());
        this.addFeature(new DefaultAclPage());
        this.featureList.add(">Device>Security Wizard...");
        this.featureList.add(">Reports>Resource Monitor...");
        this.featureList.add("mask_restricted_acl");
        this.featureList.add(">Device>802.1X...");
        this.addFeature(new NamedDefaults());
        this.featureList.add("ether_channel_status");
        this.featureList.add("ether_channel_pagp");
        this.featureList.add("ether-chnl-bal-per-device");
        this.featureList.add("4K_Vlan");
        this.featureList.add(">VLAN>Voice VLAN...");
        this.featureList.add("multi_access");
        this.featureList.add("CoS Priority");
        this.featureList.add(">Device>AVVID Wizards>Voice...");
        this.featureList.add("portfast_trunk");
        this.featureList.add("STP_bridge_brief_by_default");
        this.featureList.add("STP_root_brief_by_default");
        this.featureList.add("STP_detail");
        this.featureList.add("STP_vla_detail");
        this.featureList.add("snmp_trap_with_manager");
        this.featureList.add("Mac_Single_Outport");
        // The same ordering rule holds for this removal and for the one for
        // stp_classic_bridge_setting further down.
        this.featureList.remove("MAC_Inport_Port");
        this.featureList.add("Queue 4 As Priority Queue");
        this.featureList.add("Class Maps Can Match DSCP");
        this.featureList.add("snmpv3");
        // The crypto feature depends on the image reporting crypto support.
        if (this.getCapabilities().supportsCrypto()) {
            // The only conditional entry after the superclass call; every other add and remove
            // below runs for every qualifying device.
            this.featureList.add("crypto_image");
        }
        this.featureList.add("stp_bpdu_guard");
        this.featureList.add("stp_root_guard");
        this.featureList.add("stp_uplink_fast");
        this.featureList.add("stp_backbone_link_fast");
        this.featureList.remove("stp_classic_bridge_setting");
        this.featureList.add(">Administration>Users and Passwords...");
        // The LRE-specific entries come last, after the QoS, ACL, STP and security entries.
        this.featureList.add(">Device>LRE Profiles...");
        this.featureList.add("is_vdsl_switch");
        this.featureList.add("CISCO585-LRE");
        this.featureList.add(">Device>LRE Rate Selection...");
        this.featureList.add(">Administration>LRE Software Upgrade...");
        this.addFeature(new LegacyClassMapExtra());
        this.addFeature(new StringPairConfig());
        this.featureList.add("global_profile");
    }

    /**
     * Requires a live CLI session. It throws if no host is set, because getCliSession() then
     * returns null.
     */
    public String[] getFeatureNames() {
        // Passes getIdentifier() as the device key and returns the array from getLreCpeInfo as it
        // is.
        return this.getCliDevice().getLreCpeInfo(this.getIdentifier());
    }

    /**
     * Returns an LED snapshot. It returns null if the session goes modal, either before or after
     * the CLI fetch. A device that is down yields an inactive info with no data.
     */
    public ModuleInfo getLedStatus(HelpSession helpSession) {
        // active starts false and is set true only on the CLI-failure and count-mismatch paths, so
        // a full success returns it still false.
        ModuleInfo info = new ModuleInfo();
        info.active = false;
        // Runs before every return, including the down case, so each non-null result has gone
        // through initLedData.
        this.initLedData(info);
        if (!this.isUp()) {
            LOG.info("CommonSwitch: No LED data because switch is down");
            return info;
        }
        if (helpSession.isModal()) {
            return null;
        }
        // Rows used: 0 is the system state, 1 is RPS, 2 is the port colours and 5 is the port
        // speeds. All rows must exist once row 0 is present.
        String[] linkStatusRows = this.getCliDevice().getHardwareLeds(this.getIdentifier(), "all", this.getDeviceType());
        // Only row 0 is null-checked; rows 1, 2 and 5 are read later without checks.
        if (linkStatusRows != null && linkStatusRows[0] != null) {
            // each row has the form "label: value"
            if (linkStatusRows[0].substring(linkStatusRows[0].indexOf(58) + 1).trim().equals("GREEN")) {
                info.linkState = 1;
            } else {
                info.linkState = 2;
            }
            // StringTokenizer splits on whitespace, so "Ports: GREEN BLACK AMBER" gives three
            // colour tokens in port order.
            StringTokenizer colorsTokens = new StringTokenizer(linkStatusRows[2].substring(linkStatusRows[2].indexOf(58) + 1));
            String[] colorsStr = new String[colorsTokens.countTokens()];
            for (int i = 0; i < colorsStr.length; ++i) {
                colorsStr[i] = colorsTokens.nextToken();
            }
            // The loop below reads speedStr[i] for every colour index, so the speed row must have
            // at least as many tokens as the colour row.
            StringTokenizer speedTokens = new StringTokenizer(linkStatusRows[5].substring(linkStatusRows[5].indexOf(58) + 1));
            String[] speedStr = new String[speedTokens.countTokens()];
            for (int i = 0; i < speedStr.length; ++i) {
                speedStr[i] = speedTokens.nextToken();
            }
            // This second check comes after the CLI fetch, so a session that turned modal during
            // the fetch discards the parsed rows.
            if (helpSession.isModal()) {
                return null;
            }
            // Runs before the count comparison, so the check sees the array as it is after this
            // call.
            this.adjustLedColors(colorsStr, helpSession);
            // A port count that differs from the LED count is reported as active with a
            // description, and no statuses are filled in.
            if (info.statuses.length != colorsStr.length) {
                info.active = true;
                info.description = new StringBuffer().append("Device [").append(this.getDisplayName()).append("] has a ").append("port count mismatch. Network: ").append(info.statuses.length).append(" LED: ").append(colorsStr.length).append(".").toString();
                return info;
            }
            for (int i = 0; i < colorsStr.length; ++i) {
                info.statuses[i] = ModuleInfo.parseColor(colorsStr[i]);
                // Speeds go through the colour parser as well, so speed tokens are colour names.
                info.speeds[i] = ModuleInfo.parseColor(speedStr[i]);
            }
            // Row 1 holds the RPS state. For example, "RPS: ALT_AMBER_BLACK" becomes BLINKAMBER
            // and "RPS: OFF" becomes BLACK.
            String status = linkStatusRows[1].substring(linkStatusRows[1].indexOf(58) + 1).trim();
            // Any RPS state not recognised becomes BLACK. The alternating states become blink
            // states.
            if (!status.equals("BLACK") && !status.equals("GREEN") && !status.equals("AMBER")) {
                if (status.equals("ALT_GREEN_BLACK")) {
                    status = "BLINKGREEN";
                } else if (status.equals("ALT_AMBER_BLACK")) {
                    status = "BLINKAMBER";
                } else {
                    status = "BLACK";
                }
            }
            // Only the first RPS slot is filled.
            info.rpsStates[0] = ModuleInfo.parseColor(status);
            this.updatePowerStatus();
            // Reached only on full success; the down, modal, mismatch and failure returns never
            // call setLedInfo.
            this.setLedInfo(info);
            return info;
        }
        // Reached when the CLI returned null or an empty first row.
        info.active = true;
        info.description = new StringBuffer().append("Failed to obtain LEDs for device [").append(this.getDisplayName()).append("] because CLI failed.").toString();
        return info;
    }
}
