/*
 * Shows a two-sided list of cluster devices, with QoS disabled on the left and enabled on the
 * right, and switches devices between the sides. loadData fills the lists from the topology
 * context. applyChanges asks each device's OptionsProvider component to change its setting and
 * stops at the first error.
 */
package unnamed;

import java.util.Iterator;
import java.util.Vector;

public class QosEnableSettings extends PageBase {

    private DualListPanel enabledList;

    public QosEnableSettings(HelpSession context) {
	super(context);
    }

    public void buildContent() {

	setHeading("QoS Enable/Disable");
	setTitle2("qosenabl");

	enabledList = new DualListPanel("QoS Disabled Devices",
					"QoS Enabled Devices", null, null);

        setRootPanel(enabledList);
        enabledList.addChangeListener(this);
    }

    public void loadData(FormComponent c) throws Exception {

	if (c == enabledList) {

            Vector all = new Vector();
            Vector subset = new Vector();
	    // Devices that are down or that lack the Enable/Disable menu are left out of both lists.
	    DeviceBase switches[] = ((TopologyBootContext) context).getClusters();
            for (int i = 0; i < switches.length; i++) {

                DeviceBase device = switches[i];
                if (device.getStatus().equals("Down")) continue;

                if (!device.isMenuEnabled(">Device>QoS>Enable/Disable...")) continue;
        		
                // Every listed device goes into all, and those whose OptionsProvider reports
                // isValid also go into subset, which distribute places on the enabled side; each
                // side gets its own DeviceWrapper instance.
                all.add(new DeviceWrapper(device));
		OptionsProvider options = (OptionsProvider) device.getComponent(optionsProviderClass == null ? (optionsProviderClass = loadClass("unnamed.OptionsProvider")) : optionsProviderClass, this);
		if (options.isValid()) subset.add(new DeviceWrapper(device));
            }
            enabledList.setItems(all);
            enabledList.distribute(subset);

	} else
	    return;
    }

    public boolean applyChanges(FormComponent c) throws Exception {

        if (c == enabledList) {
            // Right-side entries are processed in two passes: highlighted ones with
            // getOptions(false), then unhighlighted ones with getOptions(true); only a failure in
            // the second pass makes this method return false.
            applyDevices(enabledList.getRightHighlighted().iterator(), false);
            if (!applyDevices(enabledList.getRightUnhighlighted().iterator(), true))
		return false;
            enabledList.setRightStatus(true, "");
        }
	return true;
    }

    /**
     * Returns false at the first device whose getOptions call returns messages, and shows only the
     * first of those messages; devices already processed keep their updated status. A null result
     * counts as success and marks the device on the right side when valid is true, on the left
     * side otherwise.
     */
    public boolean applyDevices(Iterator predicate, boolean valid)
	    throws Exception {
	while (predicate.hasNext()) {
		DeviceWrapper dw = (DeviceWrapper) predicate.next();
		OptionsProvider options = (OptionsProvider) dw.device.getComponent(optionsProviderClass == null ? (optionsProviderClass = loadClass("unnamed.OptionsProvider")) : optionsProviderClass, this);
            	String[] messages = options.getOptions(valid);
            	if (messages != null) {
                	showError(messages[0]);
			return false;
            	} else if (valid)
                    	enabledList.setRightItemStatus(dw, true, "");
            	else
                    	enabledList.setLeftItemStatus(dw, true, "");
        }
	return true;
    }

    /**
     * Resolved on first use and shared by all instances.
     */
    static Class optionsProviderClass;
    static Class loadClass(String name) {
	try {
	    return Class.forName(name);
	} catch (ClassNotFoundException e) {
	    throw new NoClassDefFoundError(e.getMessage());
	}
    }
}
