/*
 * Callback interface for a form component being added or being removed.
 */
package unnamed;

public interface NodeListener
{
    void onNodeAdded(final FormComponent node);
    
    void onNodeRemoved(final FormComponent node);
}
