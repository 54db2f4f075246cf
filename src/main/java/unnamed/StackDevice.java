/*
 * Models a device stack in two roles chosen by logicalStackFlag. Instances with the flag set stand
 * for one member: they have a stack position, hand the Device Manager checks to their
 * logicalStack, and list ports from their own slots. Instances with the flag clear merge the slot
 * 0 modules of every member from StackUtil.getStackMembers into their own "Fixed" slot, and
 * collect port names by asking each member. The constructor registers feature keys and mappings,
 * and updateMenus adds routing keys. getLedStatus reads LED lines through the CLI device and fills
 * a LedStatusRecord.
 */
package unnamed;

import java.awt.Image;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

import javax.swing.ImageIcon;

/**
 * This base class defines functionality required to support stacks.
 */
public abstract class StackDevice extends DeviceBase
{
    /** Flag stating this object is a physical stack member rather than the logical stack. */
    protected boolean logicalStackFlag = false;

    /** Flag stating this stack instance is online. */
    protected boolean visible = true;

    /** Logical stack this object belongs to. */
    protected StackDevice logicalStack = null;

    /** Position of the physical instance on its stack. */
    protected int stackPosition = 0;

    /** The stack name of the physical instance. */
    protected String stackName = "";

    /**
     * Starts as an empty string, not null, like the other string fields here.
     */
    protected String stackLabel = "";

    /**
     * Empty string by default, so appending or comparing it needs no null check.
     */
    protected String stackDescription = "";

    /**
     * Kept apart from serialNumber; each field starts empty and holds its own value.
     */
    protected String stackSerial = "";

    /** The physical instance's serial number. */
    protected String serialNumber = "";

    /**
     * Constructs a new stack object and registers its features and mappings.
     */
    public StackDevice(HelpSession helpSession)
    {
        // super must run first: the features collection and addMapping used below come from
        // DeviceBase.
        super(helpSession);

        // Keys starting with '>' have the form of menu paths split by '>', the rest are plain
        // capability keys; both go into the same features collection.
        features.add("stacking_architecture");

        // Each key is matched by its exact text, so spelling and case must agree with whatever
        // looks it up.
        features.add(">CMS>Interaction Mode");
        features.add("trunking");
        features.add("is_vegas_switch");
        features.add("suppression_level");
        features.add("suppression level storm control cli");

        features.add(">Port>Port Security...");

        features.add("portsecurity_actions");

        features.add("4K_Vlan");
        features.add("multi_access");
        features.add("CoS Priority");

        features.add(">VLAN>Voice VLAN...");
        features.add(">Device>AVVID Wizards>Voice...");
        features.add(">Device>IP Routing>Enable/Disable...");
        features.add(">Device>IP Routing>Protocols...");
        features.add(">Device>IP Routing>Static Routing...");
        features.add("rip");
        features.add(">Device>Inter-VLAN Routing Wizard...");

        features.add(">Tools>Ping and Trace...");
        features.add("l3trace");

        features.add(">Reports>Router Reports...");
        features.add(">Device>Router Redundancy...");
        features.add(">Reports>Router Redundancy...");
        features.add(">Reports>Multicast>IGMP Report...");
        features.add(">Device>IGMP Snooping...");
        features.add(">Device>ACL...");
        features.add(">Device>Security Wizard...");
        features.add(">VLAN>VLAN Maps...");
        features.add(">Reports>ACL Reports...");
        features.add(">Device>802.1X...");
        features.add(">Port>EtherChannels...");
        features.add("ether_channel_status");
        features.add("ether_channel_pagp");
        features.add("ether-chnl-bal-per-device");
        features.add(">Reports>QoS Graphs...");
        features.add(">Device>QoS>Classes...");
        features.add(">Device>QoS>Enable/Disable...");
        features.add(">Device>QoS>Maps...");
        features.add(">Device>QoS>Aggregate Policers...");
        features.add(">Device>QoS>Policies...");
        features.add(">Device>QoS>Queues...");
        features.add(">Device>QoS>Rate Limit...");
        features.add(">Reports>QoS Reports...");
        features.add(">Device>QoS>Trust Settings...");
        features.add("Trust Type");
        features.add("Trust Per QoS Class Map");
        features.add("DSCP Values 0-63 Supported");
        features.add("DSCP Mutation Table");
        features.add("Class Maps Can Match DSCP");
        features.add("IP Precedence");
        features.add("Policed Down DSCP Mapping");
        features.add("Per-Interface Queue Configuration");
        features.add("AVVID Data Wizard Source and Destination IP Addresses");
        features.add("Per-Device Queue Configuration");
        features.add("Per-Interface Queue Configuration");
        // The leading space is part of these two keys, so a lookup must include it too.
        features.add(" QoS Queue Q-Set");
        features.add(" QoS Ingress Priority Queue");
        features.add("QoS Traffic Shaping");
        features.add("QoS LOTR Style Statistics");
        features.add("DSCP to QueueId (Per Device)");
        features.add("DSCP to Threshold (Per Device)");
        features.add("Per Device COS to QID Mapping");
        features.add("Per Device COS to Threshold Mapping");
        features.add("QoS Maps are specified per Ingress/Egress Direction");
        features.add("Per Interface Bandwidth");
        features.add("Per Device Ingress Queue Threshold");
        features.add("Per Device Ingress Queue Bandwidth");
        features.add("Per Device Ingress Queue Limit");
        features.add(">Device>AVVID Wizards>Video...");
        features.add(">Device>AVVID Wizards>Data...");
        features.add(">Device>STP Backbone Fast...");
        features.add("portfast_trunk");
        features.add("STP_bridge_brief_by_default");
        features.add("port_uplinkfast");
        features.add(">VLAN>VMPS...");
        features.add("Mac_Preserve_Dynamic");
        features.add("MAC_Dynamic_Aging");
        features.add("Secure_Mac_Address");
        features.add("Mac_Single_Outport");
        // A removal only drops a key that is already present, such as one added by the superclass
        // constructor; a later add of the same key brings it back.
        features.remove("MAC_Inport_Port");
        features.remove("Mac_One_Time_Config");
        features.remove("MAC_Clear_Non_Dynamic");
        // Added after the removals above, so it stays in place.
        features.add("secure_mac_not_supported_on_trunk_port");
        features.add("is_layer_3");
        features.add("snmp_trap_with_manager");
        features.add("hardware_led");
        features.add(">Administration>Users and Passwords...");

        // Initialize mappings
        addMapping(new DeviceTypeMap());
        // Each device gets fresh mapping instances, so no mapping object is shared between
        // devices.
        addMapping(new ClusterMapping());
        addMapping(new DenConfig());
        addMapping(new SpanSessionEditor());
        addMapping(new DeleteAction());
        addMapping(new VlanPortCommands());
        addMapping(new QosTypeAliasMap());
        addMapping(new AclCountersAction());
        addMapping(new CommandAliases());
        addMapping(new SnoopingReportBindings());
        addMapping(new ClassMappings());
        addMapping(new ServiceBindings());
        addMapping(new IpRoutingConfigDefaults());
        addMapping(new NamedDefaults());
        // this is passed while the constructor is still running, so the feature set sees the
        // object before any subclass constructor has set its own fields.
        addFeature(new SwitchFeatureSet(this));
        // Added last, after the feature set is registered.
        features.add("special_toc_and_index_for_lotr");
    }

    /**
     * Completes construction: adds the routing features and, unless this is a
     * physical member, builds the module list from all stack members.
     */
    public void updateMenus()
    {
        // The base completion runs first, before the early return for a down device below.
        super.updateMenus();

        // The class name and the tag are joined with no separator, so the log text is the class
        // name followed directly by FinishConstruction.
        LOG.emit(getClass().getName() + "FinishConstruction");

        // A down device gets neither the routing keys nor the merged slot from this method.
        if(!isUp())
            return;

        // Routing-capable devices also get the routing protocol, multicast and fallback bridging
        // keys.
        if(getCapabilities().isRoutingCapable())
        {
            features.add("igrp");
            features.add("eigrp");
            features.add("ospf");
            features.add(">Reports>Multicast>Statistics Report...");
            features.add("MULTICAST_INTERFACE_STATS");
            features.add(">Device>IP Multicast Routing...");
            features.add(">Device>IP Multicast Wizard...");
            features.add(">Device>Fallback Bridging...");
            features.add(">Reports>Fallback Bridging...");
        }

        // Now build modulelist logical to device
        if(!isLogicalStack())
        {
            // Only flag-clear instances merge the members' ports into one slot.
            LOG.emit(getClass().getName() + " exploring members of logical stack...");
            // May return null; the iterator is then left null and the loop below is skipped.
            List modules = StackUtil.getStackMembers(this);
            Iterator it;

            if(modules != null)
                it = modules.iterator();
            else
                it = null;

            // With a null or empty member list the slot built below is still added, just with no
            // modules.
            LOG.emit(getClass().getName() + " exploration complete, compiling interfaces...");

            // Raw list that receives every member's slot 0 modules, in member order.
            List tmpModules = new ArrayList();

            // Stops at once when no member list was returned.
            while((it != null) && (it.hasNext() == true))
            {
                // Every entry must be a StackDevice, or this cast throws ClassCastException.
                StackDevice curDev = (StackDevice)it.next();

                // Each member must already have a slot 0. For example, two members with 28 modules
                // each give 56 entries, the first member's ports first.
                tmpModules.addAll(curDev.getSlot(0).getModules());
            }

            // Slot number 0 with the name "Fixed", owned by this instance.
            CommonSlot tmpSlot = CommonSlot.create("Fixed", 0, this);

            // Adds the merged modules in the order they were gathered.
            tmpSlot.addModules(tmpModules);
            // Inserted at index 0, so getSlot(0) now returns the merged slot and any earlier slots
            // move up one place; each call inserts another slot.
            slots.add(0, tmpSlot);
        }
    }

    /**
     * Gets the logical stack object for this object.
     *
     * @return StackDevice
     * @throws IllegalStateException if this object is not a physical instance
     */
    public StackDevice getLogicalStack()
    {
        // Throws when the flag is clear. When it is set, the returned logicalStack is whatever was
        // assigned and stays null if nothing was.
        if(!isLogicalStack())
        {
            throw new IllegalStateException(
                "Only physical instances have a logical stack");
        }

        // No copy is made; callers get the shared parent object.
        return logicalStack;
    }

    /**
     * Indicates whether this stack instance is online.
     *
     * @return boolean
     */
    public boolean isOnline()
    {
        // Backed by visible, which starts true, so a new instance counts as online until the field
        // changes.
        return visible;
    }

    /**
     * Indicates whether this stack object is a physical stack member.
     * 
     * @return boolean
     */
    public boolean isLogicalStack()
    {
        // Returns logicalStackFlag, false by default, so a new instance takes the flag-clear paths
        // in updateMenus, collectPorts and the icon methods until the flag is set.
        return logicalStackFlag;
    }

    /**
     * Gets the position of this stack member on its stack.
     * 
     * @return int
     */
    public int getStackPosition()
    {
        // Zero until set; toString and getDisplayName append it only when the flag is set.
        return stackPosition;
    }

    /**
     * Gets the name of this stack member.
     * 
     * @return String
     */
    public String getStackName()
    {
        return stackName;
    }

    /**
     * Gets the serial number of this instance.
     * 
     * @return String
     */
    public String getSerialNumber()
    {
        return serialNumber;
    }

    /**
     * Gets a CLI connection source for this class of device.
     * 
     * @return CliDevice <code>null</code> if no address in this class at this
     *         station could be acquired
     */
    public CliDevice getCliDevice()
    {
        // Created lazily and cached. With a null or empty host nothing is created and null is
        // returned, and the next call tries again.
        if(cliDevice == null)
        {
            if((host != null) &&!host.equals(""))
            {
                // Once stored it is never rebuilt, so a later change to host, port or file does
                // not reach an existing connection object.
                cliDevice =
                    new SwitchCommands(host, port, file, this);
            }
        }

        // Callers that call methods on the result, such as getLedStatus, rely on a host having
        // been set.
        return cliDevice;
    }

    /**
     * Template method which fetches the background to paint unto the view layer
     * object. Override this method to provide specialized backgrounds for your
     * device.
     * 
     * @return Image
     */
    public Image getImage()
    {
        // Default background used when a subclass does not override this method.
        return helpSession.getImages().loadImage("C3700_BACKGROUND_BLANK.gif");
    }

    /**
     * Gets the icon to display for all references to the device.
     * 
     * @return ImageIcon
     */
    public ImageIcon getIcon()
    {
        // Takes the single-device icon when the device is neither cluster-capable nor ready, is
        // offline, or has the flag set; all other cases use the collapsed stack icon.
        if(((!isClusterCapable()) && (!isReady())) || (!isOnline()) || isLogicalStack())
        {
            ImageIcon icon = null;

            // A command switch is yellow with a warning and green without one, whether or not it
            // is up.
            if(isCommandSwitch())
            {
                if(hasWarning())
                {
                    icon =
                        (ImageIcon)helpSession.getImages().loadIcon(
                            "/images/32x32-Vegas_yellow.gif");
                }
                else
                {
                    icon =
                        (ImageIcon)helpSession.getImages().loadIcon(
                            "/images/32x32-Vegas_green.gif");
                }
            }
            else if(isReady())
            {
                // The ready and not-ready branches give the same result: yellow if up with a
                // warning, green if up without one, red if down. For example, an up device with no
                // warning gets the green icon.
                if(isUp())
                {
                    if(hasWarning())
                    {
                        icon =
                            (ImageIcon)helpSession.getImages().loadIcon(
                                "/images/32x32-Vegas_yellow.gif");
                    }
                    else
                    {
                        icon =
                            (ImageIcon)helpSession.getImages().loadIcon(
                                "/images/32x32-Vegas_green.gif");
                    }
                }
                else
                {
                    icon =
                        (ImageIcon)helpSession.getImages().loadIcon(
                            "/images/32x32-Vegas_red.gif");
                }
            }
            else if(isUp())
            {
                if(hasWarning())
                {
                    icon =
                        (ImageIcon)helpSession.getImages().loadIcon(
                            "/images/32x32-Vegas_yellow.gif");
                }
                else
                {
                    icon =
                        (ImageIcon)helpSession.getImages().loadIcon(
                            "/images/32x32-Vegas_green.gif");
                }
            }
            else
            {
                icon =
                    (ImageIcon)helpSession.getImages().loadIcon(
                        "/images/32x32-Vegas_red.gif");
            }

            // Offline devices also reach this point, so they get the same single-device icons and
            // not the cloud icon from getStackIcon.
            return icon;
        }
        else
        {
            // Only reached while online, so getStackIcon never takes its offline branch from here.
            return getStackIcon();
        }
    }

    /**
     * Gets the small icon to display for all references to the device.
     * 
     * @return ImageIcon
     */
    public ImageIcon getL3MemberIcon()
    {
        // Same selection as getIcon, but with the 16x16 member images.
        if(((!isClusterCapable()) && (!isReady())) || (!isOnline()) || isLogicalStack())
        {
            ImageIcon icon = null;

            if(isCommandSwitch())
            {
                if(hasWarning())
                {
                    icon =
                        (ImageIcon)helpSession.getImages().loadIcon(
                            "/images/16x16_L3MemberYellow.gif");
                }
                else
                {
                    icon =
                        (ImageIcon)helpSession.getImages().loadIcon(
                            "/images/16x16_L3MemberGreen.gif");
                }
            }
            else if(isReady())
            {
                if(isUp())
                {
                    if(hasWarning())
                    {
                        icon =
                            (ImageIcon)helpSession.getImages().loadIcon(
                                "/images/16x16_L3MemberYellow.gif");
                    }
                    else
                    {
                        icon =
                            (ImageIcon)helpSession.getImages().loadIcon(
                                "/images/16x16_L3MemberGreen.gif");
                    }
                }
                else
                {
                    icon =
                        (ImageIcon)helpSession.getImages().loadIcon(
                            "/images/16x16_L3MemberRed.gif");
                }
            }
            else
            {
                if(isUp())
                {
                    if(hasWarning())
                    {
                        icon =
                            (ImageIcon)helpSession.getImages().loadIcon(
                                "/images/16x16_L3MemberYellow.gif");
                    }
                    else
                    {
                        icon =
                            (ImageIcon)helpSession.getImages().loadIcon(
                                "/images/16x16_L3MemberGreen.gif");
                    }
                }
                else
                {
                    icon =
                        (ImageIcon)helpSession.getImages().loadIcon(
                            "/images/16x16_L3MemberRed.gif");
                }
            }

            return icon;
        }
        else
        {
            // An offline device takes the first branch above, so the null that getSmallStackIcon
            // returns for offline devices never comes back from here.
            return getSmallStackIcon();
        }
    }

    /**
     * Gets the medium sized icon representing the stack.
     * 
     * @return ImageIcon
     */
    public ImageIcon getStackIcon()
    {
        // Stays null only if no branch assigns it; every branch below assigns an image.
        ImageIcon icon = null;

        // Online devices get yellow, green or red collapsed-stack images chosen as in getIcon;
        // offline ones get the cloud image.
        if(isOnline())
        {
            if(isCommandSwitch())
            {
                if(hasWarning())
                {
                    icon =
                        (ImageIcon)helpSession.getImages().loadIcon(
                            "/images/32_collapsed_stack_yellow.gif");
                }
                else
                {
                    icon =
                        (ImageIcon)helpSession.getImages().loadIcon(
                            "/images/32_collapsed_stack_green.gif");
                }
            }
            else if(isReady())
            {
                if(isUp())
                {
                    if(hasWarning())
                    {
                        icon =
                            (ImageIcon)helpSession.getImages().loadIcon(
                                "/images/32_collapsed_stack_yellow.gif");
                    }
                    else
                    {
                        icon =
                            (ImageIcon)helpSession.getImages().loadIcon(
                                "/images/32_collapsed_stack_green.gif");
                    }
                }
                else
                {
                    icon =
                        (ImageIcon)helpSession.getImages().loadIcon(
                            "/images/32_collapsed_stack_red.gif");
                }
            }
            else
            {
                if(isUp())
                {
                    if(hasWarning())
                    {
                        icon =
                            (ImageIcon)helpSession.getImages().loadIcon(
                                "/images/32_collapsed_stack_yellow.gif");
                    }
                    else
                    {
                        icon =
                            (ImageIcon)helpSession.getImages().loadIcon(
                                "/images/32_collapsed_stack_green.gif");
                    }
                }
                else
                {
                    icon =
                        (ImageIcon)helpSession.getImages().loadIcon(
                            "/images/32_collapsed_stack_red.gif");
                }
            }
        }
        else
        {
            // Only case where this method shows the cloud image.
            icon =
                (ImageIcon)helpSession.getImages().loadIcon(
                    "/images/32x32-UnknownCloud_green.gif");
        }

        return icon;
    }

    /**
     * Gets the small icon representing the stack, or <code>null</code> if the
     * stack is not online.
     * 
     * @return ImageIcon
     */
    public ImageIcon getSmallStackIcon()
    {
        // Left null when the device is offline, since no other branch covers that case.
        ImageIcon icon = null;

        // Colors follow the same rules as getStackIcon, at 16x16.
        if(isOnline())
        {
            if(isCommandSwitch())
            {
                if(hasWarning())
                {
                    icon =
                        (ImageIcon)helpSession.getImages().loadIcon(
                            "/images/16_collapsed_stack_yellow.gif");
                }
                else
                {
                    icon =
                        (ImageIcon)helpSession.getImages().loadIcon(
                            "/images/16_collapsed_stack_green.gif");
                }
            }
            else if(isReady())
            {
                if(isUp())
                {
                    if(hasWarning())
                    {
                        icon =
                            (ImageIcon)helpSession.getImages().loadIcon(
                                "/images/16_collapsed_stack_yellow.gif");
                    }
                    else
                    {
                        icon =
                            (ImageIcon)helpSession.getImages().loadIcon(
                                "/images/16_collapsed_stack_green.gif");
                    }
                }
                else
                {
                    icon =
                        (ImageIcon)helpSession.getImages().loadIcon(
                            "/images/16_collapsed_stack_red.gif");
                }
            }
            else
            {
                if(isUp())
                {
                    if(hasWarning())
                    {
                        icon =
                            (ImageIcon)helpSession.getImages().loadIcon(
                                "/images/16_collapsed_stack_yellow.gif");
                    }
                    else
                    {
                        icon =
                            (ImageIcon)helpSession.getImages().loadIcon(
                                "/images/16_collapsed_stack_green.gif");
                    }
                }
                else
                {
                    icon =
                        (ImageIcon)helpSession.getImages().loadIcon(
                            "/images/16_collapsed_stack_red.gif");
                }
            }
        }

        // Callers must handle null for an offline device.
        return icon;
    }

    /**
     * Returns all the port names this device possesses, collected from all
     * stack members where needed.
     * 
     * @return List
     */
    public List collectPorts()
    {
        // Names are appended in slot order, then module order, and duplicates are kept.
        List list = new ArrayList();

        // Flag-set instances read their own slots; every module must be an AbstractPort, or the
        // cast throws.
        if(isLogicalStack())
        {
            Iterator slotsIt = getSlots().iterator();

            while(slotsIt.hasNext())
            {
                CommonSlot slot = (CommonSlot)slotsIt.next();

                Iterator modsIt = slot.getModuleList().iterator();

                while(modsIt.hasNext())
                {
                    AbstractPort aPort = (AbstractPort)modsIt.next();

                    list.add(aPort.getName());
                }
            }
        }
        else
        {
            // Flag-clear instances ask each member for its ports; the recursion ends at members
            // whose flag is set.
            Iterator it = StackUtil.getStackMembers(this).iterator();

            while(it.hasNext())
            {
                StackDevice sd = (StackDevice)it.next();

                // For example, members with 28 and 24 ports give 52 names, the first member's
                // names first.
                list.addAll(sd.collectPorts());
            }
        }

        return list;
    }

    /**
     * Applies the stack defaults to this module.
     * 
     * @param status moduleinfo
     */
    protected void initLedData(ModuleInfo status)
    {
        // super must run first: it fills the defaults and the statuses array, whose length sets
        // the size of stackIds, while commanderIds always gets one entry.
        super.initLedData(status);

        ((LedStatusRecord)status).commanderIds = new byte[1];
        ((LedStatusRecord)status).stackIds = new byte[status.statuses.length];
    }

    /**
     * When the AdminShutdownPorts property is set, marks black ports whose
     * checked state is not "checked" as brown.
     * 
     * @param portColors port colors, adjusted in place
     * @param session the session
     */
    protected void adjustLedColors(String[] portColors, HelpSession helpSession)
    {
        // Any exception in the block leaves portColors unchanged, because the catch swallows it
        // and the method returns.
        try
        {
            Cluster data =
                (Cluster)helpSession.getSession().getAttribute("clusterdata");

            // The result is discarded; when clusterdata is absent, data is null and this call
            // throws, so the method ends through the catch.
            data.getCommandSwitch();

            // The property defaults to "false"; Boolean.valueOf gives true only for "true", in any
            // case.
            Boolean b =
                Boolean.valueOf(PropertyManager.getInstance()
                    .getOrCreateProperty("AdminShutdownPorts", "false"));

            if(b.booleanValue())
            {
                // On the modal thread the CLI is not queried and no colors change.
                if(helpSession.isModal())
                    return;

                // The state rows are read for this member's stack position.
                String[] checkStates =
                    getCliDevice().getEnabledPortRows(getAddress(),
                        getStackPosition());

                // Colors change only when the counts match. For example, colors [BLACK, GREEN]
                // with states ["", "checked"] become [BROWN, GREEN].
                if(checkStates.length == portColors.length)
                {
                    for(int i = 0; i < portColors.length; i++)
                    {
                        // Case-sensitive match, so only the exact text "BLACK" qualifies.
                        if(portColors[i].equals("BLACK"))
                        {
                            if(!checkStates[i].equals("checked"))
                                portColors[i] = "BROWN";
                        }
                    }
                }
            }
        }
        catch(Exception ex)
        {
        }
    }

    /**
     * Used to read LED states for all LEDs represented by this module.
     * 
     * @param session the session
     * @return the LED status, or <code>null</code> if called from the modal
     *         thread
     */
    public ModuleInfo getLedStatus(HelpSession helpSession)
    {
        // A new record on every call; nothing is cached between calls.
        LedStatusRecord status = new LedStatusRecord();

        // false marks a record with no error; the failure paths below set it to true and fill
        // description.
        status.active = false;

        // Sizes the arrays that the loop below writes into.
        initLedData(status);

        // A down device returns the defaults with active still false.
        if(!isUp())
        {
            LOG.emit("CommonSwitch: No LED data because switch is down");

            return status;
        }

        // don't run this code from the modal thread
        if(helpSession.isModal())
            return null;

        String[] ledData =
            getCliDevice().getStackLedLines(getAddress(), getStackPosition());

        // lines 1 to 7 are read below
        if(((ledData == null) || (ledData.length < 8)) || (ledData[1] == null)
            || (ledData[2] == null) || (ledData[3] == null)
            || (ledData[4] == null) || (ledData[5] == null)
            || (ledData[6] == null) || (ledData[7] == null))
        {
            // true plus a description marks a failed read; the caller gets the record, not null.
            status.active = true;
            status.description =
                "Failed to obtain LEDs for device ["
                    + getDisplayName()
                    + "] because the CLI failed - Unexpected number of LEDs.";

            return status;
        }

        // Takes the text after the first ':' and splits it on whitespace; with no ':' indexOf
        // gives -1, so the whole line is used. For example, "Mode: GREEN BLACK AMBER" yields three
        // tokens.
        StringTokenizer stMode = new StringTokenizer(ledData[4]
            .substring(ledData[4].indexOf(':') + 1));
        // Sized from the token count, so an empty list of modes gives a zero-length array.
        String[] portModes = new String[stMode.countTokens()];

        for(int i = 0; i < portModes.length; i++)
            portModes[i] = stMode.nextToken();

        StringTokenizer stBPDU = new StringTokenizer(ledData[7]
            .substring(ledData[7].indexOf(':') + 1));
        // Needs at least as many tokens as portModes, because the loop below indexes it with the
        // same i.
        String[] portBPDUColors = new String[stBPDU.countTokens()];

        for(int i = 0; i < portBPDUColors.length; i++)
            portBPDUColors[i] = stBPDU.nextToken();

        StringTokenizer stDuplex = new StringTokenizer(ledData[5]
            .substring(ledData[5].indexOf(':') + 1));
        String[] portDuplexColors = new String[stDuplex.countTokens()];

        for(int i = 0; i < portDuplexColors.length; i++)
            portDuplexColors[i] = stDuplex.nextToken();

        StringTokenizer stSpeed = new StringTokenizer(ledData[6]
            .substring(ledData[6].indexOf(':') + 1));
        String[] portSpeedColors = new String[stSpeed.countTokens()];

        for(int i = 0; i < portSpeedColors.length; i++)
            portSpeedColors[i] = stSpeed.nextToken();

        // Checked again after the CLI read, so this thread still returns null if it has become
        // modal meanwhile.
        if(helpSession.isModal())
            return null;

        // Runs before the count check and changes portModes in place, so BROWN can appear in the
        // parsed statuses.
        adjustLedColors(portModes, helpSession);

        // The expected count is statuses.length from initLedData; only the mode count is compared
        // with it.
        if(status.statuses.length != portModes.length)
        {
            status.active = true;
            status.description =
                "Device ["
                    + getDisplayName()
                    + "] has a "
                    + "port count mismatch. Network: "
                    + status.statuses.length
                    + " LED: "
                    + portModes.length
                    + ".";

            // No port data is stored on a mismatch.
            return status;
        }

        // Each port's mode, BPDU, speed and duplex text goes through ModuleInfo.parseColor, all at
        // the same index i.
        for(int i = 0; i < portModes.length; i++)
        {
            (status).statuses[i] = ModuleInfo.parseColor(portModes[i]);
            status.stackIds[i] =
                ModuleInfo.parseColor(portBPDUColors[i]);
            (status).speeds[i] = ModuleInfo.parseColor(portSpeedColors[i]);
            (status).duplexes[i] = ModuleInfo.parseColor(portDuplexColors[i]);
        }

        // extract the link states for this module
        (status).linkState =
            ModuleInfo.parseColor(ledData[1].substring(
                ledData[1].indexOf((':')) + 1).trim());

        String rps =
            ledData[2].substring(ledData[2].indexOf((':')) + 1).trim();

        // map alternating RPS states onto blinking or black
        if(!rps.equals("BLACK") && !rps.equals("GREEN") && !rps.equals("AMBER"))
        {
            // BLACK, GREEN and AMBER pass unchanged, ALT_GREEN_BLACK becomes BLINKGREEN,
            // ALT_AMBER_BLACK becomes BLINKAMBER, and any other text becomes BLACK.
            if(rps.equals("ALT_GREEN_BLACK"))
                rps = "BLINKGREEN";
            else if(rps.equals("ALT_AMBER_BLACK"))
                rps = "BLINKAMBER";
            else
                rps = "BLACK";
        }

        (status).rpsStates[0] = ModuleInfo.parseColor(rps);

        // The parsed power supply state is also stored on the device.
        setLedStatus((status).rpsStates[0]);

        // grab the commander ID
        String cmdId =
            ledData[3].substring(ledData[3].indexOf((':')) + 1).trim();

        status.commanderIds[0] =
            ModuleInfo.parseColor(cmdId);

        // Only a full read reaches here; the failure paths return before storing anything on the
        // device.
        setLedInfo(status);

        return status;
    }

    /**
     * 
     * @see java.lang.Object#toString()
     */
    public String toString()
    {
        // Same text as getDisplayName. For example, description "Stack" at position 2 with the
        // flag set gives "Stack - 2"; with the flag clear it gives just "Stack".
        StringBuffer ret = new StringBuffer();

        ret.append(description);

        if(isLogicalStack())
        {
            ret.append(" - ");
            ret.append(this.getStackPosition());
        }

        return ret.toString();
    }

    /**
     * Returns the title to be displayed for this device in the tree and higher
     * in the application.
     * 
     * @return The title to be displayed for this device.
     */
    public String getDisplayName()
    {
        // Built exactly as toString, so the tree title and toString always match.
        StringBuffer ret = new StringBuffer();

        ret.append(description);

        if(isLogicalStack())
        {
            ret.append(" - ");
            ret.append(this.getStackPosition());
        }

        return ret.toString();
    }

    /**
     * The feature string is compared by its text, so an equal string built at runtime also
     * matches.
     */
    public boolean isMenuEnabled(String featureList)
    {
        // Flag-set instances hand only the Device Manager item to their logicalStack, which must
        // be assigned. The constant is the receiver of equals, so a null featureList just gives
        // false.
        if(isLogicalStack() && ">Device>Device Manager...".equals(featureList))
            return this.getLogicalStack().isMenuEnabled(featureList);
        else
            return super.isMenuEnabled(featureList);
    }

    /**
     * Delegates the same way as isMenuEnabled, so the answer comes from logicalStack when the flag
     * is set.
     */
    public boolean canLaunchDeviceManager2()
    {
        // Flag-clear instances answer through DeviceBase; flag-set ones need a non-null
        // logicalStack here.
        if(isLogicalStack())
            return this.getLogicalStack().canLaunchDeviceManager2();
        else
            return super.canLaunchDeviceManager2();
    }
}
