/*
 * Edit page for one or more IGMP snooping rows selected in a DataTablePanel. The constructor
 * captures the selected rows and builds the option lists. buildContent creates three combo boxes,
 * loadData fills them from the rows, and applyChanges writes edits back into every selected row
 * and refreshes the table. The selection is read only in the constructor, so it must be in place
 * before the page is created.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class IgmpSnoopingPage extends PageBase {
    
    private List				statusOptions;
    private List				immediateLeaveOptions;
    private List				multicastOptions;
    private FormPanel			settingsPanel;
    private ComboBoxWidget		statusField;
    private ComboBoxWidget		immediateLeaveField;
    private ComboBoxWidget		multicastField;
    private DataTablePanel						configTask ;
    private List				settings;
    
    
    IgmpSnoopingPage (HelpSession p, DataTablePanel c) {
        super(p);
        configTask = c;
        // settings holds what getSelectedItems returned at construction; loadData and applyChanges
        // both work on this list.
        settings = configTask.getSelectedItems();
        
        statusOptions = new Vector(3);
        statusOptions.add("Enabled");
        statusOptions.add("Disabled");
        
        immediateLeaveOptions = new Vector(3);
        immediateLeaveOptions.add("Enabled");
        immediateLeaveOptions.add("Disabled");
        
        multicastOptions = new Vector(3);
        multicastOptions.add("cgmp");
        multicastOptions.add("pim-dvmrp");
        
        // With several rows selected, a blank entry goes first in each list so a field can show no
        // common value; e.g. the status list becomes [" ", "Enabled", "Disabled"].
        if (settings.size() > 1) {
            statusOptions.add(0, " ");
            immediateLeaveOptions.add(0, " ");
            multicastOptions.add(0, " ");
        }
    }
    
    public void buildContent() {
        setTitle("Modify IGMP Snooping Settings");
        setTitle2("igmpmset");
        settingsPanel = new FormPanel(2);
        addLayout(settingsPanel);
        
        statusField = new ComboBoxWidget("Status:");
        statusField.setChangeListener(this);
        settingsPanel.addChild(statusField);
        
        immediateLeaveField = new ComboBoxWidget("Immediate-leave:");
        immediateLeaveField.setChangeListener(this);
        settingsPanel.addChild(immediateLeaveField);
        
        multicastField = new ComboBoxWidget("Multicast:");
        multicastField.setChangeListener(this);
        settingsPanel.addChild(multicastField);
    }
    
    public void loadData (FormComponent c) throws ValueFormatException {
        statusField.setItems(statusOptions);
        immediateLeaveField.setItems(immediateLeaveOptions);
        multicastField.setItems(multicastOptions);
        
        // The lists are set on every load; with several rows no initial value is chosen, and with
        // zero rows no initial value is set at all.
        int count = settings.size();
        if (count > 1) {
            statusField.setInitialValue(null);
            immediateLeaveField.setInitialValue(null);
            multicastField.setInitialValue(null);
        } else if (count == 1) {
            // A single row supplies all three initial values directly from its fields.
            IgmpSnoopingSetting setting = (IgmpSnoopingSetting)settings.get(0);
            statusField.setInitialValue(setting.status);
            immediateLeaveField.setInitialValue(setting.immediateLeave);
            multicastField.setInitialValue(setting.multicast);
        }
    }
    
    public boolean applyChanges (FormComponent c) throws ValueFormatException {
        boolean result = true;
        // Only fields the user changed (isDirty) are copied, so with several rows selected an
        // untouched field keeps each row's own value while a changed one is written into all of
        // them.
        for (Iterator iterator = settings.iterator();
        iterator.hasNext(); ) {
            IgmpSnoopingSetting setting = (IgmpSnoopingSetting)iterator.next();
            if (statusField.isDirty()) setting.status = (String)statusField.getCurrentValue();
            if (immediateLeaveField.isDirty()) setting.immediateLeave = (String)immediateLeaveField.getCurrentValue();
            if (multicastField.isDirty()) setting.multicast = (String)multicastField.getCurrentValue();
        }
        // The whole table range, 0 to getItemCount()-1, is redrawn rather than just the edited
        // rows.
        configTask.updateRange(0, configTask.getItemCount()-1);
        statusField.setError(true,null);
        immediateLeaveField.setError(true,null);
        multicastField.setError(true,null);
        // result is never set to false, so this always reports success.
        return result;
    }
    
}
