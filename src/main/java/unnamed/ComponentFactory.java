/*
 * Builds a DateFieldSynchronizer from a context, day chooser and year picker.
 */
package unnamed;

public class ComponentFactory
{

	public static DateFieldSynchronizer create(Context context, DayChooser dayChooser, YearComboBox yearPicker)
    {
		return new DateFieldSynchronizer(context, dayChooser, yearPicker);
    }
}
