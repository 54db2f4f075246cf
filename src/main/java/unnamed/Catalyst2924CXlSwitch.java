/*
 * Builds a fixed 24-port switch in slot 0: 22 basic ports numbered 1 to 22, then two
 * FastEthernetPort3 ports numbered 23 and 24. The switch is drawn through a PortRowPanel2 for each
 * view, cached in the attributes map.
 */
package unnamed;

import java.awt.Image;

/**
 * Catalyst 2924C-XL: 22 10/100 ports followed by two 100BASE-FX ports.
 */
public final class Catalyst2924CXlSwitch extends Catalyst2900Base {

    public Catalyst2924CXlSwitch(HelpSession helpSession) {
        super(helpSession);
        deviceType = "WS-C2924C-XL";
        description = "Catalyst 2924C-XL";

        CommonSlot fixed = CommonSlot.create("Fixed", 0, this);
        for (int i = 0; i < 22; i++) {
            fixed.addModule(new BasicPort(this, 0, i + 1));
            // Modules are appended in order from index 0, so getModule(i) is the port just added;
            // each basic port gets port number 2.
            fixed.getModule(i).setPortNumber(2);
        }
        // Numbering resumes at 23 so these two ports follow the 22 basic ports, at module indexes
        // 22 and 23.
        for (int i = 23; i <= 24; i++) {
            fixed.addModule(new FastEthernetPort3(this, 0, i));
        }
        slots.add(0, fixed);
    }

    public SelectablePanel getView(NodeView view) {
        // One panel per view, made on first request and reused.
        SelectablePanel panel = (SelectablePanel) attributes.get(view);
        if (panel == null) {
            panel = new PortRowPanel2(this, view);
            attributes.put(view, panel);
        }
        return panel;
    }

    public Image getImage() {
        return helpSession.getListener().loadImage("c2900.gif");
    }
}
