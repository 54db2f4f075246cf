/*
 * Models a stack member switch whose fixed slot of 24 ports and two GBIC hosts is built in
 * updateMenus, and only when isLogicalStack holds. applyPortTypes then reads one type per module
 * from the CLI device and fits GBIC modules into the two hosts; it expects slots index 0 to be the
 * slot updateMenus added. getView and getImage throw IllegalStateException whenever isLogicalStack
 * is false. getClusterCli builds a ClusterCli from host, port and file on first use and keeps it.
 */
package unnamed;

import java.awt.Image;

public final class Cisco3750Switch
        extends StackDevice {
    public Cisco3750Switch(HelpSession helpSession) {
        super(helpSession);

        description = "Cisco 3750 24+2";
        designation = 8;
    }

    public void updateMenus() {
        super.updateMenus();
        DeviceBase.LOG.info(new StringBuffer().append(getClass().getName()).append("FinishConstruction").toString());
        if (isLogicalStack()) {
            DeviceBase.LOG.info(new StringBuffer().append(getClass().getName()).append(": adding physical ports").toString());
            CommonSlot psm = CommonSlot.create("Fixed", 0, this);
            // Each pass adds two ports and bumps i inside the body, so there are 12 passes and
            // port numbers alternate 0, 1. For example, i = 0 adds port 1 with number 0, then i =
            // 1 adds port 2 with number 1.
            for (int i = 0; i < 24; ++i) {
                psm.addModule(new BasicPort(this, getStackPosition(), 0, i + 1));
                psm.getModule(i).setPortNumber(0);
                ++i;
                psm.addModule(new BasicPort(this, getStackPosition(), 0, i + 1));
                psm.getModule(i).setPortNumber(1);
            }
            // The two legacy hosts become modules 24 and 25 with port indexes 24 and 25;
            // applyPortTypes later casts these positions back to LegacyModuleHost.
            for (int i = 1; i < 3; ++i) {
                AbstractPort lmh = new LegacyModuleHost(this, getStackPosition(), 0, i);
                lmh.setPortIndex(23 + i);
                psm.addModule(lmh);
            }
            // The slot is inserted at index 0 because applyPortTypes reads the fixed slot from
            // there.
            this.slots.add(0, psm);
        }
        // && binds tighter than ||, so this returns when the device is down, or when it is not
        // cluster capable and designation is not 8. Since the constructor sets designation to 8,
        // only isUp decides unless designation changes.
        if (!isUp() || !isClusterCapable() && this.designation != 8) {
            return;
        }
        applyPortTypes();
        updatePowerStatus();

    }

    public SelectablePanel getView(NodeView frame) {
        if (!isLogicalStack()) {
            throw new IllegalStateException("Logical stacks cannot paint themselves.");
        }
        SelectablePanel panel = (SelectablePanel) this.attributes.get(frame);
        if (panel == null) {
            panel = new PortGridPanel(this, frame);
            this.attributes.put(frame, panel);
        }
        return panel;
    }

    public Image getImage() {
        if (!isLogicalStack()) {
            throw new IllegalStateException("Logical stacks cannot paint themselves.");
        }
        return this.helpSession.getListener().getImage("c3500.gif");
    }

    public ClusterCli getClusterCli() {
        if (this.clusterCli == null) {
            // With no host, null is returned and nothing is cached, so a later call tries again.
            if (this.host == null || this.host.equals("")) {
                return null;
            }
            this.clusterCli = new ClusterCli(this.host, this.port, this.file);
        }
        return this.clusterCli;
    }

    public void applyPortTypes() {
        if (!isLogicalStack()) {
            return;
        }
        CommonSlot fixed = (CommonSlot) this.slots.get(0);
        // The result is read position by position against module indexes, so entry i describes
        // fixed-slot module i.
        String[] sStatus = getCliDevice().parseSlotTables(getIdentifier(), getStackPosition(), 0);
        // With too few entries, for example 20 types for 26 modules, it logs a warning and leaves
        // every host unchanged.
        if (sStatus.length < fixed.getModuleCount()) {
            DeviceBase.LOG.warn(new StringBuffer().append(this.description).append(": expected ").append(fixed.getModuleCount()).append(" port types, received ").append(sStatus.length).append(" types.").toString());
            return;
        }
        // Only modules 24 and 25, the legacy hosts, receive GBIC types; a null entry leaves that
        // host as it is.
        for (int i = 24; i < 26; ++i) {
            LegacyModuleHost legacyHost = (LegacyModuleHost) fixed.getModule(i);
            if (sStatus[i] == null) continue;
            legacyHost.setGbicModule(GbicModuleFactory.forGbicType(sStatus[i], legacyHost));
        }
    }
}
