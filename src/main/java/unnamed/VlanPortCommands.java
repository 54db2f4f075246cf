package unnamed;

public class VlanPortCommands extends SessionFactory {
  public VlanPortCommands() {
	// Registers the "unnamed.VlanAccessMapService" name against "unnamed.VlanAccessMapServiceImpl" in the session factory.
	register("unnamed.VlanAccessMapService", "unnamed.VlanAccessMapServiceImpl");
  }


}
