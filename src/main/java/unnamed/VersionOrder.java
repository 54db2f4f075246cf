package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Maps operating system versions to the version codes to try for them,
 * in order.
 */
class VersionOrder {
	/**
	 * Keys are exact version strings such as "11.2"; the table is built once when the class loads
	 * and is shared by every caller.
	 */
	static Map featureCodesByVersion = buildCodeTable();
	
	/**
	 * Returns the codes to try for the given IOS version, or an empty
	 * list if the version is unknown.
	 */
	public static List getCodes(String version) {
		// Matching is on the whole string, so only "11.2", "12.0" and "12.1" are found; any other
		// string gets the shared, unmodifiable empty list.
		if (!featureCodesByVersion.containsKey(version)) {
			return Collections.EMPTY_LIST;
		}
		// This hands out the table's own list, so a caller that changes it changes the order for
		// every later lookup.
		return (List)featureCodesByVersion.get(version);
	}
	
	/**
	 * Each list starts with "" and keeps insertion order, which is the order getCodes returns.
	 */
	static Map buildCodeTable() {
		Map codesByVersion = new HashMap();
		
		List v112Codes = new ArrayList();
		//-- "" is the plain version code and goes first.
		v112Codes.add("");
		//-- SA version code.
		v112Codes.add("SA");

		codesByVersion.put("11.2", v112Codes);
		
		List v120Codes = new ArrayList();
		//-- "" is the plain version code and goes first.
		v120Codes.add("");
		//-- XP version code.
		v120Codes.add("XP");
		//-- XU version code.
		v120Codes.add("XU");
		//-- XW version code.
		v120Codes.add("XW");
		//-- WC code.
		v120Codes.add("WC");
 
		codesByVersion.put("12.0", v120Codes);
		
		List v121Codes = new ArrayList();
		//-- "" is the plain version code and goes first.
		v121Codes.add("");
		//-- EA version code.
		v121Codes.add("EA");
		//-- YJ version code.
		v121Codes.add("YJ");

		codesByVersion.put("12.1", v121Codes);

		return codesByVersion;
	}
}
