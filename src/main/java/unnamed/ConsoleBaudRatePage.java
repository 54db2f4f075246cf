/*
 * Shows and changes the console baud rate of cluster members. loadData lists each member that is
 * up and has the Console Baud Rate menu enabled, and keeps a name-to-device map. Select All and
 * Set Selected write the combo's speed into the chosen rows. applyChanges walks the modified rows,
 * turns down 115200 on some device types, and sends the rest through each device's LineCardInfo
 * component. applyChanges finds devices only through the map that loadData fills, so loadData must
 * run first.
 */
package unnamed;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class ConsoleBaudRatePage extends PageBase
{
    private DataTablePanel portTable;    
    private LabeledButton selectAllBox;
    private LabeledButton setSelectedButton;
    private LabelCellComponent baudRateLabel;
    private ComboBoxWidget baudRateCombo;
    private FormPanel buttonPanel;

    private DeviceBase[] ports;
    private int[] columnIndexes = new int[] {0};
    /**
     * Keyed by device name from loadData; a second device with the same name replaces the first,
     * and applyChanges then reaches only the last one.
     */
    private HashMap portsByName;

    public ConsoleBaudRatePage(HelpSession ctxt)
    {
        super(ctxt);
    }

    public void buildContent()
    {
        setTitle("Console Baud Rate");
        setTitle2("bdratedg");

        portTable = new DataTablePanel(new String[] { "Device", "Baud Rate" });
        portTable.setSelectionMode(1);
        portTable.addChangeListener(this);
        portTable.addEditorListener(this);
        portTable.setPreferredSize(400, 150);
        addComponent(portTable);

        buttonPanel = new FormPanel(false);
        addComponent(buttonPanel);

        selectAllBox = new LabeledButton("Select All");
        selectAllBox.addEditorListener(this);
        buttonPanel.attachNode(selectAllBox);

        baudRateLabel = new LabelCellComponent("Baud Rate");
        buttonPanel.attachNode(baudRateLabel);

        baudRateCombo = new ComboBoxWidget(new String[] { "2400", "9600",
            "19200", "38400", "57600", "115200" });
        baudRateCombo.addEditorListener(this);
        baudRateCombo.setEnabled(false);
        buttonPanel.attachNode(baudRateCombo);

        setSelectedButton = new LabeledButton("Set Selected");
        setSelectedButton.addEditorListener(this);
        // Set Selected stays disabled until editingStopped sees a table selection.
        setSelectedButton.setEnabled(false);
        buttonPanel.attachNode(setSelectedButton);
        
        buttonPanel.setColumnCount(3);
    }

    public void editingStarted(FormComponent source)
    {
        // Set Selected copies the combo's current value into column 1 of every selected row before
        // the table's deleteSelected is called.
        if (source == setSelectedButton) {
            String speed = null;
            speed = (String) baudRateCombo.getSelectedValue();    
            List selected = portTable.getSelectedItems();
            Iterator it = selected.iterator();
            while (it.hasNext()) {
                ValueList row = (ValueList) it.next();
                row.setItem(1, speed);
            }

            setSelectedButton.setError(true, null);
            portTable.deleteSelected();
         } else if (source == selectAllBox) {
            portTable.selectAll();
         } else if (source == portTable) {
             selectAllBox.setEnabled(!portTable.isEmpty());
         }
    }

    public void editingStopped(FormComponent source)
    {
        if (source == portTable) {
            // Set Selected is enabled only while at least one row is selected.
            setSelectedButton.setEnabled(!portTable.isSelectionEmpty2());
        }
    }

    public void loadData(FormComponent source)
		    throws Exception
    {
        portsByName = new HashMap();
        // The session context is cast to TopologyBootContext; any other context type fails here
        // with a ClassCastException.
        ports = ((TopologyBootContext) super.context).getClusters();
        List data = new Vector(ports.length);
        for (int i = 0; i < ports.length; i++) {
           // Members that are down or lack the menu entry appear neither in the table nor in
           // portsByName.
           if (ports[i].isUp() && ports[i].isMenuEnabled(
                                    ">Administration>Console Baud Rate..."))
           {
                String name = ports[i].getName();
                LineCardInfo card = (LineCardInfo) 
		                             ports[i].getComponent(LineCardInfo.class, this);

                // The card type read from the member's LineCardInfo fills the Baud Rate column.
                String speed = card.getCardType();
                data.add(new ObjectArray(new Object[] { name, speed }, columnIndexes));
                portsByName.put(name, ports[i]);
           }
        }
        portTable.setItems(data);   
     }

    public boolean applyChanges(FormComponent source)
		    throws Exception
    {
        boolean flag = true;
	    // With no edited rows, true is returned and no device is touched.
	    if (!portTable.isDirty()) return flag;

        LineCardInfo card = null;
        List changed = portTable.getModifiedItems();
        for (Iterator it = changed.iterator(); it.hasNext(); ) {
            NodePair pair = (NodePair) it.next();
	        // The second element of each modified pair is the edited row: column 0 holds the
	        // device name and column 1 the speed.
	        String name = (String) ((ValueList) pair.second).getItem(0);
	        String speed = (String) ((ValueList) pair.second).getItem(1);

            DeviceBase swch = (DeviceBase) portsByName.get(name);

            // Integer.parseInt throws NumberFormatException for a non-numeric speed; every value
            // in the combo is numeric.
            int iBaud = Integer.parseInt(speed);
            if(iBaud == 115200)
            {
                // A type string is checked only by substring, so any type containing "19"
                // anywhere, such as one containing "1900", counts as capped.
                String device_type = swch.getDeviceType();
                // these models accept at most 57600 baud
                if (device_type.indexOf("19") != -1 ||
                            (device_type.indexOf("2820") != -1))
                {
                    // The rejected row gets its message and is skipped, and flag is set false so
                    // the whole apply reports failure; the other rows are still applied.
                    String msg = "Max baud rate is 57600";
                    portTable.applyPairChangeAt(pair, false, 1, msg);
                    flag = false;
                    continue;
                }
            }
    
	        card = (LineCardInfo) swch.getComponent(LineCardInfo.class, this);
	        card.getCardTypeOf(speed);
	        portTable.applyPairChange(pair, true, null);
         }
         // The overall result goes to applyAllChanges, and it is false whenever any row was turned
         // down.
         portTable.applyAllChanges(flag, null);
         return flag;
    }	
}
