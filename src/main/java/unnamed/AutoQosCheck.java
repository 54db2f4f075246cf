/*
 * Reports AutoQoS as enabled when the first line of the show auto qos output contains "AutoQoS is
 * enabled".
 */
package unnamed;

public class AutoQosCheck extends AbstractChecker {

    /**
     * 
     * @return true if AutoQoS is enabled
     */
    public boolean isAvailable2() {
        String result[] = this.getDevice().getSession().executeCommand("/exec/show/auto/qos/CR");
        if(result[0].indexOf("AutoQoS is enabled") != -1)
            return true;
        else
            return false;
    }
}
