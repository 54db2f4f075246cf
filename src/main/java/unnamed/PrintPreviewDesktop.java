/*
 * Hosts internal frames on a scrollable desktop, sizes the desktop to fit them, and drives glass
 * panes that limit which frames the user can reach. The scroll pane and every child added to the
 * desktop report moves and resizes back here, and each report recomputes the desktop's preferred
 * size. setVisibleTitles merges titles into visibleTitles, walks the session context's component
 * tree for matching frames, icons and scroll bars, and activates the desktop's glass pane with
 * them; highlightFrame re-applies the list, and reset clears it and deactivates every glass pane.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;

/**
 * Scrollable desktop for internal frames that can restrict access to frames
 * by their titles, see setVisibleTitles()
 */
public final class PrintPreviewDesktop extends JPanel implements
        ContainerListener, ComponentListener, MouseMotionListener,
        MouseListener {

    public HelpSession app;

    private JDesktopPane     desktop;

    private JScrollPane      scrollPane;

    private FrameDesktopManager desktopManager;

    /**
     * Preferred desktop size, first taken from the desktop and then updated in place by
     * updateDesktopSize before being set back on the desktop.
     */
    private Dimension        desktopSize;

    /**
     * Always true, so every resize event from the scroll pane or a frame also asks the desktop
     * manager to resize all frames.
     */
    private final boolean    dragOutline = true;

    private final boolean    debugLayout = false;

    /**
     * Titles let through the glass pane; starts as the shared immutable empty list, which
     * setVisibleTitles replaces with an ArrayList before adding to it.
     */
    private List             visibleTitles = Collections.EMPTY_LIST;

    public PrintPreviewDesktop(HelpSession app) {

        this.app = app;

        desktop = new JDesktopPane();

        desktop.setBackground(new Color( 165, 165, 165));

        desktop.putClientProperty(
                "JDesktopPane.dragMode",
                "outline");

        desktopManager = new FrameDesktopManager(app);
        desktop.setDesktopManager(desktopManager);

        // Listening on the desktop container lets componentAdded attach this object's listeners to
        // each new child frame or icon.
        desktop.addContainerListener(this);

        scrollPane = new JScrollPane(desktop);

        // A resize of the scroll pane reaches componentResized, which resizes the frames and
        // recomputes the desktop size.
        scrollPane.addComponentListener(this);

        scrollPane.getHorizontalScrollBar().setUnitIncrement(10);

        scrollPane.getVerticalScrollBar().setUnitIncrement(10);

        // Put the scroll pane in this container.

        this.setLayout(new BorderLayout());

        this.add(scrollPane, BorderLayout.CENTER);

        desktopSize = desktop.getPreferredSize();

    }

    public FrameDesktopManager getDesktopManager() {
        return desktopManager;
    }

    public JDesktopPane getDesktop() {
        return desktop;
    }

    public Rectangle getDesktopBounds() {
        return scrollPane.getViewport().getViewRect();
    }

    public JInternalFrame[] getAllFrames() {
        return desktop.getAllFrames();
    }

    /**
     * A new frame is centered on its parent frame or on the visible area, then every frame is
     * resized through the desktop manager.
     */
    public void addFrame(CMSInternalFrame frame) {
        desktop.add(frame);

        centerFrame(frame);

        desktopManager.resizeAllFrames(true);
    }

    /**
     *
     * @param titles A list of titles to make visible, others deactivated
     */
    public void setVisibleTitles(List titles) {

        // titles is a list of topic titles
        if (titles != null) {

            // An empty visibleTitles may still be the immutable EMPTY_LIST, so a fresh ArrayList
            // is swapped in before anything is added.
            if (visibleTitles.isEmpty()) {

                visibleTitles = new ArrayList();
            }

            // New titles are merged rather than replacing the old ones: with visibleTitles [A] and
            // titles [B], the list becomes [A, B].
            Iterator iter      = titles.iterator();

            while (iter.hasNext()) {

                Object obj = iter.next();

                if ( !visibleTitles.contains(obj)) {

                    visibleTitles.add(obj);
                }
            }
        } else {

            visibleTitles = Collections.EMPTY_LIST;
        }

        // Passing null resets the list to empty, and an empty list is then handed to
        // collectFrames below, so no title filter applies.
        Component[] components = app.getContext().getComponents();

        List        allFrames = new ArrayList();

        // Holds the last top-level JScrollPane found among the context's components, and stays
        // null if there is none.
        Component scrollPane = null;

        List        scrollBars = new ArrayList();

        // iterate through all components, remember the scroll pane
        for (int i = 0; i < components.length; i++) {

            if (components[i] instanceof JScrollPane) {

                scrollPane = components[i];
            }

            // Frames are filtered by the titles just passed, not by the merged list, so in the
            // example above only frames titled B and their child frames are collected.
            this.collectFrames(components[i], allFrames, scrollBars,
                    titles != null ? titles : Collections.EMPTY_LIST);
        }

        // The cast needs the desktop's glass pane to be an AppletGlassPane; it receives the
        // collected frames and icons, then the scroll pane and each scroll bar with false.
        GlassPane glassPane = (AppletGlassPane) desktop
                .getRootPane().getGlassPane();

        glassPane.activate(allFrames);

        glassPane.addComponent(scrollPane, false);

        Iterator iter = scrollBars.iterator();

        while (iter.hasNext()) {

            glassPane.addComponent(((Component) iter.next()), false);
        }
    }

    /**
     * Clears the title list and deactivates the desktop glass pane, then the glass pane of every
     * internal frame, icon frame and child frame in the context.
     */
    public void reset() {

        this.visibleTitles = Collections.EMPTY_LIST;

        ((AppletGlassPane) desktop.getRootPane().getGlassPane())
                .deactivate();

        this.clearGlassPanes();
    }

    /**
     * Walks the component tree depth-first, adding scroll bars to scrollBars and frames and
     * desktop icons to allFrames without duplicates. A non-empty titles list filters frames and
     * icons by title, and an empty one lets all of them through.
     */
    private void collectFrames(Component comp, List allFrames, List scrollBars,
            List titles) {

        if (comp instanceof Container) {

            Component[] components = ((Container) comp).getComponents();

            for (int i = 0; i < components.length; i++) {

                // Scroll bars are collected from anywhere in the tree, and the walk still goes on
                // into them.
                if (components[i] instanceof JScrollBar) {

                    scrollBars.add(components[i]);
                } else if (components[i] instanceof CMSInternalFrame) {

                    if ( !titles.isEmpty()
                            && !titles.contains(((CMSInternalFrame) components[i])
                                    .getTitle())) {
                        // skip frames whose title is not listed, including their contents

                        continue;
                    }

                    if ( !allFrames.contains((CMSInternalFrame) components[i])) {

                        allFrames.add((CMSInternalFrame) components[i]);
                    }

                    // Child frames of an accepted frame are added by collectChildFrames, which
                    // ignores the title filter.
                    this.collectChildFrames(((CMSInternalFrame) components[i]),
                            allFrames);

                } else if (components[i] instanceof JInternalFrame.JDesktopIcon) {

                    if ( !titles.isEmpty()
                            && !titles.contains(((JInternalFrame.JDesktopIcon) components[i])
                                    .getInternalFrame().getTitle())) {
                        // skip icons whose frame title is not listed

                        continue;
                    }

                    if ( !allFrames.contains((JInternalFrame.JDesktopIcon) components[i])) {

                        allFrames.add(((JInternalFrame.JDesktopIcon) components[i]));
                    }
                }

                collectFrames(components[i], allFrames, scrollBars,
                        titles);
            }
        }
    }

    /**
     * Adds every descendant frame of parentFrame to allFrames and records the title of each newly
     * added one in visibleTitles, recursing through grandchildren even when a child was already
     * present.
     */
    private void collectChildFrames(CMSInternalFrame parentFrame, List allFrames) {

        List allChildren = parentFrame.getChildFrames();

        Iterator iter      = allChildren.iterator();

        while (iter.hasNext()) {

            CMSInternalFrame nextFrame = (CMSInternalFrame) iter.next();

            if ( !allFrames.contains(nextFrame)) {

                allFrames.add(nextFrame);

                // Because titles are added here, child frames stay allowed the next time
                // highlightFrame re-applies visibleTitles.
                if( !this.visibleTitles.contains(nextFrame.getTitle()) ) {

                    this.visibleTitles.add(nextFrame.getTitle() );
                }
            }

            this.collectChildFrames(nextFrame, allFrames);
        }
    }

    /**
     * Re-applies the visible titles, then updates the glass pane state of the
     * given frame and, for a top-level frame, of all its children
     * @param parentFrame
     */
    void highlightFrame(CMSInternalFrame parentFrame) {

        // Nothing happens unless the glass pane is showing, and the cast needs it to be an
        // AppletGlassPane.
        AppletGlassPane glassPane = (AppletGlassPane) desktop
                .getRootPane().getGlassPane();

        if (glassPane.isVisible()) {

            // Passing visibleTitles to itself adds nothing new but rebuilds the glass pane's frame
            // set from the current tree; an empty list collects every frame.
            this.setVisibleTitles( this.visibleTitles );

            // A child frame is added with true only when its parent's title is listed; a top-level
            // frame needs its own title listed and then brings all its descendants along.
            if( parentFrame.getParentFrame() != null ) {

                if (this.visibleTitles.contains((parentFrame
                        .getParentFrame()).getTitle())) {

                    glassPane.addComponent(parentFrame, true);
                }
            } else if (this.visibleTitles.contains(parentFrame.getTitle())) {

                glassPane.addComponent(parentFrame, true);

                this.highlightChildren(parentFrame);
            }
        }
    }

    /**
     * Adds every descendant of parentFrame, depth-first, to the glass pane of the session
     * context's root pane with true.
     */
    void highlightChildren(CMSInternalFrame parentFrame) {

        List children = parentFrame.getChildFrames();

        Iterator iter = children.iterator();

        while (iter.hasNext()) {

            CMSInternalFrame child = (CMSInternalFrame) iter.next();

            ((AppletGlassPane) app.getContext().getRootPane()
                    .getGlassPane()).addComponent(child, true);

            // recursively highlight any grand-children
            this.highlightChildren(child);
        }
    }

    private void clearGlassPanes() {

        Component[] components = app.getContext().getComponents();
        
            for (int i = 0; i < components.length; i++) {
        
                this.clearGlassPanesIn(components[i]);
            }
    }

    private void clearGlassPanesIn(Component comp) {

        if (comp instanceof Container) {

            Component[] components = ((Container) comp).getComponents();

            for (int i = 0; i < components.length; i++) {

                // A frame deactivates its own glass pane and those of its children; a desktop icon
                // deactivates its frame's glass pane, and that frame must be a CMSInternalFrame
                // for the cast.
                if (components[i] instanceof CMSInternalFrame) {

                    ((GlassPane) ((CMSInternalFrame) components[i])
                            .getGlassPane()).deactivate();

                    clearChildGlassPanes((CMSInternalFrame) components[i]);
                } else if (components[i] instanceof JInternalFrame.JDesktopIcon) {

                    ((GlassPane) ((CMSInternalFrame) ((JInternalFrame.JDesktopIcon) components[i])
                            .getInternalFrame()).getGlassPane()).deactivate();

                }
                
                clearGlassPanesIn(components[i]);
            }
        }
    }

    private void clearChildGlassPanes(CMSInternalFrame parentFrame) {

        List children = parentFrame.getChildFrames();

        Iterator iter     = children.iterator();

        while (iter.hasNext()) {

            CMSInternalFrame child = (CMSInternalFrame) iter.next();

            ((GlassPane) child.getGlassPane()).deactivate();

            clearChildGlassPanes(child);
        }
    }

    /**
     * Places the frame in the middle of its parent frame's bounds, or of the visible viewport area
     * for a top-level frame, clamped so that neither coordinate is negative.
     */
    private void centerFrame(CMSInternalFrame frame) {

        Dimension  size   = frame.getSize();
        Rectangle  r      = null;

        // A frame that has not been laid out reports size 0, so its preferred size is used
        // instead.
        if (size.width == 0 || size.height == 0) {

            size = frame.getPreferredSize();
        }

        int    x = -1;

        int    y = -1;

        Object position = null;

        Component parent = null;


        if ( (parent = frame.getParentFrame()) != null) {

            r = parent.getBounds();

        } else {

            r = scrollPane.getViewport().getViewRect();
        }

        // With the view rect at (0, 100) sized 800x600 and a 400x300 frame, x = 200 and y = 250; a
        // frame wider than the area would get a negative x, clamped to 0.
        x = Math.max(0, r.x + (r.width - size.width) / 2);
        y = Math.max(0, r.y + (r.height - size.height) / 2);

        frame.setLocation(x, y);
    }

    /**
     * The desktop's preferred size reaches the furthest right and bottom frame (or icon) edge, but never less
     * than the largest minimum size. A selected, maximized frame makes it exactly the viewport
     * size unless the viewport is smaller than that frame's minimum.
     */
    private void updateDesktopSize() {

        int    w = 0;

        int    h = 0;

        int    mw = 0;

        int    mh = 0;

        boolean isMaximum = false;

        boolean viewportTooSmall = false;

        Dimension vpDim = scrollPane.getViewport().getViewRect()
                .getSize();

        // Every frame is cast to CMSInternalFrame to read its minimum size, so the desktop must
        // hold only that frame type.
        JInternalFrame[] frames = desktop.getAllFrames();

        int i = 0;

        for (i = 0; i < frames.length; i++) {

            Dimension fDim = ((CMSInternalFrame) frames[i])
                    .getMinimumSize();

            Rectangle fb;

            // An iconified frame counts by the bounds of its desktop icon instead of its own.
            if (frames[i].isIcon()) {

                fb = frames[i].getDesktopIcon().getBounds();

            } else {

                fb = frames[i].getBounds();
            }

            // Frames at (10,10) 200x100 and (300,50) 100x100 give w = 400 and h = 150 so far.
            w = Math.max(w, fb.x + fb.width);

            h = Math.max(h, fb.y + fb.height);

            if (frames[i].isSelected()) {

                if (frames[i].isMaximum()) {

                    isMaximum = true;
                }

                if ( (vpDim.width < fDim.width || vpDim.height < fDim.height)
                        && frames[i].isMaximum()) {

                    viewportTooSmall = true;
                }
            }

            mw = Math.max(fDim.width, mw);

            mh = Math.max(fDim.height, mh);
        }

        // With no frames, w and h stay 0, so the preferred size drops to 0x0.
        if (frames.length > 0) {

            // Continuing the example, a largest minimum of 500x80 raises w to 500 and leaves h at
            // 150.
            w = Math.max(w, mw);

            h = Math.max(h, mh);

            // a maximized frame fills the viewport unless the viewport is below its minimum size
            if (isMaximum && !viewportTooSmall) {

                w = vpDim.width;

                h = vpDim.height;
            }
        }

        // The preferred size is set and the desktop revalidated only when the size actually
        // changed.
        if (desktopSize.width != w || desktopSize.height != h) {

            desktopSize.width = w;

            desktopSize.height = h;

            desktop.setPreferredSize(desktopSize);

            desktop.revalidate();
        }
    }

    // Changes in children's size or position affect total desktop size.

    public void componentAdded(ContainerEvent e) {

        // Each new desktop child gets this object as component, mouse-motion and mouse listener,
        // so its moves and resizes trigger desktop size updates and its mouse releases reach
        // mouseReleased.
        Component c = e.getChild();

        c.addComponentListener(this);

        c.addMouseMotionListener(this);

        c.addMouseListener(this);

        updateDesktopSize();

    }

    public void componentRemoved(ContainerEvent e) {

        Component c = e.getChild();

        // The listeners are removed again so a removed child stops reporting, and the desktop size
        // is recomputed without it.
        c.removeComponentListener(this);

        c.removeMouseMotionListener(this);

        c.removeMouseListener(this);

        updateDesktopSize();

    }

    public void componentResized(ComponentEvent e) {

        if(dragOutline) {
            
            desktopManager.resizeAllFrames( false );
        }
        
        updateDesktopSize();
    }

    public void componentMoved(ComponentEvent e) {

        updateDesktopSize();
    }

    public void mouseDragged(MouseEvent e) {}

    public void mouseMoved(MouseEvent e) {}

    public void mouseClicked(MouseEvent e) {;}

    public void mouseEntered(MouseEvent e) {;}

    public void mouseExited(MouseEvent e) {;}

    public void mousePressed(MouseEvent e) {;}

    public void mouseReleased(MouseEvent e) {

        int          w = 0;

        int          h = 0;

        // Every component on the desktop gets this listener, so a desktop icon that is not a
        // CMSInternalFrame is skipped.
        if ( !(e.getComponent() instanceof CMSInternalFrame)) {
            return;
        }

        CMSInternalFrame c = (CMSInternalFrame) e.getComponent();

        CMSInternalFrame dc = c;

        Dimension    minS = c.getMinimumSize();

        Dimension    s = c.getSize();

        // The frame's current size, raised to at least its minimum, becomes its preferred size: a
        // 150x80 frame with a minimum of 200x100 gets 200x100.
        w = s.width < minS.width ? minS.width : s.width;

        h = s.height < minS.height ? minS.height : s.height;

        dc.setPreferredSize(new Dimension(w, h));
    }

    // ignore all component events.
    public void componentShown(ComponentEvent e) {
    }

    public void componentHidden(ComponentEvent e) {
    }

    // These two methods just open a message dialog
    public void sendMessage( String title, String message ) {

        MessageDialog.showInfo( this, title, message );
    }

    public void postMessage( String title, String message ) {

        MessageDialog.showError( this, title, message );
    }

    /**
     * Static package-level access to a desktop's manager and to its private size recomputation,
     * for use by other classes.
     */
    static FrameDesktopManager desktopManagerOf (PrintPreviewDesktop container) {

        return container.desktopManager;
    }

    static void refreshDesktopSize( PrintPreviewDesktop container ) {
        
        container.updateDesktopSize();
    }
}
