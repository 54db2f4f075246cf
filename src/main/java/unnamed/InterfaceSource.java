package unnamed;

/**
 * A routing source that lists interfaces and configures summary ranges.
 */
public interface InterfaceSource extends RoutingDataSource
{
  /********************************************************************
   * Gets a uniform indexable list of interface information for this
   * device.
   *
   ********************************************************************/
  InterfaceInfo getInterfaceInfo() throws TraceException;
  /*******************************************************************
   * Configures an address range summary.
   *
   ********************************************************************/
  String configureSummaryAddress(boolean destroyFlag, String ifName,
                                 String address, String mask,
                                 String tag, boolean distributeFlag)
                                 throws TraceException;
}
