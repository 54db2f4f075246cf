package unnamed;

/**
 * Wizard task for assigning properties to one or more selected interfaces at a
 * time.
 * 
 */
public class QueueAttributesPanel extends PageBase {
	protected DeviceSingleSelector owner;

	protected ItemListPanel selectedInterfaces;

	protected SectionPanel mainPanel;

	protected BandwidthSettings mapPanel;

	protected AssignQSetDialog qsetPanel;

	protected QosMapFromCosTableTask cosPanel;

	protected QueuePriorityPage egressPanel;

	protected QueueLimitTask minReservePanel;

	protected QueueLimitTask limitPanel;

	protected QueueThresholdPage thresholdPanel;

	protected DscpQosMapTask dscpThresholdPanel;

	QosQueue qosQueue;

	/**
	 * Constructs a dialog to configure the selected interfaces with the queue
	 * attributes.
	 * 
	 * @param selectedInterfaces
	 *            control panel that will hold the interfaces to be configured.
	 * @param deviceNode
	 *            tree that holds the selected device.
	 * @param qosQueue
	 *            - master QosQueue containing the data to be configured.
	 */
	public QueueAttributesPanel(HelpSession help, DeviceSingleSelector deviceNode,
			ItemListPanel selectedInterfaces, QosQueue qosQueue) {
		super(help);
		this.owner = deviceNode;
		this.selectedInterfaces = selectedInterfaces;
		this.qosQueue = qosQueue;
	}

	/**
	 * Build the UI for THIS. The availability of attributes is dependent on the
	 * device menus.
	 */
	public void buildContent() {
		setTitle("Configure QoS Queues for Intefaces");
		setTitle2("qosqattr");
		mainPanel = new SectionPanel();

		addContent(mainPanel);

		// Which pages appear depends on the menus the selected device enables.
		DeviceBase device = this.owner.getSelectedDevice();

		// Add the cos-qid map dialog if it is available.
		//
		if (device.isMenuEnabled("Per Interface COS to QID Mapping")) {
			cosPanel = new QosMapFromCosTableTask(super.context, owner,
					selectedInterfaces, qosQueue);

			mainPanel.addWizardPage(cosPanel);
		}

		// Add the bandwidth settings.
		//
		mapPanel = new BandwidthSettings(super.context, selectedInterfaces, device, qosQueue);
		mainPanel.addWizardPage(mapPanel);

		// The menu name has a leading space and is matched exactly as written.
		if (device.isMenuEnabled(" QoS Queue Q-Set")) {
			qsetPanel = new AssignQSetDialog(super.context, selectedInterfaces, qosQueue);
			mainPanel.addWizardPage(qsetPanel);
		}

		if (device.isMenuEnabled("QoS Egress Priority Queue")) {
			egressPanel = new QueuePriorityPage(super.context, device, selectedInterfaces, qosQueue);
			mainPanel.addWizardPage(egressPanel);
		}

		// Only the first selected interface is checked, so a mixed selection follows it; an empty
		// selection throws.
		QueueProfile oneProfile = (QueueProfile) selectedInterfaces.getSelectedItems().get(0);
		// Gigabit interfaces get limit, threshold and DSCP threshold pages; others may get only
		// the minimum reserve page.
		if (oneProfile.getName().startsWith("GigabitEthernet")) {
			this.setSize(450, 230);
			if (device.isMenuEnabled("Per Interface Limit")) {
				// Mode 2 is used for the limit page and 3 for the minimum reserve page.
				limitPanel = new QueueLimitTask(super.context, selectedInterfaces, device,
						2);
				mainPanel.addWizardPage(limitPanel);
			}

			if (device.isMenuEnabled("Per Interface Threshold")) {
				thresholdPanel = new QueueThresholdPage(super.context, selectedInterfaces, device,
						qosQueue);
				mainPanel.addWizardPage(thresholdPanel);
			}

			if (device.isMenuEnabled("DSCP to Threshold (Per Interface)")) {
				dscpThresholdPanel = new DscpQosMapTask(super.context, qosQueue, owner,
						selectedInterfaces, 2);
				mainPanel.addWizardPage(dscpThresholdPanel);
			}
		} else {
			if (device.isMenuEnabled("Minimum Reserve")) {
				minReservePanel = new QueueLimitTask(super.context, selectedInterfaces, device,
						3);
				mainPanel.addWizardPage(minReservePanel);
			}
		}
		mainPanel.addListener((LoadApplyListener) this);
	}
}
