/*
 * Table page that shows process ID, interface and a passive check box for each interface, and
 * sends changed passive flags to the device's RouterConfig service for the protocol given at
 * construction. setInterfaces must be called before loadRows, which doApply runs, because loadRows
 * reads that list directly. validate2 does nothing unless the table is dirty; otherwise it makes
 * one setPassiveInterface call per modified row, applies that change in the table and then
 * commits.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

class PassiveInterfacesPage extends ConfigPageBase
{
    private DataTablePanel table;
    /**
     * Each element is an Object[] in column order: process ID, interface name and the passive
     * flag, which must be a Boolean for the cast in validate2.
     */
    private List interfaces;
    LabeledButton helpTopic;
    private final EigrpRoutingPanel owner;
    private String protocol;
    DeviceBase device;

    public PassiveInterfacesPage(EigrpRoutingPanel owner, HelpSession conf, DeviceBase device, LabeledButton help, String protocol)
    {
        super(conf, help);
        this.owner = owner;
        this.device = device;
        this.helpTopic = help;
        this.protocol = protocol;
    }

    public void buildContent()
    {
        setPageTitle("Passive Interfaces");
        setHelpContext("unieigrp");
        setViewModes(new Object[]
                {
                    "Expert", "Guide",
                });

        String[] columns = new String[] {"Process ID", "Interface", "Passive"};
        table = new DataTablePanel(columns);
        table.setSortColumn(1);
        addComponent(table);
        // Only the Passive column is editable, through a single check box editor.
        boolean[] modifiable = new boolean[] {false, false, true};
        CheckBoxField checkbox = new CheckBoxField();
        table.setColumnFlags(modifiable);
        ValueEditorHost[] columns2 = new ValueEditorHost[] {null, null, checkbox};
        table.setColumns(columns2);

        super.buildContent();

    }

    protected void onDispose()
    {
        table.setHelpId("iprte5_new");
    }

    public void doApply() throws java.lang.Exception
    {
        loadRows();
    }

    public void loadRows()
    {
        List items = new ArrayList();
        for (int i = 0; i < interfaces.size(); i++)
        {
            // Each array becomes one row, with the int array {0, 1} passed to ObjectArray.
            items.add(new ObjectArray((Object[]) interfaces.get(i), new int[] {0, 1}));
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
        RouterConfig router = (RouterConfig) device.getService(routerConfigClass == null ? (routerConfigClass = loadClass("unnamed.RouterConfig")) : routerConfigClass, this);
        List list = table.getModifiedItems();
        for (int i = 0; i < list.size(); i++)
        {
            // pair.second is the edited row: its process ID and interface name pick the target,
            // and its check box state is the new passive flag.
            NodePair pair = (NodePair) list.get(i);
            String processId = (String) pair.second.getItem(0);
            String hostname = (String) pair.second.getItem(1);
            boolean active = ((Boolean) pair.second.getItem(2)).booleanValue();
            router.setPassiveInterface(protocol, processId, hostname, active);
            // Each pair is applied right after its router call; an exception from a router call
            // stops the loop before commitChanges.
            table.applyPairChange(pair, true, null);

        }
        table.commitChanges(true, "");
        return true;
    }

    public void setInterfaces(List interfaces)
    {
        this.interfaces = interfaces;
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
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /** Cached class loaded by loadClass() */
    static Class routerConfigClass;
}
