/*
 * Empty class with no members and no behaviour of its own.
 */
package unnamed;

class EmptyPlaceholderTwo
{
}
