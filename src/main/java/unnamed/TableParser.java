/*
 * Turns CLI text tables into String rows. parseTable and parseTableSimple delegate to
 * parseTableWithOptions, which takes column positions from the header line and cuts each later
 * line at those positions with splitByColumns. A line whose first cell is empty is treated as a
 * continuation, and appendRow concatenates it onto the previous row. parseSpaceTable instead
 * splits lines on spaces. Both throw CliException when a continuation comes before any row or when
 * reading fails.
 */
package unnamed;

import java.io.IOException;
import java.io.LineNumberReader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

public class TableParser
{
	public static String[][] parseTable(String str, boolean ignoreFirstRow) throws CliException
	{
		return parseTableSimple(str, ignoreFirstRow);
	}

	public static String[][] parseTableSimple(String str, boolean ignoreFirstRow) throws CliException
	{
		return parseTableWithOptions(str, ignoreFirstRow, false);
	}

	public static String[][] parseTableWithOptions(String str, boolean ignoreFirstRow, boolean ignoreSecondRow) throws CliException
	{
		List rowVector = new ArrayList();
		LineNumberReader reader = null;
		try
		{
			reader = new LineNumberReader(new StringReader(str));
			List columnStarts = null;

			// Get head columns' start positions
			{
				// The first line is always the header; an empty input gives no column starts, so
				// each later line becomes one trimmed cell.
				String line = reader.readLine();
				columnStarts = findColumnStarts(line == null ? "" : line);
			}

			// Parsing real data
			if (ignoreFirstRow)
			{
				String line = null;
				// With both flags set, lines are skipped up to and including the first one
				// containing "---", and that divider line resets the column starts; for example,
				// "---- ------" gives a single start at 5.
				if (ignoreSecondRow)
				{
					do
					{
						line = reader.readLine();
					}
					while (ignoreSecondRow && line != null && line.indexOf("---") == -1);
					if (line != null)
						columnStarts = findColumnStarts(line);
				}
				else
				{
					// Otherwise only the line after the header is dropped.
					reader.readLine();
				}
			}
			String line = null;
			while ((line = reader.readLine()) != null)
			{
				String row[] = splitByColumns(line, columnStarts);
				// For example, a line "      bar" under the row ["1","foo"] splits to ["","bar"]
				// and turns that row into ["1","foobar"].
				if (!isDataRow(row))
				{
					if (rowVector.size() == 0)
						throw new CliException("Empty col in the first row.");
					appendRow((String[]) rowVector.get(rowVector.size() - 1),
						row);
				}
				else
					rowVector.add(row);
			}
		}
		catch (IOException ex)
		{
			// Read failures from the string reader are rethrown as CliException with the same
			// message.
			throw (CliException) new CliException(ex.getMessage()).fillInStackTrace();
		}
		finally
		{
			try
			{
				reader.close();
			}
			catch (IOException ex2)
			{
			}
		}
		String retValue[][] = new String[rowVector.size()][];
		rowVector.toArray(retValue);
		return retValue;
	}

	public static String[][] parseSpaceTable(String str, boolean ignoreFirstRow) throws CliException
	{
		List rowVector = new ArrayList();
		LineNumberReader reader = null;
		try
		{
			reader = new LineNumberReader(new StringReader(str));
			// The header line is always discarded here, and ignoreFirstRow drops one more line.
			reader.readLine();

			// Parsing real data
			if (ignoreFirstRow)
				reader.readLine();

			String line = null;
			while ((line = reader.readLine()) != null)
			{
				String row[] = splitTokens(line, " ");
				// Blank lines give no tokens and are skipped, because isDataRow reads row[0].
				if (row.length == 0)
					continue;
				if (!isDataRow(row))
				{
					if (rowVector.size() == 0)
						throw new CliException("Empty col in the first row.");
					appendRow((String[]) rowVector.get(rowVector.size() - 1),
						row);
				}
				else
					rowVector.add(row);
			}
		}
		catch (IOException ex)
		{
			throw (CliException) new CliException(ex.getMessage()).fillInStackTrace();
		}
		finally
		{
			try
			{
				reader.close();
			}
			catch (IOException ex2)
			{
			}
		}
		String retValue[][] = new String[rowVector.size()][];
		rowVector.toArray(retValue);
		return retValue;
	}

	private static boolean isDataRow(String[] row)
	{
		return !row[0].equals("");
	}

	/**
	 * Joins cell by cell with no separator, changing baseRow in place; appendRow must be at least
	 * as long as baseRow.
	 */
	private static void appendRow(String[] baseRow, String[] appendRow)
	{
		for (int i = 0; i < baseRow.length; i++)
			baseRow[i] = (new StringBuffer(baseRow[i])).append(appendRow[i]).
				toString();

	}

	// A column starts wherever text follows a run of spaces
	private static List findColumnStarts(String str)
	{
		// The first column's start, 0, is never recorded; for "Port  Name  Status" the result is
		// [6, 12].
		List col = new ArrayList();
		boolean space = false;
		for (int i = 0; i < str.length(); i++)
		{
			if (str.charAt(i) != ' ' && space != false)
			{
				col.add(new Integer(i));
				space = false;
			}
			else if (str.charAt(i) == ' ')
			{
				space = true;
			}
		}
		return col;
	}

	/**
	 * StringTokenizer treats a run of delimiters as one, so "a  b" gives ["a","b"] with no empty
	 * tokens.
	 */
	private static String[] splitTokens(String str, String delimiter)
	{
		StringTokenizer tokenizer = new StringTokenizer(str, delimiter);
		String[] tokens = new String[tokenizer.countTokens()];
		for (int i = 0; i < tokens.length; i++)
			tokens[i] = tokenizer.nextToken();
		return tokens;
	}

	/**
	 * Gives one more cell than there are starts: each cell runs from the previous start (0 for the
	 * first) up to the next start and is trimmed. Cells that begin beyond the line's end are "",
	 * and a short line puts its remainder into the cell it reaches. With starts [6, 12], "1
	 * foo" gives ["1", "foo", ""].
	 */
	private static String[] splitByColumns(String str, List columnStarts)
	{
		int prevPos = 0;
		int pos = -1;
		int i = 0;
		String d[] = new String[columnStarts.size() + 1];
		for (Iterator iter = columnStarts.iterator(); iter.hasNext();)
		{
			pos = ((Integer) iter.next()).intValue();
			if (prevPos >= str.length())
				d[i] = "";
			else if (pos >= str.length())
				d[i] = str.substring(prevPos).trim();
			else
				d[i] = str.substring(prevPos, pos).trim();
			prevPos = pos;
			i++;
		}

		if (prevPos >= str.length())
			d[i] = "";
		else
			d[i] = str.substring(prevPos).trim();

		return d;
	}
}
