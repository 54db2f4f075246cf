package unnamed;

/**
 * Feature set that marks a fixed list of menu ids as excluded, for removal by mode-aware
 * filtering.
 */
public class AdminMenuBuilder extends ModeAwareIdSet
{

    public AdminMenuBuilder(CommonSwitch2 commonswitch2)
    {
        super(commonswitch2);
        registerMenus();
    }

    /**
     * The order of the calls does not matter for exclusion, so ids can be added or removed
     * anywhere in the list.
     */
    private void registerMenus()
    {
        excludeId("afd");
        excludeId("akw");
        excludeId("agn");
        excludeId("akt");
        excludeId("agp");
        excludeId("ags");
        excludeId("aht");
        excludeId("afu");
        excludeId("akc");
        excludeId("ajt");
        excludeId("ahr");
        excludeId("ael");
        excludeId("afs");
        excludeId("amd");
        excludeId("aeu");
        excludeId("ajh");
        excludeId("akv");
        excludeId("aku");
        excludeId("aky");
        excludeId("afc");
    }
}
