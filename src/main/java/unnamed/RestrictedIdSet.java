/*
 * Takes the product feature set and removes nine fixed ids from it on every call. Removing an id
 * that is not present has no effect.
 */
package unnamed;

import java.util.Set;

public class RestrictedIdSet extends ProductFeatureSet {
	public RestrictedIdSet(DeviceBase device) {
		super(device);
	}

	public Set features() {
		Set f = super.features();

		f.remove("unnamed.QosMapsMenu");
		f.remove("unnamed.QosClassesMenu");
		f.remove("unnamed.QosPoliciesMenu");
		f.remove("unnamed.AvvidVoiceMenu");
		f.remove("unnamed.AvvidVideoMenu");
		f.remove("unnamed.DataPriorityWizardMenu");
		f.remove("unnamed.SecurityWizardMenu");
		f.remove("unnamed.AclMenu");
		f.remove("unnamed.ResourceMonitorMenu");
		return f;
	}
}
