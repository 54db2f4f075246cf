/*
 * Builds a switch with four basic ports and 24 LongReachEthernetPort ports in slot 0, and adds two
 * LRE menu entries at construction. It draws the switch with an Rj21Panel for each view. The LRE
 * ports reuse the numbers 1 to 24, so their port index, not their number, sets them apart from the
 * first four ports.
 */
package unnamed;

import java.awt.Image;

/**
 * Catalyst 2924-LRE-XL: four 10/100 ports and 24 Long-Reach Ethernet ports.
 */
public final class Catalyst2924LreSwitch extends Catalyst2900Base {

    public Catalyst2924LreSwitch(HelpSession helpSession) {
        super(helpSession);
        // Both entries are added in the constructor, before any menu update runs.
        menuItems.add(">Device>LRE Profiles...");
        menuItems.add("is_vdsl_switch");
        deviceType = "WS-C2924-LRE-XL";
        description = "Catalyst 2924-LRE-XL";

        CommonSlot fixed = CommonSlot.create("Fixed", 0, this);
        for (int i = 1; i <= 4; i++) {
            fixed.addModule(new BasicPort(this, 0, i));
            // This loop starts at 1, so the port just added sits at module index i - 1.
            fixed.getModule(i - 1).setPortNumber(2);
        }
        // The LRE ports are numbered 1 to 24 but take port indexes 4 to 27.
        for (int i = 1; i <= 24; i++) {
            AbstractPort newPort = new LongReachEthernetPort(this, 0, i);
            // For example, LRE port 1 gets index 4 and LRE port 24 gets index 27.
            newPort.setPortIndex(i + 3);
            fixed.addModule(newPort);
        }
        slots.add(0, fixed);
    }

    public SelectablePanel getView(NodeView view) {
        // One panel per view, made on first request and reused.
        SelectablePanel panel = (SelectablePanel) attributes.get(view);
        if (panel == null) {
            panel = new Rj21Panel(this, view);
            attributes.put(view, panel);
        }
        return panel;
    }

    public Image getImage() {
        return helpSession.getListener().loadImage("c3500.gif");
    }
}
