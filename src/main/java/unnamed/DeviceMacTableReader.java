/*
 * Streams multicast MAC-table rows from a device's CLI to a caller on another thread. start runs
 * one show command, keeps its reader and hands a MacTableParser to the session thread pool. The
 * parser appends MacEntry objects to the shared list and notifies this object, and decrementActive
 * wakes waiters once it is done. Callers loop on hasNext then next, which removes entries from the
 * front in arrival order.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DeviceMacTableReader extends MacTableReader
{
	private List entries = Collections.synchronizedList( new ArrayList() );

	private FormTerminatingReader reader = null;
	private ThreadPool executor = null;
	private int activeParsers;
	protected static CmsLogger log = CmsLogger.getLogger( 2 ); 
	public void start ( boolean iIgmpSnooping ) throws CliException
	{
		PasswordCliSession session = getDevice().getCliSession();
		entries.clear();
		/* If asking for the IGMP Snooping data */
		if (iIgmpSnooping)
			reader = session.executeForResult( "/exec/show/mac-address-table/multicast/igmp-snooping/CR" );
		else 
			/* otherwise all multicast entries */
			reader = session.executeForResult( "/exec/show/mac-address-table/multicast/CR" );
			
		executor = getContext().getSession().getThreadPool();

		// Set before the task is submitted so the parser's finishing decrement always lands on
		// this count; with one parser, zero means the output is exhausted.
		activeParsers = 1;
		executor.execute( new MacTableParser(this, null) );
	}

	public synchronized boolean hasNext()
	{
		if ( entries.size() > 0 )
			return true;
		else
			if ( activeParsers == 0 )
				return false;

		try
		{
			log.emit( "hasNext wait()" );
			// Waits for a single notify, either a new entry or the final notifyAll; the list is
			// checked once after waking, so an empty list then yields false.
			wait();
		}
		catch ( InterruptedException e )
		{
			return false;
		}
		log.emit( "hasNext awake()" );

		if ( entries.size() > 0 )
			return true;
		else
			return false;
	}

	/**
	 * Not synchronized and returns null when nothing is queued, so call it only after hasNext
	 * returned true.
	 */
	public MacEntry next()
	{
		if ( entries.size() > 0 )
			return (MacEntry) entries.remove( 0 );
		else
			return null;
	}


	private synchronized void decrementActive()
	{
		if ( --activeParsers == 0 )
		{
			notifyAll();
		}
		log.emit( "activeParsers = " + activeParsers );
	}

	/* Accessors used by the parser thread */
	static void parserFinished( DeviceMacTableReader owner )
	{
		owner.decrementActive();
	}

	static FormTerminatingReader getReader( DeviceMacTableReader owner )
	{
		return owner.reader;
	}

	static List getEntries( DeviceMacTableReader owner )
	{
		return owner.entries;
	}
}
