package unnamed;

import java.util.Set;

public class RestrictedIdSet extends ProductFeatureSet {
	public RestrictedIdSet(CommonSwitch2 device) {
		super(device);
	}

	/**
	 * Removes ids from the inherited set; this relies on super.features() returning a mutable set.
	 */
	public Set features() {
		Set f = super.features();

		f.remove("unnamed.ajk");
		f.remove("unnamed.QosClassesMenu");
		f.remove("unnamed.QosPoliciesMenu");
		f.remove("unnamed.ake");
		f.remove("unnamed.akl");
		f.remove("unnamed.aeb");
		f.remove("unnamed.ajx");
		f.remove("unnamed.afl");
		f.remove("unnamed.ResourceMonitorMenu");
		return f;
	}
}
