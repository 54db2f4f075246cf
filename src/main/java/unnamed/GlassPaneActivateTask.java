/*
 * Holds a glass pane and a list, and run calls activate on the pane with that list, so the call
 * can be posted and run later.
 */
package unnamed;

import java.util.List;

/**
 * Lets GlassPane.activate re-run with the same list on the event-dispatch thread.
 */
class GlassPaneActivateTask implements Runnable
{
    private final GlassPane panel;
    private final List list;

    GlassPaneActivateTask (GlassPane panel, List list)
    {
        this.panel = panel;
        this.list = list;
    }

    public void run()
    {
        panel.activate(list);
    }
}
