/*
 * Orders ACL table rows by their name column through the inherited alphanumeric comparison; each
 * argument is cast to AclTableRow, so any other type throws ClassCastException.
 */
package unnamed;

class AclRowComparator extends AlphanumComparator
{
    private final AclAttachPanel store;
    
    private AclRowComparator(final AclAttachPanel store) {
        this.store = store;
    }

    AclRowComparator(final AclAttachPanel store, final ConstructorToken token) {
        this(store);
    }
    
    public int compare(final Object o, final Object o2) {
        return super.compare(((AclTableRow)o).getName(), ((AclTableRow)o2).getName());
    }
}
