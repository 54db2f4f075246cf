package unnamed;

/**
 * Filter that keeps only entries whose loaded action reports enabled.
 */
public class EnabledFilter
    implements ElementFilter
{
    public boolean accepts(ActionEntry entry)
    {
        // Loads the entry's class on every call.
        return entry.loadClass().isEnabled();
    }

    public EnabledFilter()
    {
    }
}
