package unnamed;

import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.CellEditor;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.EventListenerList;

/**
 * Base cell editor that holds a value and passes stop and cancel events to its listeners.
 */
abstract class BaseCellEditor
   implements CellEditor
{
   protected EventListenerList listenerList = new EventListenerList();
   protected Object value;
   protected ChangeEvent changeEvent = null;
   /**
    * Mouse events with fewer clicks than this do not start editing.
    */
   protected int clickCountToEdit = 1;

   /**
    * Adds a listener to the list that's notified when the editor
    * stops, or cancels editing.
    * @param l the CellEditorListener
    */
   public void addCellEditorListener(CellEditorListener l)
   {
      // The listener class token is loaded once on first use and then cached.
      listenerList.add(
         cellEditorListenerClass == null ?
         (cellEditorListenerClass = loadClass("javax.swing.event.CellEditorListener")) : cellEditorListenerClass,
         l);
   }

   /**
    * Removes a listener from the list that's notified
    * @param l the CellEditorListener
    */
   public void removeCellEditorListener(CellEditorListener l)
   {
      listenerList.remove(
         cellEditorListenerClass == null ?
         (cellEditorListenerClass = loadClass("javax.swing.event.CellEditorListener")) : cellEditorListenerClass,
         l);
   }

   /**
    * The listener array holds pairs of class and listener, so the loop steps by two.
    */
   protected void fireEditingStopped()
   {
      // Guaranteed to return a non-null array
      Object[] listeners = listenerList.getListenerList();

      // Process the listeners last to first, notifying
      // those that are interested in this event
      for(int i = listeners.length - 2; i >= 0; i -= 2)
      {
         if(listeners[i] == (cellEditorListenerClass == null ?
            (cellEditorListenerClass = loadClass("javax.swing.event.CellEditorListener")) : cellEditorListenerClass))
         {
            // One ChangeEvent is created lazily and reused for every notification.
            if(changeEvent == null)
               changeEvent = new ChangeEvent(this);
            ((CellEditorListener)listeners[i + 1]).editingStopped(changeEvent);
         }
      }
   }

   protected void fireEditingCanceled()
   {
      // Guaranteed to return a non-null array
      Object[] listeners = listenerList.getListenerList();

      // Process the listeners last to first, notifying
      // those that are interested in this event
      for(int i = listeners.length - 2; i >= 0; i -= 2)
      {
         if(listeners[i] == (cellEditorListenerClass == null ?
            (cellEditorListenerClass = loadClass("javax.swing.event.CellEditorListener")) : cellEditorListenerClass))
         {
            if(changeEvent == null)
               changeEvent = new ChangeEvent(this);
            ((CellEditorListener)listeners[i + 1]).editingCanceled(changeEvent);
         }
      }
   }

   /**
    * Returns the value contained in the editor
    * @return the value contained in the editor
    */
   public Object getCellEditorValue()
   {
      return value;
   }

   public void setValue(Object value)
   {
      this.value = value;
   }

   public boolean isCellEditable(EventObject anEvent)
   {
      // Only mouse events are click-counted. Keyboard and other events always allow editing.
      if(anEvent instanceof MouseEvent &&
         (((MouseEvent)anEvent).getClickCount() < clickCountToEdit))
      {
         return false;
      }

      return true;
   }

   public boolean shouldSelectCell(EventObject anEvent)
   {
      return true;
   }

   /**
    * Tells the editor to stop editing and accept any partially
    * edited value as the value of the editor
    * @return true
    */
   public boolean stopCellEditing()
   {
      fireEditingStopped();
      // Always returns true. Stopping is never refused.
      return true;
   }

   /**
    * Tells the editor to cancel editing and not accept any partially
    * edited value.
    */
   public void cancelCellEditing()
   {
      fireEditingCanceled();
   }

   static Class loadClass(String cls)
   {
      try
      {
         return Class.forName(cls);
      }
      catch(ClassNotFoundException e)
      {
         // A missing class is rethrown as an Error, so callers need not catch it.
         throw new NoClassDefFoundError(e.getMessage());
      }
   }

   /**
    * Cached by loadClass. Stays null until a listener method first runs.
    */
   static Class cellEditorListenerClass;
}
