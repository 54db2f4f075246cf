/*
 * Holds one port profile's name plus, for each of the link, operating, forwarding and FCS checks,
 * three boolean flags and one severity text. It is filled in one of three ways: from a name alone
 * with every flag false and every text null, by parsing a colon-separated text record, or by
 * reading the rows under a PortProfileTable node. Parsing a record also passes each listed
 * interface, paired with the profile name, to the owner panel's getController4 result through
 * putSetting. Two sets of static accessors, one numbered and one named by role, read the same
 * fields.
 */
package unnamed;

import java.util.Iterator;
import java.util.StringTokenizer;

/** Alarm, syslog, notification and severity settings of one port profile
for the link, operating, forwarding and FCS checks.
*/
public class PortStatusInfo {

	private String 	name;
	/**
	 * Flags One, Two and Three of each check are set from the Alarm, Syslog and Notifies segments
	 * when parsing, and from check-box ports 1, 2 and 3 when reading a table.
	 */
	private boolean linkFlagOne;
	private boolean linkFlagTwo;
	private boolean linkFlagThree;
	/**
	 * The text of each check is "Major", "Minor" or "Major and Minor" after parsing, or port 4's
	 * value after reading a table; it stays null when nothing sets it.
	 */
	private String 	linkText;
	private boolean operatingFlagOne;
	private boolean operatingFlagTwo;
	private boolean operatingFlagThree;
	private String 	operatingText;
	private boolean forwardingFlagOne;
	private boolean forwardingFlagTwo;
	private boolean forwardingFlagThree;
	private String 	forwardingText;
	private boolean fcsFlagOne;
	private boolean fcsFlagTwo;
	private boolean fcsFlagThree;
	private String 	fcsText;
	private final AlarmProfilesPanel owner;

	public PortStatusInfo( AlarmProfilesPanel alarmProfilesPanel, String name, boolean isMember ) {
		owner = alarmProfilesPanel;
		this.name = null;
		this.linkFlagOne = false;
		this.linkFlagTwo = false;
		this.linkFlagThree = false;
		this.linkText = null;
		this.operatingFlagOne = false;
		this.operatingFlagTwo = false;
		this.operatingFlagThree = false;
		this.operatingText = null;
		this.forwardingFlagOne = false;
		this.forwardingFlagTwo = false;
		this.forwardingFlagThree = false;
		this.forwardingText = null;
		this.fcsFlagOne = false;
		this.fcsFlagTwo = false;
		this.fcsFlagThree = false;
		this.fcsText = null;
		this.name = name;
	}

	/**
	 * The input is split on ':' and its first token becomes the name. Each later segment takes
	 * only the first branch whose keyword it contains, tried in the order Interfaces, Alarm,
	 * Syslog, Notifies, Major, Minor. A segment matching no keyword is ignored.
	 */
	public PortStatusInfo( AlarmProfilesPanel alarmProfilesPanel, String input ) {
		owner = alarmProfilesPanel;
		name = null;
		linkFlagOne = false;
		linkFlagTwo = false;
		linkFlagThree = false;
		linkText = null;
		operatingFlagOne = false;
		operatingFlagTwo = false;
		operatingFlagThree = false;
		operatingText = null;
		forwardingFlagOne = false;
		forwardingFlagTwo = false;
		forwardingFlagThree = false;
		forwardingText = null;
		fcsFlagOne = false;
		fcsFlagTwo = false;
		fcsFlagThree = false;
		fcsText = null;
		String buffer = input;
		StringTokenizer strings = new StringTokenizer(
		  buffer, ":");
		// An empty input, or one made only of colons, has no token here, and StringTokenizer
		// throws NoSuchElementException.
		name = strings.nextToken();
		while(strings.hasMoreTokens()) {
			buffer = strings.nextToken();
			if (buffer.indexOf("Interfaces") != -1) {
				// The segment is split on whitespace and its first word is dropped. Each remaining
				// word is stored against this profile's name, so "Interfaces a b" stores a and b.
				StringTokenizer subStrings = new StringTokenizer(buffer);
				subStrings.nextToken();
				while(subStrings.hasMoreTokens()) {
					AlarmProfilesPanel.getController4(alarmProfilesPanel).putSetting(subStrings.nextToken(),name);
				}
			}			
			else if (buffer.indexOf("Alarm") != -1) {
				// A check matches when the decimal text of its owner code appears anywhere in the
				// segment, so one segment can switch on several checks. Flags are only ever set to
				// true here, never cleared.
				if (buffer.indexOf(String.valueOf(AlarmProfilesPanel.getLinkCode(alarmProfilesPanel))) != -1) {
					linkFlagOne = true;
				}
				if (buffer.indexOf(String.valueOf(AlarmProfilesPanel.getForwardingCode(alarmProfilesPanel))) != -1) {
					forwardingFlagOne = true;
				}
				if (buffer.indexOf(String.valueOf(AlarmProfilesPanel.getOperatingCode(alarmProfilesPanel))) != -1) {
					operatingFlagOne = true;
				}
				if (buffer.indexOf(String.valueOf(AlarmProfilesPanel.getFcsCode(alarmProfilesPanel))) != -1) {
					fcsFlagOne = true;
				}
			}
			else if (buffer.indexOf("Syslog") != -1) {
				if (buffer.indexOf(String.valueOf(AlarmProfilesPanel.getLinkCode(alarmProfilesPanel))) != -1) {
					linkFlagTwo = true;
				}
				if (buffer.indexOf(String.valueOf(AlarmProfilesPanel.getForwardingCode(alarmProfilesPanel))) != -1) {
					forwardingFlagTwo = true;
				}
				if (buffer.indexOf(String.valueOf(AlarmProfilesPanel.getOperatingCode(alarmProfilesPanel))) != -1) {
					operatingFlagTwo = true;
				}
				if (buffer.indexOf(String.valueOf(AlarmProfilesPanel.getFcsCode(alarmProfilesPanel))) != -1) {
					fcsFlagTwo = true;
				}
			}
			else if (buffer.indexOf("Notifies") != -1) {
				if (buffer.indexOf(String.valueOf(AlarmProfilesPanel.getLinkCode(alarmProfilesPanel))) != -1) {
					linkFlagThree = true;
				}
				if (buffer.indexOf(String.valueOf(AlarmProfilesPanel.getForwardingCode(alarmProfilesPanel))) != -1) {
					forwardingFlagThree = true;
				}
				if (buffer.indexOf(String.valueOf(AlarmProfilesPanel.getOperatingCode(alarmProfilesPanel))) != -1) {
					operatingFlagThree = true;
				}
				if (buffer.indexOf(String.valueOf(AlarmProfilesPanel.getFcsCode(alarmProfilesPanel))) != -1) {
					fcsFlagThree = true;
				}
			}
			else if (buffer.indexOf("Major") != -1) {
				// A Major segment overwrites any text already set for each matching check.
				if (buffer.indexOf(String.valueOf(AlarmProfilesPanel.getLinkCode(alarmProfilesPanel))) != -1) {
					linkText = "Major";
				}
				if (buffer.indexOf(String.valueOf(AlarmProfilesPanel.getForwardingCode(alarmProfilesPanel))) != -1) {
					forwardingText = "Major";
				}
				if (buffer.indexOf(String.valueOf(AlarmProfilesPanel.getOperatingCode(alarmProfilesPanel))) != -1) {
					operatingText = "Major";
				}
				if (buffer.indexOf(String.valueOf(AlarmProfilesPanel.getFcsCode(alarmProfilesPanel))) != -1) {
					fcsText = "Major";
				}
			}
			else if (buffer.indexOf("Minor") != -1) {
				// Minor combines only with an earlier Major. A "Major" segment followed by a
				// "Minor" segment, both holding the link code, gives "Major and Minor". In the
				// reverse order the later Major replaces Minor and gives "Major".
				if (buffer.indexOf(String.valueOf(AlarmProfilesPanel.getLinkCode(alarmProfilesPanel))) != -1) {
					if (linkText != null && linkText.equals("Major") == true) {
						linkText = "Major and Minor";
					}
					else {
						linkText = "Minor";
					}
				}
				if (buffer.indexOf(String.valueOf(AlarmProfilesPanel.getForwardingCode(alarmProfilesPanel))) != -1) {
					if (forwardingText != null && forwardingText.equals("Major") == true) {
						forwardingText = "Major and Minor";
					}
					else {
						forwardingText = "Minor";
					}
				}
				if (buffer.indexOf(String.valueOf(AlarmProfilesPanel.getOperatingCode(alarmProfilesPanel))) != -1) {
					if (operatingText != null && operatingText.equals("Major") == true) {
						operatingText = "Major and Minor";
					}
					else {
						operatingText = "Minor";
					}
				}
				if (buffer.indexOf(String.valueOf(AlarmProfilesPanel.getFcsCode(alarmProfilesPanel))) != -1) {
					if (fcsText != null && fcsText.equals("Major") == true) {
						fcsText = "Major and Minor";
					}
					else {
						fcsText = "Minor";
					}
				}
			}
		}
	}

	/**
	 * The name is the node model's value as a string. Each child row reads its description from
	 * port 0, three check-box states from ports 1 to 3 and the text from port 4. The description
	 * chooses the check by the first substring found among Link, Operating, Forwarding and FCS. A
	 * row matching none is skipped, and a later row for the same check overwrites an earlier one.
	 */
	public PortStatusInfo( AlarmProfilesPanel alarmProfilesPanel, PortProfileTable table ) {
		owner = alarmProfilesPanel;
		name = null;
		linkFlagOne = false;
		linkFlagTwo = false;
		linkFlagThree = false;
		linkText = null;
		operatingFlagOne = false;
		operatingFlagTwo = false;
		operatingFlagThree = false;
		operatingText = null;
		forwardingFlagOne = false;
		forwardingFlagTwo = false;
		forwardingFlagThree = false;
		forwardingText = null;
		fcsFlagOne = false;
		fcsFlagTwo = false;
		fcsFlagThree = false;
		fcsText = null;
		name = table.getNodeModel().getValue().toString();
		TreeNode node = null;
		Iterator items = table.getChildren().iterator();
		while (items.hasNext()) {
			String description = null;
			boolean switch_low = false;
			boolean moderate_high = false;
			boolean severe_critical = false;
			String units = null;
			node = (TreeNode) items.next();
			PortView view = node.getRow();
			description = view.getPort(0).getValue().toString();
			// Ports 1 to 3 must be CheckBoxField instances, or the cast throws ClassCastException.
			switch_low = ((CheckBoxField)view.getPort(1)).getPendingValue();
			moderate_high = ((CheckBoxField)view.getPort(2)).getPendingValue();
			severe_critical = ((CheckBoxField)view.getPort(3)).getPendingValue();
			units = view.getPort(4).getValue().toString();
			if (description.indexOf("Link") != -1) {
				// Port 1 maps to flag One, port 2 to flag Two and port 3 to flag Three. The
				// assignment order below does not change this mapping.
				linkFlagOne = switch_low;
				linkFlagThree = severe_critical;
				linkFlagTwo = moderate_high;
				linkText = units;
			}
			else if (description.indexOf("Operating") != -1) {
				operatingFlagOne = switch_low;
				operatingFlagThree = severe_critical;
				operatingFlagTwo = moderate_high;
				operatingText = units;
			}
			else if (description.indexOf("Forwarding") != -1) {
				forwardingFlagOne = switch_low;
				forwardingFlagThree = severe_critical;
				forwardingFlagTwo = moderate_high;
				forwardingText = units;				
			}
			else if (description.indexOf("FCS") != -1) {
				fcsFlagOne = switch_low;
				fcsFlagThree = severe_critical;
				fcsFlagTwo = moderate_high;
				fcsText = units;				
			}
		}
	}

	/**
	 * These package-level static accessors take the instance as an argument and return its field
	 * unchanged, so texts may be null.
	 */
	static String getName( PortStatusInfo portStatusInfo ) {
		return portStatusInfo.name;
	}

	static boolean getLinkFlagOne( PortStatusInfo portStatusInfo ) {
		return portStatusInfo.linkFlagOne;
	}

	static boolean getLinkFlagTwo( PortStatusInfo portStatusInfo ) {
		return portStatusInfo.linkFlagTwo;
	}

	static boolean getLinkFlagThree( PortStatusInfo portStatusInfo ) {
		return portStatusInfo.linkFlagThree;
	}

	static String getLinkText( PortStatusInfo portStatusInfo ) {
		return portStatusInfo.linkText;
	}

	static boolean getOperatingFlagOne( PortStatusInfo portStatusInfo ) {
		return portStatusInfo.operatingFlagOne;
	}

	static boolean getOperatingFlagTwo( PortStatusInfo portStatusInfo ) {
		return portStatusInfo.operatingFlagTwo;
	}

	static boolean getOperatingFlagThree( PortStatusInfo portStatusInfo ) {
		return portStatusInfo.operatingFlagThree;
	}

	static String getOperatingText( PortStatusInfo portStatusInfo ) {
		return portStatusInfo.operatingText;
	}

	static boolean getForwardingFlagOne( PortStatusInfo portStatusInfo ) {
		return portStatusInfo.forwardingFlagOne;
	}

	static boolean getForwardingFlagTwo( PortStatusInfo portStatusInfo ) {
		return portStatusInfo.forwardingFlagTwo;
	}

	static boolean getForwardingFlagThree( PortStatusInfo portStatusInfo ) {
		return portStatusInfo.forwardingFlagThree;
	}

	static String getForwardingText( PortStatusInfo portStatusInfo ) {
		return portStatusInfo.forwardingText;
	}

	static boolean getFcsFlagOne( PortStatusInfo portStatusInfo ) {
		return portStatusInfo.fcsFlagOne;
	}

	static boolean getFcsFlagTwo( PortStatusInfo portStatusInfo ) {
		return portStatusInfo.fcsFlagTwo;
	}

	static boolean getFcsFlagThree( PortStatusInfo portStatusInfo ) {
		return portStatusInfo.fcsFlagThree;
	}

	static String getFcsText( PortStatusInfo portStatusInfo ) {
		return portStatusInfo.fcsText;
	}

    /**
     * This role-named set returns the same fields as the numbered accessors: flag One as Alarm,
     * Two as Syslog, Three as Notify, and the text as Relay. Callers may use either set.
     */
    static boolean isLinkAlarm(PortStatusInfo owner)
    {
        return owner.linkFlagOne;
    }

    static boolean isLinkSyslog(PortStatusInfo owner)
    {
        return owner.linkFlagTwo;
    }

    static boolean isLinkNotify(PortStatusInfo owner)
    {
        return owner.linkFlagThree;
    }

    static String getLinkRelay(PortStatusInfo owner)
    {
        return owner.linkText;
    }

    static boolean isOperatingAlarm(PortStatusInfo owner)
    {
        return owner.operatingFlagOne;
    }

    static boolean isOperatingSyslog(PortStatusInfo owner)
    {
        return owner.operatingFlagTwo;
    }

    static boolean isOperatingNotify(PortStatusInfo owner)
    {
        return owner.operatingFlagThree;
    }

    static String getOperatingRelay(PortStatusInfo owner)
    {
        return owner.operatingText;
    }

    static boolean isForwardingAlarm(PortStatusInfo owner)
    {
        return owner.forwardingFlagOne;
    }

    static boolean isForwardingSyslog(PortStatusInfo owner)
    {
        return owner.forwardingFlagTwo;
    }

    static boolean isForwardingNotify(PortStatusInfo owner)
    {
        return owner.forwardingFlagThree;
    }

    static String getForwardingRelay(PortStatusInfo owner)
    {
        return owner.forwardingText;
    }

    static boolean isFcsAlarm(PortStatusInfo owner)
    {
        return owner.fcsFlagOne;
    }

    static boolean isFcsSyslog(PortStatusInfo owner)
    {
        return owner.fcsFlagTwo;
    }

    static boolean isFcsNotify(PortStatusInfo owner)
    {
        return owner.fcsFlagThree;
    }

    static String getFcsRelay(PortStatusInfo owner)
    {
        return owner.fcsText;
    }
}
