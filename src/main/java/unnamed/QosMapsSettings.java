/*
 * Lets the user pick one device and edit its QoS maps as pages in a SectionPanel. buildContent
 * adds the CoS and DSCP map pages. A change of device makes editingStarted run the panel
 * asynchronously, and loadData rebuilds the page list for the selected device, adding optional
 * pages only for features whose menus are enabled.
 */
package unnamed;

import java.util.Vector;

public class QosMapsSettings extends PageBase {

    protected DeviceBase device;

    protected DeviceSingleSelector deviceSelector;

    protected SectionPanel mapPanel;

    protected DscpMutationTable dscpMutationPage;
    protected DscpQosMapTask policedDscpPage;
    protected CosDscpMapping ipPrecedencePage;

    protected CosDscpMapping cosMapPage;
    protected DscpQosMapTask dscpPage;
    protected MinReservePage minReservePage;

    public QosMapsSettings(HelpSession context) {
	super(context);
    }

    public void buildContent() {

	setHeading("QoS Maps");
	setTitle2("qosmap");

	deviceSelector = new DeviceSingleSelector(context, null, this);
	deviceSelector.setFilterText(">Device>QoS>Maps...");
        addComponent(deviceSelector);

	mapPanel = new SectionPanel();
	setRootPanel(mapPanel);

	// The trailing int selects a variant of the page class; loadData reuses CosDscpMapping with 1
	// and DscpQosMapTask with 0 for the IP precedence and policed-DSCP pages.
	cosMapPage = new CosDscpMapping(context, deviceSelector, 0);
	mapPanel.addWizardPage(cosMapPage);

	dscpPage = new DscpQosMapTask(context, deviceSelector, 1);
	mapPanel.addWizardPage(dscpPage);

	mapPanel.addChangeListener(this);
    }

    public void editingStarted(FormComponent c) {
	if (c == deviceSelector) mapPanel.runAsync();
    }

    public void loadData(FormComponent c) {

        device = deviceSelector.getSelectedDevice();

	// The two fixed pages always lead the list, while the optional pages are created anew on each
	// load, so their fields refer only to the latest instances.
	Vector pages = new Vector();
        pages.add(cosMapPage);
        pages.add(dscpPage);

 	if (device.isMenuEnabled("DSCP Mutation Table")) {
	    dscpMutationPage = new DscpMutationTable(context, deviceSelector);
	    pages.add(dscpMutationPage);
        }

	if (device.isMenuEnabled("IP Precedence")) {
	    ipPrecedencePage = new CosDscpMapping(context, deviceSelector, 1);
	    pages.add(ipPrecedencePage);
	}

	if (device.isMenuEnabled("Policed Down DSCP Mapping")) {
	    policedDscpPage = new DscpQosMapTask(context, deviceSelector, 0);
	    pages.add(policedDscpPage);
	}

	if (device.isMenuEnabled("Minimum Reserve")) {
	    minReservePage = new MinReservePage(context, deviceSelector);
	    pages.add(minReservePage);
	}

	mapPanel.setPanels(pages);
    }
}
