/*
 * Keeps enable/disable cell values aligned with the column's default: setValue rewrites a command
 * keyword such as "enable" to the default's state form "enabled", and isEnableStateValid accepts
 * only values consistent with that default.
 */
package unnamed;

public class EnableStateField
	extends
		LabelCellComponent
{
	public EnableStateField (String aTitle)
	{
		super(aTitle);
	}

	public Object normalizeEnableState (Object anEnable)
	{
		String enable = anEnable.toString();
		String defaultEnable = getDefaultValue().toString();

		// Empty input falls back to the default value's text.
		if (enable.equals("")) {
			return defaultEnable;
		}

		// A default of na keeps any value unchanged.
		if (defaultEnable.equalsIgnoreCase("na"))
		{
			return anEnable;
		}

		if (defaultEnable.equals("enabled when static access"))
		{
			// If not a better match, return as-is
			if (enable.equals("enable when static access")) {
				return defaultEnable;
			} else {
				return enable;
			}
		}
		else if (defaultEnable.equals("enabled"))
		{
			// If not a better match, return as-is
			if (enable.equals("enable")) {
				return defaultEnable;
			} else {
				return enable;
			}
		}
		else if (defaultEnable.equals("disabled"))
		{
			// If not a better match, return as-is
			if (enable.equals("disable")) {
				return defaultEnable;
			} else {
				return enable;
			}
		}

		return anEnable;
	}

	public boolean isEnableStateValid (Object anEnable)
	{
		String defaultEnable = getDefaultValue().toString();
		String enable = anEnable.toString();

		// Compares the original object, not its text, with the default string.
		if (anEnable.equals(defaultEnable))
		{
			return true;
		}

		if (defaultEnable.equalsIgnoreCase("na"))
		{
			return true;
		}

		if (defaultEnable.equals("enabled when static access"))
		{
			if (enable.equals("enable when static access")) {
				return true;
			} else {
				return false;
			}
		}
		else if (defaultEnable.equals("enabled"))
		{
			// Any enable-prefixed text passes, e.g. "enable" or "enabled".
			if (enable.startsWith("enable")) {
				return true;
			} else {
				return false;
			}
		}
		else if (defaultEnable.equals("disabled"))
		{
			if (enable.startsWith("disable")) {
				return true;
			} else {
				return false;
			}
		}

		// Defaults outside the recognized set accept every value.
		return true;
	}

	public void setValue (Object aVal)
	{
		super.setValue (normalizeEnableState(aVal));
	}
}
