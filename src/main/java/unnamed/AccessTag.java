/*
 * Its only constructor is private, so no outside code can instantiate it.
 */
package unnamed;

/**
 * Marks the package-private PortAclEntry constructor that VlanAttachPage calls; no instance is
 * made, callers pass null.
 */
final class AccessTag {
    private AccessTag() {
    }
}
