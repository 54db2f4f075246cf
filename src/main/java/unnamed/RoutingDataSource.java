/*
 * Combines FrameBinder, ListenerAware and ManagedComponent into one type without adding methods.
 */
package unnamed;

public interface RoutingDataSource extends FrameBinder, ListenerAware,
                                           ManagedComponent
{
}
