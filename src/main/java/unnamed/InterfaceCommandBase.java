package unnamed;

/**
 * Session holder for trace and protocol summary commands on an interface.
 */
public abstract class InterfaceCommandBase extends AbstractSessionHolder {
  /**
   * trace
   *
   * @param value String
   * @param count byte
   * @param verboseMode boolean
   * @param extendedMode boolean
   * @return String
   * @throws TraceException
   */
  public abstract String setRipVersion(String value, byte count, boolean verboseMode,
                               boolean extendedMode) throws TraceException;

  /**
   * Returns the protocol summary
   * @return ProtocolSummary
   * @throws TraceException
   */
  public abstract ProtocolSummary getSummary() throws TraceException;
}
