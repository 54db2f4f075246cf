package unnamed;

/**
 * Frame listener whose only real work is on resize. It always allows closing.
 */
class ClearingListener
    implements FrameListener
{
    public void onFrameClosed(GlassPane pane)
    {
    }

    public boolean canClose(GlassPane pane)
    {
        return true;
    }

    /**
     * Forwards the resize to the owner's frame as a move, then clears the owner frame link.
     */
    public void onFrameResized(GlassPane pane)
    {
        if(ActionEntry.getOwnerFrame(owner) != null)
            ActionEntry.getOwnerFrame(owner).onFrameMoved(pane);
        // Runs even when no frame was set, so the link always ends up null.
        ActionEntry.setOwnerFrame(owner, null);
    }

    public void onFrameActivated(GlassPane pane)
    {
    }

    public void onFrameDeactivated(GlassPane pane)
    {
    }

    public void onFrameOpened(GlassPane pane)
    {
    }

    public void onFrameMoved(GlassPane pane)
    {
    }

    ClearingListener(ActionEntry entry)
    {
        owner = entry;
    }

    private final ActionEntry owner;
}
