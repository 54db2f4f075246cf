/*
 * Desktop manager for CMSInternalFrame frames arranged in parent and child trees, where a modal
 * child holds its parent back. As a vetoable change listener it steps in when a frame turns closed
 * or selected. A close is vetoed while any frame in the tree refuses to close or has a modal
 * child, and a selection is redirected down to the leaf frame. frameStack records selected frames,
 * and its top gets focus after a top-level frame closes or the selected frame is iconified. The
 * maximize, minimize and resize overrides keep frames within the desktop bounds and centre them
 * with computeFrameLocation.
 */
package unnamed;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

import javax.swing.DefaultDesktopManager;
import javax.swing.JInternalFrame;
import javax.swing.JLayeredPane;
import javax.swing.SwingUtilities;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;

public final class FrameDesktopManager extends DefaultDesktopManager
    implements InternalFrameListener, VetoableChangeListener
{
    private HelpSession desktopHost;
    /**
     * Frames pushed as they are selected and removed as they close or iconify; peek supplies the
     * next frame to select.
     */
    private EntryStack frameStack = new EntryStack();

    FrameDesktopManager(HelpSession desktopHost)
    {
        this.desktopHost = desktopHost;
    }

    /**
     * When a modal child opens, the parent's blocked components are set to null. Layout goes
     * through invokeLater, so FrameLayoutTask runs after this event handler returns.
     */
    public void internalFrameOpened(InternalFrameEvent e)
    {
        CMSInternalFrame frame = (CMSInternalFrame)e.getSource();
        CMSInternalFrame parent = frame.getParentFrame();
        if (parent != null && frame.isModal())
        {
            parent.setBlockedComponents((List)null);
        }
        SwingUtilities.invokeLater(new FrameLayoutTask(this, frame));
    }

    /**
     * Only modal frames have wakeWaiters called when they close.
     */
    public void internalFrameClosed(InternalFrameEvent e)
    {
        CMSInternalFrame frame = (CMSInternalFrame)e.getSource();
        if (frame.isModal())
            frame.wakeWaiters();
    }

    /**
     * Only a closed or selected property turning TRUE is handled; every other change passes
     * without a veto. Both helpers may throw the veto that cancels the change.
     */
    public void vetoableChange(PropertyChangeEvent e)
        throws PropertyVetoException
    {
        CMSInternalFrame frame = (CMSInternalFrame)e.getSource();
        String property = e.getPropertyName();
        Object newValue = e.getNewValue();
        if ( property.equals("closed") && newValue.equals(Boolean.TRUE) )
            closeFrame(e);
        else if ( property.equals("selected") && newValue.equals(Boolean.TRUE)) 
            selectLeafFrame(e); 
    }

    /**
     * Either vetoes the close, or tears down the frame's whole subtree and passes selection on: to
     * the parent for a child frame, or to the top of frameStack for a top-level one.
     */
    private void closeFrame(PropertyChangeEvent e)
        throws PropertyVetoException
    {
        CMSInternalFrame frame = (CMSInternalFrame)e.getSource();

        // A non-null result is a frame that keeps this one open. That frame is selected and
        // pushed, then the beep and the veto stop the close.
        CMSInternalFrame vetoFrame = findSelectableFrame(frame);
        if (vetoFrame != null)
        {
            try
            {
                vetoFrame.setSelected(true);
                frameStack.push(vetoFrame);
            }
            catch (PropertyVetoException ignore) {}
            Toolkit.getDefaultToolkit().beep();
            throw new PropertyVetoException("Not closable", e);
        }    

        // Each child is closed depth-first before the list is cleared, because closeDescendants
        // walks every child's own list first.
        Iterator<CMSInternalFrame> children = frame.getChildFrames().iterator();
        while (children.hasNext())
            closeDescendants(children.next());
        frame.getChildFrames().clear();
        frameStack.remove(frame);

        CMSInternalFrame parent = frame.getParentFrame();
        if ( parent != null )    
        {
            parent.getChildFrames().remove(frame);
            // The parent stays blocked while any of its remaining children is modal.
            if (!hasSelectableChild(parent))
                parent.clearBlocked();
            try
            {
                parent.setSelected(true);
            } 
            catch ( PropertyVetoException gobbleIt ) {}
        }
        else
        {
            try
            {
                // If frameStack is empty, the NoSuchElementException is swallowed and no frame is
                // selected.
                CMSInternalFrame focusFrame = frameStack.peek();
                focusFrame.setSelected(true);
            }
            catch ( NoSuchElementException ignore ) {}
            catch ( PropertyVetoException ignore ) {}
        }
    }

    /**
     * Returns true as soon as any direct child is modal; non-modal children never count.
     */
    private boolean hasSelectableChild(CMSInternalFrame frame)
    {
        Iterator<CMSInternalFrame> children = frame.getChildFrames().iterator();
        while (children.hasNext())
        {
            CMSInternalFrame child = children.next();
            if (child.isModal())
                return true;
        }
        return false;
    }

    /**
     * Depth-first search. A frame that is not closable, or whose confirmClose returns false,
     * returns itself. Otherwise the first modal child wins, then the first blocking frame found
     * deeper down. null means the whole subtree may close. For example, if A and its non-modal
     * child B both confirm, and B has a modal child C, closing A returns C. confirmClose runs on
     * each frame visited, in child order.
     */
    private CMSInternalFrame findSelectableFrame(CMSInternalFrame parent)
    {
        if (!parent.isClosable() || !parent.confirmClose())
            return parent;

        Iterator<CMSInternalFrame> children = parent.getChildFrames().iterator();
        while (children.hasNext())
        {
            CMSInternalFrame child = children.next();
            if (child.isModal())
                return child;
            CMSInternalFrame selectableFrame = findSelectableFrame(child);
            if (selectableFrame != null)
                return selectableFrame;
        }
        return null;
    }

    /**
     * Post-order close. While setClosed runs, this manager is removed as a listener, so
     * vetoableChange does not rerun closeFrame's checks for each descendant. It is re-added
     * afterwards. If another listener vetoes, the frame stays in frameStack.
     */
    private void closeDescendants(CMSInternalFrame root)
    {
        Iterator<CMSInternalFrame> children = root.getChildFrames().iterator();
        while (children.hasNext())
            closeDescendants(children.next());
        root.getChildFrames().clear();

        root.removeVetoableChangeListener(this);
        try 
        {
            root.setClosed(true);
            frameStack.remove(root);
        }
        catch ( PropertyVetoException gobbleIt ) {}
        root.addVetoableChangeListener(this);
    }

    /**
     * Walks down from the selected frame, following the first modal child at each level. At the
     * first level with no modal child, all of that frame's children are brought to front and the
     * walk stops. For example, selecting A whose modal child B has no children selects B and
     * vetoes A with a beep. If A has only non-modal children, A itself is selected with no veto.
     */
    private void selectLeafFrame(PropertyChangeEvent e) throws PropertyVetoException
    {
        CMSInternalFrame frame = (CMSInternalFrame)e.getSource();

        CMSInternalFrame leaf = frame;
        while (leaf.getChildFrames().size() > 0)
        {   
            CMSInternalFrame modalChild = null;
            Iterator<CMSInternalFrame> children = leaf.getChildFrames().iterator();
            while (children.hasNext())
            {
                CMSInternalFrame child = children.next();
                if (child.isModal())
                {
                    modalChild = child;
                    break;
                }
            }

            if (modalChild != null)
            {
                leaf = modalChild;
            }
            else
            {
                children = leaf.getChildFrames().iterator();
                while (children.hasNext())
                    children.next().bringToFront();
                break;
            }
        }       
        leaf.bringFamilyToFront();

        // Removing the listener keeps this setSelected call from re-entering selectLeafFrame.
        leaf.removeVetoableChangeListener(this);
        try 
        { 
            leaf.setSelected(true); 
            frameStack.push(leaf);
        }
        catch ( PropertyVetoException ignore ) {}
        leaf.addVetoableChangeListener(this);

        // Vetoing the original selection leaves the leaf as the only frame that became selected.
        if ( !frame.equals(leaf) )
        {
            Toolkit.getDefaultToolkit().beep();
            throw new PropertyVetoException("Only leaf frame selection", e);
        }    
    }

    /**
     * Swaps the frame for its desktop icon in the same layer. The icon's bounds are set only the
     * first time. A top-level frame gets the default icon bounds; a child frame gets a zero-size
     * icon.
     */
    public void iconifyFrame(JInternalFrame frame)
    {
        CMSInternalFrame f = (CMSInternalFrame)frame;
        JInternalFrame.JDesktopIcon desktopIcon = f.getDesktopIcon();
        if (!wasIcon(f))
        {
            if (f.getParentFrame() == null)
            {
                Rectangle r = getBoundsForIconOf(f);
                desktopIcon.setBounds(r.x, r.y, r.width, r.height);
            }
            else
                desktopIcon.setBounds(0, 0, 0, 0);
            setWasIcon(f, Boolean.TRUE);
        }

        Container c = f.getParent();
        if (c instanceof JLayeredPane)
        {
            JLayeredPane layeredPane = (JLayeredPane)c;
            int layer = layeredPane.getLayer(f);
            layeredPane.putLayer(desktopIcon, layer);
        }
        c.remove(f);
        c.add(desktopIcon);
        c.repaint(f.getX(), f.getY(), f.getWidth(), f.getHeight());

        // While the glass pane is showing, the icon is registered as pass-through so it still
        // receives mouse events.
        AppletGlassPane gp = (AppletGlassPane)desktopHost.getContext().getRootPane().getGlassPane();
        if ( gp.isVisible() )
            gp.addComponent(desktopIcon, true);

        // If deselecting is vetoed, the rest is skipped and the frame stays in frameStack. An
        // empty stack after removal leaves nothing selected.
        try
        {
            f.setSelected(false);
            frameStack.remove(f);
            CMSInternalFrame next = frameStack.peek();
            next.setSelected(true);
        } 
        catch (PropertyVetoException ignore) {}
        catch (NoSuchElementException ignore) {} 
    }

    /**
     * Acts only when the icon sits in a container. The frame returns to that container, and the
     * frame is selected here only if it has no child frames.
     */
    public void deiconifyFrame(JInternalFrame frame)
    {
        CMSInternalFrame f = (CMSInternalFrame)frame;
        Component c = f.getDesktopIcon();
        if ( c.getParent() != null )
        {
            c.getParent().add(f);
            removeIconFor(f);
            if ( f.getChildFrames().size() == 0 )
                try { f.setSelected(true); } catch ( PropertyVetoException gobbleIt ) {}

            // Like iconifyFrame, a visible glass pane gets the restored frame as a pass-through
            // component.
            AppletGlassPane gp = (AppletGlassPane)desktopHost.getContext().getRootPane().getGlassPane();
            if (gp.isVisible())
                gp.addComponent(f, true);
        }
    }

    public void internalFrameClosing(InternalFrameEvent e) {}
    public void internalFrameIconified(InternalFrameEvent e) {}
    public void internalFrameDeiconified(InternalFrameEvent e) {}
    public void internalFrameDeactivated(InternalFrameEvent e) {}

    public void internalFrameActivated(InternalFrameEvent event)
    {
        CMSInternalFrame frame = (CMSInternalFrame)event.getSource();
        desktopHost.getContext().highlightFrame(frame);
    }

    /**
     * Fills the desktop from its origin, but never below the frame's minimum size. For example, an
     * 800x600 desktop and a 900x200 minimum give 900x600. The current size is stored with
     * setPreferredDims so minimizeFrame can restore it.
     */
    public void maximizeFrame(JInternalFrame frame)
    {
        CMSInternalFrame f = (CMSInternalFrame)frame;

        int newX = 0;
        int newY = 0;         
        int newWidth = desktopHost.getContext().getDesktopBounds().width;
        int newHeight = desktopHost.getContext().getDesktopBounds().height; 
        Dimension minimumSize = ((CMSInternalFrame)frame).getMinimumSize();

        newWidth = Math.max(newWidth, minimumSize.width);
        newHeight = Math.max(newHeight, minimumSize.height);

        f.setPreferredDims(f.getWidth(), f.getHeight());
        f.setPreferredSize(new Dimension(newWidth, newHeight));

        resizeFrame(f, newX, newY, newWidth, newHeight);
        endResizingFrame(f);
    }

    /**
     * Restores the size saved by maximizeFrame and centres the frame over its parent or the
     * desktop.
     */
    public void minimizeFrame(JInternalFrame frame)
    {
        CMSInternalFrame f = (CMSInternalFrame)frame;

        Dimension d = f.getPreferredDims();
        Point p = computeFrameLocation(d.width, d.height, f);

        f.setPreferredSize(new Dimension(d.width, d.height));
        resizeFrame(f, p.x, p.y, d.width, d.height);
        endResizingFrame(f);
    }

    /**
     * For each non-iconified frame there are two cases. A frame larger than the desktop in either
     * dimension is shrunk: a maximized frame takes the full desktop, any other frame is clamped
     * per dimension. It is then raised to its minimum size and recentred. A frame that fits but
     * crosses the right or bottom edge is recentred only if it is selected and force is false.
     */
    public void resizeAllFrames(boolean force)
    {
        JInternalFrame[] frames = desktopHost.getContext().getAllFrames();
        for (int jdx = 0; jdx < frames.length; jdx++)
        {
            int newX = 0;
            int newY = 0;
            Dimension d = desktopHost.getContext().getDesktopBounds().getSize();
            int deskWidth = d.width;
            int deskHeight = d.height;
            int newWidth = frames[jdx].getWidth();
            int newHeight = frames[jdx].getHeight();
            Dimension minimumSize = ((CMSInternalFrame)frames[jdx]).getMinimumSize();

            if (!frames[jdx].isIcon())
            {
                Point p = new Point(0, 0);
                // For example, a non-maximized 1000x400 frame on an 800x600 desktop at the origin
                // becomes 800x400, centred at (0,100).
                if (newWidth > deskWidth || newHeight > deskHeight)
                {
                    if (frames[jdx].isMaximum())
                    {
                        newWidth = deskWidth;
                        newHeight = deskHeight;
                    }
                    else
                    {
                        newWidth = Math.min(newWidth, deskWidth);
                        newHeight = Math.min(newHeight, deskHeight);
                    }

                    newWidth = Math.max(minimumSize.width, newWidth);
                    newHeight = Math.max(minimumSize.height, newHeight);
                    p = computeFrameLocation(newWidth, newHeight, frames[jdx]);
                    frames[jdx].setPreferredSize(new Dimension(newWidth, newHeight));
                    resizeFrame(frames[jdx], p.x, p.y, newWidth, newHeight);
                    endResizingFrame(frames[jdx]);
                }
                else
                {
                    // Positive values mean the frame overhangs the right or bottom edge. For
                    // example, x=700 with width 200 on an 800-wide desktop gives 100.
                    int deltaXOnRight = frames[jdx].getX() + newWidth - deskWidth;
                    int deltaYOnRight = frames[jdx].getY() + newHeight - deskHeight;

                    if ((deltaXOnRight > 0 || deltaYOnRight > 0) && frames[jdx].isSelected())
                    {
                        if (!force)
                        {
                            p = computeFrameLocation(newWidth, newHeight, frames[jdx]);
                            if (p.x != frames[jdx].getX() || p.y != frames[jdx].getY())
                                frames[jdx].setLocation(p);
                        }
                    }
                }
            }
        }     
    }

    /**
     * Centres the given size over the parent's bounds, or over the desktop bounds for a top-level
     * frame. deskWidth and deskHeight hold coordinates, not sizes. For example, a parent at
     * (100,50) sized 400x300 and a 200x100 frame give (200,150).
     */
    private Point computeFrameLocation(int frameWidth, int frameHeight, JInternalFrame frame)
    {
        Point p = new Point(0, 0);
        int deskWidth = 0;
        int deskHeight = 0;  

        CMSInternalFrame parent = null;
        Rectangle bounds = null;
        if ( (parent = ((CMSInternalFrame)frame).getParentFrame()) != null )
            bounds = parent.getBounds();
        else
            bounds = desktopHost.getContext().getDesktopBounds();

        deskWidth = bounds.x + (bounds.width - frameWidth) / 2;
        deskHeight = bounds.y + (bounds.height - frameHeight) / 2;

        // Only negative coordinates are clamped to 0, so a frame larger than the bounds is pinned
        // at the left or top edge rather than placed off-screen.
        p.setLocation( Math.max(0, deskWidth), Math.max(0, deskHeight) );
        return p;
    }
}
