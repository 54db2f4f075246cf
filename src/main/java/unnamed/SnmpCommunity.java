package unnamed;

import java.text.ParseException;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

/**
 * SNMP v1/v2c community made of a name and an access string, such as "public RO".
 */
class SnmpCommunity implements Valued
{
    private String name;
    private String access;


    /**
     * The constructor takes one parameter, which is a string of the
     * form "community_name access". An exception is generated if the
     * string does not hold two tokens.
     * @param nameAccess the name and access privilege.
     */
    public SnmpCommunity(String nameAccess)
        throws ParseException
    {
        
        // tokenizer over the name and access privilege
        StringTokenizer communityTok;
        
        /* Parse the name and access. */
        communityTok = new StringTokenizer(nameAccess);
        // Only the first two tokens are read; any further tokens are ignored.
        try
        {
            name = communityTok.nextToken();
            access = communityTok.nextToken();
        }
        catch (NoSuchElementException nee)
        {
            /* Not of the proper form. */
            throw new ParseException(nameAccess,
                                     -1);
        }
    }


    /**
     * Creates a new SNMPv1-v2c community.
     * @param name the community name.
     * @param readOnly <code>true</code> if read-only,
     *  <code>false</code> if read-write.
     */
    public SnmpCommunity(String name,
                         boolean readOnly)
    {
        this.name = name;
        // The access is stored as the literal "RO" or "RW".
        this.access = readOnly
            ? "RO"
            : "RW";
    }


    /**
     * Accessor.
     * @return the community name.
     */
    public String getName()
    {
        return name;
    }


    /**
     * Accessor.
     * @return the access privilege.
     */
    public String getAccess()
    {
        return access;
    }


    /**
     * Returns a string representation of this instance.
     * @return the string.
     */
    public String toString()
    {
        StringBuffer buf;
        
        /* Generate a string. */
        buf = new StringBuffer(name);
        buf.append(" ")
           .append(access);
        return buf.toString();
    }


    /**
     * Tests this object for equality with another.
     * @param obj the other instance.
     * @return <code>true</code> if the object is equal to this one,
     *  <code>false</code> otherwise.
     */
    public boolean equals(Object obj)
    {
        
        // the other community
        SnmpCommunity v1v2c;
        // The classes must match exactly, and both the name and access must be equal.
        if (obj == null ||
            obj.getClass().equals(this.getClass()) == false)
        {
            return false;
        }
        
        v1v2c = (SnmpCommunity) obj;
        return (this.name.equals(v1v2c.name) == true) &&
               (this.access.equals(v1v2c.access) == true);
    }


    /**
     * Determines if this object is equal to another based on their names
     * only.
     * @param obj the other instance.
     * @return <code>true</code> if the community names are equal.
     */
    public boolean matches(Valued obj)
    {
        
        // the other community
        SnmpCommunity v1v2c;
        // A null argument passes the cast, so the name comparison then throws
        // NullPointerException.
        try
        {
            v1v2c = (SnmpCommunity) obj;
        }
        catch (ClassCastException cce)
        {
            return false;
        }
        return this.name.equals(v1v2c.name);
    }


    /**
     * Clones this instance.
     * @return the clone.
     */
    public Object clone()
    {
        
        // clone
        Object clone = null;
        try
        {
            // This class does not implement Cloneable, so unless Valued extends it this path logs
            // the stack trace and returns null.
            clone = super.clone();
        }
        catch (CloneNotSupportedException cnse)
        {
            cnse.printStackTrace();
        }
        return clone;
    }


    /**
     * Copies the field values from the specified instance to this one.
     * @param obj the instance from which to copy.
     */
    public void copyFrom(Valued obj)
    {
        
        // the other community
        SnmpCommunity v1v2c;
        // Shares the string references; throws ClassCastException for any other type.
        v1v2c = (SnmpCommunity) obj;
        this.name = v1v2c.name;
        this.access = v1v2c.access;
    }
}
