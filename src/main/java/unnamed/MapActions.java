/*
 * Static handlers, each taking an ActionBase that it does not use, which forward to workspace
 * operations: layout, saving changes, reporting map bounds and toggling background transparency.
 */
package unnamed;

import java.awt.Graphics2D;

public class MapActions {

    public static void resetView(ActionBase laf) {
        Workspace.layoutAll();
        Workspace.layoutAll();
    }

    public static void clearWorkspace(ActionBase laf) {
        TopologyManager.saveChanges();
    }

    public static void showBounds(ActionBase laf) {
        // The outline is drawn once on the canvas's current Graphics, so the next repaint paints
        // over it.
        System.err.println(new StringBuffer().append("Map bounds = ").append(Workspace.getCanvas().getMapBounds()).toString());
        ((Graphics2D)Workspace.getCanvas().getGraphics()).draw(Workspace.getCanvas().getMapBounds());
    }
    
    public static void toggleDebug(ActionBase laf) {
        Workspace.setBackgroundState(!Workspace.isTransparentBackground());
    }

    public static void refresh(ActionBase laf) {
        Workspace.relayout();
    }

}
