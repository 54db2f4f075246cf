package unnamed;

import java.lang.reflect.Constructor;

/**
 *  This class represents a menu entry node of the menu tree.
 */
public class MenuEntry extends MenuTreeNode {

	/**
	 * The component constructor must take exactly one argument of the class named "unnamed.HelpSession". A missing
	 * class fails when this class is initialised.
	 */
	private static final Class[] constructorArgTypes = new Class[] {
			( MenuEntry.helpSessionClass == null ) ? ( helpSessionClass = loadClass("unnamed.HelpSession") ) : MenuEntry.helpSessionClass
			   };

	/**
	 *  Counter that is incremented each time this entry gets a parent.
	 */
	private int         openCount;

	/**
	 *  The item that this node represents.
	 */
	private MenuBase    menuEntry;

	/**
	 *  The component created for this entry.
	 */
	private ClusterStore   component;

	private WindowRegistry registry;

	/**
	 *  Create a new <TT>MenuEntry</TT> with the specified
	 *  information.
	 *
	 *  @param        menu
	 */
	public MenuEntry( MenuBase menu ) {
		super((VersionedLabel) null);

		VersionedLabel[] items = menu.getItems();

		if( items != null && items.length != 0 ) {
			// The node is labelled by the last label of the path, so {"Device", "Host Name..."}
			// gives "Host Name...". Null or empty items leave it null, and it sorts first.
			setItem(items[items.length-1]);
		}

		menuEntry = menu;
		openCount = 0;
	}

	public void incrementCount() {
		openCount++;
	}

	/**
	 * openCount grows only for a non-null parent.
	 */
	void setParent(MenuTreeNode parent) {

		super.setParent(parent);

		if( parent != null ) {
			incrementCount();
		}
	}

	public void accept(MenuContainer menu) {
		menu.addMenuEntry(this);
	}

	/**
	 *  Create the component that is associated with this menu,
	 *  unless a window for it is already open (see <TT>isUnregistered</TT>).
	 *  The component class is loaded from the classpath by the
	 *  name of the menu's <i>base entry</i>.
	 */
	public void initComponent(final HelpSession session) {
		String menuname = menuEntry.getNameOrEmpty();

		if( component == null ) {
			if( menuEntry == null ) {
				return;
			}

			menuname = menuEntry.getNameOrEmpty();

			// An entry with an empty name gets no component.
			if( menuname == null || menuname.equals("") ) {
				return;
			}
		}

		try {
			if( component == null ) {
				// If a window is already registered under the menu name, it is shown and no new
				// component is made.
				if( ! isUnregistered(session) ) {
					return;
				}

				// The menu name is used as a class name and constructed reflectively with the
				// session.
				final Class componentClass = Class.forName(menuname);
				final Constructor cons = componentClass.getConstructor(constructorArgTypes);

				component =(ClusterStore)cons.newInstance( session );
			}

			final String entryClassName = getEntryClassName();
			component.unregister(entryClassName);

			final ManagedWindow view = component.lookup(entryClassName);
			if( view != null ) {
				// Register the window of the component.
				getRegistry(session).register( view, component.getClass().getName(), entryClassName );
				view.addState(new ClearingListener(this));
			}
		} catch( Exception reflectiveOperationException ) {
			reflectiveOperationException.printStackTrace();
		}
	}

	private WindowRegistry getRegistry(final HelpSession session) {
		// Cached from the first session that asks.
		if( registry == null ) {
			registry = session.getToolbar().getRegistry();
		}
		return registry;
	}

	/**
	 *  Return true if no window is registered for this menu;
	 *  otherwise show the registered window.
	 *
	 *  @return       true if no window is registered for this menu
	 */
	private boolean isUnregistered(final HelpSession session) {
		final String existingMenuName = menuEntry.getNameOrEmpty();
		final String MenuEntryClass = menuEntry.getClass().getName();
		final WindowRegistry oldRegistry = getRegistry(session);
		final ManagedWindow view = oldRegistry.findComponent(existingMenuName);

		if( view != null ) {
			view.show();
			return false;
		}

		return true;
	}

	public boolean isComponentActive() {

		if( component == null ) {
			return false;
		}

		return component.isRegistered(getEntryClassName());
	}

	public void setComponentText(final String text) {

		if( component == null ) {
			return;
		}

		component.store( getEntryClassName(), text );
	}

	public void setComponent(final ClusterStore component) {
		this.component = component;
	}

	public MenuBase getMenu() {
		return menuEntry;
	}

	public String getEntryClassName() {
		return menuEntry.getClass().getName();
	}

	public ClusterStore getComponent() {
		return component;
	}
	static Class helpSessionClass;

    static Class loadClass(String param) { try { return Class.forName(param); } catch (ClassNotFoundException cnfe) { throw new NoClassDefFoundError(cnfe.getMessage()); } }
    static WindowRegistry registryOf(final MenuEntry entry) { return entry.registry; }

    static ClusterStore setComponentOf(final MenuEntry entry, final ClusterStore param) { entry.component = param; return param; }
}
