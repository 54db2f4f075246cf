/*
 * Declares an AbstractTask subclass that adds no members or behavior.
 */
package unnamed;

public class VlanMapTab extends AbstractTask {
}
