/*
 * Feature set for a device that adds the alarm and alarm-status menu ids.
 */
package unnamed;

public class DeviceMenuBar extends ProductFeatureSet
{

  public DeviceMenuBar(DeviceBase commonSwitch)
  {
    super(commonSwitch);
    addFeature("unnamed.AlarmsMenu");
    addFeature("unnamed.AlarmStatusMenu");
  }
}
