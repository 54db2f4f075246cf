/*
 * Models a fixed-configuration switch. The constructor fills slot 0 with twelve Ethernet ports and
 * two Fast Ethernet ports. The other methods hand out a CLI device created on first use, a front
 * panel for each view, and a shared image. The CLI device and the panels are cached in inherited
 * fields, so later calls reuse them.
 */
package unnamed;

import java.awt.Image;

/**
 * Catalyst WS-C1912: 12 10BASE-T ports and the two Fast Ethernet ports 26 and 27.
 */
public final class Catalyst1912Switch extends HostDevice {

    public Catalyst1912Switch(HelpSession helpSession) {
        super(helpSession);
        deviceType = "WS-C1912";
        description = "Catalyst WS-C1912";

        // Every port is created with slot number 0, matching the number given to this slot.
        CommonSlot fixed = CommonSlot.create("Fixed", 0, this);
        for (int i = 0; i < 12; i++) {
            fixed.addModule(new EthernetPort(this, 0, i + 1));
        }
        // Ports 26 and 27 follow the Ethernet ports; there is no port 25.
        fixed.addModule(new FastEthernetPort2(this, 0, 26));
        fixed.addModule(new FastEthernetPort(this, 0, 27));
        // Inserting at index 0 makes this fixed slot the first entry of the inherited slot list.
        slots.add(0, fixed);
    }

    public CliDevice getCliDevice() {
        // Made on first use; with no host there is nothing to talk to yet, so nothing is cached.
        if (cliDevice == null) {
            if (host == null || host.equals("")) {
                return null;
            }
            cliDevice = new SwitchPortPage(host, port, file, this);
        }
        return cliDevice;
    }

    public SelectablePanel getView(NodeView view) {
        // One panel per view, made on first request and reused.
        SelectablePanel panel = (SelectablePanel) attributes.get(view);
        if (panel == null) {
            panel = new SpacedRowPanel(this, view);
            attributes.put(view, panel);
        }
        return panel;
    }

    public Image getImage() {
        return helpSession.getListener().loadImage("c2900.gif");
    }
}
