package unnamed;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.DefaultCellEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.SwingUtilities;

/**
 * A labelled combo box. The initial value is the committed one; the selected item is the edited
 * value, so the field is dirty while the selection differs from the initial value. Subclasses
 * may change how an item is shown through toDisplayValue.
 */
public class ComboBoxWidget extends ValueEditorHost implements ActionListener, ConfigurableItem {

	//INSTANCE VARIABLES
	protected JComboBox comboBox;
	protected JLabel label;
	private String labelText;

	/**
	 * The committed value
	 */
	protected Object initialValue;

	/**
	 * Set while the items or the selection are changed by the program, so that no edit is reported
	 */
	private boolean updating;

	//constructors
	public ComboBoxWidget() {
		this(null, (Object[]) null, null);
	}

	public ComboBoxWidget(Object[] items) {
		this(null, items, null);
	}

	public ComboBoxWidget(String label) {
		this(label, (Object[]) null, null);
	}

	public ComboBoxWidget(String label, Object[] items) {
		this(label, items, null);
	}

	public ComboBoxWidget(String label, List items) {
		this(label, items, null);
	}

	public ComboBoxWidget(String label, List items, Object initial) {
		this(label, items == null ? null : items.toArray(), initial);
	}

	public ComboBoxWidget(String label, Object[] items, Object initial) {
		labelText = label;
		comboBox = new JComboBox(new DefaultComboBoxModel());
		comboBox.setRenderer(new DisplayRenderer());
		if (labelText != null && !labelText.equals("")) {
			this.label = new JLabel(labelText);
		}
		if (items != null) {
			setItems(items);
		}
		if (initial != null) {
			setInitialValue(initial);
		} else if (comboBox.getItemCount() > 0) {
			initialValue = comboBox.getItemAt(0);
		}
		comboBox.addActionListener(this);
		addFocusListenerDeep(comboBox, this);
		ensureBuilt();
	}

	/**
	 * The text shown for an item; the item itself by default
	 */
	protected Object toDisplayValue(Object item) {
		return item;
	}

	//ITEMS
	public void setItems(Object[] items) {
		setItems(items == null ? new ArrayList() : Arrays.asList(items));
	}

	/**
	 * Replaces the items, keeping the selection when the list still holds it; a box with no
	 * committed value takes the selection the new items make as its committed value
	 */
	public void setItems(List items) {
		final Object selected = comboBox.getSelectedItem();
		updating = true;
		try {
			comboBox.removeAllItems();
			if (items != null) {
				for (int i = 0; i < items.size(); i++) {
					comboBox.addItem(items.get(i));
				}
			}
			if (selected != null && indexOf(selected) >= 0) {
				comboBox.setSelectedItem(selected);
			} else if (initialValue == null) {
				initialValue = comboBox.getSelectedItem();
			}
		} finally {
			updating = false;
		}
		updateState();
	}

	public List getItems() {
		final List items = new ArrayList();
		for (int i = 0; i < comboBox.getItemCount(); i++) {
			items.add(comboBox.getItemAt(i));
		}
		return items;
	}

	public void addItem(Object item) {
		final Object selected = comboBox.getSelectedItem();
		updating = true;
		try {
			comboBox.addItem(item);
			if (selected == null && initialValue == null) {
				initialValue = comboBox.getSelectedItem();
			}
		} finally {
			updating = false;
		}
	}

	public void removeItem(Object item) {
		final int index = indexOf(item);
		if (index < 0) {
			return;
		}
		updating = true;
		try {
			comboBox.removeItemAt(index);
		} finally {
			updating = false;
		}
		updateState();
	}

	public int getItemCount() {
		return comboBox.getItemCount();
	}

	/**
	 * Position of the item equal to the value, or -1
	 */
	int indexOf(Object value) {
		for (int i = 0; i < comboBox.getItemCount(); i++) {
			final Object item = comboBox.getItemAt(i);
			if (item == null ? value == null : item.equals(value)) {
				return i;
			}
		}
		return -1;
	}

	//VALUES
	/**
	 * Sets the committed value and selects it; a value not in the list is added
	 */
	public void setInitialValue(Object value) {
		initialValue = value;
		select(value);
		resetStatus();
	}

	public Object getInitialValue() {
		return initialValue;
	}

	/**
	 * Selects the value as an edit
	 */
	public void setSelectedValue(Object value) {
		select(value);
		updateState();
	}

	public void setSelectedItem(Object value) {
		setSelectedValue(value);
	}

	public void selectValue(Object value) {
		setSelectedValue(value);
	}

	public void setValue(Object value) {
		setSelectedValue(value);
	}

	public void setSelectedIndex(int index) {
		if (index >= 0 && index < comboBox.getItemCount()) {
			setSelectedValue(comboBox.getItemAt(index));
		}
	}

	public void accept(Object value) {
		setSelectedValue(value);
	}

	private void select(Object value) {
		updating = true;
		try {
			if (value != null && indexOf(value) < 0) {
				comboBox.addItem(value);
			}
			comboBox.setSelectedItem(value);
		} finally {
			updating = false;
		}
	}

	public Object getSelectedItem() {
		return comboBox.getSelectedItem();
	}

	public Object getSelectedValue() {
		return comboBox.getSelectedItem();
	}

	public Object getCurrentValue() {
		return comboBox.getSelectedItem();
	}

	public Object getEditedValue() {
		return comboBox.getSelectedItem();
	}

	public Object getValue() {
		return comboBox.getSelectedItem();
	}

	public boolean hasValue() {
		return comboBox.getSelectedItem() != null;
	}

	public boolean isDirty() {
		final Object current = comboBox.getSelectedItem();
		if (current == null) {
			return initialValue != null;
		}
		return !current.equals(initialValue);
	}

	protected void commitValue() {
		initialValue = comboBox.getSelectedItem();
	}

	/**
	 * Makes the selection the committed value
	 */
	public void commit() {
		setStatus(true, null);
	}

	public void applyValue() {
		commit();
	}

	public void syncValue() {
		commit();
	}

	/**
	 * Clears the error and the changed state after the committed value was set
	 */
	private void resetStatus() {
		errorMessage = null;
		notifyChanged();
		updateBorder();
	}

	//TABLE CELL EDITING
	public Object getDefaultValue() {
		return initialValue;
	}

	/**
	 * A combo box with the field's items, showing the edited value
	 */
	public JComponent createEditor(Object oldEditor) {
		final JComboBox editor = oldEditor == null ? new JComboBox() : (JComboBox) oldEditor;
		fillEditor(editor, comboBox.getSelectedItem());
		return editor;
	}

	public JComponent createEditorWith(Object oldEditor, ConfigurableItem source, ActionListener actionListener,
			FocusListener focusListener) {
		JComboBox editor;
		if (oldEditor != null) {
			editor = (JComboBox) oldEditor;
			editor.removeActionListener(actionListener);
		} else {
			editor = new JComboBox();
			addFocusListenerDeep(editor, focusListener);
		}
		fillEditor(editor, source == null ? null : source.getValue());
		editor.addActionListener(actionListener);
		return editor;
	}

	private void fillEditor(JComboBox editor, Object selected) {
		editor.removeAllItems();
		for (int i = 0; i < comboBox.getItemCount(); i++) {
			editor.addItem(comboBox.getItemAt(i));
		}
		editor.setRenderer(comboBox.getRenderer());
		editor.setSelectedItem(selected);
	}

	public Object readValue(JComponent editor) {
		return ((JComboBox) editor).getSelectedItem();
	}

	/**
	 * A field with the same items for a new row
	 */
	public ConfigurableItem getChild(String label) {
		return new ComboBoxWidget(label, getItems(), null);
	}

	/**
	 * Gives the new row's cell the selected row's value, or this field's value when none is
	 * selected; with several rows selected the cell is left blank, so any choice counts
	 */
	public boolean insertChild(ObjectTable table, int row, ConfigurableItem clone) {
		final int selection = table.getSelectedRowCount();
		if (selection == 0) {
			return false;
		}
		final ComboBoxWidget item = (ComboBoxWidget) table.getCellObject(row);
		if (selection == 1 && clone != null) {
			item.setSelectedValue(table.getSelectedRowObject().getPort(row).getValue());
		} else if (selection == 1) {
			item.setSelectedValue(getValue());
		} else {
			item.setSelectedValue(null);
		}
		return true;
	}

	public void setChecked(boolean checked) {
		setEditable2(checked);
	}

	public void refresh() {
		updateState();
	}

	//EDITS
	public void actionPerformed(ActionEvent e) {
		if (updating) {
			return;
		}
		stopEditingIfValid();
	}

	//DISPLAY
	public void setLabelText(String text) {
		if (label == null) {
			return;
		}
		if (SwingUtilities.isEventDispatchThread()) {
			label.setText(text);
		} else {
			SwingUtilities.invokeLater(new StringUpdateTask(this, text));
		}
	}

	public void setVisible(boolean visible) {
		if (SwingUtilities.isEventDispatchThread()) {
			applyVisible(visible);
		} else {
			SwingUtilities.invokeLater(new BooleanUpdateTask(this, visible));
		}
	}

	public void applyVisible(boolean visible) {
		setShown(visible);
		comboBox.setVisible(visible);
		if (label != null) {
			label.setVisible(visible);
		}
		if (container != null) {
			container.repaintParent();
		}
	}

	public void onVisibilityChange(boolean visibility) {
		applyVisible(visibility);
	}

	public boolean isFieldVisible() {
		return comboBox.isVisible();
	}

	public void setSelectable(boolean selectable) {
		setEditable2(selectable);
	}

	public void setActive(boolean active) {
		setEnabled(active);
	}

	public boolean isActive() {
		return isEnabled();
	}

	protected void onUpdate() {
		comboBox.setEnabled(isAvailable() && !isPartial() && isEditable());
	}

	/**
	 * Allows or stops the user's choice
	 */
	public void setEditable2(boolean editable) {
		super.setEditable(editable);
		onUpdate();
	}

	/**
	 * JComboBox's meaning: whether a value may be typed, which this list of choices never offers;
	 * the user still picks from it
	 */
	public void setEditable(boolean editable) {
	}

	JComponent getComponent() {
		return comboBox;
	}

	void layoutOn(FormPanel form) {
		if (label == null) {
			form.addComponent(comboBox, constraints.first, constraints.second, constraints.kind);
		} else {
			form.addComponent(label, 17, 2, 0);
			form.addComponent(comboBox, 17, constraints.second, constraints.kind);
		}
	}

	void attachTo(FormPanel form) {
		if (label != null) {
			form.removeComponent(label);
		}
		form.removeComponent(comboBox);
	}

	public DefaultCellEditor getEditor(FormComponent table) {
		return new CellEditorBase(this, comboBox);
	}

	/**
	 * Adds the listener to the combo box and every component inside it
	 */
	static void addFocusListenerDeep(Component component, FocusListener listener) {
		component.addFocusListener(listener);
		if (component instanceof Container) {
			final Component[] children = ((Container) component).getComponents();
			for (int i = 0; i < children.length; i++) {
				addFocusListenerDeep(children[i], listener);
			}
		}
	}

	/**
	 * Shows each item through toDisplayValue
	 */
	private class DisplayRenderer extends DefaultListCellRenderer {
		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
				boolean cellHasFocus) {
			return super.getListCellRendererComponent(list, toDisplayValue(value), index, isSelected, cellHasFocus);
		}
	}
}
