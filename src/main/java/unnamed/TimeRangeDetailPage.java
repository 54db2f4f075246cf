package unnamed;

import java.util.Iterator;
import java.util.List;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Read-only tree of time ranges: one branch per node from the list, with one leaf per item under
 * it.
 */
public class TimeRangeDetailPage extends TreePanel
{
    List nodes;
    
    // constructor 
    public TimeRangeDetailPage (HelpSession m, List nodeList)
    {
        super(m);
        this.nodes = nodeList;
    }
    
    public void buildContent()
    {
        // set the page title and help id
        setPanelTitle("Time Range Details");
        setHelpId("trdetail");
        super.buildContent();
    }
    protected void onDispose()
    {
        scrollHost.setHelpKey("trdet");
    }
    /**
     * Each list element is cast to PortNode; any other element type throws
     * ClassCastException.
     */
    public void populateTree(DefaultMutableTreeNode parent)
    {
        // for each time range node
        Iterator i = nodes.iterator();
        while (i.hasNext())
        {
            PortNode node = ((PortNode)i.next());
            
            ConfigNode port = node.port;
            List thePorts = port.getItems();
            // The branch label is the ConfigNode's name, and its items become the leaves in list
            // order.
            DefaultMutableTreeNode policy = addNode(port.getName(), parent);

            // then, for each item, add it to the tree
            for (int k=0; k<thePorts.size(); k++)
            {
                addNode(thePorts.get(k).toString(), policy);
            }
        }
    }
}
