/*
 * Data holder that adds a public per-port inline-power byte array to ModuleInfo.
 */
package unnamed;

/**
 * LED state of a switch with inline power: the ModuleInfo colours plus one inline-power colour per
 * port, filled by the model's getLedStatus.
 */
public class LedStatusWithPower extends ModuleInfo {
    public byte[] inlinePower;
}
