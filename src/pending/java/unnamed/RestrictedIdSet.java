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

		f.remove("ajk");
		f.remove("ahu");
		f.remove("agl");
		f.remove("ake");
		f.remove("akl");
		f.remove("aeb");
		f.remove("ajx");
		f.remove("afl");
		f.remove("afj");
		return f;
	}
}
