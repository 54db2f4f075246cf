/*
 * Plain holder for one standby group. Its public string fields start empty rather than null, so
 * toString and callers can concatenate them without null checks.
 */
package unnamed;

/**
 * One HSRP standby group of an interface, as read from "show standby brief" and "show standby".
 */
public class HsrpRow
{
    public String interfaceName = "";
    public String group = "";
    public String priority = "";
    /** "Yes" or "No". */
    public String preempt = "";
    public String state = "";
    public String activeAddress = "";
    public String standbyAddress = "";
    public String virtualAddress = "";
    public String name = "";

    public String toString()
    {
        // With group "1", state "Active", priority "100" and all other fields empty, this gives "
        // group 1 () Active priority 100 preempt  active  standby  virtual ".
        return interfaceName + " group " + group + " (" + name + ") " + state + " priority " + priority
            + " preempt " + preempt + " active " + activeAddress + " standby " + standbyAddress
            + " virtual " + virtualAddress;
    }
}
