package unnamed;

/**
 * Callback that receives a changed value as a string.
 */
public interface qf extends IndexedValues
{
    void onValueChanged2(final String p0);
}
