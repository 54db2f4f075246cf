/*
 * Builds a MAC traceroute command path from the command context and opens the device session's
 * reader on it, turning CLI failures into trace exceptions.
 */
package unnamed;

import java.io.Reader;

public class MacTracerouteReader extends RouteOutputReader {

	public Reader openReader(CommandContext context) throws TraceException {
        PasswordCliSession session = getDevice().getSession();
        try {
        	// When not connected, the trace uses only the address and mask.
        	if (!context.isConnected())
        		{
        		return session.openReader("/exec/traceroute/mac/ip/"+context.getAddress()+"/"+context.getMask()+"/CR");
        		}
        	else
        		{
        		String path, vpath, opath;
        		String vlan = "/";
        		opath = "";
        		vpath = "";
        		// An empty area or protocol leaves its interface part out; otherwise the name is
        		// path-encoded under /interface/.
        		if (!"".equals(context.getArea()))
        			{
        			opath="/interface/"+PasswordCliSession.encodeUrlPath(context.getArea())+"/";
        			}
        		if (!"".equals(context.getProtocol()))
        			{
        			vpath = "/interface/"+PasswordCliSession.encodeUrlPath(context.getProtocol())+"/";
        			}
        		// The protocol part comes before the address, and the area part comes before the
        		// mask.
        		path = vpath+context.getAddress();
        		opath=opath+context.getMask();
        		// Without a process, the vlan part stays "/".
        		if (!"".equals(context.getProcess()))
        			vlan = "vlan/"+context.getProcess();
        		return session.openReader("/exec/traceroute/mac/"+path+"/"+opath+"/"+vlan+"/CR");
        		
        		}
		} catch (CliException e) {
			throw new TraceException(e);
		}
    }



}
