package unnamed;

import cisco.dsbu.cms.main.CMS;

/**
 * Reads the LinkSpeed property once the "unnamed.TopologyMenu" entry is loaded
 *
 */
public class LinkSpeedChecker implements ReadyListener {

    private final CMS cms;
   

    /**
     * Constructor by parameter
     */
    public LinkSpeedChecker(CMS cms) {

        this.cms = cms;
        
    }

    /**
     * Check the associated link speed
     */
    public boolean checkReady(boolean orig) {

        boolean topologyLaunched = CMS.getAppContext(this.cms).getToolbar().isLaunched("unnamed.TopologyMenu");

        // When the entry is not yet loaded and orig is true, the method waits 500 ms once and
        // then reads the loaded state again.
        if (!topologyLaunched && orig) {

            try {

                Thread.sleep(500);

            } catch (InterruptedException ex) {

                // Ignore

            }

            topologyLaunched = CMS.getAppContext(this.cms).getToolbar().isLaunched("unnamed.TopologyMenu");

        }

        boolean result = false;

        if (topologyLaunched) {

            TopologyPropertyStore topologyPropertyStore = CMS.getAppContext(this.cms).getPropertyStore();

            if (topologyPropertyStore != null) {

                // This returns false whenever the entry is not loaded or no property store exists.
                result = topologyPropertyStore.getBooleanProperty("LinkSpeed");

            }

        }

        return result;

    }

}
