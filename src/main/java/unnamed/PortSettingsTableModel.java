/*
 * Feeds a port table with one row per device port, using parallel arrays that loadSettings reads
 * from the device's CLI view. Every per-row getter indexes those arrays by row number, so
 * loadSettings must run before any of them. Speed and duplex choices are picked from the port
 * name's prefix (Ethe, Fa, ATM, FDDI). addObserver sets up an ObjectTable's columns and editors
 * and fills it with buildRows; removeObserver switches it back to the helper's titles and rows.
 */
package unnamed;

import java.util.List;

/**
 * Table model for the speed, duplex and flow control settings of a device's ports.
 */
class PortSettingsTableModel extends PortTableBase {
    private DeviceBase device;
    private CliDevice cliDevice;
    private String deviceType;
    private PortColumnModel columnIds;
    protected String[] flowControlOptions;
    protected String[] duplexOptions;
    protected String[] speed10Options;
    protected String[] duplexFlowOptions;
    protected String[] speed100Options;
    protected String[] faDuplexOptions;
    protected String[] halfDuplexOptions;
    protected String[] faSpeedOptions;
    protected String[] fullDuplexOptions;
    protected String[] atmSpeedOptions;
    protected String[] atmDuplexOptions;
    private String[] portNames;
    private String[] portLabels;
    private String[] portChecked;
    private String[] portDetails;
    private String[] portKinds;
    private String[] portSpeeds;
    private String[] portGroupIds;
    
    /**
     * Some option arrays are shared, not copied: faDuplexOptions is duplexOptions, faSpeedOptions
     * is speed100Options and atmDuplexOptions is fullDuplexOptions, so changing an element in one
     * changes the other.
     */
    public PortSettingsTableModel(final DeviceBase device) {
        this.flowControlOptions = new String[] { "Any", "None", "Symmetric", "Asymmetric" };
        this.duplexOptions = new String[] { "half", "full" };
        this.speed10Options = new String[] { "10" };
        this.duplexFlowOptions = new String[] { "auto", "half", "full", "full-flow-control" };
        this.speed100Options = new String[] { "100" };
        this.faDuplexOptions = this.duplexOptions;
        this.halfDuplexOptions = new String[] { "half" };
        this.faSpeedOptions = this.speed100Options;
        this.fullDuplexOptions = new String[] { "full" };
        this.atmSpeedOptions = new String[] { "auto", "10", "100", "155" };
        this.atmDuplexOptions = this.fullDuplexOptions;
        this.device = device;
        this.cliDevice = device.getCliDevice();
        this.deviceType = device.getDeviceName();
        this.columnIds = new PortColumnModel();
        // Priority and power columns are hidden in both the column model and the base class helper
        // before any table uses them.
        this.columnIds.hidePriorityColumn();
        this.configHelper.hidePowerDetails();
        this.columnIds.hidePowerColumn();
    }
    
    protected void loadSettings() {
        this.portNames = this.cliDevice.getPortNameList(this.deviceType);
        for (int i = 0; i < this.portNames.length; ++i) {
            // Names are shortened in place, so the prefix tests elsewhere see the short form from
            // InterfaceNameConverter.
            this.portNames[i] = InterfaceNameConverter.shortenName(this.portNames[i]);
        }
        this.portLabels = this.cliDevice.getPortDescriptionRows(this.deviceType);
        this.portChecked = this.cliDevice.getPortEnabledRows(this.deviceType);
        this.portDetails = this.cliDevice.getPortStateRows(this.deviceType);
        this.portKinds = this.cliDevice.getPortDuplexRows(this.deviceType);
        // portSpeeds starts empty and each entry is filled only when getPortDescription runs for
        // that row.
        this.portSpeeds = new String[this.portNames.length];
        this.portGroupIds = this.cliDevice.getModeCodes(this.deviceType);
    }
    
    /**
     * Maps a port name to its speed choices by prefix, tested in order: Ethe gives 10, Fa gives
     * 100, ATM gives auto/10/100/155, FDDI gives 100, and anything else falls back to 10. For
     * example, "Fa0/1" yields {"100"}.
     */
    public String[] getPortNames(final String s) {
        if (s.startsWith("Ethe")) {
            return this.speed10Options;
        }
        if (s.startsWith("Fa")) {
            return this.speed100Options;
        }
        if (s.startsWith("ATM")) {
            return this.atmSpeedOptions;
        }
        if (s.startsWith("FDDI")) {
            return this.faSpeedOptions;
        }
        return this.speed10Options;
    }
    
    /**
     * Duplex choices for a port name. For a Fa name the device must return a port, because its
     * class and slot pick the list: FastEthernetPort2 gives half/full, a nonzero slot gives half
     * only, and slot 0 gives auto/half/full/full-flow-control.
     */
    public String[] getPortValues(final String s) {
        final AbstractPort port = this.device.getPort(s);
        if (s.startsWith("Ethe")) {
            return this.duplexOptions;
        }
        if (s.startsWith("Fa")) {
            if (port instanceof FastEthernetPort2) {
                return this.faDuplexOptions;
            }
            if (port.getSlot() != 0) {
                return this.halfDuplexOptions;
            }
            return this.duplexFlowOptions;
        }
        else {
            if (s.startsWith("ATM")) {
                return this.atmDuplexOptions;
            }
            if (s.startsWith("FDDI")) {
                return this.fullDuplexOptions;
            }
            return this.duplexOptions;
        }
    }
    
    /**
     * Row options resolve through the row's port name, so row n gets the speed list for
     * portNames[n].
     */
    @Override
    protected String[] getRowOptions(final int n) {
        return this.getPortNames(this.getPortName(n));
    }
    
    /**
     * Item options likewise give the duplex list for portNames[n].
     */
    @Override
    protected String[] getItemOptions(final int n) {
        return this.getPortValues(this.getPortName(n));
    }
    
    @Override
    protected Port newRowBuilder() {
        return new EditableRow(this.columnIds);
    }
    
    @Override
    protected int getRowCount() {
        return this.portNames.length;
    }
    
    @Override
    protected String getPortName(final int n) {
        return this.portNames[n];
    }
    
    @Override
    protected String getVlanName(final int n) {
        return this.portLabels[n];
    }
    
    /**
     * Returns the nominal speed from the name prefix, asking the device for ATM ports; the result
     * is also stored in portSpeeds[n], so "FDDI0" stores and returns "100".
     */
    @Override
    protected String getPortDescription(final int n) {
        final String portName = this.getPortName(n);
        String speed = "10";
        if (portName.startsWith("Eth")) {
            speed = "10";
        }
        if (portName.startsWith("Fa")) {
            speed = "100";
        }
        if (portName.startsWith("ATM")) {
            speed = this.cliDevice.getInterfaceSpeed(this.deviceType, portName);
        }
        if (portName.startsWith("FDDI")) {
            speed = "100";
        }
        return this.portSpeeds[n] = speed;
    }
    
    @Override
    protected String getPriority(final int n) {
        // The mode code for row n passes through the base class's normalizeStatus before it is
        // returned.
        final String status = this.portGroupIds[n];
        return this.normalizeStatus(status);
    }
    
    @Override
    protected String getAdminStatus(final int n) {
        return this.portKinds[n];
    }
    
    @Override
    protected boolean isEnabled(final int n) {
        // Only the text "checked", in any letter case, counts as enabled; anything else is false.
        final String s = this.portChecked[n];
        return s.equalsIgnoreCase("checked");
    }
    
    @Override
    protected String getNotes(final int n) {
        return null;
    }
    
    @Override
    protected String getTooltip(final int n) {
        return null;
    }
    
    @Override
    protected String getMode(final int n) {
        return this.portDetails[n];
    }
    
    @Override
    protected String getDuplexMode(final int n) {
        // Unlike the prefix tests above, "Fa" may appear anywhere in the name; such ports report
        // the device's actual duplex, and others report the value loaded into portKinds.
        if (this.portNames[n].indexOf("Fa") != -1) {
            return this.cliDevice.getInterfaceDuplexActual(this.deviceType, this.portNames[n]);
        }
        return this.portKinds[n];
    }
    
    @Override
    protected String getSpeed(final int n) {
        // Ports with "ATM" anywhere in the name report the actual speed from the device; the rest
        // use the nominal speed, which also fills portSpeeds[n].
        if (this.portNames[n].indexOf("ATM") != -1) {
            return this.cliDevice.getInterfaceSpeedActual(this.deviceType, this.portNames[n]);
        }
        return this.getPortDescription(n);
    }
    
    @Override
    protected String getLabel(final int n) {
        return null;
    }
    
    @Override
    protected String getHelpText(final int n) {
        return null;
    }
    
    @Override
    protected String getStatusText(final int n) {
        return null;
    }
    
    @Override
    public List buildRows() {
        // After the base class builds the rows, each is cast to EditableRow, given NA through
        // setValue2 and has its flow-control cell enabled; a row of another type fails the cast.
        final List rows = super.buildRows();
        for (int i = 0; i < rows.size(); ++i) {
            final EditableRow editableRow = (EditableRow) rows.get(i);
            editableRow.setValue2("NA");
            editableRow.cellAt(this.columnIds.getFlowControlColumn()).setEnabled(true);
        }
        return rows;
    }
    
    @Override
    public int getPortCount() {
        // Returns the column model's span rather than a count of ports.
        return this.columnIds.getSpan();
    }
    
    public void addObserver(final ObjectTable objectTable) {
        // A null table is ignored.
        if (objectTable == null) {
            return;
        }
        objectTable.setColumnNames(this.columnIds.getColumnNames());
        objectTable.setColumnEditable(this.columnIds.getVisibleFlags());
        objectTable.setColumnSortable(this.columnIds.getFixedColumns());
        // Flow control is edited with a combo over flowControlOptions; the cost column's editor
        // depends on whether the device enables the portfast_trunk menu.
        objectTable.setCellEditor2(this.columnIds.getFlowControlColumn(), new ComboBoxWidget(this.flowControlOptions));
        objectTable.setCellEditor2(this.columnIds.getIndex(), new StringField());
        objectTable.setCellEditor2(this.columnIds.getNumber(), this.createOptionsModel());
        objectTable.setCellEditor2(this.columnIds.getCost(), this.createChoiceModel(this.device.isMenuEnabled("portfast_trunk")));
        objectTable.addRows(this.buildRows());
    }
    
    public TableRow2 getPort(final String s) {
        final TableRow2 tableRow2 = new TableRow2();
        // Names without "Fa" get a hidden, disabled, checked descriptor offering the flow-control
        // options; Fa names only get checked set, and the other fields keep their defaults.
        if (s.indexOf("Fa") == -1) {
            tableRow2.columns = this.flowControlOptions;
            tableRow2.enabled = false;
            tableRow2.checked = true;
            tableRow2.visible = false;
        }
        else {
            tableRow2.checked = true;
        }
        return tableRow2;
    }
    
    public void removeObserver(final ObjectTable objectTable) {
        // The table must be non-null here; it receives the helper's visible titles and its rows.
        objectTable.setColumnNames(this.configHelper.getVisibleTitles());
        objectTable.addRows(this.buildTableRows());
    }
}
