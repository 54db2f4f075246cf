/*
 * Overrides the dirty check so that texts such as "5" and "5.0" count as equal.
 */
package unnamed;

// Label cell whose change check compares its values as numbers.
class StormRowCell
	extends LabelCellComponent
{
	private final Session owner;

	StormRowCell(Session owner, String text)
	{
		super(text);
		this.owner = owner;
	}

	public boolean isDirty()
	{
		float number = 0.0F;
		float baseNumber = 0.0F;
		try
		{
			number = Float.parseFloat(this.value);
			baseNumber = Float.parseFloat(this.baseValue);
		}
		catch (NumberFormatException numberFormatException)
		{
			System.out.println(new StringBuffer().append
				("FloodingControlTask:StormRow:myWDLabel:isChanged():  ")
				.append(numberFormatException.getMessage()).toString());
		}
		// If value fails to parse, both stay 0 and the cell is not dirty. If only baseValue fails,
		// it counts as 0, so a value of "3" is dirty and "0" is not.
		return number != baseNumber;
	}
}
