package unnamed;

import java.util.List;

/**
 * Defines the commands for configuring dot1x settings.
 */
public interface Dot1xSettings extends RoutingDataSource {

	/**
	 * Calls CLI command: <code>show/dot1x</code> to obtain a list of the 802Dot1X
	 * global settings of port details.
	 * 
	 * @return List of Dot1X settings.
	 */
	public List getPortDetails();

	/**
	 * Calls CLI command: <code>configure/dot1x/default</code> to reset dot1x global
	 * settings to their defaults.
	 * 
	 * @return CLI response from executing the command.
	 */
	public String getDefaultConfig();

	/**
	 * Calls CLI command: <code>configure/dot1x/timeout</code> Sets the timeout for
	 * quiet periods.
	 * 
	 * @param period
	 *            Time for quiet period.
	 * @return CLI response from executing command.
	 */
	public String getQuietPeriod(long period);

	/**
	 * Calls CLI command: <code>configure/dot1x/timeout</code>
	 * Sets the timeout for transmission period.
	 * 
	 * @param period
	 *            Time for transmission period.
	 * @return CLI response from executing command.
	 */
	public String getTxPeriod(long period);

	/**
	 * Calls CLI command: <code>configure/dot1x/timeout</code>
	 * Sets the timeout for re-authentication period.
	 * 
	 * @param period
	 *            Time for re-authentication period.
	 * @return CLI response from executing command.
	 */
	public String getReauthPeriod(long period);

	/**
	 * Calls CLI command: <code>configure/dot1x/max-req</code>
	 * Sets the maximum number of requests. 
	 * 
	 * @param count
	 *            Number of requests.
	 * @return CLI response from executing command.
	 */
	public String getMaxRequests(long count);

	/**
	 * Calls CLI command: <code>configure/dot1x/re-authentication</code>
	 * Enables or disables re-authentication.
	 * 
	 * @param reauth
	 *            true for enabling, false for negating
	 * @return CLI response from executing command.
	 */
	public String getReauthentication(boolean reauth);

	/**
	 * Calls CLI command:
	 * <code>interface/dot1x/port-control</code>.
	 * Sets the dot1x port control mode of the interface.
	 * 
	 * @return CLI response from executing command.
	 */
	public String getPortControl(String int_name, String cmd);
	
	/**
	 * Calls CLI command: <code>interface/dot1x/multiple-hosts</code>
	 * Enables or disables multiple hosts on the interface.
	 * 
	 * @return CLI response from executing command.
	 */
	public String getMultipleHosts(String int_name, boolean multiple_hosts);
	
	/**
	 * Calls CLI command: <code>exec/dot1x/re-authenticate/interface</code>
	 * Re-authenticates dot1x on the interface.
	 * 
	 * @return CLI response from executing command.
	 */
	
	public String getReauthenticate(String int_name);
}
