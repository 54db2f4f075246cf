/*
 * Page for choosing cluster members to remove. The constructor records nodes already selected in
 * the current topics. loadData fills a two-sided list from the session's cluster data and warns
 * when the expanded stacks exceed 16 devices. applyChanges removes each item on the right side
 * through the command switch's ClusterApi. The flags clusterDataLoaded and showingLimitWarning,
 * shared by loadData, refresh and applyChanges, decide when data is read again and when refresh is
 * held back; ClusterLimitListener calls refresh.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RemoveFromClusterTask extends PageBase
{
    protected DualListPanel memberList;
    protected boolean removable = false;
    /**
     * True only while loadData shows the size warning; refresh does nothing while it is set, and
     * applyChanges clears it.
     */
    protected boolean showingLimitWarning = false;
    /**
     * Nodes selected when the page was created, or null when there were none; used to preselect
     * members for removal.
     */
    protected List initialMembers = null;
    private static CmsLogger log = CmsLogger.getLogger(2);
    public void showWaitCursor() {
		    // Replaces the class-wide logger, so the change affects every instance.
		    log = CmsLogger.getLogger(1);
}
    protected boolean clusterDataLoaded = false;
    private boolean menuAdded = false;

    public void showDefaultCursor() {
    	log = CmsLogger.getLogger(2);
}

  /**
   * Constructor
   */
    public RemoveFromClusterTask(HelpSession context)
    {
    	super(context);

    	// The nodes returned for a null pattern become the preselection only when there is at
    	// least one.
    	NodeSearch ns = new NodeSearch(context.getCurrentTopics());
    	List nl = ns.getAllNodesMatching(null);
    	if(nl.size() > 0)
    	{
    	    initialMembers = nl;
    	    setFlagged(true);
    	}
    }


    // Build the widgets
  /**
   * Content builder
   */
    public void buildContent()
    {
    	this.setTitle("Remove From Cluster");
    	setTitle2("removdev");
    	memberList = new DualListPanel("Current Members", "Remove From Cluster", null, null);
    	memberList.onVisibilityChange(true);
    	this.addChild(memberList);
    	memberList.setLayout(this);
    	memberList.setPainter(this);
    }

  // Miscellaneous

    public boolean isRemovable()
    {
    	return removable;
    }

  /**
   * Re-reads the cluster data, unless the size warning is being shown.
   */
    public void refresh()
    {
    	// Skipped while the size warning is showing, so a refresh from ClusterLimitListener cannot
    	// start another load.
    	if(!showingLimitWarning)
    	{
            clusterDataLoaded = false;
    	    this.runAsync();
    	}
    }

  /**
   * Fills the member list from the cluster data and warns when the cluster
   * holds more than 16 devices.
   *
   *@param  item The component the action belongs to.
   */
    public void loadData(FormComponent item) throws ValueFormatException
    {
    	if (!menuAdded)
    	{
            // Attached once per page, on the first load, so the window will not close while the
            // cluster is over the limit.
            getWindow(">Cluster>Remove From Cluster...").addState(new ClusterSizeValidator(this));
            menuAdded = true;
    	}

    	if(item == memberList)
    	{
            List memberItems = new ArrayList();

            Cluster clusterData = null;
            Iterator iterator = null;
            try
            {
                // The first load after construction or refresh reads with lookup and sets the
                // flag. Later loads use lookupOr with 0.
                if(clusterDataLoaded)
                {   //Get mirror copy of data if we have it.
                    clusterData = (Cluster)context.getSession().lookupOr("clusterdata", 0);
                }
                else
                {   //Re-read data from devices.
                    clusterDataLoaded = true;
                    clusterData = (Cluster)context.getSession().lookup("clusterdata");
                }

                iterator = clusterData.getMembers().iterator();

            //Check cluster size before adding any items.
            if(!showingLimitWarning)
            {
                int deviceCount = StackUtil.expandStacks(clusterData).size();
                if(deviceCount > 16)
                {
                    // Set while showMessage runs, so refresh calls that arrive in the meantime are
                    // ignored. The membership window is first shown again if it is iconified.
                    showingLimitWarning = true;
                    if(getWindow("unnamed.ClusterMembershipMenu").frame.isIcon())
                        getWindow("unnamed.ClusterMembershipMenu").show();

                    showMessage("CMS can manage a maximum of 16 devices,\n" +
                    "including each and any device that may be in a stack.\n" +
                    "There are currently " + deviceCount +  " devices in the cluster.\n" +
                    "Please remove some devices so the maximum limit is not exceeded.");

                    showingLimitWarning = false;
                }
            }

            }
            catch(Exception e)
            {
                // Any failure here leaves the list as it was.
                log.emit("RemoveFromClusterTask: updateMirrorFromDevice failed - " + e);
                return;
            }
            DeviceBase thisSwitch = null;
            ItemWrapper thisItem = null;
            List memberSelectedItems = new ArrayList();

            while(iterator.hasNext())
            {
                thisSwitch = (DeviceBase)iterator.next();
                // The command switch is never offered for removal. For example, members A
                // (command), B and C, with initialMembers holding C, give the list B and C, and C
                // is passed to distribute.
                if(!thisSwitch.isCommandSwitch())
                {//don't add command switch to removable list
                    thisItem = new ItemWrapper(thisSwitch);
                    memberItems.add(thisItem);

                    if(initialMembers != null)
                    {
                        if(initialMembers.contains(thisSwitch))
                        {
                            //if member of the selected items then add to the memberSelectedItems
                            memberSelectedItems.add(thisItem);
                        }
                    }
                }
            }
            memberList.setItems(memberItems);

            memberList.distribute(memberSelectedItems);
    	}
    }

    public boolean applyChanges(FormComponent item) throws Exception
    {
    	if(item == memberList)
        {
            List removedItems = memberList.getRightValues();
            ItemWrapper thisItem;
            DeviceBase thisSwitch;
            Cluster clusterData = null;
            List errors = new ArrayList();
            Iterator iterator = removedItems.iterator();
            // Cleared so that a refresh after this change can reload the list.
            showingLimitWarning = false;

            try
            {
                clusterData = (Cluster)context.getSession().lookup("clusterdata");

            }
            catch(Exception e)
            {
                log.error("RemoveFromClusterTask: updateDeviceFromMirror failed - " + e);
                return false;
            }

            while(iterator.hasNext())
            {
                thisItem = (ItemWrapper)iterator.next();
                thisSwitch = thisItem.getItem();
                try
                {
                    String sno = thisSwitch.getEsn();
                    // Each member is removed by the value from getEsn. A failure is recorded with
                    // the display name, and the loop goes on to the next member.
                    ClusterApi dv = (ClusterApi)clusterData.getCommandSwitch().getService(ClusterApi.class, this);
                    dv.removeClusterMember(sno);
                    memberList.moveToRight(thisItem);
                }
                catch(Exception e)
                {
                    errors.add(thisSwitch.getDisplayName() + ": " + e.getMessage());
                }
            }

            if(errors.size()>0)
            {
                Iterator errIter = errors.iterator();
                String error;
                log.emit("RemoveFromClusterTask: updateDeviceFromMirror failed.");
                while(errIter.hasNext())
                {
                    error = (String)errIter.next();
                    log.emit(error);
                }
            }

            // Unregistered whether or not any removal failed; the result is false if any member
            // failed.
            context.getSession().unregister("clusterdata");

            if(errors.size() > 0)
                return false;
            else
                return true;
        }
        return true;
    }
}
