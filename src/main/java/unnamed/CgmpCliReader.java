/*
 * Reads and sets CGMP options on a device by sending "/CR"-terminated command paths through the
 * CLI session of the held device. The getters return the first response element or a value derived
 * from it. Failure handling differs between methods: some return an empty string and others return
 * null. The two table readers split the response on angle brackets, spaces and newlines into
 * fixed-width rows. Every call is independent, with no state kept between calls.
 */
package unnamed;

import java.util.StringTokenizer;

/**
 * CLI reader functions for LreSettings
 */
public class CgmpCliReader extends AbstractSessionHolder implements LreSettings {
	
	public CgmpCliReader() {
	}
	
	/**
	 * Get the CGMP state 
	 */
	public String getSequenceName() {
		String[] resp = getDevice().getCliSession().executeCommand("/exec/show/cgmp/state/run/CR");
		// A response containing "checked" anywhere counts as enabled. This test runs before the
		// "Invalid input" test, so a response holding both words reports "Enabled".
		if (resp[0].indexOf("checked") != -1) {
			return "Enabled";
		}
		else if (resp[0].indexOf("Invalid input") != -1) {
			return "Not Supported";
		}
		else {
			return "Disabled";
		}
	}
	
	/**
	 *  Get whether CGMP leave processing is enabled
	 */
	public boolean isSequenceEnabled() {
		
		String[] resp = getDevice().getCliSession().executeCommand("/exec/show/cgmp/state/leave/CR");
		
		if (resp == null || resp[0] == null) {
			return false;
		}
		// Unlike getSequenceName, this requires the whole response to equal "checked" including
		// its quotes; any other text gives false.
		if (resp[0].equals("\"checked\"")) {
			return true;
		}
		return false;
	}
	
	/**
	 * Get the CGMP hold time
	 */
	public String getSequenceStatus() {
		
		String[] resp = getDevice().getCliSession().executeCommand("/exec/show/cgmp/holdtime/CR");
		if (resp != null && resp[0] != null) {
			return resp[0];
		}
		return null;
	}
	
	/**
	 * Enable or disable CGMP
	 */
	public String getRateSelection(boolean flag) {
		
		String[] resp = null;
		
		PasswordCliSession cliSession = getDevice().getCliSession();
		if (flag) {
			resp = cliSession.executeCommand("/configure/cgmp/CR");
		}
		else {
			resp = cliSession.executeCommand("/configure/no/cgmp/CR");
		}
		
		// A null response gives an empty string, not null, so callers can use the result without a
		// null check.
		if (resp != null && resp[0] != null) {
			return resp[0];
		}
		return "";
	}
	
	/**
	 * Enable or disable CGMP leave processing
	 */
	public String getRateStatus(boolean flag) {
		
		String[] resp = null;
		
		PasswordCliSession cliSession = getDevice().getCliSession();
		
		if (flag) {
			resp = cliSession.executeCommand("/configure/cgmp/leave-processing/CR");
		}
		else {
			resp = cliSession.executeCommand("/configure/no/cgmp/leave-processing/CR");
		}
		
		if (resp != null && resp[0] != null) {
			return resp[0];
		}
		return "";
	}
	
	/**
	 * Set the CGMP hold time
	 */
	public String getRateForInterface(String holdTime) {
		
		String resp[] = getDevice().getCliSession().executeCommand("/configure/cgmp/holdtime/" + holdTime + "/CR");
		if (resp != null && resp[0] != null) {
			return resp[0];
		}
		return "";
	}
	
	/**
	 * Clear the CGMP groups
	 */
	public String getRateSummary() {
		String[] resp = getDevice().getCliSession().executeCommand("/exec/clear/cgmp/group/CR");
		// Only the array is checked, so a null first element is returned as null as well.
		if (resp != null) {
			return resp[0];
		}
		return null;
	}
	
	/**
	 * Clear the CGMP routers
	 */
	public String getLockStatus() {
		String resp [] = getDevice().getCliSession().executeCommand("/exec/clear/cgmp/router/CR");
		if (resp != null) {
			return resp[0];
		}
		return null;
	}
	
	/**
	 * Clear a CGMP router of a VLAN
	 */
	public String setRateForInterface(String vlan, String macAddress) {
		String resp[] = getDevice().getCliSession().executeCommand("/exec/clear/cgmp/vlan/" + vlan + "/router/" + macAddress + "/CR");
		if (resp != null) {
			return resp[0];
		}
		return null;
	}
	
	/**
	 * Get the CGMP group table from device
	 */
	public String [][] getRateTable() {
		
		String resp[] = getDevice().getCliSession().executeCommand("/exec/show/cgmp/group/CR");
		
		if (resp != null && resp[0] != null) {
			
			// The number of "<"-separated pieces sets the row count. This is an upper bound, and
			// rows that are never filled stay null.
			StringTokenizer countTokenizer = new StringTokenizer(resp[0],"<");
			
			int tokenCount = 0;
			while(countTokenizer.hasMoreTokens()) {
				countTokenizer.nextToken();
				tokenCount++;
			}
			if (tokenCount == 0) {
				return null;
			}
			
			String data[][] = new String[tokenCount][3];
			
			// Angle brackets, spaces and newlines all separate tokens, so each cell value must
			// contain no spaces.
			StringTokenizer tokenizer = new StringTokenizer(resp[0],"<> \n");
			
			String tempStr = null;
			if (tokenizer.hasMoreTokens()) {
				// The first token is read and discarded before any row is filled.
				tempStr = tokenizer.nextToken();
			}
			else {
				return null;
			}
			
			int col = 0, row = 0;
			while (row < tokenCount) {
				if (!tokenizer.hasMoreTokens()) {
					break;
				}
				col = 0;
				
				String parts = null;
				
				// A row ends at an "option" token. The first three tokens fill columns 0 to 2, and
				// any further tokens are appended to column 2. For example, "a b c d option" gives
				// the row a, b and "c, d".
				while (tokenizer.hasMoreTokens()) {					
					tempStr = tokenizer.nextToken();
					if (tempStr.equals("option")) {
						break;
					}
					
					if (col == 3) {
						parts = data[row][col-1];
						parts += ", " + tempStr;
						data[row][col-1] = parts;
					}
					else {
						data[row][col] = tempStr;
						col++;
					}
				}
				row++;
			}
			return (data);
		}				
		return null;
	}
	
	/**
	 * Clear a CGMP group of a VLAN
	 */
	public String getMarginDownstream(String vlan, String macAddress) {
		
		String[] resp = getDevice().getCliSession().executeCommand("/exec/clear/cgmp/vlan/" + vlan + "/group/" + macAddress + "/CR");
		if (resp != null) {
			return resp[0];
		}
		return null;
	}
	
	/**
	 * Get the CGMP router table from device 
	 */
	public String [][] getMarginTable() {
		
		int rowCount = 0;
		StringTokenizer tokenizer;
		String resp[] = getDevice().getCliSession().executeCommand("/exec/show/cgmp/router/CR");
		
		if (resp != null && resp[0] != null) {
			
			// If the response holds no "<", rowCount stays 0 and an empty array is returned rather
			// than null.
			StringTokenizer countTokenizer = new StringTokenizer(resp[0],"<");
			
			while(countTokenizer.hasMoreTokens()) {
				countTokenizer.nextToken();
				rowCount++;
			}
			String data[][] = new String[rowCount][4];
			
			tokenizer  = new StringTokenizer(resp[0],"<> \n");
			String tempStr = null;
			int i = 0;
			
			while(i < rowCount) {
				
				if (!tokenizer.hasMoreTokens()) {
					break;
				}
				
				// Each row takes six tokens: token 0 and token 4 are dropped, tokens 1 to 3 fill
				// columns 0 to 2, and token 5 fills column 3. If tokens run out partway, the loop
				// stops and the rest of that row stays null.
				for (int j = 0;j < 6;j++) {				
					if (!tokenizer.hasMoreTokens()) {
						break;
					}
					tempStr = tokenizer.nextToken();
					if (j != 0) {
						if (j < 4) {
							data[i][j-1] = tempStr;
						}
						else if (j == 5) {
							data[i][3] = tempStr;
						}
					}
				}
				i++;
			}
			return (data);
		}
		return null;			
	}	
}
