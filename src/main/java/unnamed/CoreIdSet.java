/*
 * Extends the mode-aware id set with five fixed menu ids. On each call it then adjusts the
 * parent's result using substrings of the device's getIpAddress string and whether the help
 * session is level restricted.
 */
package unnamed;

import java.util.Set;

public class CoreIdSet extends ModeAwareIdSet {
	public CoreIdSet(DeviceBase d) {
		super(d);
		addEntries();
	}

	private void addEntries() {
		addId("unnamed.ManagementVlanMenu");
		addId("unnamed.VlanMenuItems");
		addId("unnamed.EtherChannelsMenu");
		addId("unnamed.CgmpMenu");
		addId("unnamed.PingTraceMenu");
	}

	public Set features() {
		Set f = super.features();
		String ipAddr = device.getIpAddress();
		// Voice menus are added only when the string holds neither "SA" nor "XP". For example, a
		// string containing "XP" gets neither of them.
		if ((ipAddr.indexOf("SA") == -1) && (ipAddr.indexOf("XP") == -1)) {
			f.add("unnamed.VoiceVlanMenu");
			f.add("unnamed.AvvidVoiceMenu");
		}

		// For unrestricted contexts, any one of the listed substrings removes "unnamed.DeviceManagerMenu".
		if (!device.getHelpSession().isLevelRestricted()) {
			if ((ipAddr.indexOf("XP") != -1) || (ipAddr.indexOf("XU") != -1) || (ipAddr.indexOf("XW") != -1)
					|| (ipAddr.indexOf("WC(1)") != -1))
				f.remove("unnamed.DeviceManagerMenu");
		}
		return f;
	}
}
