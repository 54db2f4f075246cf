/*
 * Edits the ingress policy, and the egress policy when the device supports it, attached to the
 * QosPolicy rows selected in the context's policy table. One selected row shows its name and
 * preselects its policies. With several rows, "Multiple" is shown and a blank entry is placed
 * first in each list to mean leave unchanged. loadData matches the remembered policies against the
 * list entries, and applyChanges writes the chosen values to every selected row.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

class ModifyQosPolicyAttachTask extends PageBase
{
	ComboBoxWidget ingressBox;
	ComboBoxWidget egressBox;
	private final PolicyAttach qosContext;
	List ingressPolicies;
	List egressPolicies;
	ListNode selectedIngress;
	ListNode selectedEgress;

	ModifyQosPolicyAttachTask(PolicyAttach inContext, HelpSession inWizardContext)
	{
		super(inWizardContext, 2);
		qosContext = inContext;
	}

	public void buildContent()
	{
		setTitle("Modify QoS Policy Attach");
		setHelpKey("qosmdatt");
		List selectedItems = qosContext.policyTable.getSelectedItems();
		QosPolicy ref = null;
		FormComponent interfaceName;

		if (selectedItems.size() == 1)
		{
			ref = (QosPolicy) selectedItems.get(0);
			interfaceName = new LabelCellComponent("Interface:", ref.getName());
		}
		else
		{
			interfaceName = new LabelCellComponent("Interface:", "Multiple");
		}
		interfaceName.setEnabledState((byte) 3);
		addWidget(interfaceName);
		selectedIngress = null;
		// Copies the context list so that inserting the blank entry does not alter the shared
		// list.
		ingressPolicies = new Vector(qosContext.ingressPolicies);

		if (selectedItems.size() > 1)
		{
			ingressPolicies.add(0, new ListNode(""));
		}
		else
		{
			// With one row selected, its current ingress policy is kept for loadData to match
			// against the list entries.
			selectedIngress = ref.getFirst();
		}

		ingressBox = new ComboBoxWidget("Ingress: ", ingressPolicies.toArray());
		ingressBox.addEditListener(this);
		ingressBox.addChangeListener(this);
		addWidget(ingressBox);

		// The egress box exists only on devices with the "Egress QoS Policy" menu; otherwise
		// egressBox stays null, and the other methods check for that.
		if (qosContext.device.isMenuEnabled("Egress QoS Policy"))
		{
			selectedEgress = null;
			egressPolicies = new Vector(qosContext.egressPolicies);

			if (selectedItems.size() > 1)
			{
				egressPolicies.add(0, new ListNode(""));
			}
			else
			{
				selectedEgress = ref.getSecond();
			}

			egressBox = new ComboBoxWidget("Egress: ", egressPolicies.toArray());
			addWidget(egressBox);
		}
		else
		{
			egressBox = null;
		}

		if (ref != null)
		{
			ingressBox.setInitialValue(ref.getFirstLabel());

			if (egressBox != null)
			{
				egressBox.setInitialValue(ref.getSecondLabel());
			}
		}
	}

	protected void onDispose()
	{
		ingressBox.showHelp("qplmd1");

		if (egressBox != null)
		{
			egressBox.showHelp("qplmd2");
		}
	}

	/**
	 * finalValue never changes, so this always returns true. On VLAN-capable devices, when the
	 * chosen ingress policy has match value 4, each enabled selected row is listed in an error
	 * message that only informs the user.
	 */
	public boolean isEditing()
	{
		boolean finalValue = true;
		if(qosContext.device.isMenuEnabled("VLAN"))
		{
			ListNode modifyPolicy = (ListNode)ingressBox.getCurrentValue();
			boolean flag3 = QosUtils.containsMatchValue(modifyPolicy, 4);
			StringBuffer sBuffer = new StringBuffer();
			for(Iterator itr = qosContext.policyTable.getSelectedItems().iterator();itr.hasNext();)
			{
				QosPolicy ref = (QosPolicy)itr.next();
				if(flag3 && ref.getEnabled())
					sBuffer.append((new StringBuffer()).append("\t").append(ref.getName()).append(" : ").append(modifyPolicy.getLabel()).append("\n").toString());
			}
			// Any appended line is longer than one character, so this is true exactly when at
			// least one row was listed.
			if(sBuffer.length() > 1)
				showError((new StringBuffer()).append("Policies with VLAN Policing cannot be attached\nto routed ports. The following routed ports will\nnot be attached with the policies shown\n\n\n").append(sBuffer.toString()).toString());
		}
		return finalValue;
	}

   public void loadData(FormComponent form) throws Exception
   {
      ListNode policy;
      if (selectedIngress != null)
      {
         for (Iterator i = ingressPolicies.iterator(); i.hasNext(); )
         {
            policy = (ListNode) i.next();
            if (selectedIngress != null && policy.matches(selectedIngress))
            {
               ingressBox.setInitialValue(policy);
            }
         }
      }

      if (egressPolicies != null && selectedEgress != null)
      {
         for (Iterator i = egressPolicies.iterator(); i.hasNext(); )
         {
            policy = (ListNode) i.next();
            if (policy.matches(selectedEgress))
            {
               egressBox.setInitialValue(policy);
            }
         }
      }
   }


	/**
	 * A blank choice becomes null, and a box that was not changed is skipped, so rows keep their
	 * current policy in both cases. After the rows are updated, deleteSelected is called on the
	 * policy table.
	 */
	public boolean applyChanges(FormComponent form)
	{
		selectedIngress = (ListNode) ingressBox.getSelectedValue();

		if (selectedIngress.getLabel().equals(""))
		{
			selectedIngress = null;
		}

		selectedEgress = null;
		if (egressBox != null)
		{
			selectedEgress = (ListNode) egressBox.getSelectedValue();

			if (selectedEgress.getLabel().equals(""))
			{
				selectedEgress = null;
			}
		}

		String label = "";
		for (Iterator i = qosContext.policyTable.getSelectedItems().iterator(); i.hasNext(); )
		{
			QosPolicy ref = (QosPolicy) i.next();
			if (ingressBox.isDirty())
			{
				if (selectedIngress != null)
				{
					ref.setFirst(selectedIngress);
				}
			}

			if (egressBox != null)
			{
				if (egressBox.isDirty())
				{
					if (selectedEgress != null)
					{
						ref.setSecond(selectedEgress);
					}
				}
			}
		}
		qosContext.policyTable.deleteSelected();
		return true;
	}
}
