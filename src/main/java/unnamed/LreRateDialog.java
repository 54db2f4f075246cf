/*
 * Builds an LRE rate selection page with a device selector as navigation and a two-page section
 * panel below it. Choosing a device reaches editingStarted, which calls runAsync on the section
 * panel; loadData itself does nothing. The static accessor lets package code reach the selector.
 */
package unnamed;

public final class LreRateDialog extends PageBase {

    private DeviceSingleSelector navItem;
    private SectionPanel tabs;
    private SequenceConfigPanel rateTab;
    private SequencePanel selectionTab;

    public LreRateDialog(final HelpSession help) {
        super(help);
    }

    public void buildContent() {

        setTitle("LRE Rate Selection");
        setTitle2("ratewin");

        navItem = new DeviceSingleSelector(context, null, this);
        navItem.setFilterText(">Device>LRE Rate Selection...");
        navItem.setEditorListener(this);
        addNavigationPanel(navItem);

        tabs = new SectionPanel();
        rateTab = new SequenceConfigPanel(this, context);
        tabs.addWizardPage(rateTab);
        selectionTab = new SequencePanel(this, context);
        tabs.addWizardPage(selectionTab);

        addComponent(tabs);
    }

    public void loadData(FormComponent fc) throws ValueFormatException {
    }

    public void editingStarted(final FormComponent led) {
        // Only the navigation selector triggers a refresh; events from other components are
        // ignored here.
        if (led == navItem) {
            tabs.runAsync();
        }
    }

    static DeviceSingleSelector getNavItem(LreRateDialog dialog) {
        return dialog.navItem;
    }
}
