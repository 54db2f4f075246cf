/*
 * Builds a filter form for an ObjectTable, with one input for each column that has a renderer
 * class. It turns the inputs that were filled in into a column-to-text map and hands that map to
 * the table as its row filter. buildContent must run before applyChanges, because it creates the
 * editors list that applyChanges reads.
 */
package unnamed;

import java.util.Vector;

class FilterEditorPanel extends PageBase
{

	protected final int visibleRows;

	protected Vector editors;

	protected LabelMap filterResult;

	static Class cachedClass;

	private final ObjectTable owner;

	public FilterEditorPanel(ObjectTable owner, HelpSession session)
	{
		super(session);
		this.owner = owner;
		visibleRows = 10;
	}

	public void buildContent()
	{
		if (ObjectTable.getTitleText(owner) != null)
		{
			setTitle(ObjectTable.getTitleText(owner));
		}
		else
		{
			setTitle(ObjectTable.getFilterEditorTitleOf(owner));
		}
		setTitle2("filted");
		FormPanel form = new FormPanel(2);
		ObjectTable.getColumnNamesList(owner).iterator();
		if (!owner.hasRendererClasses())
			owner.captureRendererClasses();
		editors = new Vector();
		// Sizing the vector to the column count keeps each editor at its column index. Columns
		// without a renderer class stay null, and applyChanges skips them.
		editors.setSize(ObjectTable.getColumnNamesList(owner).size());
		for (int column = 0; column < ObjectTable.getColumnNamesList(owner).size(); column++)
		{
            Class widgetClass = (Class) ObjectTable.getColumnRendererClasses(owner).get(column);
			FormComponent node;
			if (widgetClass != null)
			{
				// Columns whose renderer is the class loaded by name and cached in cachedClass get
				// a three-choice combo box; every other column gets a text field.
				if (widgetClass == (cachedClass == null ? (cachedClass = loadClass("unnamed.CheckBoxField")) : cachedClass))
				{
					node = new ComboBoxWidget((String) ObjectTable.getColumnNamesList(owner).get(column) + ":", new String[] { "",
							"enable", "disable" });
					node.setAccessLevel(1);
					editors.set(column, node);
					form.attachNode(node);
				} else
				{
					node = new StringField((String) ObjectTable.getColumnNamesList(owner).get(column) + ":",10);
					node.setAccessLevel(1);
					editors.set(column, node);
					form.attachNode(node);
				}
			}
		}
		addPanel(form);
		setLayout((LoadApplyListener) this);
	}

    public boolean applyChanges(FormComponent source)
	{
		if (filterResult == null)
		{
            filterResult = new LabelMap();
		}
		// Empty inputs add no entry, so only columns with text restrict the filter; text only in
		// column 2 gives a single entry keyed 2.
		filterResult.clearEntries();
		for (int column = 0; column < editors.size(); column++)
		{
			ConfigurableItem node = (ConfigurableItem) editors.get(column);
			if (node != null)
			{
				String value = node.getValue().toString();
				if (value.length() != 0)
				{
					filterResult.addEntry(column, value);
				}
				node.setError(true, "");
			}
		}
        owner.setRowFilter(filterResult);
		return true;
	}

	static Class loadClass(String name)
	{
		try
		{
			return Class.forName(name);
		} catch (ClassNotFoundException ex)
		{
			// Turns the checked exception into an Error, so callers need not declare it.
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}
}
