/*
 * Names the spanning-tree window as a literal string, so building this entry loads no class and
 * checks nothing.
 */
package unnamed;

/**
 * Adds Device > STP..., naming "unnamed.SpanningTreeWindow" directly.
 */
class StpMenu extends MenuBase
{
    public StpMenu()
    {
        VersionedLabel menuentry[] = new VersionedLabel[2];
        menuentry[0] = new VersionedLabel("Device", "400");
        menuentry[1] = new VersionedLabel("STP...", "400");
        addEntries("unnamed.SpanningTreeWindow", menuentry);
    }
}
