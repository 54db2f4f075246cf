/*
 * A single test that decides whether a given switch qualifies.
 */
package unnamed;

public interface PortPredicate {
   boolean matches(DeviceBase sw);
}
