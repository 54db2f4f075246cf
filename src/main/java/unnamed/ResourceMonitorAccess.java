/*
 * A final class whose only constructor is private, so no instance can be created outside the class
 * itself.
 */
package unnamed;

/**
 * Marks the package-private AclMaskTreePage constructor that ResourceMonitorPanel calls; no
 * instance is made, callers pass null.
 */
final class ResourceMonitorAccess {
  private ResourceMonitorAccess() {
  }
}
