package unnamed;

/**
 * Adds "a" to "n" after the parent constructor has added "a" to "p".
 */
public class NewAction extends ModifyAction {
    public NewAction() {
        addAlias("unnamed.SnmpService", "unnamed.SnmpAgentCheck");
    }
}
