package unnamed;

public class AclViewAction extends SessionFactory {
  public AclViewAction() {
    // Binds key "adb" to "adv".
    register("adb", "adv");
  }
}
