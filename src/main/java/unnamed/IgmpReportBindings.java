/*
 * Maps the two reader interface names loaded by IgmpRouterPanel and MulticastMacPanel to
 * implementation class names.
 */
package unnamed;

public class IgmpReportBindings extends SessionFactory {

  public IgmpReportBindings() {
    register("unnamed.IgmpSnoopingReader", "unnamed.IgmpSnoopingReaderImpl");
    register("unnamed.MacTableReader", "unnamed.DeviceMacTableReader");

  }
}
