/*
 * Builds a two-field page for choosing a host and one of its ports: the host combo lists only
 * devices that are up and pass the filter, and the interface selector lists the chosen host's
 * ports as picked by listType. buildContent must run before loadData, because it creates both
 * fields and the NodeSearch helper that loadData and pickDefaultSelection use. loadData settles
 * selectedItem and selectedName, falling back to search hits or first entries. editingStarted then
 * follows user edits: it updates the same two fields, sets selectionState and notifies the
 * painter.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * Host and interface picker; selectionState records which field changed last (1 host, 2
 * interface).
 */
public class DeviceInterfaceSelectorPanel extends PageBase {
	// fields
	protected ComboBoxWidget hostNameField;
	/**
	 * The host in use. It is null when the basic constructor was used, until loadData picks one,
	 * so getSelectedDevice throws NullPointerException if called before that.
	 */
	protected DeviceWrapper selectedItem;
	protected InterfaceSelector interfaceField;
	/**
	 * Name of the selected port as given by the port's toString; loadData sets it to "" when the
	 * host has no port to offer.
	 */
	protected String selectedName;
	private PortPredicate filter;
	/**
	 * listType selects the port list: 0 ports, 1 interfaces, 2 active, 3 trunk; other values fall
	 * back to 0.
	 */
	private int listType = 0;
	/**
	 * Stays null until buildContent runs; loadData and pickDefaultSelection dereference it.
	 */
	private NodeSearch helper = null;
	/**
	 * Starts at 0; the shown code only ever sets it to 1 or 2, so once a change has happened it
	 * never returns to 0.
	 */
	private int selectionState = 0;

	protected static CmsLogger log = CmsLogger.getLogger(1);

	public void showWaitCursor() {
		log = CmsLogger.getLogger(1);
	}

	public void showDefaultCursor() {
		log = CmsLogger.getLogger(2);
	}

	// basic constructor
	public DeviceInterfaceSelectorPanel(HelpSession hs) {
		// With no host, name or listener, loadData later chooses the defaults itself.
		this(hs,null,null,null);
	}

	public DeviceInterfaceSelectorPanel(HelpSession hs,
								DeviceWrapper sel_item,
								String sel_name,
								EditorEventListener proc)
	{
		super(hs,4);
		selectedItem = sel_item;
		selectedName = sel_name;
		setEditorListener(proc);
	}

	public void setFilterPattern(String text) {
		// Each call replaces the previous filter; it takes effect at the next loadData, both in
		// collectDevices and in helper.findFirst.
		filter = new TagPortPredicate(text);
	}

	public void setListType(int type) {
		listType = type;
	}

	public void buildContent() {
		setTitle("Device Selector");

		setTitledBorder("Interfaces");

		hostNameField = new ComboBoxWidget("Host Name:");
		hostNameField.setAccessLevel(1);
		hostNameField.setChangeListener(this);
		hostNameField.setEditorListener(this);
		hostNameField.setEnabledFlag(false);
		addComponent(hostNameField);

		interfaceField = new InterfaceSelector(context,"Interface:");
		interfaceField.setLayeredPane(context.getContext().getDesktop());
		interfaceField.setAllowAll(true);
		interfaceField.setAccessLevel(1);
		interfaceField.setChangeListener(this);
		interfaceField.setEditorListener(this);
		interfaceField.setEnabledFlag(false);
		addComponent(interfaceField);

		// Search over the context's current topics, used to prefer a topic's device and ports as
		// defaults.
		helper = new NodeSearch(context.getCurrentTopics());
	}

	public DeviceBase getSelectedDevice() {
		return (selectedItem).device;
	}

	public String getSelectedName() {
		return selectedName;
	}

	/**
	 * Only switches that are up and pass the filter (if any) are listed.
	 */
	protected Vector collectDevices() {
		Vector v = new Vector();
		// Throws ClassCastException when the context is not a TopologyBootContext.
		DeviceBase[] d = ((TopologyBootContext)context).getClusters();
		for (int i=0; i < d.length; ++i) {
			DeviceBase c = d[i];
			if (!c.isUp()) {
				continue;
			}
			if (filter != null && !filter.matches(c)) {
				continue;
			}
			log.emit(getClass().getName()+": "+c.toString());
			// Items are DeviceWrapper objects, so the contains checks in loadData depend on
			// DeviceWrapper equality, not on the identity of the wrapper.
			v.add(new DeviceWrapper(c));
		}
		return v;
	}

	protected List getListForType() {
		switch(listType) {
			default:
			case 0:
				return (selectedItem).device.collectPorts();
			case 1:
				return (selectedItem).device.getInterfaceNames();
			case 2:
				return (selectedItem).device.getActivePorts();
			case 3:
				return (selectedItem).device.getTrunkPorts();
		}
	}

	public void loadData(FormComponent fc) throws ValueFormatException {
		Vector items = collectDevices();
		// A missing or vanished selection falls back to the first search hit if listed, else item
		// 0. An empty list throws here.
		if (selectedItem == null || selectedItem.device == null || !items.contains(selectedItem)) {
			DeviceBase c = null;

			// findFirst receives the filter as it stands, null included when setFilterPattern was
			// never called.
			if ((c = helper.findFirst(filter)) != null) {
				if (items.contains(new DeviceWrapper(c))) {
					selectedItem = new DeviceWrapper(c);
				} else {
					selectedItem = (DeviceWrapper)items.get(0);
				}
			} else {
				selectedItem = (DeviceWrapper)items.get(0);
			}
		}
		hostNameField.setItems(items);
		hostNameField.setInitialValue(selectedItem);

		List itemPorts = getListForType();
		// The raw list for listType is turned into port objects; these are both the selector's
		// items and the set the selected name is checked against.
		List ports = DeviceUtil.resolvePorts(selectedItem.device,itemPorts);
		// A name absent from the resolved ports is replaced by a default, or by "" when there are
		// none.
		if (selectedName == null ||
			!ports.contains(selectedItem.device.getPortByName(selectedName)))
		{
			AbstractPort port = pickDefaultSelection(selectedItem.device,ports);
			// The name is taken from toString, the same form editingStarted compares against.
			selectedName = (port == null) ? "" : port.toString();
		}

		interfaceField.getItemInterfaces();
		interfaceField.setItems(ports);
		List list = new ArrayList(1);
		// The selector always receives exactly one selection, the port looked up by the settled
		// name.
		list.add(selectedItem.device.getPortByName(selectedName));
		interfaceField.setSelectedItems(list);
	}

	/**
	 * With no search topics, keeps the current name or takes the first port; otherwise takes the
	 * first topic child that is among the ports.
	 */
	private AbstractPort pickDefaultSelection(DeviceBase selectedSwitch,List ports) {
		if (helper.isEmpty()) {
			if (selectedName != null) {
				return selectedSwitch.getPortByName(selectedName);
			} else {
				// An empty port list yields null, which loadData turns into the name "".
				return ports.size() == 0 ? null : (AbstractPort)ports.get(0);
			}
		}
		List l = helper.getChildValues(selectedSwitch);
		AbstractPort result = null;
		for (Iterator i = l.iterator(); i .hasNext(); ) {
			String port = (String)i.next();
			if (ports.contains(selectedSwitch.getPortByName(port))) {
				result = selectedSwitch.getPortByName(port);
				break;
			}
		}
		// No topic child is among the resolved ports, so the first port is used, or null when
		// there are none.
		if (result == null) {
			return ports.size() == 0 ? null : (AbstractPort)ports.get(0);
		} else {
			return result;
		}
	}

	public boolean canProceed(FormComponent fc) throws ValueFormatException {
		return true;
	}

	public void editingStarted(FormComponent fc) {
		// Read before checking which field fired, but used only in the host branch.
		DeviceWrapper changedDev = (DeviceWrapper)hostNameField.getSelectedValue();

		if (fc == hostNameField) {
			if (!selectedItem.equals(changedDev)) {
				selectionState = 1;
				selectedItem = changedDev;
				List list = getListForType();
				// Takes the first entry of the new list, which throws if the list is empty.
				selectedName = (String)list.get(0);
				// The painter is notified after selectedItem and selectedName already hold the new
				// host and port.
				painter.editingStarted(this);
				interfaceField.setItems(DeviceUtil.resolvePorts(selectedItem.device,list));
				List l = new ArrayList(1);
				l.add(changedDev.device.getPortByName(selectedName));
				interfaceField.setSelectedItems(l);
			}
		} else if (fc == interfaceField) {
			List list = interfaceField.getGuiItems();
			// Only the first GUI item counts as the selection; an empty list gives the name "",
			// which is then skipped.
			AbstractPort port = (list.size() > 0) ? (AbstractPort)list.get(0) : null;
			String name = (port != null) ? port.toString() : "";
			log.emit(getClass().getName()+": new selection "+name);
			// Reference comparison with "": only the literal set just above counts as an empty
			// selection.
			if (name != "" && !selectedName.equals(name)) {
				selectionState = 2;
				log.emit(getClass().getName()+": invoking mediator");
				selectedName = name;
				painter.editingStarted(this);
			}
		}
	}

	// true when the last change came from the host name field
	public boolean isSelectionChanged() {
		return selectionState == 1;
	}
}
