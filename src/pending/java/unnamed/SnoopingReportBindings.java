package unnamed;

/**
 * Registers the report name bindings used by the snooping pages.
 */
public class SnoopingReportBindings extends SessionFactory {

  public SnoopingReportBindings() {
      register("eg", "eu");
      register("ee", "ei");
      register("cz", "ep");
      register("cy", "el");
      register("eh", "eo");
  }
}
