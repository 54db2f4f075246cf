/*
 * Maps state text to command keywords for display: enabled/disabled prefixes become enable/disable
 * with any suffix kept, na becomes empty, and other text passes unchanged.
 */
package unnamed;

/**	Component which converts enabled/disabled state values to enable/disable command keywords.
 **/
public class EnableCommandConverter
	extends
		ComboBoxWidget
{
	//---------------------------------------------------------------------------
	//	PUBLIC METHODS
	//---------------------------------------------------------------------------

	public EnableCommandConverter (Object[] args)
	{
		super(args);
	}

	protected Object toDisplayValue (Object anArg)
	{
		// Null is returned as-is before toString is called.
		if (anArg == null) {
			return anArg;
		}

		String enable = anArg.toString();

		if (enable.equalsIgnoreCase("na"))
		{
			return "";
		}

		else if (enable.startsWith("enabled"))
		{
			if (enable.length() == "enabled".length()) {
				return "enable";
			} else {
				// Keeps the suffix, so "enabled when static access" becomes "enable when static
				// access".
				return "enable" + enable.substring("enabled".length());
			}
		}
		else if (enable.startsWith("disabled"))
		{
			if (enable.length() == "disabled".length()) {
				return "disable";
			} else {
				return "disable" + enable.substring("disabled".length());
			}
		}

		return enable;
	}
}
