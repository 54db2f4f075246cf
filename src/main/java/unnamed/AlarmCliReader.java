/*
 * Reads and changes a device's alarm settings through the CLI session of the device held by the
 * parent class. Each method builds a slash-separated command path ending in "/CR" and passes it to
 * executeCommand. The list methods parse the first response element line by line into arrays or a
 * Vector. The other methods return that first element unchanged. Every method except getHostName
 * throws CliException when the response or its first element is null. No state is kept between
 * calls; each method fetches the session again.
 */
package unnamed;

import java.io.IOException;
import java.io.LineNumberReader;
import java.io.StringReader;
import java.util.Arrays;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * CLI reader for alarm settings
 */
public class AlarmCliReader extends AbstractSessionHolder implements ConfigAccess {
	
	public AlarmCliReader() {
		
	}
	
 	/**
	 * Get the facility alarm status of the device 
	 */ 
	public String getHostName() {
		// Unlike the other methods, there is no null check here, so the first response element is
		// returned as it stands.
		PasswordCliSession cliSession = getDevice().getCliSession();
		String[] resp = cliSession.executeCommand("/exec/show/facility-alarm/status/CR"); 
		return resp[0];
	}
	
	/**
	 * Reads the port alarm descriptions from the device
	 */
	public String[] listUserNames() throws CliException {
		
		// Stays null until the whole response has been parsed, so a parse failure returns null
		// rather than a partial array.
		String[] userDescription = null;
		
		PasswordCliSession session = getDevice().getCliSession();
		String[] resp = session.executeCommand("/exec/show/alarm/description/port/CR");
		
		if (resp == null || resp[0] == null) {
			throw new CliException("CLI failure.");
		}
		Vector dataVector = new Vector();
		StringTokenizer tokenizer = null;
		String temp = null;
		String userObject = null;
		
		try {
			
			LineNumberReader lnr = new LineNumberReader(new StringReader(resp[0]));
			
			while ((userObject = lnr.readLine()) != null) {
				// The first whitespace-separated token of each line is used as the start marker,
				// so the description is the text after it. An empty line has no token, and
				// nextToken then throws NoSuchElementException, which makes the whole method
				// return null.
				tokenizer = new StringTokenizer(userObject);
				temp = StringUtils.substringBetween(userObject,tokenizer.nextToken(),"\n");
				dataVector.addElement(temp.trim());
			}
			
			// Convert Vector to String array
			userDescription = new String[dataVector.size()];
			// Copies in reading order, so index i holds the description from the i-th line of the
			// response.
			for (int i = 0; i < userDescription.length; i++) {
				userDescription[i] = dataVector.elementAt(i).toString();
			}					
		}
		catch (IOException e) {
			return null;
		}
		catch (NoSuchElementException e) {
			return null;
		}
		return (userDescription);
	}	
	
	/**
	 * Filter and return alarm profile entries as a vector 
	 */
	public Vector listEntries() throws CliException {
		Vector dataVector = null;
		String temp = null;
		String userObject = null;	
	
		PasswordCliSession session = getDevice().getCliSession();
		String[] resp = session.executeCommand("/exec/show/alarm/profile/CR");	
		
		if (resp == null || resp[0] == null) {
			throw new CliException("CLI failure.");
		}
		
		dataVector = new Vector();
		
		try {
			
			LineNumberReader lnr = new LineNumberReader(new StringReader(resp[0]));
			
			while ((userObject = lnr.readLine()) != null) {
				// Only lines that contain "alarm profile" start an entry; all other lines are
				// skipped until the next match.
				int idx = userObject.indexOf("alarm profile");
				if (idx == -1) {
					continue;
				}
				// Starts each entry from an empty string.
				temp = new StringBuffer().toString();
				
				// The profile name is the text between "alarm profile" and the following colon,
				// trimmed.
				String profile = StringUtils.substringBetween(userObject,"alarm profile",":");				
				temp = temp + profile.trim();
				
				// The seven lines after the header belong to the profile and are consumed here, so
				// the outer loop resumes after them. Each line gets a trailing ":" except a line
				// containing "Relay Minor". For example, name "p1" and lines A to G with none
				// holding "Relay Minor" give "p1A:B:C:D:E:F:G:". Note that no separator follows
				// the name.
				for(int i=0;i<7;i++) {
					userObject = lnr.readLine();					
					if ((userObject.indexOf("Relay Minor")) != -1) {
						temp = temp + userObject;
					}
					else {
						temp = temp + userObject + ":";
					}
				}				
				dataVector.addElement(temp);
			}						
		}
		catch (IOException e) {
			return null;
		}
		catch (NoSuchElementException e) {
			return null;
		}
		return (dataVector);
	}
	
	/**
	 * Return the FCS threshold of each port, skipping header lines 
	 */
	public String[] listGroups() throws CliException {
		// This starts with 14 entries and grows when more port lines are listed.
		String[] groups = new String[14];
		
		PasswordCliSession session = getDevice().getCliSession();
		String[] resp = session.executeCommand("/exec/show/fcs-threshold/CR");
		
		if (resp == null || resp[0] == null) {
			throw new CliException("CLI failure.");
		}
		
		StringTokenizer tokenizer = null;
		String userObject = null;
		String userGroup = null;
		
		try {

			LineNumberReader lnr = new LineNumberReader(new StringReader(resp[0]));
			int k=0;
			while ((userObject = lnr.readLine()) != null) {
				// Lines that contain "Port" are treated as headers; they neither fill a slot nor
				// advance k.
				int idx = userObject.indexOf("Port");
				if (idx ==-1) {
					tokenizer = new StringTokenizer(userObject);
					int tokenCount = tokenizer.countTokens();
					// Only a line with exactly two tokens stores its second token. k still
					// advances for any other non-header line, so that index stays null and later
					// values keep their line positions.
					if (tokenCount == 2) {
						userObject = tokenizer.nextToken();
						userGroup = tokenizer.nextToken(); 
						// Grows the array one slot at a time once more than 14 data lines arrive.
						// With fewer lines, the unused tail stays null.
						if (k >= groups.length) {
							groups = Arrays.copyOf(groups, k + 1);
						}
						groups[k] = userGroup;
					}
					k++;
				}
			}
		}
		catch (IOException e) {
			return null;
		}
		catch (NoSuchElementException e) {
			return null;
		}
		
		return (groups);
	}	
	
	/**
	 * Create the named alarm profile
	 */
	public String getValue(String fieldName) throws CliException {
		
		PasswordCliSession session = getDevice().getCliSession();
		// fieldName is inserted without encoding, so any slash in it adds more path segments to
		// the command.
		String[] resp = session.executeCommand("/configure/alarm/profile/" + fieldName + "/CR");
		
		if (resp == null || resp[0] == null) {
			throw new CliException("CLI failure.");
		}
		
		return resp[0];	
	}
	
	/**
	 * Remove the named alarm profile
	 */
	public String getName(String name) throws CliException {
		
		PasswordCliSession session = getDevice().getCliSession();
		// Sends the "no" form of the profile command for the given name and returns the first
		// response element.
		String[] resp = session.executeCommand("/configure/no/alarm/profile/" + name + "/CR");
		
		if (resp == null || resp[0] == null) {
			throw new CliException("CLI failure.");
		}
		
		return resp[0];	
	}
	
	/**
	 * Set an alarm profile entry
	 */
	public String setEntry(String name, String level, String state) throws CliException {
		
		PasswordCliSession cliSession = getDevice().getCliSession();
		// Builds the path from the name, level and state, in that order, each as one path segment.
		String[] resp = cliSession.executeCommand("/alarm-profile/" + name + "/" + level + "/" + state + "/CR");
				
		if (resp == null || resp[0] == null) {
			throw new CliException("CLI failure.");
		}
		
		return resp[0];	
	}
	
	/**
	 * Clear an alarm profile entry
	 */
	public String addEntry(String name, String field, String state) throws CliException {
		
		PasswordCliSession cliSession = getDevice().getCliSession();
		// Inserts "no" between the profile name and the field to clear that setting.
		String[] resp = cliSession.executeCommand("/alarm-profile/" + name + "/no/" + field + "/" + state + "/CR");
				
		if (resp == null || resp[0] == null) {
			throw new CliException("CLI failure.");
		}
		return resp[0];	
	}
	
	/**
	 * Set or, if the flag is true, clear the FCS threshold of a port
	 */
	public String setFlag(String portName, String field, boolean flag) throws CliException {
		
		String state = new String();
		PasswordCliSession cliSession = getDevice().getCliSession();
		// The port name is encoded before use, unlike the other arguments, so characters such as a
		// slash in it stay inside one path segment.
		String port = PasswordCliSession.encodeUrlPath(portName);
		
		// A true flag adds a "/no" segment after the port. For example, flag true and field "10"
		// give "/interface/<port>/no/fcs-threshold/10/CR"; flag false gives the same path without
		// "/no".
		if (flag) {
			state = "/no";
		}
		else {
			state = "";
		}
		
		String[] resp = cliSession.executeCommand("/interface/" + port + state + "/fcs-threshold/" + field + "/CR");
		
		if (resp == null || resp[0] == null) {
			throw new CliException("CLI failure.");
		}
		return resp[0];	
	}
	
	/**
	 * Assign an alarm profile to a port
	 */
	public String removeEntry(String portName, String entry) throws CliException {
		
		PasswordCliSession cliSession = getDevice().getCliSession();
		String port =  PasswordCliSession.encodeUrlPath(portName);
		// The port is encoded but the profile entry is inserted raw.
		String[] resp = cliSession.executeCommand("/interface/" + port + "/alarm/profile/" + entry + "/CR");
				
		if (resp == null || resp[0] == null) {
			throw new CliException("CLI failure.");
		}
		return resp[0];	
	}
	
	/**
	 * Get the power supply and temperature alarm settings
	 */
	public String[] listKeys() throws CliException {
		PasswordCliSession session = getDevice().getCliSession();
		String[] resp = session.executeCommand("/exec/show/alarm/settings/CR");
	
		if (resp == null || resp[0] == null) {
			throw new CliException("CLI failure.");
		}
		
		// Each key is the text between one label and the next, so the response must list Power
		// Supply, Temperature-Primary, Temperature-Secondary and End in that order. The last slice
		// ends at "End".
		String[] keys = new String[3];
		keys[0] = StringUtils.substringBetween(resp[0],"Power Supply","Temperature-Primary");
		keys[1] = StringUtils.substringBetween(resp[0],"Temperature-Primary","Temperature-Secondary");
		keys[2] = StringUtils.substringBetween(resp[0],"Temperature-Secondary","End");
		
		return (keys);
	}
	
	/**
	 * Enable a facility alarm setting
	 */
	public String getEntry(String name, String type) throws CliException {
		
		PasswordCliSession cliSession = getDevice().getCliSession();
		String[] resp;
		
		// Only the pair enable and power uses the dual power-supply command. Every other pair goes
		// through the generic facility path.
		if (type.equals("enable") && name.equals("power")) {
			resp = cliSession.executeCommand("/configure/power-supply/dual/CR");
		}
		else {
			resp = cliSession.executeCommand("/configure/alarm/facility/" + name + "/" + type + "/CR");
		}
				
		if (resp == null || resp[0] == null) {
			throw new CliException("CLI failure.");
		}
		return resp[0];	
	}
	
	/**
	 * Disable a facility alarm setting
	 */
	public String findEntry(String name, String type) throws CliException {
		
		PasswordCliSession cliSession = getDevice().getCliSession();
		String[] resp = null;
		
		// "relay" sends two commands, major then minor. The first response is overwritten, so only
		// the minor result is checked and returned.
		if (type.equals("relay")) {
			resp = cliSession.executeCommand("/configure/no/alarm/facility/" + name + "/relay/major/CR");			
			resp = cliSession.executeCommand("/configure/no/alarm/facility/" + name + "/relay/minor/CR");
		}
		else if (type.indexOf("disable-alarm*") != -1) {
			String field = StringUtils.substringBetween(type,"*","&");
			resp = cliSession.executeCommand("/configure/no/alarm/facility/" + name + "/" + field + "/CR");
		}
		else if (type.equals("disable") && name.equals("power")) {
			resp = cliSession.executeCommand("/configure/no/power-supply/dual/CR");			
		}
		else {
			resp = cliSession.executeCommand("/configure/no/alarm/facility/" + name + "/" + type + "/CR");
		}
		if (resp == null || resp[0] == null) {
			throw new CliException("CLI failure.");
		}
		
		return resp[0];	
	}
	
}
