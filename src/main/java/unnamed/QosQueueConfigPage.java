/*
 * Builds a tabbed dialog for configuring the QoS queues of the device chosen in a selector.
 * buildContent creates the empty tab container and registers the page as its change listener. When
 * loadData runs, addQosPanels adds one tab per queue feature that the selected device enables, in
 * a fixed order. Tabs that share the queue set panel class differ only in the table index given to
 * createQueuePanel. Every tab receives the same queue table and queue settings objects.
 */
package unnamed;

/*
 * This class provides the user interface panel to configure the
 * QoS queues for the selected device.
 */
public class QosQueueConfigPage extends PageBase {
    
    /**
     * Passed unchanged, along with queueSettings, to every tab this page creates.
     */
    protected QosTable queueContext = null;
    protected QosQueue queueSettings;
    protected SectionPanel queueTabs;
    protected DeviceSingleSelector deviceInfo;
    
    /**
     *  Constructor.
     */
    public QosQueueConfigPage(
                              HelpSession context,
                              DeviceSingleSelector deviceInfo,
                              QosTable qc,
                              QosQueue qs) {
        super(context);
        this.deviceInfo = deviceInfo;
        this.queueContext = qc;
        this.queueSettings = qs;
    }
    
    /**
     *  Create a queue set panel for the given table index.
     */
    QueueSetPanel createQueuePanel(int index) {
        // index selects the table the panel edits; addQosPanels passes 0 for Q-Set, 1 and 2 for
        // DSCP to queue id and threshold, 3 for per-direction COS to queue id and 4 for COS to
        // threshold.
        return new QueueSetPanel(context,
                                 deviceInfo,
                                 queueContext,
                                 queueSettings,
                                 index);
    }
    
    /**
     * Adds tab panels to the tabbed pane.
     */
    void addQosPanels() {
        // Let's figure out what tables need to be managed.
        DeviceBase device = deviceInfo.getSelectedDevice();
        // Tab order follows the order of these checks; a device that enables only the two DSCP
        // menus gets tabs for index 1 and then index 2.
        if (device.isMenuEnabled(" QoS Queue Q-Set")) {
            queueTabs.addWizardPage(createQueuePanel(0));
        }
        if (device.isMenuEnabled(" QoS Ingress Priority Queue")) {
            QueuePriorityPage qpq =
                new QueuePriorityPage(context,
                                      device,
                                      queueContext,
                                      queueSettings);
            queueTabs.addWizardPage(qpq);
        } // if (priority queueing is enabled)
        if (device.isMenuEnabled("DSCP to QueueId (Per Device)")) {
            queueTabs.addWizardPage(createQueuePanel(1));
        }
        if (device.isMenuEnabled("DSCP to Threshold (Per Device)")) {
            queueTabs.addWizardPage(createQueuePanel(2));
        }
        if (device.isMenuEnabled("Per Device COS to QID Mapping")) {
            // Per-direction maps use the queue set panel; otherwise the COS map task is added with
            // 0 for both of its int arguments.
            if (device.isMenuEnabled(
                  "QoS Maps are specified per Ingress/Egress Direction")) {
                queueTabs.addWizardPage(createQueuePanel(3));
            } else {
                QosMapFromCosTableTask mf =
                    new QosMapFromCosTableTask(context,
                                               deviceInfo,
                                               0,
                                               queueContext,
                                               queueSettings,
                                               0);
                queueTabs.addWizardPage(mf);
            }
        }
        if (device.isMenuEnabled("Per Device COS to Threshold Mapping")) {
            queueTabs.addWizardPage(createQueuePanel(4));
        }
        // The same task class serves bandwidth and limit, told apart by its int argument: 1 here,
        // 2 below.
        if (device.isMenuEnabled("Per Device Ingress Queue Bandwidth")) {
            QueueLimitTask iqp =
                new QueueLimitTask(context,
                                     device,
                                     queueContext,
                                     1,
                                     queueSettings);
            queueTabs.addWizardPage(iqp);
        }
        if (device.isMenuEnabled("Per Device Ingress Queue Limit")) {
            QueueLimitTask iqp =
                new QueueLimitTask(context,
                                     device,
                                     queueContext,
                                     2,
                                     queueSettings);
            queueTabs.addWizardPage(iqp);
        }
        if (device.isMenuEnabled("Per Device Ingress Queue Threshold")) {
            QueueThresholdPage iqp =
                new QueueThresholdPage(context,
                                       device,
                                       queueContext,
                                       queueSettings);
            queueTabs.addWizardPage(iqp);
        }
    }
    
    /**
     * Do post-construction setup 
     */
    public void buildContent() {
        setPageTitle("Configure QoS Queues for Device");
        setHelpTopic("qosqcdev");
        // The container starts empty; its tabs come from addQosPanels when loadData runs.
        queueTabs = new SectionPanel();
        addChild(queueTabs);
        queueTabs.addChangeListener((LoadApplyListener) this);
        setDialogSize(700, 350);
    }
    
    /**
     * Event mechanism
     */
    public void loadData(FormComponent formComponent) {
      // The device is read at this point, so the tabs match whichever device is selected when data
      // loads.
      addQosPanels();
    }
}
