package unnamed;

import java.awt.Image;

/**
 * A 3750 24TS+4 stack device.
 */
public final class Catalyst3750Stack extends StackDevice
{
    /**
     * Constructs a 3750 stack device.
     */
    public Catalyst3750Stack(HelpSession helpSession)
    {
        super(helpSession);
        deviceType = "Example 3750 24TS+4";
        // The superclass constructor runs before these are set, so it still sees the default
        // values.
        designation = 8;
    }

    /**
     * Adds the physical ports of this member and applies the port types.
     */
    public void updateMenus()
    {
        super.updateMenus();

        LOG.emit(getClass().getName() + "FinishConstruction");

        if(isLogicalStack())
        {
            LOG.emit(getClass().getName() + ": adding physical ports");
            CommonSlot fixed = CommonSlot.create("Fixed", 0, this);

            // Each pass adds two ports, 1 and 2, then 3 and 4, and so on up to 24. The odd port
            // gets port number 0 and the even port gets 1, which gives an alternating top and
            // bottom pattern.
            for(int i = 0; i < 24; i += 2)
            {
                fixed.addModule(
                    new GigabitPort(this, getStackPosition(), 0, i + 1));
                fixed.getModule(i).setPortNumber(0);
                fixed.addModule(
                    new GigabitPort(this, getStackPosition(), 0, i + 2));
                fixed.getModule(i + 1).setPortNumber(1);
            }

            // Uplink ports 25-28 end up at module indices 24-27, which applyPortTypes relies on.
            for(int i = 25; i <= 28; i++)
                fixed.addModule(new LegacyModuleHost(this, getStackPosition(), 0, i));

            // Index 0 must be the fixed slot, because applyPortTypes reads slots.get(0).
            slots.add(0, fixed);
        }

        // Port types are applied only after the slot exists, and only when the device is up.
        if(isUp() && (isClusterCapable() || (slotCount == 8)))
        {
            applyPortTypes();

            updatePowerStatus();
        }
    }

    /**
     * Gets the painter for this element of the GUI.
     * 
     * @param view The NodeView object to which the painter will attach.
     * @return SelectablePanel The element to paint the object in the various views.
     * @throws IllegalStateException thrown if this method is accessed on an
     *             object which is not a physical instance.
     */
    public SelectablePanel getView(NodeView view)
    {
        if(!this.isLogicalStack())
        {
            throw new IllegalStateException("Logical stacks cannot paint "
                + "themselves.");
        }

        SelectablePanel painter = (SelectablePanel)attributes.get(view);

        if(painter == null)
        {
            painter = new Ports24Plus4Panel(this, view);
            attributes.put(view, painter);
        }

        return painter;
    }

    /**
     * Returns the background image of this device.
     * 
     * @return Image the background image.
     * @throws IllegalStateException thrown if this method is accessed on an
     *             object which is not a physical instance.
     */
    public Image getImage()
    {
        if(!this.isLogicalStack())
        {
            throw new IllegalStateException("Logical stacks cannot paint "
                + "themselves.");
        }

        // Only members have a background image; the other object throws here instead of falling
        // back to the base class image.
        return helpSession.getImages().loadImage("c3550P.gif");
    }

    /**
     * Fetches the port CLI class data handler for this class of device.
     * 
     * @return ClusterCli or <code>null</code>.
     */
    public ClusterCli getClusterCli()
    {
        if(clusterCli == null)
        {
            if((host != null) &&!host.equals(""))
                clusterCli = new ClusterCli(host, port, file);
            else
                return null;
        }

        return clusterCli;
    }

    /**
     * Reads the interface names of the fixed slot and sets the module type of
     * the GBIC ports from them.
     */
    public void applyPortTypes()
    {
        if(!isLogicalStack())
            return;

        CommonSlot fixed = (CommonSlot)slots.get(0);
        String[] ports =
            getCliDevice().parseSlotTables(getAddress(),
                getStackPosition(), 0);

        // Fewer names than modules means no port types are applied at all; extra names are
        // ignored.
        if(ports.length < fixed.getModuleCount())
        {
            LOG.error(deviceType + ": expected " + fixed.getModuleCount()
                + " port types, received " + ports.length + " types.");

            return;
        }

        // Only the four uplink modules at indices 24-27 get a type; a null name leaves the
        // module's current type unchanged.
        for(int i = 24; i < 28; i++)
        {
            LegacyModuleHost mod = (LegacyModuleHost)fixed.getModule(i);

            if(ports[i] != null)
                mod.setGbicModule(GbicModuleFactory.forGbicType(ports[i], mod));
        }
    }
}
