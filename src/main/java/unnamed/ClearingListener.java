/*
 * Window listener bound to one MenuEntry that reacts only to resizing: it unregisters the pane
 * from the entry's registry, when one exists, and clears the entry's component. Closing is always
 * allowed; every other callback does nothing.
 */
package unnamed;

class ClearingListener
    implements ManagedWindowListener
{
    public void onFrameClosed(ManagedWindow pane)
    {
    }

    public boolean canClose(ManagedWindow pane)
    {
        return true;
    }

    public void onFrameResized(ManagedWindow pane)
    {
        if(MenuEntry.registryOf(owner) != null)
            MenuEntry.registryOf(owner).unregister(pane);
        MenuEntry.setComponentOf(owner, null);
    }

    public void onFrameActivated(ManagedWindow pane)
    {
    }

    public void onFrameDeactivated(ManagedWindow pane)
    {
    }

    public void onFrameOpened(ManagedWindow pane)
    {
    }

    public void onFrameMoved(ManagedWindow pane)
    {
    }

    ClearingListener(MenuEntry entry)
    {
        owner = entry;
    }

    private final MenuEntry owner;
}
