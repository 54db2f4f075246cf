/*
 * Drives the VLAN creation form held by a VlanEditor, reaching every field through the editor's
 * static accessors. loadData fills the form with defaults. When editingStarted fires for the VLAN
 * ID field, validateVlanIds reports any problem as a warning on that field, and the handler then
 * derives the name, the SAID and which fields stay editable. applyChanges turns the form into one
 * SixteenFieldRow, or into one row per new ID when a range such as 10-20 was typed, and adds the
 * result to the editor's VLAN list.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

class VlanIdEditHandler implements LoadApplyListener, RowEditor, EditorEventListener {
    private final VlanEditor vlanPage;

    private VlanIdEditHandler(VlanEditor editor) {
        vlanPage = editor;
    }

    public void editingStarted(FormComponent drp) {
        if (drp == VlanEditor.getVlanIdField(vlanPage)) {
            validateVlanIds();

            // Stops here when validateVlanIds warned about the ID, leaving derived fields untouched.
            if (VlanEditor.getVlanIdField(vlanPage).warningMessage != null) {
                return;
            }

            String s = VlanEditor.getVlanIdField(vlanPage).getText();
            int i = s.indexOf('-');

            // A dash after the first character means a range of several VLANs. The single-VLAN
            // name and SAID are cleared and locked and the media type is fixed to Ethernet, while
            // applyChanges builds those values for each ID instead.
            if (i > 0) {
                VlanEditor.getVlanNameField(vlanPage).setText("");
                VlanEditor.getVlanNameField(vlanPage).setEditable2(false);

                VlanEditor.getSaidField(vlanPage).setText("");
                VlanEditor.getSaidField(vlanPage).setEditable2(false);

                VlanEditor.getMediaTypeField(vlanPage).setValue("Ethernet");
                VlanEditor.getMediaTypeField(vlanPage).setEditable2(false);

                return;
            }

            VlanEditor.getVlanNameField(vlanPage).setEditable2(true);
            VlanEditor.getSaidField(vlanPage).setEditable2(true);
            VlanEditor.getMediaTypeField(vlanPage).setEditable2(true);

            // Zero-pad the ID to at least four digits and prefix it with "VLAN".
            StringBuffer buffer = new StringBuffer("0000");
            // Extra zeros are added only for IDs longer than four digits, which makes the buffer
            // as long as the ID; the loop below then overwrites the rightmost characters. "42"
            // gives "0042", then "VLAN0042".
            int j = s.length() - 4;

            for (int k = 0; k < j; k++) {
                buffer.append('0');
            }

            int l = 0;

            for (int i1 = buffer.length() - s.length(); i1 < buffer.length(); i1++) {
                buffer.setCharAt(i1, s.charAt(l++));
            }

            buffer.insert(0, "VLAN");

            VlanEditor.getVlanNameField(vlanPage).setValue(buffer.toString());

            // Reaching here means no warning is set on the field. The SAID is the ID plus 100000,
            // so 42 gives 100042.
            Long long1 = new Long(VlanEditor.getVlanIdField(vlanPage).getText());

            VlanEditor.getSaidField(vlanPage).setText(new Long(long1.longValue() + 100000L).toString());

            // IDs above 1005 are forced to Ethernet, and their name, media, SAID, both
            // translational bridges and status become read-only; IDs up to 1005 leave all of these
            // editable.
            boolean flag = long1 <= 1005L;

            if (!flag) {
                if (!"Ethernet".equals((String) VlanEditor.getMediaTypeField(vlanPage).getCurrentValue())) {
                    VlanEditor.getMediaTypeField(vlanPage).setValue("Ethernet");
                }
            }

            VlanEditor.getVlanNameField(vlanPage).setEditable2(flag);
            VlanEditor.getVlanNameField(vlanPage).setEditable2(flag);
            VlanEditor.getMediaTypeField(vlanPage).setEditable2(flag);
            VlanEditor.getSaidField(vlanPage).setEditable2(flag);
            VlanEditor.getTranslationalBridge1Field(vlanPage).setEditable2(flag);
            VlanEditor.getTranslationalBridge2Field(vlanPage).setEditable2(flag);
            VlanEditor.getStatusField(vlanPage).setEditable2(flag);
        }
    }

    public void editingStopped(FormComponent drp) {
    }

    public void editingCanceled(FormComponent drp) {
    }

    /**
     * Row edits on the ID field only rerun validation, without deriving the other fields.
     */
    public void editRow(FormComponent drp) {
        if (drp == VlanEditor.getVlanIdField(vlanPage)) {
            validateVlanIds();
        }
    }

    public boolean isEditing() {
        return true;
    }

    /**
     * Resets the form to defaults: empty ID and name, SAID 100000, MTU 1500, status Active, ring
     * 1, both max-hops 7, STP IEEE, bridge mode SRB, backup CRF Off, and 0 for the remaining
     * numeric fields.
     */
    public void loadData(FormComponent drp) throws ValueFormatException {
        VlanEditor.getVlanIdField(vlanPage).setText("");
        VlanEditor.getVlanNameField(vlanPage).setText("");
        VlanEditor.getSaidField(vlanPage).setText("100000");
        VlanEditor.getMediaTypeField(vlanPage).setValue("Ethernet");
        VlanEditor.getMtuField(vlanPage).setText("1500");
        VlanEditor.getTranslationalBridge1Field(vlanPage).setText("0");
        VlanEditor.getTranslationalBridge2Field(vlanPage).setText("0");
        VlanEditor.getStatusField(vlanPage).setValue("Active");
        VlanEditor.getRingNumberField(vlanPage).setText("1");
        VlanEditor.getParentVlanField(vlanPage).setText("0");
        VlanEditor.getBridgeNumberField(vlanPage).setText("0");
        VlanEditor.getStpTypeField(vlanPage).setValue("IEEE");
        VlanEditor.getBridgeModeField(vlanPage).setValue("SRB");
        VlanEditor.getAreMaxHopsField(vlanPage).setText("7");
        VlanEditor.getSteMaxHopsField(vlanPage).setText("7");
        VlanEditor.getBackupCrfField(vlanPage).setValue("Off");
    }

    public boolean applyChanges(FormComponent drp) throws ValueFormatException {
        // The status and backup CRF choices are translated to the words stored in the row:
        // "Suspended" becomes "Suspend", "On" becomes "Enable", and anything else becomes
        // "Disable".
        String s = (String) VlanEditor.getStatusField(vlanPage).getCurrentValue();

        if (s.equalsIgnoreCase("Suspended")) {
            s = "Suspend";
        }

        String s2;

        if (((String) VlanEditor.getBackupCrfField(vlanPage).getCurrentValue()).equalsIgnoreCase("On")) {
            s2 = "Enable";
        } else {
            s2 = "Disable";
        }

        String s3 = VlanEditor.getVlanIdField(vlanPage).getText();
        int i = s3.indexOf('-');

        // Unlike editingStarted, any dash here takes the range path, even a leading one.
        if (i >= 0) {
            StringTokenizer stringtokenizer = new StringTokenizer(s3, "-");

            int k = -1;
            int l = -1;

            // Only NumberFormatException is caught, so an unparsable bound stays -1. Text with a
            // single token, such as "5-", makes the second nextToken throw a
            // NoSuchElementException.
            try {
                k = Integer.parseInt(stringtokenizer.nextToken());
                l = Integer.parseInt(stringtokenizer.nextToken());
            } catch (NumberFormatException numberformatexception) {
            }

            // IDs already present in the VLAN list are compared as text and skipped rather than
            // added twice.
            Iterator iterator1 = VlanEditor.getVlans(vlanPage).getRows().iterator();
            List list = new Vector();

            while (iterator1.hasNext()) {
                list.add(((SixteenFieldRow) iterator1.next()).getColumn0());
            }

            // Creates one row per missing ID from start to end inclusive, and nothing if the end
            // is below the start. Each row gets the padded name and the SAID ID+100000, so 7 gives
            // "VLAN0007" and 100007; the other columns are copied from the form.
            for (int l1 = k; l1 <= l; l1++) {
                String s4 = new StringBuffer().append(l1).append("").toString();

                if (list.contains(s4)) {
                    continue;
                }

                StringBuffer stringbuffer = new StringBuffer("0000");
                int j1 = s4.length() - 4;

                for (int k1 = 0; k1 < j1; k1++) {
                    stringbuffer.append('0');
                }

                int i2 = 0;

                for (int j2 = stringbuffer.length() - s4.length(); j2 < stringbuffer.length(); j2++) {
                    stringbuffer.setCharAt(j2, s4.charAt(i2++));
                }

                stringbuffer.insert(0, "VLAN");

                SixteenFieldRow vlanRow = new SixteenFieldRow(new StringBuffer().append(l1).append("").toString(), stringbuffer.toString(), s,
                        (String)VlanEditor.getMediaTypeField(vlanPage).getCurrentValue(), new Integer(l1 + 100000).toString(),
                        VlanEditor.getMtuField(vlanPage).getText(), VlanEditor.getTranslationalBridge1Field(vlanPage).getText(), VlanEditor.getTranslationalBridge2Field(vlanPage).getText(), VlanEditor.getRingNumberField(vlanPage).getText(), VlanEditor.getParentVlanField(vlanPage).getText(),
                        VlanEditor.getBridgeNumberField(vlanPage).getText(), (String)VlanEditor.getStpTypeField(vlanPage).getCurrentValue(), (String)VlanEditor.getBridgeModeField(vlanPage).getCurrentValue(), VlanEditor.getAreMaxHopsField(vlanPage).getText(),
                        VlanEditor.getSteMaxHopsField(vlanPage).getText(), s2);

                VlanEditor.getVlans(vlanPage).addItem(vlanRow);
            }

            return true;
        }

        // A single ID takes its name and SAID from the form as typed; duplicates are not checked
        // here, only in validateVlanIds.
        SixteenFieldRow vlanRow = new SixteenFieldRow(VlanEditor.getVlanIdField(vlanPage).getText(), VlanEditor.getVlanNameField(vlanPage).getText(), s, (String)VlanEditor.getMediaTypeField(vlanPage).getCurrentValue(), VlanEditor.getSaidField(vlanPage).getText(), VlanEditor.getMtuField(vlanPage).getText(),
                VlanEditor.getTranslationalBridge1Field(vlanPage).getText(), VlanEditor.getTranslationalBridge2Field(vlanPage).getText(), VlanEditor.getRingNumberField(vlanPage).getText(), VlanEditor.getParentVlanField(vlanPage).getText(), VlanEditor.getBridgeNumberField(vlanPage).getText(),
                (String)VlanEditor.getStpTypeField(vlanPage).getCurrentValue(), (String)VlanEditor.getBridgeModeField(vlanPage).getCurrentValue(), VlanEditor.getAreMaxHopsField(vlanPage).getText(),
                VlanEditor.getSteMaxHopsField(vlanPage).getText(), s2);

        VlanEditor.getVlans(vlanPage).addItem(vlanRow);
        return true;
    }

    /**
     * Warns and stops at the first problem, or otherwise clears the warning. The tokens include
     * the dash, so "12" counts 1 and "10-20" counts 3. Counts of 0, 2 or more than 3, as with "",
     * "5-" or "1-2-3", get the range message.
     */
    private void validateVlanIds() {
        String s = VlanEditor.getVlanIdField(vlanPage).getText();
        StringTokenizer stringtokenizer = new StringTokenizer(s, "-", true);
        int i = stringtokenizer.countTokens();

        if (i == 0 || i == 2 || i > 3) {
            VlanEditor.getVlanIdField(vlanPage).setWarning(true, new StringBuffer().append("Please specify VLAN ID between 2 - ").append(VlanEditor.getMaxVlanId(vlanPage)).append(", or VLAN ids range [2 - ").append(VlanEditor.getMaxVlanId(vlanPage)).append("]-[2 - ").append(VlanEditor.getMaxVlanId(vlanPage)).append("] for creating multiple VLANs.").toString());
            return;
        }

        int k = -1;
        int j = -1;
        int l = 0;

        do {
            if (!stringtokenizer.hasMoreTokens()) {
                break;
            }

            String s1 = stringtokenizer.nextToken();
            l++;

            // The second token is the "-" delimiter.
            if (l == 2) {
                continue;
            }

            // An unparsable token becomes -1 and so fails the range check below.
            int i1 = -1;

            try {
                i1 = Integer.parseInt(s1);
            } catch (NumberFormatException numberformatexception) {
            }

            if (l == 1) {
                k = i1;
            } else if (l == 3) {
                j = i1;
            }

            // Each number must lie from 2 to the editor's maximum VLAN ID.
            if (i1 < 2 || i1 > VlanEditor.getMaxVlanId(vlanPage)) {
                VlanEditor.getVlanIdField(vlanPage).setWarning(true, new StringBuffer().append("Please specify VLAN ID between 2 - ").append(VlanEditor.getMaxVlanId(vlanPage)).append(", or VLAN ids range [2 - ").append(VlanEditor.getMaxVlanId(vlanPage)).append("]-[2 - ").append(VlanEditor.getMaxVlanId(vlanPage)).append("] for creating multiple VLANs.").toString());
                return;
            }

            // Only the typed numbers are compared, as text, with the existing IDs. IDs strictly
            // inside a range are not checked here; applyChanges skips those that already exist.
            for (Iterator iterator1 = VlanEditor.getVlans(vlanPage).getRows().iterator(); iterator1.hasNext(); ) {
                SixteenFieldRow vlanRow = (SixteenFieldRow) iterator1.next();

                if (s1.equals(vlanRow.getColumn0())) {
                    VlanEditor.getVlanIdField(vlanPage).setWarning(true, "Duplicated VLAN ID! Please specify another one");
                    return;
                }
            }

            // IDs above 1005 are accepted only when the editor reports transparent mode.
            if (VlanEditor.isTransparent(vlanPage) || i1 <= 1005) {
                continue;
            }

            VlanEditor.getVlanIdField(vlanPage).setWarning(true, "VTP is not in Transparent mode.");
            return;
        } while (true);

        // A range also needs its end above its start, so "20-10" and "10-10" are both rejected.
        if (i == 3 && j <= k) {
            VlanEditor.getVlanIdField(vlanPage).setWarning(true, "End VLAN ID must be greater than Start VLAN ID.");
            return;
        } else {
            VlanEditor.getVlanIdField(vlanPage).setWarning(false, null);
            return;
        }
    }

    /**
     * Package entry point; the marker argument is ignored and only selects this overload.
     */
    VlanIdEditHandler(VlanEditor editor, PlaceholderStub marker) {
        this(editor);
    }
}
