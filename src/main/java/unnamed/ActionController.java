/*
 * Runs the topology window. It opens the window from a menu entry, loads cluster data on a
 * TopologyLoader thread, and rebuilds nodes and links on the event thread in updateTopology. The
 * menu entries attached in open route back through unregister, and the popup actions built for
 * nodes and links call the package-private handlers. The static commands and pendingRefresh are
 * shared by every instance, while stale, modified and laidOut belong to one view. A layout change
 * counts as unsaved until apply saves it.
 */
package unnamed;

import java.awt.Color;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * The topology view (View > Topology...): the cluster's members, candidates and neighbours drawn
 * as nodes with the links between them. While it is open it takes over View > Automatic Topology
 * Layout, View > Save Topology Layout and Reports > Link Reports..., and it follows the topology
 * options.
 */
public class ActionController implements ClusterStore, Handler, TopologyPropertyListener, LinkVisitor, TopicSource {
	static CmsLogger logger = CmsLogger.getLogger(2);
	/**
	 * LOG refers to the same logger object as logger.
	 */
	static CmsLogger LOG = logger;
	/**
	 * Static, so every view shares one flag; inside this class only the two accessors below touch
	 * it.
	 */
	private static boolean pendingRefresh;
	/** The view's commands on the canvas menu; the canvas outlives the view, so a new view replaces them. */
	private static MenuAction[] commands = new MenuAction[0];

	HelpSession layoutState;
	ClusterFramework framework;
	ClusterFramework clusterStore;
	TopologyViewPane topologyPane = new TopologyViewPane();
	Color viewBackground = Workspace.getBackgroundColor();
	/**
	 * Null until the first open; unregister and isRegistered treat a closed frame the same as no
	 * window.
	 */
	private ManagedWindow window;
	/**
	 * The node built for this device starts expanded.
	 */
	private StackDevice stackDevice;
	/**
	 * True after a build that received no cluster; isStale reports it.
	 */
	private boolean stale;
	/**
	 * layout and resetLayout set this flag and apply clears it; isModified also counts the pending
	 * changes held in TopologyManager.
	 */
	private boolean modified;
	/**
	 * Makes the saved layout restore only once, after the first build that gets a cluster.
	 */
	private boolean laidOut;

	public ActionController(HelpSession context) {
		layoutState = context;
		// framework and clusterStore hold the same session object, and this class reads only
		// framework.
		framework = clusterStore = context.getSession();
	}

	// -- ClusterStore

	/**
	 * Opens the view; once open, the entries it took over run here.
	 */
	public void unregister(String entry) {
		// A first call, or any call after the window has closed, opens a fresh view whatever the
		// entry is.
		if (window == null || window.frame.isClosed()) {
			open();
		} else if (entry.equals(TopologyLayoutMenu.class.getName())) {
			new LayoutTopologyAction(this).initialize();
		} else if (entry.equals(SaveLayoutMenu.class.getName())) {
			new ActionFive(this).initialize();
		} else if (entry.equals(LinkReportsMenu.class.getName())) {
			new ActionFour(this).initialize();
		} else {
			// Any other entry, such as the topology entry itself, shows the open window again.
			window.show();
		}
	}

	public ManagedWindow lookup(String entry) {
		// Only the topology entry maps to the window; every other entry gets null.
		return entry.equals(TopologyMenu.class.getName()) ? window : null;
	}

	public boolean isRegistered(String entry) {
		// The entry is not read, so an open view counts as registered for every entry.
		return window != null && !window.frame.isClosed();
	}

	/**
	 * Closes the view with the message (Delete Cluster); the caller holds the launch manager, so
	 * the modal message and the close come after it on the event thread.
	 */
	public void store(String entry, final String text) {
		// When no view is open nothing is scheduled, and the text is not shown either.
		if (window != null && !window.frame.isClosed())
			javax.swing.SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					try {
						// A null or blank text closes the view without a message.
						if (text != null && !text.trim().equals(""))
							MessageDialog.showInfo(layoutState.getContext(), "", text);
					} finally { // events the modal message runs may throw
						close(null);
					}
				}
			});
	}

	private void open() {
		Workspace.setAppData(layoutState);
		Workspace.setController(this);
		// The view's own images (the link stripes) are read under this prefix.
		Workspace.setAppName("/images/");
		window = new PrintPreviewWindow(this, layoutState, "Topology View");
		window.getContentPane().add(topologyPane);
		window.setPreferredSize(new java.awt.Dimension(640, 480));
		window.addState(new TopologyListenerRemover(this));
		((TopologyBootContext)layoutState).setListener2(this);
		// Each attach hands the entry to this controller, so clicks on these menu items arrive in
		// unregister.
		layoutState.getToolbar().attachWindow(TopologyLayoutMenu.class.getName(), this);
		layoutState.getToolbar().attachWindow(SaveLayoutMenu.class.getName(), this);
		layoutState.getToolbar().attachWindow(LinkReportsMenu.class.getName(), this);
		// Removing the previous view's commands first keeps the canvas menu from showing two sets.
		for (int i = 0; i < commands.length; i++)
			Workspace.getCanvas().removeOverlay(commands[i]);
		// Each command's action calls back into this controller; the strings are the menu labels.
		commands = new MenuAction[] { new MenuAction(new RedrawTopologyAction(this), "Redraw"),
				new MenuAction(new RescanTopologyAction(this), "Rescan"), new MenuAction(new ResetTopologyAction(this), "Reset Layout"),
				new MenuAction(new ActionSeven(this), "Restore Saved Layout"), new MenuAction(new CloseTopologyAction(this), "Close") };
		for (int i = 0; i < commands.length; i++)
			Workspace.getCanvas().addOverlay(commands[i]);
		window.show();
		// Loading runs off the event thread, and the loader hands its results back through
		// updateTopology.
		new Thread(new TopologyLoader(this)).start();
	}

	// -- data

	/**
	 * A clusterdata push redraws the view with the new cluster.
	 */
	public void accept(CalendarHolder data) {
		// Other pushed data types are ignored.
		if (data instanceof Cluster)
			rescan(false);
	}

	public void propertiesChanged(TopologyPropertyStore store) {
		rescan(false);
	}

	private void rescan(boolean force) {
		// force first schedules the clusterdata adapter; a new loader thread starts either way, so
		// two quick calls run two loaders.
		if (force)
			framework.scheduleAdapter("clusterdata");
		new Thread(new TopologyLoader(this)).start();
	}

	static TopologyPropertyStore getPropertyStore(ActionController c) {
		return ((TopologyBootContext)c.layoutState).getPropertyStore();
	}

	static LinkCache loadLinkCache(ActionController c, boolean cached) throws HelpException {
		// cached selects the framework's cached copy; otherwise getData fetches the data, and it
		// may throw HelpException.
		return (LinkCache)(cached ? c.framework.getCachedData("ActualSpeedAdapter") : c.framework.getData("ActualSpeedAdapter"));
	}

	static void setStackDevice(ActionController c, StackDevice device) {
		c.stackDevice = device;
	}

	static boolean isStale(ActionController c) {
		return c.stale;
	}

	static boolean isPendingRefresh() {
		return pendingRefresh;
	}

	static void setPendingRefresh(boolean pending) {
		pendingRefresh = pending;
	}

	boolean isModified() {
		// Example: after apply, modified is false, but this still returns true while
		// TopologyManager reports changes.
		return modified || TopologyManager.hasChanges();
	}

	/**
	 * Rebuilds the nodes and links from the cluster data and the topology options. Without
	 * cluster data the view shows its error message.
	 */
	static void updateTopology(final ActionController c, final Cluster cluster, final IpAddressTable ipAddresses, final LinkCache speeds) {
		// The loader runs on its own thread; the nodes are added on the event thread, one update at a time.
		if (!javax.swing.SwingUtilities.isEventDispatchThread()) {
			try {
				// invokeAndWait blocks the loader thread until the recursive call has finished on
				// the event thread; a failure in the build, or an interrupt, is only logged.
				javax.swing.SwingUtilities.invokeAndWait(new Runnable() {
					public void run() {
						updateTopology(c, cluster, ipAddresses, speeds);
					}
				});
			} catch (Exception e) {
				logger.error("TopologyView: Error while building the topology - " + e);
			}
			// A menu rebuilt since the view opened hands it Delete Cluster's close again.
			c.layoutState.getToolbar().attachWindow(TopologyMenu.class.getName(), c);
			return;
		}
		// The flag and the error pane are updated before anything is built, so a null cluster
		// leaves the previous nodes in place.
		c.stale = cluster == null;
		c.topologyPane.setErrorShown(c.stale);
		if (c.stale)
			return;
		TopologyPropertyStore options = getPropertyStore(c);
		// nodes maps each device to its node for the link lookups below; names holds the keys of
		// links already drawn.
		HashMap nodes = new HashMap();
		java.util.HashSet names = new java.util.HashSet();
		try {
			// The root is the expanded cluster group: it is not drawn, its devices are.
			MenuNode root = new MenuNode("cluster", new NodePanel());
			root.setExpanded(true);
			Workspace.setRootNode(root);
			MenuNode commander = c.createNode(cluster.getCommandSwitch(), options, ipAddresses);
			root.addChild(commander);
			nodes.put(cluster.getCommandSwitch(), commander);
			// Members are always added, while candidates and neighbours are added only when their
			// options are on. A device already in nodes is skipped, so a device that appears in
			// more than one list gets a single node.
			c.addNodes(root, nodes, cluster.getMembers(), true, options, ipAddresses);
			c.addNodes(root, nodes, cluster.getCandidates(), options.getBooleanProperty("Candidate"), options, ipAddresses);
			c.addNodes(root, nodes, cluster.getNeighbors(), options.getBooleanProperty("Neighbor"), options, ipAddresses);
			Iterator it = cluster.getLinks().iterator();
			while (it.hasNext()) {
				LinkRecord lr = (LinkRecord)it.next();
				MenuNode a = (MenuNode)nodes.get(lr.getLocalDevice());
				MenuNode b = (MenuNode)nodes.get(lr.getRemoteDevice());
				// A link the cluster lists from both ends is drawn once.
				if (a == null || b == null || a == b || !names.add(a.getLabel() + ":" + lr.getLocalPort() + "-" + b.getLabel() + ":" + lr.getRemotePort())
						|| names.contains(b.getLabel() + ":" + lr.getRemotePort() + "-" + a.getLabel() + ":" + lr.getLocalPort()))
					continue;
				TopologyNode link = new TopologyNode(a.getLabel() + ":" + lr.getLocalPort() + "-" + b.getLabel() + ":" + lr.getRemotePort(), a, b);
				link.setProperty("link", lr);
				String speed = null;
				// When speeds is null or has no entry for this link, no speed label is shown.
				LinkInfo info = speeds == null ? null : speeds.getLinkInfo(lr);
				if (info != null && options.getBooleanProperty("LinkSpeed"))
					speed = info.label;
				if (options.getBooleanProperty("IName")) {
					// Bit 0 selects the single port name that was set on each end.
					link.setPortNames(a, new String[] { lr.getLocalPort() }, b, new String[] { lr.getRemotePort() });
					java.util.BitSet first = new java.util.BitSet();
					first.set(0);
					link.selectPorts(first);
				}
				// An empty label is still set when there is no speed, and setLabelled(false) keeps
				// it hidden.
				link.setLabels(new String[] { speed == null ? "" : speed });
				link.setLabelled(speed != null);
				// The link is drawn by its state, trunking and media speed.
				PatternedStyle style = new PatternedStyle(link.getLayout());
				style.applyProperty(PortProperties.PROPERTY_FLAG_LINK_STATE, lr.isNotForwarding() ? PortProperties.LINK_STATE_BLK : PortProperties.LINK_STATE_FWD);
				style.applyProperty(PortProperties.PROPERTY_FLAG_VLAN_TRUNK, lr.getSelected() ? PortProperties.TRUE : PortProperties.FALSE);
				String media = lr.localType == null ? "" : lr.localType;
				// A localType of "GigabitEthernet..." draws as 1000 Mbps and "FastEthernet..." as
				// 100 Mbps; anything else, including a null type, draws as 10 Mbps.
				style.applyProperty(PortProperties.PROPERTY_INT_SPEED, media.startsWith("Gigabit") ? PortProperties.SPEED_MBPS1000
						: media.startsWith("Fast") ? PortProperties.SPEED_MBPS100 : PortProperties.SPEED_MBPS10);
				link.getLayout().setPath(style);
				// onEvent gives the link its popup entries.
				c.onEvent(link);
			}
			Workspace.refresh();
			// The first build lays the nodes out as the saved layout has them.
			if (!c.laidOut) {
				c.laidOut = true;
				// revert receives null because no action started this restore.
				c.revert(null);
			}
		} catch (Exception e) {
			logger.error("TopologyView: Error while building the topology - " + e);
			// The nodes of a build that stopped halfway would refuse the next build's names.
			ShapeCache.clearShapes();
		}
	}

	private void addNodes(MenuNode root, HashMap nodes, List devices, boolean shown, TopologyPropertyStore options, IpAddressTable ipAddresses) throws Exception {
		// When shown is false or the list is null, the loop condition ends at once and nothing is
		// added.
		for (int i = 0; shown && devices != null && i < devices.size(); i++) {
			DeviceBase device = (DeviceBase)devices.get(i);
			// Phones, access points and CPE devices are left out unless their options are on.
			if (nodes.containsKey(device)
					|| (device instanceof IpPhoneDevice && !options.getBooleanProperty("IPPhone"))
					|| (device instanceof AccessPointDevice && !options.getBooleanProperty("AP"))
					|| (device instanceof CpeDevice && !options.getBooleanProperty("CPE")))
				continue;
			MenuNode node = createNode(device, options, ipAddresses);
			root.addChild(node);
			nodes.put(device, node);
		}
	}

	/**
	 * A node is labelled with the host name, IP address and MAC address that the options choose.
	 */
	private MenuNode createNode(DeviceBase device, TopologyPropertyStore options, IpAddressTable ipAddresses) throws Exception {
		java.util.BitSet shown = new java.util.BitSet();
		// The bit indexes follow the key order set below: 0 for the name, 1 for the IP address, 2
		// for the MAC address. The IP line stays hidden when no address table came.
		if (options.getBooleanProperty("HName"))
			shown.set(0);
		if (ipAddresses != null && options.getBooleanProperty("IPAddr"))
			shown.set(1);
		if (options.getBooleanProperty("MACAddr"))
			shown.set(2);
		javax.swing.ImageIcon icon = device.getL3MemberIcon();
		NodePanel view = new NodePanel(icon == null ? null : new ShadowedIcon(icon.getImage(), Color.white, 2.0F, 8.0F));
		MenuNode node = new MenuNode(device.getMacAddress(), view);
		// The node's lines are its keys; the options choose which of them show.
		node.setKeys(new String[] { device.getDisplayName(), ipAddresses == null || ipAddresses.getAddresses(device).isEmpty() ? device.getIpAddress()
				: AddressFormatter.formatAddresses(ipAddresses.getAddresses(device)), device.getMacAddress() });
		node.setSelectedBits(shown, true);
		node.setAttribute("device", device);
		// A node drawn before keeps its entries: they are set afresh.
		node.clearActions(null);
		node.addAction(new MenuAction(new ActionThree(this), "Properties..."));
		node.addAction(new MenuAction(new RefreshTopologyAction(this, device), "Refresh"));
		node.addAction(new MenuAction(new ForceRefreshTopologyAction(this, device), "Force Refresh"));
		// The device is matched by reference, so only the object passed to setStackDevice starts
		// expanded.
		if (device == stackDevice)
			node.setExpanded(true);
		return node;
	}

	/**
	 * The devices of the chosen nodes, for the windows opened from the view.
	 */
	public List getTopics() {
		// Selected items that are not nodes carrying a device, such as links, are skipped. An
		// empty result is returned as null rather than as an empty list.
		java.util.ArrayList devices = new java.util.ArrayList();
		Selectable[] selected = Selection.getSelected();
		for (int i = 0; i < selected.length; i++)
			if (selected[i].getLink() instanceof MenuNode && ((MenuNode)selected[i].getLink()).getAttribute("device") != null)
				devices.add(((MenuNode)selected[i].getLink()).getAttribute("device"));
		return devices.isEmpty() ? null : devices;
	}

	// -- LinkVisitor

	/**
	 * Gives a new link its popup: Link Report and Properties.
	 */
	public void onEvent(TopologyNode link) {
		// Clearing first keeps a link that is set up again from collecting duplicate entries.
		link.clearSegments(null);
		link.addSegment(new MenuAction(new ActionOne(this), "Link Report..."));
		link.addSegment(new MenuAction(new ActionTwo(this), "Properties..."));
	}

	/**
	 * Several links between two nodes are drawn as one, labelled with their number.
	 */
	public void render(NodeGroup group) {
		// Example: three parallel links get the label "3 links".
		group.setLabels(new String[] { group.getNodeNames().length + " links" });
		group.setLabelled(true);
	}

	// -- actions of the view and its popups

	/** Link Report for the chosen link. */
	void execute(ActionBase action) {
		// Only the first selected item is checked, and it must be a link.
		if (Selection.getSelected().length == 0 || !(Selection.getSelected()[0].getLink() instanceof TopologyNode)) {
			MessageDialog.showInfo(layoutState.getContext(), "Warning", "Please choose a link first before running Link Report.");
			return;
		}
		new LinkPropertiesPage(this, layoutState).unregister(LinkReportsMenu.class.getName());
	}

	/** Properties of the chosen link. */
	void perform(ActionBase action) {
		// Properties and Link Report share this path, so both open the link page and give the same
		// warning.
		execute(action);
	}

	/** Properties of the chosen device. */
	void dispatch(ActionBase action) {
		// The action is not read; the device properties window works from the current selection
		// through the Properties entry.
		new DeviceInfoTask(layoutState).unregister(PropertiesMenu.class.getName());
	}

	/** Save Topology Layout: writes the node positions to the command switch. */
	void apply(ActionBase action) {
		// modified is cleared only after saveChanges returns, so if saving throws, the view still
		// counts as modified.
		TopologyManager.saveChanges();
		modified = false;
	}

	/** Lays the nodes out as the saved layout has them. */
	void revert(ActionBase action) {
		TopologyManager.loadTopology();
		Workspace.repaintAll();
	}

	void cancel(ActionBase action) {
		// Clears every selection on the canvas, whichever action called.
		Selection.clearAll();
	}

	void confirm(ActionBase action) {
		// Forces a clusterdata reload before the rebuild, as Rescan does.
		rescan(true);
	}

	void close(ActionBase action) {
		window.frame.doDefaultCloseAction();
	}

	/** Automatic Topology Layout. */
	void layout(ActionBase action) {
		Workspace.layoutAll();
		// The automatic layout counts as unsaved until apply runs.
		modified = true;
	}

	/** Redraw draws the nodes again; Rescan reads the cluster again. */
	void refresh(ActionBase action) {
		// Only a RescanTopologyAction reloads data; every other action just lays out the nodes
		// already drawn.
		if (action instanceof RescanTopologyAction)
			rescan(true);
		else
			Workspace.relayout();
	}

	void resetLayout(ActionBase action, Object unused) {
		MapActions.resetView(action);
		// Marks the reset as unsaved, so saving the layout is needed to keep it.
		modified = true;
	}

	void applyLayout(ActionBase action, DeviceBase device, boolean force) {
		// The whole cluster is rescanned whatever device is passed; force only decides whether
		// clusterdata is reloaded first.
		rescan(force);
	}

	void performAction(ActionBase action) {
		dispatch(action);
	}

	void handleActionC(ActionBase action) {
		// Each handleAction method forwards its action unchanged to the handler of the same
		// purpose above.
		close(action);
	}

	void handleActionD(ActionBase action) {
		dispatch(action);
	}

	void handleActionN(ActionBase action) {
		layout(action);
	}

	void handleActionP(ActionBase action) {
		perform(action);
	}

	void handleActionV(ActionBase action) {
		revert(action);
	}
}
