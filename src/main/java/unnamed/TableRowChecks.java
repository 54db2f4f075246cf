/*
 * validateRow maps a row's isFocusable result to either a fixed message or "". validateRows walks
 * SwitchportInfo items and stops at the first whose numeric access VLAN is not in the given id
 * list.
 */
package unnamed;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * Checks a table's rows where no table holds them: the VLAN port-mode dialog opened from a port
 * search checks its rows here, as a table checks the rows it is handed.
 */
class TableRowChecks
{
    private static String invalidStateMessage = "Table cells are in invalid state";

    /**
     * Returns "" when the row's cells are valid, else the message a table shows for it.
     * The table, page, filter and listener a table would use are not needed here and may be null.
     */
    static String validateRow(PortView row, ObjectTable table, Object page, Object filter, Object listener)
    {
        return row.isFocusable() ? invalidStateMessage : "";
    }

    /**
     * Checks the switch ports (SwitchportInfo) against the VLAN ids the switch holds; a port whose
     * access VLAN is not among them fails.
     */
    static void validateRows(List infos, String[] vlanIds) throws ValueFormatException
    {
        // A null id list is rejected with an unchecked exception rather than ValueFormatException.
        if (vlanIds == null)
            throw new UnsupportedOperationException("no VLAN ids");
        List ids = Arrays.asList(vlanIds);
        for (Iterator it = infos.iterator(); it.hasNext(); ) {
            SwitchportInfo info = (SwitchportInfo)it.next();
            // Only values starting with a digit are checked, against the ids by exact string after
            // trimming. For example, access VLAN "10" against ids {"1","20"} throws, while an
            // empty or non-numeric value passes.
            if (info.accessVlan.length() > 0 && Character.isDigit(info.accessVlan.charAt(0))
                && !ids.contains(info.accessVlan.trim()))
                throw new ValueFormatException(info.portName + ": VLAN " + info.accessVlan + " does not exist");
        }
    }
}
