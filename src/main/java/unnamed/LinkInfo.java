/*
 * Describes a link between two devices, with a port name and a display name on each side.
 * resolveNames sets both display names from a PortDataCache, but only when both devices are
 * cluster capable and both port names are set. resolveLongReachNames rewrites the display name on
 * one side only: that of a cluster-capable device with the is_vdsl_switch menu enabled, for a
 * LongReachEthernet port.
 */
package unnamed;

public class LinkInfo
{

    public LinkInfo()
    {
        leftDevice = null;
        rightDevice = null;
    }

    void resolveNames(PortDataCache portdatacache)
    {
        // With a missing or non-cluster device on either side, both display names keep their
        // current values.
        if(leftDevice == null || rightDevice == null || !leftDevice.isClusterCapable() || !rightDevice.isClusterCapable())
            return;
        if(leftPortName == null || rightPortName == null)
        {
            return;
        } else
        {
            leftDisplayName = portdatacache.getStringValue(leftDevice, leftPortName, null);
            rightDisplayName = portdatacache.getStringValue(rightDevice, rightPortName, null);
            return;
        }
    }

    void resolveLongReachNames(PortDataCache portdatacache)
    {
        DeviceBase commonswitch2 = null;
        // The left device is checked first, so when both sides qualify only the left side is
        // considered.
        if(leftDevice != null && leftDevice.isClusterCapable() && leftDevice.isMenuEnabled("is_vdsl_switch"))
            commonswitch2 = leftDevice;
        else
        if(rightDevice != null && rightDevice.isClusterCapable() && rightDevice.isMenuEnabled("is_vdsl_switch"))
            commonswitch2 = rightDevice;
        if(commonswitch2 == null)
            return;
        // The match ignores case; if the chosen side's port name does not start with
        // longreachethernet, neither display name changes.
        if(commonswitch2 == leftDevice && leftPortName.toLowerCase().startsWith("longreachethernet"))
            leftDisplayName = portdatacache.getDirectionValue(commonswitch2, leftPortName, null, null, null);
        else
        if(commonswitch2 == rightDevice && rightPortName.toLowerCase().startsWith("longreachethernet"))
            rightDisplayName = portdatacache.getDirectionValue(commonswitch2, rightPortName, null, null, null);
    }

    public String getLeftDisplayName()
    {
        return leftDisplayName;
    }

    public String getRightDisplayName()
    {
        return rightDisplayName;
    }

    String label;
    String linkId;
    DeviceBase leftDevice;
    String leftPortName;
    String leftDisplayName;
    DeviceBase rightDevice;
    String rightPortName;
    String rightDisplayName;
}
