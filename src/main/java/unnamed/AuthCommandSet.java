package unnamed;

/**
 * Authentication settings; each setter returns the device's reply text.
 */
public interface AuthCommandSet extends RoutingDataSource
{
	/**
	 * Returns the relevant config snippet only
	 */
	public String getAuthConfig();
	
	/**
	 * @param lines The names of the selected lines to clear
	 */	
	public String clearLinePassword(String lines);

	/**
	 * @param lines The selected line(s)
	 * @param password The password to set
	 */
	
	public String setLinePassword(String lines, String password);
	
	/**
	 * @param lines The selected lines
	 * @param priv_level the privilege level to set
	 */
	public String setLinePrivilege(String lines, String priv_level);
	
	/**
	 * @param source the authentication source
	 */
	public String setHttpAuthentication(String source);
	
	/**
	 * @param level the privilege level to clear
	 */	
	public String clearEnableSecret(String level);
	
	/**
	 * @param level the privilege level to set
	 * @param secret the new secret
	 */	
	public String setEnableSecret(String level, String secret);
	
	/**
	 * @param user the name of the user to remove
	 */
	public String removeUser(String user);
	
	/**
	 * @param username the name of the user to create
	 * @param password a clear text version of the password
	 * @param privilege the level of privilege the user will have
	 */
	public String setUser(String username, String password, String privilege);

	/**
	 * @param username the name of the user to change
	 * @param priviledge the user's new priv level
	 */	
	public String setUserPrivilege(String username, String priviledge);
}
