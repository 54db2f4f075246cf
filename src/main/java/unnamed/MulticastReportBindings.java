/*
 * Registers four name-to-implementation pairs, covering the IGMP snooping and MAC table readers
 * used by the report panels plus the mroute names.
 */
package unnamed;

public class MulticastReportBindings extends SessionFactory{

  public MulticastReportBindings() {

    register("unnamed.MrouteReader", "unnamed.MulticastPimInfo");
    register("unnamed.IgmpSnoopingReader", "unnamed.IgmpSnoopingReaderImpl");
    register("unnamed.MacTableReader", "unnamed.DeviceMacTableReader");
    register("unnamed.AbstractQosTask", "unnamed.MrouteSource");

  }

}
