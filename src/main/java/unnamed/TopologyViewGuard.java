package unnamed;

public final class TopologyViewGuard implements ClusterStore
{
    HelpSession context;
    boolean inWarning;

    public TopologyViewGuard(HelpSession context)
    {
        this.context = context;
    }



    // Only warns that the topology view must be open.
    public void unregister(String key)
    {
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
