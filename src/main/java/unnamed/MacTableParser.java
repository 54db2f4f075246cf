/*
 * Pool-thread task that turns the owner's multicast MAC-table output into MacEntry objects. It
 * reaches the owner's reader and entry list through DeviceMacTableReader's static accessors,
 * appends each entry and notifies the owner. After a normal end or a logged CliException it calls
 * parserFinished so the owner's hasNext can stop waiting.
 */
package unnamed;

import java.io.IOException;
import java.util.StringTokenizer;

class MacTableParser implements Runnable
{
	private final DeviceMacTableReader parent;

	private MacTableParser( DeviceMacTableReader parent )
	{
		this.parent = parent;
	}

	/**
	 * The tag argument is ignored; construction is the same as through the private constructor.
	 */
	MacTableParser( DeviceMacTableReader parent, Object tag )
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
		DeviceMacTableReader.parserFinished( parent );
	}

	private void parse() throws CliException
	{
		if ( DeviceMacTableReader.getReader( parent ) == null )
		{
			new IllegalStateException( "Mac Addr Multicast data not initialized" );
		}

		String line = null;

		try
		{
			/* drop the header line */
			DeviceMacTableReader.getReader( parent ).readLineBeforeForm();
			/* drop the second header line */
			DeviceMacTableReader.getReader( parent ).readLineBeforeForm();

			while ( ( line = DeviceMacTableReader.getReader( parent ).readLineBeforeForm() ) != null )
			{
				parent.log.emit( "C3550MulticastMacData: Line - " + line);
				MacEntry newEntry = new MacEntry();
				StringTokenizer st = new StringTokenizer(line);
				if (!st.hasMoreTokens())
					continue;
				
				/* parse the lines:  the Vlan Id must be the first token
				 */
				String vlan = st.nextToken();
				try {
					// A non-numeric first token throws and ends parsing of every later line, while
					// entries already added stay queued.
					Integer.parseInt(vlan);
				} catch (NumberFormatException nfe) {
					throw new CliException("Invalid Vlan Id");
				}
				// A line with fewer than three tokens is not an entry and is skipped.
				if (st.countTokens() < 2)
					continue;
				// For example "10 0100.5e00.0001 IGMP Fa0/1 Fa0/2" gives VLAN "10", MAC
				// "0100.5e00.0001", type "IGMP" and ports "Fa0/1 Fa0/2".
				newEntry.vlan.append(vlan);
				String macAddress = st.nextToken();
				newEntry.mac.append(macAddress);
                String type = st.nextToken();
                newEntry.type.append(type);
                // Joins every remaining token with single spaces, so any number of ports fits; a
                // row with no ports leaves the field empty.
                while (st.hasMoreTokens()) {
					String port = st.nextToken();
					newEntry.ports.append(port);
					if (st.hasMoreTokens())
						newEntry.ports.append(" ");
                }

                parent.log.emit( "adding multicast mac - " + newEntry );	
                DeviceMacTableReader.getEntries( parent ).add( newEntry);
                synchronized( parent )
               	{
                	parent.notify();
                }
            }
		}
		catch ( IOException e )
		{
			throw new CliException( "Unable to read all of the show mac multicast result - " + e.getMessage() );
		}
	}
}
