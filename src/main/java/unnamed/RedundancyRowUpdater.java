/*
 * Load/apply listener that copies the first selected VLAN row of the editor's table into its form
 * fields and writes edited fields back. loadData fills fields from fixed columns, maps status text
 * containing suspend to Suspended and backup CRF text to On or Off, and enables or disables fields
 * by VLAN id and media type. applyChanges copies only dirty fields, reversing those mappings, then
 * redraws the table. Both methods assume at least one selected row; with none, get(0) throws.
 */
package unnamed;

class RedundancyRowUpdater implements LoadApplyListener
{
    private final VlanEditor panel;
    
    private RedundancyRowUpdater(final VlanEditor panel) {
        this.panel = panel;
    }
    
    public void loadData(final FormComponent formComponent) throws ValueFormatException {
        // Column layout: 0 id, 1 name, 2 status, 3 media type, 4 SAID, 5 MTU, 6 and 7
        // translational bridges, 8 parent VLAN, 9 bridge number, 10 ring number, 11 STP type, 12
        // bridge mode, 13 and 14 ARE and STE max hops, 15 backup CRF.
        final SixteenFieldRow sixteenFieldRow = (SixteenFieldRow)VlanEditor.getVlans(panel).getSelectedItems().get(0);
        VlanEditor.getVlanIdField(panel).setText(sixteenFieldRow.getColumn0());
        VlanEditor.getVlanNameField(panel).setText(sixteenFieldRow.getColumn1());
        String s = sixteenFieldRow.getColumn2();
        // Any status containing suspend in any letter case, such as SUSPEND or suspended, is shown
        // as Suspended in the status list.
        if (s.toLowerCase().indexOf("suspend") != -1) {
            s = "Suspended";
        }
        VlanEditor.getStatusField(panel).setSelectedValue(s);
        final String column = sixteenFieldRow.getColumn3();
        VlanEditor.getMediaTypeField(panel).setSelectedValue(sixteenFieldRow.getColumn3());
        // The media field is passed to the panel's editingStarted right after its value is set, so
        // the panel runs its handling for that field before the remaining fields load.
        panel.editingStarted(VlanEditor.getMediaTypeField(panel));
        VlanEditor.getSaidField(panel).setText(sixteenFieldRow.getColumn4());
        VlanEditor.getMtuField(panel).setText(sixteenFieldRow.getColumn5());
        VlanEditor.getTranslationalBridge1Field(panel).setText(sixteenFieldRow.getColumn6());
        VlanEditor.getTranslationalBridge2Field(panel).setText(sixteenFieldRow.getColumn7());
        // parseInt throws NumberFormatException when the id column is not a plain number.
        final int int1 = Integer.parseInt(sixteenFieldRow.getColumn0());
        // Ids 1 and 1002 through 1005 lock name, MTU, status and both bridge fields, while media
        // type and SAID keep their current state. For any other id, b is true only up to 1005: id
        // 100 enables those fields plus SAID, id 2000 disables them, and media type is disabled in
        // both cases.
        if (int1 == 1 || (int1 > 1001 && int1 < 1006)) {
            VlanEditor.getVlanNameField(panel).setEnabled(false);
            VlanEditor.getMtuField(panel).setEnabled(false);
            VlanEditor.getStatusField(panel).setEnabled(false);
            VlanEditor.getTranslationalBridge1Field(panel).setEnabled(false);
            VlanEditor.getTranslationalBridge2Field(panel).setEnabled(false);
        }
        else {
            final boolean b = int1 <= 1005;
            VlanEditor.getVlanNameField(panel).setEnabled(b);
            VlanEditor.getMtuField(panel).setEnabled(b);
            VlanEditor.getMediaTypeField(panel).setEnabled(false);
            VlanEditor.getSaidField(panel).setEnabled(b);
            VlanEditor.getTranslationalBridge1Field(panel).setEnabled(b);
            VlanEditor.getTranslationalBridge2Field(panel).setEnabled(b);
            VlanEditor.getStatusField(panel).setEnabled(b);
        }
        // Token Ring/TRCRF and FDDI rows fill parent VLAN and bridge number; bridge mode, hop
        // counts and backup CRF load only for Token Ring/TRCRF when the panel reports token ring
        // bridging. The Net variants fill ring number and STP type instead.
        if (column.equals("Token Ring/TRCRF") || column.equals("FDDI")) {
            VlanEditor.getParentVlanField(panel).setText(sixteenFieldRow.getColumn8());
            VlanEditor.getBridgeNumberField(panel).setText(sixteenFieldRow.getColumn9());
            if (column.equals("Token Ring/TRCRF") && VlanEditor.isTokenRingBridge(panel)) {
                VlanEditor.getBridgeModeField(panel).setSelectedValue(sixteenFieldRow.getColumn12());
                VlanEditor.getAreMaxHopsField(panel).setText(sixteenFieldRow.getColumn13());
                VlanEditor.getSteMaxHopsField(panel).setText(sixteenFieldRow.getColumn14());
                String backupCrfField;
                // Leading spaces are trimmed first, so a value such as " Enabled" maps to On;
                // anything else maps to Off.
                if (sixteenFieldRow.getColumn15().trim().startsWith("Enable")) {
                    backupCrfField = "On";
                }
                else {
                    backupCrfField = "Off";
                }
                VlanEditor.getBackupCrfField(panel).setSelectedValue(backupCrfField);
            }
        }
        else if (column.equals("Token-Ring-Net/TRBRF") || column.equals("FDDI-Net")) {
            VlanEditor.getRingNumberField(panel).setText(sixteenFieldRow.getColumn10());
            VlanEditor.getStpTypeField(panel).setSelectedValue(sixteenFieldRow.getColumn11());
        }
    }
    
    public boolean applyChanges(final FormComponent formComponent) throws ValueFormatException {
        // Only dirty fields are written, so untouched fields leave the row's existing values in
        // place.
        final SixteenFieldRow sixteenFieldRow = (SixteenFieldRow)VlanEditor.getVlans(panel).getSelectedItems().get(0);
        if (VlanEditor.getVlanNameField(panel).isDirty()) {
            sixteenFieldRow.setColumn1(VlanEditor.getVlanNameField(panel).getText());
        }
        if (VlanEditor.getSaidField(panel).isDirty()) {
            sixteenFieldRow.setColumn4(VlanEditor.getSaidField(panel).getText());
        }
        if (VlanEditor.getMtuField(panel).isDirty()) {
            sixteenFieldRow.setColumn5(VlanEditor.getMtuField(panel).getText());
        }
        if (VlanEditor.getTranslationalBridge1Field(panel).isDirty()) {
            sixteenFieldRow.setColumn6(VlanEditor.getTranslationalBridge1Field(panel).getText());
        }
        if (VlanEditor.getTranslationalBridge2Field(panel).isDirty()) {
            sixteenFieldRow.setColumn7(VlanEditor.getTranslationalBridge2Field(panel).getText());
        }
        if (VlanEditor.getStatusField(panel).isDirty()) {
            // Reverses the load mapping: Suspended in any case is stored as Suspend, and other
            // statuses are stored as shown.
            String row = (String)VlanEditor.getStatusField(panel).getSelectedValue();
            if (row.equalsIgnoreCase("Suspended")) {
                row = "Suspend";
            }
            sixteenFieldRow.setColumn2(row);
        }
        if (VlanEditor.getParentVlanField(panel).isDirty()) {
            sixteenFieldRow.setColumn8(VlanEditor.getParentVlanField(panel).getText());
        }
        if (VlanEditor.getBridgeNumberField(panel).isDirty()) {
            sixteenFieldRow.setColumn9(VlanEditor.getBridgeNumberField(panel).getText());
        }
        if (VlanEditor.getRingNumberField(panel).isDirty()) {
            sixteenFieldRow.setColumn10(VlanEditor.getRingNumberField(panel).getText());
        }
        if (VlanEditor.getStpTypeField(panel).isDirty()) {
            // STP type goes to column 11 and bridge mode to column 12, as reading uses them.
            sixteenFieldRow.setColumn11((String)VlanEditor.getStpTypeField(panel).getSelectedValue());
        }
        if (VlanEditor.getBridgeModeField(panel).isDirty()) {
            sixteenFieldRow.setColumn12((String)VlanEditor.getBridgeModeField(panel).getSelectedValue());
        }
        if (VlanEditor.getAreMaxHopsField(panel).isDirty()) {
            sixteenFieldRow.setColumn13(VlanEditor.getAreMaxHopsField(panel).getText());
        }
        if (VlanEditor.getSteMaxHopsField(panel).isDirty()) {
            sixteenFieldRow.setColumn14(VlanEditor.getSteMaxHopsField(panel).getText());
        }
        if (VlanEditor.getBackupCrfField(panel).isDirty()) {
            String column15;
            // On in any case becomes Enable and every other choice Disable, mirroring the On and
            // Off read in loadData.
            if (((String)VlanEditor.getBackupCrfField(panel).getSelectedValue()).equalsIgnoreCase("On")) {
                column15 = "Enable";
            }
            else {
                column15 = "Disable";
            }
            sixteenFieldRow.setColumn15(column15);
        }
        // Redraws rows 0 through count minus 1 so the edited row shows its new values.
        VlanEditor.getVlans(panel).updateRange(0, VlanEditor.getVlans(panel).getItemCount() - 1);
        return true;
    }
    
    RedundancyRowUpdater(final VlanEditor vlanEditor, final PlaceholderStub placeholderStub) {
        this(vlanEditor);
    }
}
