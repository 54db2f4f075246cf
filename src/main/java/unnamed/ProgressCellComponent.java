/*
 * Progress-bar cell usable on a form panel and in a table as a ConfigurableItem. The bar is built
 * in the constructor, and nothing in this class sets secondaryBar, which starts null, so layoutOn
 * adds the bar alone unless a subclass supplies one. Values arrive as text through updateText, are
 * parsed, and are applied on the Swing event thread, setting both ints and the bar; setValue
 * changes only baseValue. Change tracking starts once refresh sets tracking, after which isDirty
 * compares value with baseValue. As a table item it supplies no cell editor and reads nothing
 * back.
 */
package unnamed;

import java.awt.Dimension;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;

import javax.swing.DefaultCellEditor;
import javax.swing.JComponent;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

public class ProgressCellComponent extends ValueEditorHost implements ConfigurableItem {
    
    private static final ValueTriple DEFAULT_SPEC = new ValueTriple(17, 2, 0);
    protected JProgressBar bar;
    protected JProgressBar secondaryBar;
    protected boolean tracking = false;
    private PortView parentRow = null;
    private boolean editable = false;
    protected int value;
    protected int baseValue;
    
    public ProgressCellComponent() {
        constraints = new ValueTriple(DEFAULT_SPEC);
        bar = new JProgressBar();
        // The form bar is preferred at 100 by 15, while bars from createEditor are 100 by 10.
        bar.setPreferredSize(new Dimension(100,15));
        value = 0;
        baseValue = value;
        secondaryBar = null;
        setLocked(false);
    }
    
    public void updateText(String text) {
        try {
            // Text that is not a plain integer, such as "50%", throws NumberFormatException, which
            // is caught and printed, leaving the value unchanged.
            setValueAsync(Integer.parseInt(text));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    public void setValueText(String text) {
        updateText(text);
    }

    public void setValueAsync(int value) {
        // On the event thread the value is applied at once; from any other thread a
        // ProgressSetTask is posted.
        if (SwingUtilities.isEventDispatchThread()) {
            applyValue(value);
        } else {
            SwingUtilities.invokeLater(new ProgressSetTask(this, value));
        }
    }
    
    public void applyValue(int value) {
        // The size is read before the update, so the test below compares the old actual size with
        // the new preferred size.
        Dimension is = bar.getSize();
        this.value = value;
        baseValue = this.value;
        bar.setValue(value);
        Dimension ds = bar.getPreferredSize();
        // The parent is repainted only when the bar needs more room than it has; a shrinking bar
        // does not trigger it.
        if (ds.width > is.width || ds.height > is.height) {
            if (container != null) {
                container.repaintParent();
            }
        }
    }
    
    JComponent getComponent() {
        return bar;
    }
    
    void layoutOn(FormPanel wizard) {
        if (secondaryBar == null) {
            wizard.addComponent(bar, constraints.first,
                    constraints.second, constraints.kind);
        } else {
            wizard.addComponent(secondaryBar, 17, 2, 0);
            wizard.addComponent(bar, 17, constraints.second,
                    constraints.kind);
        }
    }
    
    void attachTo(FormPanel wizard) {
        if (secondaryBar != null) {
            wizard.removeComponent(secondaryBar);
        }
        wizard.removeComponent(bar);
    }
    
    public boolean isDirty() {
        if (tracking) {
            // For example, once tracking, value 40 against baseValue 60 is dirty; before refresh
            // nothing is dirty.
            return value != baseValue;
        }
        return false;
    }
    
    /**
     * A progress cell never reports a committed value.
     */
    protected Object getCommittedValue() {
        return null;
    }
   
    protected void commitValue() {
        value = baseValue;
    }
    
    public void setDisplayValue(Object display) { }
    public void refresh2() { }
    
    public DefaultCellEditor getEditor(FormComponent parent) {
        return null;
    }
    
    boolean canEdit() {
        if (tracking) {
            return true;
        }
        return super.canEdit();
    }
    
    public void setWarning(boolean flag, String warningText) {
        if (bar == null) {
            if (flag) {
                warningMessage = warningText;
            } else {
                warningMessage = null;
            }
        } else {
            super.setWarning(flag, warningText);
        }
    }
    
    public void setEditable2(boolean flag) {
        if (bar == null) {
            setEditableLater(flag);
        } else {
            super.setEditable2(flag);
        }
    }
    
    public JComponent createEditor(Object value) {
        JProgressBar progress = null;
        // A null argument gets a new bar; any other argument must be a JProgressBar, which is
        // reused and shows baseValue.
        if (value == null) {
            progress = new JProgressBar();
            progress.setPreferredSize(new Dimension(100, 10));
        } else {
            progress = (JProgressBar) value;
        }
        progress.setValue(baseValue);
        return progress;
    }
    
    public JComponent createEditorWith(Object c, ConfigurableItem cl, ActionListener jl, FocusListener fl) {
        return null;
    }
    
    public Object readValue(JComponent editor) {
        return null;
    }
    
    public Object getValue() {
        // Both getters box the ints, so callers receive Integer objects.
        return new Integer(baseValue);
    }
    
    public Object getDefaultValue() {
        return new Integer(value);
    }
    
    public void setValue(Object value) {
        // The argument must be an Integer; null throws NullPointerException and other types throw
        // ClassCastException.
        baseValue = ((Integer) value).intValue();
        stopEditingIfValid();
        onFocusLost();
    }
    
    /**
     * Every matcher is accepted, so filters never hide a progress cell.
     */
    public boolean canAccept(WildcardMatcher matcher) {
        return true;
    }
    
    public ConfigurableItem getChild(String children) {
        return null;
    }
    
    public boolean insertChild(ObjectTable table, int row, ConfigurableItem value) {
        return true;
    }
    
    public void setChecked(boolean check) {
        editable = check;
    }
    
    /**
     * Unlike the label cell, isEditable reports the setChecked flag.
     */
    public boolean isEditable() {
        return editable;
    }
    
    public void refresh() {
        tracking = true;
    }
    
    public void bind(PortView row) {
        parentRow = row;
    }
    
    public PortView getBinding() {
        return parentRow;
    }
    
    /**
     * Values offered through accept are ignored.
     */
    public void accept(Object newValue) { }
    
}
