/*
 * Models a fixed eight-port switch whose constructor puts one slot at index 0 holding ComboPort
 * modules numbered 1 to 8. Once the device is up, updateMenus calls loadPortTypes to give each
 * port a GBIC module from a parsed CLI table, then refreshes power status. getView keeps one
 * InterfaceListPanel per NodeView.
 */
package unnamed;

import java.awt.Image;

public final class Catalyst3508GXLSwitch extends CommonSwitch
{

    public Catalyst3508GXLSwitch(HelpSession helpsession)
    {
        super(helpsession);
        deviceType = "WS3508-XL";
        description = "Catalyst 3508G-XL";
        designation = 8;
        CommonSlot card = CommonSlot.create("Fixed", 0, this);
        for(int i = 0; i < 8; i++)
            card.addModule(new ComboPort(this, 0, i + 1));

        slots.add(0, card);
    }

    public void updateMenus()
    {
        super.updateMenus();
        if(!isUp())
            return;
        // The refresh is skipped only when the device is not cluster capable and designation
        // differs from the 8 set in the constructor.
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

    public void loadPortTypes()
    {
        String as[] = getCli().parseTables(esn, 0);
        // Entry 0 is not used and entries 1 to 8 feed ports 0 to 7, so at least 9 entries are
        // needed; with exactly 9, as[1] through as[8] are read.
        if(as.length < 9)
        {
            DeviceBase.LOG.error((new StringBuffer()).append("WSC3508GXL_Switch: expected 8 port types, received ").append(as.length).append(" types.").toString());
            return;
        }
        CommonSlot card = (CommonSlot)slots.get(0);
        for(int i = 0; i < 8; i++)
        {
            ComboPort comboport = (ComboPort)card.getModule(i);
            comboport.setGbicModule(GbicModuleFactory.forGbicType(as[i + 1], comboport));
        }

    }

    public SelectablePanel getView(NodeView nodeview)
    {
        // The panel is built once per NodeView and reused on later calls.
        SelectablePanel panel = (SelectablePanel)attributes.get(nodeview);
        if(panel == null)
        {
            panel = new InterfaceListPanel(this, nodeview);
            attributes.put(nodeview, panel);
        }
        return panel;
    }

    public Image getImage()
    {
        return helpSession.getImageLoader().getImage("c3500.gif");
    }
}
