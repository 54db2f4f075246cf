/*
 * Holds one table row of label cells that describe two switchports side by side: portA is always
 * shown, while portB may be null and then shows empty cells. The constructor lays the cells out in
 * pairs, A then B, and fills the two VLAN summary cells. The extended layout inserts the second
 * device's display name at cell 4, so every cell from 4 on moves one place right. The keyed
 * getters and setters pick the A or B cell by comparing the given device with firstRowKey and
 * secondRowKey, adding that shift where needed.
 */
package unnamed;

class VlanTableRow extends RowContainer {
    /**
     * portA must be non-null, because the constructor reads its fields directly; portB may be
     * null.
     */
    SwitchportInfo portA;
    SwitchportInfo portB;
    DeviceBase firstRowKey;
    DeviceBase secondRowKey;
    LinkRecord entryFilter;
    boolean firstRouted;
    boolean secondRouted;
    /**
     * When true, cell 4 holds the second device's display name and every later cell index is one
     * higher.
     */
    boolean extendedLayout;

    /**
     * Single-port row: builds the row with no portB, then writes the text into the cell where
     * portB's name would go (4, or 5 when extended).
     */
    public VlanTableRow(SwitchportInfo port, String text, DeviceBase firstKey, DeviceBase secondKey, LinkRecord filter, boolean extended) {
        this(port, (SwitchportInfo) null, firstKey, secondKey, filter, extended);

        ((LabelCellComponent) getPort(4 + (extended ? 1 : 0))).updateText(text);
    }

    public VlanTableRow(SwitchportInfo portA, SwitchportInfo portB, DeviceBase firstKey, DeviceBase secondKey, LinkRecord filter, boolean extended) {
        // Non-extended cells are: 0 name, 1 admin mode, 2 oper mode and 3 VLAN summary for A, with
        // 4-7 the same for B. Then come admin encapsulation, oper encapsulation, pruning VLANs and
        // native VLAN for A (8-11) and for B (12-15), access VLAN for A and B (16, 17) and trunk
        // VLANs for A and B (18, 19). The extended layout needs a non-null secondKey for its name
        // cell.
        super(extended ? new ConfigurableItem[]{
            new LabelCellComponent(InterfaceNameConverter.shortenName(portA.portName)),
            new LabelCellComponent(portA.adminMode),
            new LabelCellComponent(portA.operMode),
            new LabelCellComponent(""),
            new LabelCellComponent(secondKey.getDisplayName()),
            new LabelCellComponent(portB == null ? "" : InterfaceNameConverter.shortenName(portB.portName)),
            new LabelCellComponent(portB == null ? "" : portB.adminMode),
            new LabelCellComponent(portB == null ? "" : portB.operMode),
            new LabelCellComponent(""),
            new LabelCellComponent(portA.adminEncapsulation),
            new LabelCellComponent(portA.operEncapsulation),
            new LabelCellComponent(portA.pruningVlans),
            new LabelCellComponent(portA.nativeVlan),
            new LabelCellComponent(portB == null ? "" : portB.adminEncapsulation),
            new LabelCellComponent(portB == null ? "" : portB.operEncapsulation),
            new LabelCellComponent(portB == null ? "" : portB.pruningVlans),
            new LabelCellComponent(portB == null ? "" : portB.nativeVlan),
            new LabelCellComponent(portA.accessVlan),
            new LabelCellComponent(portB == null ? "" : portB.accessVlan),
            new LabelCellComponent(portA.trunkVlans),
            new LabelCellComponent(portB == null ? "" : portB.trunkVlans)} : new ConfigurableItem[]{
            new LabelCellComponent(InterfaceNameConverter.shortenName(portA.portName)),
            new LabelCellComponent(portA.adminMode),
            new LabelCellComponent(portA.operMode),
            new LabelCellComponent(""),
            new LabelCellComponent(portB == null ? "" : InterfaceNameConverter.shortenName(portB.portName)), new LabelCellComponent(portB == null ? "" : portB.adminMode), new LabelCellComponent(portB == null ? "" : portB.operMode),
            new LabelCellComponent(""),
            new LabelCellComponent(portA.adminEncapsulation), new LabelCellComponent(portA.operEncapsulation), new LabelCellComponent(portA.pruningVlans), new LabelCellComponent(portA.nativeVlan),
            new LabelCellComponent(portB == null ? "" : portB.adminEncapsulation),
            new LabelCellComponent(portB == null ? "" : portB.operEncapsulation),
            new LabelCellComponent(portB == null ? "" : portB.pruningVlans),
            new LabelCellComponent(portB == null ? "" : portB.nativeVlan),
            new LabelCellComponent(portA.accessVlan),
            new LabelCellComponent(portB == null ? "" : portB.accessVlan),
            new LabelCellComponent(portA.trunkVlans),
            new LabelCellComponent(portB == null ? "" : portB.trunkVlans)});

        this.portA = portA;
        this.portB = portB;

        this.firstRowKey = firstKey;
        this.secondRowKey = secondKey;
        this.entryFilter = filter;
        this.extendedLayout = extended;

        // A port counts as routed when its admin mode contains "routed" in any case; a missing
        // portB is never routed.
        firstRouted = StringUtils.indexOfIgnoreCase(portA.adminMode, "routed") >= 0;
        secondRouted = (portB != null) && (StringUtils.indexOfIgnoreCase(portB.adminMode, "routed") >= 0);

        LabelCellComponent cell = (LabelCellComponent) getPort(3);

        // The VLAN summary cell shows the trunk VLANs when the port carries several VLANs, trunks
        // operationally, or is down but configured as trunk; otherwise it shows the access VLAN.
        if (portA.isMultiVlan() || portA.isOperTrunk() || (portA.isDown() && portA.isAdminTrunk())) {
            cell.applyText(portA.trunkVlans);
        } else {
            cell.applyText(portA.accessVlan);
        }

        if (portB != null) {
            // The peer's summary cell is 7, or 8 in the extended layout.
            LabelCellComponent peerCell = (LabelCellComponent) getPort(7 + (extended ? 1 : 0));

            if (portB.isMultiVlan() || portB.isOperTrunk() || (portB.isDown() && portB.isAdminTrunk())) {
                peerCell.applyText(portB.trunkVlans);
            } else {
                peerCell.applyText(portB.accessVlan);
            }
        }
    }

    /**
     * Each keyed accessor tests firstRowKey before secondRowKey, so if both keys are equal the A
     * cell wins. An unknown key makes a getter return null and a setter change nothing, and a null
     * key throws a NullPointerException. This getter reads the port-name cell: 0 for A, and 4 or 5
     * for B.
     */
    public String getDescription(DeviceBase key) {
        String value = null;

        if (key.equals(firstRowKey)) {
            value = (String) getPort(0).getValue();
        } else if (key.equals(secondRowKey)) {
            value = (String) getPort(4 + (extendedLayout ? 1 : 0)).getValue();
        }

        return value;
    }

    /**
     * Reads the admin-mode cell: 1 for A, and 5 or 6 for B.
     */
    public String getInterfaceName(DeviceBase key) {
        String value = null;

        if (key.equals(firstRowKey)) {
            value = (String) getPort(1).getValue();
        } else if (key.equals(secondRowKey)) {
            value = (String) getPort(5 + (extendedLayout ? 1 : 0)).getValue();
        }

        return value;
    }

    /**
     * Reads the oper-mode cell: 2 for A, and 6 or 7 for B.
     */
    public String getSoftwareVersion(DeviceBase key) {
        String value = null;

        if (key.equals(firstRowKey)) {
            value = (String) getPort(2).getValue();
        } else if (key.equals(secondRowKey)) {
            value = (String) getPort(6 + (extendedLayout ? 1 : 0)).getValue();
        }

        return value;
    }

    /**
     * Uses the same admin-mode cells as getInterfaceName, but returns the cell's default value
     * instead of its current one.
     */
    public String getInterfaceValue(DeviceBase key) {
        String value = null;

        if (key.equals(firstRowKey)) {
            value = (String) getPort(1).getDefaultValue();
        } else if (key.equals(secondRowKey)) {
            value = (String) getPort(5 + (extendedLayout ? 1 : 0)).getDefaultValue();
        }

        return value;
    }

    /**
     * Writes the admin-mode cell: 1 for A, and 5 or 6 for B.
     */
    public void setInterfaceValue(DeviceBase key, String value) {
        if (key.equals(firstRowKey)) {
            getPort(1).setValue(value);
        } else if (key.equals(secondRowKey)) {
            getPort(5 + (extendedLayout ? 1 : 0)).setValue(value);
        }
    }

    /**
     * Reads the VLAN summary cell filled by the constructor: 3 for A, and 7 or 8 for B.
     */
    public String getUpgradeStatus(DeviceBase key) {
        String value = null;

        if (key.equals(firstRowKey)) {
            value = (String) getPort(3).getValue();
        } else if (key.equals(secondRowKey)) {
            value = (String) getPort(7 + (extendedLayout ? 1 : 0)).getValue();
        }

        return value;
    }

    public String getUpgradeStatusValue(DeviceBase key) {
        String value = null;

        if (key.equals(firstRowKey)) {
            value = (String) getPort(3).getDefaultValue();
        } else if (key.equals(secondRowKey)) {
            value = (String) getPort(7 + (extendedLayout ? 1 : 0)).getDefaultValue();
        }

        return value;
    }

    public void setUpgradeStatusValue(DeviceBase key, String value) {
        if (key.equals(firstRowKey)) {
            getPort(3).setValue(value);
        } else if (key.equals(secondRowKey)) {
            getPort(7 + (extendedLayout ? 1 : 0)).setValue(value);
        }
    }

    /**
     * Reads the native VLAN cells, 11 for A and 15 for B, each one higher when extended.
     */
    public String getSpeed(DeviceBase key) {
        String value = null;

        if (key.equals(firstRowKey)) {
            value = (String) getPort(11 + (extendedLayout ? 1 : 0)).getValue();
        } else if (key.equals(secondRowKey)) {
            value = (String) getPort(15 + (extendedLayout ? 1 : 0)).getValue();
        }

        return value;
    }

    public String getSpeedValue(DeviceBase key) {
        String value = null;

        if (key.equals(firstRowKey)) {
            value = (String) getPort(11 + (extendedLayout ? 1 : 0)).getDefaultValue();
        } else if (key.equals(secondRowKey)) {
            value = (String) getPort(15 + (extendedLayout ? 1 : 0)).getDefaultValue();
        }

        return value;
    }

    public void setSpeedValue(DeviceBase key, String value) {
        if (key.equals(firstRowKey)) {
            getPort(11 + (extendedLayout ? 1 : 0)).setValue(value);
        } else if (key.equals(secondRowKey)) {
            getPort(15 + (extendedLayout ? 1 : 0)).setValue(value);
        }
    }

    /**
     * Writes the access VLAN cells, 16 for A and 17 for B, each one higher when extended.
     */
    public void setAddressField(DeviceBase key, String value) {
        if (key.equals(firstRowKey)) {
            getPort(16 + (extendedLayout ? 1 : 0)).setValue(value);
        } else if (key.equals(secondRowKey)) {
            getPort(17 + (extendedLayout ? 1 : 0)).setValue(value);
        }
    }

    public String getAddressField(DeviceBase key) {
        String value = null;

        if (key.equals(firstRowKey)) {
            value = (String) getPort(16 + (extendedLayout ? 1 : 0)).getValue();
        } else if (key.equals(secondRowKey)) {
            value = (String) getPort(17 + (extendedLayout ? 1 : 0)).getValue();
        }

        return value;
    }

    /**
     * Reads the trunk VLAN cells, 18 for A and 19 for B, each one higher when extended.
     */
    public String getMtu(DeviceBase key) {
        String value = null;

        if (key.equals(firstRowKey)) {
            value = (String) getPort(18 + (extendedLayout ? 1 : 0)).getValue();
        } else if (key.equals(secondRowKey)) {
            value = (String) getPort(19 + (extendedLayout ? 1 : 0)).getValue();
        }

        return value;
    }

    public void setMtu(DeviceBase key, String value) {
        if (key.equals(firstRowKey)) {
            getPort(18 + (extendedLayout ? 1 : 0)).setValue(value);
        } else if (key.equals(secondRowKey)) {
            getPort(19 + (extendedLayout ? 1 : 0)).setValue(value);
        }
    }

    /**
     * Reads the oper encapsulation cells, 9 for A and 13 for B, each one higher when extended.
     */
    public String getDuplexMode(DeviceBase key) {
        String value = null;

        if (key.equals(firstRowKey)) {
            value = (String) getPort(9 + (extendedLayout ? 1 : 0)).getValue();
        } else if (key.equals(secondRowKey)) {
            value = (String) getPort(13 + (extendedLayout ? 1 : 0)).getValue();
        }

        return value;
    }

    /**
     * Reads the pruning VLAN cells, 10 for A and 14 for B, each one higher when extended.
     */
    public String getFlowControl(DeviceBase key) {
        String value = null;

        if (key.equals(firstRowKey)) {
            value = (String) getPort(10 + (extendedLayout ? 1 : 0)).getValue();
        } else if (key.equals(secondRowKey)) {
            value = (String) getPort(14 + (extendedLayout ? 1 : 0)).getValue();
        }

        return value;
    }

    public String getFlowControlValueOf(DeviceBase key) {
        String value = null;

        if (key.equals(firstRowKey)) {
            value = (String) getPort(10 + (extendedLayout ? 1 : 0)).getDefaultValue();
        } else if (key.equals(secondRowKey)) {
            value = (String) getPort(14 + (extendedLayout ? 1 : 0)).getDefaultValue();
        }

        return value;
    }

    public void setFlowControl(DeviceBase key, String value) {
        if (key.equals(firstRowKey)) {
            getPort(10 + (extendedLayout ? 1 : 0)).setValue(value);
        } else if (key.equals(secondRowKey)) {
            getPort(14 + (extendedLayout ? 1 : 0)).setValue(value);
        }
    }

    /**
     * Reads the admin encapsulation cells, 8 for A and 12 for B, each one higher when extended.
     */
    public String getMediaType(DeviceBase key) {
        String value = null;

        if (key.equals(firstRowKey)) {
            value = (String) getPort(8 + (extendedLayout ? 1 : 0)).getValue();
        } else if (key.equals(secondRowKey)) {
            value = (String) getPort(12 + (extendedLayout ? 1 : 0)).getValue();
        }

        return value;
    }

    public String getMediaTypeValue(DeviceBase key) {
        String value = null;

        if (key.equals(firstRowKey)) {
            value = (String) getPort(8 + (extendedLayout ? 1 : 0)).getDefaultValue();
        } else if (key.equals(secondRowKey)) {
            value = (String) getPort(12 + (extendedLayout ? 1 : 0)).getDefaultValue();
        }

        return value;
    }

    public void setMediaTypeValue(DeviceBase key, String value) {
        if (key.equals(firstRowKey)) {
            getPort(8 + (extendedLayout ? 1 : 0)).setValue(value);
        } else if (key.equals(secondRowKey)) {
            getPort(12 + (extendedLayout ? 1 : 0)).setValue(value);
        }
    }

    /**
     * Computed once in the constructor from portA's admin mode.
     */
    public boolean isRouted() {
        return firstRouted;
    }

    public boolean isPeerRouted() {
        return secondRouted;
    }
}
