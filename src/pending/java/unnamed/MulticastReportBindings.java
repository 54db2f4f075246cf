package unnamed;

/**
 * Registers the report name bindings used by the multicast report pages.
 */
public class MulticastReportBindings extends SessionFactory{

  public MulticastReportBindings() {

    register("cy", "el");
    register("eg", "eu");
    register("ee", "ei");
    register("eh", "ev");

  }

}
