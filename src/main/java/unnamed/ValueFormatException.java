/*
 * Checked exception carrying a message about a badly formatted value.
 */
package unnamed;

public class ValueFormatException extends Exception
{
   public ValueFormatException(String message)
   {
      super(message);
   }
}
