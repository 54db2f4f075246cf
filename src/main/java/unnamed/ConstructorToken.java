package unnamed;

/**
 * Marks the package-private AclListPage constructor that AclMainPanel calls; no instance is made,
 * callers pass null.
 */
final class ConstructorToken {
    private ConstructorToken() {
    }
}
