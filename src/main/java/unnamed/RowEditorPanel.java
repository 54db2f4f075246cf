/*
 * Builds its fields from the owning table's column data. On OK, it copies every edited field's
 * value into the same column of each selected row, recording each changed cell's old value. If any
 * cell then carries a warning, all recorded cells are restored, the warning is shown on the field
 * that caused it, and OK fails. Only when no warning appears is the table refreshed and its
 * listeners notified.
 */
package unnamed;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * The Modify dialog of a table: a field for each editable column that has an editor, labelled with
 * the column's title and checked by the column's validator, showing the selected row's values
 * (blank when several rows are selected). OK sets the edited fields' values on the selected rows.
 */
class RowEditorPanel extends PageBase
{
	private final ObjectTable owner;

	private RowContainer fields;

	public RowEditorPanel(ObjectTable owner, HelpSession session)
	{
		super(session);
		this.owner = owner;
	}

	public void buildContent()
	{
		// The secondary label is the preferred title; the modify title is used when that label is
		// null.
		setTitle(ObjectTable.getSecondaryLabel(owner) != null ? ObjectTable.getSecondaryLabel(owner) : ObjectTable.getModifyTitleOf(owner));
		setTitle2(ObjectTable.getPrimaryLabel(owner));
		FormPanel form = new FormPanel(2);
		Map editors = ObjectTable.getCellEditorMap(owner);
		List names = ObjectTable.getColumnNamesList(owner);
		Vector titles = ObjectTable.getColumnTitles(owner);
		boolean[] editable = ObjectTable.getColumnFlags(owner);
		RowEditor[] validators = ObjectTable.getColumnSorterArray(owner);
		fields = new RowContainer();
		// the table fills the fields from the selected row through this definition
		ObjectTable.setFilterDefinition(owner, fields);
		// A null editor map builds no fields. The field for column n is stored in port n of
		// fields, and applyChanges reads it back by the same index.
		for (int column = 0; editors != null && column < names.size(); column++)
		{
			ConfigurableItem master = (ConfigurableItem) editors.get(new Integer(column));
			// Skips columns with no editor and columns flagged not editable. A column beyond the
			// end of the flag array counts as editable.
			if (master == null || (editable != null && column < editable.length && !editable[column]))
				continue;
			// Falls back to the column name when no title is set. For example, a column named vlan
			// with no title gets the label "vlan:".
			String title = titles != null && column < titles.size() && titles.get(column) != null ? (String) titles.get(column) : (String) names.get(column);
			ConfigurableItem field = master.getChild(title + ":");
			if (validators != null && column < validators.length && validators[column] != null)
				field.addListener(validators[column]);
			fields.setPort(column, field);
			master.insertChild(owner, column, field);
			// the value filled in is the field's own: an edit counts from it
			((ValueEditorHost) field).setStatus(true, null);
			form.attachNode((FormComponent) field);
		}
		addPanel(form);
		setLayout((LoadApplyListener) this);
	}

	public boolean applyChanges(FormComponent source)
	{
		List rows = owner.getSelectedRowObjects();
		// Keyed by cell, in the order cells were changed. Each value holds the cell's old value
		// and the field that set it, which is what a rollback and the warning need.
		Map before = new LinkedHashMap();
		for (int column = 0; column < ObjectTable.getColumnNamesList(owner).size(); column++)
		{
			ConfigurableItem field = fields.getPort(column);
			// Fields the user did not change are skipped, so in those columns each row keeps its
			// own value.
			if (field == null || !field.isDirty())
				continue;
			for (Iterator i = rows.iterator(); i.hasNext();)
			{
				ConfigurableItem cell = ((PortView) i.next()).getPort(column);
				if (cell.isReadOnly())
					continue; // as in the table, a cell that can't be edited keeps its value
				before.put(cell, new Object[] { cell.getValue(), field });
				cell.setValue(field.getValue());
				cell.refresh();
			}
		}
		// Warnings are checked only after every cell is set, so one failing cell rolls back every
		// column changed by this OK.
		for (Iterator i = before.entrySet().iterator(); i.hasNext();)
		{
			Map.Entry warned = (Map.Entry) i.next();
			final String warning = ((FormComponent) warned.getKey()).warningMessage;
			if (warning == null)
				continue;
			// a warning the row's editRow set on a cell is its field's error, as a column validator's
			// is: OK is refused and the cells take their values back
			for (Iterator j = before.entrySet().iterator(); j.hasNext();)
			{
				Map.Entry e = (Map.Entry) j.next();
				((ConfigurableItem) e.getKey()).setValue(((Object[]) e.getValue())[0]);
			}
			((FormComponent) ((Object[]) warned.getValue())[1]).setWarning(true, warning);
			showError(warning);
			return false;
		}
		ObjectTable.refreshTable(owner);
		owner.notifyChanged();
		return true;
	}
}
