package unnamed;

public class AclViewAction extends SessionFactory {
  public AclViewAction() {
    // Binds key "adb" to "adv".
    register("unnamed.AccessListApi", "unnamed.AccessGroupCommands");
  }
}
