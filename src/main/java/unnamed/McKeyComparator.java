/*
 * Orders VlanEntry objects ascending by vlanNumber.
 */
package unnamed;

import java.util.Comparator;

class McKeyComparator implements Comparator {
    private final CliDevice chassis;

    McKeyComparator(CliDevice clidevice){
        chassis = clidevice;
    }

    public int compare(Object obj, Object obj1){
        VlanEntry vlanentry = (VlanEntry)obj;
        VlanEntry vlanentry1 = (VlanEntry)obj1;
        // Returns the difference, so 10 against 20 gives -10 and 10 sorts first; other argument
        // types throw ClassCastException.
        return vlanentry.vlanNumber - vlanentry1.vlanNumber;
    }
}
