/*
 * Registers five name-to-implementation pairs: the same four as MulticastReportBindings plus one
 * more pair.
 */
package unnamed;

public class SnoopingReportBindings extends SessionFactory {

  public SnoopingReportBindings() {
      register("unnamed.IgmpSnoopingReader", "unnamed.IgmpSnoopingReaderImpl");
      register("unnamed.MacTableReader", "unnamed.DeviceMacTableReader");
      register("cz", "ep");
      register("unnamed.MrouteReader", "unnamed.MulticastPimInfo");
      register("unnamed.AbstractQosTask", "unnamed.MrouteSource");
  }
}
