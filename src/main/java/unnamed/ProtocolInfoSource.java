package unnamed;

/**
 * A routing source that can also report the protocol configuration.
 */
public interface ProtocolInfoSource extends RoutingDataSource
{
  /********************************************************************
   * Finds out about the configuration of the device.
   *
   ********************************************************************/
  AdvancedConfig getProtocolInfo() throws TraceException;
}
