/*
 * A slot that creates four basic ports, numbered 1 to 4 and each set to port number 2. It hands
 * out a SimplePortPanel that is cached per view in entries.
 */
package unnamed;

public class FourPortModule
        extends CommonSlot {
    public FourPortModule(String name, int number, DeviceBase deviceModel) {
        super(name, number, deviceModel);
        // Ports are numbered from 1, so getModule(i - 1) is the port just added.
        for (int i = 1; i < 5; ++i) {
            this.addModule(new BasicPort(deviceModel, number, i));
            this.getModule(i - 1).setPortNumber(2);
        }
    }

    public SelectablePanel getView(NodeView frame) {
        SelectablePanel panel = (SelectablePanel) this.entries.get(frame);
        if (panel == null) {
            panel = new SimplePortPanel(this, frame);
            this.entries.put(frame, panel);
        }
        return panel;
    }
}
