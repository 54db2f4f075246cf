package unnamed;

import java.util.List;

/**
 * A class reads the results of a multicast routing operation
 */
public abstract class MrouteReader extends AbstractSessionHolder
{

    /**
     * Gets The multicast routes currently defined on the device
     * @return List of multicast routes
     * @throws CliException if there was a problem retrieving the data
     */
	public abstract List getMroutes() throws CliException;

    /**
     * Gets the counters from the Multicast Routes
     * @return MrouteCounters
     */
	public abstract MrouteCounters getCounters();

    /**
     * Gets the multicast groups to which the device currently belongs
     * @return multicast groups
     * @throws CliException if there was a problem retrieving the data
     */
	public abstract List getGroups() throws CliException;

    /**
     * Gets the IOS configuration associated with a multicast group
     * @return MrouteInfo
     */
	public abstract MrouteInfo getGroup(String inByAddress);

	/**
	 * Gets a list of Addresses from which the device is currently accepting
	 * multicast packets.
	 * @return a list of Addresses
	 * @throws CliException if there was a problem retrieving the data
	 */
	public abstract List getSources() throws CliException;

    /**
     * Tells whether more multicast route data is available.
     * @throws CliException if there was a problem retrieving the data
     */
	public abstract boolean hasNext() throws CliException;

    /**
     * Changes a property in a multicast route
     */
	public abstract void setProperty(String name, String value) throws CliException;

    /**
     * Changes a property in a multicast route
     */
	public abstract void setFlag(String name, boolean enable) throws CliException;

    /**
     * Removes a mutlicast route
     */
	public abstract void remove(String name) throws CliException;

    /**
     * Adds a multicast route
     */
	public abstract void add(String name) throws CliException;

    /**
     * Enables or disables the IOS multicast routing policy
     * @param enable true to enable, false to disable
     * @throws CliException if there was a problem issuing the command
     */
	public abstract void setEnabled(boolean enable) throws CliException;
}
