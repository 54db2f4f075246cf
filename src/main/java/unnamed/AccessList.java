/*
 * Models an access list as a type index, a name and an ordered Vector of entries, and implements
 * Valued so lists can be compared, matched, cloned and overwritten from one another.
 */
package unnamed;

import java.util.Vector;

/**
 * IOS Access list
 *
 **/

public class AccessList implements Valued {
    /**
     * Used as an index into AclConstants.types by toString, so it must stay within that array's
     * bounds.
     */
    public int type = 0;
    public boolean named;
    public String name;
    public int number = 0;
    public Vector entries = new Vector();

    public String toString() {
        return AclConstants.types[type] + " access list " + name;
    }

    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        // The argument must be an AccessList; any other class throws ClassCastException here.
        AccessList two = (AccessList) obj;
        if (this.entries.size() != two.entries.size()) {
            return false;
        }
        if (this.type != two.type) {
            return false;
        }
        if (!this.name.equals(two.name)) {
            return false;
        }
        if (two.entries.size() != this.entries.size()) {
            return false;
        }
        // Entries are compared pairwise by position with their own equals, so the same entries in
        // a different order make the lists unequal; named and number take no part.
        for (int i = 0; i < two.entries.size(); i++) {
            Object obj1 = this.entries.get(i);
            if (!obj1.equals(two.entries.get(i))) {
                return false;
            }
        }

        return true;
    }

    public boolean matches(Valued obj) {
        return this.equals(obj);
    }

    public Object clone() {
        Object result = null;
        try {
            result = super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * The entries Vector is shared with the source rather than copied, and number is left
     * unchanged.
     */
    public void copyFrom(Valued obj) {
        AccessList two = (AccessList) obj;
        this.type = two.type;
        this.named = two.named;
        this.name = two.name;
        this.entries = two.entries;
    }
}
