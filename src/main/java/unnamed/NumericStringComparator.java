package unnamed;

import java.util.Comparator;

/**
 * Compare strings according to their numeric value
 */

class NumericStringComparator implements Comparator
{
    private final VlanPortModeDialog validator;

    NumericStringComparator(VlanPortModeDialog validator)
    {
        this.validator = validator;
    }

    /**
    * Compare a and b and return the result.
    * @param a value to be compared.
    * @param b value to be compared.
    */
    public int compare(Object a, Object b)
    {
        int ints[] = {Integer.parseInt((String) a), Integer.parseInt((String) b)};
        // Subtraction can overflow for values far apart near the int limits; small VLAN ids are
        // fine. A non-numeric string throws NumberFormatException.
        return ints[0] - ints[1];
    }
}
