package unnamed;

public class AclViewAction extends SessionFactory {
  public AclViewAction() {
    // Binds key "unnamed.AccessListApi" to "unnamed.AccessGroupCommands".
    register("unnamed.AccessListApi", "unnamed.AccessGroupCommands");
  }
}
