/*
 * Holds one parsed RP-mapping entry as public fields plus a static flag, with a copy method and a
 * one-line text form.
 */
package unnamed;

/**
 * One PIM RP-mapping entry of "show ip pim rp mapping": the group range, its rendezvous point,
 * the rest of the RP line (PIM version), uptime and expiry. A static RP for all groups is marked
 * isStatic. Fields start empty, as a static entry may lack some of them.
 */
public class MrouteCounters implements Cloneable {
    public String group = "";
    public String rendezvousPoint = "";
    public String info = "";
    public String uptime = "";
    public String expires = "";
    public boolean isStatic;

    /**
     * Object.clone copies every field; the fields are immutable Strings and a boolean, so the copy
     * can change without touching the original.
     */
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    /**
     * isStatic is not part of the text.
     */
    public String toString() {
        return group + " RP " + rendezvousPoint + " " + info + " uptime " + uptime + " expires " + expires;
    }
}
