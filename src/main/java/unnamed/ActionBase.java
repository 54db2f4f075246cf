/*
 * Base for actions whose subclasses fill items in initialize. getNames maps the items to their
 * names index by index, so names[i] belongs to items[i].
 */
package unnamed;

import java.awt.Frame;

public abstract class ActionBase {

    protected Selectable[] items;

    protected Frame frame;

    public abstract void initialize();

    public final String[] getNames() {
        // Throws if initialize has not set items; each item must be non-null.
        Selectable[] result = getItems();
        String[] names = new String[result.length];
        for (int i = 0; i < names.length; i++)
            names[i] = result[i].getName();
        return names;
    }

    public final Selectable[] getItems() {
        return items;
    }

}
