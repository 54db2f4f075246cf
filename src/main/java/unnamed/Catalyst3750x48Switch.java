/*
 * Builds the port layout of a 48-port switch with four GBIC hosts and loads its GBIC types. When
 * the device is a logical stack, updateMenus puts a fixed card of 48 BasicPorts and four
 * LegacyModuleHosts first in slots. If the device is up, it then calls loadPortTypes, which reads
 * the slot table over the CLI and fits GBIC modules into the four hosts, and updatePowerStatus.
 * getView and getImage serve only logical stacks. getClusterCli builds its CLI once from host,
 * port and file.
 */
package unnamed;

import java.awt.Image;

public final class Catalyst3750x48Switch extends StackDevice
{

    public Catalyst3750x48Switch(HelpSession helpsession)
    {
        super(helpsession);
        description = "Cisco 3750 48+4";
        // Designation 8 is one of the types that Cluster.addSwitch always makes the command
        // switch.
        designation = 8;
    }

    /**
     * Each call while a logical stack adds another 52-port slot at index 0, so repeated calls
     * stack up slots.
     */
    public void updateMenus()
    {
        super.updateMenus();
        DeviceBase.LOG.emit((new StringBuffer()).append(getClass().getName()).append(" FinishConstruction").toString());
        if(isLogicalStack())
        {
            DeviceBase.LOG.emit((new StringBuffer()).append(getClass().getName()).append(": adding physical ports").toString());
            CommonSlot card = CommonSlot.create("Fixed", 0, this);
            // Ports go in pairs numbered i + 1 and i + 2, with port numbers alternating 0 and 1.
            for(int i = 0; i < 48; i += 2)
            {
                // The card starts empty, so module index i holds port i + 1; for example, i = 0
                // puts ports 1 and 2 at indexes 0 and 1.
                card.addModule(new BasicPort(this, getStackPosition(), 0, i + 1));
                card.getModule(i).setPortNumber(0);

                card.addModule(new BasicPort(this, getStackPosition(), 0, i + 2));
                card.getModule(i + 1).setPortNumber(1);
            }

            // Four GBIC hosts follow at module indexes 48 to 51, with port index 47 + j giving 48
            // to 51.
            for(int j = 1; j < 5; j++)
            {
                LegacyModuleHost legacymodulehost = new LegacyModuleHost(this, getStackPosition(), 0, j);
                legacymodulehost.setPortIndex(47 + j);
                card.addModule(legacymodulehost);
            }

            // Inserting at index 0 puts this card where loadPortTypes reads it with slots.get(0).
            slots.add(0, card);
        }
        if(!isUp())
            return;
        // The constructor sets designation to 8, so this early return happens only if designation
        // has changed since.
        if(!isClusterCapable() && designation != 8)
        {
            return;
        } else
        {
            loadPortTypes();
            updatePowerStatus();
            return;
        }
    }

    public SelectablePanel getView(NodeView nodeview)
    {
        // Only a logical stack has a panel; otherwise this throws IllegalStateException.
        if(!isLogicalStack())
            throw new IllegalStateException("Logical stacks cannot paint themselves.");
        // attributes caches one panel per NodeView, so repeated calls for the same view return the
        // same panel.
        SelectablePanel panel = (SelectablePanel)attributes.get(nodeview);
        if(panel == null)
        {
            panel = new PortLayoutPanel(this, nodeview);
            attributes.put(nodeview, panel);
        }
        return panel;
    }

    public Image getImage()
    {
        if(!isLogicalStack())
            throw new IllegalStateException("Logical stacks cannot paint themselves.");
        return helpSession.getImageLoader().getImage("c3500.gif");
    }

    /**
     * Builds the CLI lazily; a null or empty management address returns null and nothing is
     * cached.
     */
    public ClusterCli getClusterCli()
    {
        if(clusterCli == null)
            if(host == null || host.equals(""))
                return null;
            else
                clusterCli = new ClusterCli(host, port, file);
        // Once built, the CLI is reused, so later changes to host, port or file do not rebuild it.
        return clusterCli;
    }

    public void loadPortTypes()
    {
        if(!isLogicalStack())
            return;
        CommonSlot card = (CommonSlot)slots.get(0);
        // Asks the CLI for the slot 0 table of this unit, identified by its ESN and stack
        // position.
        String as[] = getCli().parseSlotTables(getEsn(), getStackPosition(), 0);
        // The reply must cover every module in the card, 52 here, before any entry is read.
        if(as.length < card.getModuleCount())
        {
            DeviceBase.LOG.error((new StringBuffer()).append(description).append(": expected ").append(card.getModuleCount()).append(" port types, received ").append(as.length).append(" types.").toString());
            return;
        }
        // Only the four GBIC host entries are applied; null entries leave the host unchanged.
        for(int i = 48; i < 52; i++)
        {
            // The cast holds because updateMenus placed LegacyModuleHosts at indexes 48 to 51.
            LegacyModuleHost legacymodulehost = (LegacyModuleHost)card.getModule(i);
            if(as[i] == null)
                continue;
            // Each type string is turned by the factory into a GBIC module bound to this host.
            legacymodulehost.setGbicModule(GbicModuleFactory.forGbicType(as[i], legacymodulehost));
        }

    }
}
