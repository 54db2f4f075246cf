/*
 * Builds slash-separated command paths, runs them on the device's password CLI session, and turns
 * the output into interface details or a configuration result.
 */
package unnamed;

public class OspfConfigurator extends AbstractSessionHolder implements InterfaceSource {

	public InterfaceInfo getInterfaceInfo() throws TraceException {
		PasswordCliSession ps = getDevice().getSession();
		
		InterfaceInfo ifinfo = new InterfaceInfo();
		 
     	// Three commands in one string; the parse calls below read the output array by command
     	// position, so their order must match.
     	String cmdStr="/exec/show/ip/ospf/interface/CR/*"+
        			         "/show/ip/protocols/CR/*"+
                     "/show/ip/ospf/CR";
		String[][] valOutputs = ps.executeCommands(cmdStr);  
		ifinfo.parseInterfaces(valOutputs[0][0]);  
		ifinfo.parseOspf(valOutputs[1][0]);
		ifinfo.parseAreas(valOutputs[2][0]);
    
		return ifinfo;
	}

	public String configureSummaryAddress(boolean autosummary,String appID,String processID,String netadd,String netmask,boolean advertised) throws TraceException  {
		PasswordCliSession ps = getDevice().getSession();
		String[] strarr=null;
		
		StringBuffer sb=new StringBuffer();
		sb.append("/router/ospf/");
		sb.append(appID +"/");
		
		if(!autosummary)
				sb.append("no/");
	
		sb.append("area/"+processID+"/range/"+netadd+"/"+netmask+"/");
		
		if(advertised)
				sb.append("advertise");
		else		
				sb.append("not-advertise"); 
							
		sb.append("/CR");
		
		strarr= ps.executeCommand(sb.toString());
		
		// Any non-empty first output line is raised as an error, so a normal return is always the
		// empty string.
		if(!strarr[0].equals(""))
			throw new TraceException(strarr[0]);
		return strarr[0];
	}

}
