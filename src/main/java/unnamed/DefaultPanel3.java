/*
 * Declares a final subclass of ItemHolder that adds no fields or methods of its own.
 */
package unnamed;

public final class DefaultPanel3 extends ItemHolder {
    
}
