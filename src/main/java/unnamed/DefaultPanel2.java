/*
 * Subclass of ItemHolder that declares no members of its own, so it behaves exactly like its
 * parent.
 */
package unnamed;

public class DefaultPanel2 extends ItemHolder {
}
