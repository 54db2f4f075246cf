/*
 * Keeps the ten cells of one table row and maps a device to its half of them. The destination
 * device reads columns 5-9, and any other device, null included, reads columns 0-4. Several
 * getters read the same cell: port and interface name both use column 0, enabled and in-group
 * column 1, priority and secondary mode column 4. markError passes the validation state to the
 * row's route when there is one.
 */
package unnamed;

/**
 * Row of the EtherChannel port table: one local port and the remote port linked to it. Columns
 * 0-4 are the local Port, In Group, Status, Mode and Priority, columns 5-9 the same for the remote
 * side. The getters take a device and answer for the side that belongs to it.
 */
class EtherChannelPair extends RowContainer
{
    /** Destination end, used when portType is null. */
    public DeviceBase firstPort;
    /** Source end, used when portType is null. */
    public DeviceBase secondPort;
    /** Link between the two ends, or null. */
    public LinkRecord portType;
    private final EtherChannelsPage owner;

    EtherChannelPair(EtherChannelsPage owner,
                     String localPort, Boolean localInGroup, String localStatus, String localMode, String localPriority,
                     String remotePort, Boolean remoteInGroup, String remoteStatus, String remoteMode, String remotePriority,
                     DeviceBase source, DeviceBase destination, LinkRecord link)
    {
        super(new ConfigurableItem[] {
            new LabelCellComponent(localPort), newFlag(localInGroup), new LabelCellComponent(localStatus),
            new LabelCellComponent(localMode), new LabelCellComponent(localPriority),
            new LabelCellComponent(remotePort), newFlag(remoteInGroup), new LabelCellComponent(remoteStatus),
            new LabelCellComponent(remoteMode), new LabelCellComponent(remotePriority) });
        this.owner = owner;
        // The source goes into secondPort and the destination into firstPort, so base() maps the
        // destination to the remote columns 5-9.
        secondPort = source;
        firstPort = destination;
        portType = link;
    }

    private static CheckBoxField newFlag(Boolean inGroup)
    {
        CheckBoxField flag = new CheckBoxField();
        // Unboxing means a null inGroup throws NullPointerException during construction.
        flag.setChecked2(inGroup.booleanValue());
        return flag;
    }

    /** First column of the side that belongs to the device: 5 for the destination, else 0. */
    private int base(DeviceBase device)
    {
        // For example, getStatus(destination) reads column 5+2=7, while getStatus(source) reads
        // column 0+2=2.
        return (device != null && device.equals(firstPort)) ? 5 : 0;
    }

    private String text(DeviceBase device, int column)
    {
        return (String)getPort(base(device) + column).getValue();
    }

    ConfigurableItem getCell(int column)
    {
        return getPort(column);
    }

    String getPortName(DeviceBase device)
    {
        return text(device, 0);
    }

    String getInterfaceName(DeviceBase device)
    {
        return text(device, 0);
    }

    Boolean getEnabled(DeviceBase device)
    {
        // The checkbox cell's value is cast to Boolean and returned as Boolean.TRUE or
        // Boolean.FALSE.
        return ((Boolean)getPort(base(device) + 1).getValue()).booleanValue() ? Boolean.TRUE : Boolean.FALSE;
    }

    Boolean isInGroup(DeviceBase device)
    {
        return getEnabled(device);
    }

    void setEnabled(DeviceBase device, Boolean inGroup)
    {
        getPort(base(device) + 1).setValue(inGroup);
    }

    String getStatus(DeviceBase device)
    {
        return text(device, 2);
    }

    String getMode(DeviceBase device)
    {
        return text(device, 3);
    }

    String getPriority(DeviceBase device)
    {
        return text(device, 4);
    }

    String getSecondaryMode(DeviceBase device)
    {
        return text(device, 4);
    }

    /** True when the In Group, Mode or Priority cell of the device's side was edited. */
    boolean isModified(DeviceBase device)
    {
        int b = base(device);
        // The Status column is not checked: for the destination, b=5, so columns 6, 8 and 9 are
        // tested.
        return getPort(b + 1).isDirty() || getPort(b + 3).isDirty() || getPort(b + 4).isDirty();
    }

    void markError(boolean valid, String message)
    {
        // Without a route the error state goes nowhere.
        if (getRoute() != null)
            getRoute().updateRowState(this, valid, message);
    }
}
