/*
 * Holds one table row for a source interface and an optional destination. Each side's name, type,
 * device, state and port list are public fields, and the row also shows three label cells. The
 * constructors fill the cells and the source fields, and update later fills the destination side.
 * getStateFor and getNameFor look a side up by device equality, and the layer3 flag is raised from
 * either side's type text but never lowered. While an EtherChannelDialog is attached through
 * panel, isExpanded, setBlocked and setSelectable feed its dirty fields and port table into the
 * row's save and delete handling.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Table row pairing a source and an optional destination interface; columns are name, shortened
 * member ports and source type.
 */
class SpanSessionRow extends RowContainer {
    public String sourceName;

    public String sourceType;

    public DeviceBase sourceInterface;

    public String sourceState;

    /**
     * Holds ConnectionInfo elements, which are cast when the port column is built; the
     * three-argument constructor starts it empty, while the others keep the caller's list, which
     * may be null.
     */
    public List sourcePorts;

    public String destinationName;

    public String destinationType;

    public DeviceBase destinationInterface;

    public String destinationState;

    public List destinationPorts;

    public boolean layer3;

    /**
     * selectedRows starts null and rows starts as an empty list; neither is filled by this class.
     */
    public List selectedRows;

    /**
     * Edit dialog whose fields isExpanded polls and whose port table setBlocked commits; it is set
     * to null when the row is deleted.
     */
    public EtherChannelDialog panel;

    public List rows;
    private final EtherChannelsPage owner;

    /**
     * For a row known only by name and device, the port and type cells stay empty and sourceType
     * is "", so layer3 stays false.
     */
    public SpanSessionRow(EtherChannelsPage owner, String name, DeviceBase itf) {
        // Destination fields start empty with state "N/A" until update is called.
        super(new ConfigurableItem[] {new LabelCellComponent(name), new LabelCellComponent(""), new LabelCellComponent("")});
        this.owner = owner;
        panel = null;
        layer3 = false;
        selectedRows = null;
        rows = new ArrayList();

        sourceName = name;
        sourceType = "";
        sourceInterface = itf;
        sourceState = "N/A";
        sourcePorts = new ArrayList();

        destinationName = "";
        destinationType = "";
        destinationInterface = null;
        destinationState = "N/A";
        destinationPorts = new ArrayList();
    }

    /**
     * Column 1 gets the joined, shortened port names and column 2 the source type; sourceType must
     * not be null because its indexOf is called below.
     */
    public SpanSessionRow(EtherChannelsPage owner, String sourceName, String sourceType, DeviceBase sourceInterface, String sourceState, List sourcePorts) {
        super(new ConfigurableItem[] {new LabelCellComponent(sourceName), new LabelCellComponent(""), new LabelCellComponent(sourceType)});
        this.owner = owner;
        panel = null;
        layer3 = false;
        selectedRows = null;
        rows = new ArrayList();

        StringBuffer buf = new StringBuffer("");
        // Null sourcePorts leaves the port column empty; names are joined with commas without
        // spaces, e.g. "Gi0/1,Gi0/2".
        for (int i = 0; sourcePorts != null && i < sourcePorts.size(); i++) {
            if (buf.length() > 0)
                buf.append(',');
            buf.append(InterfaceNameConverter.shortenName( ( (ConnectionInfo)sourcePorts.get(i)).name));
        }
        ( (LabelCellComponent)getPort(1)).updateText(buf.toString());

        this.sourceName = sourceName;
        this.sourceType = sourceType;
        this.sourceInterface = sourceInterface;
        this.sourceState = sourceState;
        // The caller's list is kept by reference, so later changes to it show in sourcePorts but
        // not in the port cell already built above.
        this.sourcePorts = sourcePorts;

        // indexOf(...) > 0 misses a type string that starts with "Layer3"; only later positions
        // set layer3.
        if (sourceType.indexOf("Layer3") > 0)
            layer3 = true;

        destinationName = "";
        destinationType = "";
        destinationInterface = null;
        destinationState = "N/A";
        destinationPorts = new ArrayList();
    }

    /**
     * Works like the source-only constructor but also fills the destination side; the port cell
     * still lists only source ports, and both type strings must be non-null.
     */
    public SpanSessionRow(EtherChannelsPage owner, String sourceName, String sourceType, DeviceBase sourceInterface, String sourceState, List sourcePorts, String destinationName, String destinationType, DeviceBase destinationInterface, String destinationState, List destinationPorts) {
        super(new ConfigurableItem[] {new LabelCellComponent(sourceName), new LabelCellComponent(""), new LabelCellComponent(sourceType)});
        this.owner = owner;
        panel = null;
        layer3 = false;
        selectedRows = null;
        rows = new ArrayList();

        StringBuffer buf = new StringBuffer("");
        for (int i = 0; sourcePorts != null && i < sourcePorts.size(); i++) {
            if (buf.length() > 0)
                buf.append(',');
            buf.append(InterfaceNameConverter.shortenName( ( (ConnectionInfo)sourcePorts.get(i)).name));
        }
        ( (LabelCellComponent)getPort(1)).updateText(buf.toString());

        this.sourceName = sourceName;
        this.sourceType = sourceType;
        this.sourceInterface = sourceInterface;
        this.sourceState = sourceState;
        this.sourcePorts = sourcePorts;

        this.destinationName = destinationName;
        this.destinationType = destinationType;
        this.destinationInterface = destinationInterface;
        this.destinationState = destinationState;
        this.destinationPorts = destinationPorts;

        // Either side can set the flag: for example, sourceType "Access" with destinationType
        // "Routed Layer3" finds the text at index 7, so layer3 becomes true.
        if (sourceType.indexOf("Layer3") > 0 || destinationType.indexOf("Layer3") > 0)
            layer3 = true;
    }

    /**
     * Replaces the whole destination side without touching any cell, so the row's columns keep
     * showing source data only.
     */
    public void update(String destinationName, String destinationType, DeviceBase destinationInterface, String destinationState, List destinationPorts) {
        this.destinationName = destinationName;
        this.destinationType = destinationType;
        this.destinationInterface = destinationInterface;
        this.destinationState = destinationState;
        this.destinationPorts = destinationPorts;

        // layer3 is only ever set here, never cleared, so an earlier Layer3 source stays marked.
        if (destinationType.indexOf("Layer3") > 0)
            layer3 = true;
    }

    /**
     * Compares with itf.equals, so itf must not be null; while destinationInterface is still null,
     * only the source side can match.
     */
    public String getStateFor(DeviceBase itf) {
        String state = null;
        // Source is checked first, so a device equal to both returns the source state; null if it
        // matches neither.
        if (itf.equals(sourceInterface))
            state = sourceState;
        else if (itf.equals(destinationInterface))
            state = destinationState;
        return state;
    }

    /**
     * Mirrors getStateFor with the same order and the same null result, but returns the side's
     * name.
     */
    public String getNameFor(DeviceBase itf) {
        String name = null;
        if (itf.equals(sourceInterface))
            name = sourceName;
        else if (itf.equals(destinationInterface))
            name = destinationName;
        return name;
    }

    /**
     * Writes column 1, the same cell the constructors fill with joined port names, through
     * setValue rather than updateText.
     */
    public void setPortText(String text) {
        getPort(1).setValue(text);
    }

    /**
     * Also reports true when the edit dialog has unsaved changes, even if the row itself is
     * collapsed.
     */
    public boolean isExpanded() {
        if (super.isExpanded())
            return true;
        boolean dirty = false;
        // With no dialog, because it was never set or was cleared by setSelectable(true), only the
        // superclass state counts.
        if (panel != null) {
            dirty = panel.localGroupField.isDirty()
                    || panel.localDistributionCombo.isDirty()
                    || panel.remoteGroupField.isDirty()
                    || panel.remoteDistributionCombo.isDirty()
                    || panel.portTable.isDirty();
        }
        return dirty;
    }

    /** A new row saved (the apply's first pass) takes its dialog's port rows as sent, so the second pass leaves it. */
    public void setBlocked(boolean blocked) {
        // The commit is skipped when the row is not selectable, when blocking, or when no dialog
        // is attached; super.setBlocked runs in every case, after any commit.
        if (isSelectable() && !blocked && panel != null)
            panel.portTable.commit();
        super.setBlocked(blocked);
    }

    /** A deleted row (ObjectTable marks it so) leaves its dialog: the delete disables the port rows the dialog shares, which must not count as the dialog's edits, so only the ports leaving the group are sent. */
    public void setSelectable(boolean deleted) {
        // Clearing panel also stops isExpanded from reporting this dialog's dirty fields for the
        // row.
        if (deleted)
            panel = null;
        super.setSelectable(deleted);
    }
}
