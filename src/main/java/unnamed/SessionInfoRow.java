/*
 * Builds a table row of six label cells from a FirmwareUpgradeRow: firmware name, current version,
 * latest version, firmware type, file name and release date, in that order. Code outside the class
 * reaches the private constructor through the package constructor taking a ConstructorMarker, and
 * editingStarted does nothing with edit events.
 */
package unnamed;

class SessionInfoRow extends RowContainer {
    private SessionInfoRow(UpgradeDetailsTask owner, FirmwareUpgradeRow firmwareUpgradeRow) {
        super(new ConfigurableItem[] {
                new LabelCellComponent(firmwareUpgradeRow.getFirmwareName()),
                new LabelCellComponent(firmwareUpgradeRow.getCurrentVersion()),
                new LabelCellComponent(firmwareUpgradeRow.getLatestVersion()),
                new LabelCellComponent(firmwareUpgradeRow.getFirmwareType()),
                new LabelCellComponent(firmwareUpgradeRow.getFileName()),
                new LabelCellComponent(firmwareUpgradeRow.getReleaseDate())
        });
        this.owner = owner;
    }

    public void editingStarted(FormComponent widget) {
    }

    SessionInfoRow(UpgradeDetailsTask owner, FirmwareUpgradeRow firmwareUpgradeRow, ConstructorMarker constructormarker) {
        this(owner, firmwareUpgradeRow);
    }

    private final UpgradeDetailsTask owner;
}
