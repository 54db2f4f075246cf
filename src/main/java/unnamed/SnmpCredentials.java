package unnamed;

/**
 * Table entry holding the settings of an SNMPv3 user.
 *
 */
class SnmpCredentials extends ObjectArray
{
    /**
     * Creates a new SnmpCredentials object.
     */
    public SnmpCredentials( SnmpV3UserSettings creds )
    {
        // Items are stored in the order user, group, auth password, auth protocol, priv protocol,
        // priv password, encryption key; the getters below read by index, so changing this order
        // changes what each getter returns.
        super( new Object[] {
            creds.getUser(), creds.getGroup(), creds.getAuthPassword(),
            creds.getAuthProtocol(), creds.getPrivProtocol(), creds.getPrivPassword(),
            creds.getEncryptionKey()
            }, new int[] { 0 } );
    }
    
    /**
     * Gets a new SnmpV3UserSettings that holds the same values as this object.
     */
    public SnmpV3UserSettings toRecord()
    {
        // Builds the record from the getters, so the values passed follow the getters' index
        // mapping and not the constructor's field order.
        return new SnmpV3UserSettings( getUserName(), getAuthProtocol(), 
            getEngineId(), getPrivProtocol(), getAuthPassword(), getPrivPassword(),
            getContext() );
    }
    
    /**
     * Gets the SNMP user name.
     */
    public String getUserName()
    {
        return (String) getItem( 0 );
    }
    
    /**
     * Gets the authentication protocol.
     */
    public String getAuthProtocol()
    {
        return (String) getItem( 1 );
    }
    
    /**
     * Gets the privacy protocol.
     */
    public String getPrivProtocol()
    {
        return (String) getItem( 2 );
    }
    
    /**
     * Gets the authentication password.
     */
    public String getAuthPassword()
    {
        return (String) getItem( 3 );
    }
    
    /**
     * Gets the privacy password.
     */
    public String getPrivPassword()
    {
        return (String) getItem( 4 );
    }
    
    /**
     * Gets the engine ID.
     */
    public String getEngineId()
    {
        return (String) getItem( 5 );
    }
    
    /**
     * Gets the SNMPv3 context of the credentials.
     */
    public String getContext()
    {
        return (String) getItem( 6 );
    }
    
    /**
     * Sets the authentication protocol.
     */
    public void setAuthProtocol( String value )
    {
        setItem( 1, value );
    }
    
    /**
     * Sets the privacy protocol.
     */
    public void setPrivProtocol( String value )
    {
        setItem( 2, value );
    }
    
    /**
     * Sets the authentication password. 
     */
    public void setAuthPassword( String value )
    {
        setItem( 3, value );
    }
    
    
    /**
     * Sets the privacy password. 
     */
    public void setPrivPassword( String value )
    {
        setItem( 4, value );
    }
    
    /**
     * Sets the SNMPv3 context of the credentials.
     */
    public void setContext( String value )
    {
        setItem( 6, value );
    }
}
