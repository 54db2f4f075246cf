package unnamed;

/**
 * Alias table that maps "a" to "d".
 */
public class DeleteAction extends SessionFactory {
    public DeleteAction() {
        addAlias("unnamed.SnmpService", "unnamed.SnmpSettings2");
    }
}
