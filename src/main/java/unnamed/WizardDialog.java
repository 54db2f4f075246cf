/*
 * Hosts a PageBase in a ManagedWindow with two card views: "Expert", which shows the page's own
 * component above OK, Apply, Refresh, Cancel and Help, and "Guide", a layered pane of step panels
 * with Previous, Next, Finish and Cancel. show() builds the window once and picks the card from
 * the page's guide state, and each card is built on its first display. Buttons dispatch through
 * actionPerformed. OK, Apply and Finish run page.execute while holding busy slot one, which
 * endTask (through endTaskFor) releases. Next on a changed step runs a ResultTask that ends in
 * finishNavigation. currentStep is only assigned in setCurrentStep.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.Rectangle2D;
import java.beans.PropertyVetoException;
import java.util.Arrays;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.RepaintManager;
import javax.swing.border.SoftBevelBorder;

/**
 * Most fields stay null until createDialog and the card builders run. The expert buttons exist
 * only once the Expert card is built and the guide buttons only once the Guide card is built,
 * which is why updateButtons and refreshButtonVisibility test expertBuilt and guideBuilt first.
 */
public class WizardDialog implements BorderProvider, ActionListener, ManagedWindowListener, Lifecycle, Refreshable2, ContentHost { protected static CmsLogger log = CmsLogger.getLogger(1); private HelpSession owner;  private PageBase page;   private boolean initialized;  private ManagedWindow dialog;   private JPanel cardPanel;   private CardLayout cardLayout;  private JPanel buttonCards;   private CardLayout buttonCardLayout;   private JPanel southPanel;  private JLabel statusLabel;  private boolean footerHidden; private boolean expertBuilt; private JPanel expertPanel;   private int buttonFlags;  private JPanel expertRoot;   private JPanel warningBar;   private String okText = "OK";   private String applyText = "Apply";   private JButton okButton;   private JButton applyButton;   private JButton refreshButton;   private JButton cancelButton;   private JButton helpButton;   private Object lastSource;   private boolean guideBuilt; private JLayeredPane guideLayers;   private int guideButtonFlags;   private JPanel guideButtonPanel;   private HelpPanel currentStep;   private JButton prevButton;   private JButton nextButton;   private JButton finishButton;   private JButton guideCancelButton;   private Thread worker;
  // busy counters, indexed by busySlotZero and busySlotOne
  private int[] busyCounts; static int busySlotZero = 0; static int busySlotOne = 1;   private Toolkit toolkit;   private Cursor defaultCursor;   private Cursor waitCursor;   protected boolean inProgress;   private boolean deferred;   protected boolean retryPending;   protected boolean okEnabled;   protected boolean applyEnabled;   private boolean finishing;   private boolean finishAllowed;   private int accessMode;   private PageBase parentPage;   private ManagedWindow parentDialog;   private boolean modalFlag;    private static boolean printDoubleBuffer;
  /**
   * getDialog returns null until the first show() has run createDialog.
   */
  public ManagedWindow getDialog() {  return this.dialog;   }   WizardDialog(HelpSession owner, PageBase page) {  this.busyCounts = new int[2];
      // Links the page back to this dialog; onFrameResized later undoes this link.
      this.owner = owner;   this.page = page;   this.page.setDialog(this);
      // 59 is 1+2+8+16+32, the bits buildExpertButtons tests for OK, Apply, Refresh, Cancel and
      // Help.
      this.buttonFlags = 59;
      // 464 is 16+64+128+256, the bits buildGuideButtons tests for Cancel, Previous, Next and
      // Finish.
      this.guideButtonFlags = 464;
      this.toolkit = Toolkit.getDefaultToolkit();
      this.defaultCursor = Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR);
      this.waitCursor = Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR);
      this.deferred = false;
      this.retryPending = false;
      // okEnabled is the state OK returns to whenever no task is in progress.
      this.okEnabled = true;
      this.applyEnabled = false;
      // The chained constructors choose where the parent window comes from. With neither
      // parentPage nor parentDialog set, createDialog ignores modalFlag and builds a non-modal
      // window.
      this.accessMode = 0;   }   WizardDialog(HelpSession owner, PageBase page, PageBase parentPage, boolean modalFlag) {  this(owner, page);
      this.parentPage = parentPage;   this.modalFlag = modalFlag;   }   WizardDialog(HelpSession owner, PageBase page, ManagedWindow parentDialog, boolean modalFlag) {  this(owner, page);
      // footerHidden must be set before the first show(), because createDialog reads it once, both
      // for the window flags and for whether the status footer is added. show() clears both busy
      // counters on every call, but builds the window and selects the starting card only the first
      // time.
      this.parentDialog = parentDialog;   this.modalFlag = modalFlag;   }   void setFooterHidden(boolean footerHidden) {  this.footerHidden = footerHidden;   }   boolean isFooterHidden() {  return this.footerHidden;   }   void show() {  this.resetBusyCounts();
      if (!this.initialized) {   this.createDialog();
         this.initialized = true;   this.showCard(this.page.getGuideState());   }
      // Each dimension grows to the preferred size but never shrinks. For example, size 300x200
      // with preferred 350x180 becomes 350x200. Nothing happens before the window exists.
      this.dialog.show();   }   void revalidateDialog() {  if (this.dialog != null) {   this.dialog.pack();   }   }   void enforceMinimumSize() {  if (this.dialog == null) {   return;   } else {   Dimension size = this.dialog.getSize();   Dimension preferred = this.dialog.getPreferredSize();   if (size.width < preferred.width) {   size.width = preferred.width;   }
         if (size.height < preferred.height) {   size.height = preferred.height;   }
         // Button flags are read only when the Expert card's buttons are built, so later changes
         // neither add nor remove buttons. A null text falls back to the default label, and a
         // button that is already built is relabelled at once.
         this.dialog.setSize(size);   }   }   void removeButtonFlags(int flags) {  this.buttonFlags &= ~flags;   }   void setButtonFlags(int buttonFlags) {  this.buttonFlags = buttonFlags;   }   void setOkText(String okText) {  if (okText == null) {   this.okText = "OK";
      } else {   this.okText = okText;   }    if (this.okButton != null) {   this.okButton.setText(this.okText);   }   }   void setApplyText(String applyText) {  if (applyText == null) {   this.applyText = "Apply";
      } else {   this.applyText = applyText;   }    if (this.applyButton != null) {   this.applyButton.setText(this.applyText);   }   }   void setAccessMode(int accessMode) {  this.accessMode = accessMode;   }   boolean isWarningBarShown() {  boolean shown;   switch (this.accessMode) {   case 2:   shown = !this.owner.isLevelRestricted();
         // Access mode 2 shows the warning bar unless the owner reports a restricted level, and
         // mode 4 always shows it. Every other mode hides it. The same test also makes Apply
         // visible.
         break;   case 4:   shown = true;
         break;   default:   shown = false;   }    return shown;   }
   /**
    * A finish permission is dropped rather than stored while the Guide buttons are not built.
    * loadPage needs the Guide card and a current step, since it attaches to guideLayers and asks
    * the current step's item for access.
    */
   void setFinishAllowed(boolean finishAllowed) {  if (this.finishButton == null) {   return;   } else {    this.finishAllowed = finishAllowed;   this.updateStepButtons();   }   }   void loadPage(PageBase newPage) {  newPage.setDialog(this);
      // The new page is prepared in the same order as on the first Guide display: build,
      // initialise with the owner's level, attach, render, reset, then an asynchronous refresh.
      newPage.ensureBuilt();
      newPage.initPage(this.owner.getLevel(), (LogLevel)null);
      this.showPageIfAllowed(newPage);
      newPage.render((HtmlDocumentLoader)null);
      newPage.reset();
      newPage.runAsync();
      // Making the loaded page's overlay current also lays out its item and refreshes the step
      // buttons.
      this.setCurrentStep(newPage.getOwnerView().getOverlay());
      this.updateButtons();
      // Prompts that need an answer open as pages through this.page, tied to the given source
      // component. The plain variants use MessageDialog with a prefixed title.
      this.dialog.pack();   }   JLayeredPane getGuideLayers() {  return this.guideLayers;   }    void showInfo(String message) {  MessageDialog.showInfo(this.dialog, "Info: " + this.page.getDialogTitle(), message);   }   void showWarning(String message) {  MessageDialog.showWarning(this.dialog, "Warning: " + this.page.getDialogTitle(), message);   }   void askWarning(String message, FormComponent source) {  IconTitledPage messagePage = new IconTitledPage(this.owner, this.dialog, "Warning: " + this.page.getDialogTitle(), message, source, 3);
      this.page.openPage(messagePage, true);   }   void showError(String message) {  MessageDialog.showError(this.dialog, "Error: " + this.page.getDialogTitle(), message);   }  void askError(String message, FormComponent source) {  IconTitledPage messagePage = new IconTitledPage(this.owner, this.dialog, "Error: " + this.page.getDialogTitle(), message, source, 2);
      // The current step's item decides access. A null result from attachPage only shows an info
      // message; any other result places the page in the guide layers.
      this.page.openPage(messagePage, true);   }   boolean confirm(String question) {  return MessageDialog.askYesNo(this.dialog, this.page.getDialogTitle(), question);   }   private void showPageIfAllowed(PageBase target) {  if (this.currentStep.getItem().attachPage(target) == null) {   this.showInfo("Access restrictions prevent access to the requested task.");
      } else {   target.attachToPane(this.guideLayers, null);
      }
   }
   /**
    * The step gives up its page, and the returned panel, if there is one, is taken out of the
    * guide layers.
    */
   private void releaseStepView(FormComponent step) {  FormPanel panel = step.detachPage();
      // The page is built and initialised before its title is read and before the window exists.
      if (panel != null) {   panel.detachFromPane(this.guideLayers);   }   }   private void createDialog() {  this.page.ensureBuilt();
      this.page.initPage(this.owner.getLevel(), (LogLevel)null);
      String title = this.page.getDialogTitle();
      ManagedWindow parentWindow = null;
      boolean modal = this.modalFlag;
      // The parent window comes from parentPage first, then parentDialog. Modal is forced off when
      // there is neither.
      if (this.parentPage != null) {   parentWindow = this.parentPage.getWindow((String)null);
      } else if (this.parentDialog != null) {   parentWindow = this.parentDialog;
      } else {   modal = false;   }    this.dialog = new ManagedWindow(this.owner, title, parentWindow, modal, !this.footerHidden, !this.footerHidden, !this.footerHidden, !this.footerHidden);
      this.dialog.setBackground(AbstractField.NEUTRAL_COLOR);
      this.page.applyWindowSettings(this.dialog);
      // A page that implements Lifecycle becomes the window's panel itself; otherwise this dialog
      // stands in for it.
      if (this.page instanceof Lifecycle) {   this.dialog.setPanel((Lifecycle)this.page);
      } else {   this.dialog.setPanel(this);   }    this.dialog.setParentWindow(this);
      Container contentPane = this.dialog.getContentPane();
      contentPane.setLayout(new BorderLayout(0, 1));
      JPanel centerPanel = new JPanel(new GridBagLayout());
      centerPanel.setBorder(new SoftBevelBorder(SoftBevelBorder.LOWERED));
      contentPane.add(centerPanel, "Center");
      // The centre panel stacks two cards in one column. With gridx fixed at 0 and gridy left
      // relative, the page card above fills all spare space, while the button card below only
      // stretches horizontally.
      GridBagConstraints constraints = new GridBagConstraints();
      constraints.gridx = 0;   constraints.insets = new Insets(2, 2, 2, 2);
      this.cardLayout = new CardLayout(0, 0);
      this.cardPanel = new JPanel(this.cardLayout);
      constraints.fill = GridBagConstraints.BOTH;
      constraints.weightx = 1.0D;
      constraints.weighty = 1.0D;
      centerPanel.add(this.cardPanel, constraints);
      this.buttonCardLayout = new CardLayout(0, 0);
      this.buttonCards = new JPanel(this.buttonCardLayout);
      constraints.fill = GridBagConstraints.HORIZONTAL;
      constraints.weightx = 0.0D;
      constraints.weighty = 0.0D;
      centerPanel.add(this.buttonCards, constraints);
      // The footer and status label are created even when the footer is hidden, so southPanel and
      // statusLabel exist for updateBusy and setStatus.
      this.createFooter();
      if (!this.isFooterHidden()) {   contentPane.add(this.southPanel, "South");   }    this.dialog.addState(this);   }   private void createFooter() {  this.southPanel = new JPanel(new BorderLayout(0, 0));
      JPanel statusPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
      statusPanel.setBorder(new SoftBevelBorder(SoftBevelBorder.LOWERED));
      this.southPanel.add(statusPanel, "Center");
      this.statusLabel = new JLabel(" ");
      statusPanel.add(this.statusLabel);
   }
   /**
    * The Expert card is built once; every display then re-adds the page component to it.
    */
   private void showExpertPage() {  if (!this.expertBuilt) {   this.buildExpertPanel();
         this.expertBuilt = true;
      }
      // The panel is emptied before the page lays itself out with no target panel and its
      // component is added back, so repeated displays never stack copies.
      this.refreshExpertPage();   }   private void refreshExpertPage() {  this.expertPanel.removeAll();
      this.page.layoutOn((FormPanel)null);
      this.expertPanel.add(this.page.getComponent());   }   private void buildExpertPanel() {  this.expertPanel = new JPanel(new BorderLayout());
      this.cardPanel.add(this.expertPanel, "Expert");
      this.buildExpertButtons();
      this.buttonCards.add(this.expertRoot, "Expert");   }   private void buildExpertButtons() {  this.expertRoot = new JPanel(new BorderLayout(2, 2));
      this.warningBar = new JPanel();
      this.warningBar.setBackground(Color.yellow);
      this.expertRoot.add(this.warningBar, "North");
      JLabel notice = new JLabel("Changes are applied only to the current session and are not saved.");
      notice.setForeground(Color.black);
      this.warningBar.add(notice);
      JPanel buttonRow = new JPanel(new FlowLayout(FlowLayout.CENTER, 2, 2));
      this.expertRoot.add(buttonRow, "South");
      this.okButton = new JButton(this.okText);
      this.applyButton = new JButton(this.applyText);
      this.refreshButton = new JButton("Refresh");
      this.cancelButton = new JButton("Cancel");
      this.helpButton = new JButton("Help");
      // Every button is created whatever the flags say, so the enable and visibility updates can
      // touch all five. The flags only decide which buttons get a listener and a place in the row.
      if ((this.buttonFlags & 1) > 0) {   this.okButton.addActionListener(this);   buttonRow.add(this.okButton);   }
      if ((this.buttonFlags & 2) > 0) {   this.applyButton.addActionListener(this);   buttonRow.add(this.applyButton);
      }
      if ((this.buttonFlags & 8) > 0) {   this.refreshButton.addActionListener(this);   buttonRow.add(this.refreshButton);   }
      if ((this.buttonFlags & 16) > 0) {   this.cancelButton.addActionListener(this);   buttonRow.add(this.cancelButton);   }
      if ((this.buttonFlags & 32) > 0) {   this.helpButton.addActionListener(this);   buttonRow.add(this.helpButton);   }
      // Visibility is then set from the page's options, independently of the flags.
      this.updateExpertVisibility();
   }   private void showGuidePage() {  if (!this.guideBuilt) {   this.buildGuidePanel();
         // Only on the first Guide display is the page also rendered and reset after being
         // attached; later displays just reattach it.
         this.refreshGuidePage();
         this.page.render((HtmlDocumentLoader)null);
         this.page.reset();
         this.guideBuilt = true;
      } else {   this.refreshGuidePage();
      }
   }
   /**
    * The layered pane is cleared and the page attached again. The current step becomes the owner
    * view's overlay, or null when there is no owner view, which leaves the step buttons as they
    * were unless a finish is running.
    */
   private void refreshGuidePage() {  this.guideLayers.removeAll();
      this.page.attachToPane(this.guideLayers, null);
      FormComponent ownerView = this.page.getOwnerView();
      if (ownerView == null) {   this.setCurrentStep((HelpPanel)null);
      } else {   this.setCurrentStep(ownerView.getOverlay());   }
   }
   private void buildGuidePanel() {  this.guideLayers = new JLayeredPane();
      this.guideLayers.setLayout(new MaxSizeLayout());
      this.cardPanel.add(this.guideLayers, "Guide");
      this.buildGuideButtons();
      this.buttonCards.add(this.guideButtonPanel, "Guide");
   }
   private void buildGuideButtons() {  this.guideButtonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT, 2, 2));
      this.prevButton = new JButton("< Previous");
      this.nextButton = new JButton("Next >");
      this.finishButton = new JButton("Finish");
      this.guideCancelButton = new JButton("Cancel");
      // Cancel shares bit 16 with the Expert card's Cancel; bits 64, 128 and 256 select Previous,
      // Next and Finish.
      if ((this.guideButtonFlags & 64) > 0) {   this.prevButton.addActionListener(this);   this.guideButtonPanel.add(this.prevButton);
      }
      if ((this.guideButtonFlags & 128) > 0) {   this.nextButton.addActionListener(this);   this.guideButtonPanel.add(this.nextButton);
      }
      if ((this.guideButtonFlags & 256) > 0) {   this.finishButton.addActionListener(this);   this.guideButtonPanel.add(this.finishButton);
      }
      if ((this.guideButtonFlags & 16) > 0) {   this.guideCancelButton.addActionListener(this);   this.guideButtonPanel.add(this.guideCancelButton);
      }
      this.updateGuideVisibility();
   }
   /**
    * setBusy stores both flags and reapplies button states. Only the deferred flag governs Cancel,
    * which updateButtons enables on both cards whenever no deferred task is running.
    */
   protected void setBusy(boolean inProgress, boolean deferred) {  this.inProgress = inProgress;   this.deferred = deferred;   this.updateButtons();   }   protected void updateButtons() {  if (this.expertBuilt) {   this.updateExpertButtons();   }
      if (this.guideBuilt) {   this.updateGuideButtons();   }
      // While a task is in progress, OK, Apply and Refresh are disabled. Otherwise OK follows
      // okEnabled, and Apply is enabled when the page has changed widgets or is flagged. Refresh
      // is switched on when the page's dirty field is set, and otherwise keeps its last state. On
      // the Guide card, Finish is enabled when there is no next item or finishing was allowed, so
      // the last step enables it even with finishAllowed false. Next is not changed here.
      this.setCancelEnabled(!this.deferred);   }   protected void updateExpertButtons() {  if (this.inProgress) {   this.okButton.setEnabled(false);   this.applyButton.setEnabled(false);   this.refreshButton.setEnabled(false);   } else {   this.okButton.setEnabled(this.okEnabled);   this.applyButton.setEnabled(this.isDirty() || this.hasPendingChanges());   if (this.page.dirty) {   this.refreshButton.setEnabled(true);   }    }   }   protected void updateGuideButtons() {  if (this.inProgress) {   this.finishButton.setEnabled(false);   this.prevButton.setEnabled(false);   } else if (this.currentStep != null) {   this.finishButton.setEnabled(!this.currentStep.hasNextItem() || this.finishAllowed);   this.prevButton.setEnabled(this.currentStep.hasPreviousItem());   }   }   void refreshButtonVisibility() {  if (this.expertBuilt) {   this.updateExpertVisibility();   }
      if (this.guideBuilt) {   this.updateGuideVisibility();   }   }   private void updateExpertVisibility() {  boolean extraButtons = this.page.hasExtraButtons();
      boolean help = this.page.hasHelp();
      this.okButton.setVisible(true);
      // Apply is shown with extra buttons or the warning bar, Refresh and Help with help or extra
      // buttons, and Cancel only with extra buttons; OK is always shown.
      this.applyButton.setVisible(extraButtons || this.isWarningBarShown());
      this.refreshButton.setVisible(help || extraButtons);
      this.cancelButton.setVisible(extraButtons);
      this.helpButton.setVisible(help || extraButtons);
      this.warningBar.setVisible(this.isWarningBarShown());
   }   private void updateGuideVisibility() {  boolean extraButtons = this.page.hasExtraButtons();
      this.page.hasHelp();
      // On the Guide card, Finish is always shown and Cancel only when the page has extra buttons.
      this.finishButton.setVisible(true);
      this.guideCancelButton.setVisible(extraButtons);
   }
   /**
    * Brings the current step's panel to the front and sets Previous, Next and Finish from its
    * position. For example, on a middle step with finishAllowed false, Previous and Next are
    * enabled and Finish is disabled. While a finish is running, Previous and Finish stay disabled
    * whatever the step.
    */
   void updateStepButtons() {  boolean hasNext = false;
      if (this.currentStep != null) {   hasNext = this.currentStep.hasNextItem();
         this.guideLayers.moveToFront(this.currentStep);
         this.currentStep.revalidate();
         this.prevButton.setEnabled(this.currentStep.hasPreviousItem());
         this.finishButton.setEnabled(!hasNext || this.finishAllowed);
         this.nextButton.setEnabled(hasNext);   }
      if (this.finishing) {   this.prevButton.setEnabled(false);   this.finishButton.setEnabled(false);   }
   }
   /**
    * The new item is laid out and the buttons refreshed before the old item gets notifyRemoved and
    * the new one notifyAdded, so both notifications run with currentStep already pointing at the
    * new step. A null step clears currentStep without notifying any new item.
    */
   private void setCurrentStep(HelpPanel step) {  HelpPanel previous = this.currentStep;   this.currentStep = step;   if (step != null) {   step.getItem().layoutOn(step.getContext());   }   this.updateStepButtons();   if (previous != null) {   FormComponent previousItem = previous.getItem();
         if (previousItem != null) {   previousItem.notifyRemoved();   }    }
      if (step != null) {   FormComponent newItem = step.getItem();
         if (newItem != null) {   newItem.notifyAdded();   }    }
   }    void updateApplyEnabled() {  if (!this.expertBuilt) {   return;   } else {   if (this.inProgress) {   this.applyButton.setEnabled(false);   } else {   this.applyButton.setEnabled(this.isDirty() || this.hasPendingChanges());   }    }   }   private boolean isBusy() {  return this.busyCounts[busySlotZero] + this.busyCounts[busySlotOne] > 0;   }   private boolean isValidSlot(int slot) {  return slot == busySlotZero || slot == busySlotOne;
   }   private boolean canAcquire(int slot) {  if (!this.isValidSlot(slot)) {   return false;   } else {   boolean allowed = true;
      // Slot zero may be taken while slot one is free, even if slot zero is already held; slot one
      // may be taken only when both slots are free. With counts [2, 0], slot zero is allowed and
      // slot one refused; with [0, 1], both are refused. Other indices are refused here and
      // ignored by acquireSlot and releaseSlot. Releasing an empty slot leaves it at zero instead
      // of going negative.
      if (slot == busySlotZero) {   if (this.busyCounts[busySlotOne] > 0) {   allowed = false;   }   } else if (this.isBusy()) {   allowed = false;   }    return allowed;   }    }   private void acquireSlot(int slot) {  if (!this.isValidSlot(slot)) {   return;   } else {   ++this.busyCounts[slot];   }   }   private void releaseSlot(int slot) {  if (!this.isValidSlot(slot)) {   return;   } else if (this.busyCounts[slot] <= 0) {   this.busyCounts[slot] = 0;
      } else {   --this.busyCounts[slot];
      }
   }   private void resetBusyCounts() {  this.busyCounts[busySlotZero] = 0;
      // Synchronised. The count changes first, and the busy decision uses both slots together, so
      // one release does not end the busy state while the other slot is still held. When busy, the
      // buttons are disabled, the button cards and footer are passed to the window's setContent,
      // and the window is marked displayed. When free, the buttons are recomputed, the window
      // comes to the front and the mark is cleared.
      this.busyCounts[busySlotOne] = 0;
   }    protected synchronized void updateBusy(boolean acquire, boolean deferred, int slot) {  if (acquire) {   this.acquireSlot(slot);   } else {   this.releaseSlot(slot);   }    if (this.isBusy()) {   this.setBusy(true, deferred);   this.dialog.setContent(Arrays.asList(new Component[]{this.buttonCards, this.southPanel}));   this.setDialogBusy(true);   } else {   this.setBusy(false, deferred);   this.dialog.toFront();   this.setDialogBusy(false);   }    }
   /**
    * setBusySlot changes no counters. false marks the window busy at once, while true clears busy
    * only when canAcquire allows the slot; for example, ready for slot zero is ignored while slot
    * one is held.
    */
   void setDialogBusy(boolean busy) {  if (this.dialog != null) {   this.dialog.setDisplayed(busy);   }   }   synchronized void setBusySlot(boolean ready, int slot) {  if (!ready) {   this.setDialogBusy(true);   this.setBusy(true, this.deferred);
      } else if (this.canAcquire(slot)) {   this.setDialogBusy(false);   this.setBusy(false, this.deferred);
      }
   }   protected void setComponentEnabled(Component component, boolean enabled) {  this.dialog.addComponent(component, enabled);   }   protected void refreshPage() {  this.page.runAsync();   }   Thread getWorker() {  return this.worker;   }   void setWorker(Thread worker) {  this.worker = worker;   }   protected boolean canRunTask() {  return true;   }   protected boolean isForceAllowed() {  return true;   }   private boolean isDirty() {  return this.page.hasChangedWidgets();   }   private boolean hasPendingChanges() {  return this.page.isFlagged();   }   private boolean isCancelEnabled() {  boolean enabled = true;
      // The Expert Cancel decides when it exists, otherwise the Guide Cancel; with neither built,
      // Cancel counts as enabled.
      if (this.cancelButton != null) {   enabled = this.cancelButton.isEnabled();
      } else if (this.guideCancelButton != null) {   enabled = this.guideCancelButton.isEnabled();   }    return enabled;   }   private void setCancelEnabled(boolean enabled) {  if (this.cancelButton != null) {   this.cancelButton.setEnabled(enabled);
      }
      // setStatus prefixes kind -1 as an error and kind 1 as the original value, so setStatus(-1,
      // "bad") shows "ERROR: bad". Any other kind blanks the label with spaces and ignores the
      // value.
      if (this.guideCancelButton != null) {   this.guideCancelButton.setEnabled(enabled);   }    }   void setStatus(int kind, String value) {  String text = "    ";   if (kind == -1) {   text = "ERROR: " + value;   } else if (kind == 1) {   text = "Original value: " + value;   }    if (this.statusLabel != null) {   this.statusLabel.setText(text);   }   }   private void startTask() {  this.updateBusy(true, true, busySlotOne);   this.page.execute(new DeferredStateListener(this, null), null);   }   private void endTask(boolean success) {  this.deferred = false;   this.updateButtons();   if (success) {   if (this.finishing) {   this.closeDialog();   } else if (this.retryPending) {   this.retryPending = false;   this.page.runAsync();   }    }   if (!success || !this.finishing) {   this.updateBusy(false, false, busySlotOne);   }    this.finishing = false;   this.updateStepButtons();   }   private void closeDialog() {  this.page.prepareClose();
      // The page's two close steps run before the window frame is forced shut.
      this.page.finishClose();
      // A veto on closing is ignored.
      try {   this.dialog.frame.forceClose();
      } catch (PropertyVetoException ignored) { }    }    public void refresh() {  this.showHelp();   }   private void showCard(Object card) {  if (card.equals("Expert")) {   this.showExpertPage();
      } else if (card.equals("Guide")) {   this.showGuidePage();   }    this.cardLayout.show(this.cardPanel, card.toString());   this.buttonCardLayout.show(this.buttonCards, card.toString());   this.updateButtons();   this.dialog.pack();   }    private void onOk() {  if (!this.isDirty() && !this.hasPendingChanges()) {   this.closeDialog();
      } else {   this.finishing = true;   this.onApply();   }    }   private void onApply() {  if (!this.canRunTask()) {   this.finishing = false;   } else {   this.startTask();   }    }   private void onRefresh() {  if (this.isDirty() && !this.isForceAllowed()) {   return;   } else {   this.refreshPage();
      }   }   void onCancel() {  if (this.isDirty() && !this.isForceAllowed()) {   return;   } else {   this.closeDialog();
      }   }    private void showHelp() {  this.owner.getPage().navigate(this.page.getTitle());   }   boolean canNavigateTo(FormComponent target) {  FormComponent current = this.currentStep.getItem();
      // Moves forward only. The first loop checks that target lies ahead of the current item along
      // findNextView and returns false otherwise. The second loop walks the same path, detaching
      // every attached page including the target's, and then makes the target's overlay current.
      // With the chain A, B, C and current A, target C passes the check, B and C lose their pages,
      // and C becomes current. A target equal to the current item succeeds without changes.
      if (current == target) {   return true;   }
      FormComponent probe = current;   boolean found = false;
      while (probe.hasNextView()) {   probe = probe.findNextView();
         if (probe == target) {   found = true;   break;   }    }
      if (!found) {   return false;   }
      FormComponent step = current;
      while (step != target) {   step = step.findNextView();
         if (step.getAttachedPage() != null) {   this.releaseStepView(step);   }    }
      this.setCurrentStep(step.getOverlay());
      // The previous step's item drops its attached page, if it has one, before that step becomes
      // current. This needs a previous panel; the Previous button is enabled only when
      // hasPreviousItem is true.
      return true;   }   private void goPrevious() {  HelpPanel previousPanel = this.currentStep.previousPanel();
      FormComponent item = previousPanel.getItem();
      if (item.getAttachedPage() == null) {   this.setCurrentStep(previousPanel);
      } else {   this.releaseStepView(item);   this.setCurrentStep(previousPanel);
      }
   }   boolean canAdvanceTo(FormComponent target) {  FormComponent current = this.currentStep.getItem();
      // Walks up through the parent views. Reaching the target makes its overlay current, but an
      // ancestor with an attached page, the target included, blocks the move. Running out of
      // parents also returns false.
      if (current == target) {   return true;   } else {   for (FormComponent probe = current; probe.hasParentView();) {   probe = probe.findParentView();
         if (probe.getAttachedPage() != null) {   return false;   }   if (probe == target) {   this.setCurrentStep(probe.getOverlay());
            return true;   }    }    return false;   }   }   private void goNext() {  FormComponent item = this.currentStep.getItem();
      item.onFocusLost();
      // When isValidState returns true, the move is refused with a beep; otherwise the next panel
      // is taken.
      if (item.isValidState()) {   Toolkit.getDefaultToolkit().beep();
      } else {   HelpPanel next = this.currentStep.nextPanel();
         FormComponent nextItem = next.getItem();
         PageBase nextPage = nextItem.getAttachedPage();
         // The next step's page decides the path. With no page the move happens at once; an
         // unchanged page is detached first. A changed or flagged page is executed under busy slot
         // one with a ResultTask, whose outcome reaches finishNavigation through
         // finishNavigationFor.
         if (nextPage == null) {   this.setCurrentStep(next);
         } else if (!nextPage.hasChangedWidgets() && !nextPage.isFlagged()) {   this.releaseStepView(nextItem);
            this.setCurrentStep(next);
         } else {   this.updateBusy(true, true, busySlotOne);
            nextPage.execute(new ResultTask(this, nextItem, nextPage), null);   }    }   }   private void finishNavigation(boolean success, FormComponent item, PageBase itemPage) {  this.deferred = false;
      // Clearing deferred re-enables Cancel. Only on success is the item's page detached and its
      // overlay made current, so a failure keeps the current step.
      this.updateButtons();
      if (success) {   this.releaseStepView(item);
         this.setCurrentStep(item.getOverlay());
      }
   }
   public boolean isCancelSource() {  return this.lastSource == this.cancelButton || this.lastSource == this.guideCancelButton;   }    public void actionPerformed(ActionEvent event) {  Object source = event.getSource();
      // The source is recorded before dispatch, so during a handler isCancelSource tells whether
      // either Cancel button started it.
      this.lastSource = source;
      // Finish and OK share onOk, and both Cancel buttons share onCancel. Refresh and Cancel do
      // nothing when the page has changed widgets and isForceAllowed returns false.
      if (source == this.okButton) {   this.onOk();
      } else if (source == this.applyButton) {   this.onApply();
      } else if (source == this.refreshButton) {   this.onRefresh();
      } else if (source == this.cancelButton) {   this.onCancel();
      } else if (source == this.helpButton) {   this.showHelp();
      } else if (source == this.guideCancelButton) {   this.onCancel();
      } else if (source == this.prevButton) {   this.goPrevious();
      } else if (source == this.nextButton) {   this.goNext();
      } else if (source == this.finishButton) {   this.onOk();   }    }    public void onFrameClosed(ManagedWindow window) {  this.refreshPage();   }   public boolean canClose(ManagedWindow window) {  if (this.isCancelEnabled()) {   if (this.isDirty() && !this.isForceAllowed()) {   return false;   }    this.page.prepareClose();
         // canClose refuses while Cancel is disabled, for example during a deferred task, and when
         // the page has changes that isForceAllowed does not let go. Otherwise the page's close
         // steps run here before it returns true.
         this.page.finishClose();
         // For this dialog's own window, the link set in the constructor is broken and page
         // becomes null, after which methods that use page can no longer run.
         return true;   } else {   return false;   }    }   public void onFrameResized(ManagedWindow window) {  if (window == this.dialog) {   this.page.setDialog((WizardDialog)null);
         this.page = null;
      }
   }   public void onFrameActivated(ManagedWindow window) {  Dimension preferred = window.getPreferredSize();
      // Like enforceMinimumSize, each side grows to the preferred size, but setSize is called only
      // when a side actually changed.
      Dimension size = window.getSize();
      boolean resized = false;
      if (size.width < preferred.width) {   size.width = preferred.width;   resized = true;   }
      if (size.height < preferred.height) {   size.height = preferred.height;   resized = true;   }
      // start and stop both hand this object to the owner's desktop Printer, one to print and one
      // to preview. With no Printer, they do nothing.
      if (resized) {   window.setSize(size);   }   }   public void onFrameDeactivated(ManagedWindow window) { }    public void onFrameOpened(ManagedWindow window) { }   public void onFrameMoved(ManagedWindow window) { }    public void start() {  Printer printer = this.owner.getDesktop();
      if (printer == null) {   return;   } else {   printer.setPrintable(this);   printer.print();   }   }   public void stop() {  Printer printer = this.owner.getDesktop();
      // Bounds are the window size at the origin: a 400x300 window gives a rectangle at (0, 0)
      // with width 400 and height 300.
      if (printer == null) {   return;   } else {   printer.setPrintable(this);   printer.showPreview();   }   }   public JComponent getContentComponent() {  return this.dialog.frame;   }   public Rectangle2D getBounds() {  Dimension size = this.dialog.getSize();   return new Rectangle2D.Double(0.0D, 0.0D, size.getWidth(), size.getHeight());   }
   /**
    * true saves the frame's double-buffering setting and turns buffering off; false restores the
    * saved value. The saved value is static, so every instance shares it, and restoring before any
    * save applies its default false. A NullPointerException on either path is logged and
    * swallowed.
    */
   public void setClosable(boolean printMode) {  log.emit("WDWizarDialog.setPrintMode(" + printMode + "):");   if (printMode) {   try {   printDoubleBuffer = RepaintManager.currentManager(this.dialog.frame).isDoubleBufferingEnabled();   RepaintManager.currentManager(this.dialog.frame).setDoubleBufferingEnabled(false);   } catch (NullPointerException e) {   log.emit("WDWizarDialog.setPrintMode(1): " + e + " caught");   }    } else {   try {   RepaintManager.currentManager(this.dialog.frame).setDoubleBufferingEnabled(printDoubleBuffer);   } catch (NullPointerException e) {   log.emit("WDWizarDialog.setPrintMode(2): " + e + " caught");   }   }   }   static void endTaskFor(WizardDialog dialog, boolean success) {  dialog.endTask(success);   }   static void finishNavigationFor(WizardDialog dialog, boolean success, FormComponent item, PageBase itemPage) {  dialog.finishNavigation(success, item, itemPage);   }
}
