package unnamed;

import java.util.StringTokenizer;

/**
 * Parses a VLAN range that is in a form like this: 5-50,100-120,200
 */

public class VlanRangeParser {

	/**
	 * Bit flags record which token may come next; they are combined with bitwise OR.
	 */
	private static byte COMPLETE_FLAG = 1;
	private static byte START_FLAG = 2;
	private static byte SEPARATOR_FLAG = 4;
	private static byte NUMBER_FLAG = 8;

	/**
	 * Get the number of VLANS in a range.
	 */

	public static int countVlans(String range, int lowest, int highest) throws Exception {

		int from = 0, to = 0;
		int totalVlans;
		byte flag2;

		try {

			totalVlans = 0;
			from = 0;

			// The flags tell which kind of token may come next;

			flag2 = START_FLAG;

			// The delimiters are returned as tokens so '-' and ',' drive the state changes.
			StringTokenizer tk = new StringTokenizer(range, "-,", true);

			String strToken = null;

			while (tk.hasMoreTokens()) {

				strToken = tk.nextToken();

				switch (strToken.charAt(0)) {
				case '-':

					if ((flag2 & NUMBER_FLAG) != NUMBER_FLAG) {

						throw (new Exception("Invalid VLAN range."));
					}

					// A trailing '-' with no number throws here and is reported as an invalid
					// range.
					to = Integer.parseInt(tk.nextToken());

					if (from >= to)

						throw (new Exception("Invalid VLAN range."));

					if ((lowest > -1) && (to < lowest))

						throw (new Exception("Invalid VLAN range."));

					if ((highest > -1) && (to > highest))

						throw (new Exception("Invalid VLAN range."));

					// The start was already counted once, so a range adds to minus from; "5-50"
					// counts 46.
					totalVlans += (to - from);
					flag2 = (byte) (SEPARATOR_FLAG | COMPLETE_FLAG);
					break;

				case ',':

					if ((flag2 & SEPARATOR_FLAG) != SEPARATOR_FLAG) {

						throw (new Exception("Invalid VLAN range."));
					}

					flag2 = START_FLAG;
					break;

				default:

					if ((flag2 & START_FLAG) != START_FLAG) {

						throw (new Exception("Invalid VLAN range."));
					}

					from = Integer.parseInt(strToken);

					// A bound of -1 or lower disables that check.
					if ((lowest > -1) && (from < lowest))

						throw (new Exception("Invalid VLAN range."));

					if ((highest > -1) && (from > highest))

						throw (new Exception("Invalid VLAN range."));

					totalVlans++;
					flag2 = (byte) (SEPARATOR_FLAG | NUMBER_FLAG | COMPLETE_FLAG);
					break;
				}
			}

			// An empty string or one ending with ',' is incomplete and rejected.
			if ((flag2 & COMPLETE_FLAG) != COMPLETE_FLAG) {

				throw (new Exception("Invalid VLAN range."));
			}

		} catch (Exception e) {

			// Every failure, including number format errors, is reported with the same message.
			throw (new Exception("Invalid VLAN range."));
		}

		return totalVlans;
	}

	/**
	 * Check to determine whether this is a valid VLAN range.
	 * 
	 * @param range
	 *            the range
	 * @return true if the range is valid
	 */

	public static boolean isValidVlanRange(String range, int lowest, int highest) {

		boolean b;

		try {

			// Only the exception matters; the count is discarded.
			countVlans(range, lowest, highest);

			b = true;

		} catch (Exception e) {

			b = false;
		}

		return b;
	}
}
