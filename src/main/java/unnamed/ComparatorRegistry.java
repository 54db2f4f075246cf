package unnamed;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

/**
 * The ComparatorRegistry keeps track of comparators currently
 * installed on the data table, and describes which comparator will
 * be applied when comparing for any given data column.
 *
 */

class ComparatorRegistry {
    Map comparators;
    Comparator defaultComparator;
    private final DataTablePanel dataTablePanel;

    public ComparatorRegistry(DataTablePanel dataTablePanel) {
	this.dataTablePanel = dataTablePanel;

	comparators = new HashMap();
	defaultComparator = null;
	// Columns without their own comparator use the alphanumeric default.
	defaultComparator = new AlphanumComparator();
    }

    /**
     * Gets the comparator to be applied on the
     * data table column.
     * <p>
     * If no comparator is installed for the column
     * specified by the modelIndex parameter, the default
     * comparator is provided instead.
     *
     * @param modelIndex the data column for which the comparator is to be applied.
     * @return the comparator for the column.
     */

    public Comparator getComparator(int modelIndex) {
	Object integerIndex = null;
	Comparator result = null;
	// Keys must be Integer objects; other key types never match.
	integerIndex = new Integer(modelIndex);
	if (comparators.containsKey(integerIndex)) {
	    result = (Comparator)comparators.get(integerIndex);
	} else {
	    result = defaultComparator;
	}
	return result;
    }
}
