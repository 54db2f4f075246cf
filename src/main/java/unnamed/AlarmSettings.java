/*
 * Holds a device's alarm configuration, built either from fixed defaults or by parsing three
 * newline-separated text sections: general alarm settings, major alarm settings and temperature
 * threshold settings. The parsing constructor first applies the same defaults as the task-only
 * constructor. It then scans each section line by line, matching keywords by substring and
 * overwriting a field for each match, so a value absent from the text keeps its default and a
 * later matching line wins over an earlier one. Relay codes become display strings, and each
 * boolean flag comes from whether a line contains an enable word. Static package-level methods
 * read and write each field of a given instance.
 */
package unnamed;

import java.util.StringTokenizer;

class AlarmSettings {
	private String majorRelay;
	private boolean majorNotifies;
	private boolean majorSyslog;
	private boolean alarmEnabled;
	/**
	 * Degrees Celsius, defaulting to 40; it is replaced only when the threshold section has a line
	 * with exactly two tab-separated parts whose value parses as a long.
	 */
	private long thresholdCelsius;
	private String thresholdRelay;
	private boolean thresholdNotifies;
	private boolean thresholdSyslog;
	/**
	 * True unless that line contains 'Single', so any other wording on the Mode line counts as
	 * dual.
	 */
	private boolean dualMode; // set from the "Mode" line
	private String alarmRelay;
	private boolean alarmNotifies;
	private boolean alarmSyslog;

	// Task which created me.
	private final DeviceAlarmsTask owner;
	
	public AlarmSettings(DeviceAlarmsTask task) {
		owner = task;
		
		// Apply sane default values
		majorRelay = "Major";
		majorNotifies = false;
		majorSyslog = false;
		alarmEnabled = false;
		thresholdCelsius = 40;
		thresholdRelay = "Disable";
		thresholdNotifies = false;
		thresholdSyslog = false;
		dualMode = false;
		alarmRelay = "Disable";
		alarmNotifies = false;
		alarmSyslog = false;
	}
	
	/** Construct an AlarmSettings by parsing the three given text sections.
	 */
	public AlarmSettings(DeviceAlarmsTask task, String[] rawText) {
		owner = task;
		
		// Apply sane default values
		majorRelay = "Major";
		majorNotifies = false;
		majorSyslog = false;
		alarmEnabled = false;
		thresholdCelsius = 40;
		thresholdRelay = "Disable";
		thresholdNotifies = false;
		thresholdSyslog = false;
		dualMode = false;
		alarmRelay = "Disable";
		alarmNotifies = false;
		alarmSyslog = false;
		
		// Parse the info we've received
		StringTokenizer tokenizer = new StringTokenizer(rawText[0], "\n");
		StringTokenizer majorTokens = new StringTokenizer(rawText[1], "\n");
		StringTokenizer thresholdTokens 
			= new StringTokenizer(rawText[2], "\n");
		
		while (tokenizer.hasMoreTokens()) {
			String token = tokenizer.nextToken();
			// Lines containing Alarm are dropped before any other test, so they never reach the
			// Mode, Relay, Notifies or Syslog branches; branch order also decides which field a
			// line sets when it holds several keywords.
			if (token.indexOf("Alarm") != -1) {
				continue;
			} else if (token.indexOf("Mode") != -1) {
				// Example: 'Mode Single' gives false, while 'Mode Dual' gives true.
				dualMode = token.indexOf("Single") == -1;
			} else if (token.indexOf("Relay") != -1) {
				String value = StringUtils.substringBetween(token, "Relay",
						"\n").trim();
				// Only exact codes after trimming are mapped: 'MAJ' to Major, 'MIN' to Minor,
				// 'MAJ, MIN' to Major and Minor; anything else, such as 'MIN, MAJ', becomes
				// Disable.
				if (value.equals("MAJ")) { alarmRelay = "Major"; }
				else if (value.equals("MIN")) { alarmRelay = "Minor"; }
				else if (value.equals("MAJ, MIN")) { 
					alarmRelay = "Major and Minor";
				} else { alarmRelay = "Disable"; }
			} else if (token.indexOf("Notifies") != -1) {
				// Matching 'nable' accepts Enable, enable or Enabled, while Disable and Disabled
				// lack that substring and so give false.
				alarmNotifies = (token.indexOf("nable") != -1);
			} else if (token.indexOf("Syslog") != -1) { 
				alarmSyslog = (token.indexOf("nable") != -1);
			} 
		}
		
		while (majorTokens.hasMoreTokens()) {
			String token = majorTokens.nextToken();
			// This section also drops Threshold lines, so only its Relay, Notifies and Syslog
			// lines set the major fields.
			if (token.indexOf("Alarm") != -1
					|| token.indexOf("Threshold") != -1){
				continue;
			}
			
			else if (token.indexOf("Relay") != -1) {
				String value = StringUtils.substringBetween(token, "Relay",
						"\n").trim();
				if (value.equals("MAJ")) { majorRelay = "Major"; }
				else if (value.equals("MIN")) { majorRelay = "Minor"; }
				else if (value.equals("MAJ, MIN")) { 
					majorRelay = "Major and Minor";
				} else { majorRelay = "Disable"; }
			} else if (token.indexOf("Notifies") != -1) {
				majorNotifies = (token.indexOf("nable") != -1);
			} else if (token.indexOf("Syslog") != -1) { 
				majorSyslog = (token.indexOf("nable") != -1);
			} 
		}
		
		while (thresholdTokens.hasMoreTokens()) {
			String token = thresholdTokens.nextToken();
			if (token.indexOf("Alarm") != -1) {
				// Here the Alarm line is read rather than skipped, and it turns the alarm on only
				// when it contains the exact word Enabled.
				alarmEnabled = (token.indexOf("Enabled") != -1);
			} else if (token.indexOf("Threshold") != -1) {
				StringTokenizer innerTokens 
					= new StringTokenizer(token, "\t");
				// The threshold value is the second of two tab-separated tokens
				if (innerTokens.countTokens() == 2) {
					// Discards the label part; a line with one part, or three or more, leaves the
					// threshold unchanged.
					innerTokens.nextToken();
					// On a value that does not parse, an error is logged and the earlier
					// threshold, 40 by default, stays; only NumberFormatException is caught.
					try {
						thresholdCelsius = Long.parseLong(
							StringUtils.substringBetween(
								innerTokens.nextToken(), "",
								"C").trim());
					} catch (NumberFormatException ex) {
						DeviceAlarmsTask.getLogger().error(
								"NumberFormatException while parsing"
								+ " secondary temperature threshold"); 
					} 
				}
			} else if (token.indexOf("Relay") != -1) {
				String value = StringUtils.substringBetween(token, "Relay",
						"\n").trim();
				if (value.equals("MAJ")) { thresholdRelay = "Major"; }
				else if (value.equals("MIN")) { thresholdRelay = "Minor"; }
				else if (value.equals("MAJ, MIN")) { 
					thresholdRelay = "Major and Minor";
				} else { thresholdRelay = "Disable"; }
			} else if (token.indexOf("Notifies") != -1) {
				// Unlike the other two sections, this one needs the full word Enabled, so a line
				// reading only Enable gives false.
				thresholdNotifies = (token.indexOf("Enabled") != -1);
			} else if (token.indexOf("Syslog") != -1) { 
				thresholdSyslog = (token.indexOf("Enabled") != -1);
			} 
		}
	}

    /**
     * Each static accessor takes the instance as an argument and reads its field directly.
     */
    static boolean getAlarmEnabled(AlarmSettings owner)
    {
        return owner.alarmEnabled;
    }

    static boolean getAlarmNotifies(AlarmSettings owner)
    {
        return owner.alarmNotifies;
    }

    static String getAlarmRelay(AlarmSettings owner)
    {
        return owner.alarmRelay;
    }

    static boolean getAlarmSyslog(AlarmSettings owner)
    {
        return owner.alarmSyslog;
    }

    static boolean getDualMode(AlarmSettings owner)
    {
        return owner.dualMode;
    }

    static boolean getMajorNotifies(AlarmSettings owner)
    {
        return owner.majorNotifies;
    }

    static String getMajorRelay(AlarmSettings owner)
    {
        return owner.majorRelay;
    }

    static boolean getMajorSyslog(AlarmSettings owner)
    {
        return owner.majorSyslog;
    }

    static long getThresholdCelsius(AlarmSettings owner)
    {
        return owner.thresholdCelsius;
    }

    static boolean getThresholdNotifies(AlarmSettings owner)
    {
        return owner.thresholdNotifies;
    }

    static String getThresholdRelay(AlarmSettings owner)
    {
        return owner.thresholdRelay;
    }

    static boolean getThresholdSyslog(AlarmSettings owner)
    {
        return owner.thresholdSyslog;
    }

    /**
     * Setters store the value as given with no checks, so a relay string need not be one of the
     * four the parser produces.
     */
    static void setMajorRelay(AlarmSettings owner, String value)
    {
        owner.majorRelay = value;
    }

    static void setMajorNotifies(AlarmSettings owner, boolean value)
    {
        owner.majorNotifies = value;
    }

    static void setMajorSyslog(AlarmSettings owner, boolean value)
    {
        owner.majorSyslog = value;
    }

    static void setAlarmEnabled(AlarmSettings owner, boolean value)
    {
        owner.alarmEnabled = value;
    }

    static void setThresholdCelsius(AlarmSettings owner, long value)
    {
        owner.thresholdCelsius = value;
    }

    static void setThresholdRelay(AlarmSettings owner, String value)
    {
        owner.thresholdRelay = value;
    }

    static void setThresholdNotifies(AlarmSettings owner, boolean value)
    {
        owner.thresholdNotifies = value;
    }

    static void setThresholdSyslog(AlarmSettings owner, boolean value)
    {
        owner.thresholdSyslog = value;
    }

    static void setDualMode(AlarmSettings owner, boolean value)
    {
        owner.dualMode = value;
    }

    static void setAlarmRelay(AlarmSettings owner, String value)
    {
        owner.alarmRelay = value;
    }

    static void setAlarmNotifies(AlarmSettings owner, boolean value)
    {
        owner.alarmNotifies = value;
    }

    static void setAlarmSyslog(AlarmSettings owner, boolean value)
    {
        owner.alarmSyslog = value;
    }
}
