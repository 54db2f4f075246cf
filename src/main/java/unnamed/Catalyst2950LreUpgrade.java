/*
 * Builds LRE upgrade command paths for slot 0, runs them through the device's PasswordCliSession,
 * and returns the first line of output. getDetail uses the remote form and getSummary the local
 * form. Both URL-encode the firmware name, end the path with /CR, and map a null or blank first
 * result to an empty string.
 */
package unnamed;

/**
 * LRE slot card upgrade utility that sends the upgrade commands
 * directly through the CLI session of the device.
 */
public class Catalyst2950LreUpgrade  extends LreUpgrade {
	
	/**
	 * Runs the remote upgrade command for a given firmware name.
	 * 
	 * @param  firmwareName
	 * @return String - detail for a given firmware name.
	 */
	public String getDetail(String firmwareName) {
		PasswordCliSession sess = this.getDevice().getSession();
		// encodeUrlPath is applied to the firmware name, so a name with characters special in a
		// path still forms one path segment.
		String cmd = new StringBuffer(
		"/exec/hw-module/slot/0/upgrade/lre/force/remote/").append(
		PasswordCliSession.encodeUrlPath(firmwareName)).append("/CR").toString();
		
		// The full command string is printed to standard output.
		System.out.println(new StringBuffer("Executing ").append(cmd).toString());
		// Only results[0] is used; any further result lines are ignored.
		String[] results = sess.executeCommand(cmd);
		
		// A null or blank first result is returned as an empty string.
		if ((results[0] != null) && (!results[0].trim().equals(""))) { 
			return results[0]; 
		}
		else {
			return "";
		}
	}
	
	/**
	 * Runs the local upgrade command for a given firmware name.
	 * 
	 * @param  firmwareName
	 * @return String - summary information for a given firmware release.
	 */
	public String getSummary(String firmwareName) {
		PasswordCliSession sess = this.getDevice().getSession();
		// The local command uses a fixed LongReachEthernet path segment before the firmware name.
		String cmd = new StringBuffer(
			"/exec/hw-module/slot/0/upgrade/lre/force/local/LongReachEthernet/").append(		
				PasswordCliSession.encodeUrlPath(firmwareName)).append("/CR").toString();
		// Unlike getDetail, this command is run without being printed first.
		String[] results = sess.executeCommand(cmd);
		// Same rule as getDetail: only a first line with non-blank text is returned.
		if ((results[0] != null) && (!results[0].trim().equals(""))) { 
			return results[0]; 
		}
		else {
			return "";
		}
	}
	

  
}
