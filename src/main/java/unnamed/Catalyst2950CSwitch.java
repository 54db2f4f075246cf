/*
 * Builds a 24-port switch whose ports are added in pairs with port numbers 0 and 1, followed by
 * two FastEthernetPort3 uplinks, all in slot 0. The switch is drawn with an FxLabelPanel for each
 * view, cached in the attributes map.
 */
package unnamed;

import java.awt.Image;

/**
 * Catalyst 2950C-24: 24 10/100 ports in pairs and two 100BASE-FX uplinks.
 */
public final class Catalyst2950CSwitch extends CatalystSwitchBase {

    public Catalyst2950CSwitch(HelpSession helpSession) {
        super(helpSession);
        deviceType = "WS-C2950C-24";
        description = "Catalyst 2950C-24";

        CommonSlot fixed = CommonSlot.create("Fixed", 0, this);
        // Each pass adds one pair. For i = 4, port 5 goes to index 4 with port number 0, and port
        // 6 goes to index 5 with port number 1.
        for (int i = 0; i < 24; i += 2) {
            fixed.addModule(new BasicPort(this, 0, i + 1));
            fixed.getModule(i).setPortNumber(0);
            fixed.addModule(new BasicPort(this, 0, i + 2));
            fixed.getModule(i + 1).setPortNumber(1);
        }
        // The uplinks are numbered 25 and 26, right after the paired ports, and land at module
        // indexes 24 and 25.
        for (int i = 25; i <= 26; i++) {
            fixed.addModule(new FastEthernetPort3(this, 0, i));
        }
        slots.add(0, fixed);
    }

    public SelectablePanel getView(NodeView view) {
        // One panel per view, made on first request and reused.
        SelectablePanel panel = (SelectablePanel) attributes.get(view);
        if (panel == null) {
            panel = new FxLabelPanel(this, view);
            attributes.put(view, panel);
        }
        return panel;
    }

    public Image getImage() {
        return helpSession.getListener().loadImage("c2950.gif");
    }
}
