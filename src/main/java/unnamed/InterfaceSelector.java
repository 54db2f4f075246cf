/*
 * A form field for picking switch ports by typing their names into a one-line text pane, with an
 * autocomplete popup and a browse button that opens a port chooser. colorizeTokens checks the
 * typed tokens against the known entries and records the valid ones as pending tokens. syncTokens
 * later resolves those tokens into guiItems, expanding "all" and "a - b" ranges. selectedItems
 * holds the committed selection, and the dirty flag compares it with guiItems. Values also flow
 * back: updateGui writes entries into the text with the document and caret listeners detached, so
 * the change does not trigger its own handlers. The popup methods check that they run on the event
 * dispatch thread.
 */
package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.KeyStroke;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

public class InterfaceSelector extends AbstractField implements
        FocusListener, LoadApplyListener {

    protected JLabel label;
    protected JPanel panel;
    protected RestrictedDocument inputDoc;
    protected SelectorDocumentListener caretHandler;
    protected JTextPane textPane;
    protected JScrollPane scrollPane;
    protected JButton browseButton;
    /**
     * All available entries, sorted after every addItems; findItem, findSwitch, isKnownInterface
     * and range expansion all search this list, so its order defines what a range covers.
     */
    protected List items = new ArrayList();
    /**
     * The committed selection, compared with guiItems by updateDirtyFlag.
     */
    protected List selectedItems = new ArrayList();
    /**
     * The selection the text currently stands for, rebuilt from pendingTokens by syncTokens.
     */
    protected List guiItems = new ArrayList();
    /**
     * Distinct devices of the items, filled by addItems; more than one makes multiSwitch true.
     */
    protected List interfaces = new ArrayList();
    /**
     * Tokens waiting for syncTokens; null until updateGui or colorizeTokens first runs, and
     * syncTokens does nothing while it is null.
     */
    protected List pendingTokens;
    protected OptionListPane popup;
    protected boolean popupShown = false;
    protected JLayeredPane layeredPane;
    protected boolean allowAll = true;
    protected boolean dirty = false;
    protected Border border;
    /**
     * caretMoved compares against this token and lastOffset; a lastOffset of -1 means no token has
     * been recorded yet.
     */
    protected String lastToken;
    protected int lastOffset = -1;

    protected final int ROW_HEIGHT = 25;
    protected final int FIELD_WIDTH = 230;
    /**
     * When true, colorizeTokens splits "switch:port" tokens and shortens only the part after the
     * colon.
     */
    protected boolean multiSwitch = false;
    protected HelpSession context;

    /**
     * Package-visible so ChooserButtonListener can set it on each browse click; it stays null
     * until the first click.
     */
    SelectInterfaceTask chooser;

    /**
     * Static, so enableVerboseLog and disableVerboseLog switch the logger for every
     * InterfaceSelector at once.
     */
    protected static CmsLogger log;

    static {
        log = CmsLogger.getLogger(2);
    }

    public void enableVerboseLog() {
        log = CmsLogger.getLogger(1);
    }

    public void disableVerboseLog() {
        log = CmsLogger.getLogger(2);
    }

    /**
     * Builds the panel: a scroll pane without scrollbars holding the text pane, sized FIELD_WIDTH
     * by ROW_HEIGHT, followed by a square ROW_HEIGHT browse button. It then binds keys and focus
     * handling on the text pane. labelName may be null, and then layoutOn places the panel alone.
     */
    public InterfaceSelector(HelpSession context, String labelName) {
        super();
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        panel = new JPanel(gridbag);

        if (labelName != null)
            label = new JLabel(labelName);

        this.context = context;

        c.fill = GridBagConstraints.BOTH;
        inputDoc = new RestrictedDocument(this);
        caretHandler = new SelectorDocumentListener(this);
        // The same handler serves as document listener here and as caret listener at the end of
        // the constructor; detachListeners and attachListeners always remove and add both
        // together.
        inputDoc.addDocumentListener(caretHandler);
        textPane = new JTextPane(inputDoc);

        // put textpane in the scroll pane
        scrollPane = new JScrollPane(textPane,
                ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER,
                ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);

        browseButton = new JButton(new ImageIcon(context.getListener()
                .getImage("portpicker.gif")));

        c.weightx = 1.0;
        gridbag.setConstraints(scrollPane, c);

        scrollPane.setPreferredSize(new Dimension(FIELD_WIDTH, ROW_HEIGHT));
        scrollPane.setMinimumSize(new Dimension(60, ROW_HEIGHT));

        panel.add(scrollPane);
        c.fill = GridBagConstraints.NONE;

        c.gridy = 0;
        c.weightx = 0.0;

        gridbag.setConstraints(scrollPane, c);

        browseButton.setPreferredSize(new Dimension(ROW_HEIGHT, ROW_HEIGHT));
        browseButton.setMinimumSize(new Dimension(ROW_HEIGHT, ROW_HEIGHT));
        panel.add(browseButton);

        browseButton.addActionListener(new ChooserButtonListener(this));

        border = panel.getBorder();
        // While the text pane has focus, Down goes to the popup, and Up, Tab and Shift+Tab go to
        // FlagSetAction, FocusNextAction and FocusPreviousAction.
        textPane.registerKeyboardAction(new DownArrowListener(this), KeyStroke
                .getKeyStroke(KeyEvent.VK_DOWN, 0),
                JComponent.WHEN_FOCUSED);
        textPane.registerKeyboardAction(new FlagSetAction(this), KeyStroke
                .getKeyStroke(KeyEvent.VK_UP, 0),
                JComponent.WHEN_FOCUSED);
        textPane.registerKeyboardAction(new FocusNextAction(this), KeyStroke
                .getKeyStroke(KeyEvent.VK_TAB, 0),
                JComponent.WHEN_FOCUSED);
        textPane.registerKeyboardAction(new FocusPreviousAction(this),
                KeyStroke.getKeyStroke(KeyEvent.VK_TAB, InputEvent.SHIFT_MASK),
                JComponent.WHEN_FOCUSED);
        textPane.addFocusListener(this);
        textPane.addCaretListener(caretHandler);
        resetBorder();
    }

    public void loadData(FormComponent treeComp) throws Exception {
    }

    /**
     * Requires this.chooser to have been set by a browse click. The ports from the chooser replace
     * guiItems through setGuiSelection, which also rewrites the text. updateState runs only when
     * that leaves guiItems different from selectedItems. The method returns true whether or not
     * the chooser had topics.
     */
    public boolean applyChanges(FormComponent chooser) throws Exception {
        // get the port selections
        List ports = this.chooser.getTopics();

        if (ports != null) {
            Iterator iter = ports.iterator();

            // notify gui model that new interfaces are available
            while (iter.hasNext()) {
                AbstractPort port = (AbstractPort) iter.next();
                log.emit("WDInterfaceSelector: adding " + port + " "
                        + port.getDevice());
            }

            setGuiSelection(ports);
            if (isDirty()) {
                updateState();
            }
            return true;
        }
        return true;
    }

    /**
     * With no label the panel fills its cell in both directions; otherwise the label goes first
     * and the panel follows, anchored north-west.
     */
    void layoutOn(FormPanel form) {
        if (label == null)
            form.addComponent(panel, GridBagConstraints.CENTER, GridBagConstraints.BOTH, 1);
        else {
            form.addComponent(label, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, 0);
            form.addComponent(panel, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, 0);
        }
    }

    /**
     * Removes the label, if any, and the panel from the given form.
     */
    void attachTo(FormPanel form) {
        if (label != null)
            form.removeComponent(label);

        form.removeComponent(panel);
    }

    public void resetBorder() {
        Border b = computeBorder();
        panel.setBorder(b);
        panel.revalidate();
    }

    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        textPane.setEnabled(enabled);
        browseButton.setEnabled(enabled);
    }

    JComponent getComponent() {
        return panel;
    }

    public boolean isDirty() {
        // Tokens are synced first, so the flag compares the latest text with the committed
        // selection.
        syncTokens();
        updateDirtyFlag();
        return dirty;
    }

    protected Object createValue() {
        throw new UnsupportedOperationException();
    }

    /**
     * A null list is ignored and keeps the current items. Otherwise items and interfaces start
     * empty and are rebuilt. selectedItems and guiItems are left as they are.
     */
    public void setItems(List items) {
        if (items == null)
            return;

        interfaces = new ArrayList();
        this.items = new ArrayList();

        addItems(items);
    }

    /**
     * Null elements are skipped, and every other element is cast to AbstractPort. Suppose two
     * ports sit on members of the same online logical stack: interfaces then gains that stack
     * once, since the member device is swapped for the stack before the contains check.
     */
    public void addItems(List items) {

        if (items == null)
            return;

        Iterator iter = items.iterator();

        while (iter.hasNext()) {
            Object item = iter.next();

            if (item == null)
                continue;

            this.items.add(new ListEntry(this, (AbstractPort) item));
            DeviceBase cacn = ((AbstractPort) item).getDevice();

            // ports of an online logical stack are grouped under the stack
            if (cacn instanceof StackDevice
                    && ((StackDevice) cacn).isOnline()
                    && (((StackDevice) cacn).isLogicalStack())) {
                cacn = ((StackDevice) cacn).getLogicalStack();
            }

            // get a list of the switches
            if (!interfaces.contains(cacn)) {
                interfaces.add(cacn);
            }

        }

        multiSwitch = hasMultipleSwitches();

        // Sorting after each add keeps items in the order that findItem and range expansion in
        // syncTokens rely on.
        Collections.sort(this.items, new AlphanumComparator());
    }

    /**
     * Return a list of the interfaces
     */
    public List getItemInterfaces() {
        // Returns the ports in the sorted order of items, unwrapped from their entries.
        List ifaces = new ArrayList();
        Iterator iter = items.iterator();

        while (iter.hasNext()) {

            // wraps the port for sorting
            ListEntry item = (ListEntry) iter.next();

            ifaces.add(item.entry);
        }

        return ifaces;
    }

    /**
     * Returns true if the interfaces list contains more than one switch
     */
    protected boolean hasMultipleSwitches() {
        if (interfaces.size() > 1) {
            return true;
        }
        return false;
    }

    /**
     * The typed selection becomes the saved one
     */
    protected void resetValue() {
        // Because selectedItems becomes a copy of guiItems, the following updateDirtyFlag always
        // clears the flag.
        selectedItems = new ArrayList(guiItems);
        updateDirtyFlag();
    }

    public boolean isModified() {
        return isDirty();
    }

    protected Object getValue() {
        return getGuiItems();
    }

    /**
     * Starts a new empty committed selection, then fills it through applySelection; a null list
     * leaves everything unchanged.
     */
    public void setSelectedItems(List items) {
        if (items == null)
            return;

        selectedItems = new ArrayList(items.size());

        applySelection(items);
    }

    /**
     * appendAll first renders guiItems into the text. The applyValue call then renders
     * selectedItems, so the text ends up showing the committed selection and the pending tokens
     * follow it. The next syncTokens therefore makes guiItems match selectedItems.
     */
    public void applySelection(List items) {
        if (items == null)
            return;

        // add the new selections
        appendAll(selectedItems, toItems(items));

        applyValue(new SizedList(selectedItems, 1, null));
    }

    /**
     * Unwraps the committed entries into their ports, keeping the selection order.
     */
    public List getSelectedInterfaces() {
        Iterator iter = selectedItems.iterator();
        ArrayList result = new ArrayList(selectedItems.size());
        while (iter.hasNext()) {

            // wraps the port for sorting
            ListEntry item = (ListEntry) iter.next();

            result.add(item.entry);
        }
        return result;
    }

    /**
     * Starts guiItems empty, then appends the entries matching the given ports, which also
     * rewrites the text.
     */
    public void setGuiSelection(List items) {
        if (items == null)
            return;

        guiItems = new ArrayList(items.size());

        addGuiItems(items);
        log.emit("WDInterfaceSelector: valueChanged()");
    }

    public void addGuiItems(List items) {
        if (items == null)
            return;

        appendAll(guiItems, toItems(items));

    }

    /**
     * Syncs with the typed text first, then returns a new list of ports, so callers may change it
     * without touching guiItems.
     */
    public List getGuiItems() {

        ArrayList interfaces = new ArrayList(guiItems.size());

        // sync with the gui elements
        syncTokens();

        Iterator iter = (guiItems).iterator();

        while (iter.hasNext()) {
            ListEntry item = (ListEntry) iter.next();

            log.emit("WDInterfaceSelector: getGuiMirror " + item.entry);
            interfaces.add(item.entry);
        }

        return interfaces;
    }

    /**
     * Synchronizes the gui selection with the typed text
     */
    public void syncFromGui() {
        syncTokens();
    }

    protected void applyValue(Object value) {
        updateGui(value);
    }

    /**
     * value must be a SizedList. Entries are joined with single spaces, and null entries are
     * logged and skipped. For entries p1 and p2 the text becomes "p1 p2" and the pending tokens
     * become [p1, p2].
     */
    public void updateGui(Object value) {
        SizedList list = (SizedList) value;
        Iterator iter = list.items.iterator();
        StringBuffer items = new StringBuffer();

        while (iter.hasNext()) {
            ListEntry item = (ListEntry) iter.next();

            if (item == null) {
                log.error(getClass().getName()
                        + ": update GUI with null interface");
                continue;
            }
            items.append(item.toString());

            if (iter.hasNext())
                items.append(" ");

        }

        // The text is replaced below; with the handler detached, that replacement does not fire
        // caret or document events back into this class.
        detachListeners();

        // differentiate between gui and regular selections
        if (list.items == guiItems) {
            // The comparison is by identity: the text is replaced only when the list is guiItems
            // or selectedItems itself, while any other list refreshes only the pending tokens.
            textPane.setText(items.toString());
            updateDirtyFlag();
        } else if (list.items == selectedItems) {
            textPane.setText(items.toString());
            updateDirtyFlag();
        }
        // The joined text is split into separate pending tokens.
        pendingTokens = new ArrayList();
        StringTokenizer tokens = new StringTokenizer(items.toString());
        while (tokens.hasMoreTokens())
            pendingTokens.add(tokens.nextToken());

        attachListeners();
    }

    protected void onTextChanged() {
        updateDirtyFlag();
    }

    /**
     * Converts the pending tokens into list entries of the gui selection.
     * "all" selects everything, "-" selects the range between two entries.
     */
    protected synchronized void syncTokens() {

        // guiItems is cleared and rebuilt from the pending tokens in order. When "all" is allowed
        // it takes every item and stops. Otherwise it copies selectedItems and returns. Take items
        // p1, p2, p3 and the tokens "p1 - p3". p1 is added alone. "-" then reads p3 and adds
        // subList(index(p1)+1, index(p3)+1), which is p2 and p3. The second name must sort after
        // the first, or subList rejects the bounds. An unknown name is not added and resets
        // lastItem, so a following "-" is not treated as a range.
        if (pendingTokens == null)
            return;// nothing to sync with
        final String ALL_TOKEN = "all";
        final String TO_TOKEN = "-";
        String token;
        ListEntry item, lastItem = null;
        Iterator iter;
        int lastIdx, pos;

        iter = (pendingTokens).iterator();

        synchronized (guiItems) {
            guiItems.clear();

            while (iter.hasNext()) {
                token = (String) iter.next();

                if (token.equals(ALL_TOKEN)) {
                    guiItems.clear();

                    if (!isAllowAll()) {
                        int sep = token.indexOf(":");
                        String switchToken = sep == -1 ? token : token
                                .substring(0, sep);
                        DeviceBase cacn = findSwitch(switchToken);
                        Iterator it = selectedItems.iterator();

                        while (it.hasNext()) {
                            guiItems.add((ListEntry) it.next());
                        }
                        return;
                    }
                    // When allowAll is set, "all" yields every available item.
                    guiItems.addAll(items);
                    break;
                } else if (token.equals(TO_TOKEN) && iter.hasNext()
                        && lastItem != null) {
                    item = findItem((String) iter.next());

                    if (item == null)
                        continue;

                    pos = items.indexOf(lastItem) + 1;
                    lastIdx = items.indexOf(item) + 1;
                    List sublist = items.subList(pos, lastIdx);
                    guiItems.addAll(sublist);
                } else {
                    item = findItem(token);

                    if (item != null) {
                        guiItems.add(item);
                    }
                    lastItem = item;
                }
            }
        }

        return;
    }

    /**
     * Matches case-insensitively against each entry's display text and returns the first hit;
     * null, with a log line, if nothing matches.
     */
    protected ListEntry findItem(String item) {
        Iterator iter = items.iterator();

        while (iter.hasNext()) {
            ListEntry listItem = (ListEntry) iter.next();

            if (item.equalsIgnoreCase(listItem.toString())) {
                return listItem;
            }

        }

        log.emit("WDInterfaceSelector::findListItem() - Item not found ["
                + item + "]");
        return null;
    }

    /**
     * Each port is matched through its shortened name. Null ports are skipped, as are ports with
     * no matching entry, so the result can be shorter than the source.
     */
    protected List toItems(List source) {
        List result = new ArrayList(source.size());
        Iterator iter = source.iterator();

        while (iter.hasNext()) {
            AbstractPort port = (AbstractPort) iter.next();

            if (port == null)
                continue;

            // Ports are matched by their shortened name; a port with no matching entry is
            // skipped.
            ListEntry item = findItem(InterfaceNameConverter.shortenName(port
                    .toString()));

            if (item != null)
                result.add(item);
        }

        return result;
    }

    /**
     * Matches the name case-insensitively against the display name of each entry's device and
     * returns the first such device, or null with a log line.
     */
    protected DeviceBase findSwitch(String name) {
        Iterator iter = items.iterator();

        while (iter.hasNext()) {
            ListEntry item = (ListEntry) iter.next();

            if (name.equalsIgnoreCase(item.type.getDisplayName())) {
                return item.type;
            }
        }
        log.emit("WDInterfaceSelector::findCommonSwitch() - Item not found ["
                + name + "]");
        return null;
    }

    /**
     * A pending error message gives status -1 with that message. Otherwise, when "all" is allowed,
     * the status is 1 and the message is either the single committed entry or "None". In every
     * other case the status is 0 with no message.
     */
    public void updateErrorStatus() {
        int status = 0;
        String message = null;

        if (errorMessage != null) {
            status = -1;
            message = errorMessage;
        } else if (isAllowAll()) {
            ListEntry entry;

            status = 1;

            if (selectedItems.size() == 1
                    && (entry = (ListEntry) selectedItems.get(0)) != null) {
                message = entry.toString();
            } else
                message = "None";
        }

        page.setStatus(status, message);
    }

    public void setAllowAll(boolean allowAll) {
        this.allowAll = allowAll;
    }

    /**
     * Gets the allowAll attribute of the InterfaceSelector object
     * 
     * @return The allowAll value
     */
    public boolean isAllowAll() {
        return allowAll;
    }

    /**
     * Sets the LayeredPane of the top level panel currently in use
     * 
     * @param jpane
     */
    public void setLayeredPane(JLayeredPane jpane) {
        this.layeredPane = jpane;
    }

    /**
     * Create a popup list of available options
     */
    protected synchronized void enableAutoComplete() {

        // Off the event dispatch thread this only logs and returns.
        if (!SwingUtilities.isEventDispatchThread()) {
            log.error("WDInterfaceSelector::enableAutoComplete - not called "
                    + " from the event dispatch thread");
            return;
        }

        // Nothing happens without a layered pane or while a popup is already shown; each call that
        // passes builds a new popup loaded with all items.
        if (layeredPane != null && !popupShown) {
            popup = new OptionListPane(this);
            popup.setItems(items);
            popupShown = true;

            // The point is built from the bottom edge of the scroll pane's bounds and passed to
            // convertPoint with the scroll pane as source, so the popup is placed at that point in
            // the layered pane.
            Rectangle bounds = scrollPane.getBounds();
            Point p = new Point(bounds.x, bounds.y + bounds.height);
            p = SwingUtilities.convertPoint(scrollPane, p, layeredPane);

            java.awt.Dimension size = popup.getPreferredSize();

            popup.setBounds(p.x, p.y, size.width, size.height);
            layeredPane.add(popup, JLayeredPane.PALETTE_LAYER);
        }
    }

    /**
     * Disable the autocomplete popup
     * 
     * @param terminate
     *            indicates whether the popup should be closed completely
     */
    protected synchronized void disableAutoComplete(boolean terminate) {
        // Like enableAutoComplete, it only logs and returns when called off the event dispatch
        // thread.
        if (!SwingUtilities.isEventDispatchThread()) {
            log
                    .error("WDInterfaceSelector::disableAutoComplete - not"
                            + " called  from the event dispatch thread");
            return;
        }

        if (layeredPane != null && popup != null) {
            popup.setVisible(false);
            popup.revalidate();
            popupShown = false;

            // When terminate is false the popup is only hidden and keeps its place in the layered
            // pane; when it is true the popup is removed and the reference dropped.
            if (!terminate)// hide the popup only
                return;

            int index = layeredPane.getIndexOf(popup);

            if (index != -1)
                layeredPane.remove(index);

            popup = null;
        }
    }

    /**
     * Accept a selection from the popup
     * 
     * @param caretPosition
     *            position of the token to replace
     * @param caretShift
     *            amount by which the caret is moved afterwards
     */
    public synchronized void acceptAutoComplete(int caretPosition,
            int caretShift) {

        // Unlike the enable and disable methods, this throws when called off the event dispatch
        // thread.
        if (!SwingUtilities.isEventDispatchThread())
            throw new IllegalStateException();

        if (popup != null) {
            String text;

            // A null from selectedItem leaves the text as it is, but the popup is still closed
            // below.
            if ((text = popup.selectedItem()) != null) {
                // remove listeners from the document while we tweak it
                detachListeners();
                // replace the token at the given position
                selectAndReplace(caretPosition, text);

                // move the caret to the new offset
                textPane.setCaretPosition(textPane.getCaretPosition()
                        + caretShift);

                // caretShift is added to the caret position left by replaceSelection, which is the
                // end of the inserted text.
                attachListeners();
            }

            disableAutoComplete(true);
            // Recoloring rebuilds the pending tokens from the edited text, so the isDirty call
            // that follows syncs guiItems against the accepted entry.
            colorizeTokens(Color.red);

            if (isDirty()) {
                updateState();
            }
        }
    }

    /**
     * Selects the given token in the popup
     * 
     * @param token
     *            token to select
     */
    protected void updateAutoComplete(String token) {
        // Ignored unless the popup is showing.
        if (!popupShown) {
            return;
        }

        popup.selectItem(token);
    }

    /**
     * Returns true only when both the token start offset and the token text differ from the last
     * recorded ones, and only then records them. Moving inside one token keeps the same offset and
     * returns false. Moving to another token with the same text also returns false, and the offset
     * is left unrecorded.
     */
    public boolean caretMoved() {
        int offset = getCaretTokenOffset();

        if (offset == lastOffset)
            return false;

        String token;

        if ((token = getCurrentToken()).equals(lastToken))
            return false;

        lastOffset = offset;
        lastToken = token;

        return true;
    }

    public int getCaretTokenOffset() {
        int position = textPane.getCaretPosition();
        return tokenStartOffset(position);
    }

    /**
     * Returns the index found by StringUtils.lastIndexOfIgnoreCase from the clamped position, or 0
     * when it finds none. That index is the separating space itself, unlike selectTokenAt, which
     * steps past it. An empty text gives -1.
     */
    public int tokenStartOffset(int position) {
        int beginOffset, startOffset;
        String document = textPane.getText();

        if ((startOffset = findTokenStart(document, position)) == -1)
            return startOffset;

        beginOffset = StringUtils.lastIndexOfIgnoreCase(document, " ",
                startOffset);

        if (beginOffset == -1)
            beginOffset = 0;

        return beginOffset;
    }

    /**
     * Selects the whole token under the caret, then replaces that selection with the given text.
     */
    public void replaceCurrentToken(String replacement) {
        selectCurrentToken();

        textPane.replaceSelection(replacement);
    }

    public void selectAndReplace(int offset, String replacement) {
        selectTokenAt(offset);
        textPane.replaceSelection(replacement);
    }

    public String getCurrentToken() {
        return getTokenAt(textPane.getCaretPosition());
    }

    /**
     * Returns "" for an empty text. The start can land on the separating space, and trim removes
     * it along with any trailing space.
     */
    public String getTokenAt(int position) {
        String line, token = "";
        int tokenStart, startOffset, endOffset;

        line = textPane.getText();

        if ((tokenStart = findTokenStart(line, position)) == -1)
            return token;

        startOffset = StringUtils.lastIndexOfIgnoreCase(line, " ", tokenStart);
        endOffset = StringUtils.indexOfIgnoreCase(line, " ", tokenStart);

        if (startOffset == -1)
            startOffset = 0;

        if (endOffset == -1)
            endOffset = line.length();

        token = StringUtils.substring(line, startOffset, endOffset).trim();

        return token;
    }

    public void selectCurrentToken() {
        selectTokenAt(textPane.getCaretPosition());
    }

    /**
     * Select the token at the given offset
     */
    public void selectTokenAt(int position) {
        // Selects the token around the position, from just after the preceding space to the next
        // space or the end of the text; an empty text leaves the selection unchanged.
        String line;
        int tokenStart, startOffset, endOffset;

        line = textPane.getText();

        if ((tokenStart = findTokenStart(line, position)) == -1)
            return;

        startOffset = StringUtils.lastIndexOfIgnoreCase(line, " ", tokenStart);
        endOffset = StringUtils.indexOfIgnoreCase(line, " ", tokenStart);

        // Stepping past the space keeps the separator outside the selection, so a replacement does
        // not merge with the previous token.
        if (startOffset == -1)
            startOffset = 0;
        else
            startOffset++;

        if (endOffset == -1)
            endOffset = line.length();

        textPane.setSelectionStart(startOffset);
        textPane.setSelectionEnd(endOffset);
    }

    /**
     * Set the color of the selected text
     * 
     * @param color
     */
    public void setTextColor(Color color) {
        // setCharacterAttributes applies to the current selection, so callers select the token
        // first, as colorizeTokens does through selectTokenAt.
        MutableAttributeSet attrib = new SimpleAttributeSet();
        attrib.addAttribute(StyleConstants.Foreground, color);
        textPane.setCharacterAttributes(attrib, false);
    }

    /**
     * Separate the tokens and colorize them
     * 
     * @param errColor
     *            color used for interfaces not found in the interface list
     */
    public void colorizeTokens(Color errColor) {
        // Each whitespace-separated token is selected and colored, and the pending tokens are
        // rebuilt from the valid ones only. Valid tokens are stored in their shortened form, so
        // syncTokens later matches them against entry names. An empty text clears the error state.
        StringTokenizer tr;
        String line, token;
        int startIdx = 0;
        int caretPos = textPane.getCaretPosition();
        boolean hasError = false;
        pendingTokens = new ArrayList();

        detachListeners();
        line = textPane.getText();
        tr = new StringTokenizer(line);

        if (!tr.hasMoreTokens()) {
            errorMessage = null;
            setError(false, errorMessage);
            updateErrorStatus();
        }

        while (tr.hasMoreTokens()) {
            token = tr.nextToken();
            // The search starts at the previous match, and each selection moves the caret, which
            // is why the caret is put back after every token.
            startIdx = StringUtils.indexOfIgnoreCase(line, token, startIdx);
            selectTokenAt(startIdx);

            int sepIdx;
            String displayName;

            // translate the interface name to its short notation
            if (multiSwitch && (sepIdx = token.indexOf(":")) != -1) {

                // With several switches, a token "sw:x" becomes "sw:" followed by the shortened
                // form of x; the switch part is kept as typed.
                displayName = token.substring(sepIdx + 1, token.length());
                displayName = InterfaceNameConverter.shortenName(displayName);
                displayName = token.substring(0, sepIdx + 1) + displayName;
            } else
                displayName = InterfaceNameConverter.shortenName(token);

            // check to see if the token matches one of the available
            // interfaces
            if (isKnownInterface(displayName)) {
                setTextColor(Color.black);
                pendingTokens.add(displayName);
            } else {
                setTextColor(errColor);
                hasError |= true;
            }

            // hasError is never reset inside the loop, so once one token is invalid the error
            // stays set for all later tokens and the status reports it.
            if (hasError) {
                errorMessage = "Invalid interfaces must be corrected";
                setError(true, errorMessage);
            } else {
                errorMessage = null;
                setError(false, errorMessage);
            }

            updateErrorStatus();

            // restore caret position
            textPane.setCaretPosition(caretPos);
        }
        // Listeners were detached for the whole recoloring so that selection and attribute changes
        // do not reach the caret and document handler.
        attachListeners();
    }

    // **********************HELPER METHODS FOR THIS CLASS************

    /*
     * Clamps the offset into the line and steps back off a space. Returns -1
     * for an empty line or an offset that is still out of range.
     */
    protected int findTokenStart(String line, int startOffset) {
        // Examples on "ab cd": position 2 (a space) gives 1, position 9 is clamped to 4, and an
        // empty line gives -1. A space at position 0 steps to -1, which is logged with a stack
        // dump.
        if (line.length() == 0)
            return -1;
        else if (startOffset >= line.length())
            startOffset = line.length() - 1;
        else if (line.charAt(startOffset) == ' ')
            startOffset--;

        if (startOffset >= line.length() || startOffset < 0) {
            log.error("WDInterfaceSelector::validateOffset() - invalid"
                    + " offset [" + startOffset + "] for " + line);
            Thread.dumpStack();

            return -1;
        }

        return startOffset;
    }

    /**
     * Must be paired with a prior detachListeners; each call adds both listeners again.
     */
    public void attachListeners() {
        textPane.addCaretListener(caretHandler);
        inputDoc.addDocumentListener(caretHandler);
    }

    public void detachListeners() {
        textPane.removeCaretListener(caretHandler);
        inputDoc.removeDocumentListener(caretHandler);
    }

    /**
     * @see java.awt.event.FocusListener#focusGained(FocusEvent)
     */
    public void focusGained(FocusEvent e) {
        // Recolors before the inherited focus handling runs.
        colorizeTokens(Color.red);
        super.focusGained(e);
    }

    /**
     * The text is recolored first. If the popup is showing, the focus check is deferred with
     * invokeLater so it runs after focus has settled on its new owner, which may be the popup
     * itself.
     */
    public void focusLost(FocusEvent focusEvent) {
        super.focusLost(focusEvent);
        colorizeTokens(Color.red);
        // if the popup is not shown, return immediately
        if (!popupShown)
            return;
        // run this task on the event thread if the popup is being shown
        SwingUtilities.invokeLater(new FocusLostTask(this));
    }

    // ****************************************************
    // INTERNAL METHODS
    // ****************************************************

    protected void appendAll(List iterable, List dest) {
        // Appends every element of the second list to the first.
        Iterator iter = dest.iterator();

        while (iter.hasNext()) {
            iterable.add(iter.next());
        }

        // This always re-renders guiItems into the text, whichever list was extended.
        applyValue(new SizedList(guiItems, 2, null));
    }

    /**
     * Matches case-insensitively against each entry's display text.
     */
    protected boolean isKnownInterface(String name) {
        Iterator iter = items.iterator();

        while (iter.hasNext()) {
            ListEntry entry = (ListEntry) iter.next();

            if (entry.toString().equalsIgnoreCase(name))
                return true;

        }

        // "all" and "-" are accepted so colorizeTokens keeps them black and passes them on to
        // syncTokens.
        if (name.equalsIgnoreCase("all") || name.equalsIgnoreCase("-"))
            return true;

        return false;
    }

    /**
     * The flag is set when the two lists differ in size, or when any committed entry is missing
     * from guiItems; order does not matter. Committed entries [a, b] against gui entries [b, a]
     * give clean, while [a, b] against [a] gives dirty.
     */
    protected void updateDirtyFlag() {

        if (guiItems == null) {
            dirty = false;
            return;
        } else {

            // if the size of each array is different,
            // we don't need to run a linear search through the items
            if (selectedItems.size() != guiItems.size()) {

                dirty = true;
                return;
            }
            // the array size is equal
            dirty = false;

            // traverse the elements in the selection list and check
            // that each is in the gui list
            Iterator iter = selectedItems.iterator();
            Object item;

            // contains compares with equals, so each committed entry must be equal to some element
            // of guiItems.
            while (iter.hasNext()) {
                item = iter.next();
                if (!guiItems.contains(item)) {
                    dirty = true;
                    return;
                }
            }
        }
    }
}
