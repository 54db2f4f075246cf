/*
 * Shows a table of alarms gathered from each cluster device that is up and has the alarm-status
 * menu enabled. run, the ThrowingTask body, calls loadAlarms and then inserts the queued rows.
 * loadAlarms reads and parses each device's alarm table and puts the host name in front of each
 * parsed row. It queues rows not yet displayed in rowList, then drops displayed rows that are
 * missing from the fresh result. Rows are matched by joining the string values of their six cells.
 * loadData attaches the listener holder to this panel and onDispose2 detaches it.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AlarmStatusPanel extends PageBase implements ThrowingTask {
    private ObjectTable table;
    private String parsedRows[][] = null;
    private ConfigAccess configAccess;
    private ListenerHolder holder = null;
    private List rowList;
    private static CmsLogger log = CmsLogger.getLogger(1);
    static Class configAccessClass;

    public AlarmStatusPanel(HelpSession context) {
        super(context);
    }

    public void buildContent() {
        setTitle("Alarm Status");
        setHelpId("almstatw");

        FormPanel mainPanel = new FormPanel();
        setContent(mainPanel);

        table = new ObjectTable(this.context, new String[]{"Host Name", "Source", "Severity", "Description", "Relay", "Time Stamp"});
        table.setSortedColumn(1);
        table.setPreferredSize2(700, 300);
        table.setButtonsEnabled(false);
        mainPanel.addField(table);
        table.setSelectionMode(-1);
        setChangeListener((LoadApplyListener) this);
        table.setEditorListener((EditorEventListener) this);
        setButtonFlags(41);
        holder = new ListenerHolder(this);
    }

    /**
     * rowList is created inside loadAlarms, so it has to run before the loop. It then holds only
     * rows that are new since the last refresh.
     */
    public void run() throws Exception {
        loadAlarms();
        for (Iterator itr = rowList.iterator(); itr.hasNext(); ) {
            PortView portView = (PortView) itr.next();
            table.insertRow(portView);
        }

    }

    public void loadData(FormComponent editor) {
        holder.attach(this);
    }

    /**
     * Gives the row one label cell per array element, at the same port index. Strings are
     * immutable, so callers may reuse the array for the next row.
     */
    public PortView createRow(String[] s) {
        PortView portView = new RowContainer();
        for (int i = 0; i < s.length; i++)
            portView.setPort(i, new LabelCellComponent(s[i]));
        return portView;
    }

    private void loadAlarms() throws Exception {
        String hostName;
        DeviceBase[] aleElements = ((TopologyBootContext) this.context).getClusters();
        // Must match the six table headers: column 0 is the host name and columns 1–5 come from
        // the parsed row.
        int numCols = 6;
        rowList = new ArrayList();
        List checkList = new ArrayList();
        for (int i = 0; i < aleElements.length; i++) {
            if ((aleElements[i].isMenuEnabled(">Reports>Alarm Status...")) && (aleElements[i].isUp())) {
                hostName = aleElements[i].getHostName();
                String alarmDescription = new String();
                // The class object is loaded on first use and cached in the static field for later
                // calls.
                configAccess = (ConfigAccess) aleElements[i].getComponent(configAccessClass == null ? (configAccessClass = loadClass("unnamed.ConfigAccess")) : configAccessClass, this);
                parsedRows = TableParser.parseTableSimple(configAccess.getHostName(), false);
                String[] consolidatedArray = new String[numCols];
                consolidatedArray[0] = hostName;

                for (int j = 0; j < parsedRows.length; j++) {
                    for (int k = 1; k < consolidatedArray.length; k++) {
                        // Parsed column k-1 goes to table column k. For example, parsed column 0
                        // lands under "Source", so each parsed row needs at least five entries.
                        consolidatedArray[k] = parsedRows[j][k - 1];
                    }
                    PortView row = createRow(consolidatedArray);
                    // checkList gets every fresh row, already displayed or not, so syncRows can
                    // tell which displayed rows are still current.
                    checkList.add(row);
                    addRowIfNew(row);
                }

            }
        }
        syncRows(checkList);
    }

    /**
     * Builds a key by joining the six cell values of the new row and compares it with the same key
     * of each displayed row. The row is queued in rowList only when no displayed row matches. An
     * empty table queues it directly.
     */
    private void addRowIfNew(PortView row) {
        List tempList = table.getAllRows();
        Iterator rowIter = tempList.iterator();
        boolean same = false;
        StringBuffer s1 = new StringBuffer(), s2;
        for (int m = 0; m < 6; m++) {
            s1.append(row.getPort(m).getValue().toString());
        }
        String str1 = s1.toString();

        if (!tempList.isEmpty()) {
            while (rowIter.hasNext()) {

                s2 = new StringBuffer();
                PortView lrow = (PortView) rowIter.next();
                for (int m = 0; m < 6; m++) {
                    s2.append(lrow.getPort(m).getValue().toString());
                }
                String str2 = s2.toString();
                if (str2.equals(str1)) {
                    same = true;
                    break;
                }
            }
            if (!same) rowList.add(row);
        } else rowList.add(row);

    }

    // Removes the table rows that no longer appear in the new row list.
    private void syncRows(List newRowList) {
        boolean same = false;
        StringBuffer s2, s3;
        // No fresh rows means that no device reported an alarm, so every displayed row is cleared.
        if (newRowList.isEmpty()) {
            table.clearRows();
        } else {
            List tempList2 = table.getAllRows();
            Iterator tempIter = tempList2.iterator();
            // Nothing is displayed, so there is nothing to remove.
            if (tempList2.isEmpty()) return;
            while (tempIter.hasNext()) {
                s2 = new StringBuffer();
                // same starts true for each displayed row and turns false when a fresh row has an
                // equal key. So true here means "not found", and the row is removed.
                same = true;
                PortView lrow2 = (PortView) tempIter.next();
                for (int m = 0; m < 6; m++) {
                    s2.append(lrow2.getPort(m).getValue().toString());
                }
                Iterator newRowIter = newRowList.iterator();
                while (newRowIter.hasNext()) {
                    s3 = new StringBuffer();
                    PortView newrow = (PortView) newRowIter.next();
                    for (int m = 0; m < 6; m++) {
                        s3.append(newrow.getPort(m).getValue().toString());
                    }
                    if (s2.toString().equals(s3.toString())) {
                        same = false;
                        break;
                    }
                }
                if (same) table.removeRow(lrow2);
            }
        }
    }


    protected void onDispose2() {
        holder.detach();
    }

    /**
     * Turns the checked ClassNotFoundException into a NoClassDefFoundError, so the inline lookups
     * need no try block.
     */
    static Class loadClass(String s) {
        Class ret;
        try {
            ret = Class.forName(s);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
        return ret;
    }

    static HelpSession getContext(AlarmStatusPanel panel) {
        return panel.context;
    }
}
