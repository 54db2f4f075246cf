package unnamed;

/**
 * Entry identified by its name alone, so equals and sameNameAs give the same result for non-null
 * input.
 */
class SimpleNameEntry implements Valued
{
    private String name;


    /**
     * The constructor takes one parameter, which is the name.
     * @param name the name.
     */
    public SimpleNameEntry(String name)
    {
        // A null name makes equals and sameNameAs throw.
        this.name = name;
    }


    /**
     * Accessor.
     * @return the name
     */
    public String getName()
    {
        return name;
    }


    /**
     * Returns a string representation of this instance.
     * @return the string.
     */
    public String toString()
    {
        return name;
    }


    /**
     * Tests this object for equality with another.
     * @param obj the other instance.
     * @return <code>true</code> if the object is equal to this one,
     *  <code>false</code> otherwise.
     */
    public boolean equals(Object obj)
    {
        
        // SimpleNameEntry casted from obj
        SimpleNameEntry entry;
        if (obj == null ||
            obj.getClass().equals(this.getClass()) == false)
        {
            return false;
        }
        
        entry = (SimpleNameEntry) obj;
        return (this.name.equals(entry.name) == true);
    }


    /**
     * Returns a hash code consistent with equals.
     * @return the hash code.
     */
    public int hashCode()
    {
        return (name == null) ? 0 : name.hashCode();
    }


    /**
     * Determines if this object is equal to another based on their names
     * only.
     * @param obj the other instance.
     * @return <code>true</code> if the names are equal.
     */
    public boolean matches(Valued obj)
    {
        // Returns false for null or for a different class instead of throwing.
        if (obj != null &&
            obj.getClass().equals(this.getClass()) == true)
        {
            
            // SimpleNameEntry casted from obj
            SimpleNameEntry entry;
            entry = (SimpleNameEntry) obj;
            return this.name.equals(entry.name);
        }
        return false;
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
            // Returns null when the object is not Cloneable, after logging the exception.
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
        // Throws ClassCastException when obj is not a SimpleNameEntry.
        name = ((SimpleNameEntry)obj).name;
    }
}
