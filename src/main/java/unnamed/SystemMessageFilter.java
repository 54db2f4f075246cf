package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class SystemMessageFilter
	implements
		PortPredicate
{
	public boolean matches (DeviceBase item)
	{
		return SystemMessageFilter.isSystemMessage(item);
	}

	/**
	 * Returns true only for a non-null switch whose menu includes the System Messages report.
	 */
	private static boolean isSystemMessage (DeviceBase item)
	{
		// Systems with no info are weeded out
		if (item == null) {
			return false;
		}

		if (item.isMenuEnabled(">Reports>System Messages...") == false) {
			return false;
		}

		return true;
	}

	/**	Return new List containing only system message switches.
	 * <p> Keeps only switches that are up and support system messages.
	 **/
	public static List filterSystemMessages (List allSwitches)
	{
		List theresult = new ArrayList();
		Iterator it = allSwitches.iterator();
		DeviceBase cs;

		while (it.hasNext()) {
			cs = (DeviceBase)it.next();

			// Unlike matches(), the list filter also requires the switch to be up.
			if (SystemMessageFilter.isSystemMessage(cs) && (cs.isUp() == true)) {
				theresult.add(cs);
			}
		}

		return theresult;
	}
}
