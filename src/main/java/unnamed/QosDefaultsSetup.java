/*
 * Registers two pairs of class names with the inherited factory when constructed.
 */
package unnamed;

public class QosDefaultsSetup extends SessionFactory {
  
  public QosDefaultsSetup() {
    register("unnamed.IntegerFormatter", "unnamed.HostnameQuery");
    register("unnamed.PortNameSource", "unnamed.L2PortNames");
  }

}
