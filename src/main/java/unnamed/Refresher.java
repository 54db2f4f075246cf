/*
 * Collects tabs that need reading again and reloads them in one pass. The three refresh methods
 * only mark a tab; refresh then calls runAsync on each marked tab and empties the list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Keeps the STP window's tabs in step: a tab that applied changes to some VLANs or ports marks the
 * tab that shows the same VLANs or ports, and once the window has applied, every marked tab reads
 * the switch again.
 */
class Refresher
{
    private final SpanningTreeWindow window;
    /**
     * Holds the marked tabs in the order they were first marked. mark keeps each tab at most once,
     * so a tab marked by several methods still reloads once.
     */
    private final List stale = new ArrayList();

    Refresher(SpanningTreeWindow window, EmptyPlaceholderOne marker)
    {
        this.window = window;
    }

    /** Marks the tab whose rows show the given VLANs. */
    void refreshRows(PageBase tab, List vlanIds)
    {
        mark(tab);
    }

    /** Marks the tab that shows the given VLANs. */
    void refreshTab(PageBase tab, List vlanIds)
    {
        mark(tab);
    }

    /** Marks the tab whose rows show the given ports. */
    void refreshWith(PageBase tab, List portNames)
    {
        mark(tab);
    }

    private void mark(PageBase tab)
    {
        if (!stale.contains(tab))
            stale.add(tab);
    }

    /** Reads every marked tab again. */
    void refresh()
    {
        for (Iterator i = stale.iterator(); i.hasNext();)
            ((PageBase)i.next()).runAsync();
        // The list is cleared after the loop, so each refresh reloads a tab once and the tab must
        // be marked again for the next refresh.
        stale.clear();
    }
}
