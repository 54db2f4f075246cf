/*
 * Shows the DSCP mutation tables as a tree, with one node per table and one leaf per DSCP index
 * giving the value it maps to.
 */
package unnamed;

import javax.swing.tree.DefaultMutableTreeNode;

public class DscpMutationDetailsTask extends TreePanel
{
	protected Object[] tables;

	public DscpMutationDetailsTask(HelpSession wizardContext, Object[] inTables)
	{
		super(wizardContext);
		tables = inTables;
	}

	public void buildContent()
	{
		setTitle("DSCP Mutation Table Details");
		setHelpKey("qosdtmut");
		super.buildContent();
	}

	protected void populateTree(DefaultMutableTreeNode root)
	{
		for (int i = 0; i < tables.length; i++)
		{
			NamedIntArray nia = (NamedIntArray) tables[i];
			DefaultMutableTreeNode mutationNode = addNode("Table: " + nia.getName(), root);
			int[] values = nia.getValues();
			for (int j = 0; j < values.length; j++)
			{
				// Each leaf reads as index then value; index 3 holding 5 shows "3 -> 5".
				addLeafNode(new String(j + " -> " + "" + values[j]), mutationNode);
			}
		}
	}
}
