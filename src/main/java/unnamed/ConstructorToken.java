/*
 * The private constructor and final class leave null as the only value of this type.
 */
package unnamed;

/**
 * Marks the package-private constructors that the ACL pages call (AclListPage, and AclAttachPanel's
 * rows and comparator); no instance is made, callers pass null.
 */
final class ConstructorToken {
    private ConstructorToken() {
    }
}
