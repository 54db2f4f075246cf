/*
 * Serves as the base of a page shown in a WizardDialog, either as the root page or nested inside
 * another page. Calls that affect the dialog go through getParentHierarchy, which follows the page
 * links up to the root. The message and status helpers do nothing when no dialog is attached,
 * while the button and mode calls assume there is one. The mode, Guide or Expert, is resolved
 * lazily from the items list and defaultState and decides whether an opened page loads into the
 * current dialog or gets its own. Loading runs on a background thread while the page is busy, and
 * change counting drives the dialog's Apply state.
 */
package unnamed;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLayeredPane;

/**
 * Page base class. A page builds its content lazily, finds its WizardDialog through the page
 * chain, and resolves whether it runs in guide or expert mode.
 */
public abstract class PageBase extends FormPanel
		implements ClusterStore, EditorEventListener, RowEditor, LoadApplyListener, TaskFactory
{
	protected HelpSession context;
	/**
	 * Set by ensureBuilt so that buildContent runs once.
	 */
	private boolean built;
	/**
	 * Null until first asked for; then fixed by resolveState, or set to "Guide" directly by
	 * attachGuide.
	 */
	private Object guideState;
	/**
	 * Preferred mode that resolveState consults; openPage and openExpert set it to "Expert" on the
	 * page they open, and unregister sets it to the context title.
	 */
	protected Object defaultState;
	/**
	 * Modes the page offers; null until reloadItems runs.
	 */
	private List items;
	/**
	 * The dialog that shows this page, set by setDialog; openPage needs it to be non-null right
	 * after a WizardDialog is constructed for the page.
	 */
	WizardDialog hierarchy;
	/**
	 * Number of widgets currently marked changed; must never go below zero.
	 */
	private int changedWidgetCount;
	private boolean flagged;
	/**
	 * Fallback widget for finding the parent and next view when the inherited lookup finds none.
	 */
	private FormComponent ownerEvent;
	/**
	 * Help topic; empty by default, which makes hasHelp false.
	 */
	private String title2 = "";
	private boolean modal;
	private boolean helpDisabled;
	/**
	 * Null means the dialog's resizable setting is left as it is.
	 */
	private Boolean resizable;
	private java.awt.Dimension dialogSize;

	private String titleOverride;
	/**
	 * Help document loader for the page; reset clears it.
	 */
	private HtmlDocumentLoader resource;

	/**
	 * Delegates with true and 1 as the FormPanel arguments, the same defaults the other short
	 * constructors use.
	 */
	public PageBase(HelpSession paramConfigContext)
	{
		this(paramConfigContext, true, 1);
	}

	public PageBase(HelpSession paramConfigContext, int paramInt)
	{
		this(paramConfigContext, true, paramInt);
	}

	public PageBase(HelpSession paramConfigContext, boolean paramBoolean)
	{
		this(paramConfigContext, paramBoolean, 1);
	}

	public PageBase(HelpSession paramConfigContext, boolean paramBoolean, int paramInt)
	{
		super(paramBoolean, paramInt);
		this.built = false;

		this.context = paramConfigContext;
		// A new page is its own page, root and settings holder, so getParentHierarchy stops at it
		// until it is linked under another page.
		this.page = this;
		this.rootPage = this;
		this.settings = this;
	}

	protected abstract void buildContent();

	/**
	 * Runs buildContent at most once for each instance.
	 */
	void ensureBuilt()
	{
		if (!this.built)
		{
			// built is set only after buildContent returns, so a build that throws is tried again
			// on the next call.
			buildContent();
			this.built = true;
		}
	}

	public void setHierarchy(String paramString)
	{
		String str = getClass().getName();
		// Keeps only the simple class name. For example, "a.b.Foo" with the prefix "X" gives
		// "X.Foo".
		str = "." + str.substring(str.lastIndexOf(".") + 1);
		this.hierarchyName = (paramString + str);
		FormComponent.cursor.emit("WDTask::setHierarchy " + this.hierarchyName);
	}

	void setDialog(WizardDialog paramWizardDialog)
	{
		this.hierarchy = paramWizardDialog;
		// An empty prefix gives "." plus the simple class name, for example ".Foo".
		setHierarchy("");
	}

	void attachGuide(PageBase paramBaseTask)
	{
		// The opened page is put into guide mode before the dialog loads it, without going through
		// resolveState.
		paramBaseTask.guideState = "Guide";
		getParentHierarchy().loadPage(paramBaseTask);
	}

	/**
	 * A URL found for the title takes priority over the loader passed in.
	 */
	void setResource(HtmlDocumentLoader resource) {
		// The URL is looked up by getTitleText, so a title override changes which help page is
		// found.
		URL localURL = this.context.getPage().getUrl(getTitleText());
		if (localURL == null) {
			this.resource = resource;
		} else {
			this.resource = new HtmlDocumentLoader(this.context, localURL);
		}
		showDocument(this.resource);
	}

	void reset()
	{
		// Order: the subclass cleanup hook runs, then layoutChildren, then the help loader is
		// dropped.
		onDispose();
		layoutChildren();
		this.resource = null;
	}

	protected void onDispose()
	{
	}

	HtmlDocumentLoader getPageContext()
	{
		return resource;
	}

	void setOwnerEvent(FormComponent paramWidget)
	{
		// Links the widget to this page's page, which for a nested page is the enclosing one, and
		// to this page.
		paramWidget.assignOwner(this.page, this);
	}

	/**
	 * Calls resetItems first so that items is never null here; the array itself must not be null.
	 */
	protected void reloadItems(Object[] paramArrayOfObject)
	{
		// Replaces the whole list rather than adding to it, so a second call keeps only the second
		// set; a guideState that is already resolved is not recomputed.
		resetItems();
		for (int i = 0; i < paramArrayOfObject.length; i++)
			this.items.add(paramArrayOfObject[i]);
	}

	private void resetItems()
	{
		if (this.items == null)
			this.items = new ArrayList();
		else
			this.items.clear();
	}

	public void setTitle2(String paramString)
	{
		this.title2 = paramString;
	}

	public String getTitle()
	{
		return this.title2;
	}

	public void setTitleOverride(String titleOverride)
	{
		this.titleOverride = titleOverride;
	}

	public String getTitleText()
	{
		// The override wins even when it is empty; only null falls back to the help topic from
		// getTitle.
		if (this.titleOverride != null)
			return this.titleOverride;
		return getTitle();
	}

	protected boolean canAdvanceTo(FormComponent paramWidget)
	{
		if (!isGuide())
			return false;
		// In guide mode the decision is left to the dialog, which must exist here.
		return getParentHierarchy().canAdvanceTo(paramWidget);
	}

	protected boolean canNavigateTo(FormComponent paramWidget)
	{
		if (!isGuide())
			return false;
		return getParentHierarchy().canNavigateTo(paramWidget);
	}

	/**
	 * Only the root page holds the dialog; other pages ask their page for it.
	 */
	public WizardDialog getParentHierarchy()
	{
		// The page links must end at a page that points to itself, where the recursion returns
		// that page's dialog.
		if (this.page == this)
			return this.hierarchy;
		return this.page.getParentHierarchy();
	}

	protected void removeButtonFlags(int paramInt)
	{
		getParentHierarchy().removeButtonFlags(paramInt);
	}

	protected void setButtonFlags(int paramInt)
	{
		getParentHierarchy().setButtonFlags(paramInt);
	}

	protected void setOkText(String paramString)
	{
		getParentHierarchy().setOkText(paramString);
	}

	protected void setApplyText(String paramString)
	{
		getParentHierarchy().setApplyText(paramString);
	}

	protected void setFinishAllowed(boolean paramBoolean)
	{
		getParentHierarchy().setFinishAllowed(paramBoolean);
	}

	protected void setFinishEnabled(boolean paramBoolean)
	{
		setFinishAllowed(paramBoolean);
	}

	public void setAccessMode(int paramInt)
	{
		getParentHierarchy().setAccessMode(paramInt);
	}

	int getLevel()
	{
		// The access level comes from the session context, and getRootMode reuses it.
		return this.context.getLevel();
	}

	JLayeredPane getLayeredPane()
	{
		return getParentHierarchy().getGuideLayers();
	}

	void setOwnerEventWidgetMarker(FormComponent paramWidget)
	{
		this.ownerEvent = paramWidget;
	}

	String findParentViewOfTask()
	{
		// Prefers the container's description, then the owner widget's, and gives null when
		// neither exists.
		FormComponent localWidget = getContainer();
		if (localWidget != null)
			return localWidget.getDescription();
		if (this.ownerEvent != null)
			return this.ownerEvent.getDescription();

		return null;
	}

	FormComponent findParentView()
	{
		FormComponent localWidget = super.findParentView();
		if (localWidget != null)
			return localWidget;
		if (this.ownerEvent != null)
			return this.ownerEvent;

		else
			return null;
	}

	FormComponent findNextView()
	{
		FormComponent localWidget = super.findNextView();
		if (localWidget != null)
			return localWidget;
		if (this.ownerEvent != null)
			return this.ownerEvent;

		else
			return null;
	}

	/**
	 * The state is resolved lazily the first time it is needed. Without items it is "Expert";
	 * otherwise it is defaultState if that is listed, and the first item if not.
	 */
	boolean isGuide()
	{
		if (this.guideState == null)
			resolveState();
		// Compares with equals, so any resolved mode other than the String "Guide", such as the
		// first item of a custom list, counts as expert.
		return this.guideState.equals("Guide");
	}

	public Object getGuideState()
	{
		if (this.guideState == null)
			resolveState();
		return this.guideState;
	}

	/**
	 * Keeps a count of widgets with changes and throws if it drops below zero, which means there
	 * were more un-changes than changes. Apply is refreshed on every call.
	 */
	void changeWidgetCount(boolean paramBoolean)
	{
		if (paramBoolean) {
			this.changedWidgetCount += 1;
		} else {
			this.changedWidgetCount -= 1;

			// Example: one false call on a page at 0 moves the count to -1 and throws, and the
			// count stays at -1.
			if (this.changedWidgetCount < 0)
				throw new RuntimeException(getName2() + ":: numWidgetsChanged is negative: " + this.changedWidgetCount);
		}
		// a page nested in another page counts its changes into the page that holds the dialog
		if (this.page != this && this.page != null)
			this.page.changeWidgetCount(paramBoolean);
		// When this page is nested, the recursive call has already asked the dialog to update, so
		// one change refreshes Apply more than once.
		WizardDialog localWizardDialog = getParentHierarchy();
		if (localWizardDialog != null)
			localWizardDialog.updateApplyEnabled();
	}

	boolean hasChangedWidgets()
	{
		// a page at access level 1 (Port Search, Ping and Trace) configures nothing: the devices
		// picked and the rows found in it are no change to apply
		if (requireAccess() != null && requireAccess().getLevel() == 1)
			return false;
		return this.changedWidgetCount > 0;
	}

	public boolean isFlagged()
	{
		return this.flagged;
	}

	public void setFlagged(boolean paramBoolean)
	{
		this.flagged = paramBoolean;
	}

	void setStatus(int paramInt, String paramString)
	{
		WizardDialog localWizardDialog = getParentHierarchy();
		if (localWizardDialog != null)
			localWizardDialog.setStatus(paramInt, paramString);
	}

	void setBusy(boolean paramBoolean)
	{
		WizardDialog localWizardDialog = getParentHierarchy();
		if (localWizardDialog != null)
		{
			// Marks the page dirty only when it is not busy.
			setDirty(!paramBoolean);
			localWizardDialog.updateBusy(paramBoolean, false, WizardDialog.busySlotZero);
			// onCreated runs only when the page becomes busy, after the dialog has been told.
			if (paramBoolean)
				onCreated();
		}
	}

	void revalidateDialog()
	{
		WizardDialog localWizardDialog = getParentHierarchy();
		if (localWizardDialog != null)
			localWizardDialog.revalidateDialog();
	}

	protected boolean isBlank(String paramString)
	{
		// Whitespace-only strings count as blank.
		if ((paramString == null) || (paramString.trim().equals("")))
			return true;
		return false;
	}

	protected void showInfo(String paramString)
	{
		WizardDialog localWizardDialog = getParentHierarchy();
		if (localWizardDialog == null)
			return;
		localWizardDialog.showInfo(paramString);
	}

	protected void showWarning(String paramString)
	{
		WizardDialog localWizardDialog = getParentHierarchy();
		if (localWizardDialog == null)
			return;
		localWizardDialog.showWarning(paramString);
	}

	protected void askWarning(String paramString, FormComponent paramWidget)
	{
		WizardDialog localWizardDialog = getParentHierarchy();
		if (localWizardDialog == null)
			return;
		localWizardDialog.askWarning(paramString, paramWidget);
	}

	protected void showError(String paramString)
	{
		WizardDialog localWizardDialog = getParentHierarchy();
		if (localWizardDialog == null)
			return;
		localWizardDialog.showError(paramString);
	}

	protected void askError(String paramString, FormComponent paramWidget)
	{
		WizardDialog localWizardDialog = getParentHierarchy();
		if (localWizardDialog == null)
			return;
		localWizardDialog.askError(paramString, paramWidget);
	}

	protected boolean confirm(String paramString)
	{
		WizardDialog localWizardDialog = getParentHierarchy();
		// Without a dialog nothing is asked, and the answer is no.
		if (localWizardDialog == null) {
			return false;
		}
		return localWizardDialog.confirm(paramString);
	}

	/**
	 * In guide mode the page loads inside the current dialog; otherwise it gets its own expert
	 * dialog, which is created once and reused.
	 */
	public void openPage(PageBase paramBaseTask, boolean paramBoolean)
	{
		if (isGuide()) {
			attachGuide(paramBaseTask);
		} else {
			// Only the first open creates a dialog and sets button flags 49; later opens just show
			// the existing one.
			if (paramBaseTask.hierarchy == null) {
				paramBaseTask.defaultState = "Expert";
				new WizardDialog(this.context, paramBaseTask, this, paramBoolean);
				paramBaseTask.setButtonFlags(49);
			}
			paramBaseTask.hierarchy.show();
		}
	}

	void openExpert(PageBase paramBaseTask, boolean paramBoolean)
	{
		// Like the expert path of openPage, but it never checks the mode and sets no button flags.
		if (paramBaseTask.hierarchy == null) {
			paramBaseTask.defaultState = "Expert";
			new WizardDialog(this.context, paramBaseTask, this, paramBoolean);
		}
		paramBaseTask.hierarchy.show();
	}

	public void openPageInline(PageBase paramBaseTask)
	{
		openPage(paramBaseTask, true);
	}

	protected void onDispose2()
	{
	}

	/**
	 * Validation failure reports false through the callback immediately. Otherwise the work runs
	 * on a new thread, so the callback can be called from outside the UI thread.
	 */
	public void execute(ResultCallback paramAsyncCallBack, Object paramObject)
	{
		onFocusLost();
		if (isValidState()) {
			showError("There are errors in this window.\nPlease correct them before proceeding.");
			// The callback receives false together with the object passed in, unchanged.
			paramAsyncCallBack.onResult(false, paramObject);
			return;
		}
		TaskRunner localTaskRunner = new TaskRunner(this, paramAsyncCallBack, paramObject);
		// Each call starts a fresh thread.
		new Thread(localTaskRunner).start();
	}

	private void resolveState() {
		// Trace: with items ["Guide", "Expert"] and defaultState "Expert" the result is "Expert";
		// with defaultState null it is "Guide", the first item.
		if ((this.items == null) || (this.items.size() == 0))
			this.guideState = "Expert";
		else if (this.items.contains(this.defaultState))
			this.guideState = this.defaultState;
		else
			this.guideState = this.items.get(0);
	}

	public void unregister(String paramString)
	{
		// The first call creates the page's own dialog from createWindow and the modal setting;
		// later calls reuse it.
		if (this.hierarchy == null) {
			this.defaultState = this.context.title;
			new WizardDialog(this.context, this, createWindow(), isModalDefault());
		}
		this.hierarchy.show();
	}

	public void openDialog(String paramString)
	{
		unregister(paramString);
	}

	public void refreshPage()
	{
		runAsync();
	}

	protected ManagedWindow createWindow()
	{
		// The default passes null as the window to WizardDialog; subclasses can override this to
		// supply one.
		return null;
	}

	protected boolean isModalDefault()
	{
		return this.modal;
	}

	/**
	 * Whether the page's own dialog is modal
	 */
	public void setModal(boolean modal)
	{
		this.modal = modal;
	}

	public ManagedWindow getWindow(String paramString)
	{
		return getParentHierarchy().getDialog();
	}

	public ManagedWindow lookup(String paramString)
	{
		return getWindow(paramString);
	}

	public boolean isRegistered(String paramString)
	{
		return true;
	}

	public void store(String paramString1, String paramString2)
	{
		// A blank message is not shown; either way, the dialog's cancel path runs.
		if ((paramString2 != null) && (!paramString2.trim().equals("")))
			showInfo(paramString2);
		getParentHierarchy().onCancel();
	}

	public void loadData(FormComponent widget) throws Exception {}

	public boolean applyChanges(FormComponent paramWidget)
			throws Exception
	{
		return true;
	}

	public void editingStarted(FormComponent paramWidget)
	{
	}

	public void editingStopped(FormComponent paramWidget)
	{
	}

	public void editingCanceled(FormComponent paramWidget)
	{
	}

	public void editRow(FormComponent paramWidget)
	{
	}

	public boolean isEditing()
	{
		return true;
	}

	public PageBase createTask(LabeledButton paramActionButton)
	{
		// Delegates to getTaskToLaunch, which returns null unless it is overridden.
		return getTaskToLaunch(paramActionButton);
	}

	/**
	 * The page a button of this page opens (Create..., Modify...), or null
	 */
	public PageBase getTaskToLaunch(LabeledButton paramActionButton)
	{
		return null;
	}

	/**
	 * The guide settings of the page's components: its access level is the root mode, a guide
	 * page is compact, and its components fall back to the page itself
	 */
	int getRootMode()
	{
		return getLevel();
	}

	boolean isCompact()
	{
		return isGuide();
	}

	PageBase getFallbackPage()
	{
		return this;
	}

	/**
	 * Builds the page and shows its components for the session level
	 */
	void initPage(int level, LogLevel access)
	{
		// The page is built before access is applied, so the components that applyAccess adjusts
		// exist.
		ensureBuilt();
		applyAccess(level, access);
	}

	void render(HtmlDocumentLoader loader)
	{
		setResource(loader);
	}

	/**
	 * Gives a page attached in a guide the root page's help document
	 */
	void attachPage(HtmlDocumentLoader loader)
	{
		setResource(loader);
	}

	/**
	 * Hands the page's help document to its components
	 */
	void showDocument(HtmlDocumentLoader loader)
	{
		super.render(loader);
	}

	/**
	 * In a guide each step lays its component out on its own panel, which this must not take back
	 */
	void layoutChildren()
	{
		if (!isGuide())
			layoutOn(null);
	}

	/**
	 * Called when the page starts a task
	 */
	protected void onCreated()
	{
	}

	public String getDialogTitle()
	{
		return getName2();
	}

	boolean hasHelp()
	{
		// Example: after setHelpId("x") with help enabled this is true; an empty or
		// whitespace-only topic gives false.
		return !helpDisabled && !isBlank(getTitle());
	}

	/**
	 * A page with help shows the Help button while it has a title
	 */
	public void setHelpEnabled(boolean enabled)
	{
		this.helpDisabled = !enabled;
	}

	boolean hasExtraButtons()
	{
		return true;
	}

	/**
	 * Reloads the page's values later, on the event thread (see PageLoader); the dialog shows the
	 * page busy meanwhile
	 */
	public void runAsync()
	{
		setBusy(true);
		new Thread(new PageLoader(this)).start();
	}

	/**
	 * Reloads the page, which is busy meanwhile
	 */
	void load()
	{
		// The finally block clears busy even when the load throws, but fitWindow is queued only
		// after a load that succeeds.
		try {
			super.load();
		} finally {
			setBusy(false);
		}
		// the window takes its loaded content's size once the load's own later events (a dual
		// list's inserts) are in: the frame was packed as it opened, before the load
		javax.swing.SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				fitWindow();
			}
		});
	}

	/**
	 * Shows a message from the device or about it
	 */
	protected void showMessage(String message)
	{
		showInfo(message);
	}

	/**
	 * A device command succeeded when it answered nothing; any answer is its error message
	 */
	protected boolean checkResult(String result)
	{
		// Example: null, "" and "  " count as success, while any other text counts as failure.
		return result == null || result.trim().length() == 0;
	}

	protected boolean isSuccess(String result)
	{
		return checkResult(result);
	}

	protected boolean isSuccessful(String result)
	{
		return checkResult(result);
	}

	protected boolean isValidResult(String result)
	{
		return checkResult(result);
	}

	/**
	 * A subtitle is shown as the title of the page's border
	 */
	public void setSubtitle(String subtitle)
	{
		// A blank subtitle leaves the current border unchanged.
		if (!isBlank(subtitle))
			setTitledBorder(subtitle);
	}

	public void setPageHeading(String title)
	{
		setTitle(title);
	}

	public void setPanelTitle(String title)
	{
		setTitle(title);
	}

	public void setPageTitle(String title)
	{
		setTitle(title);
	}

	public void setCaption(String title)
	{
		setTitle(title);
	}

	public void setHeading(String title)
	{
		setTitle(title);
	}

	public void setTaskTitle(String title)
	{
		setTitle(title);
	}

	public void setTitleText(String title)
	{
		// an open page's window shows its new title (System Messages once filtered)
		ManagedWindow window = this.hierarchy == null ? null : this.hierarchy.getDialog();
		// The window is retitled only while it still shows the dialog title, so a window with some
		// other title keeps it.
		if (window != null && window.getTitle().equals(getDialogTitle()))
			window.frame.setTitle(title);
		setTitle(title);
	}

	public void setHeader(String title)
	{
		setTitle(title);
	}

	/**
	 * The page's help topic
	 */
	public void setHelpId(String topic)
	{
		setTitle2(topic);
	}

	public void setHelpTopic(String topic)
	{
		setTitle2(topic);
	}

	public void setHelpContext(String topic)
	{
		setTitle2(topic);
	}

	public void setDefaultHelpId(String topic)
	{
		setTitle2(topic);
	}

	public void setPanelId(String topic)
	{
		setTitle2(topic);
	}

	/**
	 * The modes the page offers, such as "Expert" and "Guide"
	 */
	protected void setPageNames(Object[] modes)
	{
		reloadItems(modes);
	}

	protected void setModes(Object[] modes)
	{
		reloadItems(modes);
	}

	protected void setViewModes(Object[] modes)
	{
		reloadItems(modes);
	}

	protected void setLevels(Object[] modes)
	{
		reloadItems(modes);
	}

	protected void setSteps(Object[] modes)
	{
		reloadItems(modes);
	}

	/**
	 * Whether the user may resize the page's dialog, and the dialog's size; a page sets them while
	 * it is built, before its dialog exists
	 */
	public void setResizable(boolean resizable)
	{
		// Stored boxed so that null can mean not set.
		this.resizable = Boolean.valueOf(resizable);
	}

	public void setDialogSize(int width, int height)
	{
		this.dialogSize = new java.awt.Dimension(width, height);
	}

	/**
	 * Each setting is applied to the window only if the page set it.
	 */
	void applyWindowSettings(ManagedWindow window)
	{
		if (this.resizable != null)
			window.setResizable(this.resizable.booleanValue());
		if (this.dialogSize != null)
			window.setPreferredSize(this.dialogSize);
	}

	public void showPage(PageBase page)
	{
		openPage(page, true);
	}

	public void showDialog(PageBase page)
	{
		openPage(page, true);
	}

	public void showDialog(PageBase page, boolean inline)
	{
		openPage(page, inline);
	}

	public void openTask(PageBase page)
	{
		openPage(page, true);
	}

	public void openPanel(PageBase page)
	{
		openPage(page, true);
	}

	public void refresh()
	{
		runAsync();
	}

	public void refreshContent()
	{
		runAsync();
	}

	public void refreshEntries()
	{
		runAsync();
	}

	public void refreshState()
	{
		runAsync();
	}

	public void flushChanges()
	{
		runAsync();
	}

	void prepareClose()
	{
		// prepareClose and finishClose surround a close: focus handling comes first and the
		// disposal hook comes last.
		onFocusLost();
	}

	void finishClose()
	{
		onDispose2();
	}
}
