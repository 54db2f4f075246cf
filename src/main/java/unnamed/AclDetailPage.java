package unnamed;

import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;

// AclDetailPage displays a hierarchical list display of acl node structure
public class AclDetailPage extends TreePanel
{
    // provider of the ACL api
    protected DeviceBase aclManager;
    // list of acls
    protected AccessList[] entries;
    // constructor
    public AclDetailPage(HelpSession s, ItemListPanel list, DeviceBase sw)
    {
        // The selected items are copied into an array now, so later changes to the list selection
        // do not affect this page.
        super(s);
        // get the selected items of the list
        Object[] selected = list.getSelectedItems().toArray();
        // allocate the ACL array, one per selection
        entries = new AccessList[selected.length];
        for (int i=0; i<selected.length; i++)
	    {
            // get each ACL
            entries[i] = (AccessList)selected[i];
	    }
        // set the manager
        aclManager = sw;
    }
    public void buildContent()
    {
        // connect ACL Detail Page to helpset
        setPanelTitle("ACL Details");
        setHelpId("acldet");
        super.buildContent();
    }
    protected void onDispose()
    {
        scrollHost.setHelpKey("acldet1");
    }

		// cached class of the ACL api, loaded by name
		static Class accessListApiClass;

    /**
     * Each selected ACL becomes a branch; its ACEs become leaves labelled by toString.
     */
    public void populateTree(DefaultMutableTreeNode parent)
    {
        // for each ACL node
        for (int i=0; i<entries.length; i++)
        {
            DefaultMutableTreeNode acl = addNode(entries[i].toString(), parent);
            // get the ACL's ACEs
            Vector aces = entries[i].entries;
            // ACEs already held on the ACL are used as they are; only an empty list triggers a
            // fetch through the switch API.
            if (aces.isEmpty())
            {
                // On a failed fetch the error is shown and the rest of the tree is not built,
                // including any remaining ACLs.
                try
                {
                    // get the aces for the acl
                    aces = ((AccessListApi) aclManager.getApi(accessListApiClass == null ? (accessListApiClass = loadClass("unnamed.AccessListApi")) : accessListApiClass, this)).getAccessListEntries(entries[i]);
                }
                catch(Exception e)
                {
                    showError(e.getMessage());
                    return;
                }
            }
            if (aces != null)
            {
                for (int k=0; k<aces.size(); k++)
                {
                    addNode(aces.get(k).toString(), acl);
                }
            }
        }
    }
		/**
		 * Turns a missing class into NoClassDefFoundError, an unchecked error, so callers do not
		 * need to declare ClassNotFoundException.
		 */
		static Class loadClass(String className)
		{
				try
				{
						return Class.forName(className);
				}
				catch (ClassNotFoundException exception)
				{
						throw new NoClassDefFoundError(exception.getMessage());
				}
		}
}
