/*
 * Models a twelve-port switch with one fixed slot: ten gigabit ports at module indexes 0 to 9 and
 * two combo ports at 10 and 11. CLI and cluster connections are created lazily from host, port and
 * file. When the switch is up and qualifies, updateMenus first stores the environment status text
 * in faultText, which getFaultDescription later turns into a readable message. It then loads GBIC
 * types for the combo ports and refreshes power status.
 */
package unnamed;

import java.awt.Image;
import java.util.StringTokenizer;

public final class Catalyst3550TwelvePortSwitch extends Catalyst3550Base
{
  public Catalyst3550TwelvePortSwitch(HelpSession paramConfigContext)
  {
    super(paramConfigContext);
    this.deviceType = "WS-C3550-12T";
    this.description = "WS-C3550-12T";

    CommonSlot localCommonSlot = CommonSlot.create("Fixed", 0, this);
    localCommonSlot.addModule(new GigabitPort(this, 0, 1));
    localCommonSlot.addModule(new GigabitPort(this, 0, 2));
    localCommonSlot.addModule(new GigabitPort(this, 0, 3));
    localCommonSlot.addModule(new GigabitPort(this, 0, 4));
    localCommonSlot.addModule(new GigabitPort(this, 0, 5));
    localCommonSlot.addModule(new GigabitPort(this, 0, 6));
    localCommonSlot.addModule(new GigabitPort(this, 0, 7));
    localCommonSlot.addModule(new GigabitPort(this, 0, 8));
    localCommonSlot.addModule(new GigabitPort(this, 0, 9));
    localCommonSlot.addModule(new GigabitPort(this, 0, 10));
    localCommonSlot.addModule(new ComboPort(this, 0, 11));
    localCommonSlot.addModule(new ComboPort(this, 0, 12));

    this.slots.add(0, localCommonSlot);
    addFeature(new FilteredFeatureSet(this));
  }

  public CliDevice getCliDevice() {
    // The connection is created once and cached; with no host the result is null and nothing is
    // cached, so a call made after a host is set still connects.
    if (this.cliDevice == null) {
      if ((this.host == null) || (this.host.equals(""))) {
        return null;
      }
      this.cliDevice = new BridgeGroupCli(this.host, this.port, this.file, this);
    }
    return this.cliDevice;
  }

  public ClusterCli getClusterCli() {
    // Same lazy rule as getCliDevice: nothing is cached while the host is missing.
    if (this.clusterCli == null) {
      if ((this.host == null) || (this.host.equals(""))) {
        return null;
      }
      this.clusterCli = new ClusterCli(this.host, this.port, this.file);
    }
    return this.clusterCli;
  }

  public String getFaultDescription()
  {
    String str1 = "";
    if (this.faultText == null) return str1;
    // faultText is split on commas, newlines and spaces, and each token is a status word; any word
    // other than OK clears the matching flag, so the first token judges the fan and the second the
    // temperature.
    StringTokenizer localStringTokenizer = new StringTokenizer(this.faultText, ",\n ");
    // fan status first, temperature status last
    int[] arrayOfInt = { 1, 1 };
    int i = 0; int j = 0;
    while (localStringTokenizer.hasMoreTokens()) {
      String str2 = localStringTokenizer.nextToken();
      if (!str2.trim().equalsIgnoreCase("OK"))
        arrayOfInt[j] = 0;
      j++;
    }
    // Builds the message from the cleared flags and capitalises only the first name. For example
    // OK,FAIL gives Temperature is faulty, and FAIL FAIL gives Fan 1, temperature are faulty. With
    // both flags set the result is null, while a null faultText returns an empty string.
    for (int k = 0; k < arrayOfInt.length; k++) {
      if (arrayOfInt[k] != 1) {
        i++;
        if (i != 1) {
          if (k == arrayOfInt.length - 1)
            str1 = str1 + ", temperature";
          else
            str1 = str1 + ", fan " + (k + 1);
        }
        else if (k == arrayOfInt.length - 1)
          str1 = str1 + "Temperature";
        else
          str1 = str1 + "Fan " + (k + 1);
      }
    }
    if (i == 0)
      str1 = null;
    else if (i == 1)
      str1 = str1 + " is faulty";
    else
      str1 = str1 + " are faulty";
    return str1;
  }

  public void updateMenus() {
    super.updateMenus();
    if (!isUp()) {
      return;
    }

    if ((isClusterCapable()) || (this.designation == 8)) {
      this.faultText = getCliDevice().getEnvironmentStatus(getHostAddress());
      this.menuItems.add("Configurable Multiple Queue Thresholds");
      loadPortTypes();
      // The SPAN menu entry is dropped only when getIpAddress() contains that exact release text.
      if (getIpAddress().indexOf("12.1(4)EA1") != -1) {
        this.menuItems.remove(">Port>SPAN...");
      }
      updatePowerStatus();
    }
  }

  public void loadPortTypes() {
    String[] arrayOfString = getCliDevice().parseTables(getHostAddress(), 0);
    if (arrayOfString.length < 12) {
      LOG.error(new StringBuffer().append("WSC3550_12T_Switch: expected 12 port types, received ").append(arrayOfString.length).append(" types.").toString());
      return;
    }

    CommonSlot localCommonSlot = (CommonSlot)this.slots.get(0);
    for (int i = 10; i < 12; i++) {
      ComboPort localComboPort = (ComboPort)localCommonSlot.getModule(i);
      // Entries 10 and 11 line up directly with the combo modules; a null entry leaves that port's
      // GBIC as it was.
      if (arrayOfString[i] != null) {
        GbicModuleFactory localGbicModuleFactory = GbicModuleFactory.forGbicType(arrayOfString[i], localComboPort);
        localComboPort.setGbicModule(localGbicModuleFactory);
      }
    }
  }

  public SelectablePanel getView(NodeView paramNodeView)
  {
    SelectablePanel localPanelView = (SelectablePanel)this.attributes.get(paramNodeView);
    if (localPanelView == null) {
      localPanelView = new DeviceFrontPanel(this, paramNodeView);
      this.attributes.put(paramNodeView, localPanelView);
    }
    return localPanelView;
  }

  public Image getImage() {
    return this.helpSession.getImages().getImage("c3550P.gif");
  }
}
