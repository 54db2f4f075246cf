/*
 * Table row holding seven string columns copied from an HsrpRow. Its getter and setter pairs read
 * and write the fixed column indexes 0, 1, 3, 4, 5 and 6. The int array {6, 0} is passed to
 * ObjectArray as it stands.
 */
package unnamed;

public class NetworkRow extends ObjectArray
{
    public NetworkRow(HsrpRow hsrp)
    {
        // Column order is group, name, state, virtual address, priority, preempt and interface
        // name, so index 2 holds the state and has no accessor in this class.
        super(new String[] {hsrp.group, hsrp.name, hsrp.state, hsrp.virtualAddress, hsrp.priority, hsrp.preempt, hsrp.interfaceName,}, new int[] {6, 0});
    }

    public void setNetworkName(String networkName)
    {
        setItem(0, networkName);
    }

    public String getNetworkName()
    {
        return (String) getItem(0);
    }

    public void setInterfaceName(String groupNumber)
    {
        setItem(1, groupNumber);
    }

    public String getInterfaceName()
    {
        return (String) getItem(1);
    }

    public void setMask(String state)
    {
        setItem(3, state);
    }

    public String getMask()
    {
        return (String) getItem(3);
    }

    public void setProcessId(String priority)
    {
        setItem(4, priority);
    }

    public String getProcessId()
    {
        return (String) getItem(4);
    }

    public void setProtocol(String virtualIp)
    {
        setItem(5, virtualIp);
    }

    public String getProtocol()
    {
        return (String) getItem(5);
    }

    public void setStatus(String apply)
    {
        setItem(6, apply);
    }

    public String getStatus()
    {
        return (String) getItem(6);
    }

}
