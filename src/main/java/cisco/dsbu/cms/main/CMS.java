/*
 * A Swing applet that sets up a desktop, a toolbar launcher, a progress panel and a printer, then
 * either shows an access-denied dialog or starts background polling. It places these parts in its
 * own content pane and joins a host BootApp's content pane when one is set. init builds a
 * TopologyBootContext that every later step reads and writes, and the desktop, toolbar, frame,
 * printer and session all live on it. startPolling creates the session and hands a StartupTask to
 * its config, and that task calls back into registerClusterServices to register data adapters and
 * listeners. stop and destroy both run shutdown, which force-closes nested internal frames, stops
 * the clusterdata push and clears the shared menu and port caches.
 */
package cisco.dsbu.cms.main;

import cisco.dsbu.cms.boot.external.BootApp;
import cisco.dsbu.cms.boot.external.BootedApp;

import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Toolkit;
import java.awt.event.KeyAdapter;
import java.awt.event.MouseAdapter;
import java.awt.event.WindowAdapter;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.swing.JApplet;
import javax.swing.JSplitPane;

import unnamed.Cluster;
import unnamed.ClusterException;
import unnamed.BasePanel;
import unnamed.ClusterAdapter;
import unnamed.ActualSpeedAdapter;
import unnamed.LaunchManager;
import unnamed.StackAdapter;
import unnamed.IpAddressAdapter;
import unnamed.DeviceLedAdapter;
import unnamed.Handler;
import unnamed.AccessDeniedDialogThread;
import unnamed.CmsWindowListener;
import unnamed.KeyBeepListener;
import unnamed.MouseBeepListener;
import unnamed.TopologyBootContext;
import unnamed.LinkSpeedChecker;
import unnamed.PortComponent;
import unnamed.BorderProvider;
import unnamed.ClusterLimitListener;
import unnamed.Workspace;
import unnamed.ClusterFramework;
import unnamed.ProgressPanel;
import unnamed.PrintPreviewDesktop;
import unnamed.AppletGlassPane;
import unnamed.HelpException;
import unnamed.Printer;
import unnamed.CMSInternalFrame;
import unnamed.CmsLogger;
import unnamed.CalendarHolder;

public final class CMS
extends JApplet
implements BootedApp, BorderProvider, Handler, BootApp {
   public final String[] serviceClassNames = new String[]{"dfq", "dwb", "rb", "wt", "aay", "wn", "mw", "si", "cisco.dsbu.cms.wrr.WRRMenuMap", "cisco.dsbu.cms.voicewizard.VoiceWizardMenuMap", "dbl", "iq", "ie", "uj", "jz"};
   /**
    * Entries mostly follow a ">Menu>Submenu>Item" path form, but a few, such as "pingl3trace" and
    * "l3trace", do not.
    */
   private final String[] menuItems = new String[]{">CMS>Page Setup...", ">CMS>Print Preview...", ">CMS>Print...", ">CMS>-----", ">CMS>Interaction Mode", ">CMS>-----", ">CMS>Preferences...", ">Administration>IP Addresses...", ">Administration>SNMP...", ">Administration>System Time...", ">Administration>HTTP Port...", ">Administration>Users and Passwords...", ">Administration>Console Baud Rate...", ">Administration>-----", ">Administration>MAC Addresses...", ">Administration>ARP...", ">Administration>-----", ">Administration>Save Configuration...", ">Administration>Restore Configuration...", ">Administration>Software Upgrade...", ">Administration>LRE Software Upgrade...", ">Administration>System Reload...", ">Administration>Event Notification...", ">Cluster>Create Cluster...", ">Cluster>Delete Cluster...", ">Cluster>-----", ">Cluster>Add To Cluster...", ">Cluster>Remove From Cluster...", ">Cluster>-----", ">Cluster>Standby Command Switches...", ">Cluster>-----", ">Cluster>Hop Count...", ">Cluster>Cluster Manager...", ">Device>Device Manager...", ">Device>Host Name...", ">Device>Alarms...", ">Device>-----", ">Device>STP...", ">Device>STP Backbone Fast...", ">Device>CGMP...", ">Device>IGMP Snooping...", ">Device>802.1X...", ">Device>-----", ">Device>ACL...", ">Device>Security Wizard...", ">Device>QoS>Auto-QoS...", ">Device>QoS>Enable/Disable...", ">Device>QoS>Trust Settings...", ">Device>QoS Queues...", ">Device>QoS>Queues...", ">Device>QoS>Maps...", ">Device>QoS>Classes...", ">Device>QoS>Aggregate Policers...", ">Device>QoS>Policies...", ">Device>QoS>Statistics...", ">Device>QoS>Rate Limit...", ">Device>Voice Wizard...", ">Device>AVVID Wizards>Voice...", ">Device>AVVID Wizards>Video...", ">Device>AVVID Wizards>Data...", ">Device>-----", ">Device>IP Routing>Enable/Disable...", ">Device>IP Routing>Protocols...", ">Device>IP Routing>Route Filtering...", ">Device>Inter-VLAN Routing Wizard...", ">Device>-----", ">Device>IP Multicast Wizard...", ">Device>IP Multicast Routing...", ">Device>-----", ">Device>Router Redundancy...", ">Device>Fallback Bridging...", ">Device>LRE Profiles...", ">Device>LRE Rate Selection...", ">Port>Port Settings...", ">Port>Port Search...", ">Port>Port Security...", ">Port>EtherChannels...", ">Port>SPAN...", ">Port>Protected Port...", ">Port>Flooding Control...", ">Port>Root Guard...", ">VLAN>VLAN...", ">VLAN>Management VLAN...", ">VLAN>VTP...", ">VLAN>VMPS...", ">VLAN>VLAN Maps...", ">VLAN>Voice VLAN...", ">Reports>Inventory...", ">Reports>-----", ">Reports>Port Statistics...", ">Reports>Alarm Status...", ">Reports>Bandwidth Graphs...", ">Reports>Link Graphs...", ">Reports>Link Reports...", ">Reports>-----", ">Reports>QoS Reports...", ">Reports>QoS Graphs...", ">Reports>-----", ">Reports>ACL Reports...", ">Reports>-----", ">Reports>Router Reports...", ">Reports>Multicast>Statistics Report...", ">Reports>Multicast>IGMP Report...", ">Reports>-----", ">Reports>Fallback Bridging...", ">Reports>Resource Monitor...", ">Reports>System Messages...", "pingl3trace", ">Tools>Ping and Trace...", "l3trace", ">View>Refresh", ">View>-----", ">View>Front Panel...", ">View>Arrange Front Panel...", ">View>-----", ">View>Topology...", ">View>Topology Options...", ">View>Automatic Topology Layout", ">View>Save Topology Layout", ">Window", ">Help>Overview...", ">Help>What's New?...", ">Help>-----", ">Help>Help For Active Window...", ">Help>Contents...", ">Help>Legend...", ">Help>-----", ">Help>About...", ">Debug>Debug Output..."};
   private final String[] toolbarMenuItems = new String[]{">CMS>Print...", ">CMS>Preferences...", ">CMS>-----", ">Administration>Save Configuration...", ">Administration>Software Upgrade...", ">Administration>-----", ">Port>Port Settings...", ">VLAN>VLAN...", ">Reports>Inventory...", ">Reports>-----", ">View>Refresh", ">View>Front Panel...", ">View>Topology...", ">View>Topology Options...", ">View>Save Topology Layout", ">View>-----", ">Help>Legend...", ">Help>Help For Active Window...", ">Help>-----", ">CMS>Interaction Mode"};
   /**
    * init wraps this array with Arrays.asList, so distributionList is a fixed-size list backed by
    * these same entries.
    */
   private final String[] windowHelpMenuItems = new String[]{">CMS>Page Setup...", ">CMS>Print Preview...", ">CMS>Print...", ">Window", ">Help>Overview...", ">Help>What's New?...", ">Help>Help For Active Window...", ">Help>Contents...", ">Help>Legend...", ">Help>About..."};
   /**
    * Protected and static, so StartupTask in the same package logs through this one logger.
    */
   protected static CmsLogger log = CmsLogger.getLogger(2);
   /**
    * Static listeners are shared by every CMS instance, and the constructor attaches them to the
    * glass pane it captures.
    */
   public static MouseAdapter mouseBlocker = new MouseBeepListener();
   public static KeyAdapter keyBlocker = new KeyBeepListener();
   /**
    * Defaults to this applet, and setBootApp can replace it. init then adds this applet to the
    * host's content pane and builds the context from the host.
    */
   private BootApp bootApp = this;
   /**
    * Stays null until init runs, so registerHost, registerClusterServices, getAppContext callers
    * and shutdown all depend on init having run first.
    */
   private TopologyBootContext appContext;
   private Toolkit toolkit;
   /**
    * Holds the pane from construction time. Replacing the glass pane in init does not update this
    * field, so setGlassPaneVisible toggles the original pane.
    */
   private Component glassPane;
   private WindowAdapter windowBlocker;
   /**
    * While true, setCursor drops every cursor change.
    */
   private boolean cursorLocked;
   private List distributionList;

   public CMS() {
      new JSplitPane();
      this.toolkit = Toolkit.getDefaultToolkit();
      // Captured here before init installs an AppletGlassPane.
      this.glassPane = ((JApplet)this).getGlassPane();
      this.glassPane.addMouseListener(mouseBlocker);
      this.glassPane.addKeyListener(keyBlocker);
      this.windowBlocker = new CmsWindowListener(this);
   }

   /**
    * When hosted, this applet is added to the host's content pane first, so the context built next
    * sees the host as its boot app.
    */
   public void init() {
      if(this.bootApp != this) {
         this.bootApp.getContentPane().add(this);
      }

      // The context wraps bootApp, so codebase lookups go through the host when one is set.
      this.appContext = new TopologyBootContext(this.bootApp);
      // Must come after the context is created, because it reads the codebase host through
      // appContext.
      this.registerHost();
      log.emit("CMS applet is initializing...");
      Workspace.setAppData(this.appContext);
      // Mirrors windowHelpMenuItems. getDistributions does not return this list.
      this.distributionList = Arrays.asList(this.windowHelpMenuItems);
      PrintPreviewDesktop desk = new PrintPreviewDesktop(this.appContext);
      this.appContext.setContext(desk);
      ((JApplet)this).getContentPane().add(desk, "Center");
      LaunchManager lm = new LaunchManager(this.appContext);
      this.appContext.setToolbar(lm);
      this.appContext.frame = new ProgressPanel();
      // The read-only indicator is shown only when the access level is not restricted.
      this.appContext.frame.setReadOnlyVisible(!this.appContext.isLevelRestricted());
      ((JApplet)this).getContentPane().add(this.appContext.frame, "South");
      ((JApplet)this).setGlassPane(new AppletGlassPane(this));
      Printer pr = new Printer(this.appContext);
      this.appContext.setDesktop(pr);
      // Below access level 1 the access-denied message is shown instead of polling; otherwise polling
      // starts at once.
      if(!this.appContext.isLevelAllowed()) {
         // On this path startPolling is never called, so no session is set on the context.
         AccessDeniedDialogThread setupThread = new AccessDeniedDialogThread(this);
         setupThread.start();
      } else {
         this.startPolling();
      }
   }

   private void startPolling() {
      ClusterFramework f = new ClusterFramework();
      // The session must be stored before the task runs, because StartupTask reads it back through
      // getAppContext.
      this.appContext.setSession(f);
      // The task is handed to the session config's execute. It registers the adapters and then
      // applies the polling preferences.
      this.appContext.getSession().getConfig().execute(new StartupTask(this));
   }

   public void destroy() {
      // stop also calls shutdown, so in an applet's normal stop-then-destroy order shutdown runs
      // twice.
      this.shutdown();
   }

   protected void registerHost() {
      // The codebase host becomes the workspace app id.
      Workspace.setAppId(this.appContext.getCodeBase().getHost());
   }

   /**
    * Registers five adapters on the session: clusterdata (1800), ActualSpeedAdapter (the
    * clusterdata interval), clusterLED (180), ipaddresses (1800) and stack (1800). Each sits in
    * its own try block, so one failure is logged and the rest still register.
    */
   protected void registerClusterServices() {
      try {
         int port = this.appContext.getCodeBase().getPort();
         // URL.getPort returns -1 when no port is explicit, so 80 is substituted. The port is used
         // only in the log line below.
         if(port == -1) {
            port = 80;
         }

         String file = this.appContext.getCodeBase().getFile();
         if(file.length() > 0) {
            log.emit(new StringBuffer().append("CMS: HTTP codebase file - ").append(file).toString());
         } else {
            file = "";
         }

         log.emit(new StringBuffer().append("CMS: Host - ").append(this.appContext.getCodeBase().getHost()).append(" port - ").append(port).append(" file - ").append(file).toString());
         ClusterAdapter clusterAdapter = new ClusterAdapter(this.appContext);
         clusterAdapter.setHandlers(this.appContext.getContext(), this.appContext.frame);

         try {
            // A failed initialize is only logged, and the adapter is still registered below.
            clusterAdapter.initialize();
         } catch (ClusterException ex) {
            log.error(new StringBuffer().append("Exception when registering clusteradapter - ").append(ex).toString());
         }

         // clusterdata must be registered before the speed adapter, because that adapter's
         // interval is read from getPushInterval("clusterdata").
         this.appContext.getSession().registerAdapter(clusterAdapter, "clusterdata", 1800);
      } catch (HelpException ex) {
         log.error(new StringBuffer().append("Error while registering [clusterdata] - ").append(ex).toString());
      }

      ActualSpeedAdapter speedAdapter = new ActualSpeedAdapter(this.appContext);
      speedAdapter.setSinks(this.appContext.getContext(), this.appContext.frame);
      // LinkSpeedChecker receives this applet, so speed results can act back on it.
      speedAdapter.addListener(new LinkSpeedChecker(this));

      try {
         this.appContext.getSession().registerAdapter(speedAdapter, "ActualSpeedAdapter", this.appContext.getSession().getPushInterval("clusterdata"));
      } catch (HelpException ex) {
         log.error(new StringBuffer().append("Exception when registering ActualSpeedAdapter - ").append(ex).toString());
      }

      try {
         // Both listeners and startPush share one try block. If either addListener throws,
         // startPush is skipped and clusterdata is not pushed from here.
         this.appContext.getSession().addListener("clusterdata", this);
         // This applet receives clusterdata through accept, and ClusterLimitListener gets the same
         // feed.
         this.appContext.getSession().addListener("clusterdata", new ClusterLimitListener(this.appContext));
         this.appContext.getSession().startPush("clusterdata");
      } catch (HelpException ex) {
         log.emit(new StringBuffer().append("CMS: Unable to register listener for [clusterdata]: ").append(ex).toString());
      }

      DeviceLedAdapter ledAdapter = new DeviceLedAdapter(this.appContext);
      // Like the other adapters, the LED adapter reports to the desktop and the progress panel.
      ledAdapter.setListeners(this.appContext.getContext(), this.appContext.frame);

      try {
         this.appContext.getSession().registerAdapter(ledAdapter, "clusterLED", 180);
      } catch (HelpException ex) {
         log.error(new StringBuffer().append("Exception when registering clusterLED - ").append(ex).toString());
      }

      IpAddressAdapter ipAdapter = new IpAddressAdapter(this.appContext);
      ipAdapter.setListeners(this.appContext.getContext(), this.appContext.frame);

      try {
         this.appContext.getSession().registerAdapter(ipAdapter, "ipaddresses", 1800);
      } catch (HelpException ex) {
         log.error(new StringBuffer().append("Exception when registering ipaddresses - ").append(ex).toString());
      }

      StackAdapter stackAdapter = new StackAdapter(this.appContext);
      stackAdapter.setHandlers(this.appContext.getContext(), this.appContext.frame);

      try {
         this.appContext.getSession().registerAdapter(stackAdapter, "stack", 1800);
      } catch (HelpException ex) {
         log.error(new StringBuffer().append("Exception when registering ipaddresses - ").append(ex).toString());
      }

   }

   /**
    * Overrides the Component cursor setter so cursorLocked can freeze the current cursor.
    */
   public void setCursor(Cursor cursor) {
      if(!this.cursorLocked) {
         super.setCursor(cursor);
      }

   }

   /**
    * Acts on the constructor's glass pane, not on the AppletGlassPane set in init.
    */
   public void setGlassPaneVisible(boolean state) {
      this.glassPane.setVisible(state);
   }

   /**
    * Only Cluster updates refresh the toolbar. Any other CalendarHolder passed in is ignored.
    */
   public void accept(CalendarHolder data) {
      if(data instanceof Cluster) {
         this.appContext.getToolbar().refresh();
      }

   }

   public void stop() {
      this.shutdown();
   }

   /**
    * Closes every internal frame nested anywhere under this applet, then stops the clusterdata
    * push. A HelpException from stopPush is ignored, so the static caches are still cleared
    * afterwards.
    */
   public void shutdown() {
      Component[] comps = ((Container)this).getComponents();

      for(int i = 0; i < comps.length; ++i) {
         this.closeWindowsIn(comps[i]);
      }

      try {
         this.appContext.getSession().stopPush("clusterdata");
      } catch (HelpException ex) {
         ;
      }

      // These clears act on static state, which affects any other instance in the same JVM.
      BasePanel.clearSharedMenu();
      PortComponent.clearCache();
   }

   /**
    * Walks the tree depth-first. Non-container components end the recursion, and every child is
    * visited whether or not it is a CMSInternalFrame.
    */
   public void closeWindowsIn(Component comp) {
      if(comp instanceof Container) {
         Component[] comps = ((Container)comp).getComponents();

         for(int i = 0; i < comps.length; ++i) {
            if(comps[i] instanceof CMSInternalFrame) {
               System.out.println(new StringBuffer().append("Closing window : ").append(((CMSInternalFrame)comps[i]).getTitle()).toString());

               // Any exception from forceClose is swallowed so the remaining frames still get
               // closed.
               try {
                  ((CMSInternalFrame)comps[i]).forceClose();
               } catch (Exception ex) {
                  ;
               }
            }

            // The recursion runs after forceClose, so a frame's own children are visited after the
            // frame itself is closed.
            this.closeWindowsIn(comps[i]);
         }

      }
   }

   /**
    * Takes effect only if called before init, which is where bootApp is read.
    */
   public void setBootApp(BootApp app) {
      this.bootApp = app;
   }

   public List getDistributions() {
      // Always returns the shared immutable empty list rather than distributionList.
      return Collections.EMPTY_LIST;
   }

   /**
    * Static accessor that lets StartupTask reach the private context of a given applet.
    */
   public static TopologyBootContext getAppContext(CMS cms) {
      return cms.appContext;
   }
}
