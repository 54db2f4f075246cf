/*
 * Edits one bridge group through working lists: the member interfaces and static MACs come from
 * BridgeGroup.copyList, and available holds interface names. Add and Remove move names between
 * members and available. addMember, updateAvailableVlans and setMembers let other code change the
 * working lists. The group object is written only in applyChanges, which copies every field and
 * both lists back and hands the owner the updated free-interface list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.ListSelectionModel;

/**
 * Create or modify one fallback bridge group: its number, protocol and spanning-tree timers, its
 * member interfaces (added and modified through FallbackBridgeInterfaceTask) and its static MAC
 * addresses (StaticMacAddressPage). OK hands the group to the Fallback Bridging window, which sends
 * it to the switch when that window is applied.
 */
public class BridgeGroupDialog extends PageBase
{
    private static final String[] protocols = { "vlan-bridge", "ieee", "dec" };
    private static final String[] acquireChoices = { "Acquire", "No Acquire" };

    private final DeviceBase device;
    private final FallbackBridgingPage owner;
    private final BridgeGroup group;
    /**
     * True when editing an existing group. The number is then locked and not checked for
     * duplicates, and OK refreshes the owner instead of adding the group.
     */
    private final boolean modify;
    /** Interfaces that are in no bridge group. */
    private List available;
    /**
     * Working list of InterfacePort members, written to the group only on OK.
     */
    private List members;
    /**
     * Working static MAC list, replaced as a whole by setMembers and written to the group on OK.
     */
    private List staticMacs;

    private LongField groupField;
    private ComboBoxWidget protocolBox;
    private LongField agingField;
    private LongField priorityField;
    private LongField maxAgeField;
    private LongField helloField;
    private LongField forwardDelayField;
    private ComboBoxWidget acquireBox;
    private ItemListPanel memberList;
    private LabeledButton addButton;
    private LabeledButton modifyButton;
    private LabeledButton removeButton;
    private LabeledButton staticMacButton;

    public BridgeGroupDialog(HelpSession session, DeviceBase device, FallbackBridgingPage owner,
                             BridgeGroup group, boolean modify, List available)
    {
        super(session, 2);
        this.device = device;
        this.owner = owner;
        this.group = group;
        this.modify = modify;
        // The caller's list is kept as it is, so Add, Remove and updateAvailableVlans change it in
        // place.
        this.available = available;
        members = BridgeGroup.copyList(group.getMemberInterfaces());
        staticMacs = BridgeGroup.copyList(group.getStaticMacs());
    }

    public void buildContent()
    {
        setTitle(modify ? "Modify Bridge Group" : "Create Bridge Group");
        setTitle2("fbwin");
        setLayout(this);
        attachNode(groupField = new LongField("Group Number[1-255]:", group.getGroupNumber(), 1L, 255L));
        // The number of an existing group stays fixed, because only new groups are checked against
        // the numbers already used.
        groupField.setEditable2(!modify);
        attachNode(protocolBox = new ComboBoxWidget("Protocol:", protocols));
        attachNode(agingField = new LongField("Aging Time[10-1000000]:", group.getForwardingAgingTime(), 10L, 1000000L));
        attachNode(priorityField = new LongField("Priority[0-65535]:", group.getPriority(), 0L, 65535L));
        attachNode(maxAgeField = new LongField("Max Age[6-200]:", group.getMaxMessageAge(), 6L, 200L));
        attachNode(helloField = new LongField("Hello Time[1-10]:", group.getHelloInterval(), 1L, 10L));
        attachNode(forwardDelayField = new LongField("Forward Delay[4-200]:", group.getForwardDelay(), 4L, 200L));
        attachNode(acquireBox = new ComboBoxWidget("Dynamic Learning:", acquireChoices));

        FormPanel memberPanel = new FormPanel(false);
        memberPanel.setTitledBorder("Member Interfaces");
        attachNode(memberPanel);
        memberList = new ItemListPanel();
        memberList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        memberPanel.attachNode(memberList);
        FormPanel buttonPanel = new FormPanel();
        buttonPanel.setFixedFill(true);
        memberPanel.attachNode(buttonPanel);
        buttonPanel.attachNode(addButton = new LabeledButton("Add...", this));
        buttonPanel.attachNode(modifyButton = new LabeledButton("Modify...", this));
        buttonPanel.attachNode(removeButton = new LabeledButton("Remove"));
        buttonPanel.attachNode(staticMacButton = new LabeledButton("Static MAC...", this));
        // Modify and Remove act on the selected member, so they start disabled until
        // editingStopped sees a selection.
        modifyButton.setEnabled(false);
        removeButton.setEnabled(false);
        removeButton.addEditorListener(this);
        memberList.addEditorListener(this);
    }

    public void loadData(FormComponent source)
    {
        // The combo boxes are preset from the group; the number and timer fields got their values
        // when they were built.
        protocolBox.setInitialValue(group.getProtocol());
        acquireBox.setInitialValue(group.getAcquire());
        memberList.setItems(members);
    }

    public PageBase createTask(LabeledButton button)
    {
        if (button == addButton)
            return new FallbackBridgeInterfaceTask(super.context, this, new InterfacePort(), BridgeGroup.copyList(available));
        // Modify passes the selected member's clone(). get(0) takes the one item the
        // single-selection list allows, and addMember later puts the returned port in place of the
        // member it matches.
        if (button == modifyButton)
            return new FallbackBridgeInterfaceTask(super.context, this, (InterfacePort)((InterfacePort)memberList.getSelectedItems().get(0)).clone());
        if (button == staticMacButton)
            return new StaticMacAddressPage(super.context, this, memberNames(), BridgeGroup.copyList(staticMacs));
        return null;
    }

    public void editingStarted(FormComponent source)
    {
        if (source == removeButton)
        {
            // Each removed member's name goes back into available, so Add can offer it again. The
            // list is redrawn once, after the loop.
            Iterator removed = memberList.getSelectedItems().iterator();
            while (removed.hasNext())
            {
                InterfacePort port = (InterfacePort)removed.next();
                members.remove(port);
                available.add(port.getName());
            }
            memberList.setItems(members);
        }
    }

    public void editingStopped(FormComponent source)
    {
        if (source == memberList)
        {
            // Both buttons follow whether the list has a selection.
            boolean selected = !memberList.isSelectionEmpty();
            modifyButton.setEnabled(selected);
            removeButton.setEnabled(selected);
        }
    }

    public boolean applyChanges(FormComponent source)
    {
        long number = groupField.getTempValue().longValue();
        // Only a new group is checked for a clashing number. The error is shown on the field and
        // in a message, and the group is left unchanged.
        if (!modify && owner.isGroupNumberUsed(number))
        {
            groupField.setError(true, "Group number " + number + " is already used.");
            showError("Group number " + number + " is already used.");
            return false;
        }
        // Every field is copied into the group, including ones the user did not touch, so the
        // group ends up matching the dialog.
        group.setGroupNumber(number);
        group.setProtocol((String)protocolBox.getCurrentValue());
        group.setForwardingAgingTime(agingField.getTempValue().longValue());
        group.setPriority(priorityField.getTempValue().longValue());
        group.setMaxMessageAge(maxAgeField.getTempValue().longValue());
        group.setHelloInterval(helloField.getTempValue().longValue());
        group.setForwardDelay(forwardDelayField.getTempValue().longValue());
        group.setAcquire((String)acquireBox.getCurrentValue());
        group.setMemberInterfaces(members);
        group.setStaticMacs(staticMacs);
        // The owner receives the free-interface list as Add and Remove left it.
        owner.setUnusedInterfaces(available);
        // A modified group is only refreshed in the owner; a new one is handed over with addGroup.
        if (modify)
            owner.refresh();
        else
            owner.addGroup(group);
        return true;
    }

    /** Replaces the static MAC addresses with the rows of the static MAC page. */
    public void setMembers(List macs)
    {
        staticMacs = new ArrayList(macs);
    }

    /** Adds a member interface, or replaces the member of the same name. */
    public void addMember(InterfacePort port)
    {
        // Members are compared with InterfacePort.matches. On a match the new port takes the old
        // one's position; otherwise it is appended.
        for (int i = 0; i < members.size(); i++)
            if (port.matches((InterfacePort)members.get(i)))
            {
                members.set(i, port);
                memberList.setItems(members);
                return;
            }
        members.add(port);
        memberList.setItems(members);
    }

    /** Takes the named interfaces out of the ungrouped list (remove) or puts them back. */
    public void updateAvailableVlans(ArrayList names, boolean remove)
    {
        // removeAll drops every copy of each name. addAll appends without checking, so a name that
        // is already present is listed twice.
        if (remove)
            available.removeAll(names);
        else
            available.addAll(names);
    }

    /**
     * Names in member order, as given to the static MAC page.
     */
    private List memberNames()
    {
        List names = new ArrayList();
        for (Iterator i = members.iterator(); i.hasNext();)
            names.add(((InterfacePort)i.next()).getName());
        return names;
    }
}
