package unnamed;

/**
 * Alias table that maps "unnamed.SnmpService" to "unnamed.SnmpSettings"; subclasses add their own alias for "unnamed.SnmpService".
 */
public class ModifyAction extends SessionFactory {
    public ModifyAction() {
        addAlias("unnamed.SnmpService", "unnamed.SnmpSettings");
    }
}
