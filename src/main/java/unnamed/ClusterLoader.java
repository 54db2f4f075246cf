/*
 * Singleton that polls the session's cluster data on a Swing timer and pushes a per-device map of
 * parsed log entries to every registered MapUpdater. Each tick reaches refresh through
 * TimerActionHandler. refresh reloads the member list with loadClusterData, then builds one
 * DeviceEntry per device, seeded from lastState so each poll continues where the last one stopped.
 * The first refresh after start, restartPolling, or the listener set going empty calls replace;
 * later refreshes call append. initialize must run before getInstance returns anything but null,
 * and later initialize calls are ignored.
 */
package unnamed;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.Timer;

public class ClusterLoader {
    private Timer pollTimer = null;
    private HelpSession context = null;
    /**
     * True until a refresh has served its listeners; it chooses replace or append and becomes each
     * DeviceEntry's useDefaults flag.
     */
    private boolean firstRun = true;
    private boolean fetchFailed = false;
    private static ClusterLoader instance;
    /**
     * Maps each device to its last current SyslogEntry, carried from one refresh to the next.
     */
    private Map lastState = null;
    private Set listeners = null;
    private List currentDevices = null;

    public static ClusterLoader getInstance() {
        return instance;
    }

    public static void initialize(HelpSession helpSession) {
        if (instance == null) {
            instance = new ClusterLoader(helpSession);
        }

    }

    private ClusterLoader(HelpSession context) {
        this.context = context;
        // Ticks every 120000 ms unless setPollDelay changes it; nothing runs until a listener is
        // added.
        this.pollTimer = new Timer(120000, new TimerActionHandler(this));
        this.listeners = new HashSet();
        this.lastState = new HashMap();
    }

    /**
     * Stops the timer, forces a full replace by refreshing at once on the calling thread, then
     * restarts the timer from its initial delay.
     */
    public void restartPolling() {
        this.pollTimer.stop();
        this.firstRun = true;
        this.refresh();
        this.pollTimer.restart();
    }

    /**
     * An initial delay of 0 makes the next start or restart fire at once, then every delay
     * milliseconds.
     */
    public void setPollDelay(int delay) {
        this.pollTimer.setDelay(delay);
        this.pollTimer.setInitialDelay(0);
    }

    /**
     * The first listener starts polling; the first tick arrives after the timer's initial delay.
     */
    public void addListener(MapUpdater listener) {
        this.listeners.add(listener);
        this.pollTimer.start();
    }

    public void removeListener(MapUpdater listener) {
        if (this.listeners.contains(listener)) {
            this.listeners.remove(listener);
        }

        // With no listeners left, polling stops and firstRun is reset, so the next listener gets a
        // full replace.
        if (this.listeners.isEmpty()) {
            this.pollTimer.stop();
            this.firstRun = true;
        }

    }

    /**
     * Sets fetchFailed when the session lookup throws HelpException or yields no member list;
     * otherwise the filtered device list is kept in currentDevices.
     */
    public void loadClusterData() {
        List members = null;
        this.fetchFailed = false;

        try {
            Cluster cluster = (Cluster) this.context.getSession().getObject("clusterdata");
            members = cluster.getMembers();
        } catch (HelpException e) {
            this.fetchFailed = true;
        }

        if (members != null) {
            List devices = SystemMessageFilter.filterSystemMessages(members);
            this.checkDevices(this.currentDevices);
            this.checkDevices(devices);
            // equals compares list contents, so currentDevices is replaced only when the filtered
            // list differs.
            if (!devices.equals(this.currentDevices)) {
                this.currentDevices = devices;
            }
        } else {
            this.fetchFailed = true;
        }

    }

    private void checkDevices(List devices) {
        if (devices != null && devices.size() != 0) {
            Iterator iterator = devices.iterator();

            while (iterator.hasNext()) {
                DeviceBase device = (DeviceBase) iterator.next();
            }

        }
    }

    /**
     * Synchronized because restartPolling and the timer path can both call it. A failed fetch
     * makes it do nothing, and null devices are skipped.
     */
    public synchronized void refresh() {
        this.loadClusterData();
        if (!this.fetchFailed) {
            Iterator iterator = this.currentDevices.iterator();
            Map map = new HashMap();

            while (true) {
                DeviceBase device;
                do {
                    if (!iterator.hasNext()) {
                        Iterator listenerIterator = this.listeners.iterator();

                        while (listenerIterator.hasNext()) {
                            MapUpdater mapUpdater = (MapUpdater) listenerIterator.next();
                            if (this.firstRun) {
                                mapUpdater.replace(map);
                            } else {
                                mapUpdater.append(map);
                            }
                        }

                        // Cleared only after listeners are served; a failed fetch returns earlier
                        // and leaves firstRun set.
                        this.firstRun = false;
                        return;
                    }

                    device = (DeviceBase) iterator.next();
                } while (device == null);

                // deviceKey is passed as null. The entry's current entry is stored as the next
                // poll's starting point, or the previous one when nothing new was parsed.
                SyslogEntry lastEntry = (SyslogEntry) this.lastState.get(device);
                DeviceEntry deviceEntry = new DeviceEntry(device, lastEntry, null, this.firstRun);
                map.put(device, deviceEntry);
                this.lastState.put(device, deviceEntry.getCurrentEntry());
            }
        }
    }

    static HelpSession getContext(ClusterLoader loader) {
        return loader.context;
    }
}
