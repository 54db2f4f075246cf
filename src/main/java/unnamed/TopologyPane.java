/*
 * Scroll pane whose view is a GraphCanvas filled by one LayeredContainer. The container holds four
 * layers, and each one is also registered with the canvas by its role: links, labels, nodes and
 * dragged items. The container and layers receive this pane and reach the canvas through layoutOf.
 * Once the layers are in place, the canvas gets its overlay menu actions: two always, and three
 * more when Workspace reports an editable workspace.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Container;

import javax.swing.AbstractAction;
import javax.swing.JLayeredPane;
import javax.swing.JScrollPane;

/**
 * Provides a visual scrollpane which can display nodes that are linked.
 */
public class TopologyPane extends JScrollPane {
    /**
     * Set once in the constructor and read by addMenuActions and layoutOf.
     */
    private GraphCanvas layout;

    /**
     * Scroll pane whose view is a Frame2 layout holding a layered container. The container has
     * link, label, node and drag layers at rising depths.
     */
    public TopologyPane() {
        // One block scroll is 100 pixels across and 50 pixels down.
        getHorizontalScrollBar().setBlockIncrement(100);
        getVerticalScrollBar().setBlockIncrement(50);
        layout = new GraphCanvas(this);

        Container c0 = new LayeredContainer(this);
        // The container fills the canvas's center region, so all four layers share the canvas
        // area.
        layout.add(c0, BorderLayout.CENTER);

        PaintLayer bl3 = new PaintLayer(this);
        bl3.setVisible(true);
        // The link layer sits 2 above the default layer, below the node layer at 4, so links are
        // drawn under nodes.
        c0.add(bl3, new Integer(JLayeredPane.DEFAULT_LAYER.intValue() + 2));
        layout.setLinkLayer(bl3);

        TopologyBar tb = new TopologyBar(this);
        tb.setVisible(true);
        // JLayeredPane.DRAG_LAYER is 400, so the label bar lies above the link layer at 2 and the
        // node layer at 4, and the drag layer at 402 is above it.
        c0.add(tb, JLayeredPane.DRAG_LAYER);
        layout.setLabelLayer(tb);

        PreferredSizeLayer bl0 = new PreferredSizeLayer(this);
        bl0.setVisible(true);
        c0.add(bl0, new Integer(JLayeredPane.DEFAULT_LAYER.intValue() + 4));
        layout.setNodeLayer(bl0);

        TopologyCanvas bl2 = new TopologyCanvas(this);
        bl2.setVisible(true);
        // The drag layer is set above the label bar, which sits on the standard drag layer, so
        // dragged items show on top of everything.
        c0.add(bl2, new Integer(JLayeredPane.DRAG_LAYER.intValue() + 2));
        layout.setDragLayer(bl2);

        layout.setDoubleBuffered(true);
        setViewportView(layout);
        setDoubleBuffered(true);
        // Menu actions are added last because addMenuActions returns early while layout is still
        // null.
        addMenuActions();
    }

    public final GraphCanvas getTopologyLayout() {
        return this.layout;
    }

    /**
     * Rebuilds the layout overlays. Map Bounds, Print Mode and Update Map are offered only when
     * the workspace is editable.
     */
    private void addMenuActions() {
        if (layout == null) return;
        // Clearing first lets this method run again without duplicating entries.
        layout.clearOverlays();

        AbstractAction action = null;
        ResetViewAction pasteAction = new ResetViewAction(this);
        layout.addOverlay(new MenuAction(pasteAction, "Automatic Topology Layout"));

        ClearWorkspaceAction copyAction = new ClearWorkspaceAction(this);
        layout.addOverlay(new MenuAction(copyAction, "Save Topology Layout"));

        // Checked at every call, so the editable entries follow the workspace state at the moment
        // the overlays are rebuilt.
        if (Workspace.isEditable()) {
            ShowBoundsAction showAction = new ShowBoundsAction(this);
            layout.addOverlay(new MenuAction(showAction, "Map Bounds"));

            ToggleDebugAction hideAction = new ToggleDebugAction(this);
            layout.addOverlay(new MenuAction(hideAction, "Toggle Print Mode"));
               
            RefreshAction updateAction = new RefreshAction(this);
            layout.addOverlay(new MenuAction(updateAction, "Update Map"));
        }
    }

    /*
     * Gives the layers and container built in the constructor access to the layout
     */
    static GraphCanvas layoutOf(TopologyPane c0) {
        return c0.layout;
    }
}
