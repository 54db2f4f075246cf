/*
 * Base of every form widget: it keeps a component's place in a container's sibling chain, its page
 * links, its shown, enabled and editable flags, and one listener per role that the load, apply,
 * edit and focus paths call. Visibility and enablement pass through onVisibilityChange and
 * onEnableChange, with applyAccess deciding them from the access level and the session mode, and
 * hiddenByPage remembering a page's own hide so that access does not undo it. Guide steps wrap the
 * component in a HelpPanel built on first use, which wizards add to a layered pane. Loading goes
 * from reload to layout.loadData and then commitLoaded; applying goes from validate to
 * layout.applyChanges.
 */
package unnamed;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JComponent;
import javax.swing.JLayeredPane;
import javax.swing.SwingUtilities;

/**
 * Root of the form widgets. A component sits in a chain of siblings inside a WidgetContainer,
 * belongs to a page (PageBase), lays itself out on a FormPanel and reports edits to its
 * listeners: the painter (EditorEventListener) for edits, the layout (LoadApplyListener) for
 * loading and applying values, and the controller (RowEditor) for focus-lost commits.
 */
public abstract class FormComponent implements FocusListener {

	/**
	 * Shared log of the widget framework
	 */
	static CmsLogger cursor = CmsLogger.getLogger(1);

	//INSTANCE VARIABLES
	/**
	 * The page the component belongs to, and the page at the root of its page chain
	 */
	protected PageBase page;
	protected PageBase rootPage;

	/**
	 * The page whose guide settings apply to this component
	 */
	PageBase settings;

	/**
	 * The container holding this component, and the next sibling in it
	 */
	WidgetContainer container;
	FormComponent next;

	/**
	 * Grid-bag anchor, fill and growth used when the component is laid out
	 */
	protected ValueTriple constraints = new ValueTriple(java.awt.GridBagConstraints.WEST, java.awt.GridBagConstraints.NONE, 0);

	/**
	 * Each role starts at a shared default instance rather than null; reload and validate call
	 * layout, and savesPage compares against the default, without null checks.
	 */
	protected EditorEventListener painter = NullListener.getInstance();
	protected LoadApplyListener layout = PassThroughListener.getInstance();
	protected RowEditor controller = NullEventHandler.getInstance();
	protected NodeListener nodeListener = NotifierFactory.getInstance();

	/**
	 * True once the values have been loaded by reload
	 */
	protected boolean dirty;

	String hierarchyName;

	private String description;
	private String helpKey;
	private boolean shown = true;
	private boolean hiddenByPage; // hidden by its page, by whichever call, until the page shows it
	private boolean applyingAccess; // applyAccess shows or hides it: not the page's doing
	boolean enabledFlag = true;
	private boolean editable = true;
	private boolean partial;
	/**
	 * When the component is shown: 0 never, 3 only in a read-write session, otherwise always; null
	 * takes the container's
	 */
	private LogLevel access;
	/**
	 * Session mode last passed to applyAccess; a value below 15 makes the component partial.
	 */
	private byte mode;
	private HelpPanel overlay;
	private PageBase attachedPage;

	protected String warningMessage;

	//ABSTRACT METHODS
	abstract JComponent getComponent();

	/**
	 * Adds the component's Swing parts to the given panel
	 */
	abstract void layoutOn(FormPanel formPanel);

	/**
	 * Removes the component's Swing parts from the given panel
	 */
	abstract void attachTo(FormPanel formPanel);

	//TREE
	WidgetContainer getContainer() {
		return container;
	}

	/**
	 * The next sibling in the container's chain
	 */
	FormComponent getParent() {
		return next;
	}

	/**
	 * A null page leaves settings at the previous page, while page itself becomes null.
	 */
	void assignOwner(PageBase page, PageBase rootPage) {
		this.page = page;
		this.rootPage = rootPage;
		if (page != null) {
			this.settings = page;
		}
	}

	/**
	 * Reports the component's state to the given page
	 */
	void setPage(PageBase page) {
		// Unlike assignOwner, it leaves rootPage and settings unchanged.
		this.page = page;
	}

	protected void swapPages(PageBase page, PageBase rootPage) {
		assignOwner(page, rootPage);
	}

	PageBase getRootPage() {
		return rootPage;
	}

	/**
	 * The guide step after this one: the next sibling's step, or the step after the container
	 */
	FormComponent findParentView() {
		// Example: for siblings A then B, A's next step is B's own view; for B, the last sibling,
		// the search climbs to the container's next step.
		if (next != null) {
			return next.getOwnerView();
		}
		return container == null ? null : container.findParentView();
	}

	boolean hasParentView() {
		return findParentView() != null;
	}

	/**
	 * The guide step before this one: the last step of the previous sibling, or the step before
	 * the container
	 */
	FormComponent findNextView() {
		if (container == null) {
			return null;
		}
		FormComponent previous = null;
		// The chain only links forward, so the previous sibling is found by walking from the
		// container's first child; if this component is not in the chain, the walk ends at the
		// last child.
		for (FormComponent c = container.getFirstChild(); c != null && c != this; c = c.getParent()) {
			previous = c;
		}
		// A first child has no previous sibling and defers to the container.
		return previous != null ? previous.findPreviousView() : container.findNextView();
	}

	boolean hasNextView() {
		return findNextView() != null;
	}

	/**
	 * A plain component is both the first and the last step of itself; subclasses can override
	 * these two to return other steps.
	 */
	FormComponent getOwnerView() {
		return this;
	}

	FormComponent findPreviousView() {
		return this;
	}

	//GUIDE PAGES
	HelpPanel getOverlay() {
		// Built on the first request and cached, so layoutOn runs for the guide panel only once.
		if (overlay == null) {
			// A guide step shows the component alone, on a panel laid out like its container's
			FormPanel panel = container instanceof FormPanel ? ((FormPanel) container).copy() : new FormPanel();
			layoutOn(panel);
			overlay = new HelpPanel(this, panel);
		}
		return overlay;
	}

	PageBase getAttachedPage() {
		return attachedPage;
	}

	/**
	 * Attaches a page that opens from this component; null when the access level forbids it
	 */
	PageBase attachPage(PageBase target) {
		// Example: a target that requires level 3, opened from a page at level 7, is refused and
		// nothing is attached; a page at 15 or more, or no page, lets it through.
		final LogLevel required = target == null ? null : target.requireAccess();
		if (required != null && required.getLevel() == 3 && page != null && page.getLevel() < 15) {
			return null;
		}
		// A null target passes the check and clears the attached page.
		attachedPage = target;
		// the page opened from this component goes back to it after its last step or before its first
		if (target != null && target != page) {
			target.setOwnerEventWidgetMarker(this);
		}
		// a page opens the page it attaches itself, unless a dialog already loads it (a wizard's step)
		if (this == page && target != null && target.hierarchy == null) {
			page.openPage(target, true);
		}
		return target;
	}

	FormPanel detachPage() {
		// Returns the page attached before and clears it, so a second call returns null.
		PageBase detached = attachedPage;
		attachedPage = null;
		return detached;
	}

	void attachToPane(JLayeredPane pane, FormPanel panel) {
		showInPane(pane, panel);
	}

	void detachFromPane(JLayeredPane pane) {
		hideInPane(pane);
	}

	/**
	 * Adds the component's step to the wizard's pane, hidden until the wizard enters it
	 */
	void showInPane(JLayeredPane pane, FormPanel panel) {
		// The parent check makes repeated calls add the overlay only once.
		if (getOverlay().getParent() != pane) {
			getOverlay().setVisible(false);
			pane.add(getOverlay());
		}
	}

	void hideInPane(JLayeredPane pane) {
		// Removes only an overlay that was built and sits in this pane; otherwise nothing happens.
		if (overlay != null && overlay.getParent() == pane) {
			pane.remove(overlay);
		}
	}

	void notifyAdded() {
		// Order: the overlay is shown, onActivate runs, then the node listener is told.
		getOverlay().setVisible(true);
		onActivate();
		nodeListener.onNodeAdded(this);
	}

	void notifyRemoved() {
		// Mirrors notifyAdded: the overlay is hidden, the focus-lost handling runs, then the
		// listener is told.
		getOverlay().setVisible(false);
		onFocusLost();
		nodeListener.onNodeRemoved(this);
	}

	//ACCESS AND STATE
	public void setAccessLevel(int level) {
		// The result is this component's own level, which takes precedence over the container's in
		// getAccess and applyAccess.
		access = LogLevel.forLevel(level);
	}

	LogLevel requireAccess() {
		return access;
	}

	/**
	 * The access of the component, or of its container when it has none
	 */
	LogLevel getAccess() {
		// The lookup climbs containers until one has a level; with none anywhere it returns null,
		// which applyAccess treats as level 1.
		if (access == null && container != null) {
			return container.getAccess();
		}
		return access;
	}

	/**
	 * Shows the component for the session level; a session below read-write level makes the
	 * component partial (read-only)
	 */
	void applyAccess(int mode, LogLevel inherited) {
		this.mode = (byte) mode;
		// Example: level 3 in mode 7 makes the component partial and hides it; the same level in
		// mode 15 shows it; level 0 hides it in every mode.
		partial = mode < 15;
		final LogLevel effective = access != null ? access : inherited;
		final int level = effective == null ? 1 : effective.getLevel();
		// The flag is raised around the show or hide so setShown keeps hiddenByPage and
		// onVisibilityChange skips fitWindow.
		applyingAccess = true;
		// A component its page hid only gets its shown flag updated, so its Swing part stays
		// hidden.
		if (hiddenByPage) {
			setShown(level != 0 && (level != 3 || !partial)); // laid out for its page to show, left hidden
		} else {
			onVisibilityChange(level != 0 && (level != 3 || !partial));
		}
		applyingAccess = false;
		// Enabling follows the mode alone: a partial session disables the component whatever its
		// access level.
		onEnableChange(!partial);
	}

	byte getMode() {
		return mode;
	}

	public void setEnabledState(byte state) {
		// The state is stored as the component's own level and applied at once with the last
		// session mode.
		access = LogLevel.forLevel(state);
		applyAccess(mode, access);
	}

	public byte getEnabledState() {
		// Without its own level it reports 1, the same default applyAccess uses.
		return access == null ? 1 : (byte) access.getLevel();
	}

	boolean shouldDisplay() {
		return shown;
	}

	protected void setShown(boolean shown) {
		// Outside applyAccess, showing clears hiddenByPage and hiding sets it; inside, the flag
		// keeps its value.
		this.shown = shown;
		hiddenByPage = applyingAccess ? hiddenByPage : !shown; // every page call that shows or hides ends here
	}

	/**
	 * A page turns the component on or off; the access level and the containers turn it on again
	 * when they apply their state (a button keeps its page's state, see LabeledButton)
	 */
	protected void setEnabledFlag(boolean enabled) {
		onEnableChange(enabled);
	}

	public void onVisibilityChange(boolean visibility) {
		setShown(visibility);
		JComponent component = getComponent();
		if (component != null) {
			component.setVisible(visibility);
		}
		if (visibility && !applyingAccess) {
			fitWindow(); // what its page shows (a dual list's Add after a pick) grows the window when it no longer fits
		}
	}

	/**
	 * Grows the window that shows the component when what a load added or a box shown no longer
	 * fits: to its preferred size, and to its minimum (CMSInternalFrame's, its content's), which
	 * the desktop keeps it at
	 */
	void fitWindow() {
		// Example: a 400 by 300 frame whose preferred size is 450 by 280 and minimum 420 by 320
		// becomes 450 by 320; each side only ever grows.
		java.awt.Container frame = SwingUtilities.getAncestorOfClass(javax.swing.JInternalFrame.class, getComponent());
		if (frame != null) {
			frame.setSize(Math.max(frame.getWidth(), Math.max(frame.getPreferredSize().width, frame.getMinimumSize().width)),
					Math.max(frame.getHeight(), Math.max(frame.getPreferredSize().height, frame.getMinimumSize().height)));
		}
	}

	protected void onEnableChange(boolean enableFlag) {
		enabledFlag = enableFlag;
		JComponent component = getComponent();
		if (component != null) {
			// The Swing part is enabled only when the request, a non-partial session and
			// editability all hold, while enabledFlag records the request alone.
			component.setEnabled(enableFlag && !partial && editable);
		}
	}

	protected void setEnabled(boolean enabled) {
		onEnableChange(enabled);
	}

	public boolean isEnabled() {
		return enabledFlag;
	}

	public void setVisible(boolean visible) {
		onVisibilityChange(visible);
	}

	public boolean isVisible() {
		return shown;
	}

	/**
	 * Changes the visibility on the event thread and waits for it
	 */
	public void setVisibleSafe(boolean visible) {
		// On the event thread it runs directly, since invokeAndWait must not be called from that
		// thread.
		if (SwingUtilities.isEventDispatchThread()) {
			setVisibleNow(visible);
			return;
		}
		try {
			// Blocks until EnableTask has run; an interruption or a failure inside the task is
			// only printed.
			SwingUtilities.invokeAndWait(new EnableTask(this, visible));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setFieldVisible(boolean visible) {
		setVisible(visible);
	}

	public void setFieldEnabled(boolean enabled) {
		setEnabled(enabled);
	}

	public void setInputEnabled(boolean editable) {
		setEditable(editable);
	}

	/**
	 * Leaves the component as a user can edit it: Software Upgrade marks so its TFTP server field
	 * and its check box, which the upgrade takes from the user
	 */
	public void setEditableFlag(boolean editable) {
	}

	public void setFillHorizontal(boolean fill) {
		// 2 is GridBagConstraints.HORIZONTAL and 0 is NONE; the growth in kind is left as it is.
		constraints.second = fill ? 2 : 0;
	}

	/**
	 * Fill and growth code of the cell: 0 none, 1 both, 2 across, 3 down
	 */
	public void setColumnSpan(int fill) {
		// Example: code 2 gives HORIZONTAL fill and growth 2; any code outside 1 to 3 gives NONE
		// fill but is still stored as the growth.
		constraints.second = fill == 1 ? java.awt.GridBagConstraints.BOTH : fill == 2 ? java.awt.GridBagConstraints.HORIZONTAL
				: fill == 3 ? java.awt.GridBagConstraints.VERTICAL : java.awt.GridBagConstraints.NONE;
		constraints.kind = fill;
	}

	public void setId(String id) {
		setHelpKey(id);
	}

	public void setVisibleFlag(boolean visible) {
		setVisibleAsync(visible);
	}

	/**
	 * Shows or hides the component with its label; a field's onVisibilityChange only records it
	 */
	public void setVisibleNow(boolean visible) {
		// Marks the change as the page's, so a later applyAccess leaves a hidden component hidden.
		hiddenByPage = !visible;
		setVisible(visible);
		getComponent().setVisible(visible);
	}

	/**
	 * Changes the visibility later on the event thread
	 */
	public void setVisibleAsync(boolean visible) {
		// Unlike setVisibleSafe, it returns without waiting when called off the event thread.
		if (SwingUtilities.isEventDispatchThread()) {
			setVisibleNow(visible);
		} else {
			SwingUtilities.invokeLater(new EnableTask(this, visible));
		}
	}

	boolean isEnabling() {
		return shown;
	}

	boolean isAvailable() {
		return enabledFlag;
	}

	boolean isPartial() {
		return partial;
	}

	boolean canInteract() {
		// True only when shown, enabled and editable; partial is not part of this test.
		return shown && enabledFlag && editable;
	}

	public boolean isEditable() {
		return editable;
	}

	public void setEditable(boolean editable) {
		this.editable = editable;
		applyEditable(editable);
	}

	/**
	 * Shows whether the component can be edited; a component that cannot is disabled
	 */
	protected void applyEditable(boolean editable) {
		JComponent component = getComponent();
		if (component != null) {
			// Only editability and enabledFlag are combined here; partial is applied by
			// onEnableChange.
			component.setEnabled(editable && enabledFlag);
		}
	}

	public boolean isReadOnly() {
		return !isEditable();
	}

	/**
	 * An expandable component grows with its cell in both directions
	 */
	public void setExpandable(boolean expandable) {
		// 1 matches setColumnSpan's code for growth in both directions and 0 means none; the fill
		// is left alone.
		constraints.kind = expandable ? 1 : 0;
	}

	public void setEditable2(boolean editable) {
		setEditable(editable);
	}

	protected void onActivate() {
	}

	/**
	 * Whether changes are shown by the border and the status line; shown unless turned off
	 */
	public void onSelectionChange(boolean flag) {
	}

	void onFocusLost() {
	}

	public boolean isValidState() {
		return false;
	}

	public boolean isDirty() {
		return false;
	}

	public boolean isModified() {
		// Subclasses that override isDirty change this answer too.
		return isDirty();
	}

	/**
	 * A field that holds its page's saver (the page or another listener), the page's only field
	 * registered so, is applied whichever field of the page changed
	 */
	boolean savesPage() {
		// Example: with changed widgets on the page and this field's listener counted once, it is
		// true; the default pass-through listener, no page, or a second field with the same
		// listener makes it false.
		return page != null && layout != PassThroughListener.getInstance() && page.hasChangedWidgets() && page.countSavers(layout) == 1;
	}

	void setDirty(boolean dirty) {
		this.dirty = dirty;
	}

	public void setConstraints(ValueTriple constraints) {
		this.constraints = constraints;
	}

	ValueTriple getConstraints() {
		return constraints;
	}

	//TEXTS AND HELP
	public String getDescription() {
		return getExtraText();
	}

	String getExtraText() {
		return description;
	}

	/**
	 * Takes the help texts of the page's help document
	 */
	void render(HtmlDocumentLoader loader) {
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setHelpKey(String key) {
		// setId, setHelpId, showHelp and showHelpTopic all only store the key here.
		helpKey = key;
	}

	public void setHelpId(String key) {
		helpKey = key;
	}

	public void showHelp(String key) {
		setHelpKey(key);
	}

	public void showHelpTopic(String key) {
		setHelpKey(key);
	}

	/**
	 * Warnings and errors both mark the component as in error with the message
	 */
	public void setWarning(boolean warning, String message) {
		// A false flag clears the message whatever text is passed.
		warningMessage = warning ? message : null;
	}

	/**
	 * An empty message marks no error: pages clear a field with setError(true, "") or
	 * setError(false, "")
	 */
	public void setError(boolean error, String message) {
		// Example: setError(true, "") and setError(true, null) both clear; setError(true, "Bad
		// mask") keeps the text.
		setWarning(error && message != null && message.length() > 0, message);
	}

	//LISTENERS
	public void setPainter(EditorEventListener listener) {
		// Every method for a role, whatever its name, replaces the single listener of that role,
		// so the last call wins and earlier listeners are no longer told.
		painter = listener;
	}

	public void addEditorListener(EditorEventListener listener) {
		painter = listener;
	}

	public void addActionListener(EditorEventListener listener) {
		painter = listener;
	}

	public void addClickListener(EditorEventListener listener) {
		painter = listener;
	}

	public void addSelectionListener(EditorEventListener listener) {
		painter = listener;
	}

	public void addInputListener(EditorEventListener listener) {
		painter = listener;
	}

	public void addEditListener(EditorEventListener listener) {
		painter = listener;
	}

	public void registerEditorListener(EditorEventListener listener) {
		painter = listener;
	}

	public void setLayout(LoadApplyListener listener) {
		layout = listener;
	}

	public void addChangeListener(LoadApplyListener listener) {
		layout = listener;
	}

	public void setChangeListener(LoadApplyListener listener) {
		layout = listener;
	}

	public void addFormListener(LoadApplyListener listener) {
		layout = listener;
	}

	public void registerChangeListener(LoadApplyListener listener) {
		layout = listener;
	}

	/**
	 * The wizard tells the node listener when the component's step is entered and left
	 */
	public void setNotifier(NodeListener listener) {
		nodeListener = listener;
	}

	public void addNodeListener(NodeListener listener) {
		nodeListener = listener;
	}

	public void setController(RowEditor editor) {
		controller = editor;
	}

	public void addListener(RowEditor editor) {
		controller = editor;
	}

	public void addRowEditor(RowEditor editor) {
		controller = editor;
	}

	public void addValidator(RowEditor editor) {
		controller = editor;
	}

	public void addListener(EditorEventListener listener) {
		painter = listener;
	}

	public void addListener(LoadApplyListener listener) {
		layout = listener;
	}

	/**
	 * A table row is told of the edits of its cells and edits them
	 */
	public void addListener(PortView row) {
		painter = row;
		// The load-and-apply role keeps its listener.
		controller = row;
	}

	/**
	 * A page given without a role edits the component's rows
	 */
	public void addListener(PageBase page) {
		// A page argument selects this overload as the most specific, so through addListener a
		// page only takes the row-editing role.
		controller = page;
	}

	public void setListener(EditorEventListener listener) {
		painter = listener;
	}

	public void setListener(LoadApplyListener listener) {
		layout = listener;
	}

	public void setListener(RowEditor editor) {
		controller = editor;
	}

	/**
	 * A page given without a role loads and applies the component
	 */
	public void setListener(PageBase page) {
		layout = page;
	}

	public void setEditorListener(EditorEventListener listener) {
		painter = listener;
	}

	public void addEditorEventListener(EditorEventListener listener) {
		painter = listener;
	}

	public void setEventListener(EditorEventListener listener) {
		painter = listener;
	}

	public void setActionListener(EditorEventListener listener) {
		painter = listener;
	}

	public void setDelegate(EditorEventListener listener) {
		painter = listener;
	}

	public void addChangeListener2(LoadApplyListener listener) {
		layout = listener;
	}

	/**
	 * Sets the value from a posted event; components that take posted values override it
	 */
	public void setValue(Object value) {
		// The message names the concrete class that refused.
		throw new UnsupportedOperationException(getClass().getName() + " takes no posted values");
	}

	//LOAD AND APPLY
	/**
	 * Loads the values through the change listener
	 */
	public void reload() throws Exception {
		// The listener fills the values before dirty is set, so a failing load leaves dirty
		// unchanged.
		layout.loadData(this);
		dirty = true;
	}

	/**
	 * Applies the values through the change listener; true when they were accepted
	 */
	public boolean validate() throws Exception {
		// The listener's answer is returned as is, and dirty is not touched.
		return layout.applyChanges(this);
	}

	/**
	 * Reloads the component later, on the event thread (see PageLoader)
	 */
	public void runAsync() {
		// Each call starts a new thread and returns at once.
		new Thread(new PageLoader(this)).start();
	}

	/**
	 * Reloads the component; the values the load filled in are the fields' committed ones; errors
	 * go to the page
	 */
	void load() {
		try {
			reload();
		} catch (Exception e) {
			e.printStackTrace();
			// With no page the error is only printed; a message-less exception is shown by its
			// class name.
			if (page != null) {
				page.showError(e.getMessage() == null ? e.getClass().getName() : e.getMessage());
			}
		}
		// Runs after a failed load too.
		commitLoaded();
	}

	/**
	 * Makes the values a load filled in the committed ones
	 */
	void commitLoaded() {
	}

	//FOCUS
	public void focusGained(FocusEvent evt) {
	}

	public void focusLost(FocusEvent evt) {
		// Temporary losses, such as focus moving to another window or a popup, are ignored; only a
		// permanent loss runs onFocusLost.
		if (evt.isTemporary()) {
			return;
		}
		onFocusLost();
	}
}
