/*
 * Declares an AbstractTask subclass that adds no members.
 */
package unnamed;

public class EmptyTablePanel extends AbstractTask {
}
