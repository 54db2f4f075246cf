package unnamed;

import java.util.List;
import java.util.Vector;

/**
 * Device operations for listing, applying, removing and configuring access lists.
 */
public interface AccessListApi extends RoutingDataSource
{
   /*Show access-list hardware counters */  
   public String getHardwareCounters();
   
    /**
     * get a list of all access lists
     *
     * @return vector of AccessList objects
     */
    public Vector getAccessLists();

    /**
     * get a list of entries from the specified access list
     *
     * @return vector of objects representing the access list entries
     */
    public Vector getAccessListEntries(AccessList accessListRule);

    /**
     * get a list of unused access lists
     *
     * @return vector of unused AccessList objects
     */
    public Vector getUnusedAccessLists();

    /**
     * Get the list of access list bindings
     */
    public List getAccessListBindings(int interfaceFlag);

    /**
     * Associate an access list with an interface or line
     */
    public String applyAccessControl(String swVersion, String item, String uiTaskType, String name, String type, String dir);

    /**
     * Remove an access list from an interface or line
     */
    public void removeAccessControl(String swVersion, String item, String uiTaskType, String name, String type, String dir);
    
    /**
     * Pass in a Standard or Extended AccessList.
     * 
     * Returns a config string got from the cli.
     */
    public String getEntryConfig(AccessList accessListName);
    
    /**
     * Pass in a IP Standard or IP Extended AccessList
     * 
     * Returns an ip access list config string
     */
    public String getIpAclConfig(AccessList accessListName);
    
    /**
     * Pass in a Mac AccessList 
     * that needs to have it's entries removed
     */
    public void removeMacAclEntries(AccessList acl);
    
    /**
     * Pass in a IP Standard or IP Extended AccessList name and its type
     * value 0 = standard: 1 = extended
     */
    public void removeIpAccessList(String acl, int type);
    
    /**
     * Pass in a Standard or Extended AccessList name and its type
     */
    public void removeAccessList(String acl, int type);
    
    /**
     * Pass in a MAC Standard or Extended AccessList name and its type
     * value 2 = extended, any other value = standard
     */
    public void removeMacAccessList(String acl, int type);
    
}
