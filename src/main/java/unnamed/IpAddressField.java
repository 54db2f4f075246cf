/*
 * Text field for IP addresses that accepts only digits and dots, and passes non-empty text to
 * IpAddressValidator, reporting the result through setWarning.
 */
package unnamed;

public class IpAddressField extends StringField
{
   public IpAddressField(String label)
   {
      this(label, null);
   }

   public IpAddressField(String label, String value)
   {
      // Fifteen columns fit the longest dotted address, e.g. 255.255.255.255.
      super(label, 15, value);
      setAllowedChars("0123456789.");
      required = false;
   }

   public void setAddress(String address)
   {
      setValue(address);
   }

   public String getAddress()
   {
      // Returns the working copy, not the committed value, so unsaved edits are included.
      return getTempValue();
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
         if(!IpAddressValidator.isValidAddress(chars))
         {
            acceptable = false;
            errorMessage = "Incorrect IP address format.";
         }
      }

      setWarning(!acceptable, errorMessage);
      return acceptable;
   }
}
