/*
 * Text field for MAC addresses that accepts digits, hex letters in either case and dots, and
 * passes non-empty text to HexAddressValidator, reporting the result through setWarning.
 */
package unnamed;

public class MacAddressField extends StringField
{
   public MacAddressField(String label)
   {
      this(label, null);
   }

   public MacAddressField(String label, String value)
   {
      super(label, 15, value);
      // Colons and dashes are not in the allowed set, so only dot-separated forms can be typed.
      setAllowedChars("0123456789.abcdefABCDEF");
      required = false;
   }

   protected boolean validateInput()
   {
      String chars = getText2();

      boolean acceptable = true;
      String errorMessage = "";

      if(chars.equals(""))
      {
         if(!required)
         {
            acceptable = false;
            errorMessage = "Value must be specified";
         }
      }
      else
      {
         if(!HexAddressValidator.isValidAddress(chars))
         {
            acceptable = false;
            errorMessage = "Incorrect MAC address format.";
         }
      }

      setWarning(!acceptable, errorMessage);
      return acceptable;
   }
}
