package unnamed;

import java.util.HashMap;
import java.util.StringTokenizer;

/** Used to format interface names into a standard format and vice versa. The static method expandName in this class transforms a String with an interface name from the short form to the long form, e.g. "Et0/4" to "Ethernet0/4". The method shortenName in this class transforms a String with an interface name from the long form to the short form. The class is abstract to make it clear that all methods in the class are static and the data in the class is initialised in a static code block. */

public abstract class InterfaceNameConverter
{
	/** Maps escape sequences to the characters they stand for. */
	
	private static HashMap escapeTable = new HashMap();
	
	// init escape table ...
	
	static
	{
		// Each value is the character that urlEncode replaces with this key.
		escapeTable.put("%20", " ");
		escapeTable.put("%22", "\"");
		escapeTable.put("%23", "#");
		escapeTable.put("%25", "%");
		escapeTable.put("%3c", "<");
		escapeTable.put("%3e", ">");
		escapeTable.put("%5b", "[");
		escapeTable.put("%5c", "\\");
		// This key pairs with the "%5c/" that urlEncode writes for "/".
		escapeTable.put("%5c/", "/");
		escapeTable.put("%5d", "]");
		escapeTable.put("%5e", "^");
		escapeTable.put("%60", "`");
		escapeTable.put("%7b", "{");
		escapeTable.put("%7c", "|");
		escapeTable.put("%7d", "}");
		escapeTable.put("%7e", "~");
	}
	
	/** Expands the string interfaceName to a string with an interface that is written in the extended form.
		@param interfaceName an interface name String in the short form to be formatted into an interface name in the long form.
		@return the string interfaceName formatted to an interface name String in the extended form.
	*/
	
	public static String expandName(String interfaceName)
	{
		return convertName(interfaceName, true);
	}
	
	/** Short form an interface string name to the short format. There is no need to format an interface name if it is already in the short form.
		@param interfaceName an interface name string in the extended form to be formatted into an interface name in the short form.
		@return the string interfaceName formatted to an interface name String in the short form.
	*/
	
	public static String shortenName(String interfaceName)
	{
		return convertName(interfaceName, false);
		
	}
	
	/** Main converting method. Depending on the boolean value convertToExpanded the method converts interface names to the expanded form instead of to the short form.
		@param interfaceName	interface name to be converted
		@param convertToExpanded flag indicating conversion to the extended form when true or to the short form when false
		@return the string interfaceName formatted to an interface name String in the format, either short or extended
	*/
	
	protected static String convertName(String interfaceName, boolean convertToExpanded)
	{
		StringBuffer returnStr = new StringBuffer("");
		String interfaceSlot;
		
		// returns null if interfaceName is null
		
		if (interfaceName == null)
        {
			return null;
        }
		
		// Leading and trailing spaces are removed before any prefix test.
		interfaceName = interfaceName.trim();
		
		// expand or shorten the interface type prefix

		if (interfaceName.startsWith("Et"))
		{
			if (convertToExpanded)
			{
				returnStr.append("Ethernet");
			}
			else
			{
				returnStr.append("Et");
			}
		}
		else if (interfaceName.startsWith("Fa"))
		{
			if (convertToExpanded)
			{
				returnStr.append("FastEthernet");
			}
			else
			{
				returnStr.append("Fa");
			}
		}
		else if (interfaceName.startsWith("Gi"))
		{
			if (convertToExpanded)
			{
				returnStr.append("GigabitEthernet");
			}
			else
			{
				returnStr.append("Gi");
			}
		}
		else if (interfaceName.startsWith("FDDI"))
		{
			// FDDI is written the same way in both directions.
			returnStr.append("FDDI");
		}
		else if (interfaceName.startsWith("Vl"))
		{
			if (convertToExpanded)
			{
				returnStr.append("VLAN");
			}
			else
			{
				returnStr.append("Vl");
			}
		}
		else if (interfaceName.startsWith("Lo"))
		{
			if (convertToExpanded)
			{
				returnStr.append("LongReachEthernet");
			}
			else
			{
				returnStr.append("Lo");
			}
		}
		else if (interfaceName.startsWith("AT") || interfaceName.startsWith("At"))
		{
			returnStr.append("ATM");
		}
		
		// finds the first index of the "/" symbol
		
		int firstSlotIndex = interfaceName.indexOf('/');
		
		if (firstSlotIndex != -1)
		{
			// Keeps one character before the first slash, so "Et0/4" gives "0/4" and a
			// single-digit slot number is kept; a name starting with "/" would throw.
			returnStr.append(interfaceName.substring(firstSlotIndex - 1));
		}
		else
		{
			// special cases for ios vlans 
			
			if ((interfaceSlot = checkVlan(interfaceName, convertToExpanded)) != null)
			{
				return interfaceSlot;
			}
			
			// special cases for port-channels
			
			if ((interfaceSlot = checkPortChannel(interfaceName, convertToExpanded)) != null)
			{
				return interfaceSlot;
			}
			
			// expandBareName never returns null, so the final return is only reached for names
			// that contain a slash.
			interfaceSlot = expandBareName(interfaceName, convertToExpanded);

			if (interfaceSlot != null)
			{
				return interfaceSlot;
			}
		}

		return returnStr.toString();
	}
	
	/** Converts interface names without a slot separator, such as "A", "B" or a bare port number.
		@param interfaceName interface name to be converted
		@param convertToExpanded flag indicating conversion to the extended form when true or to the short form when false
		@return the converted interface name, or interfaceName unchanged if it is not recognized
	*/
	
	protected static String expandBareName(String interfaceName, boolean convertToExpanded)
	{
		String returnStr = null;
		
		// The letters "A" and "B" map to fixed ports 0/26 and 0/27 in either direction, ignoring
		// case.
		if (interfaceName.equalsIgnoreCase("A"))
		{
			if (convertToExpanded)
			{
				returnStr = new String("FastEthernet0/26");
			}
			else
			{
				returnStr = new String("Fa0/26");
			}
			
			return returnStr;
		}
		
		if (interfaceName.equalsIgnoreCase("B"))
		{
			if (convertToExpanded)
			{
				returnStr = new String("FastEthernet0/27");
			}
			else
			{
				returnStr = new String("Fa0/27");
			}

			return returnStr;
		}
		
		int lastSlotIndex = -1;
		
		if ((lastSlotIndex = interfaceName.indexOf("_")) != -1)
		{
			// Assumes two characters of slot before the underscore; "ab12_x" gives "ab" + "2_x" +
			// "/1", and an underscore before index 2 throws.
			int slotBeginIndex = lastSlotIndex - 2;
			
			returnStr = interfaceName.substring(0, slotBeginIndex) + interfaceName.substring(lastSlotIndex - 1) + '/' + '1';
			
			return returnStr;
		}

		try
		{
			// Only checks that the name is an int; the text is appended as given, so "4" gives
			// "Ethernet0/4".
			int interfaceLastChar = Integer.parseInt(interfaceName);
			
			if (convertToExpanded)
			{
				returnStr = new StringBuffer().append("Ethernet0/").append(interfaceName).toString();
			}
			else
			{
				returnStr = new StringBuffer().append("Et0/").append(interfaceName).toString();
			}
		}
		catch (Exception e)
		{
			// Any name that matches none of the forms is returned unchanged.
			returnStr = interfaceName;
		}
		
		return returnStr;
	}
	
	/** Special handling of vlan interface names ...
		Vlan1 -> Vlan1
		Vl1 -> Vlan1
		VL1 -> VLAN1
		VLAN1 -> VLAN1
		@param interfaceName interface name to be renamed
		@param convertToExpanded
		@return the renamed interface name or null if the interface name could not be renamed
	*/
	
	private static String checkVlan(String interfaceName, boolean convertToExpanded)
	{
		String vlanInterface = null;
		
		// Already expanded names are returned unchanged in both directions, so this never shortens
		// a VLAN name.
		if (interfaceName.startsWith("Vlan") || interfaceName.startsWith("VLAN"))
		{
			return interfaceName;
		}
		else if (interfaceName.startsWith("Vl") || interfaceName.startsWith("VL"))
		{
			// "Vl" expands to "Vlan" and "VL" to "VLAN", keeping the number after the first two
			// characters.
			vlanInterface = new StringBuffer().append((interfaceName.startsWith("Vl")) ? "Vlan" : "VLAN").append(interfaceName.substring(2)).toString();
		}
		
		return vlanInterface;
	}
	
	/** Special handling of port-channel interface names ...
		Port-channel1 -> Po1
		Po1 -> Port-channel1
		@param interfaceName interface name to be renamed
		@param convertToExpanded
		@return the renamed interface name or null if the interface name could not be renamed
	*/
	
	private static String checkPortChannel(String interfaceName, boolean convertToExpanded)
	{
		String portChannel = null;
		
		if (!convertToExpanded)
		{
			if (interfaceName.startsWith("Port-channel"))
			{
				// 12 is the length of "Port-channel", so only the number after it is kept.
				portChannel = new StringBuffer().append("Po").append(interfaceName.substring(12)).toString();
			}
			else if (interfaceName.startsWith("Po"))
			{
				// An already short name is returned unchanged.
				portChannel = interfaceName;
			}
		}
		else if (interfaceName.startsWith("Port-channel"))
		{
			portChannel = interfaceName;
		}
		else if (interfaceName.startsWith("Po"))
		{
			portChannel = new StringBuffer().append("Port-channel").append(interfaceName.substring(2)).toString();
		}
		
		return portChannel;
	}
	
	/** Transforms a raw string to a string legal for use in a web document or search by replacing the characters space " # % < > [ \ / ] ^ ` { | } ~ with the corresponding % sequence.
		@param text the string to be transformed to a string containing no special sequences.
		@return string possibly with replaced % sequences representting invalid characters
	*/
	
	public static String urlEncode(String text)
	{
		if (text == null || text.equals(""))
        {
			return text;
        }
		
		// With returnDelims true each listed character comes back as its own token, so it can be
		// replaced while other text passes through unchanged.
		StringTokenizer stringTokenizer = new StringTokenizer(text, " \"#%<>[\\/]^`{|}~", true);
		String textToken;
		StringBuffer safeString = new StringBuffer();
		
		while (stringTokenizer.hasMoreTokens())
		{
			textToken = stringTokenizer.nextToken();
			
			if (textToken.equals(" "))
            {
				safeString.append("%20");
            }
			else if (textToken.equals("\""))
            {
				safeString.append("%22");
            }
			else if (textToken.equals("#"))
            {
				safeString.append("%23");
            }
			else if (textToken.equals("%"))
            {
				safeString.append("%25");
            }
			else if (textToken.equals("<"))
            {
				safeString.append("%3c");
            }
			else if (textToken.equals(">"))
            {
				safeString.append("%3e");
            }
			else if (textToken.equals("["))
            {
				safeString.append("%5b");
            }
			else if (textToken.equals("\\"))
            {
				safeString.append("%5c");
            }
			else if (textToken.equals("/"))
            {
				// "/" is written as "%5c/", which the escape table maps back to "/".
				safeString.append("%5c/");
            }
			else if (textToken.equals("]"))
            {
				safeString.append("%5d");
            }
			else if (textToken.equals("^"))
            {
				safeString.append("%5e");
            }
			else if (textToken.equals("`"))
            {
				safeString.append("%60");
            }
			else if (textToken.equals("{"))
            {
				safeString.append("%7b");
            }
			else if (textToken.equals("|"))
            {
				safeString.append("%7c");
            }
			else if (textToken.equals("}"))
            {
				safeString.append("%7d");
            }
			else if (textToken.equals("~"))
            {
				safeString.append("%7e");
            }
			else
            {
				safeString.append(textToken);
            }
		}
		
		return safeString.toString();
	}
	
	/** Fills the values in the array values with the param checked or unchecked given on the individual state of the values array values. If some string in the array values is equal to the String "checked", ignoring case, then the corresponding position in the array is changed to the String checked. Otherwise the corresponding position in the array is changed to the String unchecked.
	*/
	
	public static void fillCheckedValues(final String[] values, final String checked, final String unchecked)
	{
		for (int i = 0; i < values.length; i++)
		{
			// Every entry that is not "checked" becomes unchecked; a null entry throws.
			if (values[i].equalsIgnoreCase("checked"))
            {
				values[i] = checked;
            }
			else
            {
				values[i] = unchecked;
            }
		}
	}
	
	/** Returns an array with the Boolean values checked and unchecked depending on the individual state of the values array values. If some string in the array values is equal to the String "checked", ignoring case, then the corresponding position in the returned array is set to checked. Otherwise it is set to unchecked.
	*/
	
	public static Boolean[] toCheckedFlags(final String[] values, final Boolean checked, final Boolean unchecked)
	{
		// The result has the same length and order as values; values itself is not changed.
		Boolean[] checkValues = new Boolean[values.length];
		
		for (int i = 0; i < values.length; i++)
		{
			if (values[i].equalsIgnoreCase("checked"))
            {
				checkValues[i] = checked;
            }
			else
            {
				checkValues[i] = unchecked;
            }
		}
		
		return checkValues;
	}
}
