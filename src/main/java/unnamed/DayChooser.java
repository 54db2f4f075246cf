package unnamed;

public class DayChooser extends ComboBoxWidget
{
	/**
	 * Values 1 to 31 fill indexes 0 to 30, built once for all choosers.
	 */
	private final static Integer dayNumbers[] = new Integer[31];
	static
	{
		for (int i = 1; i <= 31; i++)
			dayNumbers[i - 1] = new Integer(i);
	}

	public DayChooser()
	{
		super("Date: ", dayNumbers);
	}

	/**
	 * The number of days offered, which follows the chosen month
	 */
	public int getDayCount()
	{
		return getItemCount();
	}
}
