package unnamed;

import java.util.Set;

/**
 * The feature set depends on the device state and on marker strings in the device address string.
 */
public class ProductFeatureSet extends ModeAwareIdSet {

  /**
   *  Creates a ProductFeatureSet from the base feature set.
   *
   * @param  device       device
   */
  public ProductFeatureSet(CommonSwitch2 device) {
    super(device);
    addBaseFeatures();
  }

  private void addBaseFeatures() {

    // Base features are always present, even when the device is down.
    this.addId("ajy");
    this.addId("akn");
    this.addId("aey");
    this.addId("afc");
    this.addId("aji");
    this.addId("ahf");
    this.addId("amg");
  }

  public Set features() {
    Set features = super.features();
    // A device that is down gets only the base features.
    if (!device.isUp()) {
      return features;
    }

    String ipaddr = device.getIpAddress();

    // The EA marker adds extra features; EA2 excludes the last two.
    if (device.getIpAddress().indexOf("EA") != -1) {

      features.add("akh");
      features.add("ajk");
      features.add("ahu");
      features.add("agl");
      features.add("akl");
      features.add("aeb");
      features.add("aku");
      features.add("afl");
      features.add("ajx");
      features.add("afj");
      features.add("ahg");
      if (ipaddr.indexOf("EA2") == -1) {
        features.add("afy");
        features.add("ake");
      }
    }

    // The agg feature is dropped only for a non-redundant module whose address string contains
    // WC(1).
    if (!device.getModule().isRedundant() && ipaddr.indexOf("WC(1)") != -1) {
      features.remove("agg");
    }
    return features;
  }
}
