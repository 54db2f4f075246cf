package unnamed;

public class AclCountersAction extends SessionFactory {
  public AclCountersAction() {
    // Binds key "adb" to "ada".
    register("unnamed.AccessListApi", "unnamed.AccessControlCommands");
  }
}
