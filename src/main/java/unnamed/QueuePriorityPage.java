/*
 * Builds the "Priority" queue page in one of two modes, chosen by the constructor used. Device
 * mode holds a QosTable: an ingress queue combo selects the table's width (0 = None, 1 or 2), and
 * a bandwidth spinner from 1 to 40 sets its height. Interface mode holds an ItemListPanel: an
 * egress priority combo sets the locked flag on each selected QueueProfile. Each applied change
 * calls owner.onSectionSelected, with 1 for interface changes and 0 for device changes.
 */
package unnamed;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class QueuePriorityPage extends PageBase {

    protected ItemListPanel interfaces;
    protected DeviceBase capabilities;
    protected QosTable deviceQueueConfig;
    protected QosQueue owner;
    protected ComboBoxWidget queueSelect;
    protected NumberSpinnerField bandwidth;
    protected ComboBoxWidget egressPriorityCombo;
    protected List enabledOptions;
    /**
     * Positions match queue widths: index 0 is "None", 1 is "Queue 1" and 2 is "Queue 2".
     */
    protected String[] queueNames = {"None", "Queue 1", "Queue 2"};
    
    /**
     * Interface-mode constructor: deviceQueueConfig stays null, so the per-device queue widgets
     * require the other constructor.
     */
    public QueuePriorityPage(HelpSession context, DeviceBase deviceCaps, ItemListPanel itemlist, QosQueue parentTask) {
        super(context);
        interfaces = itemlist;
        capabilities = deviceCaps;
        owner = parentTask;
    }
    
    /**
     * Device-mode constructor: interfaces stays null, so the egress combo's load and apply paths
     * require the interface-mode constructor.
     */
    public QueuePriorityPage(HelpSession context, DeviceBase deviceCaps, QosTable deviceConfig, QosQueue parent) {
        super(context);        
        capabilities = deviceCaps;
        deviceQueueConfig = deviceConfig;
        owner = parent;
    }
    
    public void buildContent() {
        setTitle("Priority");
        setTitle2("qosqueue");
              
        FormPanel fp = new FormPanel(2);
        if (capabilities != null){
            
            if (capabilities.isMenuEnabled("Per-Device Queue Configuration")) {

                queueSelect = new ComboBoxWidget("Select Ingress Queue:", queueNames);
                // The stored width indexes queueNames directly, so it must be 0, 1 or 2.
                int width = deviceQueueConfig.getWidth();
 
                queueSelect.setSelectedValue((Object) queueNames[width]);
                queueSelect.addFormListener((LoadApplyListener) this);
                queueSelect.addEditListener((EditorEventListener) this);
                queueSelect.setInitialValue(queueNames[width]);
                fp.attachNode(queueSelect);

                bandwidth = new NumberSpinnerField("Bandwidth:", 2, 1L, 40L);

                // A width of 0 means no ingress queue is selected, so bandwidth starts disabled.
                if (width == 0){
                    bandwidth.setFieldEnabled(false);
                }
                bandwidth.addFormListener((LoadApplyListener) this);
                
                int bps = deviceQueueConfig.getHeight();
                bandwidth.setValue(bps);                
                fp.attachNode(bandwidth);
            }
            if (capabilities.isMenuEnabled("QoS Egress Priority Queue")) {
                egressPriorityCombo = new ComboBoxWidget("Egress Priority Queue:");
                egressPriorityCombo.addFormListener((LoadApplyListener) this);
                fp.attachNode(egressPriorityCombo);
            }
        }
        addComponent(fp);
    }
    
    public boolean applyChanges(FormComponent eventSource) {
        
        if(eventSource == egressPriorityCombo){
            if (egressPriorityCombo.isDirty()) {
                
                String priority = (String)egressPriorityCombo.getSelectedValue();
                // A blank value is the placeholder shown for multiple selections and leaves every
                // queue unchanged; only the exact string "Enabled" locks the queues.
                if (priority == null || priority.trim().equals("")){
                    return true;
                }
                boolean active = priority.equals("Enabled");
                
                List selectedQueues = interfaces.getSelectedItems();
                
                for (Iterator iter = selectedQueues.iterator(); iter.hasNext();) {
                    QueueProfile queue = (QueueProfile)iter.next();
                    queue.setLocked(active);
                }
                owner.onSectionSelected(1);
            }
        } else if (eventSource == queueSelect) {
            if (queueSelect.isDirty()) {
                
                String queueString = (String)queueSelect.getSelectedValue();
                 // The queue is found by the digit in its label: "Queue 1" gives width 1, "Queue
                 // 2" gives width 2, and "None" or anything else gives 0.
                 if (queueString.indexOf('1') != -1){
                     deviceQueueConfig.setWidth(1);
                 } else if (queueString.indexOf('2') != -1){
                     deviceQueueConfig.setWidth(2);
                 }else {
                     deviceQueueConfig.setWidth(0);
                 }
                 owner.onSectionSelected(0);
            }
        }else if (eventSource == bandwidth) {
            if (bandwidth.isDirty()) {
                
                // The spinner's long value is narrowed to int; its 1 to 40 range fits easily.
                int bps =(int)bandwidth.getLongValue();
                deviceQueueConfig.setHeight(bps);
                 owner.onSectionSelected(0);
            }
        }
                
        return true;
    }
    
    public void loadData(FormComponent eventSource) {
        
        // Nothing loads unless the capability flag is set, and only the egress combo is filled.
        if (capabilities.isMenuEnabled("Per-Interface Queue Configuration")){
            
            if (eventSource == egressPriorityCombo) {
                
                // With several queues selected, the blank first option keeps any common value from
                // being implied and is the value apply treats as no change.
                if (interfaces.getSelectedItems().size() > 1) {    
                    enabledOptions = Arrays.asList(new String[] { "", "Enabled", "Disabled" });
                    egressPriorityCombo.setItems(enabledOptions);
                    egressPriorityCombo.setInitialValue(enabledOptions.get(0));
                    
                } else {
                    
                    enabledOptions = Arrays.asList(new String[] {"Enabled", "Disabled"});
                    egressPriorityCombo.setItems(enabledOptions);
                    // With one item selected its lock state picks the initial value, "Enabled"
                    // when locked. At least one item must be selected, or get(0) throws.
                    QueueProfile queue = (QueueProfile)interfaces.getSelectedItems().get(0);
                    
                    if (queue.isLocked()) {
                        egressPriorityCombo.setInitialValue(enabledOptions.get(0));
                    } else {
                        egressPriorityCombo.setInitialValue(enabledOptions.get(1));
                    }
                }
             }
        }
    }
     
    /**
     * Switching from None to a queue enables bandwidth with a default of 25, switching between
     * queues keeps the bandwidth shown; choosing None writes 0 and disables it. Note 0 is below
     * the spinner's minimum of 1.
     */
    public void editingStarted(FormComponent eventSource) {
        String defaultBw = "25";
        if (eventSource == queueSelect) {
  
            String queueString = (String) queueSelect.getSelectedValue();

            // Uses the same digit test as applyChanges to tell a real queue from "None".
            if (queueString.indexOf('1') != -1 || queueString.indexOf('2') != -1) {
                bandwidth.setFieldEnabled(true);
                if (bandwidth.getLongValue() == 0)
                    bandwidth.setText(defaultBw);
            } else {
                bandwidth.setText("0");
                bandwidth.setFieldEnabled(false);
            }

        }
    }
    
}
