/*
 * A voice wizard page showing a two-column table of interfaces and their native VLAN, with values
 * bounded 1..1005. readMappingFromDevice builds the row labels from each entry's name and takes
 * values from its sequence field. editRow writes table edits straight back into the same entry
 * objects, so applyChanges has nothing left to do. updateEntries brings the entry list in line
 * with a new set and redraws the rows.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class NativeVlanWizard extends BaseQosMapTask {
    
    DeviceBase device;
    List vlanEntries;
    String[] interfaceNames;
    private final VoiceWizard owner;
    
    public NativeVlanWizard(VoiceWizard owner, HelpSession context, DeviceBase device, List vlanEntries) {
        super(context, null);
        this.owner = owner;
        
        this.device = device;
        this.vlanEntries = vlanEntries;
    }
    
    public void buildContent() {
        super.buildContent();
        
        setTitle2("voicewiz");
        setTitle("Resolve Native VLAN Ambiguities For " + device.getName());
        setWizardMode(true);
        setSubtitle(device.getName());
        setSteps(new Object[] { "Guide" });
        
        // Registering this page as a CellEditListener is what routes table edits to editRow.
        valueTable.addListener((CellEditListener)this);
    }
    
    protected void onDispose() {
        showHelp("vocwiz6");
    }
    
    protected String[] getColumnNames() {
        return new String[] { "Interface", "Native VLAN" };
    }
    
    protected int[] getValueRange2() {
        return new int[] { 1, 1005 };
    }
    
    protected int[] readMappingFromDevice() {
        // interfaceNames is built only here, and parseRowIndex reads it, so this must run before
        // any label lookup.
        interfaceNames = new String[vlanEntries.size()];
        for (int i = 0; i < vlanEntries.size(); i++) {
            VlanTableModel entry = (VlanTableModel)vlanEntries.get(i);
            interfaceNames[i] = entry.name;
        }
        setRowLabels(interfaceNames);
        
        return getDefaultValues();
    }
    
    protected int parseRowIndex(Object object) {
        String label = (String)object;
        for (int i = 0; i < interfaceNames.length; i++) {
            if (label.equals(interfaceNames[i]))
                return i;
        }
        // A label that matches no interface gives -1.
        return -1;
    }
    
    protected int[] getDefaultValues() {
        int[] values = new int[vlanEntries.size()];
        for (int i = 0; i < values.length; i++) {
            values[i] = ((VlanTableModel)vlanEntries.get(i)).sequence;
        }
        return values;
    }
    
    public void editRow(FormComponent component) {
        // Values are matched to entries by index, so the table rows must keep the order of
        // vlanEntries.
        int[] values = collectIndexedValues();
        for (int i = 0; i < values.length; i++) {
            VlanTableModel entry = (VlanTableModel)vlanEntries.get(i);
            entry.sequence = values[i];
        }
    }
    
    public boolean applyChanges(FormComponent component) {
        // Edits were already stored in the entries by editRow.
        return true;
    }
    
    public void updateEntries(List newEntries) {
        // Membership uses equals. For example, current [A,B] and new [B,C] give adds [C] and
        // removes [A], leaving [B,C] after the two loops.
        List addEntries = new ArrayList(newEntries);
        
        List removeEntries = new ArrayList(vlanEntries);
        
        Iterator iterator = newEntries.iterator();
        while (iterator.hasNext()) {
            VlanTableModel newEntry = (VlanTableModel)iterator.next();
            if (vlanEntries.contains(newEntry)) {
                addEntries.remove(newEntry);
                removeEntries.remove(newEntry);
            }
        }
        
        iterator = addEntries.iterator();
        while (iterator.hasNext()) {
            Object addEntry = iterator.next();
            vlanEntries.add(addEntry);
        }
        
        iterator = removeEntries.iterator();
        while (iterator.hasNext()) {
            Object removeEntry = iterator.next();
            vlanEntries.remove(removeEntry);
        }
        
        refreshRows();
    }
}
