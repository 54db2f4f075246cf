/*
 * Core id set that adds the LRE device menu and, for some device strings, two LRE administration
 * ids.
 */
package unnamed;

import java.util.Set;

public class WirelessMenuBuilder extends CoreIdSet
{
  public WirelessMenuBuilder(DeviceBase commonSwitch)
  {
    super(commonSwitch);
    addFeature("unnamed.DeviceLreMenu");
  }

  public Set features()
  {
    Set set = super.features();

    String str = device.getIpAddress();
    int i = str.indexOf("WC");

    if (i == -1)
    {
      return set;

    }

    // Only strings that contain WC but none of WC(1), WC2, WC3 or WC4 get the two ids, so WC5
    // qualifies and WC2 does not.
    if ((str.indexOf("WC(1)") == -1) && (str.indexOf("WC2") == -1) && (str.indexOf("WC3") == -1) && (str.indexOf("WC4") == -1))
    {
      set.add("unnamed.LreAdministrationMenu");
      set.add("unnamed.LreMenuItems");
    }

    return set;
  }
}
