package unnamed;

/**
 * A Runnable implementation which can be
 * posted as event to the EDT to pack
 * the managed frame.
 * 
 */
class FrameLayoutTask implements Runnable
{
    /**
     * reference to the CMSInternalFrame instance
     * to be laid out
     */
    private final CMSInternalFrame frame;
    
    /**
     * the owner of this FrameLayoutTask instance
     */
    private final FrameDesktopManager owner;

    /**
     * Constructs a FrameLayoutTask instance for
     * the specified CMSInternalFrame instance.
     * 
     * @param owner the owner of this task
     * @param frame the instance of CMSInternalFrame that is to be
     * laid out by the Runnable created
     */
    FrameLayoutTask(final FrameDesktopManager owner, final CMSInternalFrame frame)
    {
        // The owner is kept but not used by run.
        this.owner = owner;
        this.frame = frame;
    }
    
    /**
     * packs the frame.
     * @see java.lang.Runnable
     */
    public void run()
    {
        // pack is a Swing call and belongs on the event dispatch thread, hence posting this task
        // there.
        frame.pack();
    }

}
