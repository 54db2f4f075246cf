/*
 * Carries a CLI response or failure text, and can be caught as a ValueFormatException.
 */
package unnamed;

public class CliException extends ValueFormatException
{
    public CliException(String message)
    {
        super(message);
    }
}
