/*
 * Combo box labelled "Year: " offering every year from 1993 to 2035 inclusive as Integers, 43
 * entries built once in the static block.
 */
package unnamed;

/**
 * A class to select a year in the range a switch clock accepts.
 */
public class YearComboBox extends ComboBoxWidget {

	// Years the switch clock accepts
	private static final int MIN_YEAR = 1993;
	private static final int MAX_YEAR = 2035;

	private static final Integer[] years;

	static {
		years = new Integer[MAX_YEAR - MIN_YEAR + 1];
		for (int i = 0; i < years.length; i++) {
			years[i] = new Integer(MIN_YEAR + i);
		}
	}

	public YearComboBox() {
		super("Year: ", years);
	}

	/**
	 * Gregorian rule: every fourth year, except centuries not divisible by 400
	 */
	public static boolean isLeapYear(int year) {
		// For example 2024 and 2000 are leap years, while 1900 is not.
		return (year % 4 == 0 && year % 100 != 0) || year % 400 == 0;
	}

	public int getMinValue() {
		return MIN_YEAR;
	}

	public int getMaxValue() {
		return MAX_YEAR;
	}
}
