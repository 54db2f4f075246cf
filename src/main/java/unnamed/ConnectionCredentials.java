/*
 * Holds connection fields; the private label is reachable only through static package helpers, and
 * setLabel returns the label it stored.
 */
package unnamed;

public class ConnectionCredentials
{
	public String hostname;
	public String username;
	public String password;
	public String domain;
	public String secret;
	public String sessionKey;
	
	private String label;

	static String setLabel (ConnectionCredentials cred, String aLabel)
	{
		cred.label = aLabel;
		return aLabel;
	}

	static String getLabel (ConnectionCredentials cred)
	{
		return cred.label;
	}
}
