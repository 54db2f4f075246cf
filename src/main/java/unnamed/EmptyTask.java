/*
 * Class with no members; it holds no state and defines no behaviour.
 */
package unnamed;

class EmptyTask
{
}
