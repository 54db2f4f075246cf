/*
 * Declares an ItemHolder subclass with no members of its own.
 */
package unnamed;

public class ViewAdapter extends ItemHolder
{
}
