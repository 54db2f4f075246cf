/*
 * Builds a 24-port switch in slot 0, adding ports in pairs with alternating port numbers 0 and 1.
 * It draws the switch with a StepRowPanel for each view, cached in the attributes map. There are
 * no uplinks, so the slot holds exactly 24 modules.
 */
package unnamed;

import java.awt.Image;

/**
 * Catalyst 2950-24: 24 10/100 ports in pairs, upper row 0 and lower row 1.
 */
public final class Catalyst2950X24Switch extends CatalystSwitchBase {

    public Catalyst2950X24Switch(HelpSession helpSession) {
        super(helpSession);
        deviceType = "WS-C2950-24";
        description = "Catalyst 2950-24";

        CommonSlot fixed = CommonSlot.create("Fixed", 0, this);
        // Each pass adds two ports, so the module index is always the port number minus one. Ports
        // 23 and 24 come from the last pass, where i = 22.
        for (int i = 0; i < 24; i += 2) {
            fixed.addModule(new BasicPort(this, 0, i + 1));
            fixed.getModule(i).setPortNumber(0);
            fixed.addModule(new BasicPort(this, 0, i + 2));
            fixed.getModule(i + 1).setPortNumber(1);
        }
        // Inserting at index 0 keeps this slot first in the inherited list.
        slots.add(0, fixed);
    }

    public SelectablePanel getView(NodeView view) {
        // One panel per view, made on first request and reused.
        SelectablePanel panel = (SelectablePanel) attributes.get(view);
        if (panel == null) {
            panel = new StepRowPanel(this, view);
            attributes.put(view, panel);
        }
        return panel;
    }

    public Image getImage() {
        return helpSession.getListener().loadImage("c2950.gif");
    }
}
