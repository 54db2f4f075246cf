/*
 * Presents the minutes as a labelled combo of two-digit values. The 60 TwoDigitNumber objects are
 * built once in the static initializer, and every instance passes that same array to
 * ComboBoxWidget.
 */
package unnamed;

/** Creates a ComboBoxWidget with TwoDigitNumber objects for selecting a minute from 00 to 59.

	@see ComboBoxWidget
*/

public class MinuteComboBox extends ComboBoxWidget
{
	/** Pre-allocated two digit minutes array used to add numbered selections to the combo box.
	*/

	private final static TwoDigitNumber[] minuteValues;
	static
	{
		// Values 0 to 59, shown as "00" to "59".
		minuteValues = new TwoDigitNumber[60];

		for (int i = 0; i < 60; i++)
        {
			minuteValues[i] = new TwoDigitNumber(i);
        }
	}

	/** Constructs a MinuteComboBox combo box widget.
	*/

	public MinuteComboBox()
	{
		super("Minute: ", minuteValues);
	}
}
