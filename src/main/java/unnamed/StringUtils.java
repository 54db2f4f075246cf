package unnamed;

/** Contains case-insensitive String functions. Uses the unicode standard for string manipulation.

	The ignoreCase versions of the comparable String methods are named with the extension "IgnoreCase", e.g. the method startsWith will become startsWithIgnoreCase.
	
	method startsWith(String prefix)
	becomes startsWithIgnoreCase(String prefix)

	Also contains functions to extract substrings from a string.
*/

public abstract class StringUtils
{	
	/** Returns the String position of the first occurance of pattern from the start position int start.
	*/
	
	public static int indexOfIgnoreCase(String str, String pattern, int start)
    {
		char c1;
		int patternIndex;
        
		if (str == null || pattern == null)
        {
			return -1;
        }
		
		int strLength = str.length();
		
		int patternLength = pattern.length();
		
		// The last start index at which the whole pattern still fits; it is negative when the
		// pattern is longer than str, so the loop then never runs.
		int strLastIndex = strLength - patternLength;
		
		if (start >= strLength)
		{
			// Only an empty pattern in an empty string at 0 is found when start is at or past the
			// end.
			if (strLength == 0 && start == 0 && patternLength == 0)
            {
				return 0;
            }
			
			return -1;
		}
		
		if (start < 0)
        {
			start = 0;
        }
		
		// An empty pattern matches at the clamped start position.
		if ((patternLength) == 0)
        {
			return start;
        }
		
		c1 = Character.toLowerCase(pattern.charAt(0));
		
		for (int strIndex = start; strIndex <= strLastIndex; strIndex++)
		{
			if (Character.toLowerCase(str.charAt(strIndex)) != c1)
            {
				continue;
            }
			
			patternIndex = strIndex + 1;
			
			// strEndIndex is one past the last position to compare; a full match leaves
			// patternIndex equal to it.
			int strEndIndex = patternIndex + patternLength - 1;
			
			// Compares from the second pattern character because the first was already checked
			// against c1.
			for (int j = 1; patternIndex < strEndIndex; j++)
			{
				if (Character.toLowerCase(str.charAt(patternIndex)) != Character.toLowerCase(pattern.charAt(j)))
                {
					break;
                }
				
				patternIndex++;
			}
			
			if (patternIndex == strEndIndex)
            {
				return strIndex;
            }
		}
		
		return -1;
	}
	
	/** Returns the index within this string of the first occurrence of the specified substring.
	*/
	
	public static int indexOfIgnoreCase(String str, String pattern)
    {
		return indexOfIgnoreCase(str, pattern, 0);
	}
	
	/** Returns the index within this string of the last occurance of pattern before start.
	Returns -1 if str or pattern is null or if pattern it not found.
	*/
	
	public static int lastIndexOfIgnoreCase(String str, String pattern, int start)
    {
		if (str == null || pattern == null)
        {
			return -1;
        }
		
		int strLength = str.length();
		
		if (start < 0)
        {
			return -1;
        }
		
		int patternLength = pattern.length();
		
		int strLastIndex = strLength - patternLength;
		
		// start is clamped so the whole pattern fits; a negative strLastIndex makes start negative
		// and the loop then does not run.
		if (start > strLastIndex)
        {
			start = strLastIndex;
        }
        
		// An empty pattern returns the clamped start, which may exceed the start that was passed
		// in.
		if (patternLength == 0)
        {
			return start;
        }
        
		int j1 = patternLength - 1;
		
		int strLastValidStartIndex = patternLength - 1;
		
		// k indexes the position of the pattern's last character, and the scan goes backward from
		// the rightmost candidate.
		int k = start + strLastValidStartIndex;
		
		label0: for (char c = Character.toLowerCase(pattern.charAt(j1)); k >= strLastValidStartIndex; k--)
		{
			if (Character.toLowerCase(str.charAt(k)) != c)
            {
				continue;
            }
			
			int startIndex = k - 1;
			
			// After the inner loop, endIndex + 1 is where the match starts; "abc" ending at index
			// 5 starts at 3.
			int endIndex = startIndex - (patternLength - 1);
			
			for (int j = j1 - 1; startIndex > endIndex; j--)
			{
				if (Character.toLowerCase(str.charAt(startIndex)) != Character.toLowerCase(pattern.charAt(j)))
                {
					continue label0;
                }
				
				startIndex--;
			}
            
			return endIndex + 1;
		}
        
		return -1;
	}
    
	/** Returns true if pattern matches str at the position start, ignoring case.
	Returns false if str or pattern is null or if the region lies outside str.
	*/
	
	public static boolean regionMatchesIgnoreCase(String str, String pattern, int start)
    {
        
		if (str == null || pattern == null)
        {
			return false;
        }
        
		int strLength = str.length();
        
		int patternLength = pattern.length();
        
		// The whole pattern must lie inside str, so an empty pattern matches at any start from 0
		// to the length of str.
		if (start < 0 || (start + patternLength) > strLength)
        {
			return false;
        }
        
		int j = 0;
        
		// Compares the pattern length in characters, one lowercased pair at a time.
		while ((--patternLength) >= 0)
			if (Character.toLowerCase(str.charAt(start++)) != Character.toLowerCase(pattern.charAt(j++)))
            {
				return false;
            }
        
		return true;
	}
    
	
	/** Returns true if str starts with the substring prefix else false.
	*/
	
	public static boolean startsWithIgnoreCase(String str, String prefix)
    {
		return regionMatchesIgnoreCase(str, prefix, 0);
	}
    
	/** Returns the string from the index beginIndex inclusive to endIndex exclusive.
	Returns str itself if it is null or empty.

	@param str	string from which the substring is taken
	@param beginIndex	begin index of the substring to take from the parameter str string.
	@param endIndex	end index of the substring to take from the parameter str string.
	@return If the beginIndex is equal to the endIndex an empty String is returned. A StringIndexOutOfBoundsException is thrown if beginIndex is less than 0, endIndex is greater than the length of str or beginIndex is greater than endIndex.
	*/
	
	public static String substring(String str, int beginIndex, int endIndex) throws StringIndexOutOfBoundsException
    {
		if (str == null || str.equals(""))
        {
			return str;
        }
		
		int strLength = str.length();
		
		if (beginIndex < 0)
        {
			throw new StringIndexOutOfBoundsException(beginIndex);
        }
		
		if (endIndex > strLength)
        {
			throw new StringIndexOutOfBoundsException(endIndex);
        }
		else if ((beginIndex > endIndex))
        {
			// The negative difference is passed as the exception index.
			throw new StringIndexOutOfBoundsException(endIndex - beginIndex);
        }
		
		// A full-range request returns the same instance without copying.
		if (beginIndex == 0 && endIndex == strLength)
        {
			return str;
        }
		
		return new String(str.toCharArray(), beginIndex, endIndex - beginIndex);		
	}
	
	/** Returns the part of str between the strings beginString and endString, without the strings beginString and endString.
	Returns a String with zero length if neither string is found or both are null or empty.
	*/
	
	public static String substringBetween(final String str, final String beginString, final String endString)
	{
		if (str == null || str.equals(""))
        {
			return str;
        }
		
		if ((beginString == null || beginString.equals("")) && (endString == null || endString.equals("")))
        {
			return "";
        }
		
		int strLength = str.length();
		
		// An empty beginString is found at 0, so the result then starts at the beginning of str.
		int startingIndex = (beginString == null) ? -1 : str.indexOf(beginString);
		
		int beginShift = (beginString == null) ? 0 : beginString.length();
		
		// With no end marker the result runs to the end; the end marker is searched only after the
		// begin marker when that was found.
		int endingIndex = (endString == null || endString.equals("")) ? strLength : (startingIndex == -1) ? str.indexOf(endString) : str.indexOf(endString, startingIndex + beginShift);
		
		if (startingIndex >= 0)
		{
			// Only an endingIndex of -1 or 0 falls back to the rest of str; the end marker is
			// searched after the begin marker, so it is never at 0 in this branch.
			return (endingIndex > 0) ? new String(str.toCharArray(), startingIndex + beginShift, endingIndex - (startingIndex + beginShift)) : new String(str.toCharArray(), startingIndex + beginShift, strLength - (startingIndex + beginShift));
		}
		else if (endingIndex >= 0)
        {
			// No begin marker found: returns the text before the end marker, or "" when the marker
			// is at 0.
			return new String(str.toCharArray(), 0, endingIndex);
        }
		else
        {
			return "";
        }
		
	}
}
