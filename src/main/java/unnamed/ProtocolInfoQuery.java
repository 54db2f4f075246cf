/*
 * Fetches the "show ip protocols" output through the device's CLI session and returns it parsed
 * into a new AdvancedConfig, using only the first output string.
 */
package unnamed;

public class ProtocolInfoQuery extends AbstractSessionHolder
  implements ProtocolInfoSource
{
  /********************************************************************
   * Finds out about the configuration of the device.
   *
   ********************************************************************/
  public AdvancedConfig getProtocolInfo() throws TraceException
  {
    PasswordCliSession cliSession = getDevice().getCliSession();
    AdvancedConfig config = new AdvancedConfig();
    String result = cliSession.executeCommand("/exec/show/ip/protocols/CR")[0];
    config.parse(result);
    return config;
  }
}
