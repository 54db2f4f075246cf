/*
 * Shows a dual list for choosing integers from an inclusive range, with given values preselected.
 * On apply it only notifies the ValidationCallback, and the caller then reads the chosen values
 * through getSelected. Nothing is written to a device.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class ValueSelectPage extends PageBase 
{                
    
    private DualListPanel selector;
    private int rangeStart;
    private int rangeEnd;
    /**
     * Optional values to preselect; null leaves everything on the available side.
     */
    private int[] selectedValues;
    private ValidationCallback callback; 
    
    public ValueSelectPage(HelpSession context, int start, int end, int[] selected, ValidationCallback handler) 
    {
        super(context);
        rangeStart = start;
        rangeEnd = end;
        selectedValues = selected;
        callback = handler;
    }                
    
    public void buildContent() {
        
        setTitle("Select Values");   
        setTitle2("selval");
        
        selector = new DualListPanel("Available", "Selected", null, null);
        selector.addFormListener((LoadApplyListener) this);
        selector.setLayoutStyle(1);        
        
        addComponent(selector);
    }
                     
    public void loadData(FormComponent eventSource) throws ValueFormatException
    {
        // The range is inclusive, so start 0 and end 7 give eight boxed Integers, 0 to 7.
        ArrayList allValues = new ArrayList(rangeEnd - rangeStart + 1);
        
        for (int value = rangeStart; value <= rangeEnd; value++) 
        {
            allValues.add(new Integer(value));
        }
                
        selector.setItems(allValues);
        
        // The null distribute is called before selectItems, so that only the given values end up
        // selected.
        selector.distribute((List)null);
                
        if (selectedValues != null) {
            
            ArrayList initialSelected = new ArrayList(selectedValues.length);
            
            for(int index = 0; index < selectedValues.length; index ++) {
                // The values are boxed the same way as the items, so selectItems can match them
                // against the list entries.
                initialSelected.add(new Integer(selectedValues[index]));
            }   
            
            selector.selectItems(initialSelected);
        }
    }        
    
    public boolean applyChanges(FormComponent eventSource) {        
        // The callback is told before true is returned; it is expected to read the result through
        // getSelected.
        callback.onValuesSelected();
        return true;
    }
    
    public List getSelected() 
    {
         return selector.getRightValues();
    }        
   
}
