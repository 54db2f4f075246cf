package unnamed;

import java.util.List;

/**
 * Lets GlassPane.activate re-run with the same list on the event-dispatch thread.
 */
class ListUpdateTask3 implements Runnable
{
    private final GlassPane panel;
    private final List list;

    ListUpdateTask3 (GlassPane panel, List list)
    {
        this.panel = panel;
        this.list = list;
    }

    public void run()
    {
        panel.activate(list);
    }
}
