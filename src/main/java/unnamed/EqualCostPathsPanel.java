/*
 * OSPF page with one table row per process ID, whose second column, edited through a combo box,
 * holds the equal-cost path count. setPathRows must be called before loadRows, which doApply runs,
 * because loadRows reads rows. loadRows offers every count in the router's range. validate2 sends
 * each modified row to the router as an "ospf" maximum-paths setting and then commits the table.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

class EqualCostPathsPanel extends ConfigPageBase {
    private List rows;
    DeviceBase device;
    private DataTablePanel table;
    private ComboBoxWidget pathCombo;
    LabeledButton button;
    static Class routerConfigClass;
    private final OspfAdvancedPanel advancedPanel;

    public EqualCostPathsPanel(OspfAdvancedPanel owner, HelpSession context, DeviceBase dev, LabeledButton advButton) {
        super(context, advButton);
        advancedPanel = owner;
        device = dev;
        button = advButton;
    }

    public void buildContent() {
        setTitle("Equal Cost Paths");
        setHelpId("uniospf");

        table = new DataTablePanel(new String[]{
                "Process ID", "Equal Cost Paths"});
        table.setColumnCount(4);
        setContent(table);
        table.setColumnFlags(new boolean[]{false, true});

        pathCombo = new ComboBoxWidget();
        // The process-ID column gets no editor; only the path column is edited, through pathCombo.
        table.setColumns(new ValueEditorHost[]{null, pathCombo});

        super.buildContent();
    }

    protected void onDispose() {
        table.showHelp("ipospftab3");
    }

    public void doApply() throws ValueFormatException {
        loadRows();
    }

    public void loadRows() {
        try {
            RouterConfig rt = (RouterConfig) device.getComponent(routerConfigClass == null ? (routerConfigClass = loadClass("unnamed.RouterConfig")) : routerConfigClass, this);
            Range range = rt.getProtocolVersion();
            int l = range.getLow();
            int h = range.getHigh();
            List pathsData = new ArrayList();

            // Both ends of the range are included: a low of 1 and a high of 6 give "1" through
            // "6". A low above high leaves the list empty.
            for (int n = l; n <= h; n++)
                pathsData.add(new StringBuffer().append("").append(n).toString());

            pathCombo.setItems(pathsData);
        } catch (Exception nosupe) {
        }
        ArrayList completeRow = new ArrayList();
        for (int i = 0; i < rows.size(); i++) {
            // Each stored element must be an Object[]; it is wrapped with the index array {0}.
            ObjectArray oa = new ObjectArray((Object[]) rows.get(i), new int[]{0});
            completeRow.add(oa);
        }
        table.setItems(completeRow);
    }

    public boolean needsUpdate() {
        return table.isDirty();
    }

    public boolean validate2() throws Exception {
        // An unchanged table sends nothing to the router.
        if (!needsUpdate()) {
            return true;
        }
        RouterConfig rt = (RouterConfig) device.getComponent(routerConfigClass == null ? (routerConfigClass = loadClass("unnamed.RouterConfig")) : routerConfigClass, this);
        List changes = table.getModifiedItems();
        for (int i = 0; i < changes.size(); i++) {
            NodePair pair = (NodePair) changes.get(i);
            // Item 0 of the edited row is the process ID and item 1 is the chosen path count, both
            // passed as strings.
            rt.setMaximumPaths("ospf", (String) pair.second.getItem(0), (String) pair.second.getItem(1));
            table.applyPairChange(pair, true, null);
        }
        table.commitChanges(true, "");
        return true;
    }

    public void setPathRows(List l) {
        rows = l;
    }

    static Class loadClass(String s) {
        Class ret;
        try {
            ret = Class.forName(s);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
        return ret;
    }
}
