package unnamed;

import java.awt.Graphics2D;

public class MapActions {

    /**
     * The layout pass runs twice in a row.
     */
    public static void resetView(ActionContext laf) {
        Workspace.layoutAll();
        Workspace.layoutAll();
    }

    public static void clearWorkspace(ActionContext laf) {
        TopologyManager.saveChanges();
    }

    public static void showBounds(ActionContext laf) {
        System.err.println(new StringBuffer().append("Map bounds = ").append(Workspace.getCanvas().getMapBounds()).toString());
        ((Graphics2D)Workspace.getCanvas().getGraphics()).draw(Workspace.getCanvas().getMapBounds());
    }
    
    public static void toggleDebug(ActionContext laf) {
        Workspace.setBackgroundState(!Workspace.isTransparentBackground());
    }

    public static void refresh(ActionContext laf) {
        Workspace.relayout();
    }

}
