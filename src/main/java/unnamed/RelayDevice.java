/*
 * Device of type Relay that has no CLI session, cluster CLI, view or image, returning null for
 * each. Only its status icon is fetched from the help session's listener.
 */
package unnamed;

import java.awt.Image;

import javax.swing.ImageIcon;

public final class RelayDevice
        extends DeviceBase {
    public RelayDevice(HelpSession helpSession) {
        super(helpSession);

        this.deviceType = "Relay";
        this.description = "";
        this.description = "Relay";
        designation = 9;
    }


    @Override
    public CliDevice getCliDevice() {
        return null;
    }

    @Override
    public ClusterCli getClusterCli() {
        return null;
    }

    @Override
    public SelectablePanel getView(NodeView view) {
        return null;
    }

    @Override
    public Image getImage() {
        return null;
    }

    @Override
    public ImageIcon getStatusIcon() {
        // The cast assumes the listener returns an ImageIcon for this path; any other Icon type
        // would throw ClassCastException.
        return (ImageIcon) helpSession.getListener().getIcon("/images/32x32-UnknownCloud_green.gif");
    }
}
