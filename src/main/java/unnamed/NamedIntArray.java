/*
 * Holds a name and an int array: equality compares both, matching compares names only, and clone
 * goes through copyFrom so the copy gets its own array.
 */
package unnamed;

import java.util.Arrays;

/**
 * A named one-dimensional int array; the values default to null.
 */
public final class NamedIntArray implements Valued {

    private String name;
    private int[] values;

    public String getName() {
        return name;
    }

    public int[] getValues() {
        return values;
    }

    public void setValues(int[] _values) {
        values = _values;
    }

    public NamedIntArray(String _name) {
        // Only this constructor replaces a null name with an empty string; the two-argument one
        // stores the name as given.
        if (_name == null) {
            _name = "";
        }
        name = _name;
        values = null; /* default */
    }

    public NamedIntArray(String _name, int[] _values) {

        name = _name;
        values = _values;
    }

    /**
     * Returns the name.
     */
    public String toString() {
        return name;
    }

    public boolean equals(Object obj) {

        NamedIntArray _obj = (NamedIntArray) obj;

        if (!name.equals(_obj.getName())) {
            return false;
        }

        return Arrays.equals(values, _obj.getValues());
    }

    public boolean matches(Valued item) {
        return name.equals(((NamedIntArray) item).getName());
    }

    public Object clone() {

        NamedIntArray _clone = new NamedIntArray(name);
        _clone.copyFrom(this);

        return _clone;
    }

    public void copyFrom(Valued _item) {

        if (_item == null) return;

        NamedIntArray _clone = (NamedIntArray) _item;

        name = _clone.name;

        int[] _values = _clone.values;

        // A null source array leaves the current values in place. Otherwise a fresh array of the
        // source length is filled, so later writes to either array leave the other unchanged.
        if (_values != null) {
            values = new int[_values.length];
            System.arraycopy(_values, 0, values, 0, _values.length);
        }
    }
}
