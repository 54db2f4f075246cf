/*
 * Models a slot module carrying four FastEthernetPort3 ports, numbered 1 to 4, in the given slot
 * of the given device, and it caches one ComponentRowPanel per view model in entries.
 */
package unnamed;

/** QuadPortModule represents the IOS Quad port Fast Ethernet Switch module.
 */
public class QuadPortModule extends CommonSlot
{
	public QuadPortModule(String name, int slot, DeviceBase cadena)
	{
		super(name, slot, cadena);
		
		for (int ix = 0; ix < 4; ++ix)
		{
			// Each port's index defaults to one less than its number, from 0 to 3.
			addModule(new FastEthernetPort3(cadena, slot, ix + 1));
		}
	}

	public SelectablePanel getView(NodeView model)
	{
		SelectablePanel painter = (SelectablePanel) entries.get(model);
		if (painter == null)
		{
			painter = new ComponentRowPanel(this, model);
			entries.put(model, painter);
		}
		return painter;
	}
}
