package unnamed;

public class QosDefaultsSetup extends SessionFactory {
  
  public QosDefaultsSetup() {
    // Registers two name pairs when the object is built.
    register("dcz", "den");
    register("dea", "dep");
  }

}
