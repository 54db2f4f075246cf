/*
 * Inherits ObjectAliasMap's registrations unchanged and adds none.
 */
package unnamed;

public class DefaultAliasMap extends ObjectAliasMap {
}
