package unnamed;

public class AclAddAction extends SessionFactory {
  public AclAddAction() {
    // Binds key "unnamed.TimeRangeApi" to "unnamed.TimeRangeClient".
    register("unnamed.TimeRangeApi", "unnamed.TimeRangeClient");
  }
}
