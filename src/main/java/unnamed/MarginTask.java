/*
 * Table page for editing the downstream and upstream margins of each node in a given list.
 * buildContent puts the Downstream and Upstream columns under a "Margin" heading and makes only
 * those two editable. loadData turns each ProcessNode into a MarginRow. applyChanges copies the
 * enabled values of each active row onto every node with the same name. If such a node has a route
 * table, that table is asked to update the node's row.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class MarginTask
	extends PageBase
{
	private ObjectTable marginTable;
	private StringField upstreamField;
	private StringField downstreamField;
	public HelpSession host;
	private List margins;

	/**
	 * Column indices: 0 is the interface, 1 is downstream, 2 is upstream. They must match the
	 * order of the header and editable arrays in buildContent.
	 */
	public final int ROOT_NODE;
	public final int DOWNSTREAM_NODE;
	public final int UPSTREAM_NODE;
	private final SequencePanel owner;

	public MarginTask(SequencePanel owner, HelpSession host, List list)
	{
		super(host);
		this.owner = owner;
		this.ROOT_NODE = 0;
		this.DOWNSTREAM_NODE = 1;
		this.UPSTREAM_NODE = 2;
		this.host = host;
		this.margins = list;
	}

	public void buildContent()
	{
		this.setTaskTitle("Specify Margin");
		this.setHelpId("margin");

		FormPanel panel = new FormPanel();

		ColumnGroup topLevelGroup = new ColumnGroup();
			topLevelGroup.addIndex(this.ROOT_NODE);
		ColumnGroup marginGroup = new ColumnGroup("Margin");
			topLevelGroup.addGroup(marginGroup);
		marginGroup.addIndex(this.DOWNSTREAM_NODE);
		this.upstreamField = new StringField();
		marginGroup.addIndex(this.UPSTREAM_NODE);
		this.downstreamField = new StringField();

		this.marginTable = new ObjectTable(this.host, new String[]{"Interface", "Downstream", "Upstream"}, topLevelGroup);

		this.marginTable.setCellEditor2(this.DOWNSTREAM_NODE, this.downstreamField);
		this.marginTable.setCellEditor2(this.UPSTREAM_NODE, this.upstreamField);
		this.marginTable.setPreferredSize2(540, 260);
		// Only the two margin columns are editable; the flags follow the order of the headers.
		this.marginTable.setColumnEditable(new boolean[]{false, true, true});
		this.marginTable.registerChangeListener((LoadApplyListener) this);
		this.marginTable.setButtonsEnabled(false);

		this.marginTable.setSelectionMode(1);

		panel.addField(this.marginTable);

		this.addSection(panel);
	}

	public void loadData(FormComponent source)
		throws ValueFormatException
	{
		// Reacts only to the margin table; any other source loads nothing.
		if (source == this.marginTable)
		{
			List list = new ArrayList();
			Iterator iterator = this.margins.iterator();

			while (iterator.hasNext())
			{
				ProcessNode node = (ProcessNode) iterator.next();
				// The node's value fills the Downstream column (index 1) and its alt fills the
				// Upstream column (index 2).
				list.add(new MarginRow(this, node.getName(), node.getValue(), node.getAlt(), null));
			}

			this.marginTable.addRows(list);
		}
	}

	public boolean applyChanges(FormComponent source)
		throws ValueFormatException
	{
		if (source == this.marginTable)
		{
			Iterator rowIterator = this.marginTable.getActiveRows().iterator();

			while (rowIterator.hasNext())
			{
				MarginRow row = (MarginRow) rowIterator.next();
				// Each active row is compared with every node by name. Duplicate node names
				// therefore all receive the same values.
				Iterator nodeIterator = this.margins.iterator();

				while (nodeIterator.hasNext())
				{
					ProcessNode node = (ProcessNode) nodeIterator.next();

					if (row.getName().equals(node.getName()))
					{
						// Only enabled values are written, so a row can change one margin and
						// leave the other as it is.
						if (row.isFirstEnabled())
							node.setValue(row.getFirstValue());

						if (row.isSecondEnabled())
							node.setAlt(row.getSecondValue());

						ObjectTable table = node.getRoute();

						// Without a route table, the node changes only in memory.
						if (table != null)
							table.updateRow(node);
					}
				}
			}

			return true;
		}

		return true;
	}
}
