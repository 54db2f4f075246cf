package unnamed;

/**
 * Feature set that adds two fixed menu ids to the base features.
 */
public class DeviceMenuBar extends ProductFeatureSet
{

  public DeviceMenuBar(CommonSwitch2 commonSwitch)
  {
    super(commonSwitch);
    addFeature("unnamed.AlarmsMenu");
    addFeature("unnamed.AlarmStatusMenu");
  }
}
