/*
 * Declares one method that supplies a CalendarHolder outcome.
 */
package unnamed;

public abstract interface ResultSource
{
    public abstract CalendarHolder getOutcome();
}
