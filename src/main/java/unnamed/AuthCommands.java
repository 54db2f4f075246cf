package unnamed;

import java.util.StringTokenizer;

public class AuthCommands extends AbstractSessionHolder implements AuthCommandSet
{
    public String getAuthConfig()
    {
		// The include filter keeps running-config lines that start with the listed keywords; %5e
		// is the URL-encoded caret, so each pattern is anchored at line start.
		return getDevice().getDevice().executeCommand("/exec/show/running-config/|/include/%5eip/http/authentication|%5eusername|%5eenable/secret|%5eline|%5e/password|%5e/privilege/CR")[0];
    }

    public String clearLinePassword(String s)
    {
		String as[] = null;
		CliSession clisession = getDevice().getDevice();
		if(s.indexOf("Console") == -1)
		{
			String s1 = s.substring(4, s.length());
			StringTokenizer stringtokenizer = new StringTokenizer(s1, "-");
			int i = Integer.parseInt(stringtokenizer.nextToken()) + 1;
			int j = i;
			if(stringtokenizer.hasMoreTokens())
				j = Integer.parseInt(stringtokenizer.nextToken()) + 1;
			for(; i <= j; i++)
				as = clisession.executeCommand("/line/" + i + "/no/password/CR");

		} else
		{
			as = clisession.executeCommand("/line/0/no/password/CR");
		}
		// Only the response to the last command sent is returned; earlier line responses are
		// overwritten in the loop.
		return as[0];
    }
    
    /**
     * Uses the same Console/range selection as clearLinePassword; the password is encoded once per
     * line command.
     */
    public String setLinePassword(String s, String s1)
    {
		String as[] = null;
		CliSession clisession = getDevice().getDevice();
		if(s.indexOf("Console") == -1)
		{
			String s2 = s.substring(4, s.length());
			StringTokenizer stringtokenizer = new StringTokenizer(s2, "-");
			int i = Integer.parseInt(stringtokenizer.nextToken()) + 1;
			int j = i;
			if(stringtokenizer.hasMoreTokens())
				j = Integer.parseInt(stringtokenizer.nextToken()) + 1;
			for(; i <= j; i++)
				as = clisession.executeCommand("/line/" + i + "/password/" + CliSession.encodeUrlPath(s1) + "/CR");

		} else
		{
			as = clisession.executeCommand("/line/0/password/" + CliSession.encodeUrlPath(s1) + "/CR");
		}
		return as[0];
    }
    
    /**
     * Uses the same Console/range selection as clearLinePassword; s1 becomes the encoded privilege
     * level for every selected line.
     */
    public String setLinePrivilege(String s, String s1)
    {
		String as[] = null;
		CliSession clisession = getDevice().getDevice();
		if(s.indexOf("Console") == -1)
		{
			String s2 = s.substring(4, s.length());
			StringTokenizer stringtokenizer = new StringTokenizer(s2, "-");
			int i = Integer.parseInt(stringtokenizer.nextToken()) + 1;
			int j = i;
			if(stringtokenizer.hasMoreTokens())
				j = Integer.parseInt(stringtokenizer.nextToken()) + 1;
			for(; i <= j; i++)
				as = clisession.executeCommand("/line/" + i + "/privilege/level/" + CliSession.encodeUrlPath(s1) + "/CR");

		} else
		{
			as = clisession.executeCommand("/line/0/privilege/level/" + CliSession.encodeUrlPath(s1) + "/CR");
		}
		return as[0];
    }
    
    /**
     * Any source containing "Local" selects local authentication; every other value, including an
     * empty string, selects enable.
     */
    public String setHttpAuthentication(String s)
    {
		String s1 = "";
		if(s.indexOf("Local") != -1)
			s1 = "local";
		else
			s1 = "enable";
		return getDevice().getDevice().executeCommand("/configure/ip/http/authentication/" + s1 + "/CR")[0];
    }
    
    public String clearEnableSecret(String s)
    {
    	return getDevice().getDevice().executeCommand("/configure/no/enable/secret/level/" + CliSession.encodeUrlPath(s) + "/CR")[0];
    }
    
    public String setEnableSecret(String s, String s1)
    {
		return getDevice().getDevice().executeCommand("/configure/enable/secret/level/" + CliSession.encodeUrlPath(s) + "/" + CliSession.encodeUrlPath(s1) + "/CR")[0];
    }
    
    public String removeUser(String s)
    {
    	return getDevice().getDevice().executeCommand("/configure/no/username/" + CliSession.encodeUrlPath(s) + "/CR")[0];
    }
    
    /**
     * The path places the privilege (s2) before the password (s1), which differs from the
     * parameter order.
     */
    public String setUser(String s, String s1, String s2)
    {
		return getDevice().getDevice().executeCommand("/configure/username/" + CliSession.encodeUrlPath(s) + "/privilege/" + CliSession.encodeUrlPath(s2) + "/password/" + CliSession.encodeUrlPath(s1) + "/CR")[0];
    }

    public String setUserPrivilege(String s, String s1)
    {
		return getDevice().getDevice().executeCommand("/configure/username/" + CliSession.encodeUrlPath(s) + "/privilege/" + CliSession.encodeUrlPath(s1) + "/CR")[0];
    }


}
