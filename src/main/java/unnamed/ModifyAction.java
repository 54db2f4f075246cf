package unnamed;

/**
 * Alias table that maps "a" to "p"; subclasses add their own alias for "a".
 */
public class ModifyAction extends SessionFactory {
    public ModifyAction() {
        addAlias("unnamed.SnmpService", "unnamed.SnmpSettings");
    }
}
