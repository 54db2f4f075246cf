/*
 * Owns the client's menu tree and routes tool launches into it. The constructor loads the
 * session's tools, registers itself with the HelpSession as its toolbar and installs the menu bar,
 * but leaves the manager not ready. Launches are therefore queued until refresh rebuilds the tree
 * from the session plus each distinct cluster feature provider, and then replays them. suspend
 * makes launch show its reason and drop the request until resume is called. Launch, refresh,
 * suspend and resume synchronize on the instance, so the queue and the flags change together.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LaunchManager {
	private HelpSession app;
	private MenuTree launcher;
	private WindowRegistry registry;
	private ToolIdSet session;
	private boolean ready = false;
	private List pendingLaunches;
    private List openWindows;
    private MenuContainer menuInstaller = null;
	private boolean suspended = false;
	private String suspendReason = null;
    protected static CmsLogger log = CmsLogger.getLogger(2);

	public LaunchManager(HelpSession client) {

		app = client;

        pendingLaunches = new ArrayList();
		registry = new WindowRegistry();
		launcher = new MenuTree(app);
        openWindows = new ArrayList();
        session = new ToolIdSet();
		launcher.loadItems(session);

		menuInstaller = new MenuBarInstaller(app, launcher);
		app.setToolbar(this);
		menuInstaller.refresh();
		menuInstaller.initialize();
	}

    public WindowRegistry getRegistry()
	{
		return registry;
	}

    /**
     * A launch made while suspended is discarded, not queued. The dialog appears only when a
     * reason was given.
     */
    public synchronized void launch(String toolId) {

		if (suspended) {
			if (suspendReason != null) {
				MessageDialog.showInfo(app.getContext(), "", suspendReason);
			}
			return;
		}

        if (!ready) {
            pendingLaunches.add(toolId);
            return;
        }

		if (launcher == null) {
            log.error("Launch called for:" + toolId);
			return;
		}
		launcher.setContext(app, toolId);
	}

    public synchronized void close(String toolId, String newName) {
		if (launcher == null) {
            log.error("Close called for:" + toolId);
			return;
		}
		launcher.setItemLabel(toolId, newName);
	}

	/**
	 * ready is cleared during the rebuild so that launches arriving meanwhile are queued. Once it
	 * is set again, the replayed launch calls go straight to the tree. While suspended, the queue
	 * is kept for resume to replay.
	 */
	public synchronized void refresh() {
		ready = false;
		List clusterEntries = loadClusterEntries();
		launcher.reset();
		launcher.loadItems(session);
		int size = clusterEntries.size();
		for (int i = 0; i < size; i++) {
			FeatureProvider feature = (FeatureProvider)clusterEntries.get(i);
			launcher.loadItems(feature);
		}
		menuInstaller.refresh();
		menuInstaller.dispose();
		ready = true;
		if (pendingLaunches.size() > 0 && !suspended) {
			// replay launches queued while not ready
			for (int i = 0; i < pendingLaunches.size(); i++) {
				launch((String)pendingLaunches.get(i));
			}
			pendingLaunches.clear();
	}
	}

	/**
	 * Collects the distinct feature providers of the cluster members.
	 */
	private List loadClusterEntries() {
		// A failed lookup prints the stack trace and yields an empty list, so refresh still
		// rebuilds from the session alone.
		Cluster data = null;
		try {
			data = (Cluster)app.getSession().lookup("clusterdata");
		} catch (HelpException e) {
			e.printStackTrace();
			return Collections.EMPTY_LIST;
		}
		List clusterEntries = new ArrayList();

		List members = data.getMembers();
		int size = members.size();
		for (int i = 0; i < size; i++) {
			DeviceBase member = (DeviceBase)members.get(i);
			FeatureProvider feature = member.getFeatureProvider();
			// contains uses equals, so members that share a provider load it only once, in the
			// order first seen.
			if (!clusterEntries.contains(feature)) {
				clusterEntries.add(feature);
        }
        }
		return clusterEntries;
    }

	public synchronized boolean isLaunched(String toolId) {
		if (launcher == null) {
			return false;
		}
		return launcher.isItemEnabled(toolId);
	}

	public synchronized ClusterStore findWindow(String toolId) {
		if (launcher == null) {
			return null;
		}
		return launcher.getItemData(toolId);
	}

	/**
	 * findWindow and attachWindow read and write the ClusterStore kept as the tree item's data for
	 * a tool id.
	 */
	public synchronized void attachWindow(String toolId, ClusterStore store) {
		if (launcher == null) {
			return;
		}
		launcher.setItemData(toolId, store);
	}

	public synchronized void suspend(String reason) {
		suspended = true;
		suspendReason = reason;
	}

	public synchronized void resume() {
		suspended = false;
		suspendReason = null;
		if (ready && pendingLaunches.size() > 0) {
			for (int i = 0; i < pendingLaunches.size(); i++) {
				launch((String)pendingLaunches.get(i));
			}
			pendingLaunches.clear();
		}
	}

}
