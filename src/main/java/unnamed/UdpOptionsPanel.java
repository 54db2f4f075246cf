/*
 * A dialog page that edits UDP source and destination port conditions for an access control entry.
 * buildContent creates an operator combo, a port/application combo and an Other/Range text field
 * for each direction, all reporting to this object. loadData seeds the fields from the caller's
 * srcValues and dstValues vectors. editingStarted switches which fields can be edited as the
 * choices change, and editRow flags bad port text. applyChanges rewrites both vectors in place
 * from the fields, so the results reach the caller through those shared vectors' contents.
 */
package unnamed;

import java.util.Arrays;
import java.util.Vector;

public class UdpOptionsPanel
extends PageBase
implements LoadApplyListener,
EditorEventListener,
RowEditor {
    protected ComboBoxWidget srcOperator;
    protected ComboBoxWidget dstOperator;
    protected ComboBoxWidget srcPort;
    protected ComboBoxWidget dstPort;
    protected StringField srcPortRange;
    protected StringField dstPortRange;
    protected LabeledButton aclFlags;
    /**
     * An empty vector means no port condition. Otherwise it holds the operator followed by one
     * port name or number, such as ["eq","53"], or for "range" the two bounds, such as
     * ["range","1000","2000"].
     */
    protected Vector srcValues;
    protected Vector dstValues;
    /**
     * When true, both operators are forced to "eq" and locked, and the port combos list
     * fixedPortNames instead of portNames.
     */
    protected boolean fixedEquality;
    protected String[] operators = new String[]{"none", "eq", "gt", "lt", "neq", "range"};
    protected FormPanel sourcePanel;
    protected FormPanel destinationPanel;
    protected SectionPanel tabs;

    public UdpOptionsPanel(HelpSession session, LabeledButton cliSequenceAction, Vector vector, Vector vector2, boolean bl) {
        super(session);
        this.aclFlags = cliSequenceAction;
        this.srcValues = vector;
        this.dstValues = vector2;
        this.fixedEquality = bl;
    }

    public void buildContent() {
        this.setTitle("ACE - UDP Options");
        this.setTitle2("acludpdg");
        this.tabs = new SectionPanel();
        this.attachNode(this.tabs);
        this.sourcePanel = new FormPanel(2);
        this.sourcePanel.setSharedLayout(true);
        this.srcOperator = new ComboBoxWidget("Operator:", this.operators);
        this.srcOperator.addListener((EditorEventListener)this);
        // Only the source operator is also registered as a LoadApplyListener; the destination
        // operator gets the editor listener alone.
        this.srcOperator.addListener((LoadApplyListener)this);
        this.sourcePanel.attachNode(this.srcOperator);
        this.srcPort = this.fixedEquality ? new ComboBoxWidget("Port/App:", AclConstants.fixedPortNames) : new ComboBoxWidget("Port/App:", AclConstants.portNames);
        this.srcPort.addListener((EditorEventListener)this);
        this.sourcePanel.attachNode(this.srcPort);
        this.srcPortRange = new StringField("Other/Range:", 15);
        // The range field starts locked and digits-only; editingStarted opens it once "other" or
        // "range" is chosen.
        this.srcPortRange.setAllowedChars("0123456789");
        this.srcPortRange.addListener((EditorEventListener)this);
        this.srcPortRange.addListener((RowEditor)this);
        this.srcPortRange.setEditable2(false);
        this.sourcePanel.attachNode(this.srcPortRange);
        this.tabs.addPanel(this.sourcePanel, "Source Options");
        this.destinationPanel = new FormPanel(2);
        this.destinationPanel.setSharedLayout(true);
        this.dstOperator = new ComboBoxWidget("Operator:", this.operators);
        this.dstOperator.addListener((EditorEventListener)this);
        this.destinationPanel.attachNode(this.dstOperator);
        this.dstPort = this.fixedEquality ? new ComboBoxWidget("Port/App:", AclConstants.fixedPortNames) : new ComboBoxWidget("Port/App:", AclConstants.portNames);
        this.dstPort.addListener((EditorEventListener)this);
        this.destinationPanel.attachNode(this.dstPort);
        this.dstPortRange = new StringField("Other/Range:", 15);
        this.dstPortRange.setAllowedChars("0123456789");
        this.dstPortRange.addListener((EditorEventListener)this);
        this.dstPortRange.addListener((RowEditor)this);
        this.dstPortRange.setEditable2(false);
        this.destinationPanel.attachNode(this.dstPortRange);
        this.tabs.addPanel(this.destinationPanel, "Destination Options");
    }

    @Override
    protected void onDispose() {
        // The ids are set only when srcValues is present, and buildContent must have run so the
        // panels exist.
        if (this.srcValues != null) {
            this.tabs.setId("acludptab");
            this.sourcePanel.setId("udp1");
            this.destinationPanel.setId("udp2");
        }
    }

    public void loadData(FormComponent node) throws ValueFormatException {
        // srcValues must be non-null. A second value found in portNames selects that port and
        // locks the range field. An unlisted value such as "5000" selects "other" and puts the
        // number in the range field. ["range","100","200"] locks the port combo and shows "100
        // 200".
        if (this.srcValues.size() > 0) {
                    // An unknown operator is ignored and the fields keep their defaults.
                    if (Arrays.asList(this.operators).contains((String)this.srcValues.get(0))) {
                        this.srcOperator.setInitialValue((String)this.srcValues.get(0));
                        if (!((String)this.srcValues.get(0)).equals("range")) {
                            if (Arrays.asList(AclConstants.portNames).contains((String)this.srcValues.get(1))) {
                                this.srcPort.setInitialValue((String)this.srcValues.get(1));
                                this.srcPortRange.setEditable2(false);
                            } else {
                                this.srcPort.setInitialValue("other");
                                this.srcPortRange.setValue((String)this.srcValues.get(1));
                                this.srcPortRange.setEditable2(true);
                            }
                        } else {
                            this.srcPort.setEditable2(false);
                            this.srcPortRange.setValue((String)this.srcValues.get(1) + " " + (String)this.srcValues.get(2));
                            this.srcPortRange.setEditable2(true);
                        }
                    }
                } else {
                    // With no stored condition the port combo starts locked, which matches the
                    // "none" operator.
                    this.srcPort.setEditable2(false);
                }
                if (this.dstValues.size() > 0) {
                    if (Arrays.asList(this.operators).contains((String)this.dstValues.get(0))) {
                        this.dstOperator.setInitialValue((String)this.dstValues.get(0));
                        if (!((String)this.dstValues.get(0)).equals("range")) {
                            if (Arrays.asList(AclConstants.portNames).contains((String)this.dstValues.get(1))) {
                                this.dstPort.setInitialValue((String)this.dstValues.get(1));
                                this.dstPortRange.setEditable2(false);
                            } else {
                                this.dstPort.setInitialValue("other");
                                this.dstPortRange.setValue((String)this.dstValues.get(1));
                                this.dstPortRange.setEditable2(true);
                            }
                        } else {
                            this.dstPort.setEditable2(false);
                            this.dstPortRange.setValue((String)this.dstValues.get(1) + " " + (String)this.dstValues.get(2));
                            this.dstPortRange.setEditable2(true);
                        }
                    }
                } else {
                    this.dstPort.setEditable2(false);
                }
        // This runs last, so it overrides whatever operators were loaded above.
        if (this.fixedEquality) {
            this.srcOperator.setInitialValue("eq");
            this.srcOperator.setEditable2(false);
            this.dstOperator.setInitialValue("eq");
            this.dstOperator.setEditable2(false);
        }
    }

    public boolean applyChanges(FormComponent node) throws ValueFormatException {
        // The aclFlags button is enabled before validation, so it becomes enabled even when
        // collectValues returns false.
        this.aclFlags.setEnabled(true);
        return this.collectValues();
    }

    public void editingStarted(FormComponent node) {
        if (node == this.srcOperator) {
            String string = (String)this.srcOperator.getSelectedValue();
            if (string.equals("range")) {
                this.srcPort.setEditable2(false);
                this.srcPortRange.setEditable2(true);
                // In range mode the field accepts letters, digits and a space, because each bound
                // may be a name that isValidPort finds in portNames, and the two bounds are
                // separated by a space.
                this.srcPortRange.setAllowedChars("aAbBcCdDeEfFgGhHiIjJkKlLmMnNoOpPqQrRsStTuUvVwWxXyYzZ0123456789 ");
            } else if (string.equals("none")) {
                this.srcPort.setEditable2(false);
                this.srcPortRange.setEditable2(false);
                this.srcPortRange.setWarning(false, null);
            } else {
                // For eq, gt, lt and neq the port combo is unlocked, and the range field follows
                // the port choice: editable and digits-only for "other", otherwise locked with its
                // warning cleared.
                this.srcPort.setEditable2(true);
                if (((String)this.srcPort.getSelectedValue()).equals("other")) {
                    this.srcPortRange.setEditable2(true);
                    this.srcPortRange.setAllowedChars("0123456789");
                } else {
                    this.srcPortRange.setEditable2(false);
                    this.srcPortRange.setWarning(false, null);
                }
            }
        } else if (node == this.srcPort) {
            // The range field opens when either "other" is chosen or the operator is "range".
            if (((String)this.srcPort.getSelectedValue()).equals("other") || ((String)this.srcOperator.getSelectedValue()).equals("range")) {
                this.srcPortRange.setAllowedChars("0123456789");
                this.srcPortRange.setEditable2(true);
            } else {
                this.srcPortRange.setEditable2(false);
                this.srcPortRange.setWarning(false, null);
            }
        } else if (node == this.dstOperator) {
            // The destination handling repeats the source logic with the dst fields.
            String string = (String)this.dstOperator.getSelectedValue();
            if (string.equals("range")) {
                this.dstPort.setEditable2(false);
                this.dstPortRange.setEditable2(true);
                this.dstPortRange.setAllowedChars("aAbBcCdDeEfFgGhHiIjJkKlLmMnNoOpPqQrRsStTuUvVwWxXyYzZ0123456789 ");
            } else if (string.equals("none")) {
                this.dstPort.setEditable2(false);
                this.dstPortRange.setEditable2(false);
                this.dstPortRange.setWarning(false, null);
            } else {
                this.dstPort.setEditable2(true);
                if (((String)this.dstPort.getSelectedValue()).equals("other")) {
                    this.dstPortRange.setEditable2(true);
                    this.dstPortRange.setAllowedChars("0123456789");
                } else {
                    this.dstPortRange.setEditable2(false);
                    this.dstPortRange.setWarning(false, null);
                }
            }
        } else if (node == this.dstPort) {
            if (((String)this.dstPort.getSelectedValue()).equals("other") || ((String)this.dstOperator.getSelectedValue()).equals("range")) {
                this.dstPortRange.setAllowedChars("0123456789");
                this.dstPortRange.setEditable2(true);
            } else {
                this.dstPortRange.setEditable2(false);
                this.dstPortRange.setWarning(false, null);
            }
        }
    }

    public void editingStopped(FormComponent node) {
    }

    public void editRow(FormComponent node) {
        if (node == this.srcPortRange) {
            // The validation mode comes from the current choices: "range" checks two bounds,
            // "other" checks one port, and any other state accepts the text.
            if (((String)this.srcOperator.getCurrentValue()).equals("range")) {
                this.srcPortRange.setWarning(!this.isValidPortSpec("range", this.srcPortRange.getText2()), "Incorrect Port Range.");
            } else if (((String)this.srcPort.getCurrentValue()).equals("other")) {
                this.srcPortRange.setWarning(!this.isValidPortSpec("other", this.srcPortRange.getText2()), "Incorrect Port.");
            } else {
                this.srcPortRange.setWarning(!this.isValidPortSpec("", this.srcPortRange.getText2()), "Incorrect Port.");
            }
        } else if (node == this.dstPortRange) {
            if (((String)this.dstOperator.getCurrentValue()).equals("range")) {
                this.dstPortRange.setWarning(!this.isValidPortSpec("range", this.dstPortRange.getText2()), "Incorrect Port Range.");
            } else if (((String)this.dstPort.getCurrentValue()).equals("other")) {
                this.dstPortRange.setWarning(!this.isValidPortSpec("other", this.dstPortRange.getText2()), "Incorrect Port.");
            } else {
                this.dstPortRange.setWarning(!this.isValidPortSpec("", this.dstPortRange.getText2()), "Incorrect Port.");
            }
        }
    }

    private boolean isValidPortSpec(String string, String string2) {
        // Null or empty text fails only in the "range" and "other" modes; with an empty mode any
        // text passes.
        if (!(!string.equals("range") && !string.equals("other") || string2 != null && !string2.equals(""))) {
            return false;
        }
        if (string.equals("range")) {
            // The bounds are split at the first space: "1000 2000" gives "1000" and "2000", and
            // "1000" with no space fails.
            int n = string2.indexOf(" ");
            if (n < 0) {
                return false;
            }
            String string3 = string2.substring(0, n);
            String string4 = string2.substring(n + 1, string2.length());
            return this.isValidPort(string3) && this.isValidPort(string4);
        }
        if (string.equals("other")) {
            return this.isValidPort(string2);
        }
        return true;
    }

    private boolean isValidPort(String string) {
        if (string == null) {
            return false;
        }
        if (this.isNumeric(string)) {
            // Numbers must lie within 0 to 65535 inclusive, so "65536" and "-1" fail. Text that is
            // not a number passes only if it appears in AclConstants.portNames.
            if (Integer.parseInt(string) < 0 || Integer.parseInt(string) > 65535) {
                return false;
            }
        } else if (!Arrays.asList(AclConstants.portNames).contains(string)) {
            return false;
        }
        return true;
    }

    /**
     * parseInt accepts a leading sign, so "-5" counts as numeric and is then rejected by the range
     * check. Text beyond int range, such as "99999999999", throws and counts as non-numeric.
     */
    private boolean isNumeric(String string) {
        try {
            Integer.parseInt(string);
            return true;
        }
        catch (NumberFormatException numberFormatException) {
            return false;
        }
    }

    public boolean isValid() {
        return true;
    }

    private boolean collectValues() {
        // The vector is cleared first and then refilled. An invalid "other" port returns after the
        // operator has already been added, so the vector is left holding just that operator.
        this.srcValues.clear();
        String string = (String)this.srcOperator.getCurrentValue();
        // A "none" operator or a "none" port leaves the vector empty. "range" stores the operator
        // plus the two bounds. Any other case stores the operator and the port name, or the typed
        // number for "other": "gt" with "other" and "1024" gives ["gt","1024"].
        if (string.equals("none") || string.equals("range") || this.srcPort.getCurrentValue().equals("none")) {
            if (string.equals("range")) {
                this.srcValues.add(string);
                String string2 = this.srcPortRange.getTempValue();
                if (!this.isValidPortSpec("range", string2)) {
                    this.srcValues.clear();
                    this.showError("Invalid source port number");
                    return false;
                }
                int n = string2.indexOf(" ");
                if (n < 0) {
                    return false;
                }
                this.srcValues.add(string2.substring(0, n));
                this.srcValues.add(string2.substring(n + 1, string2.length()));
            }
        } else {
            this.srcValues.add(string);
            string = (String)this.srcPort.getCurrentValue();
            if (string.equals("other")) {
                string = this.srcPortRange.getTempValue();
                if (!this.isValidPortSpec("other", string)) {
                    this.showError("Invalid source port number");
                    return false;
                }
                this.srcValues.add(string);
            } else {
                this.srcValues.add(string);
            }
        }
        // The destination is handled the same way. A source failure returns before this point, so
        // dstValues then keeps its previous contents.
        this.dstValues.clear();
        String string3 = (String)this.dstOperator.getCurrentValue();
        if (string3.equals("none") || string3.equals("range") || this.dstPort.getCurrentValue().equals("none")) {
            if (string3.equals("range")) {
                this.dstValues.add(string3);
                String string4 = this.dstPortRange.getTempValue();
                if (!this.isValidPortSpec("range", string4)) {
                    this.dstValues.clear();
                    this.showError("Invalid destination port number");
                    return false;
                }
                int n = string4.indexOf(" ");
                if (n < 0) {
                    return false;
                }
                this.dstValues.add(string4.substring(0, n));
                this.dstValues.add(string4.substring(n + 1, string4.length()));
            }
        } else {
            this.dstValues.add(string3);
            // string is reused here for the destination port value.
            string = (String)this.dstPort.getCurrentValue();
            if (string.equals("other")) {
                string = this.dstPortRange.getTempValue();
                if (!this.isValidPortSpec("other", string)) {
                    this.showError("Invalid destination port number");
                    return false;
                }
                this.dstValues.add(string);
            } else {
                this.dstValues.add(string);
            }
        }
        return true;
    }
}
