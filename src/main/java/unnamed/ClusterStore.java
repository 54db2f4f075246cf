package unnamed;

/**
 * This interface declares an API for classes who provide cluster data
 * storage.
 *
 */
public interface ClusterStore {

	/**
	 * Unregisters an entry for the specified gid.
	 * @param gid All keys with this gid will be unregistered.
	 */
	public abstract void unregister(String gid);
	

	/**
	 * Returns a window reference based on the provided key
	 * @param key key
	 * @return window reference
	 */
	public abstract ManagedWindow lookup(String key);

	/**
	 * Returns true if the supplied gid is registered.  Returns false
	 * otherwise.
	 * @param gid gid
	 * @return true if the supplied gid is registered
	 */
	public abstract boolean isRegistered(String gid);

	/**
	 * Associates the supplied key with the specified gid.
	 * @param gid gid
	 * @param key key
	 */
	public abstract void store(String gid, String key);

}
