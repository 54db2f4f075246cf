/*
 * Provides a two-column table editor that maps numbered entries to values. Subclasses supply the
 * column names, the allowed values, the defaults and the device read. buildContent creates the
 * table, a value spinner and three buttons, and registers this page as listener on each of them.
 * loadData then sets the allowed range and, for the table, reads the mapping and fills the rows
 * through setValues. Each row is keyed by a label that parseRowIndex turns into a number, offset
 * by startIndex. The collect methods turn the edited rows back into int arrays, so startIndex and
 * rowLabels must be set before setValues and the collect calls.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public abstract class BaseQosMapTask extends PageBase
{
	protected DeviceBase device;
	protected DeviceSingleSelector policySource;
	protected FormPanel panel12;
	/**
	 * 1 titles the panel Ingress, 2 titles it Egress, and any other value, including the 0 passed
	 * by the short constructor, leaves the panel untitled.
	 */
	protected int interfaceSide;
	protected DataTablePanel table;
	protected LongField valueField;
	protected LabeledButton setDefaultsButton;
	protected LabeledButton setSelectedButton;
	protected LabeledButton selectAllButton;
	protected NumberSpinnerField spinner;
	/**
	 * The same flags array is passed to every row built by setValues.
	 */
	private final int[] editableFlags = {0};
	/**
	 * Added to a row's position to form its numeric label, and subtracted from a parsed label to
	 * find its array slot; with startIndex 1, row 0 shows "1" and label "1" maps back to slot 0.
	 */
	protected int startIndex = 0;
	/**
	 * When non-null, these fixed labels replace the numeric labels and also decide how many rows
	 * setValues builds.
	 */
	protected Object[] rowLabels = null;

	public BaseQosMapTask(HelpSession wizardContext, DeviceSingleSelector policySource)
	{
		this(wizardContext, policySource, 0);
	}

	public BaseQosMapTask(HelpSession wizardContext, DeviceSingleSelector policySource, int interfaceSide)
	{
		super(wizardContext);
		this.policySource = policySource;
		this.interfaceSide = interfaceSide;
	}

	public void buildContent()
	{
		String[] cols = getColumnNames();
		panel12 = new FormPanel(false);
		addWidget(panel12);
		table = new DataTablePanel(cols);
		table.setSelectionMode(1);
		table.setPreferredSize(150, 150);
		// The first column is a read-only label and the second is edited through valueField, which
		// matches the two editors given to setColumns.
		table.setColumnFlags(new boolean[]
		  {
		  false, true});
		valueField = new LongField("");
		valueField.addChangeListener(this);
		StringField bordered_cellEditor = new StringField("", 3);
		table.setColumns(new ValueEditorHost[]
		  {
		  bordered_cellEditor, valueField});

		if (interfaceSide == 1)
		{
			panel12.setTitledBorder("Ingress");
		}
		else if (interfaceSide == 2)
		{
			panel12.setTitledBorder("Egress");
		}
		panel12.addWidget(table);
		FormPanel panel6 = new FormPanel();
		panel6.setFixedFill(true);
		panel12.addWidget(panel6);
		selectAllButton = new LabeledButton("Select All");
		setSelectedButton = new LabeledButton("Set Selected");
		// Set Selected stays disabled until editingStarted or editingStopped sees selected rows
		// and a non-empty spinner.
		setSelectedButton.setEnabled(false);
		setDefaultsButton = new LabeledButton("Set Defaults");
		setDefaultsButton.setEnabled(true);
		panel6.addWidget(selectAllButton);
		panel6.addWidget(setSelectedButton);
		panel6.addWidget(setDefaultsButton);
		FormPanel panel5 = new FormPanel();
		panel12.addWidget(panel5);
		// The spinner may be empty and is not typed into, so loadData can clear it by setting a
		// null value.
		spinner = new NumberSpinnerField(null, 6, 0L, 0L);
		spinner.setAllowEmpty(true);
		spinner.setEditable(false);
		spinner.addChangeListener(this);
		panel5.addWidget(spinner);
		selectAllButton.addActionListener(this);
		setSelectedButton.addActionListener(this);
		setDefaultsButton.addActionListener(this);
		spinner.addActionListener(this);
		table.addActionListener(this);
		table.addChangeListener(this);
	}

	protected abstract int[] getValueRange2();

	protected abstract String[] getColumnNames();

	protected abstract int[] getDefaultValues();

	protected abstract int[] readMappingFromDevice() throws Exception;

	/**
	 * The row count comes from rowLabels when they are set, otherwise from values; with no labels,
	 * startIndex 0 and 64 values, the rows are labelled "0" to "63". A null values array gives
	 * rows with empty value cells.
	 */
	protected void setValues(int[] values)
	{
		int count = 0;

		if (values != null)
		{
			count = values.length;
		}

		if (rowLabels != null)
		{
			count = rowLabels.length;
		}

		List items = new Vector(count);
		for (int i = 0; i < count; i++)
		{
			Object[] data = new Object[2];

			if (rowLabels != null)
			{
				data[0] = rowLabels[i];
			}
			else
			{
				data[0] = Integer.toString(i + startIndex);
			}

			if (values == null)
			{
				data[1] = null;
			}
			else
			{
				data[1] = new Long(values[i]);
			}
			items.add(new ObjectArray(data, editableFlags));
		}
		table.setItems(items);
	}

	/**
	 * Values are written in table order, and the parsed index is ignored. The array length is the
	 * row count when rowLabels are set, otherwise getLastIndex() + 1, which is startIndex larger
	 * than the row count.
	 */
	protected int[] collectRowValues()
	{
		int[] v = null;
		if (rowLabels != null)
		{
			v = new int[table.getItemCount()];
		}
		else
		{
			v = new int[getLastIndex() + 1];
		}

		int count = 0;
		for (Iterator i = table.getItemList().iterator(); i.hasNext(); )
		{
			ValueList allValues = (ValueList) i.next();
			int index = parseRowIndex(allValues.getItem(0));
			int value = ((Long) allValues.getItem(1)).intValue();
			v[count++] = value;
		}
		return v;
	}

	/**
	 * Each value lands at its parsed label minus startIndex, so with startIndex 0 the row labelled
	 * "5" fills slot 5 whatever its table position.
	 */
	protected int[] collectIndexedValues()
	{
		int[] v = null;
		if (rowLabels != null)
		{
			v = new int[table.getItemCount()];
		}
		else
		{
			v = new int[getLastIndex() + 1];
		}

		for (Iterator i = table.getItemList().iterator(); i.hasNext(); )
		{
			ValueList allValues = (ValueList) i.next();
			int index = parseRowIndex(allValues.getItem(0));
			int value = ((Long) allValues.getItem(1)).intValue();
			v[index - startIndex] = value;
		}
		return v;
	}

	/**
	 * Rows that were not modified keep -1, and only the edited copy (pair.second) of each modified
	 * row is read, so callers can tell changed entries from untouched ones.
	 */
	protected int[] collectChangedValues()
	{
		int[] v = new int[getLastIndex() + 1];
		for (int i = 0; i < v.length; i++)
		{
			v[i] = (-1);
		}

		for (Iterator i = table.getModifiedItems().iterator(); i.hasNext(); )
		{
			NodePair pair = (NodePair) i.next();
			ValueList allValues = (ValueList) pair.second;
			int index = parseRowIndex(allValues.getItem(0));
			int value = ((Long) allValues.getItem(1)).intValue();
			v[index - startIndex] = value;
		}
		return v;
	}

	private void fillAllRowsWithValue()
	{
		// Only the selected rows receive the spinner value, and then the whole table range is
		// redrawn.
		Long value = new Long(spinner.getText2());
		for (Iterator i = table.getSelectedItems().iterator(); i.hasNext(); )
		{
			ObjectArray holder = (ObjectArray) i.next();
			holder.setItem(1, value);
		}
		table.updateRange(0, table.getItemCount() - 1);
	}

	/**
	 * Each row takes the default found at its parsed index minus startIndex, so getDefaultValues
	 * must cover every index that parseRowIndex can return.
	 */
	private void applyDefaultsToRows()
	{
		int[] defaultValues = getDefaultValues();
		for (Iterator i = table.getItemList().iterator(); i.hasNext(); )
		{
			ObjectArray holder = (ObjectArray) i.next();
			int index = parseRowIndex(holder.getItem(0));
			holder.setItem(1, new Long(defaultValues[index - startIndex]));
		}
		table.updateRange(0, table.getItemCount() - 1);
	}

	protected void setStartIndex(int startIndex)
	{
		this.startIndex = startIndex;
	}

	protected void setRowLabels(Object[] rowLabels)
	{
		this.rowLabels = rowLabels;
	}

	/**
	 * By default row labels are decimal strings such as "12".
	 */
	protected int parseRowIndex(Object rowLabel)
	{
		return Integer.parseInt((String) rowLabel);
	}

	/**
	 * With startIndex 0 and 64 rows this gives 63.
	 */
	protected int getLastIndex()
	{
		return startIndex + table.getItemCount() - 1;
	}

	/**
	 * Checks membership only when the range has more than two entries, which treats it as a list
	 * of allowed values. A two-entry range is a minimum and maximum that loadData already applies
	 * to the editors. Empty text, or an editor that is not the spinner or valueField, returns
	 * without changing any warning.
	 */
	public void editRow(FormComponent editor)
	{
		int[] range = getValueRange2();
		if (range.length > 2)
		{
			int value = -1;

			if (editor == spinner)
			{
				if (spinner.getText2().equals(""))
				{
					return;
				}
				value = (int) spinner.getLongValue();
			}
			else if (editor == valueField)
			{
				if (valueField.getText2().equals(""))
				{
					return;
				}
				if (valueField.getTempValue() == null)
				{
					return;
				}
				value = valueField.getTempValue().intValue();
			}
			else
			{
				return;
			}

			boolean valueAllowed = false;
			for (int i = 0; i < range.length; i++)
			{
				if (value == range[i])
				{
					valueAllowed = true;
					break;
				}
			}

			if (!valueAllowed)
			{
				((ValueEditorHost) editor).setWarning(true, "Not a valid value");
			}
			else
			{
				((ValueEditorHost) editor).setWarning(false, null);
			}
		}
	}

	/**
	 * The selected device is refreshed before each load, so a later readMappingFromDevice or
	 * applyChanges uses the current selection.
	 */
	public void loadData(FormComponent form) throws Exception
	{
		if (policySource != null)
		{
			device = policySource.getSelectedDevice();
		}

		int[] range = getValueRange2();
		// The first and last entries of the range become the bounds; for {0, 63} both editors
		// accept 0 to 63.
		spinner.setRange(range[0], range[range.length - 1]);
		valueField.setRange(range[0], range[range.length - 1]);
		spinner.setValue((Long) null);

		// Only the table triggers a device read; other forms only get their ranges reset.
		if (form == table)
		{
			int[] values = readMappingFromDevice();
			setValues(values);
		}
	}

	public abstract boolean applyChanges(FormComponent widget) throws Exception;

	/**
	 * Dispatches on the widget that fired. The spinner and table cases recompute whether Set
	 * Selected may be used.
	 */
	public void editingStarted(FormComponent source)
	{
		if (source == selectAllButton)
		{
			table.selectAll();
		}
		else if (source == setSelectedButton)
		{
			if (!spinner.isEmpty())
			{
				fillAllRowsWithValue();
			}
		}
		else if (source == setDefaultsButton)
		{
			applyDefaultsToRows();
		}
		else if (source == spinner)
		{
			setSelectedButton.setEnabled(!table.isSelectionEmpty2() && !spinner.getText2().equals(""));
		}
		else if (source == table)
		{
			setSelectedButton.setEnabled(!table.isSelectionEmpty2() && !spinner.getText2().equals(""));
		}
	}

	public void editingStopped(FormComponent source)
	{
		if (source == table)
		{
			setSelectedButton.setEnabled(!table.isSelectionEmpty2() && !spinner.getText2().equals(""));
		}
	}
}
