package unnamed;

/**
 * Wraps a NamedMemberList; equality covers its name, members and options, while sameNameAs
 * compares names only.
 */
class NamedMemberEntry implements Valued
{
    private NamedMemberList entry;


    /**
     * The constructor takes one parameter, the member list entry.
     * @param entry the member list entry.
     */
    public NamedMemberEntry(NamedMemberList entry)
    {
        // Keeps the list reference, so changes made through getEntry affect this entry.
        this.entry = entry;
    }


    /**
     * Accessor.
     * @return the entry
     */
    public NamedMemberList getEntry()
    {
        return entry;
    }


    /**
     * Accessor.
     * @return the name of the entry
     */
    public String getName()
    {
        return entry.getName();
    }


    /**
     * Returns a string representation of this instance.
     * @return the string.
     */
    public String toString()
    {
        return entry.getName();
    }


    /**
     * Tests this object for equality with another.
     * @param obj the other instance.
     * @return <code>true</code> if the object is equal to this one,
     *  <code>false</code> otherwise.
     */
    public boolean equals(Object obj)
    {
        if (obj == null ||
            obj.getClass().equals(this.getClass()) == false)
        {
            return false;
        }
        
        // NamedMemberEntry casted from obj
        NamedMemberEntry namedEntry;
        namedEntry = (NamedMemberEntry)obj;
        // Delegates to NamedMemberList.equals, so list order matters.
        return (this.entry.equals(namedEntry.entry) == true);
    }


    /**
     * Determines if this object is equal to another based on their names
     * only.
     * @param obj the other instance.
     * @return <code>true</code> if the entry names are equal.
     */
    public boolean matches(Valued obj)
    {
        
        // NamedMemberEntry casted from obj
        NamedMemberEntry namedEntry;
        try
        {
            // A null obj passes the cast and then fails on the field access below.
            namedEntry = (NamedMemberEntry) obj;
        }
        catch (ClassCastException cce)
        {
            return false;
        }
        return this.entry.getName().equals(namedEntry.entry.getName());
    }


    /**
     * Clones this instance, with the entry cloned as well.
     * @return the clone.
     */
    public Object clone()
    {
        
        // entryClone
        NamedMemberList entryClone;
        // Cloning copies the member and option lists so that the clone can be edited
        // independently.
        entryClone = (NamedMemberList)entry.clone();
        return new NamedMemberEntry(entryClone);
    }


    /**
     * Copies the field values from the specified instance to this one.
     * @param obj the instance from which to copy.
     */
    public void copyFrom(Valued obj)
    {
        
        // NamedMemberEntry casted from obj
        NamedMemberEntry namedEntry;
        namedEntry = (NamedMemberEntry) obj;
        // Copies the other entry's fields into this entry's existing list object rather than
        // replacing the reference.
        this.entry.copyFrom(namedEntry.entry);
    }
}
