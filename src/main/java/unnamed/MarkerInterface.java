/*
 * Declares no members, so implementing it only tags a type with this interface.
 */
package unnamed;

public interface MarkerInterface
{
}
