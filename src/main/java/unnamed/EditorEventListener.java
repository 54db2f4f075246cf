/*
 * Callback contract for a form component starting, stopping or cancelling editing.
 */
package unnamed;

public interface EditorEventListener
{
   void editingStarted(FormComponent owner);
   void editingStopped(FormComponent owner);
   void editingCanceled(FormComponent owner);
}
