/*
 * Shows the OSPF-enabled networks of the device selected in the owning page as an editable table,
 * with Add, Delete and Advanced buttons. applyChanges sends the table's removed, modified and new
 * rows to the device's RouterConfig component under protocol name index 3, commits the table and
 * removes routing processes no longer referenced. The advanced dialog is created on first open and
 * kept, and firstLoad decides whether the next open builds a fresh one. setRows loads rows and
 * resets that flag.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

   class OspfConfigPanel extends PageBase {
      private DataTablePanel networksTable;
      private LabeledButton advancedButton;
      private LabeledButton addButton;
      private LabeledButton deleteButton;
      private FormPanel networksPanel;
      private OspfAdvancedPanel advancedDialog;
      /**
       * True when the next Advanced click must build a new OspfAdvancedPanel; set by the
       * constructor, setRows, a network apply and a successful advanced apply.
       */
      private boolean firstLoad;
      static Class routerConfigClass;
      private final IpRoutingProtocolsPage owner;
   
      public OspfConfigPanel(IpRoutingProtocolsPage ipRoutingProtocolsPage, HelpSession configcontext) {
         super(configcontext);
         this.owner = ipRoutingProtocolsPage;
         firstLoad = true;
      }
      
      public void buildContent() {
         setHeading("OSPF");
         setTitle2("unibasic");
         setViewModes(new Object[] {
            "Expert", "Guide"
         });
         networksPanel = new FormPanel();
         networksPanel.setSharedLayout(true);
         networksPanel.setTitledBorder("OSPF Enabled Networks");
         addSection(networksPanel);
         networksTable = new DataTablePanel(new String[] {
            "IP Address", "Inverse Mask", "Area", "Process ID"
         });
         networksTable.setMaxRows(5);
         networksTable.setPreferredSize(400, 150);
         networksPanel.attachNode(networksTable);
         networksTable.setSelectionMode(2);
         FormPanel buttonPanel = new FormPanel(2);
         networksPanel.attachNode(buttonPanel);
         addButton = new LabeledButton("Add", this);
         buttonPanel.attachNode(addButton);
         deleteButton = new LabeledButton("Delete");
         buttonPanel.attachNode(deleteButton);
         buttonPanel.setGap(3);
         advancedButton = new LabeledButton("Advanced");
         advancedButton.setConstraints(new ValueTriple(13, 0, 0));
         addSection(advancedButton);
         advancedButton.setPainter(this);
         deleteButton.setPainter(this);
         networksTable.setPainter(this);
         advancedButton.setAccessLevel(1);
         networksTable.setLayout(this);
         advancedButton.setLayout(this);
      }
      
      protected void onDispose() {
         networksPanel.showHelp("iprto1");
         advancedButton.showHelp("iprto2");
      }
      
      public void setRows(List list) {
         firstLoad = true;
         advancedButton.setError(true, null);
         // Delete stays hidden until editingStopped sees a selection.
         deleteButton.onVisibilityChange(false);
         ArrayList arraylist = new ArrayList();
         // Each entry is an Object[] of IP address, inverse mask, area and process ID, wrapped
         // with the index array {0, 1}.
         for (int i = 0; i < list.size(); i++)
            arraylist.add(new ObjectArray((Object[]) list.get(i), new int[] {
               0, 1
            }));
         networksTable.setItems(arraylist);
      }
      
      public boolean applyChanges(FormComponent widget) throws Exception {
         // The router component class is loaded on first use and cached in routerConfigClass.
         RouterConfig routerconfig = (RouterConfig) owner.navLink.getSelectedDevice().getComponent(routerConfigClass == null?
            (routerConfigClass = loadClass("unnamed.RouterConfig")) : routerConfigClass, this);
         if (widget == networksTable) {
            // A clean table returns true without sending anything, though the component lookup
            // above has already run.
            if (!networksTable.isDirty()) return true;
            boolean flag = false;
            ObjectArray valueholder;
            NodePair nodepair;
            List list = networksTable.getRemovedItems();
            // Rows from getRemovedItems are sent with true as the last argument; a failure sets
            // flag, is reported on the row with its message, and the loop moves on to the next
            // row.
            for (int i = 0; i < list.size(); i++) {
               valueholder = (ObjectArray) list.get(i);
               try {
                  routerconfig.configureNetwork(DeviceOps.protocolNames[3], (String) valueholder.getItem(3), (String) valueholder.getItem(0), (String) valueholder.getItem(1), (String) valueholder.getItem(2), true);
               } catch (Exception exception) {
                  flag = true;
                  networksTable.applyAddition(valueholder, false, exception.getMessage());
                  continue;
               }
               networksTable.applyAddition(valueholder, true, "");
            }

            list = networksTable.getModifiedItems();
            for (int i = 0; i < list.size(); i++) {
               nodepair = (NodePair) list.get(i);
               String s = (String) nodepair.first.getItem(2);
               // Area text is cut at its first '(' before sending, so "0(x)" is sent as "0"; the
               // old values go out with false and the new values with true, and an exception here
               // leaves the method before commitChanges.
               if (s.indexOf('(') >= 0) s = s.substring(0, s.indexOf('('));
               routerconfig.configureNetwork(DeviceOps.protocolNames[3], (String) nodepair.first.getItem(3), (String) nodepair.first.getItem(0), (String) nodepair.first.getItem(1), s, false);
               routerconfig.configureNetwork(DeviceOps.protocolNames[3], (String) nodepair.second.getItem(3), (String) nodepair.second.getItem(0), (String) nodepair.second.getItem(1), (String) nodepair.second.getItem(2), true);
               networksTable.applyPairChange(nodepair, true, null);
            }

            list = networksTable.getNewItems();
            for (int i = 0; i < list.size(); i++) {
               valueholder = (ObjectArray) list.get(i);
               // New rows are sent with false and the same area trimming; exceptions are not
               // caught here either.
               String s = (String) valueholder.getItem(2);
               if (s.indexOf('(') >= 0) s = s.substring(0, s.indexOf('('));
               routerconfig.configureNetwork(DeviceOps.protocolNames[3], (String) valueholder.getItem(3), (String) valueholder.getItem(0), (String) valueholder.getItem(1), s, false);
               networksTable.applyRemoval(valueholder, true, "");
            }

            // Commits with false when any removed row failed.
            networksTable.commitChanges(!flag, "");
            // Remove the routing process once none of the remaining networks uses it
            for (int i = 0; i < list.size(); i++) {
               // list still holds the new rows; for each, its process ID (column 3) is looked for
               // in the committed source list, and removeRouter runs when it is absent, e.g. for
               // process 2 when only process 1 rows remain.
               String s1 = (String) ((ObjectArray) list.get(i)).getItem(3);
               List list1 = networksTable.getSourceList();
               boolean flag1 = false;
               for (int k = 0; !flag1 && k < list1.size(); k++)
                  if (s1.equals((String) ((ObjectArray) list1.get(k)).getItem(3))) flag1 = true;

               if (!flag1) routerconfig.removeRouter(DeviceOps.protocolNames[3], s1);
            }
            // Forces the next Advanced click to build a fresh dialog.
            firstLoad = true;
            return !flag;
         } else if (widget == advancedButton) {
            if (!advancedButton.isDirty()) return true;
            // A successful advanced apply sets firstLoad so the dialog is rebuilt next time; a
            // failed one keeps the current dialog for reuse.
            return (firstLoad = advancedDialog.validate2());
         } else {
            return true;
         }
      }
      
      public void editingStopped(FormComponent widget) {
         // Delete is shown only while at least one row is selected.
         if (widget == networksTable)
            deleteButton.onVisibilityChange(networksTable.getSelectedItems().size() > 0);
      }
   
      /**
       * True when any row of the committed source list is still present in the displayed list,
       * compared with indexOf; if every source row has been deleted in the table but not applied,
       * it is false.
       */
      boolean hasOspfNetworks() {
         List list = networksTable.getSourceList();
         List gui = networksTable.getItemList();
         boolean flag = false;
         for (int i = 0; !flag && i < list.size(); i++)
            if (gui.indexOf(list.get(i)) >= 0) flag = true;
      
         return flag;
      }
   
      /**
       * Only the Add button opens a page; any other button, disabled IP routing or a failed check
       * returns null, the last two after showing an error.
       */
      public PageBase createTask(LabeledButton button) {
         Object obj = null;
         if (button == addButton) {
            DeviceBase device = owner.navLink.getSelectedDevice();
            try {
               if (!((RouterConfig) device.getComponent(routerConfigClass == null?
               (routerConfigClass = loadClass("unnamed.RouterConfig")) : routerConfigClass, this)).isIpRoutingEnabled()) {
                  showError("IP Routing not enabled.");
                  return ((PageBase) (obj));
               }
            } catch (Exception exception) {
               showError(exception.getMessage());
               return ((PageBase) (obj));
            }
            String s1;
            String s2;
            // Defaults for the new network come from the first source row's area and process ID,
            // or "0" and "1" when the table has no source rows; the area is cut at a '(' found
            // after its first character.
            if (networksTable.getSourceList().size() > 0) {
               ObjectArray valueholder = (ObjectArray) networksTable.getSourceList().get(0);
               s1 = (String) valueholder.getItem(2);
               s2 = (String) valueholder.getItem(3);
            } else {
               s1 = "0";
               s2 = "1";
            }
            int i = s1.indexOf('(');
            if (i > 0) s1 = s1.substring(0, i);
            obj = new OspfNetworkDialog(this, owner.frame, s1, s2);
         }
         return ((PageBase) (obj));
      }
   
      public void editingStarted(FormComponent widget) {
         if (widget == advancedButton) {
            // Advanced opens only when hasOspfNetworks is true; otherwise a warning is shown.
            if (!hasOspfNetworks()) {
               showWarning("There are no OSPF enabled networks.\nEnable OSPF on one or more networks");
            } else {
               if (firstLoad) {
                  advancedDialog = new OspfAdvancedPanel(owner.frame, owner.navLink
                     .getSelectedDevice(), advancedButton);
                  firstLoad = false;
                  owner.openPage(advancedDialog, true);
               } else {
                  owner.openPage(advancedDialog, true);
               }
            }
         } else if (widget == deleteButton) {
            networksTable.removeSelected();
         }
      }
      
      /**
       * Wraps ClassNotFoundException in NoClassDefFoundError.
       */
      static Class loadClass(String s) {
         try {
            return Class.forName(s);
         } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
         }
      }
      
      /**
       * Static accessors give other classes in the package access to the private owner and
       * networks table.
       */
      static IpRoutingProtocolsPage getOwner(OspfConfigPanel ospfconfigpanel) {
         return ospfconfigpanel.owner;
      }
      
      static DataTablePanel getNetworksTable(OspfConfigPanel ospfconfigpanel) {
         return ospfconfigpanel.networksTable;
      }
   }
