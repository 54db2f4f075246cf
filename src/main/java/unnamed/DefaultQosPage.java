/*
 * Declares an ItemHolder subclass that adds no members of its own.
 */
package unnamed;

public class DefaultQosPage extends ItemHolder {
}
