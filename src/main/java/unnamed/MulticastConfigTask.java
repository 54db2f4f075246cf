/*
 * Builds a page for viewing and changing IP multicast routing on one device picked in a device
 * selector. The page has a form with an enable checkbox and a static RP address field, and a
 * section panel with three tables: interfaces, PIM neighbors and active RPs. The page registers
 * itself as change and editor listener on its controls. loadData reads data for the component it
 * is passed, and applyChanges pushes that component's pending edits. Both fetch an MrouteReader
 * from the selected device on every call. Static helpers convert between displayed PIM mode labels
 * and CLI mode keywords.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class MulticastConfigTask extends PageBase
{
    // controls
    protected DeviceSingleSelector navigator;
    protected SectionPanel tabbedPane;
    protected FormPanel routingPanel;
    protected CheckBoxField enableCheckBox;
    protected IpAddressField staticRpField;
    protected DataTablePanel interfaceTable;
    protected LabeledButton modifyButton;
    protected DataTablePanel neighborTable;
    protected DataTablePanel rpTable;

    /**
     * Validator constructed with this page and attached to staticRpField in buildContent.
     */
    protected RpAddressValidator staticRpListener = new RpAddressValidator(this);

    // table column headers

    protected static final String[] interfaceColumns =
    {
        "Interface",
        "Description",
        "IP Address",
        "PIM Mode",
        "CGMP"
    };

    /**
     * Headers match by position only: loadNeighbors fills each row from McastInfo name, address,
     * type, status and description, in that order.
     */
    protected static final String[] neighborColumns =
    {
        "IP Address",
        "Interface",
        "Uptime",
        "Expires",
        "PIM Mode"
    };

    /**
     * loadActiveRps fills each row with group, rendezvousPoint, info, uptime and expires, matched
     * to these headers by position.
     */
    protected static final String[] rpColumns =
    {
        "Group IP",
        "RP IP",
        "PIM Version",
        "Uptime",
        "Expires"
    };

    /**
     * Static and reassigned by showWaitCursor and showDefaultCursor, so a level change is seen by
     * every instance and by the static parseMode.
     */
    protected static CmsLogger log = CmsLogger.getLogger(2);

    /**
     * Switches the logger to level 1.
     */
    public void showWaitCursor()
    {
        log = CmsLogger.getLogger(1);
    }

    /**
     * Switches the logger back to level 2.
     */
    public void showDefaultCursor()
    {
        log = CmsLogger.getLogger(2);
    }
    
    public MulticastConfigTask(HelpSession helpSession) 
    { 
        super(helpSession);
    }

    /**
     * Creates every control once and registers the page as listener on each. loadData,
     * applyChanges and the editing callbacks compare their argument with these stored references
     * by identity, so a control created elsewhere matches no branch.
     */
    protected void buildContent()
    {
        FormPanel interfacePanel;
        FormPanel neighborPanel;
        FormPanel rpPanel;

        setTitle("IP Multicast Routing");
        setTitle2("mcastcfg");

        // create device selector
        navigator = new DeviceSingleSelector(context, null, this);
        navigator.setFilterText(">Device>IP Multicast Routing...");
        addSelector(navigator);

        // the first form lets us enable multicast & set RP IP address
        routingPanel = new FormPanel(3);
        routingPanel.setTitledBorder("Multicast Routing");
        routingPanel.setConstraints(new ValueTriple(10,2,2));
        enableCheckBox = new CheckBoxField("Enable Multicast");
        routingPanel.addComponent(enableCheckBox);
        // loadData sets the checkbox from the device, and applyChanges sends its pending value.
        enableCheckBox.addChangeListener(this);
        enableCheckBox.addEditorListener(this);

        staticRpField = new IpAddressField("Static RP IP Address");
        staticRpField.setRequired(true);
        routingPanel.addComponent(staticRpField);
        staticRpField.addChangeListener(this);
        staticRpField.addValidator(staticRpListener);

        addPage(routingPanel);

        // create a tabbed pane for info later on
        tabbedPane = new SectionPanel();
        tabbedPane.setNavigationEnabled(false);
        addPage(tabbedPane);

        // this is on the interface settings panel
        interfaceTable = new DataTablePanel(interfaceColumns);
        interfaceTable.setViewMode(1);
        interfaceTable.setPreferredSize(610,150);
        interfaceTable.setSelectionMode(0);
        interfacePanel = new FormPanel();
        interfacePanel.setSharedLayout(true);
        tabbedPane.addPanel(interfacePanel, "Multicast Setting");
        interfacePanel.addComponent(interfaceTable);
        // Editor events from this table reach editingStarted, which recomputes whether the static
        // RP field is enabled, and editingStopped, which enables Modify when a row is selected.
        interfaceTable.addEditorListener(this);
        interfaceTable.addChangeListener(this);

        // a button to modify selected entry
        modifyButton = new LabeledButton("Modify...");
        // Stays disabled until editingStopped finds a non-empty selection in the interface table.
        modifyButton.setEnabled(false);
        interfacePanel.addComponent(modifyButton);
        modifyButton.addChangeListener(this);
        // The editor listener lets editingStarted open MulticastSettingsPage over the interface
        // table when the button is used.
        modifyButton.addEditorListener(this);
        modifyButton.setLevel(3);

        neighborTable = new DataTablePanel(neighborColumns);
        neighborTable.setViewMode(2);
        neighborTable.setPreferredSize(550,150);
        neighborTable.setSelectionMode(0);
        neighborPanel = new FormPanel();
        neighborPanel.setLayoutMode((byte) 3);
        tabbedPane.addPanel(neighborPanel, "PIM Neighbors");
        neighborPanel.addComponent(neighborTable);
        neighborTable.addEditorListener(this);
        neighborTable.addChangeListener(this);

        rpTable = new DataTablePanel(rpColumns);
        rpTable.setViewMode(2);
        rpTable.setPreferredSize(550,150);
        rpTable.setSelectionMode(0);
        rpPanel = new FormPanel();
        rpPanel.setLayoutMode((byte) 3);
        tabbedPane.addPanel(rpPanel, "Active RPs");
        rpPanel.addComponent(rpTable);
        rpTable.addEditorListener(this);
        rpTable.addChangeListener(this);
    }

    /**
     * Builds one MulticastInterfaceRow for each interface the device reports, joining it with the
     * mroute group and IGMP snooping entry found under the same key, entry.first. Returns false
     * and leaves the current rows untouched if a reader component cannot be obtained or a CLI call
     * fails; only the CLI failure is shown to the user.
     */
    protected boolean loadInterfaceTable()
    {
        InterfaceInfoParser interfaces = new InterfaceInfoParser();
        IgmpInterfaceEntry igmpEntry;
        MulticastInterfaceRow item;
        MrouteReader mreader;
        IgmpSnoopingReader ireader;
        MrouteInfo mrinfo;

        Iterator it;
        AddressEntry entry;
        List list = new ArrayList();

        DeviceBase device = navigator.getSelectedDevice();

        try
        {
            mreader = (MrouteReader) device.getComponent(MrouteReader.class, this);
            ireader = (IgmpSnoopingReader) device.getComponent(IgmpSnoopingReader.class, this);
        }
        // until we have the data, we can't parse the interfaces
        catch(AclLoadException e)
        {
            log.error("MulticastConfigTask: Cannot access data component - "+e.toString());
            return false;
        }

        try
        {
            // The values returned by getGroups and getInterfaces are not kept; the loop below asks
            // the same readers for entries per interface. A CliException from any of these three
            // calls ends the load before the table is touched.
            interfaces = device.getCliDevice().getInterfaceInfo(device.getEsn());
            mreader.getGroups();
            ireader.getInterfaces();
        }
        catch(CliException e)
        {
            log.emit(e.toString());
            showError(e.getMessage());
            return false;
        }

        for(it = interfaces.getInterfaces().iterator(); it.hasNext(); )
        {
            entry = (AddressEntry) it.next();
            mrinfo = mreader.getGroup(entry.first);
            igmpEntry = ireader.getInterface(entry.first);

            item = new MulticastInterfaceRow(entry, mrinfo, igmpEntry);
            list.add(item);
            log.emit("MulticastConfigTask: Added table entry ["+entry.toString()+"]");
        }

        log.emit("MulticastConfigTask: "+list.size());
        // setItems replaces the whole table, so an empty interface list empties it.
        interfaceTable.setItems(list);
        return true;
    }

    /**
     * Fills the neighbor table from mreader.getSources(), with one row per McastInfo. Failures are
     * only logged and return false, keeping the old rows; loadInterfaceTable, by contrast, also
     * shows its CLI error.
     */
    protected boolean loadNeighbors()
    {
        Iterator it;
        List list;
        List neighbors = new ArrayList();
        McastInfo info;
        MrouteReader mreader;

        DeviceBase device = navigator.getSelectedDevice();

        try
        {
            mreader = (MrouteReader) device.getComponent(MrouteReader.class, this);
        }
        catch(AclLoadException e)
        {
            log.error("MulticastConfigTask: Cannot access data component - "+e.toString());
            return false;
        }

        try
        {
            list = mreader.getSources();
        }
        catch(CliException e)
        {
            log.error("MulticastConfigTask: Cannot access PIM neighbors - "+e.toString());
            return false;
        }

        for(it = list.iterator(); it.hasNext(); )
        {
            info = (McastInfo) it.next();
            neighbors.add(new ObjectArray(new Object[]{info.name, info.address, info.type, info.status, info.description}));
        }

        neighborTable.setItems(neighbors);
        return true;
    }

    protected boolean loadActiveRps()
    {
        // declare and initialize locals
        Iterator it;
        List list;
        List groups = new ArrayList();
        MrouteCounters counter;
        MrouteReader mreader;
        // save status field string
        Object status = context.frame.claim();

        DeviceBase device = navigator.getSelectedDevice();

        try 
        {
            mreader = (MrouteReader) device.getComponent(MrouteReader.class, this);
        }
        catch(AclLoadException e)
        {
            log.error("MulticastConfigTask: Cannot access data component - "+e.toString());
            return false;
        }

        // this operation may take a while
        context.frame.setText(". . . . Waiting to get Active RPs data from "+device.getHostName(), status);

        try 
        {
            list = mreader.getMroutes();
        }
        catch(CliException e)
        {
            log.error("MulticastConfigTask: Cannot access RP entries - "+e.toString());
            return false;
        }

        for(it = list.iterator(); it.hasNext(); )
        {
            counter = (MrouteCounters) it.next();
            groups.add(new ObjectArray(new Object[]{counter.group, counter.rendezvousPoint, counter.info, counter.uptime, counter.expires}));
        }

        // clear the whole status message bar
        context.frame.setText("", status);
        // now go back to status message with saved string
        context.frame.release(status);

        rpTable.setItems(groups);

        // loadData has no branch that loads the static RP field; it is filled here from
        // getCounters. The field shows that counter's rendezvousPoint, or is blank when
        // getCounters returns null, so reloading the RP table also overwrites the field's value.
        if((counter = mreader.getCounters()) != null)
            staticRpField.setValue(counter.rendezvousPoint);
        else 
            staticRpField.setValue("");

        return true;
    }

    /**
     * Dispatches on the identity of changed; a component matching no branch is ignored. Failures
     * are logged and never reported to the caller.
     */
    public void loadData(FormComponent changed)
    {
        if(changed == enableCheckBox)
        {
            boolean enabled;

            DeviceBase device = navigator.getSelectedDevice();
            MrouteReader mreader;

            try
            {
                mreader = (MrouteReader) device.getComponent(MrouteReader.class, this);
            }
            // if we can't access the multicast string, don't bother
            // trying to parse it
            catch(AclLoadException e)
            {
                log.error("MulticastConfigTask: Cannot access data component - "+e.toString());
                return;
            }

            try
            {
                // The checkbox is checked exactly when mreader.hasNext() returns true.
                enabled = mreader.hasNext();
                enableCheckBox.setChecked2(enabled);
            }
            catch(CliException e)
            {
                log.error("MulticastConfigTask: Cannot access multicast forwarding - "+e.toString());
                return;
            }
        }
        else if(changed == staticRpField)
        {
            // ignore
        }
        else if(changed == interfaceTable)
        {
            loadInterfaceTable();
        }
        else if(changed == neighborTable)
        {
            loadNeighbors();
        }
        else if(changed == rpTable)
        {
            loadActiveRps();
        }
    }

    /**
     * Sends one component's pending edit to the device and returns true; a component that is not
     * dirty, or matches no branch, does nothing. The reader is fetched first, so an
     * AclLoadException fails the call as a ValueFormatException for every component.
     */
    public boolean applyChanges(FormComponent changed) throws ValueFormatException
    {
        MulticastInterfaceRow oldMr;
        MulticastInterfaceRow newMr;

        DeviceBase device = navigator.getSelectedDevice();
        MrouteReader mreader;

        try
        {
            mreader = (MrouteReader) device.getComponent(MrouteReader.class, this);
        }
        catch(AclLoadException e)
        {
            throw new ValueFormatException("MulticastConfigTask: Cannot access data component - "+e.toString());
        }

        if(changed == enableCheckBox && enableCheckBox.isDirty())
        {
            device.getCliDevice();
            device.getEsn();

            try
            {
                mreader.setEnabled(enableCheckBox.getPendingValue());
                // Reached only after setEnabled succeeds, so a failure leaves the field's error
                // state unchanged.
                enableCheckBox.setError(true, null);
            }
            catch(CliException e)
            {
                log.error("MulticastConfigTask: Unable to set multicast routing - "+e.getMessage());
                // Only ValueFormatException is declared, so rethrowing CliException compiles only
                // if it is unchecked or a subtype of ValueFormatException.
                throw e;
            }
        }
        else if(changed == staticRpField && staticRpField.isDirty())
        {
            device.getCliDevice();
            device.getEsn();
            String ip;

            // A null temporary value is treated like a blank entry and leads to removal.
            if( (ip = staticRpField.getTempValue()) == null )
                ip = "";

            try
            {
                // A blank entry removes the old address, and a non-blank one adds the new
                // address.
                if(ip.trim().equals(""))
                {
                    log.emit("MulticastConfigTask: removing static RP IP");
                    mreader.remove(staticRpField.getValue2());
                }
                else
                {
                    log.emit("MulticastConfigTask: setting static RP IP to "+ip);
                    // On this path no remove call is made before the new address is added.
                    mreader.add(ip);
                }

                staticRpField.setError(true, "");
            }
            catch(CliException e)
            {
                log.error("MulticastConfigTask: Unable to set static RP - "+e.getMessage());
                throw e;
            }
        }
        else if(changed == interfaceTable && interfaceTable.isDirty())
        {
            List modified;
            NodePair pair;
            boolean pim_changed = false;
            boolean cgmp_changed = false;

            if(!interfaceTable.isDirty())
                return true;

            device.getCliDevice();

            device.getEsn();

            // Each modified item is a NodePair of the row before editing (first) and after editing
            // (second); the interface name is taken from the edited row.
            for(Iterator it = (modified = interfaceTable.getModifiedItems()).iterator(); it.hasNext(); )
            {
                pair = (NodePair) it.next();
                oldMr = (MulticastInterfaceRow) pair.first;
                newMr = (MulticastInterfaceRow) pair.second;
                String intf = newMr.getVlan();

                // PIM mode is sent only when the label differs, converted by toCliMode; for
                // example Sparse becomes sparse-mode.
                if(!newMr.getType().equals(oldMr.getType()))
                {
                    try
                    {
                        mreader.setProperty(intf, toCliMode(newMr.getType()));
                        pim_changed = true;
                    }
                    catch(CliException e)
                    {
                        log.error("MulticastConfigTask: error setting PIM mode for interface ["+intf+"] - "+e.toString());
                        // A failure stops the loop: pairs handled earlier stay applied on the
                        // device and in the table, and later pairs stay pending.
                        throw e;
                    }
                }

                String cgmp = newMr.getStatus();

                if(!cgmp.equals(oldMr.getStatus()))
                {
                    try
                    {
                        // Any status other than Enabled turns CGMP off for the interface.
                        if(cgmp.equals("Enabled"))
                            mreader.setFlag(intf, true);
                        else
                            mreader.setFlag(intf, false);
                        cgmp_changed = true;
                    }
                    catch(CliException e)
                    {
                        log.error("MulticastConfigTask: error setting CGMP for interface ["+intf+"] - "+e.toString());
                        throw e;
                    }
                }

                // Marks the pair as applied even when neither property differed.
                interfaceTable.applyPairChange(pair, true, null);
            }

            boolean interfaces_changed = false;

            // The arguments 3 and 4 are the positions of the PIM Mode and CGMP headers in
            // interfaceColumns.
            if(pim_changed)
            {
                interfaceTable.removeRange(3,3);
                interfaces_changed = true;
            }

            if(cgmp_changed)
            {
                interfaceTable.removeRange(4,4);
                interfaces_changed = true;
            }

            // One updateRange covers rows 0 through getItemCount() - 1 once either column was
            // touched.
            if(interfaces_changed == true)
                interfaceTable.updateRange(0, interfaceTable.getItemCount() - 1);
        }

        return true;
    }

    public void editingStarted(FormComponent source) 
    {
        // A device change rebuilds the page, Modify opens the settings page over the interface
        // table, and interface table edits recompute the static RP field state.
        if(source == navigator)
            refreshContent();
        else if(source == modifyButton)
            showPage(new MulticastSettingsPage(context, interfaceTable));
        else if(source == interfaceTable)
            updateStaticRpEnabled();
    }

    public void editingStopped(FormComponent source)
    {
        // Modify is enabled exactly when the interface table has a selection once editing stops.
        if(source == interfaceTable)
            modifyButton.setEnabled(!interfaceTable.isSelectionEmpty2());
    }

    /**
     * Enables the static RP field unless the loop finds only Dense rows. Dense mode PIM uses no
     * rendezvous point. An empty table leaves allDense true and so disables the field.
     */
    protected void updateStaticRpEnabled()
    {
        boolean allDense = true;

        for(Iterator it = interfaceTable.getItemList().iterator(); it.hasNext(); )
        {
            MulticastInterfaceRow item = (MulticastInterfaceRow) it.next();
            if(item.getType() != "Dense")
            {
                allDense = false;
                break;
            }
        }

        staticRpField.setEnabled(!allDense);
    }

    /**
     * The sparse-dense test must come first because that text also contains both "sparse" and
     * "dense". For example, "ip pim sparse-dense-mode" gives Sparse-Dense and "ip pim sparse-mode"
     * gives Sparse. Only lowercase and capitalised spellings are matched, anything else gives
     * None, and a null mode throws NullPointerException at the first indexOf.
     */
    public static String parseMode(String mode)
    {
        log.emit("MultiConfigTask: input mode - "+mode);

        if(mode.indexOf("sparse-dense") != -1 || mode.indexOf("Sparse-Dense") != -1)
            return "Sparse-Dense";
        else if(mode.indexOf("dense") != -1 || mode.indexOf("Dense") != -1)
            return "Dense";
        else if(mode.indexOf("sparse") != -1 || mode.indexOf("Sparse") != -1)
            return "Sparse";

        return "None";
    }    

    /**
     * Turns the labels produced by parseMode into CLI mode keywords for applyChanges; an unmatched
     * value yields None.
     */
    public static String toCliMode(String mode)
    {
        if(mode == "Sparse-Dense")
            return "sparse-dense-mode";
        else if(mode == "Sparse")
            return "sparse-mode";
        else if(mode == "Dense")
            return "dense-mode";

        return "None";
    }
}
