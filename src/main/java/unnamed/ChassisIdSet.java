/*
 * Feature set for a device that adds three fixed menu ids when it is constructed.
 */
package unnamed;

public class ChassisIdSet extends ProductFeatureSet {
	public ChassisIdSet(DeviceBase d) {
		super(d);
		addBaseFeatures();
	}

	private void addBaseFeatures() {
		addId("unnamed.DeviceLreMenu");
		addId("unnamed.LreMenuItems");
		addId("unnamed.LreAdministrationMenu");
	}
}
