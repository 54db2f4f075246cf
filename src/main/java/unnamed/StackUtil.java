package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * StackUtil is a static utility class to perform operations
 * with stacks and stack members
 */
public class StackUtil {
    protected static CmsLogger log = CmsLogger.getLogger(2);

	/***************************************************************************
	 * expandStacks finds the stack devices among the cluster members and replaces them with
	 * their members.
	 * 
	 * @param clus - the cluster
	 * @return List - the cluster members with each stack replaced by its members
	 */
	public static List expandStacks(Cluster clus){
		List logicalStacks = new ArrayList();
		List deviceMembers = new ArrayList();
		
        // The copy keeps the cluster's own member list unchanged.
        List devices = new ArrayList(clus.getMembers());
		
		//find all the stacks in the network, and get their members
		for(Iterator iter = devices.iterator();iter.hasNext();){
			DeviceBase dev = (DeviceBase)iter.next();
			if (dev instanceof StackDevice){
				log.emit("StackUtil: Stackable device found - ["+dev.getDisplayName()+ "]");
				List members = getStackMembers((StackDevice)dev);
				deviceMembers.addAll(members);
				// The stack is recorded here and removed after the loop, because the list can't be
				// changed during iteration.
				logicalStacks.add(dev);
			}
		}

		//now remove all the stacks found
		devices.removeAll(logicalStacks);
		//and add their members back in
		devices.addAll(deviceMembers);
		
		// Stacks without members are dropped, and their members are added at the end of the list.
		return devices;
		
	}
	
	/*********************************************************
	 * Retrieves the members of a stack.
	 * Uses the acv feature
	 * @param StackDevice - device to retrieve members of
	 */
	public static List getStackMembers(StackDevice dev){
    		List members = null;
	if (dev == null)
            throw new java.lang.IllegalArgumentException("Null argument is invalid");
    		// isLogicalStack() is true for a physical member (StackManager sets the flag on the
    		// members it reads), so only the stack itself, which has members, passes.
    		if (dev.isLogicalStack()) 
            throw new java.lang.IllegalArgumentException("Only logical stacks have members");
        else
        try 
        {
	        MemberProvider compo = (MemberProvider)(dev).getComponent((memberProviderClass == null ? (memberProviderClass = classForName("unnamed.MemberProvider")) : memberProviderClass));
	        // Members are looked up by the stack's MAC address.
	        members = compo.getMembers(dev.getMacAddress());
        }
        catch (AclLoadException bex) {	
			log.error("StackUtil: Stack members not found for " + dev.getDisplayName() + " - " + bex.getMessage());
        }
		// This never returns null; a load failure gives an empty list.
		return (members == null) ? new ArrayList() : members;
	}

	/***********************************************************************
	 * Retrieves the members (physical stacks) of a logical stack or master from within a collection
	 * @param List - net includes entire device list
	 * @param StackDevice - stack/master of which to get members
	 */
	public static List getMembersOf(List net, StackDevice masterDev)
	{
		if (net == null ||  masterDev == null)
            throw new java.lang.IllegalArgumentException("Null argument is invalid");
		// The stack itself passes; a physical member (isLogicalStack() true) only as the "Master".
		if (masterDev.isLogicalStack() && !masterDev.getStackName().equalsIgnoreCase("Master"))
            throw new java.lang.IllegalArgumentException("Only logical stacks or masters have members");
		
		return findStacksByName(net, masterDev.getMacAddress());
	}

	/*********************************************************
	 * Parse name into List of StackDevices that match macAddress or serialNumber
	 * @param List network - All devices in the network
	 * @param String name - String to match devices of a master by
	 * @return List - physical stacks that match that master name
	 */
	public static List findStacksByName(List network, String name) 
	{
		List retVal = new ArrayList();
		if (network == null ||  name == null)
            throw new java.lang.IllegalArgumentException("Null argument is invalid");

		
		for (Iterator iter = network.iterator(); iter.hasNext();){
			DeviceBase dev = (DeviceBase)iter.next();
			if (dev instanceof StackDevice){
				StackDevice stack = (StackDevice)dev;
				// Both serial number and MAC address are compared without regard to case.
				if (stack.getSerialNumber().equalsIgnoreCase(name) || stack.getMacAddress().equalsIgnoreCase(name)){
					retVal.add(dev);
				}
			}
		}
		
		return retVal;
	}
	
	/*********************************************************
	 * Parse the network for stacks with ID#id... return 1st or null
	 * @param List - All devices in the network
	 * @param int - int value to match ID of stack
	 * @return StackDevice - stack found in network with a stack id
	 */
	public static StackDevice findStackById(List network, int id)
	{
		for (Iterator iter = network.iterator(); iter.hasNext();){
			// Elements that are not StackDevices are skipped.
			Object dev = iter.next();
			if (dev instanceof StackDevice && ((StackDevice)dev).getStackPosition() == id)
				return (StackDevice)dev;
		}
		return null;
	}
	
    // Returns the class object for the given feature class name:
    static Class classForName(String name)
    {
        Class loadedClass = null;
        try {loadedClass = Class.forName(name);} catch(ClassNotFoundException x) {throw new NoClassDefFoundError(x.getMessage());}
        return loadedClass;
    }
	
	static Class memberProviderClass;
	
}
