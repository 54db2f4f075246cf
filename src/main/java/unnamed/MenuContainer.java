/*
 * Contract for receiving menu tree nodes and entries, rebuilding on refresh, and setting up and
 * tearing down.
 */
package unnamed;

public abstract interface MenuContainer {
    
    public abstract void addMenu(MenuTreeNode menuNode);

    public abstract void addMenuEntry(MenuEntry menuEntry);

    public abstract void refresh();

    public abstract void initialize();

    public abstract void dispose();
}
