/*
 * Holds the settings of one bridge group as a mutable value object: a protocol, spanning-tree
 * timers and priority, an acquire setting, and lists of member interfaces and static MAC entries.
 * It has two notions of sameness. equals compares every field and both lists element by element in
 * order, while matches compares only the group number, for duplicate checks. clone and copyFrom
 * build fresh lists through copyList, so list structure is not shared but the list elements are.
 * describe produces multiline text and delegates to each element's own describe.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/** A value object that represents a bridge group.  Used to pass 
 *  configuration values and for duplicate checking.
 */
public class BridgeGroup implements Valued
{
    private static CmsLogger _log = CmsLogger.getDefault();
    protected String protocol;
    protected long   groupNumber;
    protected long   forwardingAgingTime;
    protected long   priority;
    protected long   maxMessageAge;
    protected long   helloInterval;
    protected long   forwardDelay;
    protected String acquire;

    /**
     * Expected to hold InterfacePort objects, because describe casts each element to that type.
     */
    protected List memberInterfaces;
    /**
     * Expected to hold StaticMacAddress objects, because describe casts each element to that type.
     */
    protected List staticMacs;

    /** Constructor that takes a group number and fills in values
     *  with defaults.
     */
    public BridgeGroup(long groupNumber)
    {
        // The defaults are protocol "vlan-bridge", aging time 300, priority 32768, maximum message
        // age 30, hello interval 2, forward delay 20 and acquire "Acquire". Both lists start empty
        // through the eight-argument constructor.
        this(groupNumber, "vlan-bridge", 300, 32768, 30, 2, 20, "Acquire");
    }

    /** Constructor that takes all values as parameters.  Does not
     *  fill in list of member or static interface names.
     */
    public BridgeGroup(long grpNum, String protocol, 
                       long forwardingAgingTime,
                       long priority, long maxMessageAge,
                       long helloInterval, long forwardDelay, String acquire)
    {
        this.groupNumber        = grpNum;
        this.protocol           = protocol;
        this.forwardingAgingTime = forwardingAgingTime;
        this.priority           = priority;
        this.maxMessageAge      = maxMessageAge;
        this.helloInterval      = helloInterval;
        this.forwardDelay       = forwardDelay;
        this.acquire            = acquire;
        // Fresh empty lists let describe, equals and copyList iterate right away without meeting a
        // null.
        this.memberInterfaces   = new ArrayList();
        this.staticMacs         = new ArrayList();
    }

    /** Constructor that takes all values as parameters,
     *  including member and static interface names.
     */
    public BridgeGroup(long grpNum, String protocol, 
                       long forwardingAgingTime,
                       long priority, long maxMessageAge,
                       long helloInterval, long forwardDelay, String acquire,
                       boolean allValues,
                       List memberInterfaces, List staticMacs)
    {
        this.groupNumber        = grpNum;
        this.protocol           = protocol;
        this.forwardingAgingTime = forwardingAgingTime;
        this.priority           = priority;
        this.maxMessageAge      = maxMessageAge;
        this.helloInterval      = helloInterval;
        this.forwardDelay       = forwardDelay;
        this.acquire            = acquire;
        // The lists are stored as given rather than copied, so later edits through the caller's
        // references show up here. They must not be null, because describe, equals and copyFrom
        // iterate them.
        this.memberInterfaces   = memberInterfaces;
        this.staticMacs         = staticMacs;
    }

    public String getProtocol() {
        return protocol;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public long getGroupNumber() {
        return groupNumber;
    }

    public void setGroupNumber(long groupNumber) {
        this.groupNumber = groupNumber;
    }

    public long getForwardingAgingTime() {
        return forwardingAgingTime;
    }

    public void setForwardingAgingTime(long forwardingAgingTime) {
        this.forwardingAgingTime = forwardingAgingTime;
    }

    public long getPriority() {
        return priority;
    }

    public void setPriority(long priority) {
        this.priority = priority;
    }

    public long getMaxMessageAge() {
        return maxMessageAge;
    }

    public void setMaxMessageAge(long maxMessageAge) {
        this.maxMessageAge = maxMessageAge;
    }

    public long getHelloInterval() {
        return helloInterval;
    }

    public void setHelloInterval(long helloInterval) {
        this.helloInterval = helloInterval;
    }

    public long getForwardDelay() {
        return forwardDelay;
    }

    public void setForwardDelay(long forwardDelay) {
        this.forwardDelay = forwardDelay;
    }

    public String getAcquire() {
        return acquire;
    }

    public void setAcquire(String acquire) {
        this.acquire = acquire;
    }

    /**
     * Returns the stored list itself, so a caller can change group membership through it.
     */
    public List getMemberInterfaces() {
        return memberInterfaces;
    }

    public void setMemberInterfaces(List memberInterfaces) {
        this.memberInterfaces = memberInterfaces;
    }

    public List getStaticMacs() {
        return staticMacs;
    }

    public void setStaticMacs(List staticMacs) {
        this.staticMacs = staticMacs;
    }

    /** Description in more human readable form.  E.g. in multiline
     *  form.
     */
    public String describe() {
        StringBuffer result = new StringBuffer();
        result.append("Bridge Group " + groupNumber + "\n");
        result.append ("Protocol: " + protocol + "\n");
        result.append("Acquire: " + acquire + "\n");
        result.append("Forwarding entry aging time: " + forwardingAgingTime + "\n");
        result.append("Priority: " + priority + "\n");
        result.append("Maximum allowed message age of received Hello BPDUs: " + maxMessageAge + "\n");
        result.append("Interval between HELLOs: " + helloInterval + "\n");
        result.append("Forwarding delay time: " + forwardDelay + "\n");

        result.append("\nStatic Mac Addresses:\n");
        Iterator imi = staticMacs.iterator();
        // With no entries the section prints [NONE]. Otherwise the loop appends each entry's own
        // describe text.
        if (imi.hasNext()) {
            while (imi.hasNext()) {
                StaticMacAddress ms = (StaticMacAddress) imi.next();
                result.append(ms.describe());
            }
        } else {
            result.append("[NONE]\n");
        }
        result.append("\nMember Interfaces:\n");
        Iterator ii = memberInterfaces.iterator();
        if (ii.hasNext()) {
            while (ii.hasNext()) {
                InterfacePort ic = (InterfacePort) ii.next();
                result.append(ic.describe());
            }
        } else {
             result.append("[NONE]\n");
        }
    
        return result.toString();
    }

    /** Shorter description of bridge group: its number.
     */
    public String toString() {
        // Only the group number is shown, so group 5 prints as "5"; matches uses the same key.
        return java.lang.Long.toString(groupNumber);
    }

    /** 
     * Compares all values, including member interfaces and
     * static MAC addresses.
     */
    public boolean equals(Object o) {
        // Any object that is not a BridgeGroup, null included, is unequal.
        if (o == null || !(o instanceof BridgeGroup)) {
            return false;
        }
        BridgeGroup vg = (BridgeGroup) o;
        
        // Numbers compare with ==, and protocol and acquire use equals called on the other group's
        // values. Both lists go through listsEqual, so order matters: members [a, b] and [b, a]
        // make the groups unequal.
        if (vg.groupNumber       == groupNumber &&
            vg.protocol.equals(protocol) &&
            vg.forwardingAgingTime   == forwardingAgingTime &&
            vg.priority           == priority &&
            vg.maxMessageAge      == maxMessageAge &&
            vg.helloInterval      == helloInterval &&
            vg.forwardDelay       == forwardDelay &&
            vg.acquire.equals(acquire) &&
            vg.protocol.equals(protocol) && 
            listsEqual(vg.memberInterfaces, memberInterfaces) &&
            listsEqual(vg.staticMacs, staticMacs)
            ) {
            return true;
        } else {
            return false;
        }
    }

    /** Return true if two lists have the same elements 
     *  in the same order. */
    public static boolean listsEqual(List l1, List l2) {
        // Sizes are checked first, so inside the loop the second iterator never runs out before
        // the first.
        if (l1.size () != l2.size()) {
            return false;
        }
        
        Iterator i1 = l1.iterator();
        Iterator i2 = l2.iterator();

        while (i1.hasNext()) {
            // Each pair is compared with the element's own equals, so InterfacePort names match
            // regardless of case.
            if (!i1.next().equals(i2.next())) {
                return false;
            }
        }
        return true;
    }

    /** Return true if both bridge groups have the same group number.
     */
    public boolean matches(Valued vi) {
        // Identity is the group number alone. Two groups numbered 10 with different timers or
        // members still match, and duplicate checking relies on this.
        if (vi == null || !(vi instanceof BridgeGroup)) {
            return false;
        }
        BridgeGroup vb = (BridgeGroup) vi;
        
        return vb.getGroupNumber() == groupNumber;
    }


    /** Returns a copy of this value object.
     */
    public Object clone() {
        // The eight-argument constructor copies the scalars, and its empty lists are then replaced
        // by copies. The clone can gain or lose members without changing this group.
        BridgeGroup clonedValue = 
            new BridgeGroup(groupNumber, protocol, 
                            forwardingAgingTime,
                            priority, maxMessageAge,
                            helloInterval, forwardDelay, acquire);
        clonedValue.setMemberInterfaces(copyList(memberInterfaces));
        clonedValue.setStaticMacs(copyList(staticMacs));
        return clonedValue;
    }

    public static List copyList (List l) {
        // The copy is always a Vector, whatever the source list type. It holds the same element
        // objects rather than clones, so editing an InterfacePort through one group is visible in
        // the other.
        Vector clonedList = new Vector();
        Iterator i = l.iterator();
        while (i.hasNext()) {
            clonedList.add (i.next());
        }
        return (List) clonedList;
    }

    public void copyFrom(Valued from) {
        if (from == null || !(from instanceof BridgeGroup)) {
            // An unsuitable source throws Error, which is not a subclass of Exception, so a catch
            // (Exception) handler will not stop it.
            throw new Error ("Can't copy from");
        }
        BridgeGroup fromVlan = (BridgeGroup) from;
        groupNumber           = fromVlan.groupNumber;
        protocol            = fromVlan.protocol;
        forwardingAgingTime = fromVlan.forwardingAgingTime;
        priority            = fromVlan.priority;
        maxMessageAge       = fromVlan.maxMessageAge;
        helloInterval       = fromVlan.helloInterval;
        forwardDelay        = fromVlan.forwardDelay;
        acquire             = fromVlan.acquire;
        protocol            = fromVlan.protocol; 

        // The lists are copied rather than shared, the same way as in clone.
        memberInterfaces = copyList(fromVlan.memberInterfaces);
        staticMacs       = copyList(fromVlan.staticMacs);
    }
}
