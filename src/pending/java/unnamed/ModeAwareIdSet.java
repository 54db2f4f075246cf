package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Adjusts the base ids by device designation, cluster data and version; ids added twice collapse
 * in the set.
 */
public class ModeAwareIdSet extends SortedFeatureHolder {
	private int deviceMode;
	private boolean hasClusterData;
	private boolean initialized = false;
	protected boolean clusterMember = false;
	protected static List excludedIds;
	static {
		String[] excludes = { "ami", "amc", "ajc", "ahl", "aho", "akb", "agc", "ahe", "ahs", "aga" };
		excludedIds = new ArrayList();
		for (int idCount = 0; idCount < excludes.length; idCount++) {
			excludedIds.add(excludes[idCount]);
		}
	}

	public ModeAwareIdSet(CommonSwitch2 d) {
		super(d);
		addId("agq");
		addId("afd");
		addId("ahc");
		addId("akw");
		addId("aha");
		addId("akk");
		addId("agn");
		addId("akt");
		addId("age");
		addId("agp");
		addId("ags");
		addId("amm");
		addId("afg");
		addId("akg");
		addId("agg");
		addId("aef");
		addId("aht");
		addId("afz");
		addId("ajw");
		addId("afu");
		addId("akc");
		addId("ajt");
		addId("ahr");
		addId("ael");
		addId("ahx");
		addId("agr");
		addId("ajr");
		addId("agx");
		addId("afs");
		addId("afp");
		addId("aeu");
		addId("ajh");
		addId("akv");
		addId("akk");
		addId("age");
		addId("ajj");
		addId("aei");
		addId("afi");
		addId("ahi");
		addId("aje");
		addId("ajl");
		addId("aen");
		addId("ahn");
		addId("agu");
		addId("agm");
		addId("aeh");
		addId("agt");
		addId("aeo");
		addId("afm");
		addId("ajs");
		addId("ajw");
		addId("ahz");
		addId("aft");
		addId("aet");
		addId("ajd");
		addId("amo");
		addId("agb");
		addId("akj");
		addId("ams");
	}

	public Set features() {
		Set f = super.features();

		// Designation and cluster data are read once and cached.
		if (!initialized) {
			initialized = true;
			deviceMode = device.getDesignation();
			try {
				Cluster q = (Cluster)device.getContextInfo().getStore().lookup("clusterdata");
				hasClusterData = q.isCommandSwitchFixed();
				// On HelpException, clusterMember keeps its previous value.
				clusterMember = containsClusterMember(q.getMembers());
			} catch (HelpException e) {
				hasClusterData = false;
				e.printStackTrace();
			}
		}


		// Adds "amr" only while the device is up with designation 8.
		if (device.isUp() && (deviceMode == 8)) {
			f.add("amr");
		}

		if (hasClusterData) {
			f.add("agz");

			// With cluster data, "ame" is present unless the designation is 1.
			if (deviceMode != 1) {
				f.add("ame");
			} else {
				f.remove("ame");
			}

		}

		if ((deviceMode == 2) && !hasClusterData) {
			f.add("amn");
			f.remove("agg");
		}

		if (deviceMode == 1) {
			f.add("ahk");
			f.add("aei");
			f.add("aky");
			f.add("afi");
			f.add("amf");
			f.remove("agg");
			f.add("ams");
			f.add("afn");
			f.add("aff");
			f.add("aex");
			f.add("ahm");
		}

		// Designations 1, 2 and 8 all get "ajp".
		if (deviceMode == 1 || deviceMode == 8 || deviceMode == 2) {
			f.add("ajp");
		}

		// Any result other than -1 counts as at least the given version.
		if (IosVersionHelper.forDevice(device).compareVersion("12.0(5)XU") != -1) {
			f.add("amd");
		}

		// Runs last, so it removes "agg" even if an earlier branch added it.
		if (!device.canLaunchDeviceManager2()) {
			f.remove("agg");
		}

		return f;
	}

	/**
	 * True only for a designation 1 member that is also a CatalystSwitchBase; a null list gives
	 * false.
	 */
	protected boolean containsClusterMember(List members) {
		if (members == null) {
			return false;
		}
		Iterator iter = members.iterator();
		while (iter.hasNext()) {
			CommonSwitch2 swd2 = (CommonSwitch2) iter.next();
			if (swd2.getDesignation() == 1 && (swd2 instanceof CatalystSwitchBase)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Strips the static exclusion list in place and returns the same set; null passes through.
	 */
	protected Set removeExcluded(Set ids) {
		if (ids == null) {
			return ids;
		}
		ids.removeAll(excludedIds);
		return ids;
	}
}
