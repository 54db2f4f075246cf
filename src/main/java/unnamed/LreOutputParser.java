/*
 * Turns text output of modem commands into lists of records. Each call splits the text on
 * whitespace with its own StringTokenizer, so the static methods share no state and can be called
 * in any order. Fields are found by their position and by labels such as 'Sequence:', 'Status' or
 * 'lcl', so the expected layout is set by how many tokens each method reads or skips.
 * parseSequences cuts the text at 'Sequence:' markers and hands each slice to parseSequence, which
 * builds a SequenceConfig filled with RateEntry rows. The other methods build PortStatusRecord,
 * PortDetails or PortRecord lists, or pull a single field out of a line.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

/**
 * Utility methods that parse modem command output into records.
 */
public class LreOutputParser {

	/**
	 * This method returns a list of sequences parsed from the command output;
	 */
	public static List parseSequences(String commandOutput) {

		List listOfSequences = new ArrayList();
		int iIndexCurrent = 0;
		int iIndexNextSequence = 0;
		String strSequence = new String("Sequence:");

		// Find the first instance of 'Sequence:' in the output;

		iIndexCurrent = commandOutput.indexOf(strSequence, iIndexCurrent);

		// The first statement in this loop searches past the current marker, so the slice before
		// the second 'Sequence:' is never parsed. With markers at 0, 40 and 90, the slices parsed
		// are 40 to 90 and 90 to the end.
		while ((iIndexCurrent >= 0) && (iIndexNextSequence >= 0)) {

			// Find the index of the next instance of 'Sequence:' in the output;

			iIndexCurrent = commandOutput.indexOf(strSequence, iIndexCurrent + strSequence.length());

			if (iIndexCurrent != -1) {

				iIndexNextSequence = commandOutput.indexOf(strSequence, iIndexCurrent + strSequence.length());

				// iIndexNextSequence also ends the loop: once it is -1 the tail has been added,
				// and the while test then fails.
				if (iIndexNextSequence != -1)

					// Parse out the section of output between
					// iIndexCurrent and iIndexNextSequence;

					listOfSequences.add(parseSequence(commandOutput.substring(iIndexCurrent, iIndexNextSequence)));

				else

					// This is the last sequence in the list;
					// Parse out the section of output between
					// iIndexCurrent and the end of the command output;

					listOfSequences.add(parseSequence(commandOutput.substring(iIndexCurrent)));
			} else

				// No more sequences to parse;

				break;
		}

		// Empty when the output holds fewer than two 'Sequence:' markers.
		return listOfSequences;
	}

	/**
	 * This method returns an instance of a SequenceConfig parsed from one
	 * section of the command output;
	 */

	private static SequenceConfig parseSequence(String commandOutput) {
		SequenceConfig theSequence;
		RateEntry aRateEntry = null;

		theSequence = null;

		// The slice is split on whitespace, so each name, type and rate value must be a single
		// word.
		StringTokenizer tokenParser = new StringTokenizer(commandOutput);

		String strSequenceToken = "Sequence:";
		String strTypeToken = "Type:";
		String strSystemDefined = "System-Configured";
		String strUserDefined = "User-Configured";

		String strToken;
		String strToken2;
		String strToken3;

		int i;

		while (tokenParser.hasMoreTokens()) {

			if (tokenParser.hasMoreTokens()) {

				strToken = tokenParser.nextToken();

				// The name is whatever follows 'Sequence:' inside the first token, so
				// 'Sequence:ABC' gives 'ABC' and a bare 'Sequence:' token gives an empty name.
				strToken = strToken.substring(strToken.indexOf(strSequenceToken) + strSequenceToken.length());

				if (tokenParser.hasMoreTokens()) {

					strToken2 = tokenParser.nextToken();

					// The type is the rest of the second token after 'Type:'. A type that matches
					// neither constant leaves theSequence null.
					strToken3 = strToken2.substring(strToken2.indexOf(strTypeToken) + strTypeToken.length());

					// Create a 'new' SequenceConfig object;
					// type 0 is system-configured, type 1 is user-configured;

					if (strToken3.equals(strSystemDefined))
						theSequence = new SequenceConfig(0, strToken);

					else if (strToken3.equals(strUserDefined))
						theSequence = new SequenceConfig(1, strToken);

					// Walk past the nine column heading tokens;

					for (i = 0; i < 9 && tokenParser.hasMoreTokens(); i++)

						strToken = tokenParser.nextToken();

					// Every remaining token is read as rows of three: rate name, downstream rate,
					// upstream rate. A short final row still adds an entry holding only the fields
					// that were present. This loop drains the tokenizer, so the outer loop runs
					// only once.
					while (tokenParser.hasMoreTokens()) {

						aRateEntry = new RateEntry();

						if (tokenParser.hasMoreTokens()) {

							strToken = tokenParser.nextToken();

							aRateEntry.setRateName(strToken);
						}

						if (tokenParser.hasMoreTokens()) {

							strToken = tokenParser.nextToken();

							aRateEntry.setDownstreamRate(strToken);
						}

						if (tokenParser.hasMoreTokens()) {

							strToken = tokenParser.nextToken();

							aRateEntry.setUpstreamRate(strToken);
						}

						theSequence.getEntries().add(aRateEntry);
					}
				}
			}
		}

		// Null when the slice has no second token or its type is not recognised.
		return theSequence;
	}

	/**
	 * This method returns a list of summary records. Each summary record
	 * contains the information for one port;
	 */
	public static List parseSummaries(String commandOutput) {

		List summaryList = new ArrayList();

		// A null output yields an empty list rather than an exception.
		if (commandOutput != null) {

			StringTokenizer tokenParser = new StringTokenizer(commandOutput);

			String strToken1;
			String strToken2;
			String strToken3;
			String strToken4;
			String strToken5;
			String strToken6;
			String strToken7;
			String strToken8;

			// Each pass reads one whole port record by position. nextToken is called without
			// checks, so output that ends in the middle of a record throws NoSuchElementException.
			while (tokenParser.hasMoreTokens()) {

				strToken1 = tokenParser.nextToken();

				// A port name without a trailing colon is followed by
				// one extra token; skip it;

				if (strToken1.indexOf(":") == -1)

					tokenParser.nextToken();

				else

					strToken1 = strToken1.substring(0, strToken1.indexOf(":")).trim();

				// Fields are read as 'Label:value' tokens and cut after the first colon. A token
				// with no colon is kept whole, because indexOf returns -1 and the cut then starts
				// at 0.
				strToken2 = tokenParser.nextToken();

				// Status:

				strToken2 = strToken2.substring(strToken2.indexOf(":") + 1).trim();

				// 'N/A' is reported as 'None', so 'Status:N/A' becomes 'None'.
				if (strToken2.equals("N/A"))

					strToken2 = "None";

				// Link:

				strToken3 = tokenParser.nextToken();

				// A link value that contains 'Waiting' spans three tokens. They are joined with
				// single spaces before the label is cut off.
				if (strToken3.indexOf("Waiting") != -1)

					strToken3 = strToken3 + " " + tokenParser.nextToken() + " " + tokenParser.nextToken();

				strToken3 = strToken3.substring(strToken3.indexOf(":") + 1).trim();

				// The tokens skipped here and below fix the expected layout, so changing any of
				// these counts shifts every later field.
				tokenParser.nextToken();

				strToken4 = tokenParser.nextToken();

				strToken4 = strToken4.substring(strToken4.indexOf(":") + 1).trim();

				if (strToken4.equals("N/A"))

					strToken4 = "None";

				tokenParser.nextToken();
				tokenParser.nextToken();

				// Read the Rate-Selection value;

				strToken5 = tokenParser.nextToken();

				// If the token read is not the Rate-Selection one, it is dropped and the next
				// token is used instead. This lets a record carry one optional extra token.
				if (strToken5.indexOf("Rate-Selection") == -1)

					strToken5 = tokenParser.nextToken();

				strToken5 = strToken5.substring(strToken5.indexOf(":") + 1).trim();

				strToken6 = tokenParser.nextToken();

				strToken6 = strToken6.substring(strToken6.indexOf(":") + 1).trim();

				tokenParser.nextToken();

				strToken7 = tokenParser.nextToken();

				strToken7 = strToken7.substring(strToken7.indexOf(":") + 1).trim();

				tokenParser.nextToken();

				strToken8 = tokenParser.nextToken();

				strToken8 = strToken8.substring(strToken8.indexOf(":") + 1).trim();

				summaryList.add(new PortStatusRecord(strToken1, //
						strToken2, // Status
						strToken3, // Link
						strToken4, //
						strToken5, // Rate-Selection
						strToken6, //
						strToken7, //
						strToken8 //
				));

			}
		}

		return summaryList;
	}

	/**
	 * This method returns the trimmed value after the first colon, or "None"
	 * if the data is missing or "N/A"
	 */

	public static final String parseFieldValue(String stringData) {

		String strValue;

		if (stringData == null)

			return "None";

		strValue = "None";

		// Null data and a value of 'N/A' both map to 'None'. Otherwise the text after the first
		// colon is trimmed, so 'Link: up ' gives 'up', and text with no colon is trimmed whole.
		strValue = stringData.substring(stringData.indexOf(":") + 1).trim();

		if (strValue.equals("N/A"))

			strValue = "None";

		return strValue;
	}

	/**
	 * This method returns the third token of the data, or "None"
	 */

	public static final String extractThirdToken(String stringData) {

		String strValue;

		strValue = "None";

		if (stringData != null) {

			// Splits on whitespace and skips two tokens, so 'a b c d' gives 'c'. Null data, or
			// fewer than three tokens, gives 'None'.
			StringTokenizer tokenParser = new StringTokenizer(stringData);

			if (tokenParser.hasMoreTokens())

				tokenParser.nextToken();

			if (tokenParser.hasMoreTokens())

				tokenParser.nextToken();

			if (tokenParser.hasMoreTokens())

				strValue = tokenParser.nextToken();
		}

		return strValue;
	}

	/**
	 * This method returns the value after the colon in the second token of
	 * the data, or "None"
	 */

	public static final String extractSecondValue(String stringData) {

		String strValue;

		strValue = "None";

		if (stringData != null) {

			StringTokenizer tokenParser = new StringTokenizer(stringData);

			if (tokenParser.hasMoreTokens())

				tokenParser.nextToken();

			if (tokenParser.hasMoreTokens()) {

				strValue = tokenParser.nextToken();

				// Keeps the untrimmed text after the first colon of the second token, so 'Port
				// Rate:10' gives '10'. A token without a colon is returned whole, and null data or
				// a single token gives 'None'.
				strValue = strValue.substring(strValue.indexOf(":") + 1);
			}
		}

		return strValue;
	}

	/**
	 * This method returns the status of the pair loopbacks (if any)
	 */

	public static final List parseLoopbacks(String commandOutput) {

		// There is no null check here, so the output must not be null.
		StringTokenizer tokenParser = new StringTokenizer(commandOutput);

		List data = new ArrayList();

		String strPairLoopback;
		String strModemType;
		String strPairLoopbackStatus;
		String strPairLoopbackRate;
		String strPairLoopbackLur;
		String strPairLoopbackLurRate;
		String strPairLoopbackTdr;
		String strPairLoopbackTdrRate;
		String strToken;

		strModemType = "None";
		strPairLoopbackStatus = "None";
		strPairLoopbackRate = "0";
		strPairLoopbackLur = "None";

		strPairLoopbackLurRate = "0";

		strPairLoopbackTdr = "None";

		strPairLoopbackTdrRate = "0";

		while (tokenParser.hasMoreTokens()) {

			strToken = tokenParser.nextToken();

			// Any token that starts with 'Lo' and is reached at this point opens a new record.
			// Tokens consumed by a record's lcl, rmt or 'No' handling are never tested, so a
			// record ends wherever that handling stops reading.
			if (strToken.startsWith("Lo")) {

				strPairLoopback = strToken;

				// Every loopback starts from the default values;

				strModemType = "None";
				strPairLoopbackStatus = "None";
				strPairLoopbackRate = "0";
				strPairLoopbackLur = "None";
				strPairLoopbackLurRate = "0";
				strPairLoopbackTdr = "None";
				strPairLoopbackTdrRate = "0";

				if (tokenParser.hasMoreTokens()) {

					strToken = tokenParser.nextToken();

					// The local status is read only when the token right after the port name is
					// 'lcl'. Tokens are then skipped up to the first one that starts with
					// 'Status'.
					if (strToken.equals("lcl")) {

						// Skip forward and look for the Status indicator:

						while (!strToken.startsWith("Status") && tokenParser.hasMoreTokens()) {

							if (tokenParser.hasMoreTokens())
								strToken = tokenParser.nextToken();
						}

						if (strToken.startsWith("Status")) {

							if (tokenParser.hasMoreTokens())
								strPairLoopbackStatus = tokenParser.nextToken();

							// An 'Active' status, meaning any token that begins with it, takes the
							// next token as its rate. A 'Cmplt' status gets rate '100' without
							// reading one.
							if (strPairLoopbackStatus.startsWith("Active")) {

								strPairLoopbackStatus = "Active";

								if (tokenParser.hasMoreTokens())
									strPairLoopbackRate = tokenParser.nextToken();
							}

							else if (strPairLoopbackStatus.startsWith("Cmplt")) {

								// A 'Cmplt,' status is followed by three more
								// tokens; skip them;

								if (strPairLoopbackStatus.equals("Cmplt,")) {

									if (tokenParser.hasMoreTokens())
										strToken = tokenParser.nextToken();

									if (tokenParser.hasMoreTokens())
										strToken = tokenParser.nextToken();

									if (tokenParser.hasMoreTokens())
										strToken = tokenParser.nextToken();
								}

								strPairLoopbackStatus = "Cmplt";
								strPairLoopbackRate = "100";
							}
						}
					}

					// One more token is always read here. So 'rmt' is recognised only on the token
					// after the lcl section, or, when there was none, on the token two places
					// after the port name. If no tokens remain, strToken keeps its previous value.
					if (tokenParser.hasMoreTokens())
						strToken = tokenParser.nextToken();

					if (strToken.equals("rmt")) {

						strModemType = "None";

						while (!strToken.startsWith("Status") && tokenParser.hasMoreTokens()) {

							if (tokenParser.hasMoreTokens())
								strToken = tokenParser.nextToken();
						}

						if (strToken.startsWith("Status")) {

							if (tokenParser.hasMoreTokens())
								strPairLoopbackLur = tokenParser.nextToken();

							// The rmt status follows the same rules as the local one: 'Active'
							// reads a rate token, and 'Cmplt' sets '100'.
							if (strPairLoopbackLur.startsWith("Active")) {

								strPairLoopbackLur = "Active";

								if (tokenParser.hasMoreTokens())
									strPairLoopbackLurRate = tokenParser.nextToken();
							}

							else if (strPairLoopbackLur.startsWith("Cmplt")) {

								strPairLoopbackLur = "Cmplt";
								strPairLoopbackLurRate = "100";
							}
						}

						if (strModemType.equals("CISCO585")) {
						}
					}

					else if (strToken.equals("No")) {

						// Skip the rest of the message;

						if (tokenParser.hasMoreTokens())
							strToken = tokenParser.nextToken();

						if (tokenParser.hasMoreTokens())
							strToken = tokenParser.nextToken();

						if (tokenParser.hasMoreTokens())
							strToken = tokenParser.nextToken();

						if (tokenParser.hasMoreTokens())
							strToken = tokenParser.nextToken();
					}
				}

				// The modem type and the Tdr status and rate are never taken from the output in
				// this method. Each record carries 'None', 'None' and '0' for them, and the
				// defaults for any field that was not found.
				PortDetails portDetails = new PortDetails(strPairLoopback);
				portDetails.setDetails(//
						strModemType, //
						strPairLoopbackStatus, //
						strPairLoopbackRate, //
						strPairLoopbackLur, //
						strPairLoopbackLurRate, //
						strPairLoopbackTdr, //
						strPairLoopbackTdrRate //
				);

				data.add(portDetails);
			}
		}

		return data;
	}

	/**
	 * This method returns the status of the 'Lo0/' pair loopbacks (if any)
	 */

	public static final List parseLo0Entries(String commandOutput) {

		StringTokenizer tokenParser = new StringTokenizer(commandOutput);

		List data = new ArrayList();

		String strModemType;
		String strPairLoopbackStatus;
		String strPairLoopbackRate;
		String strPairLoopbackLur;
		String strPairLoopbackLurRate;
		String strPairLoopbackTdr;
		String strPairLoopbackTdrRate;
		String strToken;
		// Holds a 'Lo0/' token met while scanning for 'lcl'. The next pass of the outer loop then
		// starts a record from it instead of reading a new token.
		String strNextPort = null;

		strModemType = "None";
		strPairLoopbackStatus = "N/A";
		strPairLoopbackRate = "N/A";
		strPairLoopbackLur = "N/A";

		strPairLoopbackLurRate = "N/A";

		strPairLoopbackTdr = "N/A";

		strPairLoopbackTdrRate = "N/A";

		// The loop goes on while a held port is pending, even if the tokenizer is empty. So a port
		// found as the last token still gets a record.
		while (strNextPort != null || tokenParser.hasMoreTokens()) {

			strToken = strNextPort != null ? strNextPort : tokenParser.nextToken();
			strNextPort = null;

			// Only tokens containing 'Lo0/' start records. The name is cut at its first colon, so
			// 'Lo0/1:' becomes 'Lo0/1'.
			if (strToken.indexOf("Lo0/") != -1) {

				if (strToken.indexOf(":") != -1)

					strToken = strToken.substring(0, strToken.indexOf(":"));

				PortRecord portDetails = new PortRecord(strToken);

				if (tokenParser.hasMoreTokens())

					tokenParser.nextToken();

				if (tokenParser.hasMoreTokens())

					tokenParser.nextToken();

				// The two tokens after the port name are skipped, and the third is the modem type.
				// If the output ends first, the type left from the previous port is kept.
				if (tokenParser.hasMoreTokens())

					strModemType = tokenParser.nextToken();

				// Every port starts without a local status and rate.
				strPairLoopbackStatus = "N/A";
				strPairLoopbackRate = "N/A";

				// The scan for "lcl" stops at the next port, which then starts the next record.
				while (!strToken.equals("lcl") && strNextPort == null && tokenParser.hasMoreTokens()) {

					strToken = tokenParser.nextToken();

					if (strToken.indexOf("Lo0/") != -1)

						strNextPort = strToken;
				}

				// Status and rate are the two tokens after 'lcl', each cut after its colon if it
				// has one. When the scan ended at another port or at the end of the output, both
				// stay 'N/A'.
				if (strToken.equals("lcl")) {

					if (tokenParser.hasMoreTokens()) {

						strPairLoopbackStatus = tokenParser.nextToken();

						if (strPairLoopbackStatus.indexOf(":") != -1)

							strPairLoopbackStatus = strPairLoopbackStatus.substring(strPairLoopbackStatus.indexOf(":") + 1);
					}

					if (tokenParser.hasMoreTokens()) {

						strPairLoopbackRate = tokenParser.nextToken();

						if (strPairLoopbackRate.indexOf(":") != -1)

							strPairLoopbackRate = strPairLoopbackRate.substring(strPairLoopbackRate.indexOf(":") + 1);
					}
				}

				// The modem type is matched in either capitalisation and normalised, so any token
				// containing 'Cisco585-LRE' becomes 'CISCO585-LRE'. This type carries a Lur pair
				// and a Tdr pair, each a status and a rate, with one token skipped before each
				// pair and three skipped after. The pair reads are unchecked, so a short output
				// throws NoSuchElementException.
				if (strModemType.indexOf("CISCO585-LRE") != -1 //
						|| strModemType.indexOf("Cisco585-LRE") != -1) {

					strModemType = "CISCO585-LRE";

					if (tokenParser.hasMoreTokens())

						tokenParser.nextToken();

					strPairLoopbackLur = tokenParser.nextToken();

					if (strPairLoopbackLur.indexOf(":") != -1)

						strPairLoopbackLur = strPairLoopbackLur.substring(strPairLoopbackLur.indexOf(":") + 1);

					strPairLoopbackLurRate = tokenParser.nextToken();

					if (strPairLoopbackLurRate.indexOf(":") != -1)

						strPairLoopbackLurRate = strPairLoopbackLurRate.substring(strPairLoopbackLurRate.indexOf(":") + 1);

					if (tokenParser.hasMoreTokens())

						tokenParser.nextToken();

					strPairLoopbackTdr = tokenParser.nextToken();

					if (strPairLoopbackTdr.indexOf(":") != -1)

						strPairLoopbackTdr = strPairLoopbackTdr.substring(strPairLoopbackTdr.indexOf(":") + 1);

					strPairLoopbackTdrRate = tokenParser.nextToken();

					if (strPairLoopbackTdrRate.indexOf(":") != -1)

						strPairLoopbackTdrRate = strPairLoopbackTdrRate.substring(strPairLoopbackTdrRate.indexOf(":") + 1);

					if (tokenParser.hasMoreTokens())

						tokenParser.nextToken();

					if (tokenParser.hasMoreTokens())

						tokenParser.nextToken();

					if (tokenParser.hasMoreTokens())

						tokenParser.nextToken();
				}

				else if (strModemType.indexOf("CISCO575-LRE") != -1 || strModemType.indexOf("Cisco575-LRE") != -1) {

					// This type has only a Lur status and rate, read after one skipped token.
					strModemType = "CISCO575-LRE";

					if (tokenParser.hasMoreTokens())

						tokenParser.nextToken();

					strPairLoopbackLur = tokenParser.nextToken();

					if (strPairLoopbackLur.indexOf(":") != -1)

						strPairLoopbackLur = strPairLoopbackLur.substring(strPairLoopbackLur.indexOf(":") + 1);

					strPairLoopbackLurRate = tokenParser.nextToken();

					if (strPairLoopbackLurRate.indexOf(":") != -1)

						strPairLoopbackLurRate = strPairLoopbackLurRate.substring(strPairLoopbackLurRate.indexOf(":") + 1);

					strPairLoopbackTdr = "N/A";
					strPairLoopbackTdrRate = "N/A";
				}

				else {

					// Any other modem type is reported as 'None', with every Lur and Tdr field set
					// to 'N/A', and no further tokens are consumed.
					strModemType = "None";
					strPairLoopbackLur = "N/A";
					strPairLoopbackLurRate = "N/A";
					strPairLoopbackTdr = "N/A";
					strPairLoopbackTdrRate = "N/A";
				}

				portDetails.populate(
						//
						strModemType, //
						strPairLoopbackStatus, //
						strPairLoopbackRate, //
						strPairLoopbackLur, //
						strPairLoopbackLurRate, //
						strPairLoopbackTdr, //
						strPairLoopbackTdrRate //
				);

				data.add(portDetails);
			}
		}

		// Holds one PortRecord per 'Lo0/' port, in the order the ports appear; empty when there
		// are none.
		return data;
	}

}
