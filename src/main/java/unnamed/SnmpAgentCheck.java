package unnamed;

/**
 * SnmpAgentCheck
 * checks if SNMP agent is enabled
 */
public class SnmpAgentCheck extends SnmpSettings2 {
  
  /**
   * method isEnabled(.)
   * 
   * @return true if SNMP agent is enabled, false o/w
   */
  public boolean isEnabled() 
  {
    String[] result = getDevice().getSession().executeCommand("/exec/show/snmp/CR");
    // Any output without this exact message is taken as enabled.
    if( result[0].indexOf("SNMP agent not enabled") != -1)
      return false; 
    else
      return true;
  } // method isEnabled(.)
} // class SnmpAgentCheck
