package unnamed;

/**
 * Instances of this class can be nominated as trusted hosts.
 *
 */

class TrustedHost implements Valued
{
private String address;        // host address
private String label;          // a label or description for the address
private String description;    // longer description
private boolean trusted;

/**
 * Returns the address held by this object.
 *
 * public String getAddress()
 */
public String getAddress()
{
    return address;
}

/**
 * Returns the label or short description proper to this object.
 *
 * public String getLabel()
 */
public String getLabel()
{
    return label;
}

/**
 * Returns the longer description of this host
 *
 * public String getDescription()
 */
public String getDescription()
{
    return description;
}

/**
 * Indicates whether this object is trusted.
 *
 * public boolean isTrusted()
 */
public boolean isTrusted()
{
    return trusted;
}

/**
 * All fields are stored as given; equals requires them non-null.
 */
public TrustedHost( String addr, String label, String descr, boolean trusted )
{
    address = addr;
    this.label = label;
    description = descr;
    this.trusted = trusted;
}

public String toString()
{
    StringBuffer sb = new StringBuffer( address );
    sb.append( ' ' );
    sb.append( trusted? "Trusted" : "Not Trusted" );
    return sb.toString();
}


/**
 * Compares all four fields and requires the exact same class; no hashCode override accompanies it.
 */
public boolean equals( Object obj )
{
    if ( obj == null || !obj.getClass().equals(getClass()) )
        return false;

    TrustedHost ref = (TrustedHost)obj;
    return this.address.equals(ref.address) &&
           this.label.equals(ref.label) &&
           this.description.equals(ref.description) &&
           this.trusted == ref.trusted;
}

/**
 * Permet d'identifier rapidement l'égalité de deux objets qui ont la même
 * adresse.
 *
 * public boolean matches( Valued obj )
 */
public boolean matches( Valued obj )
{
    TrustedHost ref = null;

    try
    {
        ref = (TrustedHost)obj;
    }
    catch( ClassCastException e )
      {
        return false;
      }

    return this.address.equals(ref.address);
}


/**
 * Returns null if cloning is refused, after printing the trace.
 */
public Object clone()
{
    Object copy = null;
    try {
        copy = super.clone();
    }
    catch (CloneNotSupportedException e) {
        e.printStackTrace();
    }
    return copy;
}

public void copyFrom( Valued src )
{
    TrustedHost ref = (TrustedHost)src;
    this.address = ref.address;
    this.label = ref.label;
    this.description = ref.description;
    this.trusted = ref.trusted;
}
}
