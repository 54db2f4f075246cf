package unnamed;

public class AclCountersAction extends SessionFactory {
  public AclCountersAction() {
    // Binds key "unnamed.AccessListApi" to "unnamed.AccessControlCommands".
    register("unnamed.AccessListApi", "unnamed.AccessControlCommands");
  }
}
