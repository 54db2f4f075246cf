/*
 * Page that deletes the cluster. buildContent names the command switch. applyChanges asks for
 * confirmation, disables clustering through the command switch's ClusterApi, then closes the
 * topology view and unregisters the session's "clusterdata" entry. buildContent must run before
 * applyChanges, because it sets commandSwitch, which the confirmation text reads.
 */
package unnamed;

public final class DeleteClusterTask extends PageBase
{
    protected DeviceBase commandSwitch = null;
    protected Cluster clusterData;

  /**
   * Constructor
   */
    public DeleteClusterTask(HelpSession context)
    {
    	super(context);

    	try
    	{
    	    // A HelpException leaves clusterData null.
    	    clusterData = (Cluster)context.getSession().lookupRequired("clusterdata");
    	}
    	catch (HelpException e)
    	{
    	}
    }

  /**
   * Builds widgets
   */
    public void buildContent()
    {
    	//Title
    	setTitle("Delete Cluster");
    	setTitle2("clstdel");

    	//Spacing
    	setButtonFlags(10);

        setFlagged(true);

    	commandSwitch = clusterData.getCommandSwitch();

    	LabelCellComponent warningMessage = new LabelCellComponent("The cluster commanded by " + commandSwitch.getDisplayName() + " will be deleted.");
    	this.addChild(warningMessage);
    	warningMessage.setLayout(this);
    	setLayout(this);
    }


  /**
   * Asks for confirmation, then removes the cluster from the command switch.
   *
   * @param item The component being applied.
   */
    public boolean applyChanges(FormComponent item) throws Exception
    {
    	String message = "", confirmationMessage;

    	confirmationMessage = "WARNING!\nThis will erase all information about the cluster that " + commandSwitch.getDisplayName() + " commands.\nAre you sure you want to proceed?";

    	// Declining leaves the device and the session data untouched.
    	if(!confirm(confirmationMessage))
    	{
    	    return false;
    	}

    	//Remove the cluster from the device now.
    	String errorReply = ((ClusterApi)clusterData.getCommandSwitch().getService(ClusterApi.class, this)).disableClusterEnable(clusterData.getName());

    	// A non-empty reply from disableClusterEnable is the device's error text; an empty reply
    	// means success.
    	if(!errorReply.equals(""))
    	{
    	    showMessage(errorReply);
    	    return false;
    	}
    	else
    	{
            //Bring down the topology view gracefully...

            context.getToolbar().close("unnamed.TopologyMenu", "Topology is not supported in non-cluster mode\nand hence it will be closed.");

            // Unregistered only after success, so a failed delete keeps the cluster data in the
            // session.
            context.getSession().unregister("clusterdata");

            return true;
    	}
    }
}
