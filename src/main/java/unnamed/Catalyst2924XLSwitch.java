/*
 * Describes a fixed 24-port switch: the constructor places 24 BasicPorts in slot 0, getView caches
 * one PortRowPanel2 per view in attributes, and getImage loads its front-panel picture.
 */
package unnamed;

import java.awt.Image;

//Layout represented for the Catalyst 2924XL.
public final class Catalyst2924XLSwitch extends Catalyst2900Base {
    public Catalyst2924XLSwitch(HelpSession helpSession) {
        super(helpSession);
        deviceType = "WS-C2924-XL";
        description = "Catalyst 2924-XL";

        //construct the chassis
        CommonSlot fixed = CommonSlot.create("Fixed", 0, this);
        // Port units run 1 to 24 while getModule takes the zero-based loop index, so each port is
        // read back right after it is added.
        for (int x = 0; x < 24; x++) {
            fixed.addModule(new BasicPort(this, 0, x + 1));
            fixed.getModule(x).setPortNumber(2);
        }
        slots.add(0, fixed);

    }

    public SelectablePanel getView(NodeView view) {
        SelectablePanel panel = (SelectablePanel)attributes.get(view);
        if (panel == null) {
            panel = new PortRowPanel2(this, view);
            attributes.put(view, panel);
        }

        return panel;
    }


    //
    //Image
    //
    public Image getImage() {
        return helpSession.getListener().loadImage("c2900.gif");
    }
}
