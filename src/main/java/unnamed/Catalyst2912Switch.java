/*
 * Models a fixed-configuration switch with one slot of twelve basic ports. It also hands out its
 * drawing image and a panel per view, building the panel lazily and caching it in attributes.
 */
package unnamed;

import java.awt.Image;

public final class Catalyst2912Switch
        extends Catalyst2900Base {
    public Catalyst2912Switch(HelpSession helpSession) {
        super(helpSession);

        this.deviceType = "WS-C2912-XL";
        this.description = "Catalyst 2912-XL";
        CommonSlot psm = CommonSlot.create("Fixed", 0, this);
        // getModule takes a zero-based index while ports are numbered from 1, so module i is port
        // i + 1.
        for (int i = 0; i < 12; ++i) {
            psm.addModule(new BasicPort(this, 0, i + 1));
            psm.getModule(i).setPortNumber(2);
        }
        this.slots.add(0, psm);
    }

    public SelectablePanel getView(NodeView frame) {
        SelectablePanel panel = (SelectablePanel) this.attributes.get(frame);
        if (panel == null) {
            panel = new GroupedRowPanel(this, frame);
            this.attributes.put(frame, panel);
        }
        return panel;
    }

    public Image getImage() {
        return this.helpSession.getListener().getImage("c2900.gif");
    }
}
