package unnamed;

/**
 * Base for a settings page tied to an owner button; the page applies its changes at most once per
 * visit and flags the owner when it has pending edits.
 */
public abstract class ConfigPageBase extends PageBase {

	private LabeledButton settings;

	private boolean applied;

	public ConfigPageBase(HelpSession context, LabeledButton owner) {
		super(context);
		settings= owner;
	}

	public void buildContent() {
		// Reset on each build so the next commit applies again.
		applied= false;
		setLayout(this);
	}

	public void loadData(FormComponent component) throws Exception {
		// apply only once per page visit
		if (applied)
			return;

		doApply();

		applied= true;
	}

	public boolean applyChanges(FormComponent component) throws Exception {
		// mark the owner button when this page has pending changes
		if (component == this) {
			// OR with the current state so a page with no changes never clears a mark another page
			// set.
			boolean marked= settings.isDirty();
			settings.setSelected(marked || needsUpdate());
			// the owner's window counts the newly marked button as a change, so its OK sends it
			if (!marked && settings.isDirty() && settings.page != null)
				settings.page.changeWidgetCount(true);
		}
		return true;
	}

	/**
	 * OK only marks the owner button: the fields keep their changes until the owner's validate2
	 * sends and commits them
	 */
	public boolean validate() throws Exception {
		return markOwner(this);
	}

	private static boolean markOwner(WidgetContainer form) throws Exception {
		for (FormComponent c = form.getFirstChild(); c != null; c = c.next)
			if (c instanceof WidgetContainer)
				markOwner((WidgetContainer) c);
		return form.layout.applyChanges(form);
	}

	protected void onDispose2() {
		// Rows reload and the owner's warning is set only when the parent hierarchy reports
		// completion.
		if (getParentHierarchy().isCancelSource()) {
			loadRows();
			settings.setWarning(true, null);
		}
	}

	public abstract void doApply() throws Exception;

	public abstract boolean validate2() throws Exception;

	public boolean needsUpdate() {
		return false;
	}

	abstract void loadRows();

}
