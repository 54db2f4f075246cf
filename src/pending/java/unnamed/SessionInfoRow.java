package unnamed;

class SessionInfoRow extends BaseWidget {
    /**
     * Columns in order: name, current version, latest version, type, file name and release date.
     */
    private SessionInfoRow(UpgradeDetailsTask owner, FirmwareUpgradeRow firmwareUpgradeRow) {
        super(new Cell[] {
                new Label(firmwareUpgradeRow.getFirmwareName()),
                new Label(firmwareUpgradeRow.getCurrentVersion()),
                new Label(firmwareUpgradeRow.getLatestVersion()),
                new Label(firmwareUpgradeRow.getFirmwareType()),
                new Label(firmwareUpgradeRow.getFileName()),
                new Label(firmwareUpgradeRow.getReleaseDate())
        });
        this.owner = owner;
    }

    public void editingStarted(FormComponent widget) {
    }

    /**
     * The marker parameter only distinguishes this package-visible constructor from the private
     * one.
     */
    SessionInfoRow(UpgradeDetailsTask owner, FirmwareUpgradeRow firmwareUpgradeRow, ConstructorMarker constructormarker) {
        this(owner, firmwareUpgradeRow);
    }

    private final UpgradeDetailsTask owner;
}
