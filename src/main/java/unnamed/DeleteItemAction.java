package unnamed;

/**
 * Adds "unnamed.SnmpService" to "unnamed.SnmpSettings2" after the parent constructor has added "unnamed.SnmpService" to "unnamed.SnmpSettings".
 */
public class DeleteItemAction extends ModifyAction {
    public DeleteItemAction() {
        addAlias("unnamed.SnmpService", "unnamed.SnmpSettings2");
    }
}
