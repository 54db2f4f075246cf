/*
 * Models a fixed-configuration switch with one slot of 50 modules: 48 copper ports, then two combo
 * ports. updateMenus acts only once the switch is up and either cluster capable or of designation
 * 8. It adds a menu entry, then loadPortTypes reads a port-type table from the CLI device and
 * gives each combo port the matching GBIC module, and power status is refreshed. Panel views are
 * cached per NodeView.
 */
package unnamed;

import java.awt.Image;

public final class Catalyst3548XlSwitch extends CommonSwitch
{
  public Catalyst3548XlSwitch(HelpSession paramConfigContext)
  {
    super(paramConfigContext);
    this.deviceType = "WS3548-XL";
    this.description = "Catalyst 3548-XL";
    this.designation = 8;

    CommonSlot localCommonSlot = CommonSlot.create("Fixed", 0, this);
    // Each pass adds one pair of ports numbered i+1 and i+2, giving the first port number 0 and
    // the second 1, so 24 passes fill modules 0 to 47.
    for (int i = 0; i < 48; i += 2) {
      localCommonSlot.addModule(new BasicPort(this, 0, i + 1));
      localCommonSlot.getModule(i).setPortNumber(0);
      localCommonSlot.addModule(new BasicPort(this, 0, i + 2));
      localCommonSlot.getModule(i + 1).setPortNumber(1);
    }
    for (int i = 0; i < 2; i++) {
      AbstractPort localComboPort = new ComboPort(this, 0, i + 1);
      localComboPort.setPortIndex(48 + i);
      localCommonSlot.addModule(localComboPort);
    }
    this.slots.add(0, localCommonSlot);
  }

  public void updateMenus() {
    super.updateMenus();
    if (!isUp()) {
      return;
    }
    if ((isClusterCapable()) || (this.designation == 8)) {
      this.menuItems.add("CoS Priority");
      loadPortTypes();
      updatePowerStatus();
    }
  }

  public void loadPortTypes() {
    String[] arrayOfString = getCliDevice().parseTables(this.esn, 0);

    // Entry i+1 is read for module i, so the combo ports at 48 and 49 need entries 49 and 50 and
    // the table must hold at least 51; a shorter table leaves both ports unchanged.
    if (arrayOfString.length < 51) {
      LOG.error(new StringBuffer().append("WSC3548XL_Switch: expected 50 port types, received ").append(arrayOfString.length).append(" types.").toString());
      return;
    }

    CommonSlot localCommonSlot = (CommonSlot)this.slots.get(0);
    for (int i = 48; i < 50; i++) {
      ComboPort localComboPort = (ComboPort)localCommonSlot.getModule(i);
      GbicModuleFactory localGbicModuleFactory = GbicModuleFactory.forGbicType(arrayOfString[(i + 1)], localComboPort);
      localComboPort.setGbicModule(localGbicModuleFactory);
    }
  }

  public SelectablePanel getView(NodeView paramNodeView)
  {
    SelectablePanel localPanelView = (SelectablePanel)this.attributes.get(paramNodeView);
    if (localPanelView == null) {
      localPanelView = new PortViewII(this, paramNodeView);
      this.attributes.put(paramNodeView, localPanelView);
    }
    return localPanelView;
  }

  public Image getImage() {
    return this.helpSession.getImages().getImage("c3500.gif");
  }
}
