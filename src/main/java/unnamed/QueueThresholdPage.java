/*
 * Builds the "Threshold" page: a grid with two thresholds (1 to 100) and a drop policy for each
 * queue, plus a "Set Defaults" button. With the "Per Device Ingress Queue Threshold" capability,
 * only queues 1 and 2 are shown with a fixed "Tail Drop" label, and they read and write the device
 * QosTable's handler. Without it, all four queues are shown with policy combos, and they read and
 * write the QueueMapping of each selected QueueSettings item. loadData and applyChanges choose the
 * path from that same flag, so each path only touches widgets that buildContent created for it.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;

public class QueueThresholdPage extends PageBase {
   
    /**
     * Only set by the interface-mode constructor; the interface load and save paths read it.
     */
    protected ItemListPanel queues;
    protected NumberSpinnerField queue1Threshold;
    protected NumberSpinnerField queue2Threshold;
    protected NumberSpinnerField queue3Threshold;
    protected NumberSpinnerField queue4Threshold;
    protected NumberSpinnerField queue1Threshold2;
    protected NumberSpinnerField queue2Threshold2;
    protected NumberSpinnerField queue3Threshold2;
    protected NumberSpinnerField queue4Threshold2;
    protected ComboBoxWidget queue1Policy;
    protected ComboBoxWidget queue2Policy;
    protected ComboBoxWidget queue3Policy;
    protected ComboBoxWidget queue4Policy;    
    protected LabeledButton setDefaultsButton;
    protected DeviceBase capabilities;
    protected QosTable deviceQueueConfig;
    protected QosQueue owner;
    

    //~ Constructors //////////////////////////////////////////////////////////////////////////////

    public QueueThresholdPage(HelpSession helpContext) {
        // This constructor leaves capabilities null, which buildContent, loadData and applyChanges
        // all read, so it must be set before those run.
        super(helpContext);
       
    }
    
    public QueueThresholdPage(HelpSession context, ItemListPanel itemList, DeviceBase deviceCaps, QosQueue parentTask) {
        super(context);
        queues = itemList;
        capabilities = deviceCaps;
        owner = parentTask;
    }
    
    public QueueThresholdPage(HelpSession context, DeviceBase deviceCaps, QosTable deviceConfig, QosQueue parent) {
        super(context);        
        capabilities = deviceCaps;
        deviceQueueConfig = deviceConfig;
        owner = parent;
        
    }

    public void buildContent() {
        setTitle("Threshold");

        String[] dropPolicies;
        // The per-device mode offers only Tail Drop. A single policy is shown as a fixed label and
        // leaves the matching combo null.
        if (capabilities.isMenuEnabled("Per Device Ingress Queue Threshold")) {
            dropPolicies = new String[] { "Tail Drop" };
        } else {
            dropPolicies = new String[] { "Tail Drop", "WRED" };
        }

        FormPanel widget = new FormPanel(false);
        addComponent(widget);

        // Four columns: a header row, then one row per queue with the labelled first threshold,
        // the second threshold and the policy.
        FormPanel formPanel = new FormPanel(4);
        widget.attachNode(formPanel);

        formPanel.attachNode(new LabelCellComponent("Queue Number"));
        formPanel.attachNode(new LabelCellComponent("Threshold 1"));
        formPanel.attachNode(new LabelCellComponent("Threshold 2"));
        formPanel.attachNode(new LabelCellComponent("Threshold Type"));

        queue1Threshold = new NumberSpinnerField("Queue 1 [1 - 100]: ", 6, 1L, 100L);
        formPanel.attachNode(queue1Threshold);
        
        queue1Threshold2 = new NumberSpinnerField(null, 6, 1L, 100L);
        formPanel.attachNode(queue1Threshold2);
        
        if (dropPolicies.length == 1) {
            queue1Policy = null;
            formPanel.attachNode(new LabelCellComponent(dropPolicies[0]));
        } else {
            queue1Policy = new ComboBoxWidget(null, dropPolicies);
            formPanel.attachNode(queue1Policy);
        }

        queue2Threshold = new NumberSpinnerField("Queue 2 [1 - 100]: ", 6, 1L, 100L);
        formPanel.attachNode(queue2Threshold);
        
        queue2Threshold2 = new NumberSpinnerField(null, 6, 1L, 100L);
        formPanel.attachNode(queue2Threshold2);
                
        if (dropPolicies.length == 1) {
            queue2Policy = null;
            formPanel.attachNode(new LabelCellComponent(dropPolicies[0]));
        } else {
            queue2Policy = new ComboBoxWidget(null, dropPolicies);
            formPanel.attachNode(queue2Policy);
        }
        
        // Queues 3 and 4 exist only in interface mode. In that mode dropPolicies has two entries,
        // so the policy combos of every row are created.
        if (!capabilities.isMenuEnabled("Per Device Ingress Queue Threshold")){
            queue3Threshold = new NumberSpinnerField("Queue 3 [1 - 100]: ", 6, 1L, 100L);
            formPanel.attachNode(queue3Threshold);

            queue3Threshold2 = new NumberSpinnerField(null, 6, 1L, 100L);
            formPanel.attachNode(queue3Threshold2);

            queue3Policy = new ComboBoxWidget(null, dropPolicies);
            formPanel.attachNode(queue3Policy);

            queue4Threshold = new NumberSpinnerField("Queue 4 [1 - 100]: ", 6, 1L, 100L);
            formPanel.attachNode(queue4Threshold);

            queue4Threshold2 = new NumberSpinnerField(null, 6, 1L, 100L);
            formPanel.attachNode(queue4Threshold2);

            queue4Policy = new ComboBoxWidget(null, dropPolicies);
            formPanel.attachNode(queue4Policy);
        }
         
        setDefaultsButton = new LabeledButton("Set Defaults");
        setDefaultsButton.setColumnSpan(3);
        setDefaultsButton.addEditListener((EditorEventListener) this);
        addComponent(setDefaultsButton);

        // Only the first spinner is registered for load and apply events. The handlers ignore the
        // event source and process the whole page, so a single registration is enough.
        queue1Threshold.addFormListener((LoadApplyListener) this);
    }  
    
     private void loadInterfaceConfig() {
        
        // Reaching here means the per-device flag is off, so all four rows and combos exist.
        List selectedQueues = queues.getSelectedItems();
        if (selectedQueues.size() == 1) {
                        
            QueueMapping dropSettings = ((QueueSettings) selectedQueues.get(0)).getQueue();
            // Row 0 holds each queue's first threshold and row 1 its second, with the column as
            // the queue index (0 to 3).
            int[][] threshold = dropSettings.getValues();
            
            queue1Threshold.setValue(threshold[0][0]);
            queue2Threshold.setValue(threshold[0][1]);
            queue3Threshold.setValue(threshold[0][2]);
            queue4Threshold.setValue(threshold[0][3]);
            
            queue1Threshold2.setValue(threshold[1][0]);
            queue2Threshold2.setValue(threshold[1][1]);
            queue3Threshold2.setValue(threshold[1][2]);
            queue4Threshold2.setValue(threshold[1][3]);
                       
            String[] mode = dropSettings.getDropModes();
            
            queue1Policy.setInitialValue(mode[0]);
            queue2Policy.setInitialValue(mode[1]);
            queue3Policy.setInitialValue(mode[2]);
            queue4Policy.setInitialValue(mode[3]);
            
        } else {
            // Zero or several selected items skip loading and call the onInterfaceConfigLoad hook
            // instead.
            onInterfaceConfigLoad();
        }             
    }
    
    private void loadDeviceConfig() {
        
        QueueMapping dropSettings = deviceQueueConfig.getHandler();
        // Device mode fills only columns 0 and 1, because only queues 1 and 2 are on screen.
        int[][] threshold = dropSettings.getValues();

        queue1Threshold.setValue(threshold[0][0]);
        queue2Threshold.setValue(threshold[0][1]);

        queue1Threshold2.setValue(threshold[1][0]);
        queue2Threshold2.setValue(threshold[1][1]);                      
        
    }

    public void loadData(FormComponent eventSource) {
        if (capabilities.isMenuEnabled("Per Device Ingress Queue Threshold")) {
            loadDeviceConfig();
        } else {
            loadInterfaceConfig();
        }
    }

    private void saveConfig() {

        // The same matrix and modes are written to every selected item, so with several items
        // selected each one gets all eight thresholds and four modes, even fields the user did not
        // edit.
        int[][] thresholdMatrix = new int[2][4];
        thresholdMatrix[0][0] = (int) queue1Threshold.getLongValue();
        thresholdMatrix[0][1] = (int) queue2Threshold.getLongValue();
        thresholdMatrix[0][2] = (int) queue3Threshold.getLongValue();
        thresholdMatrix[0][3] = (int) queue4Threshold.getLongValue();

        thresholdMatrix[1][0] = (int) queue1Threshold2.getLongValue();
        thresholdMatrix[1][1] = (int) queue2Threshold2.getLongValue();
        thresholdMatrix[1][2] = (int) queue3Threshold2.getLongValue();
        thresholdMatrix[1][3] = (int) queue4Threshold2.getLongValue();
        
        String[] dropModeArray = new String[4];
        dropModeArray[0] = (String) queue1Policy.getSelectedValue();
        dropModeArray[1] = (String) queue2Policy.getSelectedValue();
        dropModeArray[2] = (String) queue3Policy.getSelectedValue();
        dropModeArray[3] = (String) queue4Policy.getSelectedValue();
                
        List selected = queues.getSelectedItems();

        for (Iterator iter = selected.iterator(); iter.hasNext();) {
            
            QueueSettings interfaceQueue = (QueueSettings)iter.next();
            
            QueueMapping dropSettings = interfaceQueue.getQueue();            
            dropSettings.setValues(thresholdMatrix);
            dropSettings.setDropModes(dropModeArray);            
        }
        // Signals the owner with 1 after interface changes; the device path uses 0.
        owner.onSectionSelected(1);
    }
    
    private void saveDeviceConfig() {

        // Writes only if a shown spinner changed, so applying an untouched page leaves the handler
        // alone.
        if (queue1Threshold.isDirty() ||
            queue2Threshold.isDirty() ||
            queue1Threshold2.isDirty() ||
            queue2Threshold2.isDirty()) {
                
            // Only columns 0 and 1 are filled, so columns 2 and 3 of the new matrix stay 0. For
            // example, queue 1 thresholds of 60 and 80 with queue 2 at 100 and 100 give
            // {{60,100,0,0},{80,100,0,0}}.
            int[][] thresholdMatrix = new int[2][4];
            thresholdMatrix[0][0] = (int) queue1Threshold.getLongValue();
            thresholdMatrix[0][1] = (int) queue2Threshold.getLongValue();

            thresholdMatrix[1][0] = (int) queue1Threshold2.getLongValue();
            thresholdMatrix[1][1] = (int) queue2Threshold2.getLongValue();
            
            QueueMapping dropSettings = deviceQueueConfig.getHandler();    
            dropSettings.setValues(thresholdMatrix);
            
            // The handler is written back to the table after its values are updated, so the
            // QosTable holds the edited mapping.
            deviceQueueConfig.setHandler(dropSettings);
            owner.onSectionSelected(0);
        }
    }    
    
    public boolean applyChanges(FormComponent eventSource) {
        
        if (capabilities.isMenuEnabled("Per Device Ingress Queue Threshold")) {
            saveDeviceConfig();
        } else {
            saveConfig();
        }
        return true;
    }
    
     /**
      * Empty hook called when the selection is not exactly one item; subclasses can override it to
      * set a multi-selection state.
      */
     protected void onInterfaceConfigLoad(){

    }
     
    public void editingStarted(FormComponent eventSource){

            // Defaults set every threshold to 100 and every policy to "Tail Drop". The null checks
            // skip the queue 3 and 4 rows and the policy combos that per-device mode never
            // creates.
            if (eventSource == setDefaultsButton) {
                
                queue1Threshold.setText("100");
                queue2Threshold.setText("100");
                if (queue3Threshold != null) {
                    queue3Threshold.setText("100");
                }
                if (queue4Threshold != null) {
                    queue4Threshold.setText("100");
                }

                queue1Threshold2.setText("100");
                queue2Threshold2.setText("100");  
                if (queue3Threshold2 != null) {
                    queue3Threshold2.setText("100");
                }
                if (queue4Threshold2 != null) {
                    queue4Threshold2.setText("100");
                }
                
                if (queue1Policy!= null) {
                    queue1Policy.setSelectedValue((Object) "Tail Drop");
                }
                if (queue2Policy!= null) {
                    queue2Policy.setSelectedValue((Object) "Tail Drop");
                }
                if (queue3Policy!= null) {
                    queue3Policy.setSelectedValue((Object) "Tail Drop");
                }
                if (queue4Policy!= null) {
                    queue4Policy.setSelectedValue((Object) "Tail Drop");
                }                
            }
    }
}
