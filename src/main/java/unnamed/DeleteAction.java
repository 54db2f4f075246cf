package unnamed;

/**
 * Alias table that maps "unnamed.SnmpService" to "unnamed.SnmpSettings2".
 */
public class DeleteAction extends SessionFactory {
    public DeleteAction() {
        addAlias("unnamed.SnmpService", "unnamed.SnmpSettings2");
    }
}
