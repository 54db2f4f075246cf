/*
 * Text cell shown as a JLabel, usable both on a form panel, with an optional detail label before
 * it, and in a table as a ConfigurableItem. The label is built lazily by getComponent or layoutOn;
 * until then visibility, warnings and editability are kept in fields and applied later. Two
 * strings hold the text: baseValue is what getValue returns and what setValue and accept change,
 * while value is what getDefaultValue returns; applyText sets both, and commitValue copies
 * baseValue into value. Change tracking starts only after refresh sets changed. Text and
 * visibility updates from other threads are posted to the Swing event thread.
 */
package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;

import javax.swing.DefaultCellEditor;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

public class LabelCellComponent extends ValueEditorHost implements ConfigurableItem {

    /**
     * Layout values each build starts from; the detail label itself is always added with 17, 2, 0.
     */
    private static final ValueTriple DEFAULT_SPEC = new ValueTriple(17, 2,
            0);
    protected JLabel label;
    protected JLabel detailLabel;
    private String text;
    private String detail;
    private boolean visible = true;
    /**
     * Set only by refresh; until then isDirty is false, getCommittedValue is null and canEdit
     * defers to the superclass.
     */
    protected boolean changed = false;
    private PortView parentRow = null;
    /**
     * Holds the setChecked flag, which isReadOnly reports; isEditable returns false regardless.
     */
    private boolean editable = false;
    protected String value;
    protected String baseValue;
    
    /**
     * The single string becomes the text, and with no detail no detail label is built.
     */
    public LabelCellComponent(String root) {
        this(null, root);
    }
    
    public LabelCellComponent(String desc, String s) {
        text = s;
        detail = desc;
        value = text;
        baseValue = value;
    }
    
    void buildComponent() {
        constraints = new ValueTriple(DEFAULT_SPEC);
        label = new JLabel(value);
        // A null or empty detail means the label stands alone; a detail also sets the label text
        // to black.
        if (detail == null || detail.equals("")) {
            detailLabel = null;
        } else {
            detailLabel = new JLabel(detail);
            label.setForeground(Color.black);
        }
        refreshLayout();
        label.setVisible(visible);
        // Pinning the minimum to the preferred size keeps layouts from shrinking the label below
        // its text.
        label.setMinimumSize(label.getPreferredSize());
    }
    
    public void updateText(String string) {
        // On the event thread the text is applied at once; from any other thread a StringRunnable
        // is posted.
        if (SwingUtilities.isEventDispatchThread()) {
            applyText(string);
        } else {
            SwingUtilities.invokeLater(new StringRunnable(this, string));
        }
    }
    
    public void setText(String text) {
        updateText(text);
    }
    
    public void applyText(String text) {
        value = text;
        baseValue = value;
        // Before the label exists only the strings change; buildComponent later creates the label
        // from value.
        if (label == null) {
            return;
        }
        Dimension is = label.getSize();
        label.setText(text);
        Dimension ds = label.getPreferredSize();
        label.setMinimumSize(ds);
        // The parent is repainted only when the text needs more room than the label has: a label
        // 80 wide whose new preferred width is 95 triggers it, shorter text does not.
        if (ds.width > is.width || ds.height > is.height) {
            if (container != null) {
                container.repaintParent();
            }
        }
    }
    
    JComponent getComponent() {
        if (label == null) {
            buildComponent();
        }
        return label;
    }
    
    public void setVisibleLater(boolean flag) {
        if (SwingUtilities.isEventDispatchThread()) {
            applyVisible(flag);
        } else {
            SwingUtilities.invokeLater(new FlagRunnable(this, flag));
        }
    }
    
    public void applyVisible(boolean visible) {
        // Before the label exists the flag is only stored; buildComponent applies it once the
        // label is made.
        if (label == null) {
            this.visible = visible;
            return;
        }
        label.setVisible(visible);
        if (detailLabel != null) {
            detailLabel.setVisible(visible);
        }
        if (container != null) {
            container.repaintParent();
        }
    }
    
    /**
     * Before the label is built the stored flag answers, since there is no component to ask.
     */
    public boolean isVisible() {
        if (label == null) {
            return visible;
        } else {
            return super.isVisible();
        }
    }
    
    void layoutOn(FormPanel wizard) {
        if (label == null) {
            buildComponent();
        }
        if (detailLabel == null) {
            wizard.addComponent(label, constraints.first, constraints.second,
                    constraints.kind);
        } else {
            // With a detail label, it is added first and the label follows with its stored second
            // and kind values.
            wizard.addComponent(detailLabel, 17, 2, 0);
            wizard.addComponent(label, 17, constraints.second,
                    constraints.kind);
        }
    }
    
    /**
     * Removes the components that layoutOn added, the detail label first when there is one.
     */
    void attachTo(FormPanel wizard) {
        if (detailLabel != null) {
            wizard.removeComponent(detailLabel);
        }
        wizard.removeComponent(label);
    }
    
    /**
     * After refresh, value "a" against baseValue "b" is dirty, both null is clean, and value null
     * against baseValue "x" is dirty.
     */
    public boolean isDirty() {
        if (changed) {
            if (value != null) {
                return !value.equals(baseValue);
            } else if (baseValue != null) {
                return !baseValue.equals(value);
            }
        }
        return false;
    }
    
    /**
     * Only after refresh is a value committed, and it is value, not baseValue.
     */
    protected Object getCommittedValue() {
        if (changed) {
            return value;
        }
        return null;
    }
    
    protected void commitValue() {
        value = baseValue;
    }
    
    public void setDisplayValue(Object display) {
    }
    
    public void refresh2() {
    }
    
    public DefaultCellEditor getEditor(FormComponent parent) {
        return null;
    }
    
    boolean canEdit() {
        if (changed) {
            return true;
        }
        return super.canEdit();
    }
    
    public void setWarning(boolean flag, String warningText) {
        // Before the label exists the warning text is only recorded; a false flag clears it.
        if (label == null) {
            if (flag) {
                warningMessage = warningText;
            } else {
                warningMessage = null;
            }
        } else {
            super.setWarning(flag, warningText);
        }
    }
    
    /** A cell refused before it was ever edited (no label, no page yet) takes its table's page and its label, so the refusal shows as an edited cell's does */
    public void setError(boolean error, String message) {
        if (label == null && parentRow != null && parentRow.getRoute() != null) {
            parentRow.getRoute().attachTo(this);
            getComponent();
        }
        super.setError(error, message);
    }

    public void setEditable2(boolean flag) {
        // Before the label exists the flag goes through setEditableLater.
        if (label == null) {
            setEditableLater(flag);
        } else {
            super.setEditable2(flag);
        }
    }
    
    public JComponent createEditor(Object value) {
        JLabel label = null;
        // A null argument gets a new opaque label; any other argument must be a JLabel, which is
        // reused and shows baseValue.
        if (value == null) {
            label = new JLabel();
            label.setOpaque(true);
        } else {
            label = (JLabel) value;
        }
        label.setText(baseValue);
        return label;
    }
    
    public JComponent createEditorWith(Object c, ConfigurableItem cl,
            ActionListener jl, FocusListener fl) {
        return null;
    }
    
    public Object readValue(JComponent editor) {
        return null;
    }
    
    public Object getValue() {
        return baseValue;
    }
    
    public Object getDefaultValue() {
        return value;
    }
    
    /**
     * Any object is stored as its toString text, null as null, before editing is stopped and focus
     * loss is handled.
     */
    public void setValue(Object value) {
        baseValue = value == null ? null : value.toString();
        stopEditingIfValid();
        onFocusLost();
    }
    
    public boolean canAccept(WildcardMatcher matcher) {
        // A null matcher accepts the cell; otherwise the matcher is tested against baseValue.
        if (matcher == null) {
            return true;
        }
        return matcher.matches(baseValue);
    }
    
    public ConfigurableItem getChild(String children) {
        return null;
    }
    
    public boolean insertChild(ObjectTable table, int row,
            ConfigurableItem value) {
        return true;
    }
    
    public void setChecked(boolean check) {
        editable = check;
    }
    
    public boolean isEditable() {
        return false;
    }

    /** A label cell can't be edited when it is checked (a fixed "NA" cell); a warned cell can be corrected. */
    public boolean isReadOnly() {
        return editable;
    }
    
    public void refresh() {
        changed = true;
    }
    
    public void bind(PortView row) {
        parentRow = row;
    }
    
    public PortView getBinding() {
        return parentRow;
    }
    
    public void accept(Object newValue) {
        String stringValue = newValue == null ? null : newValue.toString();
        boolean dirty = false;
        // For example, with baseValue "1", accept(Integer 1) gives "1", so nothing changes and no
        // editing is stopped.
        if (stringValue != null) {
            dirty = !stringValue.equals(baseValue);
        } else {
            if (baseValue != null) {
                dirty = true;
            }
        }
        if (!dirty) {
            return;
        }
        baseValue = stringValue;
        PortView row = getBinding();
        // Without a bound row or route only baseValue changes; with both, editing stops on this
        // cell and then on the route.
        if (row == null) {
            return;
        }
        AbstractField subDialog = row.getRoute();
        if (subDialog == null) {
            return;
        }
        stopEditingIfValid();
        subDialog.stopEditingIfValid();
    }
    
}
