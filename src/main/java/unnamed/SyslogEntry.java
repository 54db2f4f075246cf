package unnamed;

import java.text.DateFormatSymbols;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 *	Representation of one syslog entry.
 * <p>
 * Routines are provided to categorize syslog message into a
 * structured format.
 **/
public class SyslogEntry
{
	private List entries = null;

	private int recordNumber = -1;
	private String numberText = null;
	private String category = null;
	private String header = null;
	private String clusterMember = null;
	private String mnemonic = null;
	private String message = null;

	private boolean headerPresent = false;
	private boolean notNumber = true;
	private boolean dateInvalid = true;
	private Date parsedDate = null;

	private String rawLine = null;

	/**
	 * Each entry has its own formatter, whose pattern is switched per call: the poll parses new
	 * entries on its own thread while the table formats the shown ones on the event thread.
	 */
	SimpleDateFormat dateFormat = null;

	public SyslogEntry (String text)
	{
		rawLine = text;
		entries = new ArrayList();

		TokenIterator tokenizer = new TokenIterator(this, text);

		StringBuffer buf = new StringBuffer();

		// Tokens before the first one starting with "%" are kept as leading fields; the first such
		// token ends field collection and everything after it becomes the message.
		while (tokenizer.hasNext()) {
			String token = (String)tokenizer.next();

			if (parseHeader(token) == true) {
				// Assemble remainder as message
				while (tokenizer.hasNext()) {
					buf.append((String)tokenizer.next());
				}

				message = buf.toString();

				break;
			} else {
				entries.add(token);
			}
		}

		// Construct date formatter used for parsing dates
		// This is done lazily
		if (dateFormat == null) {
			dateFormat = new SimpleDateFormat();

			DateFormatSymbols dfs = dateFormat.getDateFormatSymbols();
			dfs.setShortMonths(new String[] { "Jan", "Feb", "Mar", "Apr",
				"May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec" });
			dateFormat.setDateFormatSymbols(dfs);
		}

		classifyFields();
	}

	/**	Parse header: format "%category-code-mnemonic", e.g.
	 * "%SYS-5-CONFIG_I"
	 * @return true if header handled.
	 **/
	private boolean parseHeader (String aToken)
	{
		// Break into %sstuff
		// Header might be of format:
		// %SYS-5-CONFIG[ ,\n]
		// or might be of following format, where CLUSTER_MEMBER is one word
		// not originally in dash table:
		// %C3548-SW2_XL15-1(GEEM1/0/24)-2-CDP_4004_DUPLEX_MISMATCH CLUSTER_MEMBER-Dplx-> Full mode

		// Roll remainder of message up into message, even if we screw it up!

		if (aToken.startsWith("%") == false) {
			return false;
		} else {
			DashSplitter splitter = new DashSplitter(this, aToken);

			// Only a three-part split fills header, category and mnemonic; any other state still
			// counts as the header token, but headerPresent stays false.
			if (splitter.getState() == 3) {
				header = splitter.nextToken();

				// Check for cluster bullshit
				splitClusterMember();

				category = splitter.nextToken();
				mnemonic = splitter.nextToken();

				headerPresent = true;
			}

			return true;
		}
	}

	/**	Split cluster members from header.
	 **/
	private void splitClusterMember ()
	{
		if (header == null) {
			return;
		}

		// See if we have a cluster
		int offset = header.indexOf("CLUSTER_MEMBER");
		if (offset == -1) {
			return;
		}

		clusterMember = header.substring(offset);
		// Drops the separator character just before "CLUSTER_MEMBER"; an offset of 0 would make
		// the end index -1 and throw.
		header = header.substring(0, offset - 1);
	}

	/**	Classify the first few fields.
	 **/
	private void classifyFields ()
	{
		// One leading field is tried as a date first, then as a number; two fields are read as
		// number then date. Three or more fields clear every flag, including headerPresent.
		switch (entries.size()) {
			case 0:
				dateInvalid = true;
				notNumber = true;

				break;

			case 1:
				String token = (String)entries.get(0);
				if (parseDate(token) == false) {
					parseNumber(token);
				}

				break;

			case 2:
				String numberText = (String)entries.get(0);
				parseNumber(numberText);

				String dateText = (String)entries.get(1);
				parseDate(dateText);

				break;

			// More leading fields than expected means the line is not in a recognised layout.
			default:
				headerPresent = false;
				dateInvalid = true;
				notNumber = true;
		}
	}

	/**	Parse date fields into elements.
	 * @result true if parsed.
	 **/
	private boolean parseDate (String aToken)
	{
		// Attempt to parse date
		dateFormat.applyPattern("MMM d HH:mm:ss");
		dateFormat.setLenient(false);
		// Parsing starts at the first identifier character, so leading punctuation such as "*" or
		// "." before the month is skipped.
		parsedDate = dateFormat.parse(aToken, new ParsePosition(
			findIdentifierStart(aToken)));
		if (parsedDate == null) {
			dateInvalid = true;

			return false;
		}

		dateInvalid = false;

		return true;
	}

	/**
	 * Returns the index of the first Java identifier character, or the string length if there is
	 * none.
	 */
	private int findIdentifierStart (String aString)
	{
		int len = aString.length();
		int offset = 0;
		while (offset < len) {
			char aChar = aString.charAt(offset);
			if (Character.isJavaIdentifierPart(aChar) == true) {
				break;
			}

			offset++;
		}

		return offset;
	}

	/**	Parse later fields and return true if number.
	 **/
	private boolean parseNumber (String aToken)
	{
		try {
			recordNumber = Integer.parseInt(aToken);
			numberText = aToken;
		} catch (NumberFormatException nfe) {
			notNumber = true;
			numberText = null;

			return false;
		}

		notNumber = false;

		return true;
	}

	//------------------------------------------------------------------------
	//  PUBLIC INTERFACE
	//------------------------------------------------------------------------

	/**	Return true if a full header has been decoded.
	 **/
	public boolean isHeaderPresent ()
	{
		return headerPresent;
	}

	/**	Return true if record number has been decoded.
	 **/
	public boolean isNumber ()
	{
		return !notNumber;
	}

	/**	Return true if date has been decoded.
	 **/
	public boolean hasDate ()
	{
		return !dateInvalid;
	}

	public String getCategory ()
	{
		return category;
	}

	/**	Return message mnemonic, e.g. "CONFIG_I"
	 **/
	public String getMnemonic ()
	{
		return mnemonic;
	}

	/**	Return uncategorized header.
	 **/
	public String getHeader ()
	{
		return header;
	}

	/**	Return string of record number field, e.g. "542".
	 * @result null if not parsed.
	 **/
	public String getNumberText ()
	{
		return numberText;
	}

	/**	Return text of date, e.g. "Apr 14". Time, etc. is not included
	 * @result null if no date parsed.
	 **/
	public String formatDate ()
	{
		if (hasDate() == true) {
			// The stored date carries no year, so only month and day are meaningful here.
			dateFormat.applyPattern("MMM dd");
			return dateFormat.format(parsedDate);
		} else {
			return null;
		}
	}

	/**	Return text of time, e.g. "14:32:01". Date, etc. is not included.
	 * @result null if no date parsed.
	 **/
	public String formatTime ()
	{
		if (hasDate() == true) {
			dateFormat.applyPattern("HH:mm:ss");
			return dateFormat.format(parsedDate);
		} else {
			return null;
		}
	}

	/**	Return logged message.
	 **/
	public String getMessage ()
	{
		return message;
	}

	/**	Return record as-decoded from source.
	 **/
	public String getRawLine ()
	{
		return rawLine;
	}
}
