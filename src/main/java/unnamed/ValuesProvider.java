/*
 * Single-method interface returning the values to offer, as an Object array.
 */
package unnamed;

public interface ValuesProvider
{
    Object[] getValues();
}
