/*
 * Validates the VLAN settings in a VlanPortModeDialog for the selected ports, first for the local
 * end and then, when reachable, for the remote end. isEditing runs the checks in a fixed order and
 * stops at the first failure. On failure it marks a dialog field with a warning or shows an error,
 * and it returns true only when every check it reaches passes. validatePorts walks each selected
 * row. For trunk, multi-VLAN and dynamic access modes it loads per-port application codes, VLAN
 * modes and monitor flags from the device's CLI. It stores them in three fields shared with the
 * check helpers, which locate a port in them through portIndex.
 */
package unnamed;

import java.util.List;

class VlanModeValidator implements RowEditor
{
    /**
     * Per-port tables for the device last loaded by validatePorts, read by the check helpers.
     * portTypes and portModes are indexed by portIndex minus one. Each monitorFlags string is read
     * at position portIndex.
     */
    private String[] portTypes;
    private String[] portModes;
    private String[] monitorFlags;

    /**
     * The dialog whose combos and fields are read, and on which warnings, errors and confirmations
     * are shown.
     */
    private final VlanPortModeDialog validator;

    VlanModeValidator(VlanPortModeDialog validator)
    {
        this.validator = validator;
    }

    /**
     * All validation happens in isEditing; this RowEditor method does nothing.
     */
    public void editRow(FormComponent notused) { /* not used */}
    /**
     * Returns false at the first failed check, after putting a warning on a field or showing an
     * error dialog. Returns true when validation passes, and a true result can still come with a
     * connection warning. The first selected row decides which remote device the remote-end checks
     * use, so at least one row must be selected.
     */
    public boolean isEditing()
    {
        DeviceBase operSwitch = ((VlanTableRow) validator.selectedPorts.get(0)).secondRowKey;

        // Port checks run for the local end and then the remote end before any field check, so a
        // rejected port ends validation before any field value is looked at.
        String adminMode = (String) validator.adminModeCombo.getSelectedValue();
        String staticVlan = validator.staticVlanField.getText();

        //perform existing validation
        if (!validatePorts(true))   //local
        {
            return false;
        }
        if (!validatePorts(false))   //remote
        {
            return false;
        }
        // The local static VLAN is checked as an id from 1 to maxStaticVlan when the local mode is
        // static access or when the field has been edited, so an edited field is checked even in
        // other modes.
        if ((SwitchportInfo.isStaticAccess(adminMode) ||
             validator.staticVlanField.isDirty()) &&
            !VlanPortModeDialog.checkVlanId(validator, validator.staticVlanField, staticVlan,
                               1, validator.maxStaticVlan))
        {
            return false;
        }
        String trunkVlanList = validator.trunkVlanField.getText();
        // The local trunk list is checked for trunk and multi-VLAN modes, or whenever it has been
        // edited, with ids from 1 to maxStaticVlan.
        if ((SwitchportInfo.isTrunkMode(adminMode) ||
             SwitchportInfo.isMultiVlan(adminMode) ||
             validator.trunkVlanField.isDirty()) &&
            !VlanPortModeDialog.checkVlanList(validator, adminMode, validator.trunkVlanField, trunkVlanList, 1, validator.maxStaticVlan)
            )
        {
            return false;
        }

        // a dot1q trunk needs a native VLAN
        if (SwitchportInfo.isDot1qTrunk((String) validator.adminModeCombo.getSelectedValue())
            && ((String) validator.nativeCombo.getSelectedValue()).equals(""))
        {
            validator.nativeCombo.setWarning(true, "Set a valid Native VLAN");
            return false;
        }


        // If we have a valid, cluster-capable remote device, proceed...
        if (operSwitch == null || !operSwitch.isClusterCapable() ||
            !operSwitch.isUp() || !operSwitch.isMenuEnabled(">VLAN>VLAN...")
            )
        {
            // Without a remote device that is cluster-capable, up and has the VLAN menu, all
            // remote-end checks and the connection warning are skipped and the local result
            // stands.
            return true;
        }

        String adminVlanMode = adminMode;
        // From here the remote mode comes from operModeCombo. The checks below first compare both
        // ends and then validate the remote fields.
        String operVlanMode = (String) validator.operModeCombo.getSelectedValue();

        //Check VLAN mode consistency.
        if (!validator.isCompatibleMode(adminVlanMode, operVlanMode))
        {
            validator.adminModeCombo.setWarning(true, "Local and Remote modes are not consistent.");
            return false;
        }

        // Warn that dynamic access is meant for ports connected to work stations
        if (SwitchportInfo.isDynamicAccess(adminVlanMode) ||
            SwitchportInfo.isDynamicAccess(operVlanMode))
        {
            // Only a negative answer stops validation; accepting continues with the remaining
            // checks.
            if (!validator.confirm(
                "Dynamic Access mode is normally supposed to be configured on a port\n" +
                "connected to a work station, not on a port connected to another switch.\n" +
                "Do you want to continue?"
                ))
                return false;
        }

        //Check encapsulation consistency for trunk ports
        if (SwitchportInfo.isTrunkMode(adminVlanMode) &&
            SwitchportInfo.isTrunkMode(operVlanMode) &&
            !validator.isCompatibleEncap((String) validator.adminEncapCombo.getSelectedValue(),
                              (String) validator.operEncapCombo.getSelectedValue()))
        {
            // Encapsulations are compared only when both ends are in a trunk mode.
            validator.adminEncapCombo.setWarning(true, "Local and Remote encapsulations are not consistent.");
            return false;
        }

        String operStaticVlan = validator.operStaticVlanField.getText();
        // The remote static VLAN is bounded by maxTrunkVlan, while the local one uses
        // maxStaticVlan.
        if ((SwitchportInfo.isStaticAccess(operVlanMode) ||
             validator.operStaticVlanField.isDirty()) &&
            !VlanPortModeDialog.checkVlanId(validator, validator.operStaticVlanField,
                                            operStaticVlan,
                               1, validator.maxTrunkVlan))
        {
            return false;
        }

        // Verify that both ends have same Static-access VLAN id value
        if ((SwitchportInfo.isStaticAccess((String) validator.adminModeCombo.getSelectedValue()) ||
             SwitchportInfo.isStaticAccess((String) validator.operModeCombo.getSelectedValue()) ||
             validator.staticVlanField.isDirty() ||
             validator.operStaticVlanField.isDirty()) &&
            !operStaticVlan.equals(validator.staticVlanField.getText()))
        {
            // The two static VLAN texts are compared as strings, so 10 and 010 count as different
            // even though both parse to the same id. This runs after the remote field's own range
            // check.
            validator.staticVlanField.setWarning(true, "Local and Remote Static-Access VLANs must be same.");
            return false;
        }

        String operTrunkVlanList = validator.operTrunkVlanField.getText();
        // The remote trunk list follows the local rule, but uses the remote mode and maxTrunkVlan
        // as the upper bound.
        if ((SwitchportInfo.isTrunkMode(operVlanMode) ||
             SwitchportInfo.isMultiVlan(operVlanMode) ||
             validator.operTrunkVlanField.isDirty()) &&
            !VlanPortModeDialog.checkVlanList(validator, operVlanMode, validator.operTrunkVlanField,
                               operTrunkVlanList, 1, validator.maxTrunkVlan))
        {
            return false;
        }

        // a dot1q trunk needs a native VLAN on the remote end too
        if (SwitchportInfo.isDot1qTrunk((String) validator.operModeCombo.getSelectedValue())
            && ((String) validator.operNativeCombo.getSelectedValue()).equals(""))
        {
            validator.operNativeCombo.setWarning(true, "Set a valid Native VLAN");
            return false;
        }


        //At this point we have passed the local and remote ends checks.  Let's just warn the user not to loose connection

        String localMode = (String) validator.adminModeCombo.getSelectedValue();
        // Only a pair where each end is Trunk Desirable or Trunk Auto avoids the warning. For
        // example, Trunk Auto with Trunk Desirable shows nothing, while any other mode on either
        // end shows it. The warning does not change the true result.
        String remoteMode = (String) validator.operModeCombo.getSelectedValue();
        if ( !(localMode.equals("Trunk Desirable") || localMode.equals("Trunk Auto")) ||
             !(remoteMode.equals("Trunk Desirable") || remoteMode.equals("Trunk Auto")) )
        {
            validator.showWarning( "Make sure that you have connection through Commander for applying this settings.\nOtherwise you may loose connection.");
        }


        return true;
    }

    /**
     * Checks every selected row for one end. The local end uses each row's firstRowKey device with
     * the admin mode, and the remote end uses secondRowKey with the oper mode. The mode comes from
     * the dialog, so every row is checked against the same mode. For the remote end, the method
     * returns true as soon as one row's device is missing, not cluster-capable, down or without
     * the VLAN menu, and later rows are not checked.
     */
    boolean validatePorts(boolean local)
    {
        // tmpSwitch holds the device whose tables were last loaded. Tables reload only when the
        // row's device is a different object. Consecutive rows on one device share one load, but
        // rows alternating between two devices reload each time.
        DeviceBase s = null, tmpSwitch = null;
        String adminVlanMode;
        CliDevice cliDevice;
        String portInfo, deviceUuid;

        for (int i = 0; i < validator.selectedPorts.size(); i++)
        {
            VlanTableRow vlanRow = (VlanTableRow) validator.selectedPorts.get(i);
            if (local)
            {
                s = vlanRow.firstRowKey;
                adminVlanMode = (String) validator.adminModeCombo.getSelectedValue();
            }
            else
            {
                s = vlanRow.secondRowKey;

                if (s == null || !s.isClusterCapable() ||
                    !s.isUp() || !s.isMenuEnabled(">VLAN>VLAN...")
                   )
                {
                    return true;
                }

                adminVlanMode = (String) validator.operModeCombo.getSelectedValue();
            }

            // Stack devices, and devices with either of these menu flags, skip every port check
            // for that row.
            if (s instanceof StackDevice ||
                s.isMenuEnabled("is_vegas_switch") ||
                s.isMenuEnabled("is_calhounII_running")
               )
            {
                continue;
            }

            // In trunk mode, the ATM and trunk capability checks need no tables, so they come
            // first. The tables are loaded before the helpers that index into them.
            if (SwitchportInfo.isTrunkMode(adminVlanMode))
            {
                /** Check if ATM is selected for VLAN editing */
                portInfo = vlanRow.getDescription(s);
                if (checkAtmPort(s, portInfo))
                {
                    return false;
                }
                /** Check trunk capable */
                if (!checkTrunkCapable(s, vlanRow.getDescription(s))) return false;

                cliDevice = s.getCliDevice();
                deviceUuid = s.getDeviceId();
                if ( s != tmpSwitch )
                {
                    portTypes = cliDevice.getPortApplications(deviceUuid);
                    portModes = cliDevice.getPortVlanModes(deviceUuid);
                    monitorFlags = cliDevice.getPortSpan(deviceUuid);
                }
                tmpSwitch = s;

                /** check for multi-vlan port and concurrency with trunk port */
                if (checkMultiVlanTrunk(s, vlanRow.getDescription(s)))
                {
                    return false;
                }
                // Rejects trunk mode if any port on the device, including the selected one,
                // already has a mode containing Multi.
                if (checkMultiVlanConcurrency(s))
                {
                    return false;
                }

                /** check for secured port */
                if (checkSecuredPort(s, vlanRow.getDescription(s)))
                {
                    return false;
                }

                /** Check for a monitor port */
                if (checkMonitorPort(s, vlanRow.getDescription(s)))
                {
                    return false;
                }

                /** check for monitored port */
                if (checkMonitoredPort(s, vlanRow.getDescription(s)))
                {
                    return false;
                }

                /** check for modules */
                if (checkModuleTrunkSupport(s, vlanRow.getDescription(s), true))
                {
                    // Reached when the port's slot holds a module type listed as unable to trunk.
                    // Because showError is true here, a warning has already been shown.
                    return false;
                }

            }
            else if (SwitchportInfo.isStaticAccess(adminVlanMode))
            {
                /** Check if ATM is selected for VLAN editing */
                portInfo = vlanRow.getDescription(s);
                // Static access only rejects ATM ports and loads no tables.
                if (checkAtmPort(s, portInfo))
                {
                    return false;
                }
            }
            else if (SwitchportInfo.isMultiVlan(adminVlanMode))
            {
                /** Check if ATM is selected for VLAN editing */
                portInfo = vlanRow.getDescription(s);
                if (checkAtmPort(s, portInfo))
                {
                    return false;
                }

                // Tables load here as in the trunk branch. The checks after this reject a port
                // already in a trunk mode and any device that already has a trunk port.
                cliDevice = s.getCliDevice();
                deviceUuid = s.getDeviceId();
                if ( s != tmpSwitch )
                {
                    portTypes = cliDevice.getPortApplications(deviceUuid);
                    portModes = cliDevice.getPortVlanModes(deviceUuid);
                    monitorFlags = cliDevice.getPortSpan(deviceUuid);
                }
                tmpSwitch = s;

                /** In case of multi-vlan mode, check for concurrent trunk
                ports */
                if (checkTrunkPort(s, vlanRow.getDescription(s)))
                {
                    return false;
                }
                if (checkTrunkConcurrency(s))
                {
                    return false;
                }

                /** check for secured port */
                if (checkSecuredPort(s, vlanRow.getDescription(s)))
                {
                    return false;
                }

                /** check for monitor port */
                if (checkMonitorPort(s, vlanRow.getDescription(s)))
                {
                    return false;
                }

                /** check for monitored port */
                if (checkMonitoredPort(s, vlanRow.getDescription(s)))
                {
                    return false;
                }

            }
            else if (SwitchportInfo.isDynamicAccess(adminVlanMode))
            {
                /** Check if ATM is selected for VLAN editing */
                portInfo = vlanRow.getDescription(s);
                if (checkAtmPort(s, portInfo))
                {
                    return false;
                }

                // Dynamic access is refused on a non-modular device without any message.
                if (!s.isModular())
                {
                    return false;
                }

                // After loading, dynamic access also rejects network and group ports before the
                // secured, monitor and monitored checks.
                cliDevice = s.getCliDevice();
                deviceUuid = s.getDeviceId();
                if ( s != tmpSwitch )
                {
                    portTypes = cliDevice.getPortApplications(deviceUuid);
                    portModes = cliDevice.getPortVlanModes(deviceUuid);
                    monitorFlags = cliDevice.getPortSpan(deviceUuid);
                }
                tmpSwitch = s;

                /** check for network port */
                if (checkNetworkPort(s, vlanRow.getDescription(s)))
                {
                    return false;
                }

                /** check for group port */
                if (checkGroupPort(s, vlanRow.getDescription(s)))
                {
                    return false;
                }

                /** check for secured port */
                if (checkSecuredPort(s, vlanRow.getDescription(s)))
                {
                    return false;
                }

                /** Check for a monitor port */
                if (checkMonitorPort(s, vlanRow.getDescription(s)))
                {
                    return false;
                }

                /** check for monitored port */
                if (checkMonitoredPort(s, vlanRow.getDescription(s)))
                {
                    return false;
                }
            }
        }

        // Every row either passed its checks or was skipped by device type.
        return true;
    }

    /**
     * Returns true when the port is rejected, and shows the error itself. The match is
     * case-insensitive and may fall anywhere in the description, so a description such as ATM0/1
     * is rejected.
     */
    private boolean checkAtmPort(DeviceBase s, String portInfo)
    {
        /** Check if ATM is selected for VLAN editing */

        if (portInfo.toLowerCase().indexOf("atm") >= 0 )
        {
            String infoMsg = "VLAN mode for the ATM port, " + portInfo +
                             "\non '" + s.getName() + "' device can not be modified.\n";
            validator.showError( infoMsg);
            return true;
        }
        return false;
    }

    /**
     * Unlike the other helpers, true here means the port may trunk. The first test reduces to a
     * modular device whose designation is not 4. The second lets a modular device with designation
     * 4 through when the port has no 0/ in its description and its module passes the silent module
     * check. A non-modular device always gets the error, and so does a 0/ port on a designation 4
     * device, for example 0/5.
     */
    private boolean checkTrunkCapable(DeviceBase s, String portInfo)
    {
        if (s.isModular()
            && (!s.isModular() || s.getDesignation() != 4))
        {
            //Do Nothing.
        }
        else if (s.isModular() && portInfo.indexOf("0/") == -1 &&
            !checkModuleTrunkSupport(s, portInfo, false))
        {
            //Do Nothing.
        }
        else
        {
            validator.showError(
                portInfo + " is on a Device(" + s.getName() + ") \n" +
                "that does not support Dynamic or Trunk mode.");

            return false;
        }
        return true;
    }

    /**
     * Returns true when the port is on slot 1 or 2 and that slot's module type is one of the
     * listed types unable to trunk. Slots 1 and 2 are read from list positions 1 and 2; a shorter
     * list leaves NA, which matches no type. The slot is recognised by the text 1/ or 2/ anywhere
     * in the port description. With showError false the method only answers, which is how
     * checkTrunkCapable uses it.
     */
    private boolean checkModuleTrunkSupport(DeviceBase s, String portInfo, boolean showError)
    {
        String slotINmod = "NA", slotINmod1 = "NA";
        List moduleList = s.getSlots();
        //a module missing from the list is represented by NA
        if (moduleList.size() > 1)
        {
            slotINmod = ((CommonSlot) moduleList.get(1)).getType();
        }
        if (moduleList.size() > 2)
        {
            slotINmod1 = ((CommonSlot) moduleList.get(2)).getType();
        }
        if ((slotINmod.equals("WS-2914-XL") ||
             (slotINmod.equals("100BTX")))
            && portInfo.indexOf("1/") != -1)
        {
            if (showError)
            {
                validator.showWarning(
                    "Port " + portInfo + " on Device '" + s.getName() + "', " +
                    " is located \n on a" + " 100BTX module, which can not support trunk mode.");
            }

            return true;
        }
        if ((slotINmod1.equals("WS-2914-XL") ||
             (slotINmod1.equals("100BTX")))
            && portInfo.indexOf("2/") != -1)
        {
            if (showError)
            {
                validator.showWarning(
                    "Port " + portInfo + " on Device '" + s.getName() + "', " +
                    " is located" + "\non a " + "100BTX module, which can not support trunk mode.");
            }

            return true;
        }
        if ((slotINmod.equals("WS-X2922-XL") ||
             (slotINmod.equals("100BFX")))
            && portInfo.indexOf("1/") != -1)
        {
            if (showError)
            {
                validator.showWarning(
                    "Port " + portInfo + " on Device '" + s.getName() + "', " +
                    " is located.\n" + "on 100BFX module, which can not support trunk mode.");
            }

            return true;
        }
        if ((slotINmod1.equals("WS-X2922-XL") ||
             (slotINmod1.equals("100BFX")))
            && portInfo.indexOf("2/") != -1)
        {
            if (showError)
            {
                validator.showWarning(
                    "Port " + portInfo + " on Device '" + s.getName() + "', " +
                    " is located." + "\non " + "100BFX module, which can not support trunk mode.");
            }

            return true;
        }

        return false;
    }

    /**
     * portIndex is 1-based, hence index-1. Only an exact Multi-VLAN entry for this port rejects
     * the change to trunk.
     */
    private boolean checkMultiVlanTrunk(DeviceBase s, String portInfo)
    {
        int index = portIndex(s, portInfo);
        if (portModes[index-1].equals("Multi-VLAN"))
        {
            validator.showError(
                "Port " + portInfo + " on Device '" + s.getName() + "', " +
                " has Multi-VLAN mode.\nCan not change " +
                "a port from Mutli-VLAN mode to Trunk mode.\n" +
                "Change the port to access mode first and then\n" +
                "change it to Trunk mode.");
            return true;
        }
        return false;
    }

    /**
     * Uses a substring match on Multi, so any mode text containing it counts.
     */
    private boolean checkMultiVlanConcurrency(DeviceBase s)
    {
        for (int i = 0; i < portModes.length; i++)
        {
            if (portModes[i].indexOf("Multi") != -1)
            {
                validator.showError(
                    "One or more ports on Device '" + s.getName() + "', are\n" +
                    "configured as multi-VLAN.\n" +
                    "There can not be concurrent Multi-VLAN and Trunks " +
                    "configured\non the same device.");
                return true;
            }
        }
        return false;
    }

    /**
     * Application code s in portTypes marks the port that is rejected as secured.
     */
    private boolean checkSecuredPort(DeviceBase s, String portInfo)
    {
        int index = portIndex(s, portInfo);
        if (portTypes[index-1].equals("s"))
        {
            validator.showError(
                "Port " + portInfo + " on Device '" + s.getName() + "', " +
                " is a secured port.\n" +
                "It can only be a static access port.");
            return true;
        }
        return false;
    }

    /**
     * Application code m in portTypes marks the port that is rejected as a monitor port.
     */
    private boolean checkMonitorPort(DeviceBase s, String portInfo)
    {
        int index = portIndex(s, portInfo);
        if (portTypes[index-1].equals("m"))
        {
            validator.showError(
                "Port " + portInfo + " on Device '" + s.getName() + "', " +
                " is a monitor port.\n" +
                "VLAN mode can not be changed for monitor ports.");
            return true;
        }
        return false;
    }

    /**
     * Each monitorFlags string holds one character per position. The port counts as monitored if
     * the character at portIndex, not portIndex minus one, is 1 in any of the strings. For index
     * 3, the fourth character, substring(3, 4), is tested.
     */
    private boolean checkMonitoredPort(DeviceBase s, String portInfo)
    {
        int index = portIndex(s, portInfo);
        for (int i = 0; i < monitorFlags.length; i++)
        {
            if ((monitorFlags[i]).substring(index, index + 1).equals("1"))
            {
                validator.showError(
                    "Selected port, " + portInfo + " on '" + s.getName() + "' device\n" +
                    "is being monitored." +
                    " VLAN for a monitored port can not be modified.\n");
                return true;
            }
        }
        return false;
    }

    private boolean checkTrunkPort(DeviceBase s, String portInfo)
    {
        int index = portIndex(s, portInfo);
        if (portModes[index-1].indexOf("Trunk") != -1)
        {
            validator.showError(
                "Port " + portInfo + " on Device '" + s.getName() + "', " +
                " is a Trunk.\nCan not change a port from Trunk mode " +
                "to Multi-VLAN mode.\nChange the port to access mode first " +
                "and then\nchange it to Trunk mode.");
            return true;
        }
        return false;
    }

    /**
     * Mirror of checkMultiVlanConcurrency for multi-VLAN mode: any mode text containing Trunk, on
     * any port of the device, blocks the change.
     */
    private boolean checkTrunkConcurrency(DeviceBase s)
    {
        for (int i = 0; i < portModes.length; i++)
        {
            if (portModes[i].indexOf("Trunk") != -1)
            {
                validator.showError(
                    "One or more ports on Device '" + s.getName() + "', are\n" +
                    "configured as Trunk.\nThere can not be " +
                    "concurrent Multi-VLAN and Trunks configured\n" +
                    "on the same device.");
                return true;
            }
        }
        return false;
    }

    /**
     * Both the n and ng application codes count as network ports.
     */
    private boolean checkNetworkPort(DeviceBase s, String portInfo)
    {
        int index = portIndex(s, portInfo);
        if (portTypes[index-1].equals("n") ||
            portTypes[index-1].equals("ng"))
        {
            validator.showError(
                "Port " + portInfo + " on Device '" + s.getName() + "', " +
                " is a network port.\n" +
                "Network Port can not be a dynamic access port.");
            return true;
        }
        return false;
    }

    private boolean checkGroupPort(DeviceBase s, String portInfo)
    {
        int index = portIndex(s, portInfo);
        if (portTypes[index-1].equals("g"))
        {
            validator.showError(
                "Port " + portInfo + " on Device '" + s.getName() + "', " +
                " is a group port.\nGroup Port can not be a " +
                "dynamic access port.");
            return true;
        }
        return false;
    }

    /**
     * Turns a port description into the 1-based position used for the per-port tables. For 0/
     * ports it takes the number after the first slash. Gig ports on devices whose name contains
     * 3512, 3524 or 3548 are shifted by 12, 24 or 48, a 3508 name adds nothing, and any other gig
     * name leaves 0. For 1/ ports it adds slot 0's module count, and for 2/ ports it adds the
     * counts of slots 0 and 1. For example, gig0/2 on a 3524 name gives 26, and fa1/4 with a count
     * of 12 on slot 0 gives 16. 0/ is tested first, and no match returns 0.
     */
    private int portIndex(DeviceBase s, String portInfo)
    {
        int len = 0;
        if (portInfo.indexOf("0/") != -1)
        {
            if (portInfo.indexOf("gig") != -1)
            {
                if (s.getName().indexOf("3508") != -1)
                {
                    len = Integer.parseInt(portInfo.substring(portInfo.indexOf("/") + 1));
                }
                else if (s.getName().indexOf("3512") != -1)
                {
                    len = Integer.parseInt(portInfo.substring(portInfo.indexOf("/") + 1)) + 12;
                }
                else if (s.getName().indexOf("3524") != -1)
                {
                    len = Integer.parseInt(portInfo.substring(portInfo.indexOf("/") + 1)) + 24;
                }
                else if (s.getName().indexOf("3548") != -1)
                {
                    len = Integer.parseInt(portInfo.substring(portInfo.indexOf("/") + 1)) + 48;
                }
            }
            else
            {
                len = Integer.parseInt(portInfo.substring(portInfo.indexOf("/") + 1));
            }
        }
        else if (portInfo.indexOf("1/") != -1)
        {
            len = s.getSlot(0).getModuleCount() + Integer.parseInt(
                portInfo.substring(portInfo.indexOf("/") + 1));
        }
        else if (portInfo.indexOf("2/") != -1)
        {
            len = s.getSlot(0).getModuleCount() + s.getSlot(1).getModuleCount() +
                  Integer.parseInt(portInfo.substring(portInfo.indexOf("/") + 1));
        }

        return len;
    }
}
