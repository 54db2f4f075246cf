/*
 * Shows the LRE ports of the device picked in the selector, one row per port with a switch side
 * and a CPE side that can each be ticked for upgrade. Picking a device reruns the page, and
 * loadData rebuilds the rows from the ListingService lists and the CLI port names, restoring ticks
 * recorded by the last apply. applyChanges records the ticks in savedEntries, calls the service
 * for each ticked side and reloads the table. Whenever something was sent and no poll is pending,
 * one LreUpgradePollTask is queued. The changed and upgradeQueued flags are shared with other
 * classes through the static accessors at the end.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public final class LreUpgradePage extends PageBase {
    private DeviceSingleSelector upgradeMenu;
    private FormPanel mainPanel;
    private ObjectTable upgradeTable;
    private LabeledButton detailsPanel;
    /**
     * Set true by applyChanges once any service call has been made; setChanged is the only other
     * writer.
     */
    private boolean changed = false;
    /**
     * Keeps a second poll task from being queued: set when one is queued, and reset only through
     * setUpgradeQueued.
     */
    private boolean upgradeQueued = false;
    /**
     * Ticks recorded by the last apply, one UpgradeInfo per row; null until the first apply, and
     * then loadData attaches no entry to the rows.
     */
    private List savedEntries;
    private ThreadPool patchScheduler;
    public HelpSession context4;
    /**
     * Each profile level 0, 1 and 2 is requested at most once per page instance, because this
     * class only ever sets these flags and never clears them.
     */
    private boolean profileZeroSet = false;
    private boolean profileOneSet = false;
    private boolean profileTwoSet = false;
    public final int firstPortId = 0;
    public final int secondPortId = 1;
    public final int switchFirstId = 2;
    public final int switchSecondId = 3;
    public final int switchThirdId = 4;
    public final int cpeFirstId = 5;
    public final int cpeSecondId = 6;
    public final int cpeThirdId = 7;
    public final String upgradeAvailableLabel = "Upgrade available";
    public final String noUpgradeLabel = "No upgrade available";
    /**
     * Filled on first use by the lookups in loadData and applyChanges, so Class.forName runs once.
     */
    static Class listingServiceClass;

    public LreUpgradePage(HelpSession context4) {
        super(context4);

        this.context4 = context4;
    }

    public void buildContent() {
        setTitle("LRE Software Upgrade");
        setTitle2("lreupwin");
        setButtonFlags(50);
        setApplyText("Upgrade");

        upgradeMenu = new DeviceSingleSelector(context4);
        upgradeMenu.setFilterText(">Administration>LRE Software Upgrade...");
        upgradeMenu.addEditorListener(this);

        attachChild(upgradeMenu);

        mainPanel = new FormPanel();

        // Builds the two-level header: Description and Interface stand alone, then Software,
        // Upgrade and Status appear once under Switch and once under CPE, matching the eight
        // column names below.
        ColumnGroup root = new ColumnGroup();
        root.addIndex(firstPortId);
        root.addIndex(secondPortId);

        ColumnGroup switchGroup = new ColumnGroup("Switch");
        root.addGroup(switchGroup);
        switchGroup.addIndex(switchFirstId);
        switchGroup.addIndex(switchSecondId);
        switchGroup.addIndex(switchThirdId);

        ColumnGroup cpeGroup = new ColumnGroup("CPE");
        root.addGroup(cpeGroup);
        cpeGroup.addIndex(cpeFirstId);
        cpeGroup.addIndex(cpeSecondId);
        cpeGroup.addIndex(cpeThirdId);

        upgradeTable = new ObjectTable(context4, new String[]{"Description", "Interface", "Software", "Upgrade", "Status", "Software", "Upgrade", "Status"}, root);
        upgradeTable.setPreferredSize2(540, 300);
        // Only the two Upgrade columns, 3 and 6, accept edits; every other column is display only.
        upgradeTable.setColumnEditable(new boolean[]{false, false, false, true, false, false, true, false});

        upgradeTable.addChangeListener(this);
        upgradeTable.addEditorListener(this);
        // Upgrade is always on (the page is flagged) and sends the ticked rows, those ticked as the
        // table loads too, so the page applies itself: the table applies only once edited
        setLayout(this);

        upgradeTable.setButtonsEnabled(false);
        // Rows sort by the Interface column, index 1.
        upgradeTable.setSortColumn(secondPortId);
        mainPanel.attachNode(upgradeTable);

        detailsPanel = new LabeledButton("Details");
        detailsPanel.addEditorListener(this);
        // Stays disabled until editingStopped sees a table selection.
        detailsPanel.setEnabled(false);

        upgradeTable.setStatusSource(detailsPanel);

        attachPanel(mainPanel);

        setFlagged(true);

        // Poll tasks queued by loadData and applyChanges run on this scheduler from the session.
        patchScheduler = context4.getSession().getScheduler();
        patchScheduler.setName("PatchUpgrade");
    }

    public void loadData(FormComponent component) throws Exception {
        if (component == upgradeTable) {

            List list = new ArrayList();

            DeviceBase device = upgradeMenu.getSelectedDevice();

            // The service class is resolved on first use and then reused from listingServiceClass.
            ListingService service = (ListingService) device.getService(listingServiceClass == null ? (listingServiceClass = loadClass("unnamed.ListingService")) : listingServiceClass, this);

            List list1 = service.listAll();
            List list2 = service.listSummaries();
            Iterator iterator = Arrays.asList(device.getCliSource().getPortNameList(device.getDeviceName())).iterator();

            // Skip the first two names.
            if (iterator.hasNext()) {
                iterator.next();
            }

            if (iterator.hasNext()) {
                iterator.next();
            }

            Iterator iterator1 = list1.iterator();
            Iterator iterator2 = list2.iterator();

            // Walks the three sequences in step and stops at the shortest, so surplus records,
            // summaries or names are dropped: 4 records, 4 summaries and 3 names left after the
            // skip give 3 rows. Each row takes the next port name as its label.
            while (iterator1.hasNext() && iterator2.hasNext() && iterator.hasNext()) {
                PortRecord portRecord = (PortRecord) iterator1.next();
                PortDetails portDetails = (PortDetails) iterator2.next();

                // Before the first apply there are no saved ticks, so rows are built without an
                // entry.
                if (savedEntries == null) {
                    list.add(new FirmwareUpgradeRow(this, (String)iterator.next(), portRecord, portDetails, null, null));

                    continue;
                }

                // If no saved entry matches, or the list is empty, entry stays null.
                UpgradeInfo entry = null;

                for (Iterator iterator3 = savedEntries.iterator(); iterator3.hasNext(); ) {
                    UpgradeInfo candidate = (UpgradeInfo) iterator3.next();

                    // Saved ticks are matched to ports by name, and the first match wins.
                    if (candidate.name.equals(portRecord.getName())) {
                        entry = candidate;
                        break;
                    }
                }

                list.add(new FirmwareUpgradeRow(this, (String)iterator.next(), portRecord, portDetails, entry, null));
            }

            // The table content is replaced, not merged.
            upgradeTable.clearRows();
            upgradeTable.addRows(list);

            // A reload after an apply that sent requests queues the poll, unless one is already
            // pending.
            if (changed && !upgradeQueued) {
                upgradeQueued = true;

                patchScheduler.execute(new LreUpgradePollTask(this, null));
            }
        }
    }

    public boolean applyChanges(FormComponent component) throws Exception {
        boolean z = true;

        DeviceBase device = upgradeMenu.getSelectedDevice();

        // Acts only when the page itself is applied; for any other component nothing is sent and
        // true is still returned.
        if (component == this) {
            ListingService service = (ListingService) device.getService(listingServiceClass == null ? (listingServiceClass = loadClass("unnamed.ListingService")) : listingServiceClass, this);
            // Each unflagged row has its ticks recorded, and each ticked side of that row is sent.
            List list = upgradeTable.getUnflaggedRows();

            Iterator iterator = list.iterator();

            // A fresh record is started on every apply, so an apply with no rows leaves an empty
            // list and the next load restores no ticks.
            savedEntries = new ArrayList();

            if (list.size() > 0) {
                while (iterator.hasNext()) {
                    FirmwareUpgradeRow row = (FirmwareUpgradeRow) iterator.next();

                    savedEntries.add(new UpgradeInfo(this, row.getFirmwareName(), row.isPrimaryChecked(), row.isSecondaryChecked(), null));

                    // A secondary tick sends getDetail with the long form of the port name, e.g.
                    // "Lo0/3" becomes "LongReachEthernet0/3".
                    if (row.isSecondaryChecked()) {
                        service.getDetail(toLongReachName(row.getFirmwareName()));

                        changed = true;
                    }

                    if (row.isPrimaryChecked()) {
                        // With the global_profile menu on, a primary tick is sent per profile
                        // level instead of per port, each level at most once: ports 1-8 map to
                        // "0", 9-16 to "1" and others to "2", so ticking Lo0/2 and Lo0/5 sends one
                        // getSummary("0").
                        if (device.isMenuEnabled("global_profile")) {
                            if (profileLevel(row.getFirmwareName()).equals("0") && !profileZeroSet) {
                                service.getSummary(profileLevel(row.getFirmwareName()));

                                changed = true;

                                profileZeroSet = true;
                            }

                            if (profileLevel(row.getFirmwareName()).equals("1") && !profileOneSet) {
                                service.getSummary(profileLevel(row.getFirmwareName()));

                                changed = true;

                                profileOneSet = true;
                            }

                            if (profileLevel(row.getFirmwareName()).equals("2") && !profileTwoSet) {
                                service.getSummary(profileLevel(row.getFirmwareName()));

                                changed = true;

                                profileTwoSet = true;
                            }

                            // Skips the per-port call below.
                            continue;
                        }

                        // Without global profiles the zero-based port index is sent, e.g. "Lo0/3"
                        // sends "2".
                        service.getSummary(portIndexFromName(row.getFirmwareName()));

                        changed = true;
                    }
                }
            }

            upgradeTable.runAsync();

            // Same queueing rule as in loadData: one poll task while changed is set and none is
            // pending.
            if (changed && !upgradeQueued) {
                upgradeQueued = true;

                patchScheduler.execute(new LreUpgradePollTask(this, null));
            }
        }

        return z;
    }

    /**
     * Expands a name starting with "Lo" by keeping everything from one character before the first
     * slash, so "Lo0/3" gives "LongReachEthernet0/3". Names that do not start with "Lo", or that
     * have no slash, come back unchanged.
     */
    private String toLongReachName(String s) {
        if (!s.startsWith("Lo")) {
            return s;
        }

        int i = s.indexOf("/");

        if (i == -1) {
            return s;
        }

        StringBuffer buffer = new StringBuffer("LongReachEthernet");
        buffer.append(s.substring(i - 1));

        return buffer.toString();
    }

    /**
     * Returns the zero-based port number taken from the text after the first slash: "Lo0/3" gives
     * "2", and a name with no slash gives "0". Text after the slash that is not a whole integer,
     * such as in "0/3/1", makes parseInt throw a NumberFormatException out of applyChanges.
     */
    private String portIndexFromName(String s) {
        String s1;

        if (s.indexOf('/') < 0) {
            s1 = "0";
        } else {
            s1 = Integer.toString(Integer.parseInt(s.substring(s.indexOf('/') + 1)) - 1);
        }

        return s1;
    }

    /**
     * Maps the port number after the first slash to a profile level: 1-8 give "0", 9-16 give "1",
     * and any other number, including 0 or 17, gives "2". So "Lo0/12" gives "1", and a name with
     * no slash gives "0". Non-integer text after the slash throws a NumberFormatException.
     */
    private String profileLevel(String s) {
        String s1;

        if (s.indexOf('/') < 0) {
            s1 = "0";
        } else {
            int i = Integer.parseInt(s.substring(s.indexOf('/') + 1));

            if (i >= 1 && i <= 8) {
                s1 = Integer.toString(0);
            } else if (i >= 9 && i <= 16) {
                s1 = Integer.toString(1);
            } else {
                s1 = Integer.toString(2);
            }
        }

        return s1;
    }

    /**
     * The Details button opens a details page for the selected rows, and a new device choice
     * reruns the whole page.
     */
    public void editingStarted(FormComponent component) {
        if (component == detailsPanel) {
            showPage(new UpgradeDetailsTask(this, context4, upgradeTable.getSelectedRowObjects(), null));
        } else if (component == upgradeMenu) {
            runAsync();
        }
    }

    public void editingStopped(FormComponent component) {
        if (component == upgradeTable) {
            // Details is enabled only while at least one row is selected.
            detailsPanel.setEnabled(upgradeTable.getSelectedRowCount() != 0);
        }
    }

    /**
     * Wraps the checked exception so the lookups on first use need no try block; a missing class
     * surfaces as a NoClassDefFoundError.
     */
    static Class loadClass(String s) {
        try {
            return Class.forName(s);
        } catch (ClassNotFoundException classnotfoundexception) {
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
    }

    /**
     * Package-level static accessors give other classes in the package access to changed,
     * upgradeQueued, the selector and the table; each setter returns the value it assigned.
     */
    static boolean setChanged(LreUpgradePage lreUpgradePage, boolean flag) {
        return lreUpgradePage.changed = flag;
    }

    static DeviceSingleSelector getUpgradeMenu(LreUpgradePage lreUpgradePage) {
        return lreUpgradePage.upgradeMenu;
    }

    static boolean isChanged(LreUpgradePage lreUpgradePage) {
        return lreUpgradePage.changed;
    }

    static ObjectTable getUpgradeTable(LreUpgradePage lreUpgradePage) {
        return lreUpgradePage.upgradeTable;
    }

    static boolean setUpgradeQueued(LreUpgradePage lreUpgradePage, boolean flag) {
        return lreUpgradePage.upgradeQueued = flag;
    }
}
