/*
 * Lists the QoS class maps of the device chosen in classTable and lets the user create, modify,
 * inspect and delete them. Choosing a device starts an asynchronous run of trafficClassPane, and
 * loadData fills classList from the device's QosClassMapApi. editingStopped keeps the buttons in
 * step with the selection. Create, Modify and Details open child pages that work on classList,
 * while Delete only removes items from the list. applyChanges pushes removals, then replacements,
 * then additions to the device; deviceCaps is re-read from classTable on each load, apply and
 * device change.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * Panel for managing QoS classes.
 * 
 */
public class QosClasses extends PageBase {
	/**
	 * createTask and the three apply helpers rely on this field, so a load, apply or device change
	 * must have set it before they run.
	 */
	protected DeviceBase deviceCaps;
	protected DeviceSingleSelector classTable;
	protected FormPanel trafficClassPane;
	private ItemListPanel classList;
	LabeledButton createButton;
	LabeledButton modifyButton;
	LabeledButton detailsButton;
	LabeledButton deleteButton;

	public QosClasses(HelpSession help) {
		super(help);
	}

	public void buildContent() {
		setTitle("QoS Classes");
		setTitle2("qosclass");
		setModes(new Object[] { "Expert", "Guide" });

		classTable = new DeviceSingleSelector(super.context, null, this);
		classTable.setFilterText(">Device>QoS>Classes...");
		addComponent(classTable);

		trafficClassPane = new FormPanel(false);
		trafficClassPane.setTitledBorder("Traffic Classes");

		trafficClassPane.setSharedLayout(true);
		addContent(trafficClassPane);

		// define the components inside the top-level panel.

		classList = new ItemListPanel();

		trafficClassPane.addContent(classList);

		FormPanel buttonPanel = new FormPanel();
		buttonPanel.setFixedFill(true);
		trafficClassPane.addContent(buttonPanel);

		createButton = new LabeledButton("Create", this);
		modifyButton = new LabeledButton("Modify", this);
		detailsButton = new LabeledButton("Details", this);
		// Unlike the other three buttons, Delete is built without this as a second argument. Its
		// events arrive through the addListener call below and are handled in editingStarted.
		deleteButton = new LabeledButton("Delete");

		detailsButton.setPosition(1);
		createButton.setPosition(3);
		modifyButton.setPosition(3);
		deleteButton.setPosition(3);

		buttonPanel.addContent(createButton);
		buttonPanel.addContent(modifyButton);
		buttonPanel.addContent(detailsButton);
		buttonPanel.addContent(deleteButton);

		deleteButton.addListener(this);

		// The casts choose the addListener overload, so classList sends both its edit events and
		// its load and apply events to this page.
		classList.addListener((EditorEventListener) this);
		classList.addListener((LoadApplyListener) this);

		classList.setPreferredListSize(100, 200);

		// if list empty then disable buttons.
		detailsButton.setEnabled(false);
		modifyButton.setEnabled(false);
		deleteButton.setEnabled(false);

	}

	protected void onDispose() {
		classTable.showHelp("qclas1");
		trafficClassPane.showHelp("qclas2");
	}

	public void loadData(FormComponent comp) throws Exception {
		this.deviceCaps = classTable.getSelectedDevice();

		if (comp == classList) {
			List classes = getClassMaps();

			classList.setItems(classes);
		}
	}

	public boolean applyChanges(FormComponent comp) throws Exception {
		this.deviceCaps = classTable.getSelectedDevice();
		if (comp == classList) {
			// Each helper marks its items in classList. A CliException on one item is shown as a
			// message, and the loop goes on with the next item.
			deleteClasses(this.classList.getRemovedItems().iterator());
			applyClassMaps(classList.getChangedItems().iterator());
			createClasses(classList.getAddedItems().iterator());

			classList.applyChanges(true, "");
		}
		return true;
	}

	public PageBase createTask(LabeledButton clickedButton) {
		PageBase result = null;
		// The ACL check runs only for Create or Modify, and only on devices that can match neither
		// DSCP nor IP precedence. If there is no usable ACL, a message is shown and no page opens.
		// An AclLoadException is shown, but the page still opens.
		if ((clickedButton == this.createButton || clickedButton == this.modifyButton) &&
			!deviceCaps.isMenuEnabled("Class Maps Can Match DSCP") &&
			!deviceCaps.isMenuEnabled("IP Precedence")) {
			try {
				if (ClassMapEditor.getAvailableAcls(deviceCaps).isEmpty()) {
					showMessage("No ACLs have been defined on this device\n"
						+ "that can be used in a QoS class.  Please create\n"
						+ "a new ACL before creating a class to match it.");
					return null;
				}
			} catch (AclLoadException exc) {
				showMessage(exc.getMessage());
				exc.printStackTrace();
			}
		}

		if (clickedButton == createButton) {
			result = new QosClassPage(super.context, this.deviceCaps, this.classList, null);

		} else if (clickedButton == this.modifyButton) {
			// Modify is enabled only when exactly one item is selected, so the first selected item
			// is the one edited.
			ClassMatch match = (ClassMatch) classList.getSelectedItems().toArray()[0];
			result = new QosClassPage(super.context, this.deviceCaps, this.classList, match);

		} else if (clickedButton == this.detailsButton) {
			Object[] rawSelections = classList.getSelectedItems().toArray();
			// Details passes every selected class, plus a new Vector holding all list items.
			ClassMatch[] selectedClasses = new ClassMatch[rawSelections.length];
			for (int i = 0; i < rawSelections.length; i++)
				selectedClasses[i] = (ClassMatch) rawSelections[i];
			result = new QosClassDetailsTask(super.context, selectedClasses, new Vector(classList
				.getItems()), deviceCaps);
		}
		// Null for any other button, or when the ACL check stops the page.
		return result;
	}

	public void editingStarted(FormComponent comp) {
		if (comp == this.deleteButton) {
			// No device call is made here; deleteClasses reaches the device only through
			// applyChanges.
			this.classList.removeSelected();

		} else if (comp == this.classTable) {
			this.deviceCaps = classTable.getSelectedDevice();
			trafficClassPane.runAsync();
		}
	}

	public void editingStopped(FormComponent comp) {
		if (comp == classList) {
			// Example: with two items selected, Details and Delete are enabled but Modify is not;
			// with none selected, all three are disabled.
			boolean nonEmpty = !classList.isSelectionEmpty();
			boolean multi = classList.getSelectedItems().size() > 1;

			modifyButton.setEnabled(!multi && nonEmpty);
			detailsButton.setEnabled(nonEmpty);
			deleteButton.setEnabled(nonEmpty);
		}
	}

	public void createClasses(Iterator newClasses) throws Exception {
		// Each pass resets and reloads the device state before reading the QosClassMapApi component.
		deviceCaps.getCliDevice();
		deviceCaps.getEsn();

		while (newClasses.hasNext()) {
			ClassMatch cls = (ClassMatch) newClasses.next();
			try {
				// The component is fetched anew for each added class, whereas deleteClasses and
				// applyClassMaps fetch it once before their loops.
				QosClassMapApi maskEditor = (QosClassMapApi) deviceCaps.getComponent(
					QosClassMapApi.class,
					this);
				maskEditor.addMask(cls);
			} catch (CliException exc) {
				showMessage(exc.getMessage());
			}
			// The addition is marked applied even when addMask threw, after its message has been
			// shown.
			classList.applyAddition(
				cls,
				true,
				"");
		}
	}

	public void deleteClasses(Iterator delClasses) throws Exception {
		deviceCaps.getCliDevice();
		deviceCaps.getEsn();

		String text = "";

		QosClassMapApi maskEditor = (QosClassMapApi) deviceCaps.getComponent(
			QosClassMapApi.class,
			this);

		while (delClasses.hasNext()) {
			ClassMatch cls = (ClassMatch) delClasses.next();
			try {
				maskEditor.removeMask(cls.getName());
				// The class is marked removed only after removeMask succeeds; a failed class is
				// not marked.
				this.classList.applyRemoval(
					cls,
					true,
					"");
			} catch (CliException exc) {
				showMessage(exc.getMessage());
			}
		}
	}

	public void applyClassMaps(Iterator classMods) throws Exception {
		deviceCaps.getCliDevice();
		deviceCaps.getEsn();

		QosClassMapApi maskEditor = (QosClassMapApi) deviceCaps.getComponent(
			QosClassMapApi.class,
			this);
		while (classMods.hasNext()) {
			NodePair pair = (NodePair) classMods.next();

			try {
				maskEditor.replaceMask(
					(ClassMatch) pair.first,
					(ClassMatch) pair.second);
			} catch (CliException exc) {
				showMessage(exc.getMessage());
			}

			// The change is marked applied even when replaceMask threw, after its message has been
			// shown.
			classList.applyChange(
				pair,
				true,
				"");
		}
	}

	public List getClassMaps() throws Exception {

		// Returns the list exactly as getMasks gives it; loadData hands it straight to classList.
		List result = ((QosClassMapApi) deviceCaps.getComponent(QosClassMapApi.class, this)).getMasks();

		return result;
	}
}
