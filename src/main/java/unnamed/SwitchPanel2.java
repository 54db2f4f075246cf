/*
 * Adds nothing to PortPanel2; its layout, LEDs and mode handling apply unchanged.
 */
package unnamed;

public class SwitchPanel2 extends PortPanel2
{
    public SwitchPanel2(DeviceBase pSwitch, NodeView view)
    {
        super(pSwitch, view);
    }
}
