package unnamed;

import java.util.ArrayList;
import java.util.Collection;

/**
 *
 * List with toString representing comma-separated list
 */
public class CommaSeparatedList extends ArrayList {

    /** Constructs an empty list */
    public CommaSeparatedList() {}

    /**
     * constructs a list from elements in provided collection
     */
    public CommaSeparatedList(Collection collection) {
        super(collection);
    }

    /**
     * @return element.toString for all elements, separated by comma sign
     */
    public String toString() {
        // Empty list gives "", otherwise e.g. [a, b] gives "a, b" with no trailing separator.
        if(size() == 0) {
            return "";
        }

        StringBuffer buf = new StringBuffer();
        for(int i=0; i<size()-1; i++) {
            buf.append(get(i));
            buf.append(", ");
        }
        buf.append(get(size()-1));

        return buf.toString();
    }
}
