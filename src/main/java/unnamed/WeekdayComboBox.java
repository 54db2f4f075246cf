/*
 * Combo box labelled "Day: " that offers the seven weekday names, Sunday first, from one shared
 * static array.
 */
package unnamed;

/**
 * A class to select a day of the week by its name.
 */
public class WeekdayComboBox extends ComboBoxWidget {

	private static final String[] dayNames = { "Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday",
			"Saturday" };

	public WeekdayComboBox() {
		super("Day: ", dayNames);
	}
}
