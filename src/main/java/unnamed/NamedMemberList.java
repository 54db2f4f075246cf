package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Named member list; the constructor and setMembers store the caller's lists directly without
 * copying.
 */
public class NamedMemberList implements Cloneable {
    /*
     * Abstraction to represent a member list with a name and options.
     */
    private String name;
    private List members;
    private List options;

    /*
     * Creates a member list with the specified name and options.
     * @param name the name of the member list.
     * @param members the members of the member list.
     * @param options the options of the member list.
     */
    public NamedMemberList(String name, List members, List options) {
        this.name = name;
        // Shares the list with the caller, so later external changes are visible here.
        this.members = members;
        this.options = options;
    }

    /*
     * Gets the member list name.
     * @return the name.
     */
    public String getName() {
        return name;
    }

    /*
     * Gets the member list members.
     * @return the members list.
     */
    public List getMembers() {
        // Returns the live list, not a copy.
        return members;
    }

    /*
     * Gets the member list options.
     * @return the options list.
     */
    public List getOptions() {
        return options;
    }

    /*
     * Sets the list of members for this member list.
     * @param members the members
     */
    public void setMembers(List members) {
        // Stores the reference as given; a null here makes equals and copyFrom throw.
        this.members = members;
    }

    /*
     * Tests this instance for equality of name, members and options with another.
     * @param other the other instance.
     * @return <code>true</code> if the object is equal to this one,
     *         <code>false</code> otherwise.
     */
    public boolean equals(Object other) {
        if (other == null || other.getClass().equals(getClass()) == false) {
            return false;
        }

        NamedMemberList namedmemberlist = (NamedMemberList) other;
        // Lists are compared in order, and all three fields must be non-null.
        return name.equals(namedmemberlist.name) && members.equals(namedmemberlist.members) && options.equals(
            namedmemberlist.options);
    }

    /*
     * Copies the field values from the specified instance to this one.
     * @param source the instance from which to copy.
     */
    public void copyFrom(Object source) {
        // Throws ClassCastException for any other type; the lists are copied, so the source can
        // change independently afterwards.
        NamedMemberList namedmemberlist = (NamedMemberList) source;
        name = new String(namedmemberlist.name);
        members = new ArrayList(namedmemberlist.members);
        options = new ArrayList(namedmemberlist.options);
    }

    /*
     * Does a shallow copy of this instance.
     * @return the copy.
     */
    public Object clone() {
        // The lists are new but share their elements with this instance.
        return new NamedMemberList(name, new ArrayList(members), new ArrayList(options));
    }
}
