/*
 * Callbacks for a managed window being opened, closed, resized, moved, activated and deactivated,
 * plus canClose to answer whether it may close; DEFAULT is a shared NoOpJobListener instance.
 */
package unnamed;

public abstract interface ManagedWindowListener
{
    public static final ManagedWindowListener DEFAULT = new NoOpJobListener();

    public abstract void onFrameClosed(ManagedWindow window);

    public abstract boolean canClose(ManagedWindow window);

    public abstract void onFrameResized(ManagedWindow window);

    public abstract void onFrameActivated(ManagedWindow window);

    public abstract void onFrameDeactivated(ManagedWindow window);

    public abstract void onFrameOpened(ManagedWindow window);

    public abstract void onFrameMoved(ManagedWindow window);
}
