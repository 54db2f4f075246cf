/*
 * Contract for one editable configuration value, used by table editors, ObjectTable hierarchies
 * and wizards. It holds a current and a default value and reports dirty, required and read-only
 * state. It builds Swing editors and reads values back from them. It also carries warning, error
 * and checked flags, child lookup and insertion, and a binding to a PortView.
 */
package unnamed;

import java.awt.event.ActionListener;
import java.awt.event.FocusListener;

import javax.swing.JComponent;

public
    interface ConfigurableItem
    extends
    ValueConsumer {

    // Methods for table editor
    public Object getValue();

    public Object getDefaultValue();

    public void setValue(Object value);

    public boolean isDirty();

    public boolean isRequired();

    public boolean isReadOnly();

    public void setWarning(boolean warning, String message);

    public void setEditable2(boolean editable);

    public JComponent createEditor(Object initialValue);

    /**
     * Like createEditor, but also takes the source item plus action and focus listeners for the
     * new editor.
     */
    public JComponent createEditorWith(Object initialValue,
                                       ConfigurableItem source, ActionListener listener, FocusListener out);

    public Object readValue(JComponent editor);

    // Methods for hierarchy of ObjectTables
    public boolean canAccept(WildcardMatcher matcher);

    public void addListener(RowEditor listener);

    // Methods for validation
    public void setError(boolean errorState, String message);

    // Methods to support wizards
    public ConfigurableItem getChild(String locator);

    public boolean insertChild(ObjectTable table, int index,
                               ConfigurableItem child);

    public void setChecked(boolean checked);

    public boolean isComplete();

    public void refresh();

    // Methods for binding wizard elements to edited configuration objects
    public void bind(PortView binding);

    public PortView getBinding();

}
