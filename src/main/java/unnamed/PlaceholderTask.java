/*
 * Declares an ItemHolder subclass that adds no fields or methods.
 */
package unnamed;

public class PlaceholderTask extends ItemHolder {

}
