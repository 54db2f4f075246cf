/*
 * Defines the fixed part of a modular switch: 24 basic ports in slot 0, designation 4, a
 * ChassisPanel for each view, and a chassis image of its own. Only slot 0 is created here, and
 * inserting it at index 0 puts it first in the slot list.
 */
package unnamed;

import java.awt.Image;

/**
 * Modular Catalyst 2924M-XL: 24 fixed ports; its two expansion slots are added from the slot types the switch reports.
 */
public final class Catalyst2924MXlSwitch extends SwitchModelBase {

    public Catalyst2924MXlSwitch(HelpSession helpSession) {
        super(helpSession);
        deviceType = "WS-C2924M-XL";
        // designation is an inherited field; other classes in this document test it against 8
        // before building their menus.
        designation = 4;
        description = "Catalyst 2924M-XL";

        CommonSlot fixed = CommonSlot.create("Fixed", 0, this);
        for (int i = 0; i < 24; i++) {
            fixed.addModule(new BasicPort(this, 0, i + 1));
            fixed.getModule(i).setPortNumber(2);
        }
        slots.add(0, fixed);
    }

    public SelectablePanel getView(NodeView view) {
        // One panel per view, made on first request and reused.
        SelectablePanel panel = (SelectablePanel) attributes.get(view);
        if (panel == null) {
            panel = new ChassisPanel(this, view);
            attributes.put(view, panel);
        }
        return panel;
    }

    public Image getImage() {
        return helpSession.getListener().loadImage("c2900m.gif");
    }
}
