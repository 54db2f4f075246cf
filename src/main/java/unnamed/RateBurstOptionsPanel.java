/*
 * Edits the maximum rate and burst for each interface of the video wizard, in a table that shows
 * two rows at a time and whose last two columns can be edited. The rows come from the owner's
 * interface table, and on apply they replace that table's contents. A device menu flag is read
 * once in the constructor and decides which editors and limits are used. When that flag is set,
 * editRow checks each edit for step size and for the FastEthernet limits.
 */
package unnamed;

import java.util.List;

class RateBurstOptionsPanel extends PageBase
{
    final private VideoWizard owner;
    DataTablePanel rateTable;
    final String[] columnNames;
    boolean usesPolicerRange;
    LongField rateField;
    ValueEditorHost burstField;
    
    RateBurstOptionsPanel(final VideoWizard owner, final HelpSession c) {
        super(c);
        this.owner = owner;
        this.columnNames = new String[] { "Video Server", "Interface", "Max Rate (Kbps)", "Max Burst (KB)" };
        this.rateField = null;
        this.burstField = null;
        // buildContent and editRow both branch on this value, so it is fixed for the life of the
        // panel.
        this.usesPolicerRange = owner.devicePage.getDevice().isMenuEnabled("Calhoun II Limited Policer Rate Range");
    }
    
    public void buildContent() {
        this.setTitle("Advanced Options: Rate and Burst");
        this.setTitle2("videowiz");
        final List items = this.owner.interfaceTable.getItemList();
        this.rateTable = new DataTablePanel(this.columnNames, items);
        this.rateTable.setVisibleRows(2);
        this.rateTable.setSelectionMode(0);
        // Only columns 2 and 3 (rate and burst) are flagged true; server and interface are flagged
        // false.
        this.rateTable.setColumnFlags(new boolean[] { false, false, true, true });
        if (!this.usesPolicerRange) {
            // Without the flag, both columns are plain numeric fields: rate runs from 8 to
            // 2,000,000 and burst from 8 to 512,000.
            this.rateField = new LongField("", null, 8L, 2000000L);
            this.burstField = new LongField("", null, 8L, 512000L);
            ((LongField)this.burstField).setController((RowEditor)this);
        }
        else {
            // With the flag, the rate range narrows to 1000–1,000,000 and burst becomes a choice
            // from a fixed value list. Both send their edits to editRow, with this panel as
            // controller.
            this.rateField = new LongField("", null, 1000L, 1000000L);
            this.rateField.setController((RowEditor)this);
            this.burstField = new ComboBoxWidget(QosUtils.QUEUE_SIZE_VALUES);
            ((ComboBoxWidget)this.burstField).setController((RowEditor)this);
        }
        // The null entries give the first two columns no editor.
        this.rateTable.setColumns(new ValueEditorHost[] { null, null, this.rateField, this.burstField });
        this.attachNode(this.rateTable);
        this.setFlagged(true);
        this.rateTable.setChangeListener((LoadApplyListener)this);
    }
    
    @Override
    protected void onDispose() {
        this.rateTable.setHelpId("vidwiz4");
    }
    
    @Override
    public boolean applyChanges(final FormComponent panel) {
        // Only changes from the table are copied back. The owner's list is cleared and then
        // refilled with the edited rows, so its order follows this table.
        if (panel == this.rateTable) {
            this.owner.interfaceTable.clearItems();
            final List items = this.rateTable.getItemList();
            this.owner.interfaceTable.addSourceItems(items);
        }
        return true;
    }
    
    @Override
    public void editRow(final FormComponent c) {
        // Checks run against the first selected row only, and nothing happens without a selection.
        if (!this.rateTable.isSelectionEmpty2()) {
            final List items = this.rateTable.getSelectedItems();
            final ServerRow row = (ServerRow) items.get(0);
            // The interface type is judged from its name alone.
            final boolean isGigE = row.interfaceName.indexOf("GigabitEthernet") != -1;
            // Example: a FastEthernet rate of 150000 passes the step of 1000 but is over 100000,
            // so it warns. A gigabit rate of 12000 warns because 12000 % 8000 is 4000. Gigabit
            // rates get no upper check here beyond the field's range.
            if (c == this.rateField && this.usesPolicerRange) {
                final Long value = this.rateField.getTempValue();
                if (value == null) {
                    return;
                }
                final int i = value.intValue();
                if (isGigE) {
                    if (i % 8000 != 0) {
                        this.rateField.setWarning(true, "Value must be multiple of 8000");
                    }
                }
                else if (i % 1000 != 0) {
                    this.rateField.setWarning(true, "Value must be multiple of 1000");
                }
                else if (i > 100000) {
                    this.rateField.setWarning(true, "FastEthernet interfaces support up to 100000 Kbps rate only");
                }
            }
            else if (c == this.burstField && this.usesPolicerRange && !isGigE) {
                final Long value = (Long)((ComboBoxWidget)this.burstField).getSelectedValue();
                if (value == null) {
                    return;
                }
                final int i = value.intValue();
                if (i > 64) {
                    ((ComboBoxWidget)this.burstField).setWarning(true, "FastEthernet interfaces support up to 64 KB burst only");
                }
            }
        }
    }
}
