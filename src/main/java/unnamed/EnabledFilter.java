/*
 * Element filter that accepts an entry exactly when its menu has an icon item.
 */
package unnamed;

public class EnabledFilter
    implements ElementFilter
{
    public boolean accepts(MenuEntry entry)
    {
        return entry.getMenu().hasIconItem();
    }

    public EnabledFilter()
    {
    }
}
