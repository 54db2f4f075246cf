/*
 * Pairs a location and a label string with an integer index, and implements Valued with two levels
 * of comparison: equals needs all three fields to agree, while matches looks only at the label.
 * copyFrom overwrites all three fields from another instance, and clone gives a field-by-field
 * copy.
 */
package unnamed;

/**
 * A location annotated object that also stores an integer index
 *
 **/

public class LabeledIndexEntry implements Valued {
    String location;
    String label;
    int index;

    public LabeledIndexEntry(String location, String label, int index) {
        this.location = location;
        this.label = label;
        this.index = index;
    }

    public String toString() {
        return label + " (" + location + ", " + index + ")";
    }

    public String getLocation() {
        return location;
    }

    public String getLabel() {
        return label;
    }

    public int getIndex() {
        return index;
    }

    /**
     * The argument must be a LabeledIndexEntry, or the cast below throws ClassCastException;
     * location and label must be non-null on this side.
     */
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        LabeledIndexEntry two = (LabeledIndexEntry) obj;
        if (!location.equals(two.location)) {
            return false;
        }
        if (!label.equals(two.label)) {
            return false;
        }
        if (index != two.index) {
            return false;
        }
        return true;
    }

    /**
     * Only labels are compared, so label "x" at location "a", index 1 matches label "x" at
     * location "b", index 7, though equals rejects that pair.
     */
    public boolean matches(Valued obj) {
        LabeledIndexEntry two = (LabeledIndexEntry) obj;
        if (!label.equals(two.label)) {
            return false;
        }

        return true;
    }

    /**
     * If super.clone throws, the trace is printed and null is returned.
     */
    public Object clone() {
        Object result = null;
        try {
            result = super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return result;
    }

    public void copyFrom(Valued obj) {
        LabeledIndexEntry two = (LabeledIndexEntry) obj;
        this.location = two.location;
        this.label = two.label;
        this.index = two.index;
    }
}
