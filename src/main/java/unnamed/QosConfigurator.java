package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/* *  QosConfigurator provides methods used to configure various 
 *  QoS components on switches.
*/


public class QosConfigurator
{
    // Default values used for configuring the QoS queues:
    public static final int[] queueWeights =      {10, 20, 40, 80};   // used for default setup of queue weights.
    public static final int[] defaultQueueWeights = {10, 20, 40, 80}; // default queue weights for ports
    public static final int[] queueThresholds =   {65, 15, 10, 10};   // holds the default values for queue thresholds.
    public static final int[] reserveValues = {65, 15, 10, 100, 100, 100, 100, 100};
    public static final int[] bufferGroups =      {1,2,3,3};        // Groups used to configure queue buffers.
    public static final int[] dscpThresholdIndexes = {0,10,18,26,34,46,48,56};  // the DSCP values used with the DSCP maps.
    public static final int[] queueIds =          {1,1,2,2,3,4,4,4}; // queue ids used for the queue mappings.
    // Feature classes, loaded once on first use:
    static Class qosQueueApiClass;
    static Class qosMapApiClass;
    static Class optionsProviderClass;

    // No constructor because all methods here are static.

    // Configures 802.1Q trunks between the given device and each linked device that is still in the
    // devices list, handling the linked devices first. When commands is not null, the trunk
    // descriptions are only collected there.
    public static void configureTrunkPair(DeviceBase primary, List devices, List commands, Output out)
                    throws CliException
    {
        // Only devices still in the list are configured, so each device is handled at most once
        // even when links form a cycle.
        if (!devices.contains(primary)) {return;}

        // The list is changed in place; when this returns, the caller's list no longer holds this
        // device or any device reached through it.
        devices.remove(primary); // Remove primary from the devices list so that method works recursively.

        CliDevice cli0 = primary.getCliSource();
        String name0 = primary.getName();

        String phrase, port0, port1;
        DeviceBase node1;
        CliDevice cli1;
        String name1;
        boolean root;

        // The recursive calls get this copy taken after removal, so devices they handle are not
        // dropped from the list this loop checks.
        Vector nodes = new Vector(devices);

        for (Iterator it = primary.getLinks().iterator(); it.hasNext(); )
        {
           LinkRecord link = (LinkRecord)it.next();
           node1 = link.getLocalDevice();
           // Matching is by display name rather than by identity, so a peer counts as pending if
           // any listed device has the same display name.
           if (node1.isMenuEnabled("VLAN") && containsDeviceName(devices, node1))
           {
               // The peer and its own links are configured before the trunk to it, so trunks are
               // set up from the far end inward.
               configureTrunkPair(node1, nodes, commands, out); // Recursive call.

               port0 = link.getRemotePort(); // port name on primary node.

               port1 = link.getLocalPort(); // port name on peer node.

               phrase = new String(port1 + " on " + node1.getDisplayName() + " to " + port0 + " on " + primary.getDisplayName());
               // In collect mode nothing is sent to any device; only the description is recorded.
               if (commands != null) {commands.add(phrase); continue;}
               cli1 = node1.getCliSource();
               name1 = node1.getName();

               Thread[] group = {Thread.currentThread()};
               root = false;
               // If this thread already has a command record, it is reused and left in place;
               // otherwise one is added here and removed after the command.
               try {out = cli1.getCommandRecord(group[0]);
                    root = true; // We use this to determine whether we should remove command records when done.
               }
               catch (ConfigException x)
               {
                    // If the record can't be added, the whole method stops, leaving any links
                    // after this one unconfigured.
                    try {cli1.addCommandRecords(group, out);}
                    catch (ConfigException caught) {return;}
               }

               // Write trunking on peer port:
               out.print("\t" + phrase);
               cli1.setPortVlanMode(name1, port1, "802.1Q Trunk", null);
               // The name root is true when the record already existed, so removal happens only
               // for records added here.
               if (!root) // Only remove the command records if they were added here.
               {try {cli1.removeCommandRecords(group); // Clear the table.
                }catch (ConfigException e) {return;}
               }

               // Now do same thing on local switch:
               Thread[] group1 = {Thread.currentThread()};
               root = false;
               // The same record handling is repeated for the primary device, with its own flag,
               // because each device has its own session.
               try {out = cli0.getCommandRecord(group1[0]);
                    root = true; // We use this to determine whether we should remove command records when done.
               }
               catch (ConfigException x)
                    {try{cli0.addCommandRecords(group1, out);} catch (ConfigException caught) {return;}}

               // Write trunking on local primary port:
               cli0.setPortVlanMode(name0, port0, "802.1Q Trunk", null);
               if (!root) // Only remove the command records if they were added here.
               {try {cli0.removeCommandRecords(group1); // Clear the table.
                }catch (ConfigException e) {return;}
               }
           }
        }
        // This assignment has no effect on the caller.
        node1 = null; // Clean up.
    }

    // Auxilliary method for recursively configuring trunk links:
    private static boolean containsDeviceName(List devices, DeviceBase device)
    {
        // Comparison is on display names, so two distinct devices with equal display names are
        // treated as the same device.
        String val = device.getDisplayName();
        for (Iterator it = devices.iterator(); it.hasNext(); )
            if (((DeviceBase)it.next()).getDisplayName().equals(val)) {return true;}
        return false;
    }

    // Code that configures queues goes here:

    public static void configureQueues(List devices, Output out)
        throws Exception
    {
        // These feature objects are created once per device.
        QosQueueApi af0;
        QosMapApi of3;
        OptionsProvider of5;
        boolean root;
        Thread thread;

        // Devices are configured one at a time; a device that can't get a command record is
        // skipped, but a failed feature creation stops the whole run.
        for (Iterator iter = devices.iterator(); iter.hasNext(); )
        {
            DeviceBase obj = (DeviceBase)iter.next();
            // Devices without the queue menu get no QoS changes at all.
            if (!obj.isMenuEnabled(">Device>QoS>Queues...")) continue; // Skip devices without QoS queue support.

            // Feature classes are loaded by name on first use and cached in static fields.
            try{af0 = (QosQueueApi)obj.getService(qosQueueApiClass == null ? (qosQueueApiClass = classForName("unnamed.QosQueueApi")) : qosQueueApiClass, out);
                of3 = (QosMapApi)obj.getService(qosMapApiClass == null? (qosMapApiClass = classForName("unnamed.QosMapApi")) : qosMapApiClass, out);
            } catch (Exception e) {e.printStackTrace(); return;}

            CliSession session = obj.getCliSession();
            List portnames = obj.collectPorts();
            thread = Thread.currentThread();
            Thread[] threads = new Thread[1];
            threads[0] = thread;
            root = false;
            // If the record lookup fails, a record is added here and removed at the end of this
            // device's loop.
            try {out = session.getCommandRecord(thread); // We use this to determine whether we should remove command records when done.
                root = true;
            } catch (ConfigException x) {
                 try{session.addCommandRecords(threads, out);} catch (ConfigException cx) {continue;}
            }
            out.print("\t" + obj.getDisplayName() + " queues"); // Start configuration commands:

            // Do DSCP maps (set them to default):
            if (obj.isMenuEnabled(">Device>QoS>Maps..."))
            {
               configureDscpMaps(obj);
               // The DSCP index table is added only after the maps are reset to defaults.
               of3.addIds(dscpThresholdIndexes);
            }

            // Address configuring minimum reserves:
            if (obj.isMenuEnabled("Minimum Reserve"))
            {
                // Set the minimum reserve values:
                of3.clearIds(reserveValues);

                // Segregate the ports into Gigabit and non-Gigabit groups, then proceed:
                List nongig = new ArrayList(portnames);
                // Ports are split by name prefix: names starting with "GigabitEthernet" get
                // thresholds, while all other ports get buffer groups.
                List gig = new ArrayList();
                for (Iterator iter2 = nongig.iterator(); iter2.hasNext(); )
                {
                    String nom = (String)iter2.next();
                    if (nom.startsWith("GigabitEthernet")) {gig.add(nom);}
                }
                // Removal is by equal name, so if a gigabit name is listed twice, every copy is
                // removed from the non-gigabit list.
                for (Iterator iter1 = gig.iterator(); iter1.hasNext(); ) {nongig.remove(iter1.next());} // nongig now holds non-gigabit ports.

                af0.applyRanges(bufferGroups, nongig);
                af0.setRanges(queueThresholds, gig, false);
            }

            // This can apply thresholds to gigabit ports a second time, now to all ports.
            if (obj.isMenuEnabled("Configurable Queue Limits")) af0.setRanges(queueThresholds, portnames, false);
            // Only one of these three mapping schemes applies, tested in this order.
            if (obj.isMenuEnabled("Per Interface COS to QID Mapping")) // Setup queues on switches that support port-level mappings.
            {
                of3.addIdsTo(QosUtils.toIntegers(queueIds), portnames);

                // Enable weights:
                af0.setAllowAll(true, portnames);
                af0.addRanges(queueWeights, portnames, false);

            }
            else if (obj.isMenuEnabled("QoS Maps are specified per Ingress/Egress Direction"))
            {
                // Remove ranges from queues.
                af0.removeRanges(queueIds);
                // This maps eight entries to zone 1 for the first four and zone 2 for the last
                // four.
                int[] zones = {1,1,1,1,2,2,2,2};
                af0.enableRanges(zones);
            }
            else
            {
                of3.addIdsTo(QosUtils.toIntegers(queueIds), null);

                // Set queue weights:
                if (obj.isMenuEnabled("Queue 4 As Priority Queue")) af0.addRanges(queueWeights, null, false);
                else af0.addRanges(defaultQueueWeights, null, false);
            }

            // Set bandwidth, unless using traffic shapping, in which case set bandwidth to zero:
            if (obj.isMenuEnabled("Per Interface Bandwidth"))
            {
                // With traffic shaping, the weights are merged with all-zero values; without it,
                // they are added to every port.
                if (obj.isMenuEnabled("QoS Traffic Shaping")) // Doing traffic shaping - set bandwidth of all queues to zero:
                {
                    int[] newval = {0,0,0,0};
                    if (obj.isMenuEnabled("Queue 4 As Priority Queue")) af0.mergeRanges(queueWeights, newval, portnames);
                    else af0.mergeRanges(defaultQueueWeights, newval, portnames);
                }
                else
                {
                     if (obj.isMenuEnabled("Queue 4 As Priority Queue")) af0.addRanges(queueWeights, portnames, false);
                     else af0.addRanges(defaultQueueWeights, portnames, false);
                }
            }

            // The leading space in the menu name is part of the key being tested.
            if (obj.isMenuEnabled(" QoS Queue Q-Set")) // Test for queue-set devices before proceeding.
            {
                // Create a queue-set:
                QsetTable qset = new QsetTable(1);
                //set the groups:
                int[] ra5 = {25,25,25,25};
                // Each of the four rows is given the same threshold values, 40 and 100s; column
                // one splits buffers as 25 each, adding up to 100.
                int[] ra6 = {40,100,100,100};
                int[] ra7 = {40,100,100,100};
                int[] ra8 = {40,100,100,100};
                int[] ra9 = {40,100,100,100};
                qset.setColumnOne(ra5);
                qset.setRow(1, ra6);
                qset.setRow(2, ra7);
                qset.setRow(3, ra8);
                qset.setRow(4, ra9);
                // And set the entry:
                af0.setEntry(qset);
                // Setup the ports to use entry 1:
                af0.setEntries(1, portnames);
            }
            // Otherwise set the thresholds of each queue, if the switch has this feature:
            else if (obj.isMenuEnabled("Configurable Multiple Queue Thresholds"))
            {

                // Queues are numbered 1 to 4, each set to thresholds 40 and 100.
                for (int i = 1; i <= 4; i++) // for each queue:
                    af0.configureRange(i, 40, 100, true, portnames);
            }
            // Now do DSCP to threshold mappings on this device:
            configureDscpThresholds(obj, portnames);

            // Configure device-wide CoS-to-Threshold mappings if the device supports them:
            if (obj.isMenuEnabled("Per Device COS to Threshold Mapping")) configureCosThresholds(obj);

            // Configure the DSCP-to-queue mappings.
            if (obj.isMenuEnabled("DSCP to QueueId (Per Device)")) configureDscpQueues(obj);

            // A failure to create this feature stops the whole run and skips the record cleanup
            // for this device.
            if (obj.isMenuEnabled(">Device>QoS>Enable/Disable..."))
            {
                try{of5 = (OptionsProvider)obj.getService(optionsProviderClass == null ? (optionsProviderClass = classForName("unnamed.OptionsProvider")) : optionsProviderClass, out);
                } catch (Exception e) {e.printStackTrace(); return;}
                of5.getOptions(true);
            }

            // Ingress queue configurations are the same regardless of device:
            configureIngressQueues(obj, af0);

            // Cleanup happens only when the record was added in this iteration; a failure moves on
            // to the next device.
            if (!root) // Only remove the command records if they were added here.
            {try {session.removeCommandRecords(threads); // Clear the table.
             }catch (ConfigException e) {continue;}
            }
        }
     }

     // Default ingress queue configurations:
     private static void configureIngressQueues(DeviceBase node, QosQueueApi af0)
     {
        // The leading space in the menu name is part of the key being tested.
        if (node.isMenuEnabled(" QoS Ingress Priority Queue"))
        {
           af0.containsRange(2, 25);
        }
        if (node.isMenuEnabled("Per Device Ingress Queue Bandwidth"))
        {
           int[] zone1 = {25, 75};
           // The two ingress queues split bandwidth 25/75, which adds up to 100.
           af0.isValidRange(zone1);
        }
        if (node.isMenuEnabled("Per Device Ingress Queue Limit"))
        {
           // Size is 50% for each of the two queues:
           int[] zone1 = {50, 50};
           af0.hasRanges(zone1);
        }

        if (node.isMenuEnabled("Per Device Ingress Queue Threshold"))
        {
           // Default values are 40 and 100 for each queue:
           int[] zone0 = {40, 100};
           int[] zone1 = {40, 100};
           int[][] zones = {zone0, zone1};
           af0.containsAllRanges(zones);
        }

     }

     // Method to configure the DSCP maps:
     public static void configureDscpMaps(DeviceBase node)
        throws Exception
     {
        // This passes a null output, unlike configureQueues.
        QosMapApi of3 = (QosMapApi)node.getService(qosMapApiClass == null ? (qosMapApiClass = classForName("unnamed.QosMapApi")) : qosMapApiClass, null);
        // Build the array: DSCP values 0-63, or 0-56 on devices that don't support the full range. Unlisted values stay null:
        Integer[] qids;
        // Devices with the full range get 64 entries (0-63); others get 57 (0-56), which still
        // covers the highest listed value, 56.
        if (node.isMenuEnabled("DSCP Values 0-63 Supported")) {qids = new Integer[64];}
        else {qids = new Integer[57]; }
        // Only the listed code points get a value (for example 46 maps to 5); every other slot
        // stays null.
        for (int i = 0; i < qids.length; i++)
        {
            switch (i)
            {
                case 0: qids[i] = new Integer(0); break;
                case 8: case 10: case 16: qids[i] = new Integer(1); break;
                case 18: case 24: qids[i] = new Integer(2); break;
                case 26: case 32: qids[i] = new Integer(3); break;
                case 34: case 40: qids[i] = new Integer(4); break;
                case 46: qids[i] = new Integer(5); break;
                case 48: qids[i] = new Integer(6); break;
                case 56: qids[i] = new Integer(7); break;
                default: qids[i] = null;
            }
        }
        of3.removeIdList(qids);
    }

     // Method to configure the DSCP threshold mappings:
     public static void configureDscpThresholds(DeviceBase node, List portnames)
        throws Exception
     {
        // Get the object set and the Access list editor:
        QosMapApi of3 = (QosMapApi)node.getService(qosMapApiClass == null ? (qosMapApiClass = classForName("unnamed.QosMapApi")) : qosMapApiClass, null);
        QosQueueApi af0 = (QosQueueApi)node.getService(qosQueueApiClass == null ? (qosQueueApiClass = classForName("unnamed.QosQueueApi")) : qosQueueApiClass, null);

        // Map DSCP values 10, 16, 26, 34 and 36 to 2, all others to 1:
        Integer[] vals = new Integer[64];
        for (int i = 0; i < vals.length; i++)
        {
            switch (i)
            {
                // These values are built but never passed on.
                case 10: case 16: case 26: case 34: case 36: vals[i] = new Integer(2); break;
                default: vals[i] = new Integer(1);
            }
        }
        if (node.isMenuEnabled("DSCP to Threshold (Per Device)"))
        {
            int[] mappings = new int[64];
            for (int i = 0; i < mappings.length; i++)
            {
                // Values 10-14, 26-30 and 34-38 map to 2, so 12 maps to 2 and 20 maps to 1.
                if (i >= 10 && i <= 14) mappings[i] = 2;
                else if (i >= 26 && i <= 30) mappings[i] = 2;
                else if (i >= 34 && i <= 38) mappings[i] = 2;
                else mappings[i] = 1;
            }
            // The same mapping is applied through both calls, in this order.
            af0.unselectRanges(mappings);
            af0.selectRanges(mappings);
        }
    }

     // Method used to map all the queues' COS to threshold values in a device-wide setting.
     public static void configureCosThresholds(DeviceBase node)
        throws Exception
     {
        // CoS 0-3 map to threshold 1 and CoS 4-7 to threshold 2.
        int[] newVal = {1,1,1,1,2,2,2,2};
        QosQueueApi af0 = (QosQueueApi)node.getService(qosQueueApiClass == null ? (qosQueueApiClass = classForName("unnamed.QosQueueApi")) : qosQueueApiClass, null);
        af0.disableRanges(newVal);
        af0.clearRanges(newVal);
     }

     // Method used to map all the queues' DSCP to Queue values in a device-wide setting.
     public static void configureDscpQueues(DeviceBase node)
        throws Exception
     {
        QosQueueApi af0 = (QosQueueApi)node.getService(qosQueueApiClass == null ? (qosQueueApiClass = classForName("unnamed.QosQueueApi")) : qosQueueApiClass, null);
          // DSCP values 0-17 to queue 1, 18-33 to queue 2, 34-45 to queue 3, and 46-63 to queue 4:
            int[] values = new int[64];
            // For example, 17 maps to 1, 18 to 2, 45 to 3 and 46 to 4.
            for (int i = 0; i < values.length; i++)
            {
                if (i < 18) values[i] = 1;
                else if (i < 34)
                {
                    values[i] = 2;
                }
                else if (i < 46) values[i] = 3;
                else values[i] = 4;
            }
            // The array is reused and fully overwritten below, so this call must run before the
            // rewrite.
            af0.validateRanges(values);
            // DSCP values 0-33 to 1, 34-63 to 2:
            for (int i = 0; i < values.length; i++)
            {
                // For example, 33 maps to 1 and 34 maps to 2.
                if (i < 34) values[i] = 1;
                else
                {
                    values[i] = 2;
                }
            }
            af0.lockRanges(values);
     }

     // Returns the class object for the given feature class name:
     static Class classForName(String value)
     {
        Class result = null;
        // A missing class is rethrown as an Error, so it passes through the callers' catch
        // (Exception) blocks.
        try {result = Class.forName(value);} catch(ClassNotFoundException x) {throw new NoClassDefFoundError(x.getMessage());}
        return result;
     }
}
