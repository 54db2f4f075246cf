/*
 * Declares a public LegacyClassMap subclass that adds no members and inherits everything
 * unchanged.
 */
package unnamed;

public class SpanSessionEditor extends LegacyClassMap
{
}
