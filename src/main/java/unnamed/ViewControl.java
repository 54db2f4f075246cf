/*
 * Interface with an active flag, clear and refresh calls, and a rectangle set by position and
 * size.
 */
package unnamed;

/**
 * The rubber band of a front panel: shown while ports are dragged over, then cleared.
 */
public interface ViewControl {
    boolean isActive();
    void setActive(boolean active);
    void clear();
    void refresh();
    void setSelectionBounds(int x, int y, int width, int height);
}
