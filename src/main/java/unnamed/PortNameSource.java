/*
 * Data source contract that supplies an array of port name strings.
 */
package unnamed;

public interface PortNameSource extends RoutingDataSource {
    String[] getPortNames();
}
