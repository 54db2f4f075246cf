/*
 * Empty class with no members; some constructors accept an instance of it as an extra argument.
 */
package unnamed;

class EmptyPlaceholderOne
{
}
