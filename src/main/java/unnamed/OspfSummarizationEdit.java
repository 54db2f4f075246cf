/*
 * Shows OSPF internal summarization entries (area ranges) in a table where only the Advertise
 * column is flagged for editing, with add and delete buttons from an AddDeleteDialog. setRows
 * stores the rows, doApply loads them, and validate2 sends removed, modified and new rows to the
 * router's InterfaceSource component before committing the table. createTask opens an
 * AddSummaryPage seeded with a process ID and area.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

   class OspfSummarizationEdit extends ConfigPageBase {
      HelpSession host;
      FormPanel summaryPanel;
      private List summaryRows;
      private List otherRows;
      AddDeleteDialog summaryButtons;
      AddDeleteDialog secondaryButtons;
      DeviceBase router;
      private DataTablePanel summaryTable;
      /**
       * Headers of the summary table, in the order loadRows fills each row.
       */
      final String columns2[];
      final String otherColumns[];
      LabeledButton advancedButton;
      /**
       * Cache for the InterfaceSource class, resolved by loadClass on the first validate2 that has
       * changes.
       */
      static Class interfaceSourceClass;
      private final OspfAdvancedPanel owner;

      public OspfSummarizationEdit(OspfAdvancedPanel ospfadvancedpanel, HelpSession configcontext, DeviceBase ethernetdevice, LabeledButton actionbutton2) {
         super(configcontext, actionbutton2);
         owner = ospfadvancedpanel;
         columns2 = (new String []{
            "Process ID", "Area", "IP Address", "Mask", "Advertise", "Active"
         });
         otherColumns = (new String []{
            "Process ID", "IP Address", "Mask", "Metric", "Metric Type", "Tag"
         });
         host = configcontext;
         router = ethernetdevice;
         advancedButton = actionbutton2;
      }
      
      public void buildContent() {
         setHeading("Address Summarization");
         setTitle2("uniospf");
         summaryPanel = new FormPanel();
         summaryPanel.setSharedLayout(true);
         addSection(summaryPanel);
         summaryPanel.setTitledBorder("Internal Summarization");
         summaryPanel.setSharedLayout(true);
         summaryTable = new DataTablePanel(columns2);
         summaryTable.setMaxRows(2);
         summaryTable.setPreferredSize(400, 150);
         summaryPanel.attachNode(summaryTable);
         // Only column 4 (Advertise) is flagged; Advertise and Active both get check-box editors.
         summaryTable.setColumnFlags(new boolean[] {
            false, false, false, false, true, false
         });
         summaryTable.setColumns(new ValueEditorHost[] {
            null, null, null, null, new CheckBoxField(), new CheckBoxField()
         });
         // summaryButtons is attached under the table, and its buttons drive createTask and
         // editingStarted.
         summaryButtons = new AddDeleteDialog(this, host, this);
         summaryPanel.attachChild(summaryButtons);
         secondaryButtons = new AddDeleteDialog(this, host, this);
         summaryTable.setPainter(this);
         super.buildContent();
      }
      protected void onDispose() {
         summaryPanel.showHelp("ipospftab2");
      }
      public void doApply() throws ValueFormatException {
         loadRows();
      }

      public void loadRows() {
         ArrayList arraylist = new ArrayList();
         // setRows must have run first; each AreaRange becomes process, area, network, mask,
         // advertised and active, wrapped with the index array {0, 1, 2, 3}.
         for (int i = 0; i < summaryRows.size(); i++) {
            AreaRange arearange = (AreaRange) summaryRows.get(i);
            arraylist.add(new ObjectArray(new Object[] {
               arearange.process, arearange.area, arearange.network, arearange.mask, arearange.advertised, arearange.active
            }, new int []{0, 1, 2, 3}));
         }
         summaryTable.setItems(arraylist);
         // Delete is hidden until a row is selected.
         summaryButtons.deleteButton.onVisibilityChange(false);
      }
      public boolean needsUpdate() {
         return summaryTable.isDirty();
      }
      
      public boolean validate2() throws Exception {
         // With no changes, returns true without touching the router.
         if (!needsUpdate()) return true;
         InterfaceSource interfacesource = (InterfaceSource) router.getComponent(interfaceSourceClass == null?
            (interfaceSourceClass = loadClass("unnamed.InterfaceSource")) : interfaceSourceClass, this);
         // Removed rows are sent with true and their Advertise value, which must be a Boolean or
         // the cast fails; any exception leaves validate2 before commitChanges.
         List list = summaryTable.getRemovedItems();
         for (int i = 0; i < list.size(); i++) {
            ObjectArray valueholder = (ObjectArray) list.get(i);
            interfacesource.configureSummaryAddress(true, (String) valueholder.getItem(0), (String) valueholder.getItem(1), (String) valueholder.getItem(2), (String) valueholder.getItem(3), ((Boolean) valueholder.getItem(4)).booleanValue());
            summaryTable.applyAddition(valueholder, true, null);
         }

         list = summaryTable.getModifiedItems();
         for (int j = 0; j < list.size(); j++) {
            NodePair nodepair = (NodePair) list.get(j);
            // Only the edited values (the pair's second element) are sent, again with true.
            interfacesource.configureSummaryAddress(true, (String) nodepair.second.getItem(0), (String) nodepair.second.getItem(1), (String) nodepair.second.getItem(2), (String) nodepair.second.getItem(3), ((Boolean) nodepair.second.getItem(4)).booleanValue());
            summaryTable.applyPairChange(nodepair, true, null);
         }

         list = summaryTable.getNewItems();
         for (int k = 0; k < list.size(); k++) {
            ObjectArray valueholder1 = (ObjectArray) list.get(k);
            // New rows are sent with false and an advertise argument of false regardless of column
            // 4.
            interfacesource.configureSummaryAddress(false, (String) valueholder1.getItem(0), (String) valueholder1.getItem(1), (String) valueholder1.getItem(2), (String) valueholder1.getItem(3), false);
            summaryTable.applyRemoval(valueholder1, true, null);
         }

         summaryTable.commitChanges(true, "");
         return true;
      }
      
      public void setRows(List list, List list1) {
         summaryRows = list;
         otherRows = list1;
      }
      
      public void editingStopped(FormComponent widget) {
         if (widget == summaryTable)
            summaryButtons.deleteButton.onVisibilityChange(summaryTable.getSelectedItems().size() > 0);
      }
      
      /**
       * The delete button removes the selected rows from the table only; the router changes on
       * validate2.
       */
      public void editingStarted(FormComponent widget) {
         if (widget == summaryButtons.deleteButton)
            summaryTable.removeSelected();
      }
      
      public PageBase createTask(LabeledButton actionbutton) {
         Object obj = null;
         if (actionbutton == summaryButtons.addButton) {
            String s;
            String s1;
            // Defaults come from the first source row's process ID and area, or "1" and "0" when
            // there are no source rows; any other button returns null.
            if (summaryTable.getSourceList().size() > 0) {
               ObjectArray valueholder = (ObjectArray) summaryTable.getSourceList().get(0);
               s = (String) valueholder.getItem(0);
               s1 = (String) valueholder.getItem(1);
            } else {
               s = "1";
               s1 = "0";
            }
            obj = new AddSummaryPage(this, host, s, s1);
         }
         return ((PageBase) (obj));
      }
      
      static Class loadClass(String s) {
         try {
            return Class.forName(s);
         } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
         }
      }
      
      /**
       * Gives other classes in the package access to the private summary table.
       */
      static DataTablePanel getSummaryTable(OspfSummarizationEdit ospfsummarizationedit) {
         return ospfsummarizationedit.summaryTable;
      }
   }
