package unnamed;

import java.util.Set;

/**
 * Feature set for the main menu, built from a fixed list of menu ids.
 */
public class MainMenuBuilder extends ModeAwareIdSet {

    public MainMenuBuilder(CommonSwitch2 commonswitch2) {
        super(commonswitch2);
        registerMenus();
    }

    /**
     * Some ids, such as "aeo", "afa" and "afm", are added more than once; the code gives no sign
     * that repeats change the result.
     */
    private void registerMenus() {
        addId("aeu");
        addId("afy");
        addId("ake");
        addId("akl");
        addId("aeb");
        addId("ahf");
        addId("aey");
        addId("ajy");
        addId("agu");
        addId("afl");
        addId("ajx");
        addId("aeo");
        addId("afa");
        addId("afm");
        addId("ahw");
        addId("amg");
        addId("aeo");
        addId("afa");
        addId("afm");
        addId("ahg");
        addId("afc");
        addId("agh");
        addId("ajk");
        addId("akh");
        addId("aji");
        addId("ahu");
        addId("aml");
        addId("agl");
        addId("akf");
        addId("ahz");
        addId("ajb");
        addId("aek");
        addId("aeo");
        addId("aku");
    }

    /**
     * Cluster-only ids are added only while the device is up and reports cluster capability.
     */
    public Set features() {
        Set set = super.features();
        if(((SortedFeatureHolder) (this)).device.isUp())
        {
            if(((SortedFeatureHolder) (this)).device.getCapabilities().isClusterCapable())
            {
                set.add("aga");
                set.add("aen");
                set.add("aho");
                set.add("ahl");
                set.add("ahn");
                set.add("agc");
                set.add("ahe");
            }
            // Cluster members have the excluded ids removed after the cluster ids are added, so an
            // exclusion also wins over those.
            if(clusterMember)
                set = removeExcluded(set);
            return set;
        } else
        {
            return set;
        }
    }
}
