/*
 * Models a switch with one fixed slot, filled by the constructor with twelve paired BasicPorts and
 * two GigabitPorts after them; getView builds one EthernetLegendPanel per NodeView and keeps it in
 * attributes so later calls with that view reuse it.
 */
package unnamed;

public final class Catalyst2955TSwitch
        extends Catalyst2955Base {
    /**
     * Ports 1 to 12 are added in pairs with port numbers 0 and 1. Two gigabit ports follow at
     * indexes 12 and 13.
     */
    public Catalyst2955TSwitch(HelpSession helpSession) {
        super(helpSession);

        this.deviceType = "WS-C2955T-12";
        this.description = "Catalyst 2955T-12";
        CommonSlot psm = CommonSlot.create("Fixed", 0, this);
        int i = 1;
        while (i < 12) {
            psm.addModule(new BasicPort(this, 0, i));
            // Port i was just added at list position i - 1, so for i = 1 this marks position 0 and
            // for i = 11 position 10.
            psm.getModule(i - 1).setPortNumber(0);
            // The pre-increment moves i to the second port of the pair. The trailing ++i then
            // moves it on to the next pair.
            psm.addModule(new BasicPort(this, 0, ++i));
            psm.getModule(i - 1).setPortNumber(1);
            ++i;
        }
        for (i = 1; i <= 2; ++i) {
            AbstractPort gbp = new GigabitPort(this, 0, i);
            // For i = 1 and 2 this gives 12 and 13, right after the copper positions 0 to 11.
            gbp.setPortIndex(12 + i - 1);
            psm.addModule(gbp);
        }
        this.slots.add(0, psm);
    }


    /**
     * Panels are cached per view.
     */
    public SelectablePanel getView(NodeView frame) {
        SelectablePanel panel = (SelectablePanel) this.attributes.get(frame);
        if (panel == null) {
            panel = new EthernetLegendPanel(this, frame);
            this.attributes.put(frame, panel);
        }
        return panel;
    }
}
