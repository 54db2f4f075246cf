/*
 * Builds the QoS Statistics page: an interface selector on top and a DSCP dual list below it.
 * Loading fills the available side with DSCP values 0 to 63 and passes the values returned by the
 * device's ConfigStore to distribute. Applying sends right-side unhighlighted values to the store
 * as active and highlighted ones as inactive. It then updates the per-item and list status icons.
 * At most 15 values can be moved per interface.
 */
package unnamed;

import java.util.AbstractList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class QosStatisticsPage extends PageBase
{
    protected DeviceInterfaceSelectorPanel statsView;
    private DualListPanel dscpSelector;
    
    public QosStatisticsPage(HelpSession context) {
        super(context);
    }
    
    public void buildContent() 
    {
        setTitle("QoS Statistics");
        setTitle2("qosstats");
        statsView = new DeviceInterfaceSelectorPanel(super.context, null, null, this);
        
        statsView.setFilterPattern(">Device>QoS>Statistics...");
        addSelector(statsView);

        dscpSelector = new DualListPanel("DSCP Values", "DSCP Values Monitored", null, null);
        dscpSelector.addFormListener((LoadApplyListener) this);
        dscpSelector.setLeftSelectAllSelected(false);
        // The transfer guard rejects any move that would exceed 15 monitored DSCP values.
        dscpSelector.setTransferGuard(new MaxCountValidator(15, "Only 15 DSCP values per interface can be monitored"));
        addComponent(dscpSelector);
    }
    
    public void loadData(FormComponent eventSource) 
        throws Exception 
    {
        if (eventSource == dscpSelector) 
        {
            AbstractList allValues = fetchStatistics();
            
            Vector selectedValues = new Vector();
            Vector availableValues = new Vector();
            
            // DSCP is a 6-bit field, so the available list covers every value from 0 to 63.
            for (int dscp = 0; dscp <= 63; dscp++) {
                availableValues.add(String.valueOf(dscp));
            }
            
            for (Iterator it = allValues.iterator(); it.hasNext(); ) 
            {
                // Each returned element must be a RateStats; its value becomes the string entry
                // that is paired with the available list.
                selectedValues.add(String.valueOf(((RateStats)it.next()).getValue()));
            }
            
            dscpSelector.setItems(availableValues);
            dscpSelector.distribute(selectedValues); 
        }
     }
    
    public boolean applyChanges(FormComponent eventSource) 
        throws Exception 
    {
        if(eventSource==dscpSelector) 
        {
           // Highlighted right-side items are sent as inactive and unhighlighted ones as active.
           // Both calls go to the interface picked in statsView.
           setDscpMonitored(dscpSelector.getRightHighlighted(), false);
           setDscpMonitored(dscpSelector.getRightUnhighlighted(), true);           
           
           //update status icons
           dscpSelector.setRightStatus(true, "");
        }
        
        return true;
    }
           
    public void editingStarted(FormComponent eventSource) {
        refreshState();
    }
    
    public void editingStopped(FormComponent eventSource) {
        refreshState();
    }
        
    
    public Vector fetchStatistics() 
        throws Exception 
    {
        DeviceBase device = statsView.getSelectedDevice();
        // The selector's selected name is used as the key into the store, both here and in
        // setDscpMonitored.
        String ip = statsView.getSelectedName();
        ConfigStore store = (ConfigStore)device.getService(
                ConfigStore.class, 
                this
        );
        return store.getList(ip);
        
    }

    public boolean setDscpMonitored(List values, boolean active) 
        throws Exception 
    {
        DeviceBase device = statsView.getSelectedDevice();
        String ip = statsView.getSelectedName();
        // This iterator is kept for the status loop; storeValues gets a fresh iterator so that
        // both can walk the full list.
        Iterator dscpValues = values.iterator();
        
        ConfigStore store = (ConfigStore)device.getService(ConfigStore.class, this);
        
        store.storeValues(ip, values.iterator(), active);        
        
        while (dscpValues.hasNext()) 
        {
            String dscpValue = (String)dscpValues.next();
            // Active values get a right-side status mark and inactive ones a left-side mark,
            // matching the side each value ends up on.
            if(active)
            {
                dscpSelector.setRightItemStatus(dscpValue, true, "");
            }
            else
            {
                dscpSelector.setLeftItemStatus(dscpValue, true, "");
            }                   
        }
        
        return true;
    }

    
}
