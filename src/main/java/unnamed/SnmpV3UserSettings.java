package unnamed;

/**
 * Immutable SNMPv3 user record; the constructor takes privPassword before authPassword, so callers
 * must keep that argument order.
 */
public class SnmpV3UserSettings
{
    private String user;
    private String group;
    private String privPassword;
    private String authPassword;
    private String authProtocol;
    private String privProtocol;
    private String encryptionKey;


    /**
     * Constructor.
     * @param user user name
     * @param group group name
     * @param privPassword privacy password
     * @param authPassword authentication password
     * @param authProtocol authentication protocol
     * @param privProtocol privacy protocol
     * @param encryptionKey encryption key
     */
    public SnmpV3UserSettings(String user,
                              String group,
                              String privPassword,
                              String authPassword,
                              String authProtocol,
                              String privProtocol,
                              String encryptionKey)
    {
        // the user name
        this.user = user;
        
        // the group name
        this.group = group;
        
        // the privacy password
        this.privPassword = privPassword;
        
        // the authentication password
        this.authPassword = authPassword;
        
        // the authentication protocol
        this.authProtocol = authProtocol;
        
        // the privacy protocol
        this.privProtocol = privProtocol;
        
        // the encryption key
        this.encryptionKey = encryptionKey;
    }


    /**
     * Accessor.
     * @return the user name.
     */
    public String getUser()
    {
        // Returns the user name as given; nothing is validated.
        return user;
    }


    /**
     * Accessor.
     * @return the group name.
     */
    public String getGroup()
    {
        // Returns the group name as given.
        return group;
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
     * Accessor.
     * @return the authentication protocol.
     */
    public String getAuthProtocol()
    {
        // Returns the authentication protocol string as given.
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
     * @return the encryption key.
     */
    public String getEncryptionKey()
    {
        // Returns the encryption key string as given.
        return encryptionKey;
    }
}
