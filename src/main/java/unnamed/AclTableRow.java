/*
 * Holds one ACL table row as an eight-slot object array: name, a Boolean, source address and
 * wildcard, destination address and wildcard, detail, and one more string. The accessors read and
 * write those slots by fixed index and cast to String.
 */
package unnamed;

class AclTableRow extends ObjectArray
{
    private AclTableRow(final String s, final Boolean b, final String s2, final String s3, final String s4, final String s5, final String s6, final String s7) {
        super(new Object[] { s, b, s2, s3, s4, s5, s6, s7 }, new int[] { 0 });
    }

    /**
     * Package-visible entry point; the token argument is ignored and only selects this overload
     * over the private constructor.
     */
    AclTableRow(String s, Boolean b, String s2, String s3, String s4, String s5, String s6, String s7, ConstructorToken token) {
        this(s, b, s2, s3, s4, s5, s6, s7);
    }
    
    public String getName() {
        return (String)this.getItem(0);
    }
    
    public String getSourceAddress() {
        return (String)this.getItem(2);
    }
    
    public String getSourceWildcard() {
        return (String)this.getItem(3);
    }
    
    public String getDestAddress() {
        return (String)this.getItem(4);
    }
    
    public String getDestWildcard() {
        return (String)this.getItem(5);
    }
    
    public String getDetail() {
        return (String)this.getItem(6);
    }
    
    public void setSourceAddress(final String s) {
        this.setItem(2, s);
    }
    
    public void setSourceWildcard(final String s) {
        this.setItem(3, s);
    }
    
    public void setDestAddress(final String s) {
        this.setItem(4, s);
    }
    
    public void setDestWildcard(final String s) {
        this.setItem(5, s);
    }
}
