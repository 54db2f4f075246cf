/*
 * Table cell editor whose editor component comes from the ConfigurableItem being edited. Built
 * with a source item, the source creates one component up front and renders every cell through it;
 * built without one, components are cached per item class and reused for later values of the same
 * class. getTableCellEditorComponent records the cell's value and what it held at the start of the
 * edit. stopCellEditing reads the typed value back, lets a ConfigTableModel refuse it, writes it
 * to the source and to this editor, then fires editing stopped. removeCellEditorListener passes
 * the starting value to the model's cancelEdit.
 */
package unnamed;

import java.awt.Component;
import java.util.Hashtable;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.event.CellEditorListener;
import javax.swing.table.TableCellEditor;

public class ItemCellEditor extends BaseCellEditor implements TableCellEditor{
    
    /**
     * Maps an item class to the component built for it, so later cells of that class reuse the
     * same component.
     */
    private Map editorCache = null;
    private ConfigurableItem currentEditor;
    private ConfigurableItem currentValue;
    private ConfigurableItem source = null;
    private JLabel emptyLabel = null;
    private Component editorComponent = null;
    private CellEditorStopper listener = null;
    private JTable table = null;
    /**
     * Holds the value the item had when editing began, replaced by each value stopCellEditing
     * accepts; it is what cancelEdit receives.
     */
    private Object started = null;
    
    /** Creates a new instance of ItemCellEditor */
    public ItemCellEditor() {
        editorCache = new Hashtable();
        listener = new CellEditorStopper(this);
    }
    
    public ItemCellEditor(ConfigurableItem source) {
        this();
        this.source = source;
        // The source builds its component with no earlier component and no value, and the one
        // CellEditorStopper serves as both action and focus listener.
        editorComponent = source.createEditorWith(null, null, listener, listener);
        currentEditor = source;
        editorCache.put(source.getClass(), editorComponent);
    }
    
    public Component getTableCellEditorComponent(JTable table,
                                                 Object value,
                                                 boolean isSelected,
                                                 int row,
                                                 int column) {
        // A value that is not a ConfigurableItem throws ClassCastException here; a null value is
        // allowed and leads to the empty label below.
        this.currentValue = (ConfigurableItem)value;
        // only a ConfigTableModel's cells are checked here; a tree table's model checks its own
        this.table = table != null && table.getModel() instanceof ConfigTableModel ? table : null;
        this.started = currentValue == null ? null : currentValue.getValue();
        if (currentValue != null) {
            PortView subDialog = currentValue.getBinding();
            if (subDialog != null) {
                ObjectTable subTable = subDialog.getRoute();
                if (subTable != null){
                    // The bound row's route table is attached to the value, cast to AbstractField,
                    // before any editor is returned.
                    subTable.attachTo((AbstractField)currentValue);
                }
            }
        }
        
        Component newEditor = null;
        if (this.currentValue == null) {
            // Null cells share one opaque empty label, created on first use.
            if (emptyLabel == null) {
                emptyLabel = new JLabel();
                emptyLabel.setOpaque(true);
            }
            return emptyLabel;
        }
        
        // editorComponent is set only by the source constructor, so with a source every non-null
        // cell returns from this branch.
        if (editorComponent != null) {
            editorComponent = source.createEditorWith(editorComponent, currentValue, listener, listener);
            // A cell is enabled only when neither the source nor the value is read only.
            editorComponent.setEnabled(!source.isReadOnly());
            if (editorComponent.isEnabled())
                editorComponent.setEnabled(!currentValue.isReadOnly());
            return editorComponent;
        }
        
        
        ConfigurableItem richer = currentValue;
        this.currentEditor = richer;
        // Without a source the value's own class picks the cached component; the first cell of a
        // class builds it and stores it.
        Component oldEdit = (Component)editorCache.get(richer.getClass());
        
        if (oldEdit == null) {
            newEditor = richer.createEditorWith(null, currentValue, listener, listener);
            editorCache.put(richer.getClass(), newEditor);
        } else
            newEditor = richer.createEditorWith(oldEdit, currentValue, listener, listener);
        
        newEditor.setEnabled(!currentValue.isReadOnly());
        return newEditor;
    }
    
    public boolean stopCellEditing() {
        ConfigurableItem cl = this.currentEditor;
        // The typed value is read from the component cached under the current editor's class.
        Object rv = cl.readValue((JComponent)editorCache.get(cl.getClass()));
        Object[] list = super.listenerList.getListenerList();
        // The typed value is checked as Modify checks it: a refused one keeps the cell in edit.
        if (table != null && table.getCellEditor() == this && !((ConfigTableModel) table.getModel()).takes(rv,
                table.getEditingRow(), table.convertColumnIndexToModel(table.getEditingColumn())))
            return false;
        // An accepted value becomes the new starting value, so a later cancelEdit restores to it.
        started = rv;
        // Source write-back runs only with a source and at least one registered listener.
        if (source != null && list.length != 0) {
            source.setValue(rv);
            AbstractField field = (AbstractField)source;
            field.onFocusLost();
            // A required source marks the edited value with a warning and empty text and clears
            // its own; otherwise both warnings are cleared.
            if (field.isRequired()) {
                ((AbstractField)currentValue).setWarning(true, "");
                field.setWarning(false, null);
            } else {
                ((AbstractField)currentValue).setWarning(false, null);
                field.setWarning(false, null);
            }
        }
        // The value is stored on the editor itself before listeners are told editing stopped.
        setValue(rv);
        fireEditingStopped();
        return true;
    }

    // The table ends every edit here, its Escape key too (which calls no cancelCellEditing).
    public void removeCellEditorListener(CellEditorListener l) {
        // cancelEdit is called only while this editor is still the active editor of a
        // ConfigTableModel table; otherwise only the listener is removed.
        if (table != null && table.getCellEditor() == this)
            ((ConfigTableModel) table.getModel()).cancelEdit(currentValue, started);
        super.removeCellEditorListener(l);
    }
    
}
