package unnamed;

import java.util.List;

public abstract class IgmpSnoopingReader extends AbstractSessionHolder
{
	/**
	 * Prepares the context to read from a Cisco IGMP Multicast router
	 * result.
	 * 
	 * @throws CliException if there was a problem retrieving the data
	 */
	public abstract void start() throws CliException;

	/** Follows the Iterator design pattern */
	public abstract boolean hasNext();

	/** Follows the Iterator design pattern */
	public abstract TripleBuffer next();
	
    /**
     * Runs a device command, so it may fail with CliException.
     */
    public abstract List getInterfaces() throws CliException;
    
	/**
	 * Looks up by name among the results of the last getInterfaces call.
	 */
	public abstract IgmpInterfaceEntry getInterface( String name );
}
