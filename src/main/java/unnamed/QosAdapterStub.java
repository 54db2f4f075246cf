/*
 * Adds nothing to LedStatusWithPower and inherits all of its behaviour.
 */
package unnamed;

public class QosAdapterStub extends LedStatusWithPower {

}
