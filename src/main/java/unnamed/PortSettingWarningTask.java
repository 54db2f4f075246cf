/*
 * Shows the differences held by a PortConfigComparer in a table under a warning label.
 * buildContent creates the table from the comparer's headers and loadData fills it with the
 * differences, so buildContent must run first. applyChanges writes nothing and always returns
 * true.
 */
package unnamed;

/**
 * Dialog page listing the port settings that were not applied as intended.
 */
class PortSettingWarningTask extends PageBase {
    ObjectTable warningDialog;
    private final PortConfigComparer settingsSource;
    
    public PortSettingWarningTask(final PortConfigComparer settingsSource, final HelpSession helpSession) {
        super(helpSession);
        this.settingsSource = settingsSource;
    }
    
    public void buildContent() {
        this.setTitle("Port Setting Warning");
        this.setButtonFlags(1);
        final FormPanel formPanel = new FormPanel();
        formPanel.setTitledBorder("Warning!");
        formPanel.addPanel(new LabelCellComponent("The following settings have not been conducted as intended:"));
        final FormPanel formPanel2 = new FormPanel();
        formPanel2.setTitledBorder("");
        this.warningDialog = new ObjectTable(super.context, this.settingsSource.headers);
        // Three rows are visible at a time, within a preferred size of 350 by 300.
        this.warningDialog.setVisibleRows(3);
        this.warningDialog.setPanelVisible(false);
        this.warningDialog.setPreferredSize2(350, 300);
        formPanel2.addPanel(this.warningDialog);
        this.addPanel(formPanel);
        this.addPanel(formPanel2);
        this.setChangeListener((LoadApplyListener)this);
    }
    
    public void loadData(final FormComponent formComponent) {
        this.warningDialog.addRows(this.settingsSource.differences);
    }
    
    public boolean applyChanges(final FormComponent formComponent) {
        return true;
    }
}
