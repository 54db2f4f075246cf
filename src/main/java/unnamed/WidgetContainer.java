/*
 * Abstract base for form components that own children, kept as a singly linked list through each
 * child's next field. The page and root page flow downward: addChild passes them to a new child
 * once this container has a page, and assignOwner passes them to every child. Selection, focus
 * loss, enable, access, render, reload and commit calls are forwarded down the chain in order.
 * validate collects the results of saved fields from nested containers in one shared map, so
 * status is set only after the outermost listener has run.
 */
package unnamed;

import javax.swing.JComponent;

/**
 * A form component that holds a chain of child components. Children share the container's page;
 * the children of a page get that page as theirs.
 */
public abstract class WidgetContainer extends FormComponent {

	/**
	 * First child of the chain; each child links to the next through getParent
	 */
	private FormComponent firstChild;

	FormComponent getFirstChild() {
		return firstChild;
	}

	/**
	 * Appends the component to the chain and hands it this container's page
	 */
	void addChild(FormComponent child) {
		// Adding walks to the end of the chain, so its cost grows with the number of children, and
		// new children always come last.
		child.container = this;
		child.next = null;
		if (firstChild == null) {
			firstChild = child;
		} else {
			FormComponent last = firstChild;
			while (last.next != null) {
				last = last.next;
			}
			last.next = child;
		}
		// Before this container has a page the child gets none here; a later assignOwner on this
		// container passes the page down to it.
		if (page != null) {
			child.assignOwner(getChildPage(), rootPage);
		}
	}

	void removeChild(FormComponent child) {
		// A child that is not in the chain unlinks nothing, but its container is still cleared.
		if (firstChild == child) {
			firstChild = child.next;
		} else {
			for (FormComponent c = firstChild; c != null; c = c.next) {
				if (c.next == child) {
					c.next = child.next;
					break;
				}
			}
		}
		child.container = null; // next stays, so a walk that removes each child goes on to the next
	}

	public boolean containsNode(FormComponent child) {
		for (FormComponent c = firstChild; c != null; c = c.next) {
			if (c == child) {
				return true;
			}
		}
		return false;
	}

	public abstract void attachNode(FormComponent child);

	public abstract void refreshNode(FormComponent child);

	public abstract void refreshAll();

	/**
	 * The page handed to the children: a page is its children's page
	 */
	PageBase getChildPage() {
		if (this instanceof PageBase) {
			return (PageBase) this;
		}
		return page;
	}

	void assignOwner(PageBase page, PageBase rootPage) {
		super.assignOwner(page, rootPage);
		for (FormComponent c = firstChild; c != null; c = c.next) {
			c.assignOwner(getChildPage(), rootPage);
		}
	}

	/**
	 * The container that lays out shared children
	 */
	WidgetContainer getSharedOwner() {
		// A container with no container above it is its own shared owner.
		return container == null ? this : container;
	}

	/**
	 * The nearest form panel, this one included
	 */
	FormPanel getFormPanel() {
		if (this instanceof FormPanel) {
			return (FormPanel) this;
		}
		// Climbs the container chain; null when no form panel lies at or above this container.
		return container == null ? null : container.getFormPanel();
	}

	/**
	 * Builds a child page so that it can be laid out
	 */
	void releaseLayout(PageBase child) {
		child.ensureBuilt();
	}

	void repaintParent() {
		JComponent component = getComponent();
		if (component != null) {
			component.revalidate();
			component.repaint();
			fitWindow(); // a field or box a page showed grows the window when it no longer fits
		}
	}

	/**
	 * Called after a child has reloaded its values
	 */
	void onChildAdded(FormComponent child) {
		repaintParent();
	}

	/**
	 * True as soon as one child is dirty; an empty container is never dirty.
	 */
	public boolean isDirty() {
		for (FormComponent c = firstChild; c != null; c = c.next) {
			if (c.isDirty()) {
				return true;
			}
		}
		return false;
	}

	public boolean isValidState() {
		for (FormComponent c = firstChild; c != null; c = c.next) {
			if (c.isValidState()) {
				return true;
			}
		}
		return false;
	}

	public void onSelectionChange(boolean flag) {
		for (FormComponent c = firstChild; c != null; c = c.next) {
			c.onSelectionChange(flag);
		}
	}

	void onFocusLost() {
		for (FormComponent c = firstChild; c != null; c = c.next) {
			c.onFocusLost();
		}
	}

	void render(HtmlDocumentLoader loader) {
		for (FormComponent c = firstChild; c != null; c = c.next) {
			c.render(loader);
		}
	}

	/**
	 * Children receive the access this container ended with after super.applyAccess, not the
	 * inherited value that was passed in.
	 */
	void applyAccess(int mode, LogLevel inherited) {
		super.applyAccess(mode, inherited);
		for (FormComponent c = firstChild; c != null; c = c.next) {
			c.applyAccess(mode, getAccess());
		}
	}

	public void onVisibilityChange(boolean visibility) {
		super.onVisibilityChange(visibility);
		// The window is refitted only when the container becomes visible, not when it is hidden.
		if (visibility) {
			fitWindow();
		}
	}

	protected void onEnableChange(boolean enableFlag) {
		super.onEnableChange(enableFlag);
		for (FormComponent c = firstChild; c != null; c = c.next) {
			c.onEnableChange(enableFlag);
		}
	}

	/**
	 * Loads the container through its change listener (which may hand its children their device
	 * or data), then reloads every child
	 */
	public void reload() throws Exception {
		layout.loadData(this);
		for (FormComponent c = firstChild; c != null; c = c.next) {
			c.reload();
		}
		dirty = true;
	}

	void commitLoaded() {
		for (FormComponent c = firstChild; c != null; c = c.next) {
			c.commitLoaded();
		}
	}

	/**
	 * Applies every changed child (and a field that holds its page's saver, see savesPage), then
	 * the container through its change listener (which still sees its changed fields), then tells
	 * each field whether its value was saved; the fields of nested containers are told only after
	 * the outermost container's listener has seen them
	 */
	public boolean validate() throws Exception {
		boolean ok = true;
		// A nested validate reuses the enclosing container's map, so the fields of every level
		// gather in one map owned by the outermost call.
		final java.util.Map outer = container == null ? null : container.saved;
		java.util.Map saved = this.saved = outer != null ? outer : new java.util.LinkedHashMap();
		try {
		for (FormComponent c = firstChild; c != null; c = c.next) {
			// Containers are always validated, so fields nested inside them are reached even when
			// the container itself reports no change.
			if (c instanceof WidgetContainer || c.isModified() || c.isDirty() || c.savesPage()) {
				final boolean done = c.validate();
				// Only fields are recorded; a nested container's result counts toward ok but gets
				// no status.
				if (c instanceof AbstractField) {
					saved.put(c, Boolean.valueOf(done));
				}
				ok &= done;
			}
		}
		// The listener's applyChanges runs only when every child succeeded; one failed child skips
		// it and makes the result false.
		ok = ok && layout.applyChanges(this);
		AbstractField warned = null;
		// The status pass runs only in the outermost call, over the fields in the order they were
		// applied, and the last field with a warning is the one refreshed. For example, with
		// fields a and b both saved, the listener returning false and b carrying a warning, a gets
		// success, b gets failure with its warning, and b's status is refreshed.
		for (java.util.Iterator it = saved.keySet().iterator(); outer == null && it.hasNext();) {
			final FormComponent c = (FormComponent) it.next();
			// when the apply failed, a warning the listener set keeps the field in error, and the
			// window's status line shows it
			final boolean warns = !ok && c.warningMessage != null;
			((AbstractField) c).setStatus(((Boolean) saved.get(c)).booleanValue() && !warns, c.warningMessage);
			warned = warns ? (AbstractField) c : warned;
		}
		if (warned != null) {
			warned.refreshStatus();
		}
		} finally {
			// Cleared even when a child throws, so a later validate of a nested container on its
			// own starts a new map.
			this.saved = null;
		}
		return ok;
	}

	/**
	 * The fields under this container on which the saver is registered as change listener
	 */
	int countSavers(LoadApplyListener p) {
		// Fields count 1 when their change listener is p, and nested containers add their own
		// count; for example two fields on p plus a nested panel holding one more gives 3.
		int n = 0;
		for (FormComponent c = firstChild; c != null; c = c.next) {
			n += c instanceof WidgetContainer ? ((WidgetContainer) c).countSavers(p) : c.layout == p ? 1 : 0;
		}
		return n;
	}

	/**
	 * The fields applied by the validate in progress, or null
	 */
	private java.util.Map saved;
}
