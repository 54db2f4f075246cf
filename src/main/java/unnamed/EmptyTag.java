/*
 * Memberless type that serves as the second parameter type of MrouteParser's package-level
 * constructor.
 */
package unnamed;

class EmptyTag
{}
