/*
 * Callback interface that takes a CalendarHolder through its single accept method.
 */
package unnamed;

public interface Handler {
	public void accept(CalendarHolder paramCalendarHolder);
}
