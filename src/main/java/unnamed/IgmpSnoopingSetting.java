/*
 * Holds one IGMP snooping row as four strings (name, status, immediate-leave and multicast) and
 * exposes them by column index 0 to 3 through getItem and setItem. The constructor reads the same
 * four positions from a parsed line, so the array needs at least four entries. equals compares all
 * four fields, while matches compares only name, so a row edited in its other fields still matches
 * its original. copyFrom overwrites all four.
 */
package unnamed;

public class IgmpSnoopingSetting implements ValueList {
    String 				name;
    String 				status;
    String 				immediateLeave;
    String				multicast;
    
    IgmpSnoopingSetting (String[] line) {
        name = line[0];
        status = line[1];
        immediateLeave = line[2];
        multicast = line[3];
    }
    
    public Object getItem (int index) {
        switch (index) {
        case 0 :
            return name;
        case 1 :
            return status;
        case 2 :
            return immediateLeave;
        case 3 :
            return multicast;
        }
        // Any index outside 0 to 3 yields null here, and setItem ignores such an index.
        return null;
    }
    
    public void setItem (int index, Object value) {
        switch (index) {
        case 0 :
            name = (String)value;
            break;
        case 1 :
            status = (String)value;
            break;
        case 2 :
            immediateLeave = (String)value;
            break;
        case 3 :
            multicast = (String)value;
            break;
        }
    }
    
    public String toString() {
        return getClass().getName() + ": " + name + " " + status + " " + immediateLeave + " " + multicast;
    }
    
    public Object clone() {
        Object clone = null;
        try {
            // Object.clone copies the fields, so the copy shares the four String references; if
            // CloneNotSupportedException is thrown, the stack trace is printed and null is
            // returned.
            clone = super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return clone;
    }
    
    public boolean equals(Object obj) {
        if ( obj == null) return false;
        IgmpSnoopingSetting o = (IgmpSnoopingSetting)obj;
        if (!name.equals(o.name)) {
            return false;
        }
        if (!status.equals(o.status)) {
            return false;
        }
        if (!immediateLeave.equals(o.immediateLeave)) {
            return false;
        }
        if (!multicast.equals(o.multicast)) {
            return false;
        }
        return true;
    }
    
    public boolean matches(Valued obj) {
        if ( obj == null) return false;
        // Rows are identified by name alone; status, immediate-leave and multicast may differ and
        // the rows still match.
        IgmpSnoopingSetting o = (IgmpSnoopingSetting)obj;
        if (!name.equals(o.name)) {
            return false;
        }
        return true;
    }
    
    public void copyFrom(Valued obj) {
        IgmpSnoopingSetting o = (IgmpSnoopingSetting)obj;
        name = o.name;
        status = o.status;
        immediateLeave = o.immediateLeave;
        multicast = o.multicast;
    }
    
    public boolean isValid() {
        // Every setting is accepted; no field is checked.
        return true;
    }
}
