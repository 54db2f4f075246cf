/*
 * Gives a module its fixed layout: coordinates for a base icon, four LEDs and a toggle button, set
 * on top of the parent panel's drawing. The button is only placed when the view is selectable, and
 * it moves sideways when the horizontal offset changes.
 */
package unnamed;

public class ModulePanel extends PortPanel2 
{
    //~ Constructors ***********************************************************

    public ModulePanel(final DeviceBase device, final NodeView pv) 
    {
        super(device, pv);

        baseIconX = 28;

        baseIconY = 47;
        ledOneX = 36;
        ledOneY = 47;

        ledTwoX = 5;
        ledTwoY = 57;

        ledThreeX = 23;
        ledThreeY = 57;

        ledFourX = 43;
        ledFourY = 57;

        buttonX = 11;
        buttonY = 67;
        width = 42;
        buttonHeight = 10;

        // Without this check the button keeps its parent-given bounds; the height of 10 pixels
        // applies only here.
        if (pv.isSelectable())
        {
            toggleButton.setBounds(buttonX, buttonY, width, buttonHeight);
        }
    }

    //~ Methods ****************************************************************

    public void setXOffset(int value) 
    {
        super.setXOffset(value);

        if (selectionManager.isSelectable()) 
        {
            // xOffset is read after the super call, so the button follows the offset in effect
            // after that call. The check here goes through selectionManager, not through the view.
            toggleButton.setBounds(buttonX+xOffset, buttonY, 
                width, buttonHeight);
        }
    }
}
