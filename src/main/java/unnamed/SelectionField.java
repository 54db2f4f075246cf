/*
 * A combo box labelled "Hour: " that offers the hours 0 through 23 as TwoDigitNumber values.
 */
package unnamed;

public class SelectionField extends ComboBoxWidget {

	//CLASS VARIABLES
	static final private TwoDigitNumber[] HOURS;

	static {
		HOURS = new TwoDigitNumber[24];
		for (int i = 0; i < 24; i++) {
			HOURS[i] = new TwoDigitNumber(i);
		}
	}

	//constructors
	public SelectionField() {
		super("Hour: ", HOURS);
	}
}
