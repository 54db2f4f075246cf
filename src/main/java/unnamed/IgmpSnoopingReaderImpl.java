/*
 * Reads two kinds of IGMP data from a device. start launches an IgmpRouterParser on the session
 * thread pool against the mrouter show output, and hasNext and next hand its TripleBuffer rows to
 * the caller as they arrive, coordinated through this object's monitor and activeParsers.
 * getInterfaces instead runs the interface show command synchronously and parses it with
 * parseBrief into the interfaces list. getInterface looks entries up in the list the last
 * getInterfaces call built.
 */
package unnamed;

import java.io.IOException;
import java.io.LineNumberReader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

public class IgmpSnoopingReaderImpl extends IgmpSnoopingReader
{
	/**
	 * Shared with the parser thread, which appends while next removes from index 0; the wrapper
	 * makes single add and remove calls atomic.
	 */
	protected List entries = Collections.synchronizedList( new ArrayList() );

	protected FormTerminatingReader reader = null;
	protected ThreadPool executor = null;
	/**
	 * Running parser count; start sets it to 1 and onParserFinished lowers it, and zero tells
	 * hasNext that no more rows can come.
	 */
	protected int activeParsers;
	protected static CmsLogger log = CmsLogger.getLogger( 2 ); 
	
	protected final String lineProtocolMarker = new String("line protocol");
	protected final String cgmpMarker = new String("CGMP is enabled");
	protected List interfaces = new ArrayList();	

	public void start () throws CliException
	{
		PasswordCliSession session = getDevice().getCliSession();
		entries.clear();
		reader = session.executeForResult( "/exec/show/ip/igmp/snooping/mrouter/CR" );	
		executor = getContext().getSession().getThreadPool();

		activeParsers = 1;
		executor.execute( new IgmpRouterParser(this) );
	}

	/**
	 * Blocks at most once: true at once when rows are queued, false when the parser is done,
	 * otherwise it waits for a notify and reports whether a row is then present; an interrupt
	 * returns false.
	 */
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

	public TripleBuffer next()
	{
		if ( entries.size() > 0 )
			return (TripleBuffer) entries.remove( 0 );
		else
			return null;
	}


	protected synchronized void onParserFinished()
	{
		if ( --activeParsers == 0 )
		{
			// Wakes every waiter, since no further row notify will follow.
			notifyAll();
		}
		log.emit( "activeParsers = " + activeParsers );
	}
	
    /**
     * Each line containing "line protocol" closes the open interface and starts a new one named by
     * the text before its first space, and a "CGMP is enabled" line marks the open one; for
     * example "Vlan1 is up, line protocol is up" starts entry "Vlan1". Results are appended
     * without clearing the list.
     */
    public void parseBrief(String brief) throws CliException
    {
		log.emit( "MulticastIGMPIntInfo: brief input is:\n" + brief);

        IgmpInterfaceEntry currentIntf = null;
        StringReader sr = new StringReader(brief);
        LineNumberReader lnr = new LineNumberReader( sr );
        String line;

        try
        {
            while ((line = lnr.readLine() ) != null)
            {
                log.emit( "MulticastIGMPIntInfo: Current Line - " + line);
		        try
		        {
                    if (line.indexOf(lineProtocolMarker) != -1)
                    {
                        if (currentIntf != null)
                        {
                            interfaces.add( currentIntf );
                            log.emit( "MulticastIGMPIntInfo: Added Entry - "
                                      + currentIntf.toString() );
                            currentIntf = null;
                        }

                        currentIntf = new IgmpInterfaceEntry();
                        currentIntf.name = line.substring(0, line.indexOf( " " ));
					}
					else if (line.indexOf(cgmpMarker) != -1 && currentIntf != null)
					{
						currentIntf.cgmpEnabled = true;
					}
		        }

		        catch (NoSuchElementException nse)
		        {
                    log.error("MulticastIGMPIntInfo: Error processing line - "
                              + nse.getMessage());
                    continue;
		        }
            }

            // The last interface has no following header to close it, so it is added here.
            if ( currentIntf != null )
            {
                interfaces.add( currentIntf );
                log.emit( "MulticastIGMPIntInfo: Added Entry - "
                          + currentIntf.toString() );
			}

        }
        catch (IOException ioe)
        {
            throw new CliException("Invalid result row for show ip igmp int - "
                                   + ioe.toString());
		}
    }



	public List getInterfaces() throws CliException
	{
		PasswordCliSession session = getDevice().getCliSession();
		// Cleared first because parseBrief only appends, so repeated calls would otherwise
		// accumulate duplicates.
		interfaces.clear();
		String results[] = session.executeCommand( "/exec/show/ip/igmp/interface/CR" );
		parseBrief(results[0]);
		// The unmodifiable view is backed by interfaces, so the next call's clear and refill
		// change what earlier callers see.
		return Collections.unmodifiableList( interfaces );
	}

	/**
	 * Searches the list from the latest getInterfaces call case-insensitively and returns the
	 * first match, or null when nothing matches or getInterfaces hasn't run.
	 */
	public IgmpInterfaceEntry getInterface( String name)
	{
		Iterator iter = interfaces.iterator();
		while ( iter.hasNext() )
		{
			IgmpInterfaceEntry entry = (IgmpInterfaceEntry) iter.next();

			if ( entry.name.equalsIgnoreCase( name ) )
				return entry;
		}

		return null;
	}
}
