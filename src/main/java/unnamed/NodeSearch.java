package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Utility object to search for any switch in node set.
 */
public class NodeSearch
{
	private List nodes = null;
	
	public NodeSearch(List nodes)
	{
		// The list is copied so later changes to the caller's list do not affect searches; a null
		// list makes every query return empty or null.
		if (nodes != null)
			this.nodes = new ArrayList(nodes);
	}

	/**
	 * Find the first switch that is up in the model.
	 * @return switch or null if no match
	 */
	public DeviceBase findFirst()
	{
		// The cast picks the predicate overload; a null precondition accepts any switch that is
		// up.
		return findFirstIn((PortPredicate)null);
	}

	/**
	 * Find the first matching switch.
	 * @param precon Precondition or null to accept all matches
	 * @return switch or null if no match.
	 */
	public DeviceBase findFirst(PortPredicate precon)
	{
		return findFirstIn(precon);
	}

	private DeviceBase findFirstIn(PortPredicate precon)
	{
		if (nodes == null)
			return null;
		Iterator it = nodes.iterator();
		MarkerInterface item;
		DeviceBase result = null;

		while (it.hasNext())
		{
			item = (MarkerInterface)it.next();
			// findFirst always restricts to switches that are up.
			result = findInItem(item, precon, true);
			if (result != null)
				break;
		}

		return result;
	}

	private DeviceBase findInItem(MarkerInterface item, PortPredicate precon, boolean onlyReporting)
	{
		DeviceBase result = null;
		// Items may be switches, ports or links; ports resolve to their device and links to their
		// local, then remote, device. Other item types are ignored.
		if (item instanceof DeviceBase)
			result = matchNode((DeviceBase)item, precon, onlyReporting);
		else if (item instanceof AbstractPort)
			result = matchNode(((AbstractPort)item).getDeviceRef(), precon, onlyReporting);
		else if (item instanceof LinkRecord)
		{
			result = matchNode(((LinkRecord)item).getLocalDevice(), precon, onlyReporting);
			if (result == null)
				result = matchNode(((LinkRecord)item).getRemoteDevice(), precon, onlyReporting);
		}

		return result;
	}

	private DeviceBase matchNode(DeviceBase item, PortPredicate precon, boolean onlyReporting)
	{
		DeviceBase result = null;

		if (item == null)
			return null;

		// Down switches are rejected before the precondition is evaluated.
		if (onlyReporting && item.isUp() == false)
			return null;

		if (precon == null)
			result = item;

		else if (precon.matches(item))
			result = item;

		return result;
	}

	/**
	 * Get a list of switches up, regardless of precondition.
	 * @return list or items or empty list if node list null
	 */
	public List getVisibleNodes()
	{
		return collectNodes(null, true);
	}

	/**
	 * Get a list of switches up matching the precondition
	 * @return list of matching switches that are up.
	 */
	public List getVisibleNodesMatching(PortPredicate precon)
	{
		return collectNodes(precon, true);
	}

	/**
	 * Get list of all switches in database, up or down.
	 * @return list or items or empty list if node list null
	 */
	public List getAllNodes()
	{
		return collectNodes(null, false);
	}

	/**
	 * Get a list of all nodes matching the precondition, up or down.
	 * @return list of matching switches in database, up and down.
	 */
	public List getAllNodesMatching(PortPredicate precon)
	{
		return collectNodes(precon, false);
	
	}

	public List getStackMembersOf()
	{
		return getAllNodes();
	}

	private List collectNodes(PortPredicate precon, boolean onlyReporting)
	{
		List result = new ArrayList();
		if (nodes == null)
			return result;
		Iterator it = nodes.iterator();
		MarkerInterface item = null;

		while (it.hasNext())
		{
			item = (MarkerInterface)it.next();
			result = addNodesFrom(result, item, precon, onlyReporting);
		}
		return result;
	}

	private List addNodesFrom(List dest, MarkerInterface item, PortPredicate precon, boolean onlyReporting)
	{
		DeviceBase resultLeft = null;
		DeviceBase resultRight = null;
		if (item instanceof DeviceBase)
			resultLeft = matchNode((DeviceBase)item, precon, onlyReporting);

		else if (item instanceof AbstractPort)
			resultLeft = matchNode(((AbstractPort)item).getDeviceRef(),
				precon, onlyReporting);

		else if (item instanceof LinkRecord)
		{
			resultLeft = matchNode(((LinkRecord)item).getLocalDevice(),
				precon, onlyReporting);
			resultRight = matchNode(((LinkRecord)item).getRemoteDevice(),
				precon, onlyReporting);
		}

		// Each switch is added once even if reached through several ports or links; indexOf makes
		// this quadratic in the result size.
		if (resultLeft != null && dest.indexOf(resultLeft) == -1)
			dest.add(resultLeft);
		if (resultRight != null && dest.indexOf(resultRight) == -1)
			dest.add(resultRight);
		return dest;
	}

	/**
	 * Get list of names of all children in node list matching the given device
	 * @param parent  Device to find children of
	 * @return List of names of interfaces whose device is the parent.
	 * Returns an empty list if node list is null.
	 */
	public List getChildValues(DeviceBase parent)
	{
		List result = new ArrayList();
		if (nodes == null)
			return result;
		Iterator it = nodes.iterator();

		while (it.hasNext())
		{
			Object o = it.next();
			if (o instanceof AbstractPort)
			{
				// A null parent throws NullPointerException here, but only when the list holds at
				// least one port.
				if (parent.equals(((AbstractPort)o).getDeviceRef()))
					result.add(((AbstractPort)o).getName());
			}

		}
		return result;
	}

	/**
	 * Get list of raw values (i.e. short names) for children of the given device
	 * @param parent  Device to find children of
	 * @return List of short names of interfaces whose device is the parent.
	 * Returns an empty list if node list is null.
	 */
	public List getRawValuesFor(DeviceBase parent)
	{
		if (nodes == null)
			return Collections.EMPTY_LIST;

		List result = new ArrayList();
		for (Object o : nodes)
		{
			if (o instanceof AbstractPort)
			{
				if (parent.equals(((AbstractPort)o).getDeviceRef()))
				{
					String shortName = InterfaceNameConverter.shortenName(((AbstractPort)o).getName());
					result.add(shortName);
				}
			}

		}

		return result;
	}

	public boolean isEmpty()
	{
		if (this.nodes == null)
			return true;
		return nodes.isEmpty();
	}
}
