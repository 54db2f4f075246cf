package unnamed;

public class VlanPortCommands extends SessionFactory {
  public VlanPortCommands() {
	// Registers the "deb" name against "del" in the session factory.
	register("unnamed.VlanAccessMapService", "unnamed.VlanAccessMapServiceImpl");
  }


}
