package unnamed;

import cisco.dsbu.cms.boot.external.BootApp;

import java.util.Collection;
import java.util.Iterator;

/**
 * Class used to store session specific information.
 */
public class TopologyBootContext extends HelpSession {

	private TopologyPropertyListener listener2 = null;
	private TopologyPropertyStore propertyStore = null;
	/**
	 * Creates an instance of the TopologyBootContext object initialized
	 *  with the given Application.
	 */
	public TopologyBootContext(BootApp application) {
		super(application);
		this.setListener(new IconCache("/images/"));
	}

	/**
	 * Returns the contents of the clusterData as an array of devices.
	 *
	 * @return	Array of devices contained in this session; zero-length
	 * 		if there is no session, null if the data could not be read.
	 */
	public DeviceBase[] getClusters() {
		ClusterFramework fw = getSession();

		// Without a session there are no members.
		if (fw == null)
			return new DeviceBase[0];

		try {
			Collection members = 
			((Cluster)fw.getCachedData(
					"clusterdata")).getMembers();
			Iterator itr = members.iterator();
			DeviceBase results[] = 
				new DeviceBase[members.size()];
			int i = 0;
			// Assumes the member count does not change while copying.
			while(itr.hasNext()) {
				results[i++] = (DeviceBase)itr.next();
			}
			return results;
		} catch (HelpException le) {
			logger.error(
			"Error while getting [clusterdata] - " + le);
			return null;
		}
	}
	
	public void setPropertyStore(TopologyPropertyStore store) {
		this.propertyStore = store;
	}

	/**
	 * Lazily creates and loads the store on first use, then caches it; the first load may write
	 * defaults.
	 */
	public TopologyPropertyStore getPropertyStore() {
		if (propertyStore != null) {
			return propertyStore;
		}else{
			PropertyManager manager = PropertyManager.getInstance();
			TopologyPropertyStore store = new TopologyPropertyStore(this);
			store.load(manager);
			this.setPropertyStore(store);
			return store;
		}
		
	}
	public void setListener2(TopologyPropertyListener listener2)
	{
		this.listener2 = listener2;
	}
	public TopologyPropertyListener getListener2()
	{
		return listener2;
	}
}
