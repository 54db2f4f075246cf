/*
 * Stack of internal frames kept in a LinkedList; peek throws NoSuchElementException when the stack
 * is empty.
 */
package unnamed;

import java.util.LinkedList;
import java.util.NoSuchElementException;

public final class EntryStack {
    private LinkedList items = new LinkedList();

    public CMSInternalFrame peek() throws NoSuchElementException {
        return (CMSInternalFrame) items.getLast();
    }

    public void push(CMSInternalFrame entry) {
        items.addLast(entry);
    }

    /**
     * Loops until no equal entry remains, so every occurrence is removed, not just the first.
     */
    public void remove(CMSInternalFrame entry) {
        while (items.remove(entry)) ;
    }
}
