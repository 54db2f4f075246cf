/*
 * Implements the dot1x commands by building a slash-separated command path that ends in "/CR" and
 * passing it to the CLI session from getDevice().getSession(). Each setter returns the first
 * element of the response array, or null when the array or that element is null. getPortDetails
 * instead turns the text output of the show command into comma-separated strings: one global
 * summary first, then one string per port. Calls share no state beyond the session that the device
 * holds.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

public class Dot1xSettingsImpl extends AbstractSessionHolder implements
		Dot1xSettings {

	/**
	 * The first list element is "reauth-enabled,reauth-period,quiet-period,tx-period,max-req"
	 * values. Each later element is "port,status,port-control,supplicant,multiple-hosts" for one
	 * port. A null response yields an empty list.
	 */
	public List getPortDetails() {

		List portDetails = new ArrayList();
		String commandResponse[] = getDevice().getSession().executeCommand(
		"/exec/show/dot1x/CR");

		if ((commandResponse == null) || (commandResponse[0] == null)) {
			return (portDetails);
		} else {
			int n = -1;
			StringBuffer commandString = new StringBuffer();

			// Get Global Dot1x setttings.
			n = commandResponse[0].indexOf("reauth-enabled");
			if (n != -1) {
				// 14 is the length of "reauth-enabled", so the value runs from just after the
				// label to the end of that line; "reauth-enabled   yes\n" gives "yes".
				n += 14;
				commandString.append(commandResponse[0].substring(n,
						commandResponse[0].indexOf("\n", n)).trim());

			}
			// The comma is added even when the label is absent, so every field keeps its position;
			// a missing reauth-enabled still gives ",3600,..." style output.
			commandString.append(",");

			n = commandResponse[0].indexOf("reauth-period", n);
			if (n != -1) {
				n += 13;
				commandString.append(commandResponse[0].substring(n,
						commandResponse[0].indexOf("\n", n)).trim());
			}
			commandString.append(",");

			n = commandResponse[0].indexOf("quiet-period", n);
			if (n != -1) {
				n += 12;
				commandString.append(commandResponse[0].substring(n,
						commandResponse[0].indexOf("\n", n)).trim());
			}
			commandString.append(",");

			n = commandResponse[0].indexOf("tx-period", n);
			if (n != -1) {
				n += 9;
				commandString.append(commandResponse[0].substring(n,
						commandResponse[0].indexOf("\n", n)).trim());
			}
			commandString.append(",");

			n = commandResponse[0].indexOf("max-req", n);
			if (n != -1) {
				n += 7;
				commandString.append(commandResponse[0].substring(n,
						commandResponse[0].indexOf("\n", n)).trim());
			}

			portDetails.add(commandString.toString());

			// Get Port dot1x Details.
			n = commandResponse[0].indexOf("802.1X Port Details", n);
			if (n != -1) {
				n += 19;
				String substring = commandResponse[0].substring(n);
				StringTokenizer tokenString = new StringTokenizer(substring,
						"\n");
				String stringParam = null;

				// Build each port string.
				while (tokenString.hasMoreTokens()) {

					stringParam = tokenString.nextToken().trim();
					// Only lines containing "802.1X is" open a port block; blank and other lines
					// are skipped.
					if (stringParam.equals("")
							|| stringParam.indexOf("802.1X is") == -1)
						continue;

					// The buffer used for the global summary is reused, so it is cleared per port.
					commandString.delete(0, commandString.length());

					// Get interface port.
					n = stringParam.lastIndexOf(" ");
					if (n != -1) {

						substring = stringParam.substring(n).trim();
						if (substring.indexOf("StackPort") != -1)
							continue;

						commandString.append(stringParam.substring(n).trim());
						commandString.append(",");

						// The next four lines are consumed here in a fixed order: Status,
						// Port-control, Supplicant, Multiple Hosts. Each value is the text after
						// its label, so the outer loop never sees these lines.
						if (stringParam.indexOf("enabled") != -1) {

							if (tokenString.hasMoreTokens()) {
								stringParam = tokenString.nextToken();
								n = stringParam.indexOf("Status");
								if (n != -1) {
									n = n + 6;
									commandString
											.append(stringParam.substring(n)
													.trim());
								}
								commandString.append(",");
							}

							if (tokenString.hasMoreTokens()) {
								stringParam = tokenString.nextToken();
								n = stringParam.indexOf("Port-control");
								if (n != -1) {
									n = n + 12;
									commandString.append(stringParam.substring(
											n).trim());
								}
								commandString.append(",");
							}

							if (tokenString.hasMoreTokens()) {
								stringParam = tokenString.nextToken();
								n = stringParam.indexOf("Supplicant");
								if (n != -1) {
									n = n + 10;
									commandString.append(stringParam.substring(
											n).trim());
								}
								commandString.append(",");
							}
							
							if (tokenString.hasMoreTokens()) {
								stringParam = tokenString.nextToken();
								n = stringParam.indexOf("Multiple Hosts");
								if (n != -1) {
									n = n + 14;
									commandString.append(stringParam.substring(
											n).trim());
								}
							}
						} else
							commandString
									.append("Authorized,Force-authorized,Not set,"
											+ "Disallowed");
						portDetails.add(commandString.toString());
					}
				}
				return (portDetails);
			}
			return (portDetails);
		}
	}

	/**
	 * Returns the CLI reply or null when the session gives no response.
	 */
	public String getDefaultConfig() {
		String commandResponse[] = getDevice().getSession().executeCommand(
		"/configure/dot1x/default/CR");
		if ((commandResponse != null) && (commandResponse[0] != null)) {
			return (commandResponse[0]);
		}
		return (null);
	}

	/**
	 * For time 60 the path is "/configure/dot1x/timeout/quiet-period/60/CR"; the value is sent as
	 * given, without range checks.
	 */
	public String getQuietPeriod(long time) {
		String[] result = this.getDevice().getSession().executeCommand(
				"/configure/dot1x/timeout/quiet-period/" + String.valueOf(time)
				+ "/CR");
		if ((result != null) && (result[0] != null)) {
			return (result[0]);
		}
		return (null);
	}

	public String getTxPeriod(long time) {
		String[] result = this.getDevice().getSession().executeCommand(
				"/configure/dot1x/timeout/tx-period/" + String.valueOf(time)
				+ "/CR");
		if ((result != null) && (result[0] != null)) {
			return (result[0]);
		}
		return (null);
	}

	/**
	 * The path segment here is "re-authperiod", unlike the label "reauth-period" parsed in
	 * getPortDetails.
	 */
	public String getReauthPeriod(long time) {
		String[] result = this.getDevice().getSession().executeCommand(
				"/configure/dot1x/timeout/re-authperiod/"
				+ String.valueOf(time) + "/CR");
		if ((result != null) && (result[0] != null)) {
			return (result[0]);
		}
		return (null);
	}

	public String getMaxRequests(long number) {
		String[] result = this.getDevice().getSession().executeCommand(
				"/configure/dot1x/max-req/" + String.valueOf(number) + "/CR");
		if ((result != null) && (result[0] != null)) {
			return (result[0]);
		}
		return (null);
	}

	public String getReauthentication(boolean start) {
		CliSession session = this.getDevice().getSession();
		String reauth = "";
		// False inserts "no/" right after "/configure/", giving
		// "/configure/no/dot1x/re-authentication/CR".
		if (!start)
			reauth = "no/";

		String result[] = session.executeCommand("/configure/" + reauth
				+ "dot1x/re-authentication/CR");
		if ((result != null) && (result[0] != null)) {
			return (result[0]);
		}
		return (null);
	}

	/**
	 * The interface name goes through CliSession.encodeUrlPath before it enters the path, while
	 * cmd is inserted as given.
	 */
	public String getPortControl(String int_name, String cmd) {
		String result[] = this.getDevice().getSession().executeCommand(
				"/interface/" + CliSession.encodeUrlPath(int_name)
				+ "/dot1x/port-control/" + cmd + "/CR");
		if ((result != null) && (result[0] != null)) {
			return (result[0]);
		}
		return (null);
	}

	public String getMultipleHosts(String int_name, boolean multiple_hosts) {
		CliSession session = this.getDevice().getSession();
		String reauth = "";
		// Here the negation follows the interface segment:
		// "/interface/<name>/no/dot1x/multiple-hosts/CR".
		if (!multiple_hosts)
			reauth = "/no";

		String result[] = session.executeCommand("/interface/"
				+ CliSession.encodeUrlPath(int_name) + reauth
				+ "/dot1x/multiple-hosts/CR");
		if ((result != null) && (result[0] != null)) {
			return (result[0]);
		}
		return (null);
	}
	/**
	 * Runs in exec mode rather than configure mode and acts on the single encoded interface.
	 */
	public String getReauthenticate(String int_name) {
		String result[] = this.getDevice().getSession().executeCommand(
				"/exec/dot1x/re-authenticate/interface/"
				+ CliSession.encodeUrlPath(int_name) + "/CR");
		if ((result != null) && (result[0] != null)) {
			return (result[0]);
		}
		return (null);
	}
}
