package unnamed;

/**
 * AbstractQosTask - Abstract base class for QoS configurator tasks.
 */
public abstract class AbstractQosTask extends AbstractSessionHolder {

  /**
   * checkQos - checks to see if the QoS configuration has been applied.
   */
  public abstract boolean checkQos();

  /**
   * applyQos - applies the QoS configuration.
   */
  public abstract void applyQos() throws CliException;
  
  /**
   * getQosResult - retrieves the rule used to validate the use of
   * QoS configurator.
   */
  public abstract MrouteEntry getQosResult();

} // class AbstractQosTask
