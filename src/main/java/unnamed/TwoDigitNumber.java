/*
 * Wraps an int whose text form is padded to at least two digits, as used for clock-style
 * selections.
 */
package unnamed;

/** Simplifies creating numbers in two digit format like 08.

*/

public class TwoDigitNumber
{
	private Integer value;
	
	public TwoDigitNumber(final int value)
	{
		this.value = new Integer(value);
	}
	
	public static TwoDigitNumber parse(final String source) throws NumberFormatException
	{
		return new TwoDigitNumber(Integer.parseInt(source));
	}
	
	public String toString()
	{
		StringBuffer digits = new StringBuffer(value.toString());
		// Example: 8 prints as "08", while 42 prints as "42" unchanged.
		if (value.intValue() < 10)
        {
			digits.insert(0, '0');
        }
		return digits.toString();
	}
	
	public boolean equals(Object object)
	{
		// Only an object of the exact same class can be equal; the wrapped values are then
		// compared.
		if (object == null || !object.getClass().equals(this.getClass()))
        {
			return false;
        }
		
		TwoDigitNumber two = (TwoDigitNumber)object;
		
		return this.value.equals(two.value);
	}
}
