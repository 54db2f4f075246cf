package unnamed;

/**
 * Iterator-style reader: call start, then loop on hasNext and next.
 */
public abstract class MacTableReader extends AbstractSessionHolder
{
	/**
	 * Prepares the context to read from a Cisco Mac Address Multicast table
	 * result.
	 * 
	 * @param igmpSnooping whether or not to show IGMP snooping only
	 * @throws CliException if there was a problem retrieving the data
	 */
	public abstract void start( boolean igmpSnooping ) throws CliException;

	/** Follows the Iterator design pattern */
	public abstract boolean hasNext();

	/** Follows the Iterator design pattern */
	public abstract MacEntry next();
}
