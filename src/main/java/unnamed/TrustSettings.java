/*
 * Edits the per-interface QoS trust settings of one selected device in a table whose columns
 * depend on the device's features. loadData picks one of three layouts and fills the rows from the
 * device's QosTrustApi component. save checks each modified row for a CoS override that conflicts
 * with its trust state, asks for confirmation and then adjusts the rows. applyChanges sends each
 * modified old/new pair to QosTrustApi.swapOptions and commits the table.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class TrustSettings extends PageBase {

    public static final String[] fullColumns = {"Interface", "Trust State", "CoS Default", "CoS Override", "DSCP Mutation Table"};
    public static final String[] trustColumns = {"Interface", "Trust State", "CoS Default", "CoS Override"};
    public static final String[] cosColumns = {"Interface", "CoS Default", "CoS Override"};
    /**
     * Passed to setSlots for the rows shown in the CoS-only layout.
     */
    public static final int[] columnOrder = {0, 4, 1, 2, 3};

    protected DeviceBase device;

    protected DeviceSingleSelector deviceSelector;
    protected FormPanel panel13;
    protected DataTablePanel table;
    protected Object[] trustOptions;
    protected List dscpValues;
    protected LabeledButton modifyButton;
    protected ComboBoxWidget trustChoice;
    protected LongField cosDefault;
    protected CheckBoxField cosOverride;
    protected ComboBoxWidget dscpChoice;

    public TrustSettings(HelpSession context) {
	super(context);
    }

    public void buildContent() {

	setHeading("QoS Trust Settings");
	setTitle2("qostrust");

	deviceSelector = new DeviceSingleSelector(context, null, this);
	deviceSelector.setFilterText(">Device>QoS>Trust Settings...");
        addComponent(deviceSelector);

	panel13 = new FormPanel();
	panel13.setSharedLayout(true);
	setRootPanel(panel13);
	trustChoice = new ComboBoxWidget();
	trustChoice.setController(this);
	// The CoS default spans 0 to 7, the range of a 3-bit CoS value, and starts at 3.
	cosDefault = new LongField(null, 3L, 0L, 7L);
	cosDefault.setController(this);
	cosOverride = new CheckBoxField();
	cosOverride.setController(this);
	dscpChoice = new ComboBoxWidget();

	table = new DataTablePanel(fullColumns);
	table.setSortMode(1);
	table.setSelectionMode(2);
	table.setPreferredSize(600, 180);
	panel13.attachNode(table);

	modifyButton = new LabeledButton("Modify", this);
	modifyButton.setEnabled(false);
	panel13.attachNode(modifyButton);
	modifyButton.setOrder(3);

	deviceSelector.setActionListener(this);
	table.setActionListener(this);
	table.setController(this);
	table.addChangeListener(this);
    }

    public void loadData(FormComponent c) throws Exception {

	// The rows and the DSCP list are cleared first, so a change of device starts from an empty
	// table.
	table.setItems(new Vector());
	dscpValues = null;

	device = deviceSelector.getSelectedDevice();
	cosOverride.setChecked2(false);

	Vector trust = new Vector();

	// Trust choices exist only with the Trust Type menu. The IP precedence option is added as a
	// fourth choice only when that menu is also enabled, and the first option becomes the editor's
	// initial value.
	if (device.isMenuEnabled("Trust Type")) {

	    trust.add("Not Trusted");
	    trust.add("Trust CoS");
	    trust.add("Trust DSCP");

	    if (device.isMenuEnabled("IP Precedence"))
		trust.add("Trust IP Precedence");

	    trustOptions = trust.toArray();
	    trustChoice.setItems(trust);
	    trustChoice.setInitialValue(trustOptions[0]);
	} else
	    trustOptions = null;
	    
	// Layout choice: DSCP Mutation Table gives all five columns, otherwise Trust Type gives four,
	// and otherwise only CoS default and override are shown. Each editor array lines up with its
	// column names, and index 0 (Interface) has no editor.
	if (device.isMenuEnabled("DSCP Mutation Table")) {

	    table.setColumnNames(fullColumns);
	    table.setColumnEditable(new boolean[]{false, true, true, true, true});

	    dscpValues = getDscpMapList();

	    // "Default" is inserted at index 0, ahead of the map names, so it is the first choice.
	    dscpValues.add(0, "Default");
	    dscpChoice.setItems(dscpValues);

	    table.setColumns(new ValueEditorHost[]{null, trustChoice, cosDefault, cosOverride, dscpChoice});
	} else if (device.isMenuEnabled("Trust Type")) {

	    table.setColumnNames(trustColumns);
	    table.setColumnEditable(new boolean[]{false, true, true, true});
	    table.setColumns(new ValueEditorHost[]{null, trustChoice, cosDefault, cosOverride});

	} else {

	    table.setColumnNames(cosColumns);
	    table.setColumnEditable(new boolean[]{false, true, true});
	    table.setColumns(new ValueEditorHost[]{null, cosDefault, cosOverride});
	}

        Iterator it = getRowList().iterator();
	while (it.hasNext()) {
	    TrustSetting setting = (TrustSetting) it.next();
	    // Without Trust Type, the rows get columnOrder as their slots to match the CoS-only
	    // layout.
	    if (!device.isMenuEnabled("Trust Type")) setting.setSlots(columnOrder);
	    table.addToSource(setting);
	}
    }

    public boolean applyChanges(FormComponent c) throws Exception {
	 device = deviceSelector.getSelectedDevice();
	 if (c == table) {
	     QosTrustApi selector = (QosTrustApi) device.getComponent(qosTrustApiClass == null ? (qosTrustApiClass = loadClass("unnamed.QosTrustApi")) : qosTrustApiClass, this);
	     // Each modified entry is an old/new pair, and the old row is passed first.
	     for (Iterator it = table.getModifiedItems().iterator(); it.hasNext(); ) {
		 NodePair pair = (NodePair) it.next();
		 selector.swapOptions((TrustSetting) pair.first, (TrustSetting) pair.second);
		 table.applyPairChange(pair, true, "");
	     }
	     table.commitChanges(true, "");
	     return true;
	 }
	 return true;
    }

    public void editingStarted(FormComponent c) {
	if (c == deviceSelector) panel13.runAsync();
    }

    /**
     * The Modify button is enabled only while table rows are selected.
     */
    public void editingStopped(FormComponent c) {
	if (c == table)
	    modifyButton.setEnabled(!table.isSelectionEmpty2());
    }

    /**
     * Requires that a row whose isTrusted flag is set has the trust state "Not Trusted"; the
     * messages tie isTrusted to CoS override. The field that was changed wins: a newly set flag
     * forces the state to "Not Trusted", so a "Trust CoS" row that gets the flag ticked becomes
     * "Not Trusted", while a changed state clears the flag. When both changed, only the flag
     * branch applies. With adjust false the method only builds the warning text; with adjust true
     * it rewrites the rows.
     */
    protected String buildTrustWarning(boolean adjust) {

	List modified = table.getModifiedItems();

	StringBuffer warning = new StringBuffer();

	StringBuffer toNotTrackedMsgs = new StringBuffer();
	StringBuffer trustDisabledMsgs = new StringBuffer();

	for (int i = 0; i< modified.size(); i++) {

	    NodePair aPair =(NodePair) modified.get(i);
	    TrustSetting newRow = (TrustSetting) aPair.second;
	    TrustSetting oldRow = (TrustSetting) aPair.first;

	    boolean trustModified = false;
	    boolean cosModified= false;
	    if (newRow.isTrusted() != oldRow.isTrusted()) {
		trustModified = true;
	    }

	    if (newRow.getState() == null ? oldRow.getState() != null : !newRow.getState().equals(oldRow.getState())) {
		cosModified = true;
	    }

	    if (trustModified) {
		// Compares the state text by value.
		if ((newRow.isTrusted()) && (!"Not Trusted".equals(newRow.getState()))) {
		    if (adjust) newRow.setState("Not Trusted");
		    else {
			toNotTrackedMsgs.append("       Applying trust state of ").append(newRow.getName()).append(" as \"Not Trusted\".\n");
		    }
		}
	    } else if (cosModified) {
		if ((newRow.isTrusted()) && (!"Not Trusted".equals(newRow.getState()))) {
		    if (adjust) newRow.setTrusted(false);
		    else {
			trustDisabledMsgs.append("        Applying CoS override of ").append(newRow.getName()).append(" as disabled.\n");
		    }
		}
	    }
	}

	if (!toNotTrackedMsgs.toString().equals("")) {
	    warning.append("\nTrust state must be set to \"Not Trusted\" if CoS Override is enabled.\n");
	    warning.append(toNotTrackedMsgs.toString());
	}

	if (!trustDisabledMsgs.toString().equals("")) {
	    warning.append("\n\n\nCoS Override must be disabled if trust state is other than \"Not Trusted\".\n");
	    warning.append(trustDisabledMsgs.toString());
	}

	// null means there are no conflicts, which save treats as nothing to confirm.
	if (warning.toString().equals("")) return null;

	warning.append("\nDo you want to continue ?");
	return warning.toString();
    }

    /**
     * Makes two passes over the same modified rows: the first only collects warnings for the
     * confirm dialog, and the second runs only if the user agrees and applies the adjustments. If
     * the user declines, the rows stay as edited and false is returned; the whole table range is
     * refreshed either way.
     */
    public boolean save() {
	boolean result = true;
	String warning = buildTrustWarning(false);
	if (warning != null) {
	    result = confirm(warning);
	    if (result) buildTrustWarning(true);
	}
	table.updateRange(0, table.getItemCount() - 1);
	return result;
    }

    /**
     * Only the Modify button opens a task; any other button yields null.
     */
    public PageBase getTaskToLaunch(LabeledButton action) {
	if (action == modifyButton) {
	    table.getSelectedItems();
	    return new QosTrustPage(this, context);
	}
	return null;
    }

    static Class qosMapApiClass;
    public List getDscpMapList() throws Exception {

        QosMapApi source = (QosMapApi) device.getComponent(qosMapApiClass == null ? (qosMapApiClass = loadClass("unnamed.QosMapApi")) : qosMapApiClass, this);
        return source.getNames();
    }

    static Class qosTrustApiClass;
    /**
     * The rows come from the device's QosTrustApi, and loadData casts each one to TrustSetting.
     */
    public List getRowList() throws Exception {
	QosTrustApi source = (QosTrustApi) device.getComponent(qosTrustApiClass == null ? (qosTrustApiClass = loadClass("unnamed.QosTrustApi")) : qosTrustApiClass, this);
	return source.getOptions();
    }

    /**
     * Turns ClassNotFoundException into NoClassDefFoundError, so callers of the lazy class lookups
     * need not handle a checked exception.
     */
    static Class loadClass(String name) {
	try {
	    return Class.forName(name);
	} catch (ClassNotFoundException e) {
	    throw new NoClassDefFoundError(e.getMessage());
	}
    }
}
