package unnamed;

/**
 * Adds "a" to "d" after the parent constructor has added "a" to "p".
 */
public class DeleteItemAction extends ModifyAction {
    public DeleteItemAction() {
        addAlias("unnamed.SnmpService", "unnamed.SnmpSettings2");
    }
}
