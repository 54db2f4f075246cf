/*
 * Defines the "Min Reserve" QoS map page on top of BaseQosMapTask. It accepts values from 10 to
 * 170, shows "ID" and "Value" columns, and starts its index at 1. Each of its eight entries
 * defaults to 100. Reading the map and applying it both go through the selected device's QosMapApi
 * service.
 */
package unnamed;

public class MinReservePage extends BaseQosMapTask 
{
    public MinReservePage(HelpSession helpContext, DeviceSingleSelector deviceSelectorPanel)
    {
        super(helpContext, deviceSelectorPanel);
        // The start index is set in the constructor, before the base class builds content that may
        // rely on it.
        setStartIndex(1);
    }
    
    public void buildContent()
    {
        setTitle("Min Reserve");
        super.buildContent();
    }
    
    protected int[] getValueRange2()
    {
        return new int[]{10, 170};
    }
    
    protected String[] getColumnNames()
    {
        return new String[] {"ID", "Value"};
    }
    
    protected int[] getDefaultValues()
    {
        int[] defaultValues = new int[8];
        
        // Fills indices 0 to 7, so every one of the eight entries starts at 100.
        for(int index = 0; index <= 7; index++) defaultValues[index] = 100;
        
        return defaultValues;
    }
    
    protected int[] readMappingFromDevice()
        throws Exception 
    {              
        // The device is looked up again on each call, so reads and writes always target whatever
        // device is selected at that moment.
        super.device = policySource.getSelectedDevice();
        QosMapApi reserveSet = (QosMapApi)super.device.getService(QosMapApi.class, this);
        
        return reserveSet.getSelectedIds();                       
    }
    
    public boolean applyChanges(FormComponent eventSource) 
        throws Exception 
    {
        super.device = policySource.getSelectedDevice();
        QosMapApi reserveSet = (QosMapApi)super.device.getService(QosMapApi.class, this);
        
        if (eventSource == table) 
        {            
            int[] values = collectIndexedValues();                
            boolean success = true;
            String message = "";

            try 
            {
                // A false result returns at once without calling table.applyChanges. A
                // CliException is instead reported to the table as a failure, with its message.
                if (!reserveSet.clearIds(values)) 
                {
                    return false;
                }
            } 
            catch (CliException cex) 
            {
               message = cex.getMessage(); 
               success = false;
            }
            
            table.applyChanges(success, message);
        }
        return true;
    }    
}
