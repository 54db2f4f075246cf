/*
 * Holds a name, a table of int rows and one drop-mode string per queue. The WRED flag methods
 * convert between those strings and booleans. equals compares the modes and the first two rows,
 * matches compares names, and copyFrom fills fixed-size arrays of 4 modes and 2 by 4 values.
 */
package unnamed;

import java.util.Arrays;

/**
 * Queue mapping values with a drop mode per queue, either WRED or tail drop.
 */
public class QueueMapping implements Valued {

    private String name;
    private int[][] values;
    private String[] dropModes;

    public int[][] getValues() {

        return values;

    } /* getValues() */

    public void setValues(int[][] _values) {

        values = _values;

    } /* setValues() */

    public String[] getDropModes() {

        return dropModes;

    } /* getDropModes() */

    public void setDropModes(String[] _dropModes) {

        dropModes = _dropModes;

    } /* setDropModes() */

    /*
     * Returns a flag per queue telling whether it uses WRED.
     */

    public boolean[] getWredFlags(boolean _get_this) {

        // The result always has four entries and only the first dropModes.length are set, so modes
        // {"WRED", "Tail Drop"} give {true, false, false, false}.
        boolean[] flags = new boolean[4];

        for (int i = 0; i < dropModes.length; i++) {
            flags[i] = "WRED".equals(dropModes[i]);
        }

        return flags;
    }

    /*
     * Sets the drop mode of each queue from the given WRED flags.
     */

    public void setWredFlags(boolean[] flags) {

        // Always allocates four entries. Entries past flags.length stay null, so flags {false,
        // true} give {"Tail Drop", "WRED", null, null}.
        dropModes = new String[4];

        for (int i = 0; i < flags.length; i++) {
            dropModes[i] = (flags[i] ? "WRED" : "Tail Drop");
        }
    }

    public QueueMapping(String _name) {
        name = _name;

        values = null;
        dropModes = null;
    }

    /**
     * Returns the name.
     */
    public String toString() {
        return name;
    }

    public boolean equals(Object obj) {

        if (obj == null) return false;

        QueueMapping o = (QueueMapping) obj;

        if (!Arrays.equals(dropModes, o.dropModes)) return false;

        if (
                ((values == null) && (o.values != null)) ||
                        ((values != null) && (o.values == null))
        ) return false;

        // This point is reached with both tables null or both present; two null tables count as
        // equal.
        if (values == null || o.values == null) return true;

        // Only rows 0 and 1 are compared, so each table needs at least two rows and any further
        // rows are ignored.
        for (int i = 0; i < 2; i++) {
            if (!Arrays.equals(values[i], o.values[i])) return false;
        }

        return true;
    }

    public boolean matches(Valued item) {
        return name.equals(((QueueMapping) item).name);
    }

    public Object clone() {
        Object value = null;
        try {
            // Object.clone makes a shallow copy that shares the arrays; if cloning is refused, the
            // trace is printed and null returned.
            value = super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }

        return value;
    }

    public void copyFrom(Valued _item) {

        if (_item == null) return;

        QueueMapping _clone = (QueueMapping) _item;

        // Nothing is copied unless the source has both arrays.
        if (_clone.dropModes == null || _clone.values == null) return;

        if (dropModes == null) {
            dropModes = new String[4];
        }

        // Existing arrays are overwritten in place. The copy length is the destination's length,
        // so the source needs at least that many modes and, below, as many rows of at least that
        // length.
        System.arraycopy(_clone.dropModes, 0, dropModes, 0, dropModes.length);

        if (values == null) {
            values = new int[2][4];
        }

        for (int i = 0; i < this.values.length; i++) {
            System.arraycopy(_clone.values[i], 0, values[i], 0, values[i].length);
        }
    }
}
