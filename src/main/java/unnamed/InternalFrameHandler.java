/*
 * Connects an internal frame's events to its owning managed window and to that window's desktop.
 * Opening adds the window's menu item to the desktop's window menu and fires open, and closing
 * removes the item and fires closed. Activation makes the window the desktop's current frame, and
 * deactivation clears it. Print preview windows are also pushed to the desktop on activation and
 * removed from it on close. As a frame filter, accept answers with the owner's canClose, and the
 * component listener methods forward to the owner's fire methods.
 */
package unnamed;

import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

class InternalFrameHandler
    extends InternalFrameAdapter
    implements FrameFilter, ComponentListener
{
    private final ManagedWindow owner;

    private InternalFrameHandler(ManagedWindow owner)
    {
        this.owner = owner;
    }

    @Override
    public void internalFrameOpened(InternalFrameEvent e)
    {
        this.owner.desktop.windowMenu.add(this.owner.getMenuItem());
        this.owner.fireOpen();
    }

    @Override
    public void internalFrameClosed(InternalFrameEvent e)
    {
        if ((this.owner instanceof PrintPreviewWindow)) {
            this.owner.desktop.removeWindow((PrintPreviewWindow)this.owner);
        }
        this.owner.desktop.windowMenu.remove(this.owner.getMenuItem());
        this.owner.fireClosed();
    }

    @Override
    public void internalFrameActivated(InternalFrameEvent e)
    {
        this.owner.desktop.setFrame(this.owner);
        if ((this.owner instanceof PrintPreviewWindow)) {
            this.owner.desktop.pushWindow((PrintPreviewWindow)this.owner);
        }
    }

    @Override
    public void internalFrameDeactivated(InternalFrameEvent e)
    {
        this.owner.desktop.setFrame((ManagedWindow)null);
    }

    public boolean accept(CMSInternalFrame frame)
    {
        return this.owner.canClose();
    }

    public void componentResized(ComponentEvent evt)
    {
        this.owner.fireActivated();
    }

    public void componentMoved(ComponentEvent evt)
    {
        this.owner.fireDeactivated();
    }

    public void componentShown(ComponentEvent evt)
    {
        this.owner.fireIconified();
    }

    public void componentHidden(ComponentEvent evt)
    {
        this.owner.fireDeiconified();
    }

    /**
     * Package-visible constructor that forwards to the private one; the marker argument is not
     * used.
     */
    InternalFrameHandler(ManagedWindow owner, CtorMarker marker)
    {
        this(owner);
    }
}
