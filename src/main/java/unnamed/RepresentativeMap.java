/*
 * Caches, for each queried MenuNode, the shown node standing in for it: the node itself if shown,
 * else its first shown parent, else its first shown ancestor.
 */
package unnamed;

import java.util.HashMap;

class RepresentativeMap extends HashMap
{
    RepresentativeMap()
    {
        super();
    }

    public MenuNode representative(MenuNode queried)
    {
        MenuNode current = (MenuNode) get(queried);
        // A null result is cached as well, so a node with no shown parent or ancestor is searched
        // only once and later returns null.
        if (!containsKey(queried))
        {
            if (!queried.isShown())
            {
                MenuNode[] parents = queried.getParents();
                for (int i = 0; i < parents.length; i++)
                    if (parents[i].isShown())
                    {
                        current = parents[i];
                        break;
                    }
                // Ancestors are tried only when no direct parent is shown.
                if (current == null)
                {
                    MenuNode[] ancestors = queried.getAncestors();
                    for (int i = 0; i < ancestors.length; i++)
                        if (ancestors[i].isShown())
                        {
                            current = ancestors[i];
                            break;
                        }
                }
            } else
                current = queried;
            put(queried, current);
        }
        return current;
    }
}
