package unnamed;

/**
 *  filter element
 */

public interface ElementFilter
{
    /**
     * accepts an element based on the filter
     *
     * @param menuEntry  the menu entry to check
     * @return          true if element is accepted
     */
    public boolean accepts( MenuEntry menuEntry );
}
