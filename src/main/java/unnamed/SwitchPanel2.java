package unnamed;

/**
 * Uses PortPanel2's layout and behaviour unchanged.
 */
public class SwitchPanel2 extends PortPanel2
{
    public SwitchPanel2(CommonSwitch2 pSwitch, NodeView view)
    {
        super(pSwitch, view);
    }
}
