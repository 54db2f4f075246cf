/*
 * A labelled combo box titled "Month: " whose items are the twelve month names; January is
 * selected and committed at the start.
 */
package unnamed;

/**
 * A class to select a month by its full name.
 */
public class Context extends ComboBoxWidget {

	private static final String[] monthNames = { "January", "February", "March", "April", "May", "June", "July",
			"August", "September", "October", "November", "December" };

	public Context() {
		super("Month: ", monthNames);
	}
}
