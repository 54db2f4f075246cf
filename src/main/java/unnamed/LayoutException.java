/*
 * Checked exception, optionally described, constructible only within this package.
 */
package unnamed;

public class LayoutException extends Exception
{
    LayoutException()
    {
        super();
    }

    LayoutException(String description)
    {
        super(description);
    }
}
