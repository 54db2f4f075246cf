/*
 * Declares no members of its own, so it behaves exactly as ModifyAction.
 */
package unnamed;

public class PlaceholderComponent extends ModifyAction
{
}
