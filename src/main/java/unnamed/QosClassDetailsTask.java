/*
 * Shows QoS classes as a tree. populateTree loads the device's access lists once through an
 * AccessListApi component and adds one node per class. addClassDetails fills each class node with
 * its description and match data. A class that matches another class (match type 4) has the
 * referenced class expanded beneath it by a recursive call.
 */
package unnamed;

import java.util.List;
import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;

public class QosClassDetailsTask extends TreePanel
{
	protected DeviceBase device;
	protected ClassMatch[] qosClasses;
	protected List mutationTables;

	public QosClassDetailsTask(HelpSession wizardContext)
	{
		super(wizardContext);
	}

	public QosClassDetailsTask(HelpSession wizardContext, ClassMatch[] classes, List mutationTables, DeviceBase inDevice)
	{
		super(wizardContext);
		qosClasses = classes;
		this.mutationTables = mutationTables;
		device = inDevice;
	}

	public void buildContent()
	{
		setTitle("QoS Class Details");
		setHelpKey("qosdclas");
		super.buildContent();
	}

	protected void onDispose()
	{
		scrollHost.showHelp("qosdclas");
	}

	protected void populateTree(DefaultMutableTreeNode root)
	{
		try
		{
			// If loading the component fails, the message is shown and the tree keeps only what
			// was added before the failure.
			AccessListApi acl = (AccessListApi) device.getComponent(loadClass("unnamed.AccessListApi"), this);
			Vector accessListV = acl.getAccessLists();
			for (int i = 0; i < qosClasses.length; i++)
			{
				DefaultMutableTreeNode classNode = addNode("Class: " + qosClasses[i].getName(), root);
				addClassDetails(qosClasses[i], classNode, accessListV, mutationTables);
			}
		}
		catch (AclLoadException ex)
		{
			showMessage(ex.getMessage());
			ex.printStackTrace();
		}
	}

	public void addClassDetails(ClassMatch classMapDetails, DefaultMutableTreeNode parentNode, List accessListV, List mutationTables)
	{
		if(classMapDetails.getDescription() != null)
		{
			addLeafNode("Description: " + classMapDetails.getDescription(), parentNode);

		}
		// Match type and values are listed only when a match value exists; formatValue receives
		// the access lists so it can render the values.
		if (classMapDetails.getMatchValue() != null)
		{
			addLeafNode(new String("Match Type: " + QosUtils.getTrustModeName(classMapDetails.getMatchType())), parentNode);
			addLeafNode(new String("Match Values: " + QosUtils.formatValue(classMapDetails.getMatchValue(), classMapDetails.getMatchType(), accessListV)), parentNode);

			// Match type 4 names another class in its access group; it is looked up in
			// mutationTables and, when found, expanded under a "Match Class" node.
			if (classMapDetails.getMatchType() == 4)
			{
				String acl = classMapDetails.getAccessGroup();
				ClassMatch referedClass = QosUtils.findQosClassByName(mutationTables, acl);
				if (referedClass != null)
				{
					DefaultMutableTreeNode classNode = addNode("Match Class: " + acl, parentNode);
					addClassDetails(referedClass, classNode, accessListV, mutationTables);
				}
			}
		}
	}

	/**
	 * Turns a missing class into NoClassDefFoundError, an unchecked Error.
	 */
	static Class loadClass(String s) 
	{ 
		try
		{
			return Class.forName(s); 
		}
		catch (ClassNotFoundException ex)
		{
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}

}
