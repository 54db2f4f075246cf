/*
 * Models a fixed switch whose single slot holds 24 basic ports followed by two combo ports, each
 * fitted with an SX GBIC module. It serves its image and a FixedPortPanel that is created once per
 * view and cached in attributes.
 */
package unnamed;

import java.awt.Image;

public final class Catalyst2950Switch
        extends AbstractDeviceMenu {
    public Catalyst2950Switch(HelpSession helpSession) {
        super(helpSession);

        this.deviceType = "WS-C2950SX-24";
        this.description = "Catalyst 2950SX-24";
        CommonSlot psm = CommonSlot.create("Fixed", 0, this);
        // The loop counts from 1, so getModule(i - 1) is the port just added.
        for (int i = 1; i <= 24; ++i) {
            psm.addModule(new BasicPort(this, 0, i));
            psm.getModule(i - 1).setPortNumber(2);
        }
        for (int i = 1; i <= 2; ++i) {
            ComboPort port = new ComboPort(this, 0, i);
            // 23 + i gives the two combo ports indexes 24 and 25, right after the 24 basic ports
            // at module positions 0 to 23.
            port.setPortIndex(23 + i);
            port.setGbicModule(new SxGbicModule(port));
            psm.addModule(port);
        }
        this.slots.add(0, psm);
    }


    public SelectablePanel getView(NodeView frame) {
        SelectablePanel panel = (SelectablePanel) this.attributes.get(frame);
        if (panel == null) {
            panel = new FixedPortPanel(this, frame);
            this.attributes.put(frame, panel);
        }
        return panel;
    }

    public Image getImage() {
        return this.helpSession.getListener().getImage("c2950.gif");
    }
}
