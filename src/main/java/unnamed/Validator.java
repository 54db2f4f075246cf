/*
 * Contract for checking a PortView, with isValid reporting a validity state.
 */
package unnamed;

public interface Validator {
   boolean validate(PortView view);
   boolean isValid();
}
