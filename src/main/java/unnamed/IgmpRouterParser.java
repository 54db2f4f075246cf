/*
 * Runs on a pool thread to parse IGMP snooping multicast-router output from the owner's reader
 * into TripleBuffer entries of VLAN, port and learning protocol. Each parsed row is added to the
 * owner's shared list and the owner is notified so a waiting hasNext wakes. run reports completion
 * through onParserFinished after a normal end and after a CliException alike; the exception is
 * only logged.
 */
package unnamed;

import java.io.IOException;
import java.util.StringTokenizer;

public class IgmpRouterParser implements Runnable
{
	private final IgmpSnoopingReaderImpl owner;
	protected IgmpRouterParser( IgmpSnoopingReaderImpl owner )
	{
		this.owner = owner;
	}

	public void run() {
		try {
			parse();
		}
		catch (CliException e) {
			owner.log.error( e.toString() );
		}
		owner.onParserFinished();
	}


	protected void parse() throws CliException
	{
		if (owner.reader == null) {
			new IllegalStateException( "IGMP data not initialized");
		}

		String line = null;

		try
		{
						// Drop first two rows
			owner.reader.readLineBeforeForm();
			owner.reader.readLineBeforeForm();

			while ((line = owner.reader.readLineBeforeForm()) != null)
			{
				owner.log.emit(new StringBuffer().append("C3550IGMP_Data: Line - ").append(line).toString());
				TripleBuffer newEntry = new TripleBuffer();
				StringTokenizer tokenizer = new StringTokenizer(line);
				if (!tokenizer.hasMoreTokens())
					continue;

				/* parse the lines:  the first token must be a numeric Vlan Id
				 */
				String vlanId = tokenizer.nextToken();
				try {
					// Used only as a check: a non-numeric first token aborts the whole parse
					// rather than skipping the row, and rows already added stay published.
					Integer.parseInt(vlanId);
				} catch (NumberFormatException nfe) {
					throw new CliException("Invalid Vlan Id");
				}
				newEntry.first.append(vlanId);
				// A row holding only a VLAN id is rejected like any other malformed row.
				if (!tokenizer.hasMoreTokens())
					throw new CliException("Unexpected format in show igmp snooping mrouter - port is not present - " + line);
				String interfaceDetails = tokenizer.nextToken();
                String port	= "", protocol = "";

				// The second token is expected as port(protocol); for example "Fa0/1(dynamic)"
				// gives open 5 and close 13, so port is "Fa0/1" and protocol is "dynamic".
				int openBracePos 		= StringUtils.indexOfIgnoreCase(interfaceDetails, "(");
				int closeBracePos		= StringUtils.indexOfIgnoreCase(interfaceDetails, ")");

		   		if ( (openBracePos == -1) || (closeBracePos == -1) || (openBracePos > closeBracePos) )
		   		{
				throw new CliException("Unexpected format in show igmp snooping mrouter -  learned via is not present - " + line);
	        	}

		   		port = interfaceDetails.substring( 0, openBracePos);
				protocol = interfaceDetails.substring( openBracePos+1, closeBracePos);
				newEntry.second.append(port);
				newEntry.third.append(protocol);
				owner.log.emit(new StringBuffer().append("adding igmp router - ").append(newEntry).toString());

				// Added before notify, and notify needs the owner's lock, which hasNext holds from
				// its size check until wait, so the wakeup can't fall between check and wait.
				owner.entries.add(newEntry);
				synchronized( owner )
				{
					owner.notify();
				}
			}
		}
		catch (IOException e)
		{
			throw new CliException( "Unable to read all of the show ip igmp snooping mrouter result - " + e.getMessage() );
		}
	}
}
