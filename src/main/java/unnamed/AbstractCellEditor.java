/*
 * Base for Swing cell editors that keeps a listener list and a current value, and tells every
 * registered CellEditorListener when editing stops or is canceled. stopCellEditing and
 * cancelCellEditing walk the listener list and pass one shared ChangeEvent to each listener.
 * Editing starts on a mouse event with at least clickCountToStart clicks.
 */
package unnamed;

import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.CellEditor;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.EventListenerList;

public abstract class AbstractCellEditor implements CellEditor {

    protected EventListenerList listenerList = new EventListenerList();
    protected Object value;
    /**
     * Created on the first notification and then reused for every later one, since its only
     * content is this editor as source.
     */
    protected ChangeEvent changeEvent = null;
    protected int clickCountToStart = 1;

    public void addCellEditorListener(CellEditorListener l) {
        listenerList.add(CellEditorListener.class, l);
    }

    public void removeCellEditorListener(CellEditorListener l) {
        listenerList.remove(CellEditorListener.class, l);
    }

    protected void fireEditingStopped() {
        Object[] listeners = listenerList.getListenerList();
        // EventListenerList keeps class/listener pairs in one flat array, so the loop steps back
        // two at a time: index i holds the class and i + 1 the listener, and the most recently
        // added listener is told first.
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i] == CellEditorListener.class) {
                if (changeEvent == null) {
                    changeEvent = new ChangeEvent(this);
                }
                ((CellEditorListener) listeners[i + 1]).editingStopped(changeEvent);
            }
        }
    }

    protected void fireEditingCanceled() {
        Object[] listeners = listenerList.getListenerList();
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i] == CellEditorListener.class) {
                if (changeEvent == null) {
                    changeEvent = new ChangeEvent(this);
                }
                ((CellEditorListener) listeners[i + 1]).editingCanceled(changeEvent);
            }
        }
    }

    public boolean isCellEditable(EventObject anEvent) {
        // Any non-mouse event, such as a key press, returns false; with the default
        // clickCountToStart of 1 a single click is enough.
        if (anEvent instanceof MouseEvent && ((MouseEvent) anEvent).getClickCount() >= clickCountToStart) {
            return true;
        }
        return false;
    }

    public boolean shouldSelectCell(EventObject anEvent) {
        return true;
    }

    public Object getCellEditorValue() {
        return value;
    }

    public boolean stopCellEditing() {
        fireEditingStopped();
        // The stop is always accepted; no value check runs before the listeners are told.
        return true;
    }

    public void cancelCellEditing() {
        fireEditingCanceled();
    }
}
