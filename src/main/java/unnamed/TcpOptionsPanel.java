/*
 * A form page that edits an ACE's TCP source and destination port matches and, outside extended
 * mode, its TCP flags. The caller supplies three vectors that serve as input and output: loadData
 * reads them to fill the widgets, and collectOptions clears and refills them when changes are
 * applied. Each port vector holds an operator followed by one port, or two ports for "range".
 * editingStarted switches between port box and free-text field, editRow validates that text, and
 * canAccept enforces allowed flag combinations. Extended mode builds no flag section, lists
 * extended port names and fixes both operators to "eq".
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

public class TcpOptionsPanel extends PageBase implements LoadApplyListener, EditorEventListener, RowEditor, DropValidator
{
    protected ComboBoxWidget srcOperator;
    protected ComboBoxWidget dstOperator;
    protected ComboBoxWidget srcPort;
    protected ComboBoxWidget dstPort;
    protected StringField srcRange;
    protected StringField dstRange;
    protected DualListPanel flagsList;
    /**
     * Caller's button; applyChanges sets it active before collecting the options.
     */
    protected LabeledButton host;
    protected Vector flagNames;
    /**
     * Caller-owned vectors shared with the caller: loadData reads them and collectOptions clears
     * and refills them.
     */
    protected Vector sourceOptions;
    protected Vector destOptions;
    /**
     * Read and refilled only outside extended mode; onDispose checks it for null before setting
     * help keys.
     */
    protected Vector flagValues;
    protected boolean extended;
    /**
     * Only these flag names survive loading and appear in the selectable list.
     */
    protected String[] tcpFlagNames = new String[] { "established", "ack", "urg", "psh", "rst", "syn", "fin" };
    /**
     * A stored operator outside this list is ignored by loadData.
     */
    protected String[] operatorNames = new String[] { "none", "eq", "gt", "lt", "neq", "range" };
    protected FormPanel srcGroup;
    protected FormPanel dstGroup;
    protected FormPanel flagsGroup;
    protected SectionPanel rootGroup;
    
    public TcpOptionsPanel(final HelpSession helpSession, final LabeledButton cliSequenceAction, final Vector vector, final Vector vector2, final Vector flagValues, final boolean extended) {
        super(helpSession);
        this.host = cliSequenceAction;
        this.sourceOptions = vector;
        this.destOptions = vector2;
        this.flagValues = flagValues;
        this.extended = extended;
    }
    
    public void buildContent() {
        this.setCaption("ACE - TCP Options");
        this.setTitle2("acltcpdg");
        this.rootGroup = new SectionPanel();
        this.setLayoutPanel(this.rootGroup);
        this.srcGroup = new FormPanel(2);
        this.srcGroup.setSharedLayout(true);
        this.srcOperator = new ComboBoxWidget("Operator:", this.operatorNames);
        this.srcOperator.setEditorListener((EditorEventListener)this);
        // Only the source operator registers this page as change listener; the destination
        // operator does not.
        this.srcOperator.setChangeListener((LoadApplyListener)this);
        this.srcGroup.attachNode(this.srcOperator);
        if (this.extended) {
            this.srcPort = new ComboBoxWidget("Port/App:", AclConstants.EXTENDED_PORT_NAMES);
        }
        else {
            this.srcPort = new ComboBoxWidget("Port/App:", AclConstants.PORT_NAMES);
        }
        this.srcPort.setEditorListener((EditorEventListener)this);
        this.srcGroup.attachNode(this.srcPort);
        (this.srcRange = new StringField("Other/Range:", 15)).setAllowedChars("0123456789");
        this.srcRange.setEditorListener((EditorEventListener)this);
        this.srcRange.addListener(this);
        // Source text starts read-only while destination text starts editable; loadData and
        // editingStarted adjust both afterwards.
        this.srcRange.setEditable2(false);
        this.srcGroup.attachNode(this.srcRange);
        this.rootGroup.addPanel(this.srcGroup, "Source Options");
        this.dstGroup = new FormPanel(2);
        this.dstGroup.setSharedLayout(true);
        this.dstOperator = new ComboBoxWidget("Operator:", this.operatorNames);
        this.dstOperator.setEditorListener((EditorEventListener)this);
        this.dstGroup.attachNode(this.dstOperator);
        if (this.extended) {
            this.dstPort = new ComboBoxWidget("Port/App:", AclConstants.EXTENDED_PORT_NAMES);
        }
        else {
            this.dstPort = new ComboBoxWidget("Port/App:", AclConstants.PORT_NAMES);
        }
        this.dstPort.setEditorListener((EditorEventListener)this);
        this.dstGroup.attachNode(this.dstPort);
        (this.dstRange = new StringField("Other/Range:", 15)).setAllowedChars("0123456789");
        this.dstRange.setEditorListener((EditorEventListener)this);
        this.dstRange.addListener(this);
        this.dstRange.setEditable2(true);
        this.dstGroup.attachNode(this.dstRange);
        this.rootGroup.addPanel(this.dstGroup, "Destination Options");
        // The flag section exists only outside extended mode, so flagsGroup and flagsList stay
        // null otherwise, which is why later uses check extended first.
        if (!this.extended) {
            this.flagsGroup = new FormPanel();
            this.flagsGroup.setSharedLayout(true);
            this.flagNames = new Vector();
            for (int i = 0; i < this.tcpFlagNames.length; ++i) {
                this.flagNames.add(this.tcpFlagNames[i]);
            }
            // All seven flag names start in the available list; none are preselected here.
            this.flagsList = new DualListPanel("TCP Flags:", "Selected Flags", this.flagNames, null);
            this.flagsList.setEditorListener((EditorEventListener)this);
            this.flagsList.setLeftSelectAllSelected(false);
            // Transfers between the flag lists are vetted by canAccept and canDrop on this page.
            this.flagsList.setTransferGuard((DropValidator)this);
            this.flagsGroup.attachNode(this.flagsList);
            this.rootGroup.addPanel(this.flagsGroup, "TCP flags");
        }
    }
    
    protected void onDispose() {
        // Help keys are set only when a flag vector was supplied.
        if (this.flagValues != null) {
            this.rootGroup.setHelpKey("acltcptab");
            this.srcGroup.setHelpKey("tcp1");
            this.dstGroup.setHelpKey("tcp2");
            if (!this.extended) {
                this.flagsGroup.setHelpKey("tcp3");
            }
        }
    }
    
    public void loadData(final FormComponent formComponent) throws ValueFormatException {
        // For ["gt","1024"], "gt" is selected and, if "1024" is not a port name, the box shows
        // "other" with "1024" in the editable text field; for ["range","100","200"] the port box
        // is locked and the text field shows "100 200".
        if (this.sourceOptions.size() > 0) {
            if (Arrays.asList(this.operatorNames).contains((String)this.sourceOptions.get(0))) {
                this.srcOperator.setInitialValue((String)this.sourceOptions.get(0));
                if (!((String)this.sourceOptions.get(0)).equals("range")) {
                    // Membership is tested against PORT_NAMES in both modes.
                    if (Arrays.asList(AclConstants.PORT_NAMES).contains((String)this.sourceOptions.get(1))) {
                        this.srcPort.setInitialValue((String)this.sourceOptions.get(1));
                        this.srcRange.setEditable2(false);
                    }
                    else {
                        this.srcPort.setInitialValue("other");
                        this.srcRange.setValue((String)this.sourceOptions.get(1));
                        this.srcRange.setEditable2(true);
                    }
                }
                else {
                    this.srcPort.setEditable2(false);
                    this.srcRange.setValue((String)this.sourceOptions.get(1) + " " + (String)this.sourceOptions.get(2));
                    this.srcRange.setEditable2(true);
                }
            }
        }
        else {
            // With no stored source match there is no port to pick, so the port box starts locked.
            this.srcPort.setEditable2(false);
        }
        if (this.destOptions.size() > 0) {
            if (Arrays.asList(this.operatorNames).contains((String)this.destOptions.get(0))) {
                this.dstOperator.setInitialValue((String)this.destOptions.get(0));
                if (!((String)this.destOptions.get(0)).equals("range")) {
                    if (Arrays.asList(AclConstants.PORT_NAMES).contains((String)this.destOptions.get(1))) {
                        this.dstPort.setInitialValue((String)this.destOptions.get(1));
                        this.dstRange.setEditable2(false);
                    }
                    else {
                        this.dstPort.setInitialValue("other");
                        this.dstRange.setValue((String)this.destOptions.get(1));
                        this.dstRange.setEditable2(true);
                    }
                }
                else {
                    this.dstPort.setEditable2(false);
                    this.dstRange.setValue((String)this.destOptions.get(1) + " " + (String)this.destOptions.get(2));
                    this.dstRange.setEditable2(true);
                }
            }
        }
        else {
            this.dstPort.setEditable2(false);
        }
        // Extended mode overrides any loaded operator with "eq" and locks both operator boxes.
        if (this.extended) {
            this.srcOperator.setInitialValue("eq");
            this.srcOperator.setEditable2(false);
            this.dstOperator.setInitialValue("eq");
            this.dstOperator.setEditable2(false);
        }
        if (!this.extended) {
            final List<String> list = new ArrayList<String>();
            // Only stored flags that are recognised names are passed to the flag list.
            if (this.flagValues.size() > 0) {
                for (int i = 0; i < this.flagValues.size(); ++i) {
                    if (Arrays.asList(this.tcpFlagNames).contains((String)this.flagValues.get(i))) {
                        list.add((String)this.flagValues.get(i));
                    }
                }
            }
            this.flagsList.distribute(list);
        }
    }
    
    public boolean applyChanges(final FormComponent formComponent) throws ValueFormatException {
        // The button is activated even when collecting then fails.
        this.host.setActive(true);
        // Returns false when a port entry is rejected.
        return this.collectOptions();
    }
    
    public void editingStarted(final FormComponent formComponent) {
        if (formComponent == this.srcOperator) {
            final String s = (String)this.srcOperator.getSelectedValue();
            // "range" locks the port box and lets the text field take letters, digits and space,
            // so two ports, named or numeric, can be typed separated by a space.
            if (s.equals("range")) {
                this.srcPort.setEditable2(false);
                this.srcRange.setEditable2(true);
                this.srcRange.setAllowedChars("aAbBcCdDeEfFgGhHiIjJkKlLmMnNoOpPqQrRsStTuUvVwWxXyYzZ0123456789 ");
            }
            else if (s.equals("none")) {
                this.srcPort.setEditable2(false);
                this.srcRange.setEditable2(false);
                this.srcRange.setWarning(false, null);
            }
            else {
                // Other operators use the port box; the text field opens, digit-only, only when
                // the port is "other".
                this.srcPort.setEditable2(true);
                if (((String)this.srcPort.getSelectedValue()).equals("other")) {
                    this.srcRange.setEditable2(true);
                    this.srcRange.setAllowedChars("0123456789");
                }
                else {
                    this.srcRange.setWarning(false, null);
                    this.srcRange.setEditable2(false);
                }
            }
        }
        else if (formComponent == this.srcPort) {
            // The text field stays open only when the port is "other" or the operator is "range".
            if (!((String)this.srcPort.getSelectedValue()).equals("other") && !((String)this.srcOperator.getSelectedValue()).equals("range")) {
                this.srcRange.setWarning(false, null);
                this.srcRange.setEditable2(false);
                this.srcRange.setWarning(false, null);
            }
            else {
                this.srcRange.setAllowedChars("0123456789");
                this.srcRange.setEditable2(true);
            }
        }
        else if (formComponent == this.dstOperator) {
            final String s2 = (String)this.dstOperator.getSelectedValue();
            if (s2.equals("range")) {
                this.dstPort.setEditable2(false);
                this.dstRange.setEditable2(true);
                this.dstRange.setAllowedChars("aAbBcCdDeEfFgGhHiIjJkKlLmMnNoOpPqQrRsStTuUvVwWxXyYzZ0123456789 ");
            }
            else if (s2.equals("none")) {
                this.dstPort.setEditable2(false);
                this.dstRange.setEditable2(false);
                this.dstRange.setWarning(false, null);
            }
            else {
                this.dstPort.setEditable2(true);
                if (((String)this.dstPort.getSelectedValue()).equals("other")) {
                    this.dstRange.setEditable2(true);
                    this.dstRange.setAllowedChars("0123456789");
                }
                else {
                    this.dstRange.setEditable2(false);
                    this.dstRange.setWarning(false, null);
                }
            }
        }
        else if (formComponent == this.dstPort) {
            // Mirrors the source port rule for the destination side.
            if (!((String)this.dstPort.getSelectedValue()).equals("other") && !((String)this.dstOperator.getSelectedValue()).equals("range")) {
                this.dstRange.setEditable2(false);
                this.dstRange.setWarning(false, null);
            }
            else {
                this.dstRange.setAllowedChars("0123456789");
                this.dstRange.setEditable2(true);
            }
        }
    }
    
    public void editingStopped(final FormComponent formComponent) {
    }
    
    public void editRow(final FormComponent formComponent) {
        // The first setWarning argument is true when the text fails the check chosen by the
        // current operator and port.
        if (formComponent == this.srcRange) {
            if (((String)this.srcOperator.getCurrentValue()).equals("range")) {
                this.srcRange.setWarning(!this.isPortValid("range", this.srcRange.getText2()), "Incorrect Port Range.");
            }
            else if (((String)this.srcPort.getCurrentValue()).equals("other")) {
                this.srcRange.setWarning(!this.isPortValid("other", this.srcRange.getText2()), "Incorrect Port.");
            }
            else {
                // Neither "range" nor "other": isPortValid accepts any text, so the warning is
                // cleared.
                this.srcRange.setWarning(!this.isPortValid("", this.srcRange.getText2()), "Incorrect Port.");
            }
        }
        else if (formComponent == this.dstRange) {
            if (((String)this.dstOperator.getCurrentValue()).equals("range")) {
                this.dstRange.setWarning(!this.isPortValid("range", this.dstRange.getText2()), "Incorrect Port Range.");
            }
            else if (((String)this.dstPort.getCurrentValue()).equals("other")) {
                this.dstRange.setWarning(!this.isPortValid("other", this.dstRange.getText2()), "Incorrect Port.");
            }
            else {
                this.dstRange.setWarning(!this.isPortValid("", this.dstRange.getText2()), "Incorrect Port.");
            }
        }
    }
    
    // A range is entered as two ports separated by a space.
    private boolean isPortValid(final String s, final String s2) {
        // Empty or null text fails for both "range" and "other".
        if ((s.equals("range") || s.equals("other")) && (s2 == null || s2.equals(""))) {
            return false;
        }
        if (s.equals("range")) {
            // Splits at the first space: "100 200" gives "100" and "200", both checked, while
            // "100" alone has no space and fails.
            final int index = s2.indexOf(" ");
            if (index < 0) {
                return false;
            }
            return this.isPortNumberValid(s2.substring(0, index)) && this.isPortNumberValid(s2.substring(index + 1, s2.length()));
        }
        else {
            if (s.equals("other")) {
                return this.isPortNumberValid(s2);
            }
            // Any mode other than "range" or "other" accepts the text unchecked.
            return true;
        }
    }
    
    /**
     * Numbers from 0 to 65535 pass, so "70000" and "-1" fail; text that does not parse as an int,
     * including a too-large number, passes only if it is a known port name.
     */
    private boolean isPortNumberValid(final String s) {
        if (s == null) {
            return false;
        }
        if (this.isInteger(s)) {
            if (Integer.parseInt(s) < 0 || Integer.parseInt(s) > 65535) {
                return false;
            }
        }
        else if (!Arrays.asList(AclConstants.PORT_NAMES).contains(s)) {
            return false;
        }
        return true;
    }
    
    /**
     * True only when Integer.parseInt accepts the whole string.
     */
    private boolean isInteger(final String s) {
        try {
            Integer.parseInt(s);
            return true;
        }
        catch (NumberFormatException ex) {
            return false;
        }
    }
    
    public boolean isEditing() {
        return true;
    }
    
    /**
     * First checks the incoming flags among themselves: ack or rst together with established is
     * refused, while rst with ack is swapped for established through selectItems and the original
     * transfer is refused.
     */
    public boolean canAccept(final DualListPanel dualListPanel, final List list) {
        if (list.contains("ack") && list.contains("established")) {
            this.showError(" ack and established flags can not be selected together");
            return false;
        }
        if (list.contains("rst") && list.contains("established")) {
            this.showError(" rst and established flags can not be selected together");
            return false;
        }
        if (list.contains("rst") && list.contains("ack")) {
            this.showWarning(" rst and ack flags together will be replaced with established flag");
            dualListPanel.selectItems(this.replaceWithEstablished(list));
            dualListPanel.clearSelection();
            return false;
        }
        // Read before the panel check, so the flag list must exist whenever this runs.
        final List rightValues = this.flagsList.getRightValues();
        if (dualListPanel == this.flagsList) {
            // Then compares each flag already selected with each incoming flag under the same
            // three rules; for example "rst" already selected plus incoming "ack" shows a warning,
            // selects the replacement list, clears the selection, reselects "rst" and refuses.
            for (int i = 0; i < rightValues.size(); ++i) {
                for (int j = 0; j < list.size(); ++j) {
                    if (((String)rightValues.get(i)).equals("ack") && ((String)list.get(j)).equals("established")) {
                        this.showError(" ack and established flags can not be selected together");
                        return false;
                    }
                    if (((String)rightValues.get(i)).equals("established") && ((String)list.get(j)).equals("ack")) {
                        this.showError(" ack and established flags can not be selected together");
                        return false;
                    }
                    if (((String)rightValues.get(i)).equals("rst") && ((String)list.get(j)).equals("established")) {
                        this.showError(" rst and extablished flags can not be selected together");
                        return false;
                    }
                    if (((String)rightValues.get(i)).equals("established") && ((String)list.get(j)).equals("rst")) {
                        this.showError(" rst and established flags can not be selected together");
                        return false;
                    }
                    if (((String)rightValues.get(i)).equals("rst") && ((String)list.get(j)).equals("ack")) {
                        this.showWarning(" rst and ack flags together will be replaced with established flag");
                        dualListPanel.selectItems(this.replaceWithEstablished(list));
                        dualListPanel.clearSelection();
                        dualListPanel.selectRightItem((Object)"rst");
                        return false;
                    }
                    if (((String)rightValues.get(i)).equals("ack") && ((String)list.get(j)).equals("rst")) {
                        this.showWarning(" rst and ack flags together will be replaced with established flag");
                        dualListPanel.selectItems(this.replaceWithEstablished(list));
                        dualListPanel.clearSelection();
                        dualListPanel.selectRightItem((Object)"ack");
                        return false;
                    }
                }
            }
            return true;
        }
        // Any other dual list is accepted without checks.
        return true;
    }
    
    // rst together with ack is expressed as the established flag.
    private List replaceWithEstablished(final List list) {
        // "established" goes first, then every other flag except rst and ack keeps its order:
        // ["rst","ack","syn"] becomes ["established","syn"].
        final List<Object> list2 = new ArrayList<Object>();
        list2.add("established");
        for (final Object o : list) {
            if (!o.equals("rst") && !o.equals("ack")) {
                list2.add(o);
            }
        }
        return list2;
    }
    
    /**
     * Drops are always allowed; the flag rules live in canAccept.
     */
    public boolean canDrop(final DualListPanel dualListPanel, final List list) {
        return true;
    }
    
    /**
     * Rebuilds the caller's vectors from the form. An operator of "none", or a port of "none",
     * leaves that side empty. A range without a space shows an error and returns false with that
     * side left empty.
     */
    private boolean collectOptions() {
        // Each side is rebuilt from scratch, so any earlier content is lost once this starts.
        this.sourceOptions.clear();
        final String s = (String)this.srcOperator.getCurrentValue();
        // A non-range operator with a named port gives [op, port], for example ["eq","www"]; with
        // "other" the typed number is validated and gives, for example, ["eq","8080"].
        if (!s.equals("none") && !s.equals("range") && !this.srcPort.getCurrentValue().equals("none")) {
            this.sourceOptions.add(s);
            final String s2 = (String)this.srcPort.getCurrentValue();
            if (!s2.equals("other")) {
                this.sourceOptions.add(s2);
            }
            else {
                final String s3 = this.srcRange.getTempValue();
                if (this.isPortValid("other", s3)) {
                    this.sourceOptions.add(s3);
                }
                else {
                    this.showError("Invalid source port number");
                    // The operator is already in the vector when this returns false.
                    return false;
                }
            }
        }
        else if (s.equals("range")) {
            this.sourceOptions.add(s);
            final String s4 = this.srcRange.getTempValue();
            if (s4 == null || s4.equals("")) {
                // Unlike the check below, this return leaves "range" in the vector.
                this.showError("Invalid source port number");
                return false;
            }
            final int index = s4.indexOf(" ");
            if (index < 0 || !this.isPortValid("range", s4)) {
                this.sourceOptions.clear();
                this.showError("Invalid source port number");
                return false;
            }
            // "100 200" is stored as three elements: ["range","100","200"].
            this.sourceOptions.add(s4.substring(0, index));
            this.sourceOptions.add(s4.substring(index + 1, s4.length()));
        }
        // A source failure returns before this point, so destOptions then keeps its earlier
        // content.
        this.destOptions.clear();
        final String s5 = (String)this.dstOperator.getCurrentValue();
        if (!s5.equals("none") && !s5.equals("range") && !this.dstPort.getCurrentValue().equals("none")) {
            this.destOptions.add(s5);
            final String s6 = (String)this.dstPort.getCurrentValue();
            if (!s6.equals("other")) {
                this.destOptions.add(s6);
            }
            else {
                final String s7 = this.dstRange.getTempValue();
                if (this.isPortValid("other", s7)) {
                    this.destOptions.add(s7);
                }
                else {
                    this.showError("Invalid destination Port Number");
                    return false;
                }
            }
        }
        else if (s5.equals("range")) {
            this.destOptions.add(s5);
            final String s8 = this.dstRange.getTempValue();
            if (s8 == null || s8.equals("")) {
                this.showError("Invalid destination Port Number");
                return false;
            }
            final int index2 = s8.indexOf(" ");
            if (index2 < 0 || !this.isPortValid("range", s8)) {
                this.destOptions.clear();
                this.showError("Invalid destination Port Number");
                return false;
            }
            this.destOptions.add(s8.substring(0, index2));
            this.destOptions.add(s8.substring(index2 + 1, s8.length()));
        }
        // Flags are copied only outside extended mode: the caller's vector is cleared and refilled
        // with the selected flags in their list order.
        if (!this.extended) {
            this.flagValues.clear();
            final Vector vector = (Vector)this.flagsList.getRightValues();
            for (int i = 0; i < vector.size(); ++i) {
                this.flagValues.add(vector.get(i));
            }
            return true;
        }
        return true;
    }
}
