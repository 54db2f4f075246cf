package unnamed;

import java.util.Set;

public class SwitchFeatureSet extends ModeAwareIdSet {
	public SwitchFeatureSet(CommonSwitch2 device) {
		super(device);
		this.addFeatureNames();
	}

	private void addFeatureNames() {
		this.addMenu("aeu");
		this.addMenu("afy");
		this.addMenu("ake");
		this.addMenu("akl");
		this.addMenu("aeb");
		this.addMenu("ami");
		this.addMenu("ajc");
		this.addMenu("ahf");
		this.addMenu("ahs");
		this.addMenu("akb");
		this.addMenu("aey");
		this.addMenu("ajy");
		this.addMenu("agu");
		this.addMenu("afl");
		this.addMenu("ajx");
		this.addMenu("aeo");
		this.addMenu("afa");
		this.addMenu("afm");
		this.addMenu("ahw");
		this.addMenu("amg");
		this.addMenu("aeo");
		this.addMenu("afa");
		this.addMenu("afm");
		this.addMenu("ahg");
		this.addMenu("afc");
		this.addMenu("agh");
		this.addMenu("ajk");
		this.addMenu("akh");
		this.addMenu("aji");
		this.addMenu("ahu");
		this.addMenu("aml");
		this.addMenu("agl");
		this.addMenu("akf");
		this.addMenu("ahz");
		this.addMenu("ajb");
		this.addMenu("aek");
		this.addMenu("aeo");
		this.addMenu("aku");
	}

	/**
	 * A down device gets only the base features; capable devices gain seven more, and cluster
	 * members then lose excluded ones.
	 */
	public Set features() {
		Set set = super.features();
		if (!((SortedFeatureHolder) this).device.isUp()) {
			return set;
		} else {
			if (((SortedFeatureHolder) this).device.getCapabilities().isEnabled()) {
				set.add("aga");
				set.add("aen");
				set.add("aho");
				set.add("ahl");
				set.add("ahn");
				set.add("agc");
				set.add("ahe");
			}

			// Exclusion runs after the additions, so it can also remove the capability features
			// just added.
			if (super.clusterMember) {
				set = removeExcluded(set);
			}

			return set;
		}
	}
}
