package unnamed;

/** Creates a ComboBoxWidget with TwoDigitNumber objects for selecting a second from 00 to 59. 

	@see ComboBoxWidget
*/

public class SecondSelector extends ComboBoxWidget
{
	/** Pre-allocated two digit seconds array used to add numbered selections to the combo box.
	*/
	
	private final static TwoDigitNumber[] secondValues;
	static
	{
		// Values 0 to 59, shown as "00" to "59".
		secondValues = new TwoDigitNumber[60];
	
		for (int i = 0; i < 60; i++)
        {
			secondValues[i] = new TwoDigitNumber(i);
        }
	}
	
	/** Constructs a SecondSelector combo box widget.
	*/
	
	public SecondSelector()
	{
		super("Second: ", secondValues);
	}
}
