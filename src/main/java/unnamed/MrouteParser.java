/*
 * Pool-thread task that parses route output into MrouteEntry objects and pairs each with its count
 * data through MrouteSource's shared maps. A route block spans a header line starting with "(", an
 * incoming-interface line and an outgoing list, and each step reads its own next line, so they
 * must run in that order. A route whose key already has a count entry is merged and published to
 * the route list; otherwise it is parked in mroutesByKey. A format error ends the parse, and run
 * still reports completion so the last finisher can flush unmatched entries.
 */
package unnamed;

import java.io.IOException;

class MrouteParser implements Runnable
{
	private final MrouteSource parent;

	private MrouteParser( MrouteSource parent )
	{
		this.parent = parent;
	}

	/**
	 * The tag argument is unused; MrouteSource passes null.
	 */
	MrouteParser( MrouteSource parent, EmptyTag tag )
	{
		this( parent );
	}

	public void run()
	{
		try
		{
			parse();
		}
		catch ( CliException e )
		{
			parent.log.error( e.toString() );
		}
		MrouteSource.parserFinished( parent );
	}

	private void parse() throws CliException
	{
		if ( MrouteSource.getMrouteReader( parent ) == null )
		{
			new IllegalStateException( "Routes are not initialized" );
		}

		String line = null;

		try
		{
			while ( ( line = MrouteSource.getMrouteReader( parent ).readLineBeforeForm() ) != null )
			{
				// Lines not starting with "(" are skipped, which passes over headers and lines
				// between blocks.
				if ( StringUtils.startsWithIgnoreCase( line, "(" ) )
				{
					// We found one
					MrouteEntry newEntry = new MrouteEntry();
					
					int sourceStart 	= StringUtils.indexOfIgnoreCase( line, "(" ) + 1;
					int sourceEnd 		= StringUtils.indexOfIgnoreCase( line, "," );
					int groupStart      = sourceEnd + 2;
					int groupEnd		= StringUtils.indexOfIgnoreCase( line, ")");
					int incomingStart 	= StringUtils.indexOfIgnoreCase( line, "flags: " );
					int length		= line.length();
					int start = 0;
					int end = 0;
					String ltrim = "";
					
		   			if ( (sourceStart == -1) || (sourceEnd == -1) || (sourceStart > sourceEnd) )
		   			{
						throw new CliException("Unexpected format in show ip mroute -  invalid source - " + line);
		        	}
		   			newEntry.source.append(StringUtils.substring( line, sourceStart,  sourceEnd ));

	   				if ( (groupStart == -1) || (groupEnd == -1) || (groupStart > groupEnd) )
		   			{
						throw new CliException("Unexpected format in show ip mroute -  invalid group - " + line);
		        	}
		   			newEntry.group.append(StringUtils.substring( line, groupStart,  groupEnd ));

		   			if ( (incomingStart == -1)  || (length == -1) || (( incomingStart + "flags: ".length() ) > length) )
		   			{
				   		throw new CliException("Unexpected format in show ip mroute -  invalid source/group flags - " + line);
		        	}
		   			// Everything after "flags: " to the end of the line, "T" in the example, goes
		   			// into the incoming buffer.
		   			newEntry.incoming.append(StringUtils.substring( line, incomingStart+"flags: ".length(), length ));
		   			
		   			// The next line must hold "Incoming interface: " followed by a comma; the text
		   			// between them goes into the flags buffer, and a missing line or marker aborts
		   			// the parse.
		   			if ((line = MrouteSource.getMrouteReader( parent ).readLineBeforeForm()) == null) {
						throw new CliException("Unexpected format in show ip mroute -  no source/group incoming interface - " + line);
		   			}
				    line = line.trim();
				    start 		= StringUtils.indexOfIgnoreCase( line, "Incoming interface: " );
				    end			= StringUtils.indexOfIgnoreCase( line, ",");
	   				if ( (start == -1) || (end == -1) || ((start+"Incoming interface: ".length()) > end))
		   			{
						throw new CliException("Unexpected format in show ip mroute -  invalid source/group incoming interface - " + line);
		        	}
		   			newEntry.flags.append(StringUtils.substring( line, start+"Incoming interface: ".length(),  end ));
		   			
		   			if ((line = MrouteSource.getMrouteReader( parent ).readLineBeforeForm()) == null) {
						throw new CliException("Unexpected format in show ip mroute -  no source/group outgoing interface - " + line);
		   			}
		   			
		   			// The outgoing-list header line is consumed here; if it mentions null in any
		   			// letter case the list is recorded as "Null" and no further lines are read for
		   			// this block.
		   			if ( StringUtils.indexOfIgnoreCase(line,"null") == -1 )
		   			{
		   			   		    
					    // Each following line up to the first blank one adds its text before the
					    // first comma, joined with ", "; for example "Fa0/1, Forward/Sparse,
					    // 00:01:00/00:00:00" adds "Fa0/1". The blank line ending the block is
					    // consumed here.
					    while ((line = MrouteSource.getMrouteReader( parent ).readLineBeforeForm()) != null)
					    {
							/* Trim the leading data off the String */
				   			ltrim = line.trim();
					   		/* if an entry is not present, then the next section has been reached and drop out */
					   		if (ltrim.equals(""))
					   			break;
				   		 
				   			start = 0;
				   			end = StringUtils.indexOfIgnoreCase( ltrim, ",");
					   		if ( (end == -1) || (start > end) )
					   		{
					   			throw new CliException("Unexpected format in show ip mroute -  invalid source/group outgoing interface - " + ltrim);
					   		}
				   			/* Format the interface as specified */
				   			if ( newEntry.outgoing.length() > 0 )
				   				newEntry.outgoing.append(", ");
				   			newEntry.outgoing.append(StringUtils.substring( ltrim, start,  end ));
					     }
		   			}
					else
				   		newEntry.outgoing.append("Null");

		   				
	   				// Source and group are concatenated with no separator, and entries in
	   				// countsByKey must be keyed the same way for a merge to happen.
	   				String key = newEntry.getSource() + newEntry.getGroup();

					// If the count row came first, merging here and publishing now lets the
					// consumer wake; otherwise the route waits in mroutesByKey for the count
					// parser or the final flush. The check and the put are one step, so the
					// two parsers can't both miss each other's entry.
					synchronized( parent ) {
					if (MrouteSource.getCountsByKey( parent ).containsKey( key ) )
					{
						parent.log.emit( "merging mroute - " + key + " - " + newEntry );
						MrouteEntry entry = (MrouteEntry) MrouteSource.getCountsByKey( parent ).get( key );
						// Removing the count entry keeps the final flush from publishing it again
						// as a count-only route.
						MrouteSource.getCountsByKey( parent ).remove( key );
						newEntry.merge( entry );
						MrouteSource.getMroutes( parent ).add( newEntry );
						synchronized( parent )
						{
							parent.notify();
						}
					}
					else
					{
						parent.log.emit( "Adding mroute - " + key + " - " + newEntry );
						// A second route with the same key replaces the first one here.
						MrouteSource.getMroutesByKey( parent ).put( newEntry.getSource() + newEntry.getGroup(), newEntry );
					}
					}
				}
			}
		}
		catch ( IOException e )
		{
			throw new CliException( "Unable to read all of the show ip mroute result - " + e.getMessage() );
		}
	}
}
