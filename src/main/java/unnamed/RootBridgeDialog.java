/*
 * Fills a nine-column table of current spanning-tree roots, one row per port name held by the
 * owning window. The data comes either from the selected device's data store or from the window's
 * parsed port details, depending on the window's version flag. Ports with no usable data get an
 * all-"NA" row. The owner is reached only through its static accessors.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class RootBridgeDialog extends PageBase {
   private ObjectTable rootTable;
   private final SpanningTreeWindow owner;

   private RootBridgeDialog(SpanningTreeWindow owner, HelpSession session) {
      super(session);
      this.owner = owner;
   }

   public void buildContent() {
      this.setTitle("Current Roots");
      this.rootTable = new ObjectTable(super.context, new String[]{"VLAN ID", "MAC Address", "Priority", "Max Age", "Hello Time", "Forward Delay", "Root Path Cost", "Root Port", "Root Bridge"});
      this.rootTable.setKeyColumn(2);
      this.rootTable.setSelectionMode(-1);
      this.addContent(this.rootTable);
      this.rootTable.setChangeListener(this);
   }

   public void loadData(FormComponent component) throws ValueFormatException {
      DeviceBase device = SpanningTreeWindow.getNavPanel(this.owner).getSelectedDevice();
      CliDevice dataStore = device.getDataStore();
      String switchName = device.getSwitchName();
      // Clearing first means a reload never appends to old rows, and the read-only branch below
      // leaves the table empty.
      this.rootTable.clearRows();
      this.rootTable.setButtonsEnabled(false);
      // Only the first port name is checked; if it holds the device's "Invalid input" reply, the
      // read-only warning is set and no rows are built.
      if (SpanningTreeWindow.getPortNames(this.owner)[0].indexOf("Invalid input") != -1) {
         SpanningTreeWindow.setReadOnlyWarning(this.owner, true);
      } else {
         RootBridgeRow record = null;
         ArrayList records = new ArrayList();
         // With the version flag false, each port name is matched against the vlanId of the root
         // entries from the data store.
         if (!SpanningTreeWindow.getVersionSupported(this.owner)) {
            List entries = dataStore.getSpanningTreeRoot(switchName);

            for(int i = 0; i < SpanningTreeWindow.getPortNames(this.owner).length; ++i) {
               SpanningTreeEntry entry = this.findEntry(SpanningTreeWindow.getPortNames(this.owner)[i], entries);
               if (entry != null) {
                  // When the entry marks a root bridge, the last text column shows "NA" instead of
                  // the entry's note.
                  record = new RootBridgeRow(this.owner, SpanningTreeWindow.getPortNames(this.owner)[i], entry.vlanName, entry.portId, entry.duplex, entry.speed, entry.state, entry.mtu, entry.rootBridge ? "NA" : entry.note, entry.rootBridge);
               } else {
                  record = new RootBridgeRow(this.owner, SpanningTreeWindow.getPortNames(this.owner)[i], "NA", "NA", "NA", "NA", "NA", "NA", "NA", false);
               }

               records.add(record);
            }
         } else {
            for(int i = 0; i < SpanningTreeWindow.getPortNames(this.owner).length; ++i) {
               SpanningTreeParser parser = SpanningTreeWindow.findPortInList(this.owner, SpanningTreeWindow.getPortNames(this.owner)[i], SpanningTreeWindow.getPortDetails(this.owner));
               // A parsed port counts only if it was both found and enabled; otherwise the row
               // falls back to all "NA" values and a false flag.
               if (parser != null && parser.found && parser.enabled) {
                  record = new RootBridgeRow(this.owner, SpanningTreeWindow.getPortNames(this.owner)[i], parser.rootBridge.host, parser.rootBridge.sender, parser.rootBridge.user, parser.rootBridge.recipient, parser.rootBridge.subject, parser.rootBridge.domain, parser.rootBridge.enabled ? "NA" : parser.rootBridge.portText, parser.rootBridge.enabled);
               } else {
                  record = new RootBridgeRow(this.owner, SpanningTreeWindow.getPortNames(this.owner)[i], "NA", "NA", "NA", "NA", "NA", "NA", "NA", false);
               }

               records.add(record);
            }
         }

         this.rootTable.addRows(records);
      }
   }

   /**
    * Linear scan that returns the first entry whose vlanId equals the given string, or null when
    * none matches or the list is empty.
    */
   private SpanningTreeEntry findEntry(String vlanId, List entries) {
      Iterator iterator = entries.iterator();

      SpanningTreeEntry entry;
      do {
         if (!iterator.hasNext()) {
            return null;
         }

         entry = (SpanningTreeEntry)iterator.next();
      } while(!entry.vlanId.equals(vlanId));

      return entry;
   }

   /**
    * Package-visible constructor that ignores its third argument and delegates to the private one.
    */
   RootBridgeDialog(SpanningTreeWindow owner, HelpSession session, Object token) {
      this(owner, session);
   }
}
