package unnamed;

import java.util.Iterator;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.TreeMap;

/** Helper methods to parse CLI (or HTTP) command lines into meaningful units.
 */
public class ParseUtil {
    /**
     * The logger is obtained by index 1.
     */
    protected static CmsLogger log = CmsLogger.getLogger(
        1
    );
    /**
     * Keys are lower case, so "%2F" is not found and gets logged as unconvertible.
     */
    public static Map escapes; // HTTP escape codes (%nn). 
    static {
        escapes = new TreeMap();
        escapes.put("%2f", "/");
        escapes.put("%3c", "<");
        escapes.put("%3e", ">");
        escapes.put("%20", " ");
        escapes.put("%23", "#");
        escapes.put("%25", "%");
        escapes.put("%7b", "{");
        escapes.put("%7d", "}");
        escapes.put("%7c", "|");
        escapes.put("%5e", "^");
        escapes.put("%7e", "~");
        escapes.put("%5b", "[");
        escapes.put("%5d", "]");
        escapes.put("%60", "`");
        escapes.put("%22", "\"");
        escapes.put("%5c", "\\");
    }

    // Fill the sub mode table with default values.
    public static Map subModes;
    static  {
        // TreeMap iterates keys in sorted order, which decides which keyword a line matches first
        // when one key is a prefix of another.
        subModes = new TreeMap();
        subModes.put("conf", new CliSubMode("conf", "(config)# ", "configure terminal ", false));
        subModes.put("int", new CliSubMode("int", "(config-if)# ", "interface ", true));
        subModes.put("ipsnacl", new CliSubMode("ipsnacl", "(config-std-nacl)# ", "ip access-list standard ", true));
        subModes.put("ipenacl", new CliSubMode("ipenacl", "(config-ext-nacl)# ", "ip access-list extended ", true));
        subModes.put("vlanmap", new CliSubMode("vlanmap", "(config-access-map)# ", "vlan access-map ", true));
        subModes.put("mac-enacl", new CliSubMode("mac-enacl", "(config-ext-macl)# ", "mac access-list  extended ", true));
        subModes.put("qosclassmap",new CliSubMode("qosclassmap","(config-cmap)# ", "class-map ", true));
        subModes.put("calqosclassmap",new CliSubMode("calqosclassmap","(config-cmap)# ", "class-map ", true));
        subModes.put("qospolicymap",new CliSubMode("qospolicymap","(config-pmap)# ", "policy-map ", true));
        subModes.put("calqospolicymap",new CliSubMode("calqospolicymap","(config-pmap)# ", "policy-map ", true));
    }

    /** Remove any leading or trailing space characters from
     * the buffer.
     * 
     * @param l The StringBuffer containing the string to trim.
     */
    public static void trimSpaces(StringBuffer l) {
        // Only the space character is removed; tabs and newlines stay.
        while ((l.length() > 0) && (l.charAt(0) == ' ')) {
            l.deleteCharAt(0);
        }
        while ((l.length() > 0) && (l.charAt(l.length()-1) == ' ')) {
            l.deleteCharAt(l.length()-1);
        }
    }
    

    /** 
     * Remove a leading esnonn token and the space after it.
     * @param s Modifiable input string 
     */
    public static void stripEsPrefix(StringBuffer s) {
	trimSpaces(s);
	String l = s.toString();
        // Any first word starting with "es" is removed; a line with only that word and no space is
        // left as it is.
        if (l.startsWith("es")) {
            int n = l.indexOf(" ");
            if (n != -1) {
                // Trim off the token and the following space.
                s.delete(0, n + 1);
            }
        }
    }

    /** 
     * Remove a leading exec token and the space after it.
     * @param s Modifiable input string 
     */
    public static void stripExecPrefix(StringBuffer s) {
	trimSpaces(s);
	String l = s.toString();
        // Any first word starting with "exec" is removed, up to the first space.
        if (l.startsWith("exec")) {
            int n = l.indexOf(" ");
            if (n != -1) {
                // Trim off the token and the following space.
                s.delete(0, n + 1);
            }
        }
    }

    /**
     * Remove a trailing "CR" from the command line.
     * @param s Modifiable input string
     */
    public static void stripCrSuffix(StringBuffer s) {
	trimSpaces(s);
	String l = s.toString();
        if (l.endsWith("CR")) {
            // Because of the endsWith check, this finds the trailing "CR", so n is never -1.
            int n = l.lastIndexOf("CR");
            if (n != -1) {
                s.delete(n, n + 2);
            }
        }
    }
        
    /** 
     * Removes submode keyword, plus its operand if it has one.
     */
    public static void removeSubMode(StringBuffer s, CliSubMode csm) {
        String l = s.toString();
        int subModeStart;
        int subModeEnd;
        if ((subModeStart  = l.indexOf(csm.keyword)) != -1) {
            // The search starts one past the keyword start, so the end is the first space after
            // the keyword.
            if ((subModeEnd = l.indexOf(" ", subModeStart + 1)) != -1) {
                // We found the end of the subMode keyword.  If there is
                // an operand, check to see if this is the second space.
                if (csm.hasOperand) {
                    // When there is no second space, the operand stays in the buffer and only the
                    // keyword is removed.
                    if (l.indexOf(" ", subModeEnd +1) != -1) 
                        subModeEnd = l.indexOf(" ", subModeEnd + 1);
                }
                // delete the whole thing.
                s.delete(subModeStart, subModeEnd);
            }
        }
    }
       

    /**
     * Returns the first token that looks like an ESNonn tag. 
     * Breaks the command (config) line into tokens and returns the
     * first token that meets the criteria.
     * 
     * @param l Config CLI command line.
     * @return First es token discovered, or null.
     */
    public static String findEsToken(String l) {
        // Tokens are split on "/" only, so the es word must be separated from the rest by a slash.
        StringTokenizer tokenizer = new StringTokenizer(l, "/");
        while (tokenizer.hasMoreElements()) {
            String token = tokenizer.nextToken();
            if (token.startsWith("es"))
                return token;
        }
        return null;
    }

    /**
     * Get the sub mode of this line, or null if there is none.
     */
    public static CliSubMode getSubMode2(String input) {
        // Escapes are decoded first, which also turns each "/" into a space before the prefix
        // checks.
        StringBuffer sb = new StringBuffer(ParseUtil.unescapeHttp(input));
        Iterator keyIterator = subModes.keySet().iterator(); 
        String key = null; // Sub mode keyword being tested
        int n;
        CliSubMode subMode = null;
        
        ParseUtil.stripEsPrefix(sb);
        ParseUtil.trimSpaces(sb);
        String l = sb.toString();
        
        if (l.startsWith("exec")) {
            // If it starts with exec, it's not a submode... 
            return null;
        } else {
            while (keyIterator.hasNext()) {
                // Matching is by prefix, so "conf" also matches a line starting with "configure";
                // a line with no space never matches.
                if (l.startsWith((key = (String) keyIterator.next())) 
                        && ((n = l.indexOf(" ")) != -1)) {
                    try {
                        subMode = (CliSubMode) ((CliSubMode)subModes.get(key)).clone();
                    }
                    catch (CloneNotSupportedException e) {
                        // Could not clone the object.  Return a null.
                        log.error("ParseUtil: Unable to clone a SubMode object");
                        break;
                    }
                    if (subMode == null)  {
                        // Clone returned null.  This should never happen.
                        log.error("ParseUtil: The submode table has been corrupted.  Unable to convert HTTP submodes.");
                        break;
                    }
                    if (subMode.hasOperand) {
                        // The operand follows the first space and ends at the next one.
                        int start = n;
                        if ((n = l.indexOf(" ", start + 1)) != -1) {
                            subMode.operand = l.substring(start+1, n).trim();
                        } else {
                            log.error("ParseUtil: Submode did not have an operand as expected");
                            // The loop continues with later keys, but subMode keeps the clone
                            // without an operand if none of them matches.
                            continue;
                        }
                    }
                    break;
                }
            }
        }
	// This logs every line that has no sub mode, including ordinary exec lines.
	if (subMode == null) 
        log.emit("ParseUtil: getSubMode() did not find a submode - [" 
                 + l + "], " + l.indexOf(" ") + ", " + input);
        return subMode;
    }

    
    /** Convert HTTP escaped (% sequences, i.e. %3c) into ascii readable
     *  form.  Change /'s into spaces.
     */
    public static String unescapeHttp (String inputLine) {
        StringBuffer metaLine = new StringBuffer (inputLine);
        for (int i = 0; i < metaLine.length(); ++i) {
            if (metaLine.charAt (i) == '%' && i + 3 <= metaLine.length()) {
                // A "%" within two characters of the end is left as it is.
                String escapeString = metaLine.substring (i, i + 3);
                String newString = (String) escapes.get(escapeString);
		if (newString != null) {
			// Change \\/ to /
			if (escapeString.equals("%5c") && (i + 3 < metaLine.length()) && (metaLine.charAt(i+3) == '/')) {
				// "%5c/" becomes one "/", and continue moves past it, so it is not turned into a
				// space.
				metaLine.replace (i, i + 4, "/");
				continue;
                	} else {
				metaLine.replace (i, i + 3, newString);
				continue;
                	}
		} else {
                        log.error("ParseUtil: HTTP escape code " + escapeString + " could not be converted.");
                }
            }
            if (metaLine.charAt (i) == '/') {
            	// metaLine.length() < i is never true here, so every "/" becomes a space.
            	if ((metaLine.length() < i) && (metaLine.charAt(i+1) == '/')) 
			metaLine.deleteCharAt(i--);
		else metaLine.setCharAt (i, ' ');
            }
        }
        return metaLine.toString();
    }

}
