package unnamed;

public class AclAddAction extends SessionFactory {
  public AclAddAction() {
    // Binds key "ade" to "add".
    register("unnamed.TimeRangeApi", "unnamed.TimeRangeClient");
  }
}
