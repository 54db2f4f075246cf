/*
 * Builds a VLAN page from a three-column table plus Create, Modify, Remove and highlight buttons.
 * The page is backed by a VlanModel owner that holds the selected device, the switchport data, the
 * VTP mode panel and the per-mode port lists. loadData reads the device's VLAN list through its
 * CLI device into table rows, and editingStopped toggles the buttons via onVisibilityChange as the
 * table selection changes. createTask returns a VlanEditor for Create or Modify, and applyChanges
 * pushes pending table changes back through CLI calls, with writeVlan choosing the call from the
 * row's VLAN type. For highlighting, populatePorts matches the selected VLAN ID against each
 * port's access or trunk VLAN list, classifyPort sorts the hits into the owner's per-mode lists,
 * and editingStarted paints those lists on an open front-panel view.
 */
package unnamed;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Table rows are SixteenFieldRow objects whose column 0 holds the VLAN ID as a decimal string,
 * which the removal check, highlighting and port scans all parse or compare.
 */
class VlanDialog extends PageBase
{
    /**
     * Its selection sets the button states in editingStopped and supplies the VLAN that
     * populatePorts and isVlanUnused work on.
     */
    private DataTablePanel vlanTable;
    private LabeledButton createButton;
    private LabeledButton modifyButton;
    private LabeledButton removeButton;
    private LabeledButton highlightCheckbox;
    /**
     * Source of the selected device, switchport list, VTP mode panel and per-mode port lists; most
     * access goes through VlanModel's static accessors taking this owner.
     */
    private final VlanModel owner;

    /**
     * Only stores the owner; every widget field stays null until buildContent runs.
     */
    private VlanDialog(VlanModel owner, HelpSession helpSession)
    {
        super(helpSession);
        this.owner = owner;
    }

    public void buildContent()
    {
        this.setTitle("Configure VLANs");
        this.setTitle2("vlanw");
        this.setFlagged(true);

            this.vlanTable = new DataTablePanel(new String[]{"VLAN ID", "VLAN Name", "VLAN Status"});
        this.vlanTable.setSortColumn(2);

        this.vlanTable.setPreferredSize(500, 200);
        // Mode 2 is also the value resetSort returns to after its -1 step.
        this.vlanTable.setSelectionMode(2);
        FormPanel highlightPanel = new FormPanel(false);
        FormPanel buttonPanel = new FormPanel(false);
        buttonPanel.setFixedFill(true);
        this.attachNode(this.vlanTable);
        this.attachNode(highlightPanel);
        this.attachNode(buttonPanel);
        this.highlightCheckbox = new LabeledButton("Highlight VLAN Port Membership Modes");
        // Highlight starts off; editingStopped turns it on once the table has a selection.
        this.highlightCheckbox.onVisibilityChange(false);
        this.highlightCheckbox.setAccessLevel(1);
        this.vlanTable.setAccessLevel(1);
        highlightPanel.attachNode(this.highlightCheckbox);
        this.highlightCheckbox.setPainter(this);
        // Create and Modify receive the page in their constructors and are handled by createTask,
        // while Remove and highlight are wired with setPainter(this) and handled in
        // editingStarted.
        this.createButton = new LabeledButton("Create", this);
        this.createButton.setAccessLevel(3);
        this.modifyButton = new LabeledButton("Modify", this);
        this.modifyButton.setAccessLevel(3);
        // Modify and Remove start off until editingStopped finds a selection and canEdit holds.
        this.modifyButton.onVisibilityChange(false);
        this.removeButton = new LabeledButton("Remove");
        this.removeButton.setAccessLevel(3);
        this.removeButton.onVisibilityChange(false);
        buttonPanel.attachNode(this.createButton);
        buttonPanel.attachNode(this.modifyButton);
        buttonPanel.attachNode(this.removeButton);
        this.removeButton.setPainter(this);
        this.vlanTable.setPainter(this);

            this.vlanTable.setLayout(this);

    }

    protected void onDispose()
    {
        this.showHelp("vln23");
    }

    /**
     * Only removeButton and highlightCheckbox are handled here; any other component falls through
     * with no effect.
     */
    public void editingStarted(FormComponent component)
    {
        if (component.equals(this.removeButton))
        {
            // Removal is all-or-nothing: every selected row is checked first, and removeSelected
            // runs only once the iterator is exhausted.
            Iterator iterator = this.vlanTable.getSelectedItems().iterator();

            int vlanId;

            // Default VLANs (1 and 1002-1005) block the removal
            do
            {
                if (!iterator.hasNext())
                {
                    this.vlanTable.removeSelected();
                    return;
                }

                SixteenFieldRow row = (SixteenFieldRow)iterator.next();
                // Column 0 must parse as an int; the loop continues while the ID is neither 1 nor
                // in 1002 to 1005. Example: with 10 and 1003 selected, 10 passes, 1003 stops the
                // loop and the message is shown, so 10 is not removed either.
                vlanId = Integer.parseInt(row.getColumn0());
            }
            while (vlanId != 1 && (vlanId <= 1001 || vlanId >= 1006));

            // Reached only when a default ID stopped the loop; no row is removed.
            this.showMessage("Default VLAN (1, 1002, 1003, ...) cannot be removed.");
        }
        else
        {
            if (component.equals(this.highlightCheckbox))
            {
                // At most one row may be selected, since populatePorts reads a single VLAN ID,
                // taken from the last selected row.
                if (this.vlanTable.getSelectedItems().size() > 1)
                {
                    this.showMessage("Please select only one VLAN to highlight VLAN Port Membership Modes.");
                    return;
                }

                LaunchManager toolbar = super.context.getToolbar();
                String viewId = "unnamed.ViewMenu";

                // The front-panel view must already be launched; launch is then called on it
                // again, and the context's user data is cast to FrontPanelView, which may be null.
                if (!toolbar.isLaunched(viewId))
                {
                    this.showWarning("Please open Front Panel View and click this button.");
                    return;
                }

                super.context.getToolbar().launch(viewId);
                FrontPanelView frontPanel = (FrontPanelView)super.context.getUserData();

                if (frontPanel != null)
                {
                    frontPanel.getController().reloadDevices();
                }

                // Starts from the table's selected device; the cluster lookup by MAC address below
                // replaces it when that lookup completes.
                DeviceBase currentSwitch = VlanModel.getVlanTable(this.owner).getSelectedDevice();

                // Any exception, such as a failed cast of the clusterdata session value, is
                // swallowed and the table's selected device is kept.
                try
                {
                    Cluster cluster = (Cluster)super.context.getSession().get("clusterdata");
                    currentSwitch = cluster.findSwitchByName(currentSwitch.getMacAddress());
                }
                catch (Exception e)
                {
                }

                // Must run before the highlighting below, because it clears and refills the
                // per-mode lists read there.
                this.populatePorts(currentSwitch);
                Vector switches = new Vector();
                switches.add(currentSwitch);

                if (frontPanel != null)
                {
                    // A stack device is highlighted member by member through StackUtil, and any
                    // other switch is highlighted once, both in yellow.
                    if (currentSwitch instanceof StackDevice)
                    {
                        List members = StackUtil.getStackMembers((StackDevice)currentSwitch);

                        StackDevice member;

                        for (Iterator iterator = members.iterator(); iterator.hasNext(); frontPanel.getViewModel().highlight(member, Color.yellow))
                        {
                            member = (StackDevice)iterator.next();
                        }
                    }
                    else
                    {
                        frontPanel.getViewModel().highlight(currentSwitch, Color.yellow);
                    }

                    // Each non-empty classifyPort list gets its own colour: Static Access RGB
                    // 6,247,144, Dynamic Access magenta, ISL RGB 255,128,0, Multi-VLAN yellow, 1Q
                    // pink, ATM Trunk RGB 132,132,255, negotiating trunks white.
                    if (VlanModel.getVlanNumbers(this.owner).size() != 0)
                    {
                        frontPanel.getViewModel().highlight(VlanModel.getVlanNumbers(this.owner), new Color(6, 247, 144));
                    }

                    if (VlanModel.getVlanMembers(this.owner).size() != 0)
                    {
                        frontPanel.getViewModel().highlight(VlanModel.getVlanMembers(this.owner), Color.magenta);
                    }

                    if (VlanModel.getVlanStates(this.owner).size() != 0)
                    {
                        frontPanel.getViewModel().highlight(VlanModel.getVlanStates(this.owner), new Color(255, 128, 0));
                    }

                    if (VlanModel.getVlanTypes(this.owner).size() != 0)
                    {
                        frontPanel.getViewModel().highlight(VlanModel.getVlanTypes(this.owner), Color.yellow);
                    }

                    if (VlanModel.getVlanMtus(this.owner).size() != 0)
                    {
                        frontPanel.getViewModel().highlight(VlanModel.getVlanMtus(this.owner), Color.pink);
                    }

                    if (VlanModel.getVlanRings(this.owner).size() != 0)
                    {
                        frontPanel.getViewModel().highlight(VlanModel.getVlanRings(this.owner), new Color(132, 132, 255));
                    }

                    if (VlanModel.getVlanBridges(this.owner).size() != 0)
                    {
                        frontPanel.getViewModel().highlight(VlanModel.getVlanBridges(this.owner), Color.white);
                    }
                }
            }

        }
    }

    /**
     * Returns null for any other button, or when Modify has several rows selected. Both editors
     * get the selected device's panel size, the table, the VTP panel's v2 flag and mode, and the
     * device, and the third argument is false for Create and true for Modify.
     */
    public PageBase createTask(LabeledButton action)
    {
        VlanEditor editor = null;

        if (action == this.createButton)
        {
            editor = new VlanEditor(super.context, VlanModel.getVlanTable(this.owner).getSelectedDevice().getPanelSize(), false, this.vlanTable, VlanModel.getVtpModePanel(this.owner).isV2ModeEnabled(), VlanModel.getVlanTable(this.owner).getSelectedDevice(), VlanModel.getVtpModePanel(this.owner).getVtpMode());
        }
        else if (action == this.modifyButton)
        {
            if (this.vlanTable.getSelectedItems().size() > 1)
            {
                this.showMessage("Please select only one VLAN to modify.");
                return null;
            }

            editor = new VlanEditor(super.context, VlanModel.getVlanTable(this.owner).getSelectedDevice().getPanelSize(), true, this.vlanTable, VlanModel.getVtpModePanel(this.owner).isV2ModeEnabled(), VlanModel.getVlanTable(this.owner).getSelectedDevice(), VlanModel.getVtpModePanel(this.owner).getVtpMode());
        }

        return editor;
    }

    /**
     * Clears the owner's port lists and refills them with the ports of currentSwitch whose access
     * or trunk VLAN settings include the selected VLAN.
     */
    public void populatePorts(DeviceBase currentSwitch)
    {
        this.owner.clearVlanLists();
        // Stays empty when nothing is selected; with several rows selected, the last one wins.
        String selectedVlan = "";
        Iterator iterator = this.vlanTable.getSelectedItems().iterator();

        while (iterator.hasNext())
        {
            SixteenFieldRow row = (SixteenFieldRow)iterator.next();
            selectedVlan = row.getColumn0();
        }

        // Ports of the first three slots are flattened into one list. firstSlotCount is that
        // list's size after slot 0, and the other two counts come from getModuleCount; the counts
        // later serve as offsets that map a flat index back to a slot.
        int firstSlotCount = 0;
        int secondSlotCount = 0;
        int thirdSlotCount = 0;
        iterator = currentSwitch.getSlots().iterator();
        int slotIndex = 0;
        ArrayList ports = new ArrayList();

        while (iterator.hasNext())
        {
            if (slotIndex == 0)
            {
                CommonSlot slot = (CommonSlot)iterator.next();
                ports.addAll(slot.getModuleList());
                firstSlotCount = ports.size();
            }
            else if (slotIndex == 1)
            {
                CommonSlot slot = (CommonSlot)iterator.next();
                ports.addAll(slot.getModuleList());
                secondSlotCount = slot.getModuleCount();
            }
            else if (slotIndex == 2)
            {
                CommonSlot slot = (CommonSlot)iterator.next();
                ports.addAll(slot.getModuleList());
                thirdSlotCount = slot.getModuleCount();
            }

            ++slotIndex;
        }

        int matchIndex = -1;

        // Each SwitchportInfo entry is tied to a module by port name, not by position in the
        // switchport list.
        for (int portIndex = 0; portIndex < VlanModel.getVlanList(this.owner).size(); ++portIndex)
        {
            SwitchportInfo info = (SwitchportInfo)VlanModel.getVlanList(this.owner).get(portIndex);

            // Names beginning with Po or St are skipped entirely.
            if (!info.portName.startsWith("Po") && !info.portName.startsWith("St"))
            {
                boolean inVlan = true;
                // Precondition: every remaining port name appears in the flattened list, and
                // moduleIndex ends at the first module whose name equals portName.
                int moduleIndex = -1;

                // Find the module whose name matches the port
                do
                {
                    ++moduleIndex;
                }
                while (!((AbstractPort)ports.get(moduleIndex)).getName().equals(info.portName));

                // Trunk modes other than ATM Trunk are judged by trunkVlans; every other mode, ATM
                // Trunk included, is judged by accessVlan further down.
                if (info.adminMode.indexOf("Trunk") != -1 && !info.adminMode.equals("ATM Trunk"))
                {
                    // Both none and all leave inVlan true, so such a port is added whatever VLAN
                    // is selected.
                    if (info.trunkVlans.equalsIgnoreCase("none") || info.trunkVlans.equalsIgnoreCase("all"))
                    {
                        inVlan = true;
                    }
                    else if (info.trunkVlans.indexOf("-", 0) != -1 || info.trunkVlans.indexOf(",", 0) != -1)
                    {
                        // A list of two characters or fewer is not parsed, and inVlan stays true.
                        if (info.trunkVlans.length() > 2)
                        {
                            int vlanId = new Integer(selectedVlan.toString()).intValue();
                            // With delimiters returned as tokens, the stream alternates number and
                            // delimiter. Example: 1-5,10 with VLAN 10 reads 1 and then - and 5,
                            // misses, sets inVlan false and consumes the comma; 10 is then the
                            // last token, so its delimiter defaults to a comma, and the match sets
                            // inVlan true and breaks.
                            StringTokenizer tokenizer = new StringTokenizer(info.trunkVlans, "-,", true);

                            while (tokenizer.hasMoreTokens())
                            {
                                int number = new Integer(tokenizer.nextToken()).intValue();
                                String delimiter = ",";

                                if (tokenizer.hasMoreTokens())
                                {
                                    delimiter = tokenizer.nextToken();
                                }

                                int rangeStart;
                                int rangeEnd;

                                if (delimiter.equals("-"))
                                {
                                    rangeStart = number;
                                    rangeEnd = new Integer(tokenizer.nextToken()).intValue();

                                    if (vlanId >= rangeStart && vlanId <= rangeEnd)
                                    {
                                        inVlan = true;
                                        break;
                                    }

                                    // A miss resets inVlan, so the outcome is that of the last
                                    // item read before any break.
                                    inVlan = false;

                                    if (tokenizer.hasMoreTokens())
                                    {
                                        tokenizer.nextToken();
                                    }
                                }
                                else if (delimiter.equals(","))
                                {
                                    if (vlanId == number)
                                    {
                                        inVlan = true;
                                        break;
                                    }

                                    inVlan = false;
                                }
                            }
                        }
                    }
                    else if (selectedVlan.equals(info.trunkVlans))
                    {
                        // A single trunk VLAN counts only on exact string equality, so 010 would
                        // not match 10.
                        inVlan = true;
                    }
                    else
                    {
                        inVlan = false;
                    }

                    if (inVlan)
                    {
                        // The slot is chosen by the entry's position portIndex in the switchport
                        // list, and the module by moduleIndex minus the earlier slots' counts.
                        // Example with counts 24 and 2: portIndex 25 and moduleIndex 25 give slot
                        // 1, module 1. Entries past all three counts add nothing.
                        if (portIndex < firstSlotCount)
                        {
                            AbstractPort port = currentSwitch.getSlot(0).getModule(moduleIndex);
                            // Each hit goes into getVlanNames and then into at most one per-mode
                            // list via classifyPort.
                            VlanModel.getVlanNames(this.owner).add(port);
                            this.classifyPort(port, info.adminMode);
                        }
                        else if (portIndex < firstSlotCount + secondSlotCount)
                        {
                            AbstractPort port = currentSwitch.getSlot(1).getModule(moduleIndex - firstSlotCount);
                            VlanModel.getVlanNames(this.owner).add(port);
                            this.classifyPort(port, info.adminMode);
                        }
                        else if (portIndex < firstSlotCount + secondSlotCount + thirdSlotCount)
                        {
                            AbstractPort port = currentSwitch.getSlot(2).getModule(moduleIndex - (firstSlotCount + secondSlotCount));
                            VlanModel.getVlanNames(this.owner).add(port);
                            this.classifyPort(port, info.adminMode);
                        }
                    }
                }
                else if (info.accessVlan.indexOf("-", 0) == -1 && info.accessVlan.indexOf(",", 0) == -1)
                {
                    // A single access VLAN is also matched by exact string equality with the
                    // selected ID.
                    if (selectedVlan.equals(info.accessVlan))
                    {
                        if (portIndex < firstSlotCount)
                        {
                            AbstractPort port = currentSwitch.getSlot(0).getModule(moduleIndex);
                            VlanModel.getVlanNames(this.owner).add(port);
                            this.classifyPort(port, info.adminMode);
                        }
                        else if (portIndex < firstSlotCount + secondSlotCount)
                        {
                            AbstractPort port = currentSwitch.getSlot(1).getModule(moduleIndex - firstSlotCount);
                            VlanModel.getVlanNames(this.owner).add(port);
                            this.classifyPort(port, info.adminMode);
                        }
                        else if (portIndex < firstSlotCount + secondSlotCount + thirdSlotCount)
                        {
                            AbstractPort port = currentSwitch.getSlot(2).getModule(moduleIndex - (firstSlotCount + secondSlotCount));
                            VlanModel.getVlanNames(this.owner).add(port);
                            this.classifyPort(port, info.adminMode);
                        }
                    }
                }
                else if (info.accessVlan.length() > 2)
                {
                    // Parsed as in the trunk branch, but each hit adds the port at once with no
                    // break, so a list naming the selected VLAN twice adds the port twice.
                    int vlanId = new Integer(selectedVlan.toString()).intValue();

                    StringTokenizer tokenizer = new StringTokenizer(info.accessVlan, "-,", true);

                    while (tokenizer.hasMoreTokens())
                    {
                        int number = new Integer(tokenizer.nextToken()).intValue();
                        String delimiter = ",";

                        if (tokenizer.hasMoreTokens())
                        {
                            delimiter = tokenizer.nextToken();
                        }

                        if (delimiter.equals("-"))
                        {
                            int rangeStart = number;
                            int rangeEnd = new Integer(tokenizer.nextToken()).intValue();

                            if (vlanId >= rangeStart && vlanId <= rangeEnd)
                            {
                                if (portIndex < firstSlotCount)
                                {
                                    AbstractPort port = currentSwitch.getSlot(0).getModule(moduleIndex);
                                    VlanModel.getVlanNames(this.owner).add(port);
                                    this.classifyPort(port, info.adminMode);
                                }
                                else if (portIndex < firstSlotCount + secondSlotCount)
                                {
                                    AbstractPort port = currentSwitch.getSlot(1).getModule(moduleIndex - firstSlotCount);
                                    VlanModel.getVlanNames(this.owner).add(port);
                                    this.classifyPort(port, info.adminMode);
                                }
                                else if (portIndex < firstSlotCount + secondSlotCount + thirdSlotCount)
                                {
                                    AbstractPort port = currentSwitch.getSlot(2).getModule(moduleIndex - (firstSlotCount + secondSlotCount));
                                    VlanModel.getVlanNames(this.owner).add(port);
                                    this.classifyPort(port, info.adminMode);
                                }
                            }

                            // Consumes the comma after a range so that the next token read is a
                            // number.
                            if (tokenizer.hasMoreTokens())
                            {
                                tokenizer.nextToken();
                            }
                        }
                        else if (delimiter.equals(","))
                        {
                            if (vlanId == number)
                            {
                                if (portIndex < firstSlotCount)
                                {
                                    AbstractPort port = currentSwitch.getSlot(0).getModule(moduleIndex);
                                    VlanModel.getVlanNames(this.owner).add(port);
                                    this.classifyPort(port, info.adminMode);
                                }
                                else if (portIndex < firstSlotCount + secondSlotCount)
                                {
                                    AbstractPort port = currentSwitch.getSlot(1).getModule(moduleIndex - firstSlotCount);
                                    VlanModel.getVlanNames(this.owner).add(port);
                                    this.classifyPort(port, info.adminMode);
                                }
                                else if (portIndex < firstSlotCount + secondSlotCount + thirdSlotCount)
                                {
                                    AbstractPort port = currentSwitch.getSlot(2).getModule(moduleIndex - (firstSlotCount + secondSlotCount));
                                    VlanModel.getVlanNames(this.owner).add(port);
                                    this.classifyPort(port, info.adminMode);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Sets the table's selection mode to -1 and then back to 2, the mode buildContent uses.
     */
    public void resetSort()
    {
        this.vlanTable.setSelectionMode(-1);
        this.vlanTable.setSelectionMode(2);
    }

    /**
     * Tests run in order and the first match wins: exact Static Access, exact Dynamic Access, any
     * mode containing ISL, exact Multi-VLAN, any containing 1Q, exact ATM Trunk, then the three
     * named negotiating trunks. A mode containing both ISL and 1Q lands in the ISL list, and an
     * unmatched mode stays only in getVlanNames.
     */
    public void classifyPort(AbstractPort port, String mode)
    {
        if (mode.equals("Static Access"))
        {
            VlanModel.getVlanNumbers(this.owner).add(port);
        }
        else if (mode.equals("Dynamic Access"))
        {
            VlanModel.getVlanMembers(this.owner).add(port);
        }
        else if (mode.indexOf("ISL") != -1)
        {
            VlanModel.getVlanStates(this.owner).add(port);
        }
        else if (mode.equals("Multi-VLAN"))
        {
            VlanModel.getVlanTypes(this.owner).add(port);
        }
        else if (mode.indexOf("1Q") != -1)
        {
            VlanModel.getVlanMtus(this.owner).add(port);
        }
        else if (mode.equals("ATM Trunk"))
        {
            VlanModel.getVlanRings(this.owner).add(port);
        }
        else if (mode.equals("Trunk Negotiate") || mode.equals("Trunk Desirable") || mode.equals("Trunk Auto"))
        {
            VlanModel.getVlanBridges(this.owner).add(port);
        }
    }

    /**
     * Returns true when the owner is unsupported, when the selected ID is 1002 to 1005, or when no
     * port's settings name the VLAN. editingStopped turns the highlight button on for a single
     * selection only when this returns false.
     */
    public boolean isVlanUnused()
    {
        if (VlanModel.isUnsupported(this.owner))
        {
            return true;
        }
        else
        {
            String selectedVlan = "";
            Iterator selectedIterator = this.vlanTable.getSelectedItems().iterator();

            while (selectedIterator.hasNext())
            {
                SixteenFieldRow row = (SixteenFieldRow)selectedIterator.next();
                selectedVlan = row.getColumn0();
            }

            // Compared as strings, so only these exact four IDs short-circuit; VLAN 1 is scanned
            // like any other.
            if (!selectedVlan.equals("1002") && !selectedVlan.equals("1003") && !selectedVlan.equals("1004") && !selectedVlan.equals("1005"))
            {
                DeviceBase currentSwitch = VlanModel.getVlanTable(this.owner).getSelectedDevice();
                int firstSlotCount = 0;
                int secondSlotCount = 0;
                int thirdSlotCount = 0;
                Iterator slotIterator = currentSwitch.getSlots().iterator();
                int slotIndex = 0;

                while (slotIterator.hasNext())
                {
                    int moduleCount;

                    if (slotIndex == 0)
                    {
                        CommonSlot slot = (CommonSlot)slotIterator.next();
                        moduleCount = slot.getModuleCount();
                    }
                    else if (slotIndex == 1)
                    {
                        CommonSlot slot = (CommonSlot)slotIterator.next();
                        moduleCount = slot.getModuleCount();
                    }
                    else if (slotIndex == 2)
                    {
                        CommonSlot slot = (CommonSlot)slotIterator.next();
                        moduleCount = slot.getModuleCount();
                    }

                    ++slotIndex;
                }

                // Unlike populatePorts, Po and St ports are not skipped here, and any trunk other
                // than ATM Trunk returns false at once, whatever its trunk VLAN list holds.
                for (int index = 0; index < VlanModel.getVlanList(this.owner).size(); ++index)
                {
                    SwitchportInfo info = (SwitchportInfo)VlanModel.getVlanList(this.owner).get(index);

                    if (info.adminMode.indexOf("Trunk") != -1 && !info.adminMode.equals("ATM Trunk"))
                    {
                        return false;
                    }

                    if (info.accessVlan.indexOf("-", 0) == -1 && info.accessVlan.indexOf(",", 0) == -1)
                    {
                        if (selectedVlan.equals(info.accessVlan))
                        {
                            return false;
                        }
                    }
                    else if (info.accessVlan.length() > 2)
                    {
                        // Same number-delimiter parsing as in populatePorts, and any hit, single
                        // or inside a range, returns false.
                        int vlanId = new Integer(selectedVlan).intValue();

                        StringTokenizer tokenizer = new StringTokenizer(info.accessVlan, "-,", true);

                        while (tokenizer.hasMoreTokens())
                        {
                            int number = new Integer(tokenizer.nextToken()).intValue();
                            String delimiter = ",";

                            if (tokenizer.hasMoreTokens())
                            {
                                delimiter = tokenizer.nextToken();
                            }

                            if (delimiter.equals("-"))
                            {
                                int rangeStart = number;
                                int rangeEnd = new Integer(tokenizer.nextToken()).intValue();

                                if (vlanId >= rangeStart && vlanId <= rangeEnd)
                                {
                                    return false;
                                }

                                if (tokenizer.hasMoreTokens())
                                {
                                    tokenizer.nextToken();
                                }
                            }
                            else if (delimiter.equals(","))
                            {
                                if (vlanId == number)
                                {
                                    return false;
                                }
                            }
                        }
                    }
                }

                // No port's access setting refers to the selected VLAN and no non-ATM trunk
                // exists.
                return true;
            }
            else
            {
                return true;
            }
        }
    }

    /**
     * This and the next two setters only pass the flag to setVisibleSafe on their button.
     */
    public void setCreateEnabled(boolean enabled)
    {
        this.createButton.setVisibleSafe(enabled);
    }

    public void setModifyEnabled(boolean enabled)
    {
        this.modifyButton.setVisibleSafe(enabled);
    }

    public void setRemoveEnabled(boolean enabled)
    {
        this.removeButton.setVisibleSafe(enabled);
    }

    /**
     * Despite the name, collects column 0 of every row in getItemList, selected or not, in list
     * order.
     */
    public List getSelectedVlanNames()
    {
        ArrayList names = new ArrayList();

        SixteenFieldRow row;
        for (Iterator iterator = this.vlanTable.getItemList().iterator(); iterator.hasNext(); names.add(row.getColumn0()))
        {
            row = (SixteenFieldRow)iterator.next();
        }

        return names;
    }

    /**
     * Acts only when the component is the table, recomputing the Modify, Remove and highlight
     * states.
     */
    public void editingStopped(FormComponent component)
    {
        boolean canEdit;

        if (component.equals(this.vlanTable))
        {
            DeviceBase currentSwitch = VlanModel.getVlanTable(this.owner).getSelectedDevice();
            // Because the last alternative only matters when is_vegas_switch is false, this
            // reduces to: non-empty selection, >VLAN>VTP... enabled, and at least one of
            // is_vegas_switch, is_calhounII_running or isVtpCapable.
            canEdit = !this.vlanTable.isSelectionEmpty2() && currentSwitch.isMenuEnabled(">VLAN>VTP...") && (currentSwitch.isMenuEnabled("is_vegas_switch") || currentSwitch.isMenuEnabled("is_calhounII_running") || !currentSwitch.isMenuEnabled("is_vegas_switch") && currentSwitch.isVtpCapable());
            // Both also require createButton.isAvailable(), so neither turns on while Create is
            // unavailable.
            this.modifyButton.onVisibilityChange(this.createButton.isAvailable() && canEdit);
            this.removeButton.onVisibilityChange(this.createButton.isAvailable() && canEdit);

            if (!this.vlanTable.isSelectionEmpty2())
            {
                // With exactly one row, the button is on only if some port uses that VLAN. With
                // several rows it is on, although editingStarted then refuses to highlight more
                // than one.
                if (this.vlanTable.getSelectedItems().size() == 1)
                {
                    this.highlightCheckbox.onVisibilityChange(!this.isVlanUnused());
                }
                else
                {
                    this.highlightCheckbox.onVisibilityChange(true);
                }
            }
            else
            {
                this.highlightCheckbox.onVisibilityChange(false);
            }
        }

    }

    /**
     * Replaces all table rows with the device's current VLAN list, read through its CLI device by
     * device ID.
     */
    public void loadData(FormComponent component) throws ValueFormatException
    {
        DeviceBase currentSwitch = VlanModel.getVlanTable(this.owner).getSelectedDevice();
        List vlans = currentSwitch.getCliDevice().getVlanList(currentSwitch.getDeviceId());
        ArrayList rows = new ArrayList();

        for (int index = 0; index < vlans.size(); ++index)
        {
            VlanEntry entry = (VlanEntry)vlans.get(index);
            // Sixteen VlanEntry fields go into each row in a fixed order that the column numbers
            // read in writeVlan and applyChanges must stay in step with.
            rows.add(new SixteenFieldRow(entry.vlanId, entry.name, entry.state, entry.type, entry.said, entry.mtu, entry.translation1, entry.translation2, entry.ringNumber, entry.parent, entry.bridgeNumber, entry.spanningTree, entry.bridgeMode, entry.fddiParam, entry.fddiParam2, entry.enabledFlag));
        }

        this.vlanTable.setItems(rows);

        // The failed flag is cleared right after the message, so it is shown once per failure.
        if (VlanModel.isFailed(this.owner))
        {
            this.showMessage("The software version of the selected switch does not support some of the CLI commands in read-only mode for this window.\n You must have read-write access to this switch to display complete information in this window.");
            VlanModel.setFailed(this.owner, false);
        }
    }

    /**
     * Returns true at once when the table is clean. Otherwise it runs three passes in fixed order
     * (new items, modified pairs, removed items), then commits and runs the VTP panel
     * asynchronously.
     */
    public boolean applyChanges(FormComponent component) throws ValueFormatException
    {
        if (!this.vlanTable.isDirty())
        {
            return true;
        }
        else
        {
            DeviceBase currentSwitch = VlanModel.getVlanTable(this.owner).getSelectedDevice();
            CliDevice cli = currentSwitch.getCliDevice();
            String deviceId = currentSwitch.getDeviceId();
            boolean allApplied = true;
            Iterator iterator = this.vlanTable.getNewItems().iterator();

            // Each row from getNewItems is sent to deleteVtpVlan by its column 0 and then passed
            // to applyRemoval with the returned string; applied is always true.
            while (iterator.hasNext())
            {
                SixteenFieldRow row = (SixteenFieldRow)iterator.next();
                String portInfoName = cli.deleteVtpVlan(deviceId, row.getColumn0());
                boolean applied = true;
                this.vlanTable.applyRemoval(row, applied, portInfoName);
                allApplied &= applied;
            }

            String dramMessage = "Insufficient DRAM available. Proposed VLAN(s) configuration exceeds\nthe Max VLAN supported on this device. Either reduce the number of\nVLANs proposed or use another VTP device to configure database.";
            iterator = this.vlanTable.getModifiedItems().iterator();

            while (iterator.hasNext())
            {
                // pair.first holds the row before editing and pair.second the edited row, and only
                // the edited row is written.
                NodePair pair = (NodePair)iterator.next();
                SixteenFieldRow modified = (SixteenFieldRow)pair.second;

                try
                {
                    this.writeVlan(modified);
                }
                catch (CliException e)
                {
                    // Restore the previous spanning tree type before reporting the error
                    if (e.getMessage().startsWith("Error 15 (Bad STP (spanning tree) type)"))
                    {
                        ((SixteenFieldRow)this.vlanTable.findItem(modified)).setColumn11(((SixteenFieldRow)pair.first).getColumn11());
                        // After the table value is restored, the pair is reverted so that second
                        // equals first, and the same exception propagates. Later pairs, the
                        // removed items and commitChanges are then not reached.
                        pair.second = pair.first;
                        throw e;
                    }

                    // Error 40 is matched case-insensitively and rethrown as ValueFormatException
                    // carrying dramMessage; the deletions from the first pass have already been
                    // sent by then.
                    if (e.getMessage().toLowerCase().startsWith("error 40"))
                    {
                        throw new ValueFormatException(dramMessage);
                    }

                    throw e;
                }

                // A pair is marked applied only after writeVlan returned without an exception.
                this.vlanTable.applyPairChange(pair, true, null);
            }

            // Rows from getRemovedItems are written through writeVlan and then passed to
            // applyAddition, with the same error-40 mapping.
            iterator = this.vlanTable.getRemovedItems().iterator();

            while (iterator.hasNext())
            {
                SixteenFieldRow row = (SixteenFieldRow)iterator.next();

                try
                {
                    this.writeVlan(row);
                }
                catch (CliException e)
                {
                    if (e.getMessage().toLowerCase().startsWith("error 40"))
                    {
                        throw new ValueFormatException(dramMessage);
                    }

                    throw e;
                }

                this.vlanTable.applyAddition(row, true, null);
            }

            // Reached only when every write in both passes succeeded.
            this.vlanTable.commitChanges(true, null);
            VlanModel.getVtpModePanel(this.owner).runAsync();
            return true;
        }
    }

    /**
     * Picks the CLI call from the type string in column 3, and any type other than the five listed
     * sends nothing. It always returns true, so failure surfaces only as CliException.
     */
    private boolean writeVlan(SixteenFieldRow row) throws CliException
    {
        DeviceBase currentSwitch = VlanModel.getVlanTable(this.owner).getSelectedDevice();
        CliDevice cli = currentSwitch.getCliDevice();
        String deviceId = currentSwitch.getDeviceId();
        String type = row.getColumn3();

        if (type.equals("Ethernet"))
        {
            cli.createVtpVlan(deviceId, row.getColumn0(), row.getColumn1(), row.getColumn4(), row.getColumn5(), row.getColumn6(), row.getColumn7(), row.getColumn2());
        }
        else if (type.equals("Token Ring/TRCRF"))
        {
            // The VTP panel's v2 flag selects the longer call, which also sends columns 12 to 15.
            if (!VlanModel.getVtpModePanel(this.owner).isV2ModeEnabled())
            {
                cli.createTokenRingVlan(deviceId, row.getColumn0(), row.getColumn1(), row.getColumn4(), row.getColumn5(), row.getColumn8(), row.getColumn9(), row.getColumn6(), row.getColumn7(), row.getColumn2());
            }
            else
            {
                cli.createTokenRingBridgeVlan(deviceId, row.getColumn0(), row.getColumn1(), row.getColumn4(), row.getColumn5(), row.getColumn8(), row.getColumn9(), row.getColumn6(), row.getColumn7(), row.getColumn2(), row.getColumn12(), row.getColumn13(), row.getColumn14(), row.getColumn15());
            }
        }
        else if (type.equals("Token-Ring-Net/TRBRF"))
        {
            // The -Net types send columns 10 and 11 after column 2 and omit columns 8 and 9.
            cli.createTrNetVlan(deviceId, row.getColumn0(), row.getColumn1(), row.getColumn4(), row.getColumn5(), row.getColumn6(), row.getColumn7(), row.getColumn2(), row.getColumn10(), row.getColumn11());
        }
        else if (type.equals("FDDI"))
        {
            cli.createFddiVlan(deviceId, row.getColumn0(), row.getColumn1(), row.getColumn4(), row.getColumn5(), row.getColumn8(), row.getColumn9(), row.getColumn6(), row.getColumn7(), row.getColumn2());
        }
        else if (type.equals("FDDI-Net"))
        {
            cli.createFdNetVlan(deviceId, row.getColumn0(), row.getColumn1(), row.getColumn4(), row.getColumn5(), row.getColumn6(), row.getColumn7(), row.getColumn2(), row.getColumn10(), row.getColumn11());
        }

        return true;
    }

    /**
     * Package-visible route to the private constructor, forwarding only owner and helpSession.
     */
    VlanDialog(VlanModel owner, HelpSession helpSession, EmptyPlaceholderOne marker)
    {
        this(owner, helpSession);
    }

    /**
     * Static accessor for the private createButton field.
     */
    static LabeledButton getCreateButton(VlanDialog dialog)
    {
        return dialog.createButton;
    }
}
