/*
 * Presents a set of values as two lists, with Add and Remove buttons moving the selected items
 * between them; the right list holds the chosen values. The constructor builds the component tree,
 * wraps each value in an IndexedItem that keeps its original position, then splits those items
 * between the two lists. Child components report editing events back here, and the editing
 * callbacks dispatch on the sender to move items, select all or show buttons. Each move passes an
 * optional DropValidator, then either keeps the target in original order or appends. Most getters
 * turn right-list items back into plain values.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;

public class DualListPanel extends AbstractField
        implements EditorEventListener {
    /**
     * Order matters: buildComponents creates the lists that distribute fills, and setItems must
     * fill allItems before distribute splits it.
     */
    public DualListPanel(String s, String s1, List list, List list1) {
        // Moved items are inserted in original order unless setKeepSorted(false) is called.
        keepSorted = true;
        leftLabel = s;
        rightLabel = s1;
        buildComponents();
        setItems(list);
        distribute(list1);
        setLayoutStyle(4);
    }

    public void setKeepSorted(boolean flag) {
        keepSorted = flag;
    }

    public void setTransferGuard(DropValidator dropvalidator) {
        transferGuard = dropvalidator;
    }

    public void setLeftSelectAllSelected(boolean flag) {
        leftSelectAll.setVisibleSafe(flag);
    }

    /**
     * Sets access levels on the left panel, button panel, right panel and right Select All button;
     * 0 to 3 each have a case, and any other value, such as the 4 used by the constructor, gives 3
     * to all but the right panel, which gets 4. The left Select All button is not touched here.
     */
    public void setLayoutStyle(int i) {
        switch (i) {
            case 0:
                leftPanel.setAccessLevel(0);
                buttonPanel.setAccessLevel(0);
                rightPanel.setAccessLevel(0);
                rightSelectAll.setAccessLevel(0);
                break;
            case 1:
                leftPanel.setAccessLevel(1);
                buttonPanel.setAccessLevel(1);
                rightPanel.setAccessLevel(1);
                rightSelectAll.setAccessLevel(1);
                break;
            case 2:
                leftPanel.setAccessLevel(0);
                buttonPanel.setAccessLevel(0);
                rightPanel.setAccessLevel(2);
                rightSelectAll.setAccessLevel(0);
                break;
            case 3:
                leftPanel.setAccessLevel(3);
                buttonPanel.setAccessLevel(3);
                rightPanel.setAccessLevel(3);
                rightSelectAll.setAccessLevel(3);
                break;
            default:
                leftPanel.setAccessLevel(3);
                buttonPanel.setAccessLevel(3);
                rightPanel.setAccessLevel(4);
                rightSelectAll.setAccessLevel(3);
                break;
        }
    }

    void applyAccess(int i, LogLevel loglevel) {
        // Applies to this field first, then passes the same values to the root panel that holds
        // the child panels.
        super.applyAccess(i, loglevel);
        rootPanel.applyAccess(i, loglevel);
    }

    public void onVisibilityChange(boolean flag) {
        onEnableChange(flag);
    }

    protected void onEnableChange(boolean flag) {
        rootPanel.onEnableChange(flag);
    }

    public void onSelectionChange(boolean flag) {
        rightList.onSelectionChange(flag);
    }

    public void setItems(List list) {
        // Replaces rather than appends, and a null list leaves allItems empty. Each value gets a
        // running position from 0, so ["x","y"] becomes items at 0 and 1.
        allItems = new Vector();
        if (list == null)
            return;
        int i = 0;
        for (Iterator iterator = list.iterator(); iterator.hasNext(); ) {
            Object obj = iterator.next();
            allItems.add(new IndexedItem(this, i++, obj));
        }

    }

    public boolean isRightSelectAll() {
        return rightList.isItemsEmpty();
    }

    public void selectItems(List list) {
        if (list == null)
            return;
        // Each match posts its own InsertTask to the Swing event queue, so the inserts run after
        // this method returns, in allItems order rather than in the order of the given list.
        for (Iterator iterator = allItems.iterator(); iterator.hasNext(); ) {
            IndexedItem indexeditem = (IndexedItem) iterator.next();
            if (list.contains(indexeditem.value))
                SwingUtilities.invokeLater(new InsertTask(this, indexeditem));
        }

    }

    public void selectRightItem(Object obj) {
        if (obj == null)
            return;
        // Only the right list's current items are searched; the first item whose value equals obj
        // is used, and nothing is posted when none matches.
        Iterator iterator = rightList.getItems().iterator();
        boolean flag = false;
        IndexedItem indexeditem = null;
        while (iterator.hasNext()) {
            indexeditem = (IndexedItem) iterator.next();
            if (obj.equals(indexeditem.value)) {
                flag = true;
                break;
            }
        }
        if (!flag)
            return;
        SwingUtilities.invokeLater(new SortedInsertTask(this, indexeditem));
    }

    public void clearSelection() {
        leftList.clearSelection();
        rightList.clearSelection();
    }

    public void distribute(List list) {
        List list1;
        List list2;
        // Each item goes to exactly one side, in allItems order: with values [a,b,c] and list [b],
        // the left gets [a,c] and the right gets [b]. A null list puts allItems itself on the left
        // and leaves the right empty.
        if (list != null) {
            list1 = new Vector();
            list2 = new Vector();
            Iterator iterator = allItems.iterator();
            do {
                if (!iterator.hasNext())
                    break;
                IndexedItem indexeditem = (IndexedItem) iterator.next();
                if (list.contains(indexeditem.value))
                    list2.add(indexeditem);
                else
                    list1.add(indexeditem);
            } while (true);
        } else {
            list1 = allItems;
            list2 = new Vector();
        }
        leftList.setItems(list1);
        rightList.setItems(list2);
    }

    /**
     * The names under which pages set and read the chosen (right) values
     */
    public List getSelectedItems() {
        return getRightValues();
    }

    public void setSelectedItems(List list) {
        distribute(list);
    }

    public void setLeftItems(List list) {
        distribute(list);
    }

    public void setMultiSelect(boolean flag) {
        leftList.setMultiSelect(flag);
        rightList.setMultiSelect(flag);
    }

    public void setRightSelectable(boolean flag) {
        rightList.setEnabled(flag);
    }

    public List getRightSelectedValues() {
        return toValues(rightList.getOriginalItems());
    }

    public List getRightValues() {
        return toValues(rightList.getItems());
    }

    public int getRightCount() {
        return rightList.itemCount();
    }

    public void moveToRight(Object obj) {
        if (obj == null)
            return;
        // Searches the left list's original then current items, then the right list's original
        // then current items; the first hit, or null, is handed to removeItemEverywhere on both
        // lists.
        IndexedItem indexeditem = findItemInAnyList(obj);
        leftList.removeItemEverywhere(indexeditem);
        rightList.removeItemEverywhere(indexeditem);
    }

    public List getRightHighlighted() {
        return toValues(rightList.getRemovedItems());
    }

    public List getRightUnhighlighted() {
        return toValues(rightList.getAddedItems());
    }

    public void setLeftItemStatus(Object obj, boolean flag, String s) {
        // Both item status setters act on the right list: this one matches obj among its original
        // items and calls applyRemoval, the next among its current items and calls applyAddition;
        // an unmatched obj passes null.
        IndexedItem indexeditem = findItem(rightList.getOriginalItems(), obj);
        rightList.applyRemoval(indexeditem, flag, s);
    }

    public void setRightItemStatus(Object obj, boolean flag, String s) {
        IndexedItem indexeditem = findItem(rightList.getItems(), obj);
        rightList.applyAddition(indexeditem, flag, s);
    }

    public void setRightStatus(boolean flag, String s) {
        rightList.setStatus(flag, s);
    }

    private IndexedItem findItem(List list, Object obj) {
        // Linear scan returning the first item whose value equals obj, or null if none does.
        IndexedItem indexeditem = null;
        Iterator iterator = list.iterator();
        do {
            if (!iterator.hasNext())
                break;
            IndexedItem indexeditem1 = (IndexedItem) iterator.next();
            if (indexeditem1.value.equals(obj)) {
                indexeditem = indexeditem1;
                break;
            }
        } while (true);
        return indexeditem;
    }

    private IndexedItem findItemInAnyList(Object obj) {
        IndexedItem indexeditem = findItem(leftList.getOriginalItems(), obj);
        if (indexeditem != null)
            return indexeditem;
        indexeditem = findItem(leftList.getItems(), obj);
        if (indexeditem != null)
            return indexeditem;
        indexeditem = findItem(rightList.getOriginalItems(), obj);
        if (indexeditem != null)
            return indexeditem;
        indexeditem = findItem(rightList.getItems(), obj);
        if (indexeditem != null)
            return indexeditem;
        else
            return null;
    }

    protected List toValues(List list) {
        // A null list gives null rather than an empty list; otherwise one value per item comes
        // back, in the list's order.
        if (list == null)
            return null;
        List list1 = new Vector();
        IndexedItem indexeditem;
        for (Iterator iterator = list.iterator(); iterator.hasNext(); list1.add(indexeditem.value))
            indexeditem = (IndexedItem) iterator.next();

        return list1;
    }

    protected void buildComponents() {
        // Builds the tree: root holds the left, button and right panels; the button panel stacks
        // Add and Remove between three spacer panels, and each list panel holds its list followed
        // by its Select All button.
        rootPanel = new FormPanel(false);
        leftPanel = new FormPanel();
        buttonPanel = new FormPanel();
        rightPanel = new FormPanel();
        leftPanel.setTitledBorder(leftLabel);
        buttonPanel.setFixedFill(true);
        rightPanel.setTitledBorder(rightLabel);
        rootPanel.attachNode(leftPanel);
        rootPanel.attachNode(buttonPanel);
        rootPanel.attachNode(rightPanel);
        leftList = new ItemListPanel();
        leftList.onSelectionChange(false);
        leftSelectAll = new LabeledButton("Select All");
        // Select All, Add and Remove start with onVisibilityChange(false); editingStarted and
        // editingStopped switch them back on according to list contents and selection.
        leftSelectAll.onVisibilityChange(false);
        leftPanel.attachNode(leftList);
        leftPanel.attachNode(leftSelectAll);
        addButton = new LabeledButton("Add");
        removeButton = new LabeledButton("Remove");
        // Must follow the creation of addButton and removeButton, since it sets their icons.
        loadArrowIcons();
        addButton.onVisibilityChange(false);
        removeButton.onVisibilityChange(false);
        spacerTop = new FormPanel();
        spacerMiddle = new FormPanel();
        spacerBottom = new FormPanel();
        buttonPanel.attachNode(spacerTop);
        buttonPanel.attachNode(addButton);
        buttonPanel.attachNode(spacerMiddle);
        buttonPanel.attachNode(removeButton);
        buttonPanel.attachNode(spacerBottom);
        rightList = new ItemListPanel();
        rightSelectAll = new LabeledButton("Select All");
        rightSelectAll.onVisibilityChange(false);
        rightPanel.attachNode(rightList);
        rightPanel.attachNode(rightSelectAll);
        // Every child gets this panel through setPainter; the editing callbacks below tell the
        // children apart by comparing the sender against these fields.
        leftList.setPainter(this);
        leftSelectAll.setPainter(this);
        addButton.setPainter(this);
        removeButton.setPainter(this);
        rightList.setPainter(this);
        rightSelectAll.setPainter(this);
    }

    private void loadArrowIcons() {
        // The icons are static, so they load once and all instances share them; only
        // rightArrowIcon is checked because both are set together.
        if (rightArrowIcon == null) {
            rightArrowIcon = IconLoader.loadIcon("rarrow.gif");
            leftArrowIcon = IconLoader.loadIcon("larrow.gif");
        }
        addButton.setIconWithPosition(rightArrowIcon, 13);
        removeButton.setIconWithPosition(leftArrowIcon, 17);
    }

    JComponent getComponent() {
        return rootPanel.getComponent();
    }

    void layoutOn(FormPanel formpanel) {
        rootPanel.layoutOn(formpanel);
    }

    void attachTo(FormPanel formpanel) {
        rootPanel.attachTo(formpanel);
    }

    protected Object getValue() {
        // rightList.getValue must return a List of IndexedItem, which toValues turns into plain
        // values.
        return toValues((List) rightList.getValue());
    }

    protected void resetValue() {
        rightList.resetValue();
    }

    public boolean isModified() {
        return rightList.isModified();
    }

    public void ensureBuilt() {
        rightList.ensureBuilt();
    }

    public void fireCallback() {
        rightList.fireCallback();
    }

    protected void swapPages(PageBase page, PageBase otherPage) {
        // Stores both pages on this field before passing them down to the root panel.
        this.page = page;
        this.rootPage = otherPage;
        rootPanel.swapPages(page, otherPage);
    }

    /**
     * The lists inside report their changes to the page that owns this panel
     */
    void assignOwner(PageBase page, PageBase otherPage) {
        super.assignOwner(page, otherPage);
        rootPanel.assignOwner(page, otherPage);
    }

    protected void transferItems(ItemListPanel source, ItemListPanel target) {
        // The same flag governs both directions, so items returning to the left are placed in
        // order too.
        if (keepSorted)
            mergeSorted(source, target);
        else
            appendItems(source, target);
    }

    // Inserts each selected item of the source into the target at its index-ordered position.
    protected void mergeSorted(ItemListPanel source, ItemListPanel target) {
        // Read before anything changes, because removeSelected at the end drops these items from
        // the source.
        List list = source.getSelectedItems();
        // j is a cursor into the target and k its current size; j only moves forward, so the
        // result is ordered only if the target already was and the selected items arrive in the
        // same order.
        int j = 0;
        List list1 = target.getItems();
        int k = target.itemCount();
        for (int l = 0; l < list.size(); l++) {
            IndexedItem indexeditem = (IndexedItem) list.get(l);
            do {
                if (j >= k)
                    break;
                IndexedItem indexeditem1 = (IndexedItem) list1.get(j);
                // Stops at the first target item that compares after the incoming one. Example
                // with target ranks [1,4] and selected [2,5]: 2 passes 1, stops at 4 and goes in
                // at 1, giving [1,2,4] and j=2; 5 passes 4, j reaches k=3, and it goes at the end,
                // giving [1,2,4,5].
                if (indexeditem1.compareIndex(indexeditem) > 0)
                    break;
                j++;
            } while (true);
            target.insertItem(j, indexeditem);
            // Steps past the inserted item and counts it, so the next search starts after it and
            // the bound covers the grown list.
            j++;
            k++;
        }

        source.removeSelected();
    }

    protected void appendItems(ItemListPanel source, ItemListPanel target) {
        // Appended at the end in selection order, then removed from the source.
        target.addItems(source.getSelectedItems());
        source.removeSelected();
    }

    private void moveSelectedToRight() {
        // A validator that rejects the left selection's values stops the move with both lists
        // unchanged; with no validator the move always proceeds.
        if (transferGuard != null) {
            List list = toValues(leftList.getSelectedItems());
            if (!transferGuard.canAccept(this, list))
                return;
        }
        transferItems(leftList, rightList);
    }

    private void moveSelectedToLeft() {
        // Moving back asks canDrop rather than canAccept.
        if (transferGuard != null) {
            List list = toValues(rightList.getSelectedItems());
            if (!transferGuard.canDrop(this, list))
                return;
        }
        transferItems(rightList, leftList);
    }

    public void setValue(Object obj) {
        rootPanel.setValue(obj);
    }

    public void onActivate() {
        rootPanel.onActivate();
    }

    public void editingStarted(FormComponent formcomponent) {
        // Senders are matched by reference. A list event shows that list's Select All button only
        // when the list has items; the Select All buttons select every item in their list, and Add
        // and Remove move the current selection.
        if (formcomponent == leftList)
            leftSelectAll.onVisibilityChange(!leftList.isItemsEmpty());
        else if (formcomponent == leftSelectAll)
            leftList.selectAll();
        else if (formcomponent == addButton)
            moveSelectedToRight();
        else if (formcomponent == removeButton)
            moveSelectedToLeft();
        else if (formcomponent == rightList) {
            rightSelectAll.onVisibilityChange(!rightList.isItemsEmpty());
            // Right list activity is also passed on to this panel's own painter, with the panel as
            // the sender.
            painter.editingStarted(this);
        } else if (formcomponent == rightSelectAll)
            rightList.selectAll();
    }

    public void editingStopped(FormComponent formcomponent) {
        // Add is shown only while the left list has a selection, Remove only while the right list
        // does.
        if (formcomponent == leftList)
            addButton.onVisibilityChange(!leftList.isSelectionEmpty());
        else if (formcomponent == rightList)
            removeButton.onVisibilityChange(!rightList.isSelectionEmpty());
    }

    public void editingCanceled(FormComponent formcomponent) {
        // When canInteract is false the event is ignored; otherwise the sending list's selection
        // moves to the other list, as the buttons do.
        if (!canInteract())
            return;
        if (formcomponent == leftList)
            moveSelectedToRight();
        else if (formcomponent == rightList)
            moveSelectedToLeft();
    }

    public void setStatus(boolean flag, String s) {
        // The right list gets the status before the field's own setStatus runs.
        rightList.setStatus(flag, s);
        super.setStatus(flag, s);
    }

    /**
     * Static accessors that expose private state to other code in the package.
     */
    static ItemListPanel getRightList(DualListPanel duallistpanel) {
        return duallistpanel.rightList;
    }

    static ItemListPanel getLeftList(DualListPanel duallistpanel) {
        return duallistpanel.leftList;
    }

    static boolean isKeepSorted(DualListPanel duallistpanel) {
        return duallistpanel.keepSorted;
    }

    /**
     * Shared by all instances and set once by loadArrowIcons.
     */
    private static Icon rightArrowIcon;
    private static Icon leftArrowIcon;
    private boolean keepSorted;
    private String leftLabel;
    private String rightLabel;
    /**
     * Optional; null lets every move through.
     */
    private DropValidator transferGuard;
    /**
     * Master list of IndexedItem wrappers in setItems order; distribute reads it, while moves
     * shift these same objects between the two lists.
     */
    private List allItems;
    private FormPanel rootPanel;
    private FormPanel leftPanel;
    private FormPanel buttonPanel;
    private FormPanel spacerTop;
    private FormPanel spacerMiddle;
    private FormPanel spacerBottom;
    private FormPanel rightPanel;
    private ItemListPanel leftList;
    private LabeledButton leftSelectAll;
    private LabeledButton addButton;
    private LabeledButton removeButton;
    private ItemListPanel rightList;
    private LabeledButton rightSelectAll;
}
