/*
 * A Runnable that CMS.startPolling submits to the session config. It first registers the cluster
 * adapters, then reads polling preferences in minutes and sets the clusterdata, clusterLED and
 * ipaddresses push intervals in those minutes times 60. It then initializes ClusterLoader and
 * NotificationManager and opens the front panel and/or topology view based on preferences and on
 * whether the command switch is fixed. A HelpException anywhere in the sequence logs one message
 * and skips all remaining steps.
 */
package cisco.dsbu.cms.main;

import unnamed.Cluster;
import unnamed.LaunchManager;
import unnamed.HelpException;
import unnamed.ClusterLoader;
import unnamed.NotificationManager;
import unnamed.PropertyManager;

public class StartupTask
implements Runnable {
   /**
    * Class objects are cached lazily on first use by run. The fields are static and public, and
    * the check-then-assign is not synchronized.
    */
   public static Class frontPanelClass;
   public static Class topologyClass;
   private final CMS applet;

   public StartupTask(CMS applet) {
      this.applet = applet;
   }

   public void run() {
      // Must run first so the clusterdata adapter exists before its cached data is read below.
      this.applet.registerClusterServices();

      try {
         Cluster clusterData = (Cluster)CMS.getAppContext(this.applet).getSession().getCachedData("clusterdata");
         clusterData.getCommandSwitch();
         PropertyManager pm = PropertyManager.getInstance();
         // With the default "5", the interval becomes 5 * 60 = 300. A non-numeric value throws
         // NumberFormatException, which the HelpException handler does not catch.
         int pClusterPollInterval = Integer.parseInt(pm.getOrCreateProperty("clusterdatapolling", "5"));
         CMS.log.emit(new StringBuffer().append("CMS: cluster data polling interval preference is ").append(pClusterPollInterval).append(" minutes").toString());
         CMS.getAppContext(this.applet).getSession().setPushInterval("clusterdata", pClusterPollInterval * 60);
         // The variable is reused. The default "3" gives 180, matching the clusterLED interval
         // registered earlier.
         pClusterPollInterval = Integer.parseInt(pm.getOrCreateProperty("leddatapolling", "3"));
         CMS.log.emit(new StringBuffer().append("CMS: led data polling interval preference is ").append(pClusterPollInterval).append(" minutes").toString());
         CMS.getAppContext(this.applet).getSession().setPushInterval("clusterLED", pClusterPollInterval * 60);
         // ip addresses are polled at the LED interval
         CMS.log.emit(new StringBuffer().append("CMS: ip addresses polling interval preference is ").append(pClusterPollInterval).append(" minutes").toString());
         CMS.getAppContext(this.applet).getSession().setPushInterval("ipaddresses", pClusterPollInterval * 60);
         ClusterLoader.initialize(CMS.getAppContext(this.applet));
         NotificationManager.init(CMS.getAppContext(this.applet));
         // new Boolean(String) is true only for "true" in any letter case, so a missing or other
         // value means false.
         boolean showFPAtStartUp = (new Boolean(pm.getOrCreateProperty("StartupFP", "false"))).booleanValue();
         boolean showTopoAtStartUp = (new Boolean(pm.getOrCreateProperty("StartupTopo", "true"))).booleanValue();
         LaunchManager lm = CMS.getAppContext(this.applet).getToolbar();
         // The front panel opens when the preference asks for it or the command switch is not
         // fixed. The topology view opens only when the switch is fixed, so both can open.
         if(showFPAtStartUp || !clusterData.isCommandSwitchFixed()) {
            // The class is resolved by name, and only its name string is passed to launch.
            lm.launch((frontPanelClass == null?(frontPanelClass = loadClass("unnamed.ViewMenu")):frontPanelClass).getName());
         }

         if(showTopoAtStartUp && clusterData.isCommandSwitchFixed()) {
            lm.launch((topologyClass == null?(topologyClass = loadClass("unnamed.TopologyMenu")):topologyClass).getName());
         }
      } catch (HelpException ex) {
         CMS.log.emit(new StringBuffer().append("CMS: Unable to read or set polling interval preferences - ").append(ex.toString()).toString());
      }

   }

   /**
    * ClassNotFoundException is rethrown as NoClassDefFoundError with the same message, so callers
    * need not handle a checked exception.
    */
   public static Class loadClass(String s) {
      try {
         return Class.forName(s);
      } catch (ClassNotFoundException ex) {
         throw new NoClassDefFoundError(ex.getMessage());
      }
   }
}
