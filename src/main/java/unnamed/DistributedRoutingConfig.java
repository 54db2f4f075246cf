/*
 * Turns distributed multicast routing on or off by sending
 * /configure/ip/multicast-routing/distributed/CR, with /no inserted after /configure to disable
 * it. Any non-blank first result line is thrown as a CliException.
 */
package unnamed;

public class DistributedRoutingConfig extends MulticastPimInfo
{


	public void setEnabled( boolean iEnable ) throws CliException
	{
		PasswordCliSession session = getDevice().getCliSession();

		StringBuffer commands = new StringBuffer();
	
		/* build up the commands */

		commands.append("/configure");
        if (!iEnable)
        {
        	commands.append("/no");
        }

		commands.append( "/ip/multicast-routing/distributed/CR" );
		String results[] = session.executeCommand( commands.toString() );

		if (!results[0].trim().equals( "" ))
				throw new CliException (results[0].trim());
		
	}
}
