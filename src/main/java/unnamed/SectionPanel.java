/*
 * Keeps two structures in step: the widget child list that loading and access checks walk, and the
 * JTabbedPane that shows one tab per child. Pages and form panels enter through attachNode,
 * addWizardPage or addPanel, which add the child and then its component as a tab. setPanels clears
 * both structures and rebuilds them. load sets a flag for its duration, which TabChangeListener
 * can read through onOk, and then reports the selected tab once. refresh, refreshLayout,
 * flushChanges and commit all just call runAsync.
 */
package unnamed;

import java.util.List;

import javax.swing.JComponent;
import javax.swing.JTabbedPane;

/**
 * A tabbed container: each page or form panel added to it is one tab. Reloading the section
 * reloads every tab on a worker thread; while that runs, tab changes are not reported.
 */
public class SectionPanel extends WidgetContainer {

	//INSTANCE VARIABLES
	protected JTabbedPane tabs;

	/**
	 * The section itself, asked by the tab listener whether a reload runs and for the dialog
	 */
	final SectionPanel wizard = this;

	/**
	 * Set only inside load and reset in a finally block, so an exception during the reload cannot
	 * leave it true.
	 */
	private boolean loading;

	//constructors
	public SectionPanel() {
		tabs = new JTabbedPane();
		tabs.addChangeListener(new TabChangeListener(this));
		// Grid position and kind used by layoutOn when the tabbed pane is placed on a form.
		constraints = new ValueTriple(10, 1, 1);
	}

	//TABS
	/**
	 * Adds the page as a tab titled with the page's title
	 */
	public void addWizardPage(PageBase page) {
		// The page is built even when it is already a tab here, before the duplicate check
		// returns.
		page.ensureBuilt();
		// a page shown already stays where it is (adding it twice would loop the child list)
		if (page.container == this)
			return;
		addChild(page);
		page.layoutOn(null);
		// The tab title is the page's getName2, and setPanels later matches tabs by that title.
		tabs.addTab(page.getName2(), page.getComponent());
	}

	public void addPanel(FormPanel panel, String title) {
		// the same for a panel (Port Statistics adds its LRE tab at every load of an LRE switch)
		if (panel.container == this)
			return;
		addChild(panel);
		panel.layoutOn(null);
		tabs.addTab(title, panel.getComponent());
	}

	public void removePanel(FormPanel panel) {
		// A panel that is not a child is ignored, so the tabs change only for panels the child
		// list holds.
		if (!containsNode(panel)) {
			return;
		}
		removeChild(panel);
		tabs.remove(panel.getComponent());
	}

	public boolean containsPanel(FormPanel panel) {
		return containsNode(panel);
	}

	/**
	 * Replaces the tabs with the given pages and panels; the tab shown stays shown when its title comes again
	 */
	public synchronized void setPanels(List panels) {
		// Keeps the shown tab's title, or null when no tab is selected. For example, if Ports was
		// shown and the new list again has a Ports tab, that tab is selected again; otherwise the
		// pane keeps its default selection.
		final String shown = tabs.getSelectedIndex() == -1 ? null : tabs.getTitleAt(tabs.getSelectedIndex());
		// The child list is cleared first because addWizardPage and addPanel skip anything whose
		// container is already this section.
		while (getFirstChild() != null) {
			removeChild(getFirstChild());
		}
		tabs.removeAll();
		for (int i = 0; i < panels.size(); i++) {
			final Object panel = panels.get(i);
			if (panel instanceof PageBase) {
				addWizardPage((PageBase) panel);
			} else {
				addPanel((FormPanel) panel, ((FormPanel) panel).getName2());
			}
		}
		if (tabs.indexOfTab(shown) != -1)
			tabs.setSelectedIndex(tabs.indexOfTab(shown));
	}

	FormComponent getFirstComponent() {
		return getFirstChild();
	}

	public void setNavigationEnabled(boolean enabled) {
		tabs.setEnabled(enabled);
	}

	public void attachNode(FormComponent child) {
		if (child instanceof PageBase) {
			addWizardPage((PageBase) child);
		} else if (child instanceof FormPanel) {
			addPanel((FormPanel) child, ((FormPanel) child).getName2());
		}
	}

	public void refreshNode(FormComponent child) {
		child.layoutOn(null);
	}

	public void refreshAll() {
		for (FormComponent c = getFirstChild(); c != null; c = c.getParent()) {
			refreshNode(c);
		}
	}

	//LOADING AND APPLYING
	/**
	 * True while the tabs are being reloaded
	 */
	boolean onOk() {
		return loading;
	}

	WizardDialog getActiveDialog() {
		return page == null ? null : page.getParentHierarchy();
	}

	public void refresh() {
		runAsync();
	}

	public void refreshLayout() {
		runAsync();
	}

	public void flushChanges() {
		runAsync();
	}

	/**
	 * Reloads the tabs; tab changes are not reported meanwhile, and the selected tab is reported
	 * once loaded (a tab selected before its first load, as another device's tabs come, marked the
	 * dialog busy)
	 */
	void load() {
		loading = true;
		try {
			super.load();
		} finally {
			loading = false;
		}
		// A new TabChangeListener receives a null event after the flag is cleared, so the selected
		// tab is reported while loading is false.
		new TabChangeListener(this).stateChanged(null);
	}

	/**
	 * Reloads the tabs; a page its load shows (SNMP's Views while SNMP is on) stays behind the
	 * selected tab
	 */
	public void reload() throws Exception {
		super.reload();
		// After the reload, every tab except the selected one is hidden again.
		for (int i = 0; i < tabs.getTabCount(); i++) {
			if (i != tabs.getSelectedIndex()) {
				tabs.getComponentAt(i).setVisible(false);
			}
		}
	}

	/**
	 * Reloads the tabs, as a page asks once another device is picked: they show that device, and
	 * an edit typed for the device before is dropped, not sent to the new one
	 */
	public boolean commit() {
		runAsync();
		return true;
	}

	/**
	 * The access level shows each tab's page; the tabbed pane still shows only the selected one
	 */
	void applyAccess(int mode, LogLevel inherited) {
		super.applyAccess(mode, inherited);
		// After the base class applies the access level, only the selected tab's component is left
		// visible.
		for (int i = 0; i < tabs.getTabCount(); i++) {
			tabs.getComponentAt(i).setVisible(i == tabs.getSelectedIndex());
		}
	}

	//LAYOUT
	JComponent getComponent() {
		return tabs;
	}

	void layoutOn(FormPanel form) {
		// a tab lays out again what was added to it after it became a tab
		for (FormComponent c = getFirstChild(); c != null; c = c.getParent()) {
			c.layoutOn(null);
		}
		if (form != null) {
			// The tabbed pane is placed into a form only when one is given, using the position and
			// kind held in constraints.
			form.addComponent(tabs, constraints.first, constraints.second, constraints.kind);
		}
	}

	void attachTo(FormPanel form) {
		// Takes the tabbed pane off the given form, reversing the placement layoutOn makes.
		form.removeComponent(tabs);
	}
}
