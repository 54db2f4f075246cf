package unnamed;

/**
 * Callback that receives changed text.
 */
public interface qj extends IndexedValues
{
    void onTextChanged(final String p0);
}
