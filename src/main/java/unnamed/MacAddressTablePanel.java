package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** Panel showing the dynamic MAC addresses and the aging time
 */

public class MacAddressTablePanel extends PageBase {

	/** Device selection from the owner */
	protected DeviceSingleSelector context;
	/** Selected device */
	protected DeviceBase session;
	/** Table of MAC addresses */
	private DataTablePanel macTable;
	/** Enables or disables the aging timer */
	private CheckBoxField agingCheckBox;
	/** Aging timer in seconds-range 10 to 1000000 */
	private NumberSpinnerField agingTimeField;
	/** Removes all of the entries */
	private LabeledButton removeAllButton;
	/** Aging timer in seconds-range 10 to 1000000 */
	private long agingSeconds = 300L;
	/** Remove all pending? */
	private boolean removeAllPending;
	/** Flag when a read failed because not supported in read-only mode */
	private boolean unsupportedWarned = false;

/** Creates a new panel using the owner to select the device.
*/
	public MacAddressTablePanel(HelpSession helpSession, DeviceSingleSelector context) {

		super( helpSession );
		this.context = context;
	}

	/** Sets the title strings and builds all of the children.
	 */
	public void buildContent() {

		setTitle("Dynamic Address");
		setTitle2("macaddr");
		FormPanel panel = new FormPanel();
		addChild( panel );
		FormPanel left = new FormPanel();
		left.setTitledBorder("");
		panel.addChild( left );
		macTable = new DataTablePanel( new String[] {
		  "MAC Address", "VLAN ID", "Output Interface"} );
		macTable.setVisibleRowCount(1);
		macTable.setPreferredSize(400,200);
		left.addChild( macTable );
		macTable.setSelectionMode(-1);
		removeAllButton = new LabeledButton("Remove All");
		left.addChild( removeAllButton );
		FormPanel right = new FormPanel();
		right.setTitledBorder("Aging");
		panel.addChild( right );
		right.setSharedLayout(true);
		agingCheckBox = new CheckBoxField("Enable Aging (Default 300 seconds)");
		right.addChild(agingCheckBox);
		agingCheckBox.setInitialChecked(false);
		FormPanel panel1 = new FormPanel(false);
		right.addChild( panel1 );
		agingTimeField = new NumberSpinnerField("Aging Time (10-1000000 Seconds):", 7, 10L, 1000000L);
		panel1.addChild( agingTimeField );
		macTable.setChangeListener(this);
		removeAllButton.setEditorListener(this);
		agingCheckBox.setEditorListener(this);
		agingTimeField.setChangeListener(this);
	}

	/** Reacts to the aging check box by enabling or disabling the aging
	 * time, and to the Remove All button by clearing the table.
	 */
	public void editingStarted( FormComponent field ) {

		if (field == agingCheckBox) {
			if (agingCheckBox.getPendingValue() == true) {
				agingTimeField.setEditable(true);
				if (agingSeconds == 0) {agingSeconds = 300;};
				agingTimeField.setTextValue(new Long(agingSeconds));
			}
			else {
				agingTimeField.setTextValue(new Long(0));
				agingTimeField.setEditable(false);
			}
		}		
		else if (field == removeAllButton) {
			macTable.clearItems();
			removeAllPending = true;
		}
	}

	/** Loads a field from the device.
	* @param field the field being loaded.
	**/
	public void loadData( FormComponent field ) {

		List items = null;
		session = context.getSelectedDevice();
		// Reads the selected device on every call. A null selection makes this line throw.
		CliDevice cli = session.getCliDevice();
		String hostname = session.getDeviceName();
		// The aging check box is shown or hidden by the device's menu support, whichever field is
		// being refreshed.
		if (session.isMenuEnabled("MAC_Dynamic_Aging") == true) {
			agingCheckBox.setVisibleAsync(true);
		}
		else {
			agingCheckBox.setVisibleAsync(false);
		}
		agingTimeField.setEditable(true);
		String unsupported = "";
		if (field == (FormComponent)agingTimeField) {
			if (session.isMenuEnabled("MAC_Inport_Port") == true) {
				unsupported = cli.getMacAgingTime( hostname );
			}
			else {
				unsupported = cli.getMacAgingTimeValue( hostname );
			}
			// A reply containing "failed", "Error" or "rejected" is shown as an error. A reply
			// containing "Invalid" means read-only mode. Any other reply must parse as a long, or
			// parseLong throws.
			if (unsupported.indexOf("failed" ) <= -1 &&
			  unsupported.indexOf("Error" ) <= -1 &&
			  unsupported.indexOf("rejected" ) <= -1) {
				if (unsupported.indexOf("Invalid") > -1) {
						agingTimeField.setError(false,
						  "Not Supported in Read-Only mode.");
						unsupportedWarned = true;
				}
				else {
					agingSeconds = Long.parseLong(unsupported);
					// A reply of 0 means aging is off. The box stays editable but unchecked, and
					// the time field is locked.
					agingCheckBox.setEditable2(agingSeconds >= 0 ? true : false);
					agingCheckBox.setChecked2(agingSeconds > 0 ? true : false);
					agingTimeField.setEditable(agingSeconds > 0 ? true : false);
					agingTimeField.setValue(agingSeconds);
				}
			}
			else {
				showError( unsupported );
			}
		}
		else if (field == macTable) {
			if (session.isMenuEnabled("MAC_Inport_Port") == true) {
				try {
					items = cli.getMacTableEntriesSummary(hostname, "dynamic", 
					  (HashMap)null);
					// Enabling Remove All from the fresh list and resetting the pending flag drops
					// any earlier Remove All that was never applied.
					removeAllButton.setEnabled( items.size() > 0 );
					removeAllPending = false;
				}
				catch( CliException e ) {
					showError( e.getMessage() );
					return;
				}
			}
			else {
				try {
					items = cli.getMacTableEntries(hostname, "dynamic", 
					  (HashMap)null);
					removeAllButton.setEnabled( items.size() > 0 );
					removeAllPending = false;
				}
				catch( CliException e ) {
					showError( e.getMessage() );
					return;
				}
			}
			// This early return skips the read-only warning below. The warning set here appears on
			// a later refresh.
			if (items.size() == 1) {
				// A single 0000.0000.0000 entry means the entries could not be read
				if (((RowData)items.get(0)).getName().equals("0000.0000.0000")) {
					macTable.setItems( new ArrayList() );
					unsupportedWarned = true;
				}
				else {
					macTable.setItems( items );
				}
				return;
			}
			// No items is not checked here, so an empty table is shown.
			macTable.setItems( items );
		}
		/** Report the unsupported case */
		if (unsupportedWarned == true) {
			showError("The software version of the selected switch does not support some of the CLI commands in read-only mode for this window.\n You must have read-write access to this switch to display complete information in this window.");
			unsupportedWarned = false;
		}
	}

	/** Applies a pending Remove All or a changed aging time.
	* @param field the field being applied.
	**/
	public boolean applyChanges( FormComponent field ) {

		session = context.getSelectedDevice();
		CliDevice cli = session.getCliDevice();
		String hostname = session.getDeviceName();

		if (field == macTable) {
			// The device table is cleared only when Remove All was pressed after the last refresh.
			if (removeAllPending == true) {
				cli.clearMacTable(hostname, "dynamic");
				macTable.applyAllChanges(true,null);
			}
		}
		else if (field == (FormComponent)agingTimeField) {
			if (agingTimeField.isDirty()) {
				// The binding must parse as a long. A non-numeric value throws before the aging
				// time is sent to the device.
				agingSeconds = Long.parseLong(agingTimeField.getText2());
				cli.setMacAgingTime( hostname, agingTimeField.getText2());
				agingTimeField.setError(true,null);
			}
		}
		// Returns true on every path. A CLI failure here is not turned into a false result.
		return( true );
	}

	/** @return always true.
	*/
	public boolean isEditing() {
		return( true );
	}

}
