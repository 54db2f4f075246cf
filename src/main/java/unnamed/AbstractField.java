package unnamed;

import java.awt.Color;
import java.awt.event.FocusEvent;

import javax.swing.BorderFactory;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;

public abstract class AbstractField extends FormComponent {
	private boolean required;

	//CLASS VARIABLES
	/**
	 * The color used for the border
	 * if there is an error message for the field
	 */
	static final Color ERROR_COLOR = new Color(220, 0, 0);

	/**
	 * The color used for the border
	 * when a field is changed
	 */
	static final Color OK_COLOR;

	/**
	 * The color used for the border
	 * when a field is not changed
	 */
	static final Color NEUTRAL_COLOR;

	static {
		//default panel background
		NEUTRAL_COLOR = new JPanel().getBackground();

		OK_COLOR = new Color(0, 145, 0);
	}

	//INSTANCE VARIABLES
	/**
	 * Whether changes are shown by the border, the status and the change count
	 */
	protected boolean showStatusBorder = true;

	/**
	 * Whether the page has been told that this field is changed
	 */
	protected boolean notified;

	/**
	 * The error message to display, or null when there is no error
	 */
	protected String errorMessage;

	/**
	 * The border to place around the field when in error
	 */
	protected Border errorBorder;

	/**
	 * The border to place around the field when it is changed
	 */
	protected Border okBorder;

	/**
	 * The border to place around the field when it is not changed
	 */
	protected Border neutralBorder;

	//INSTANCE METHODS
	public void onVisibilityChange(boolean visibility) {
		setShown(visibility);
		onUpdate();
	}

	protected void onEnableChange(boolean enableFlag) {
		enabledFlag = enableFlag;
		onUpdate();
		if (errorMessage != null) {
			refreshBorderAndStatus(); // an error shows only while the field is on (isValidState)
		}
	}

	public void setShowStatus(boolean flag) {
		showStatusBorder = flag;
	}

	public void onSelectionChange(boolean flag) {
		// Same effect as setShowStatus.
		showStatusBorder = flag;
	}

	/**
	 * When hasError is false the message is discarded.
	 */
	public void setErrorState(boolean hasError, String message) {
		//set/clear the error message
		if (hasError) {
			errorMessage = message;
		} else {
			errorMessage = null;
		}
		refreshBorderAndStatus();
	}

	/**
	 * True when an error message is set and the field is on (a field its page turned off is not
	 * checked); computeBorder and reportStatus treat that as the error state.
	 */
	public boolean isValidState() {
		return errorMessage != null && isAvailable();
	}

	void attachToPane(JLayeredPane bg, FormPanel panel) {
		showInPane(bg, panel);
	}

	void detachFromPane(JLayeredPane bg) {
		hideInPane(bg);
	}

	FormComponent getOwnerView() {
		if (isEnabling()) {
			return this;
		}

		return findParentView();
	}

	FormComponent findPreviousView() {
		// Going back, a hidden field is skipped as it is going forward.
		if (isEnabling()) {
			return this;
		}

		return findNextView();
	}

	protected void onUpdate() {
		getComponent().setEnabled(isAvailable() && !isPartial());
	}

	protected void fireChange(Object event) {
		// setValue runs later on the event thread, so callers see no change before this returns.
		SwingUtilities.invokeLater(new SetValueTask(this, event, null));
	}

	protected void swapPages(PageBase page, PageBase rootPage) {
		this.page = page;
		this.rootPage = rootPage;
	}

	void render(HtmlDocumentLoader loader) {

	}

	/**
	 * Gives a freshly built component its status border
	 */
	void ensureBuilt() {
		updateBorder();
	}

	/**
	 * Shows the state of the value in the border, the status line and the page's change count
	 */
	void updateState() {
		refreshBorderAndStatus();
		if (showStatusBorder) {
			notifyChanged();
		}
	}

	/**
	 * Reports a finished edit; a value in error only shows its state
	 */
	void stopEditingIfValid() {
		if (isValidState()) {
			updateState();
		} else {
			finishEdit();
		}
	}



	void reset() {

	}

	boolean isReady() {
		return controller.isEditing();
	}

	//abstract methods
	public abstract boolean isModified();

	protected abstract Object getValue();

	protected abstract void resetValue();

	public boolean hasChanges() {
		return isModified() || page.isFlagged();
	}

	/**
	 * Sets the border and the status
	 * for the error, changed or neutral state
	 */
	protected void refreshBorderAndStatus() {
		updateBorder();
		refreshStatus();
	}

	/**
	 * Apply the border based on the current states -
	 * failed, changed or neutral
	 */
	public void updateBorder() {
		//get the border type
		final Border border = computeBorder();
		//set the border
		getComponent().setBorder(border);
	}

	/**
	 * Priority order: error, then neutral (status display off or unchanged), then changed. Each
	 * border is built on first use and cached, so getDefaultBorder is read only once per colour.
	 */
	Border computeBorder() {
		final Border border;
		if (isValidState()) {
			if (errorBorder == null) {
				errorBorder = createBorder(ERROR_COLOR);
			}
			border = errorBorder;
		} else if (!showStatusBorder || !isModified()) {
			if (neutralBorder == null) {
				neutralBorder = createBorder(NEUTRAL_COLOR);
			}
			border = neutralBorder;
		} else {
			if (okBorder == null) {
				okBorder = createBorder(OK_COLOR);
			}
			border = okBorder;
		}
		return border;
	}

	protected Border createBorder(Color color) {
		//a line in the specified color around the default border
		return BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(color, 2), getDefaultBorder());
	}

	/**
	 * Inner border for the status borders; none by default
	 */
	Border getDefaultBorder() {
		return null;
	}

	public void refreshStatus() {
		PageBase parentPage = page;
		reportStatus(parentPage);
	}

	void reportStatus(PageBase statusPage) {
		//page may be null
		if (statusPage == null) {
			return;
		}

		// Codes: -1 error with its message, 1 changed with the value text, 0 otherwise with null.
		int code = 0;
		String message = null;
		if (isValidState()) {
			code = -1;
			message = errorMessage;
		} else if (showStatusBorder && isModified()) {
			code = 1;

			final Object temp = getValue();
			if (temp == null) {
				message = "";
			} else {
				message = temp.toString();
			}
		}
		statusPage.setStatus(code, message);
	}

	protected void notifyChanged() {
		//do nothing without a page
		if (page == null) {
			return;
		}

		final boolean changed = isModified();

		//tell the page only when the changed state differs from what it was told
		if (!changed && notified || changed && !notified) {
			page.changeWidgetCount(changed);
			notified = !notified;
		}
	}

	protected void finishEdit() {
		onActivate();
		if (showStatusBorder) {
			//update the page's change count
			notifyChanged();
		}

		// Any earlier error is cleared before the listener is told about the edit.
		setErrorState(false, null);
		painter.editingStarted(this);
	}

	public void setStatus(boolean wasSaved, String errorMessage) {
		if (wasSaved) {
			// Resets before notifyChanged so the page count drops for the now-saved field.
			resetValue();
			setErrorState(false, null);
			notifyChanged();
		} else {
			setErrorState(true, errorMessage);
		}
	}

	/**
	 * Pages call setError(true, "") (or with no message) once the value is applied or used, as
	 * Port Search after its search: the value is the field's own then, as after a saved apply
	 */
	public void setError(boolean error, String message) {
		super.setError(error, message);
		if (error && (message == null || message.length() == 0)) {
			setStatus(true, null);
		}
	}

	/**
	 * A value filled in by a load is the field's own: an edit counts from it. A table's loaded
	 * rows tell the page their selection, as a pick does, so the buttons that follow it are set
	 * (off while nothing is selected, though the access level turned them on at open)
	 */
	void commitLoaded() {
		if (notified) {
			resetValue();
			notifyChanged();
			updateBorder();
		}
		if (this instanceof javax.swing.event.ListSelectionListener) {
			((javax.swing.event.ListSelectionListener) this).valueChanged(new javax.swing.event.ListSelectionEvent(this, -1, -1, false));
		}
	}

	/**
	 * A table cell's change counts on its page while its row is in the table (see ObjectTable)
	 */
	void countInTable(boolean inTable) {
		if (inTable) {
			notifyChanged();
		} else if (notified) {
			page.changeWidgetCount(false);
			notified = false;
		}
	}

	final void onFocusLost() {
		// Commits only when the field can interact and allowsCommit agrees.
		if (!canInteract()) {
			return;
		}
		if (allowsCommit()) {
			controller.editRow(this);
		}
	}

	/**
	 * The names under which pages report whether the field's value was saved
	 */
	public void setApplied(boolean wasSaved, String errorMessage) {
		setStatus(wasSaved, errorMessage);
	}

	public void setCommitted(boolean wasSaved, String errorMessage) {
		setStatus(wasSaved, errorMessage);
	}

	public void commitChanges(boolean wasSaved, String errorMessage) {
		setStatus(wasSaved, errorMessage);
	}

	public void setApplyStatus(boolean wasSaved, String errorMessage) {
		setStatus(wasSaved, errorMessage);
	}

	public void showResult(boolean wasSaved, String errorMessage) {
		setStatus(wasSaved, errorMessage);
	}

	public void setValidationMessage(boolean wasSaved, String errorMessage) {
		setStatus(wasSaved, errorMessage);
	}

	public void setMessage(boolean hasError, String message) {
		setErrorState(hasError, message);
	}

	/**
	 * A composite field, such as a table, shows the state of its parts instead of its own border
	 */
	public void setComposite(boolean composite) {
		setShowStatus(!composite);
	}

	public void setChangeTracking(boolean flag) {
		setShowStatus(flag);
	}

	/**
	 * Clears the field's error once its value is accepted
	 */
	public void onRefresh() {
		setErrorState(false, null);
	}

	/**
	 * Whether the field must be given a value; fields are not by default
	 */
	public boolean isRequired() {
		return required;
	}

	public void setRequired(boolean required) {
		this.required = required;
	}

	public void setMandatory(boolean mandatory) {
		setRequired(mandatory);
	}

	public boolean hasChanged() {
		return isModified();
	}

	public boolean hasError() {
		return isValidState();
	}

	public boolean isInvalid() {
		return isValidState();
	}

	protected boolean allowsCommit() {
		return true;
	}

	public void focusGained(FocusEvent evt) {
		//control has gained focus and needs to update its status
		refreshStatus();
	}

	public void reload() throws Exception {
		// Non-editable fields are neither reloaded nor validated; validate reports them as
		// passing.
		if (!isEditable()) {
			return;
		}

		layout.loadData(this);
		dirty = true;

		final WidgetContainer group = getContainer();
		if (group != null) {
			group.onChildAdded(this);
		}
	}

	public boolean validate() throws Exception {
		if (!isEditable()) {
			return true;
		}

		// The field's validator (its row editor) is asked before the value is applied.
		return isReady() && layout.applyChanges(this);
	}
}
