package unnamed;

/**
 * Immutable SNMPv3 credential holder; the level is expected to be "None", "Authenticate" or
 * "Privacy".
 */
public class SnmpV3Credentials
{
    private String name;
    private String context;
    private String level;
    private String authPassword;
    private String authProtocol;
    private String privProtocol;
    private String privPassword;


    /**
     * Constructor.
     * @param name the user name.
     * @param context the view context name.
     * @param level the authentication/encryption level;
     *  one of "None", "Authenticate", or "Privacy".
     * @param authPassword the default authentication password.
     * @param authProtocol the default authentication protocol.
     * @param privProtocol the default privacy protocol.
     * @param privPassword the default privacy password.
     */
    public SnmpV3Credentials(String name,
                             String context,
                             String level,
                             String authPassword,
                             String authProtocol,
                             String privProtocol,
                             String privPassword)
    {
        // the user name
        this.name = name;
        
        // the view context name
        this.context = context;
        
        // the authentication/encryption level
        this.level = level;
        
        // the default authentication password
        this.authPassword = authPassword;
        
        // the default authentication protocol
        this.authProtocol = authProtocol;
        
        // the default privacy protocol
        this.privProtocol = privProtocol;
        
        // the default privacy password
        this.privPassword = privPassword;
    }


    /**
     * Accessor.
     * @return the user name.
     */
    public String getName()
    {
        // Returns the user name as given, possibly null.
        return name;
    }


    /**
     * Accessor.
     * @return the view context name.
     */
    public String getContext()
    {
        // Returns the view context name as given.
        return context;
    }


    /**
     * Accessor.
     * @return the authentication/encryption level.
     */
    public String getLevel()
    {
        // Returns the raw level string; getLevelKeyword gives the translated keyword.
        return level;
    }


    /**
     * Accessor.
     * @return the authentication protocol.
     */
    public String getAuthProtocol()
    {
        // Returns the protocol string without any validation.
        return authProtocol;
    }


    /**
     * Accessor.
     * @return the privacy protocol.
     */
    public String getPrivProtocol()
    {
        // Returns the privacy protocol string as given.
        return privProtocol;
    }


    /**
     * Accessor.
     * @return the privacy password.
     */
    public String getPrivPassword()
    {
        // Returns the privacy password as given.
        return privPassword;
    }


    /**
     * Accessor.
     * @return the authentication password.
     */
    public String getAuthPassword()
    {
        // Returns the authentication password as given.
        return authPassword;
    }


    /**
     * Translates the security level to its internal keyword.
     * @return the internal security level string.
     */
    public String getLevelKeyword()
    {
        /* Grab the raw security level keyword. */
        String keyword = getLevel();
        
        /* Translate if applicable. */
        if (keyword.equals("Authenticate"))
        {
            // Matching is case-sensitive; any unrecognised level is returned unchanged, and a null
            // level throws NullPointerException.
            keyword = "auth";
        }
        else if (keyword.equals("None"))
        {
            keyword = "noauth";
        }
        else if (keyword.equals("Privacy"))
        {
            keyword = "priv";
        }
        return keyword;
    }
}
