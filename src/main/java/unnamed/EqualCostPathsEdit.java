/*
 * Edits a single row holding a routing process ID, its equal-cost path count and its variance.
 * doApply fills the path-count choices from the router's RouterConfig range and loads the rows
 * given through setPathRows; validate2 writes edited rows back through RouterConfig and commits
 * the table.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

   class EqualCostPathsEdit extends ConfigPageBase {
      private String processId;
      private List pathRows;
      DeviceBase router;
      private DataTablePanel pathTable;
      private ComboBoxWidget varianceField;
      private String equalCostPaths;
      private String helpId;
      LabeledButton parentButton;
      /**
       * Null until loadRows or validate2 first resolves RouterConfig through loadClass; later
       * calls reuse the cached class.
       */
      static Class routerConfigClass;
   
      public EqualCostPathsEdit(HelpSession configcontext, DeviceBase ethernetdevice, LabeledButton actionbutton2, String s, String s1, String s2) {
         super(configcontext, actionbutton2);
         router = ethernetdevice;
         parentButton = actionbutton2;
         processId = s;
         equalCostPaths = s1;
         helpId = s2;
      }
   
      public void buildContent() {
         setHeading("Equal- and Unequal-Cost Paths");
         setTitle2("helpUrl");
         setViewModes(new Object[] {
            "Expert", "Guide"
         });
         pathTable = new DataTablePanel(new String[] {
            "Process ID", "Equal Cost Paths", "Variance"
         });
         pathTable.setMaxRows(1);
         addSection(pathTable);
         // Column 0 (process ID) gets false and no editor, while the path-count and variance
         // columns get true and a combo box each.
         pathTable.setColumnFlags(new boolean[] {
            false, true, true
         });
         varianceField = new ComboBoxWidget();
         pathTable.setColumns(new ValueEditorHost[] {
            null, varianceField, new ComboBoxWidget(DeviceOps.varianceValues)
         });
         super.buildContent();
      }
   
      protected void onDispose() {
         pathTable.showHelp(helpId);
      }
   
      public void doApply() throws Exception {
         loadRows();
      }
   
   	// Fills the path choices with the router's allowed range and loads the rows into the table
      public void loadRows() {
         try {
            // Any failure in this block, such as a missing component, is swallowed, so the rows
            // below still load with the combo's items unchanged.
            RouterConfig routerconfig = (RouterConfig) router.getComponent(routerConfigClass == null? (routerConfigClass = loadClass("unnamed.RouterConfig")) : routerConfigClass, this);
            Range intrange = routerconfig.getProtocolVersion();
            int i = intrange.getLow();
            int j = intrange.getHigh();
            ArrayList arraylist = new ArrayList();
            // Offers each integer from low to high inclusive as text: a range of 1 to 6 gives "1"
            // through "6", and a low above high gives an empty list.
            for (int k = i; k <= j; k++)
               arraylist.add(k + "");
         
            varianceField.setItems(arraylist);
         } catch (Exception exception) {}
         ArrayList arraylist1 = new ArrayList();
         // setPathRows must have run first; each entry is an Object[] wrapped with the index array
         // {0}.
         for (int l = 0; l < pathRows.size(); l++)
            arraylist1.add(new ObjectArray((Object[])pathRows.get(l), new int[] {0}));

         pathTable.setItems(arraylist1);
      }
   
      public boolean needsUpdate() {
         return pathTable.isDirty();
      }
   
      public boolean validate2() throws Exception {
         // An unchanged table returns true without looking up the component or sending anything.
         if (!needsUpdate()) return true;
         RouterConfig routerconfig = (RouterConfig) router.getComponent(routerConfigClass == null? (routerConfigClass = loadClass("unnamed.RouterConfig")) : routerConfigClass, this);
         List list = pathTable.getModifiedItems();
         // Items 0 to 2 of each pair's second element are sent, after the stored processId, to
         // setMaximumPaths and setVariance; an exception from either leaves the method before the
         // table is committed.
         for (int i = 0; i < list.size(); i++) {
            NodePair nodepair = (NodePair)list.get(i);
            String s = (String) nodepair.second.getItem(0);
            String s1 = (String) nodepair.second.getItem(1);
            String s2 = (String) nodepair.second.getItem(2);
            routerconfig.setMaximumPaths(processId, s, s1);
            routerconfig.setVariance(processId, s, s2);
            pathTable.applyPairChange(nodepair, true, null);
         }

         pathTable.commitChanges(true, "");
         return true;
      }
      
      public void setPathRows(List list) {
         pathRows = list;
      }
   
      /**
       * Turns a missing class into NoClassDefFoundError, so a failed lookup surfaces as an Error
       * rather than a checked exception.
       */
      static Class loadClass(String s) {
         try {
            return Class.forName(s);
         } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
         }
      }
   
   }
