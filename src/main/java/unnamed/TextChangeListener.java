package unnamed;

/**
 * Callback that receives changed text.
 */
public interface TextChangeListener extends IndexedValues
{
    void onTextChanged(final String p0);
}
