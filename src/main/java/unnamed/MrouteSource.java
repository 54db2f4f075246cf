/*
 * Collects multicast routes and their per-route counts from two show commands parsed in parallel,
 * then hands merged MrouteEntry objects to a caller one at a time. applyQos starts both parsers;
 * entries whose route and count halves meet are published early into mroutes, and unpaired halves
 * wait in mroutesByKey or countsByKey until the second parser finishes. checkQos and getQosResult
 * act as hasNext and next over mroutes, with this object's monitor coordinating the waits.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MrouteSource extends AbstractQosTask
{
	private List mroutes = Collections.synchronizedList( new ArrayList() );
	/**
	 * Route halves still waiting for counts, keyed by source plus group.
	 */
	private Map mroutesByKey = Collections.synchronizedMap( new HashMap() );
	/**
	 * Count halves waiting for their route, under the same key.
	 */
	private Map countsByKey = Collections.synchronizedMap( new HashMap() );
	
	private FormTerminatingReader mrouteReader = null;
	private FormTerminatingReader countReader = null;
	private ThreadPool executor = null;
	private int activeParsers;
    private final String incomingPrefix = "Incoming interface: ";
    private final String outgoingPrefix = "Outgoing interface list: ";
    private final String flagsPrefix = "flags: ";
	protected static CmsLogger log = CmsLogger.getLogger( 2 ); 

	public void applyQos() throws CliException
	{
		PasswordCliSession session = getDevice().getCliSession();

		// All three are cleared before the new parsers start so leftovers from an earlier run
		// can't be merged or published.
		mroutes.clear();
		mroutesByKey.clear();
		countsByKey.clear();
		
		mrouteReader = session.executeForResult( "/exec/show/ip/mroute/CR" );
		countReader = session.executeForResult( "/exec/show/ip/mroute/count/CR" );
		
		executor = getContext().getSession().getThreadPool();

		// Two parsers are counted, so only the second completion flushes the maps and releases
		// waiters.
		activeParsers = 2;
		executor.execute( new MrouteParser(this, null) );
		executor.execute( new MrouteCountParser(this, null) );
	}

	public synchronized boolean checkQos()
	{
		if ( mroutes.size() > 0 )
			return true;
		else
			if ( activeParsers == 0 )
				return false;

		try
		{
			log.emit( "hasNext wait()" );
			wait();
		}
		catch ( InterruptedException e )
		{
			return false;
		}
		log.emit( "hasNext awake()" );

		if ( mroutes.size() > 0 )
			return true;
		else
			return false;
	}

	public MrouteEntry getQosResult()
	{
		if ( mroutes.size() > 0 )
			return (MrouteEntry) mroutes.remove( 0 );
		else
			return null;
	}


	/**
	 * Holds this object's lock, the same lock the route parser takes for its match-and-park step,
	 * so the flush can't interleave with a merge. Count-only entries are queued before route-only
	 * ones, and notifyAll then wakes checkQos callers.
	 */
	private synchronized void onParsersDone()
	{
		if ( --activeParsers == 0 )
		{
			Iterator iter = countsByKey.values().iterator();
			while (iter.hasNext())
			{
				MrouteEntry entry = (MrouteEntry) iter.next();
				/* hey you only had a count for this one */
				log.emit( "Adding only mroute count - " + entry );
				mroutes.add(entry );
			}
			iter = mroutesByKey.values().iterator();
			while (iter.hasNext())
			{
				MrouteEntry entry = (MrouteEntry) iter.next();
				/* hey you only had a route for this one */
				log.emit( "Adding only mroute - " + entry );
				mroutes.add(entry );
			}
			notifyAll();
		}
		log.emit( "activeParsers = " + activeParsers );
	}

	/* Accessors used by the parser threads */
	static void parserFinished( MrouteSource source )
	{
		source.onParsersDone();
	}

	static FormTerminatingReader getMrouteReader( MrouteSource source )
	{
		return source.mrouteReader;
	}

	static Map getCountsByKey( MrouteSource source )
	{
		return source.countsByKey;
	}

	static List getMroutes( MrouteSource source )
	{
		return source.mroutes;
	}

	static Map getMroutesByKey( MrouteSource source )
	{
		return source.mroutesByKey;
	}

	static FormTerminatingReader getCountReader( MrouteSource source )
	{
		return source.countReader;
	}
}
