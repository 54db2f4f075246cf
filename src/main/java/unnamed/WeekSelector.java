package unnamed;

/**
 * A class to select a week number.
 */
public class WeekSelector extends ComboBoxWidget {

	// Week numbers
	private static final Integer[] weekNumbers;

	static {
		// Offers week numbers 1 to 4.
		weekNumbers = new Integer[4];
		for (int i = 1; i <= weekNumbers.length; i++) {
			weekNumbers[i - 1] = new Integer(i);
		}
	}

	public WeekSelector() {
		super("Week: ", weekNumbers);
	}

}
