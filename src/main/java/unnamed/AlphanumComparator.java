package unnamed;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/** The AlphanumComparator class is able to sort strings containing
	alphanumeric characters so that the numeric content is sorted
	according to their numeric values and at the same time the
	non-numeric content is sorted alphabetically.

	The comparison splits strings in chunks of both numeric and
	non-numeric content to compare the substrings as numbers and
	alphabetically.
*/

public class AlphanumComparator	implements Comparator {
	/** Comparison undecided. */
	final private int UNDECIDED = 1000;
	
	/** Comparison result "String1 is greater than String2". */
	final private int GREATER = 1;
	
	/** Comparison result "String1 is equal to String2". */
	final private int EQUAL   = 0;
	
	/** Comparison result "String1 is less than String2". */
	final private int LESS    = -1;
	
	/** 1 is returned when all compared chunks are equal and the first string has more chunks than the second string. */
	final private int ONE = 1;

	/** 0 as a comparison result. */ 
	final private int ZERO  = 0;

	/** -1 is returned when all compared chunks are equal and the first string has fewer chunks than the second string. */
	final private int MINUS_ONE = -1;

	/** Holds how the chunk count of the left text compares to the chunk count of the right text.
	*/
	private int sizeOrder;
	
	/** 
	Left text for methods. */
	private String leftText  = null;
	
	/** Right text for methods. */
	private String rightText = null;
	
	/** Compares two string with integers
		The algorithm is to split the strings into chunks of either numeric
		or non-numeric elements, pair up the chunks, and then compare each
		pair. Pairs of numeric chunks are compared as numbers, all other
		pairs are compared as text. If the pairs do not match, that result
		is returned. If all the pairs match and there are an equal number
		of them, then the original strings match. Otherwise, if there are
		not a equal number of pairs, the shorter string wins (and is hence less).
		@param o1	left string of the comparison
		@param o2	right string of the comparison
		@return a positive number if o1 is greater than o2, 0 if o1 is equal to o2 and a negative number if o1 is less than o2
	*/
	
	public int compare(Object o1, Object o2)
	{
		// Starts as UNDECIDED so the null and empty check below can signal that neither trivial
		// case applied.
		int compared = UNDECIDED;
		
		// catch trivial cases
		
		compared = compareNullOrEmpty(o1, o2);
		
		// Only UNDECIDED falls through, so both leftText and rightText are non-null and non-empty
		// from here on, which splitIntoChunks relies on.
		if (compared != UNDECIDED)
			return compared;

		// split both strings into chunks of digits
		// and chunks of non-digits

		List chunks1 = new ArrayList();
		List chunks2 = new ArrayList();
		
		List digits1 = new ArrayList();
		List digits2 = new ArrayList();

		// Uses the texts stored by compareNullOrEmpty, so that call must run first; these fields
		// also make one instance unsafe to share across threads.
		splitIntoChunks(leftText, chunks1, digits1);
		splitIntoChunks(rightText, chunks2, digits2);
		
		// sizeOrder keeps the chunk count order, so a string that is a chunk prefix of another can
		// still be ranked when all shared chunks match.
		if (chunks1.size() > chunks2.size())
			sizeOrder = GREATER;
		else if (chunks1.size() == chunks2.size())
			sizeOrder = EQUAL;
		else
			sizeOrder = LESS;
		
		// Loops over the smaller chunk count so neither list is indexed past its end.
		int end = (sizeOrder == GREATER) ? chunks2.size() : chunks1.size();
		
		for (int i = 0; i < end; ++i)
		{
			boolean digit1 = ((Boolean)digits1.get(i)).booleanValue();
			boolean digit2 = ((Boolean)digits2.get(i)).booleanValue();

			// A digit chunk paired with a text chunk is compared as text, so "a1" against "aa"
			// compares "1" with "a".
			if (digit1 == digit2 && digit1)
			{
				// Both chunks are digits; compare as numbers
				BigInteger num1 = new BigInteger((String)chunks1.get(i));
				// BigInteger accepts digit runs of any length without overflow, so "00012" and
				// "12" compare equal here.
				BigInteger num2 = new BigInteger((String)chunks2.get(i));

				compared = num1.compareTo(num2);
			}
			else
			{
				// Otherwise compare as text
				compared = ((String)chunks1.get(i)).compareTo((String)chunks2.get(i));
			}

			// The first unequal pair decides the result; this works because String and BigInteger
			// compareTo both return 0 for equal values.
			if (compared != EQUAL)
			{
				break;
			}
		}
		
		// All shared chunks match, so the string with more chunks is greater; "file1" against
		// "file1a" gives -1.
		if (compared == EQUAL)
		{
			if (sizeOrder == GREATER)
			{
				compared = ONE;
			}
			else if (sizeOrder == LESS)
			{
				compared = MINUS_ONE;
			}
		}

		// A text comparison can return any signed int, not only -1, 0 or 1.
		return compared;
	}

	/** Compares two null or empty strings and stores their text in leftText and rightText.
		If one of the strings in null or empty it is considered less (smaller) than the other string.

		@param o1	left string of the comparison
		@param o2	right string of the comparison
		@return 1 if o1 is greater than o2, 0 if o1 is equal to o2, -1 if o1 is less than o2 and UNDECIDED if neither is null or empty
	*/
	
	private int compareNullOrEmpty(Object o1, Object o2)
	{
		// Non-null arguments are compared through toString, so any object type is accepted.
		leftText  = (o1 == null) ? null : o1.toString();
		rightText = (o2 == null) ? null : o2.toString();

		// Null sorts before everything, and two nulls are equal.
		if (leftText == null && rightText == null)
			return EQUAL;
		else if ((leftText == null) && (rightText != null))
			return LESS;
		else if ((leftText != null) && (rightText == null))
			return GREATER;
		
		int length1 = leftText.length();
		int length2 = rightText.length();
		
		// Empty sorts before any non-empty string but after null.
		if (length1 == 0 && length2 == 0)
			return EQUAL;
		else if (length1 == 0)
			return LESS;
		else if (length2 == 0)
			return GREATER;

		return UNDECIDED;
	}
	
	/** Splits a string in chunks of digits and non-digits.

		@param originalString the original string that is to be split into chunks of digits and non digits
		@param chunks list that receives the chunks in order
		@param digits list that receives a Boolean for each chunk, true if the chunk contains digits
	*/	
	private void splitIntoChunks(String originalString, List chunks, List digits)
	{
		boolean digit;
		int i = 0;
		
		// Reading index 0 needs a non-empty string; compare only calls this after the empty check.
		digit = Character.isDigit(originalString.charAt(0));
		
		StringBuffer thisChunk = new StringBuffer();
		
		while (i < originalString.length())
		{
			// Each change between digit and non-digit closes the current chunk, so "ab12c" becomes
			// "ab", "12", "c" with flags false, true, false.
			if (digit == Character.isDigit(originalString.charAt(i)))
			{
				thisChunk.append(originalString.charAt(i));
			}
			else
			{
				chunks.add(thisChunk.toString());
				digits.add(new Boolean(digit));
				// Flipping the flag is correct because a chunk boundary always means the digit
				// state changed.
				digit = !digit;
				thisChunk = new StringBuffer();
				thisChunk.append(originalString.charAt(i));
			}
			
			i++;
		}
		
		// The last chunk is never closed inside the loop, so it is added here.
		chunks.add(thisChunk.toString());
		digits.add(new Boolean(digit));
	}
}
