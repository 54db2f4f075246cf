/*
 * Holds the feature ids enabled for a device. A fixed base set is added at construction, and each
 * call to features extends it by matching substrings of the string from device.getIpAddress().
 */
package unnamed;

import java.util.Set;

public class ProductFeatureSet extends ModeAwareIdSet {

  /**
   *  Creates a ProductFeatureSet from the base feature set.
   *
   * @param  device       device
   */
  public ProductFeatureSet(DeviceBase device) {
    super(device);
    addBaseFeatures();
  }

  private void addBaseFeatures() {

    this.addId("unnamed.IgmpSnoopingMenuItem");
    this.addId("unnamed.ManagementVlanMenu");
    this.addId("unnamed.IgmpReportMenuItem");
    this.addId("unnamed.EtherChannelsMenu");
    this.addId("unnamed.QueuesMenuItem");
    this.addId("unnamed.PingTraceMenu");
    this.addId("unnamed.SysMsgReportsMenuEntry");
  }

  /**
   * When the device is down, the inherited set is returned untouched. Otherwise the additions and
   * the removal below change the set returned by super.features() in place.
   */
  public Set features() {
    Set features = super.features();
    if (!device.isUp()) {
      return features;
    }

    String ipaddr = device.getIpAddress();

    // An EA match adds eleven ids, plus the two voice ids unless EA2 also appears. A string
    // containing EA1 gets thirteen ids, and one containing EA2 gets eleven. The DeviceManagerMenu
    // check below runs whether or not EA matched.
    if (device.getIpAddress().indexOf("EA") != -1) {

      features.add("unnamed.TrustSettingsMenuItem");
      features.add("unnamed.QosMapsMenu");
      features.add("unnamed.QosClassesMenu");
      features.add("unnamed.QosPoliciesMenu");
      features.add("unnamed.AvvidVideoMenu");
      features.add("unnamed.DataPriorityWizardMenu");
      features.add("unnamed.VlanMenuItems");
      features.add("unnamed.AclMenu");
      features.add("unnamed.SecurityWizardMenu");
      features.add("unnamed.ResourceMonitorMenu");
      features.add("unnamed.Dot1xMenu");
      if (ipaddr.indexOf("EA2") == -1) {
        features.add("unnamed.VoiceVlanMenu");
        features.add("unnamed.AvvidVoiceMenu");
      }
    }

    // DeviceManagerMenu is dropped only for an unrestricted session whose release string contains
    // WC(1).
    if (!device.getHelpSession().isLevelRestricted() && ipaddr.indexOf("WC(1)") != -1) {
      features.remove("unnamed.DeviceManagerMenu");
    }
    return features;
  }
}
