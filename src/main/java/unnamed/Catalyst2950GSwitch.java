/*
 * Builds a 24-port switch whose last two modules are ComboPort objects at indexes 24 and 25. Their
 * GBIC modules are refreshed from the switch during menu updates. updateMenus runs the superclass
 * first. Then, for a device that passes the check, it calls readPortTypes and updatePowerStatus.
 * readPortTypes parses a table through the CLI device and uses only entries 24 and 25 of the
 * result.
 */
package unnamed;

import java.awt.Image;

/**
 * Catalyst 2950G-24: 24 10/100 ports in pairs and two GBIC ports, whose module types are read from the switch.
 */
public final class Catalyst2950GSwitch extends CatalystSwitchBase {

    public Catalyst2950GSwitch(HelpSession helpSession) {
        super(helpSession);
        deviceType = "WS-C2950G-24-EI";
        description = "Catalyst 2950G-24";

        CommonSlot fixed = CommonSlot.create("Fixed", 0, this);
        for (int i = 0; i < 24; i += 2) {
            fixed.addModule(new BasicPort(this, 0, i + 1));
            fixed.getModule(i).setPortNumber(0);
            fixed.addModule(new BasicPort(this, 0, i + 2));
            fixed.getModule(i + 1).setPortNumber(1);
        }
        // The GBIC ports take indexes 24 and 25, where readPortTypes looks for them.
        for (int i = 1; i <= 2; i++) {
            // The combo ports are numbered 1 and 2; setPortIndex moves them to 24 and 25. For i =
            // 2 that is 24 + 2 - 1 = 25.
            AbstractPort port = new ComboPort(this, 0, i);
            port.setPortIndex(24 + i - 1);
            fixed.addModule(port);
        }
        slots.add(0, fixed);
    }

    public SelectablePanel getView(NodeView view) {
        // One panel per view, made on first request and reused.
        SelectablePanel panel = (SelectablePanel) attributes.get(view);
        if (panel == null) {
            panel = new KeyPanelTwentySix(this, view);
            attributes.put(view, panel);
        }
        return panel;
    }

    public Image getImage() {
        return helpSession.getListener().loadImage("c2950.gif");
    }

    /**
     * Port types are only read when the device is up and either cluster capable or standalone.
     */
    public void updateMenus() {
        super.updateMenus();
        if (isUp() && (isClusterCapable() || designation == 8)) {
            readPortTypes();
            updatePowerStatus();
        }
    }

    public void readPortTypes() {
        // The result is indexed like the module list of slot 0, one type string per port.
        String list[] = getCliDevice().parseTables(esn, 0);
        // With fewer than 26 entries, both combo ports keep their current GBIC modules, and the
        // method only logs.
        if (list.length < 26) {
            LOG.error("WSC2950_24G_Switch: expected 26 port types, received " + list.length + " types.");
            return;
        }
        CommonSlot fixed = (CommonSlot) slots.get(0);
        for (int i = 24; i < 26; i++) {
            // The cast holds because the constructor placed ComboPort objects at indexes 24 and
            // 25.
            ComboPort combo = (ComboPort) fixed.getModule(i);
            // A null entry leaves that port's current GBIC module in place.
            if (list[i] != null) {
                combo.setGbicModule(GbicModuleFactory.forGbicType(list[i], combo));
            }
        }
    }
}
