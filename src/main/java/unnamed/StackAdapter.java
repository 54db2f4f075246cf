/*
 * Creates one StackManager from the session and returns that same object from getOutcome on every
 * call, so data stored in it persists between fetches. setHandlers only stores the given dialog
 * and progress monitor in protected fields.
 */
package unnamed;

/**
 * Adapter "stack": hands the framework the stack data of the cluster. The cluster adapter fills
 * it with the stack switches of each cluster it builds, so the same instance is returned on
 * every fetch.
 */
public final class StackAdapter implements ResultSource
{
    private StackManager stackData;
    protected PrintPreviewDesktop dialog = null;
    protected ProgressPanel progressMonitor = null;

    public StackAdapter(HelpSession session)
    {
        stackData = new StackManager(session);
    }

    /**
     * Sets the dialog used for error messages and the progress monitor used for status updates.
     */
    public void setHandlers(PrintPreviewDesktop p_dialog, ProgressPanel p_monitor)
    {
        dialog = p_dialog;
        progressMonitor = p_monitor;
    }

    public CalendarHolder getOutcome()
    {
        return stackData;
    }
}
