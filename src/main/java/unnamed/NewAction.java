package unnamed;

/**
 * Adds "unnamed.SnmpService" to "unnamed.SnmpAgentCheck" after the parent constructor has added "unnamed.SnmpService" to "unnamed.SnmpSettings".
 */
public class NewAction extends ModifyAction {
    public NewAction() {
        addAlias("unnamed.SnmpService", "unnamed.SnmpAgentCheck");
    }
}
