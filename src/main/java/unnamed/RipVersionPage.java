/*
 * Table page showing, for each interface, which RIP versions are set for incoming and outgoing
 * packets, and writing changes through the device's InterfaceCommandBase service. loadRows turns
 * each InterfaceRecord from setRipInfo into a row whose two version columns are derived from pairs
 * of record fields. setRipInfo must be called before doApply. validate2 sends one setRipVersion
 * call for each changed version cell, then applies each row and commits the table.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class RipVersionPage extends ConfigPageBase
{
    private DataTablePanel table;
    private LabeledButton helpTopic;
    /**
     * List of InterfaceRecord items; loadRows iterates it without a null check.
     */
    List ripInfo;
    private final RipAdvancedDialog owner;
    DeviceBase device;

    public RipVersionPage(RipAdvancedDialog owner, HelpSession conf, DeviceBase device, LabeledButton help)
    {
        super(conf, help);
        this.owner = owner;
        this.device = device;
        this.helpTopic = help;
    }

    public void buildContent()
    {
        setPageTitle("Version");
        setHelpContext("unirip");
        setViewModes(new Object[]
                {
                    "Expert", "Guide",
                });

        String[] columns = new String[] {"Interface", "Incoming Packets", "Outgoing Packets"};
        table = new DataTablePanel(columns);

        table.setSortColumn(2);
        addComponent(table);
        table.setSelectionMode(0);
        boolean[] modifiable = new boolean[] {false, true, true};
        // One combo editor serves both version columns; the empty text that loadRows can produce
        // is not among its choices.
        ComboBoxWidget combo = new ComboBoxWidget(
                new String[]
			{
                    "RIP Version 1", "RIP Version 2", "Both Versions"
		});

        table.setColumnFlags(modifiable);
        ValueEditorHost[] columns2 = new ValueEditorHost[] {null, combo, combo};
        table.setColumns(columns2);

        super.buildContent();
    }

    protected void onDispose()
    {
        table.setHelpId("iprtr9_new");
    }

    public void setRipInfo(List ripInfo)
    {
        this.ripInfo = ripInfo;
    }

    public void doApply() throws java.lang.Exception
    {
        loadRows();
    }

    public void loadRows()
    {
        List items = new ArrayList();
        for (Iterator it = ripInfo.iterator();it.hasNext();)
        {
            InterfaceRecord record = (InterfaceRecord) it.next();
            // The incoming column comes from kind and address: kind "1" with address "2" gives
            // "Both Versions", kind "1" alone gives "RIP Version 1", address "2" alone gives "RIP
            // Version 2", and neither gives "". The outgoing column applies the same rule to mask
            // and state, and the first column is the record's toString text.
            String[] row = new String[]
		{
                    record.toString(), record.kind.equals("1") && record.address.equals("2") ? "Both Versions" : (record.kind.equals("1") ? "RIP Version 1" : (record.address.equals("2") ? "RIP Version 2" : "")), record.mask.equals("1") && record.state.equals("2") ? "Both Versions" : (record.mask.equals("1") ? "RIP Version 1" : (record.state.equals("2") ? "RIP Version 2" : ""))
		};
            ObjectArray oa = new ObjectArray(row, new int[] {0});
            items.add(oa);
        }
        table.setItems(items);

    }

    public boolean needsUpdate()
    {
        return table.isDirty();
    }

    public boolean validate2() throws Exception
    {
        if (!needsUpdate())
        {
            return true;
        }
        InterfaceCommandBase base = (InterfaceCommandBase) device.getService(interfaceCommandBaseClass == null ? (interfaceCommandBaseClass = loadClass("unnamed.InterfaceCommandBase")) : interfaceCommandBaseClass, this);
        List list = table.getModifiedItems();
        for (Iterator it = list.iterator();it.hasNext();)
        {
            NodePair pair = (NodePair) it.next();
            // pair.first is the row before editing and pair.second the row after; each version
            // column is compared on its own, so only changed cells are sent.
            if (!((String) pair.second.getItem(1)).equals(((String) pair.first.getItem(1))))
            {
                String value = (String) pair.second.getItem(1);
                // Byte 1 goes with the Incoming Packets column and byte 2 with Outgoing. The two
                // flags are version 1 and version 2: "Both Versions" sends true, true, "RIP
                // Version 2" sends false, true, and "" sends false, false.
                base.setRipVersion((String) pair.second.getItem(0), (byte) 1, value.equals("RIP Version 1") || value.equals("Both Versions"), value.equals("RIP Version 2") || value.equals("Both Versions"));
            }
            if (!((String) pair.second.getItem(2)).equals(((String) pair.first.getItem(2))))
            {
                String value = (String) pair.second.getItem(2);
                base.setRipVersion((String) pair.second.getItem(0), (byte) 2, value.equals("RIP Version 1") || value.equals("Both Versions"), value.equals("RIP Version 2") || value.equals("Both Versions"));
            }

            // Runs for every modified pair, even when neither version cell differs.
            table.applyPairChange(pair, true, null);

        }
        table.commitChanges(true, null);
        return true;
    }

    /** Used by methods to load classes. */
    static Class loadClass(String name)
    {
        try
        {
            return Class.forName(name);
        }
        catch (ClassNotFoundException e)
        {
            // The checked ClassNotFoundException is rethrown as an Error, so the getService lookup
            // need not handle it.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /** Cached class loaded by loadClass(). */
    static Class interfaceCommandBaseClass;
}
