/*
 * List panel with up and down buttons that move the selected contiguous block one place, keeping
 * the shown list model and the backing items list in the same order. Button state follows the
 * selection, and after each move the modified flag is recomputed by comparing the items with the
 * original list. It also reports items added or removed relative to the original, using a
 * positional comparison of the two lists.
 */
package unnamed;

import java.awt.GridBagConstraints;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.event.ListSelectionEvent;

public class ReorderListPanel
extends ItemListPanel
implements ActionListener {
    /**
     * Shared by all instances and loaded once, on the first updateIcons call.
     */
    private static Icon upIcon;
    private static Icon downIcon;
    private JButton upButton;
    private JButton downButton;

    public ReorderListPanel() {
        this(null, null);
    }

    public ReorderListPanel(String string) {
        this(string, null);
    }

    public ReorderListPanel(String string, List list) {
        super(string, list);
        // Mode 1 is a single contiguous interval, which moveSelection depends on.
        this.setSelectionMode(1);
    }

    /**
     * Adds the buttons beside the list; both start disabled until valueChanged sees a selection.
     */
    protected void addScrollPane() {
        super.addScrollPane();
        JPanel jPanel = new JPanel(new GridLayout(0, 1, 0, 2));
        this.upButton = new JButton();
        this.downButton = new JButton();
        this.updateIcons();
        this.upButton.setEnabled(false);
        this.downButton.setEnabled(false);
        this.upButton.addActionListener(this);
        this.downButton.addActionListener(this);
        jPanel.add(this.upButton);
        jPanel.add(this.downButton);
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        // A two-pixel left inset separates the button column from the list.
        gridBagConstraints.insets.left = 2;
        super.panel.add(jPanel, gridBagConstraints);
    }

    private void updateIcons() {
        if (upIcon == null) {
            upIcon = IconLoader.loadIcon("uarrow.gif");
            downIcon = IconLoader.loadIcon("darrow.gif");
        }
        this.upButton.setIcon(upIcon);
        this.downButton.setIcon(downIcon);
    }

    @Override
    public void setSelectionMode(int n) {
        // Only single (0) and single-interval (1) modes are accepted and others are ignored, so
        // the selection is never split into several ranges.
        switch (n) {
            case 0: 
            case 1: {
                super.setSelectionMode(n);
                break;
            }
        }
    }

    public List getRemovedItems() {
        return this.collectTail(this.getOriginalItems(), this.getItems());
    }

    public List getAddedItems() {
        return this.collectTail(this.getItems(), this.getOriginalItems());
    }

    /**
     * Skips the common prefix of the two lists, then returns the first differing item of the first
     * list and everything after it. Example: [a,b,c] against [a,x] gives [b,c], and [a,b,c]
     * against [a] also gives [b,c]. Equal lists give an empty result.
     */
    private List collectTail(List list, List list2) {
        StringKey item;
        Vector vector = new Vector();
        Iterator iterator = list.iterator();
        Iterator iterator2 = list2.iterator();
        while (iterator.hasNext() && iterator2.hasNext()) {
            item = (StringKey)iterator.next();
            StringKey other = (StringKey)iterator2.next();
            if (item.equals(other)) continue;
            vector.add(item);
            break;
        }
        while (iterator.hasNext()) {
            vector.add(iterator.next());
        }
        return vector;
    }

    protected void updateModified() {
        // True whenever the order or content differs from the original list, since List.equals
        // compares position by position.
        this.modified = !this.originalItems.equals(super.items);
    }

    /**
     * Moves the selected block by n places, with callers passing -1 or 1; n4 is the destination of
     * the next element moved.
     */
    private void moveSelection(int n) {
        int n2 = this.list.getMinSelectionIndex();
        int n3 = this.list.getMaxSelectionIndex();
        int n4 = n <= 0 ? n2 + n : n3 + n;
        // Moving up walks the block top to bottom and moving down walks it bottom to top, so each
        // remove and insert shifts only the element being moved. Example: moving rows 2–4 up puts
        // 2 at 1, then 3 at 2, then 4 at 3.
        for (int i = n <= 0 ? n2 : n3; n <= 0 ? i <= n3 : i >= n2; i += n <= 0 ? 1 : -1) {
            Object object = super.listModel.remove(i);
            super.listModel.add(n4, object);
            Object object2 = super.items.remove(i);
            super.items.add(n4, object2);
            n4 += n <= 0 ? 1 : -1;
        }
        // Reselects the block at its new position, which also brings the buttons up to date
        // through valueChanged.
        this.list.setSelectionInterval(n2 + n, n3 + n);
    }

    private boolean isAtTop() {
        return this.list.getMinSelectionIndex() == 0;
    }

    private boolean isAtBottom() {
        return this.list.getMaxSelectionIndex() == this.itemCount() - 1;
    }

    private void moveUp() {
        this.moveSelection(-1);
        this.updateModified();
        this.updateState();
    }

    private void moveDown() {
        this.moveSelection(1);
        this.updateModified();
        this.updateState();
    }

    @Override
    public void valueChanged(ListSelectionEvent listSelectionEvent) {
        // Intermediate events fired while the selection is still adjusting are ignored.
        if (listSelectionEvent.getValueIsAdjusting()) {
            return;
        }
        // Up is enabled only when the block does not start at the first row, and down only when it
        // does not end at the last.
        this.upButton.setEnabled(!this.isSelectionEmpty() && !this.isAtTop());
        this.downButton.setEnabled(!this.isSelectionEmpty() && !this.isAtBottom());
        super.valueChanged(listSelectionEvent);
    }

    @Override
    public void actionPerformed(ActionEvent actionEvent) {
        Object object = actionEvent.getSource();
        if (object == this.upButton) {
            this.moveUp();
        } else if (object == this.downButton) {
            this.moveDown();
        }
    }
}
