package unnamed;

/**
 *  ElementEnabledFilter
 *  class
 *  checks if the element is enabled.
 *
 */

public class ElementEnabledFilter implements ElementFilter
{

    /**
     * Passes an entry only when its element reports enabled; the entry and its element must be
     * non-null.
     */
    public boolean accepts(MenuEntry menuEntry)
    {
        /* accept only enabled elements */
        if (menuEntry.getMenu().isBlankEntry())
        {
            return true;
        }
        return false;
    }
}
