/*
 * Shows a table of interfaces and their protected-port flag for the device picked in the
 * navigation selector, and writes changed flags back through that device's CLI. Choosing a device
 * calls runAsync on the table panel, and loadData then fetches rows through loadRows. loadRows
 * also caches the device, CLI object and device ID that applyChanges uses, so a load must come
 * before any apply. A lone returned row is checked for an "Invalid input" reply. applyChanges
 * sends one CLI call per modified row, marks each row, and commits the table with any collected
 * warnings.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class ProtectedPortDialog extends PageBase {
    private DeviceSingleSelector navItem;
    private DeviceBase device;
    private FormPanel tablePanel;
    private DataTablePanel protectedTable;
    /**
     * Column map handed to every ObjectArray built in loadRows; all rows share this one array
     * instance.
     */
    private final int[] columnMap = new int[] {0};
    private String deviceName;
    private CliDevice cli;
    /**
     * Built in buildContent from the current topics; loadData asks it for the selected device's
     * child values and passes them to the table.
     */
    private NodeSearch portStateReader = null;
    /** Creates new form ProtectedPortDialog */
    public ProtectedPortDialog(HelpSession help) {
        super(help);
    }

    public void buildContent(){

        setTitle("Protected Port");
        setTitle2("protectw");

        navItem = new DeviceSingleSelector(context, null, this);
        navItem.setFilterText(">Port>Protected Port...");
        addNavigationPanel(navItem);

        tablePanel = new FormPanel();
        tablePanel.setTitledBorder("Protected Port Table");
        addComponent(tablePanel);

        protectedTable = new DataTablePanel(new String[] {"Interface", "Protected"});
        protectedTable.setSortColumn(1);
        protectedTable.setSortColumn(1);
        protectedTable.setPreferredSize(500, 150);
        protectedTable.setSelectionMode(-1);
        // Column 0 holds the interface name and is not editable; column 1 holds the protected flag
        // and is edited through the checkbox editor given in the next call.
        protectedTable.setColumnFlags(new boolean[] {false, true});
        protectedTable.setColumns(new ValueEditorHost[] {null, new CheckBoxField()});

        tablePanel.addComponent(protectedTable);
        // The page listens for table edits, which is how modified items become available to
        // applyChanges.
        protectedTable.addChangeListener(this);

        portStateReader = new NodeSearch(context.getCurrentTopics());
    }

    /**
     * Also stores the device, CLI and device ID that applyChanges() uses later, so applyChanges() relies on a
     * prior load.
     */
    private List loadRows(){
        device = navItem.getSelectedDevice();
        cli = device.getCliDevice();
        deviceName = device.getDeviceId();
        List rows = new Vector();
        List protectedPorts = cli.getProtectedPortRows(deviceName);

        // Each element returned by the CLI is cast to Object[]; an element of any other type
        // throws ClassCastException.
        for (Object protectedPort : protectedPorts) {
            Object[] sourceRow = (Object[]) protectedPort;
            ObjectArray row = new ObjectArray(sourceRow, columnMap);
            rows.add(row);
        }
        return rows;
    }

    public void loadData(FormComponent led) throws ValueFormatException {
        // Runs before loadRows replaces both the table contents and the cached device, CLI and
        // device ID.
        protectedTable.applyAllChanges(true, null);
        List rows = loadRows();

        boolean isSupported[] = new boolean[2];
        if(rows.size() == 1){//a single row may hold the switch's error reply
            // Both cells are cast to String. If either one contains "Invalid input", the table is
            // emptied and the read-only message is shown instead of the row.
            String portinterface = (String)(((ObjectArray)rows.get(0)).getItem(0));
            String ischecked = (String)(((ObjectArray)rows.get(0)).getItem(1));
            if(portinterface.indexOf("Invalid input") == -1  && ischecked.indexOf("Invalid input") == -1){
               protectedTable.setItems(rows);
               protectedTable.notifyLater(0, portStateReader.getChildValues(device));
            }else{
              protectedTable.setItems(new ArrayList());
              showError("The software version of the selected switch does not support some of the CLI commands in read-only mode for this window.\n You must have read-write access to this switch to display complete information in this window.");
            }
        }else{
           // Zero rows, or two and more, are shown without the reply check.
           protectedTable.setItems(rows);
           protectedTable.notifyLater(0, portStateReader.getChildValues(device));
        }
    }

   public void editingStarted(FormComponent led) {
        if (led == navItem) {
            tablePanel.runAsync();
        }
    }

    public boolean applyChanges(FormComponent led) throws ValueFormatException {
        // Each modified item is a NodePair whose second element is the edited row: item 0 is the
        // interface name and item 1 the Boolean flag from the checkbox column.
        Iterator iter = protectedTable.getModifiedItems().iterator();
        StringBuffer warninginfo = new StringBuffer("");
        while(iter.hasNext()){
            NodePair pair = (NodePair)iter.next();
           boolean isprotectedport = ((Boolean)((ObjectArray)pair.second).getItem(1)).booleanValue();
            // A null or empty return means the CLI accepted the change. Any other text becomes a
            // per-port warning, and the pair is marked failed on column 1 with that text.
            String retinfo = cli.checkProtectedPort(deviceName, (String)((ObjectArray)pair.second).getItem(0), isprotectedport);
            if(retinfo != null && retinfo.length() > 0){
               warninginfo.append((String)((ObjectArray)pair.second).getItem(0));
               warninginfo.append(":");
               warninginfo.append(retinfo);
               warninginfo.append("\n");
               protectedTable.applyPairChangeAt(pair, false, 1, retinfo);
            }else{
                protectedTable.applyPairChange(pair,true,null);
            }

        }

        // Any warning commits the table as failed and makes the method return false. The message
        // has one "interface:reply" line per rejected port, for example two rejected ports give
        // two lines.
        if(warninginfo.length() != 0){
            protectedTable.commitChanges(false, warninginfo.toString());
            showMessage(warninginfo.toString());
            return false;
        }
        protectedTable.commitChanges(true, null);
        return true;
    }
   

}
