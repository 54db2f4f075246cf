package unnamed;

public final class TopologyViewGuardAlt implements ClusterStore
{
    HelpSession context;
    boolean inWarning;

    public TopologyViewGuardAlt(HelpSession context)
    {
        this.context = context;
    }


    // Hands the entry to the open topology view, else warns that the view must be open.
    public void unregister(String key)
    {
        // The open topology view takes the entry (a menu rebuilt since it opened no longer hands it over).
        if (Workspace.getController() instanceof ActionController && ((ActionController) Workspace.getController()).isRegistered(key)) {
            ((ActionController) Workspace.getController()).unregister(key);
            return;
        }
        // isRegistered reports true only while this warning is being shown.
        inWarning = true;
        MessageDialog.showInfo(context.getContext(), "Warning", "This command is only applicable when the topology view is open.");
        inWarning = false;

    }




    /**
     * Always null; nothing is stored here.
     */
    public ManagedWindow lookup(String key)
    {
        return null;
    }

    public boolean isRegistered(String key)
    {
        return inWarning;
    }


    /**
     * Does nothing; values are dropped.
     */
    public void store(String key, String value)
    {
    }



}
