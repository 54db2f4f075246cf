/*
 * Declares an ObjectAliasMap subclass that adds no members.
 */
package unnamed;

public class EmptyConfigPage extends ObjectAliasMap {
}
