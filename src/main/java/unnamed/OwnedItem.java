/*
 * An internal frame that keeps a reference to the managed window it belongs to and returns it from
 * getOwner; every other constructor argument is passed unchanged to CMSInternalFrame.
 */
package unnamed;

class OwnedItem extends CMSInternalFrame
{
    private final ManagedWindow owner;

    private OwnedItem(ManagedWindow owner, HelpSession context, String title, CMSInternalFrame parent, boolean closable, boolean resizable, boolean maximizable, boolean iconifiable, boolean interactive)
    {
        super(context, title, parent, closable, resizable, maximizable, iconifiable, interactive);

        this.owner = owner;
    }

    ManagedWindow getOwner()
    {
        return this.owner;
    }

    /**
     * Package-visible constructor that forwards to the private one; the marker argument is not
     * used.
     */
    OwnedItem(ManagedWindow owner, HelpSession context, String title, CMSInternalFrame parent, boolean closable, boolean resizable, boolean maximizable, boolean iconifiable, boolean interactive, CtorMarker marker)
    {
        this(owner, context, title, parent, closable, resizable, maximizable, iconifiable, interactive);
    }
}
