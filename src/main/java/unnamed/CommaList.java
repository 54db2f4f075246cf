package unnamed;

import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

public class CommaList
{
	private String currentToken;
	private String source;
	private Vector values = new Vector(20);

	/**
		Creates a list of elements. Notice that this class assumes and takes no
		measures to assure that the elements contain no commas, if they do, they
		will be treated as if they were separators. Basically CommaList is a poor
		man's StringTokenizer.

		@param source The string to break up into a list like "here are the,elements,".
	*/

	public CommaList(String source)
	{
		this.source = source;
		// Commas are returned as tokens so that empty fields survive. For example "a,,b" gives
		// "a", "", "b", and a trailing comma adds no extra empty element.
		StringTokenizer tokenizer = new StringTokenizer(source, ",", true);
		while(tokenizer.hasMoreTokens())
		{
			currentToken = tokenizer.nextToken();
			// A comma seen here means the field before it was empty.
			if(currentToken.compareTo(",") == 0)
				values.addElement("");
			else
			{
				values.addElement(currentToken);
				// The comma after a value is consumed here so it is not counted as an empty field.
				if(tokenizer.hasMoreTokens())
					tokenizer.nextToken(); // Discard the comma
			}
		}
	}

	/**
		Returns the value at the given position, using a 0-based index. If the
		index is equal to or larger than the number of element values then the
		empty string will be returned.

		@param index The position of the field in the list to return.
		@returns The value of the field specified by index.
	*/

	public String getValue(int index)
	{
		String returnedValue = "";
		// Indexes past the end give ""; a negative index throws ArrayIndexOutOfBoundsException.
		if(index < values.size())
			returnedValue = (String)values.elementAt(index);
		return(returnedValue);
	}

	/**
		<p>
		Returns a string version of this object's values.
		</p>

		@returns A string containing all the elements of this list, separated
					by ", ".
	*/

	public String toString()
	{
		Enumeration elements = values.elements();
		StringBuffer text = new StringBuffer(120); // Generous size
		text.append("[ ");
		while(elements.hasMoreElements())
		{
			String element = (String)elements.nextElement();
			// The null check is defensive, since the constructor only ever stores strings.
			if(element != null)
				text.append(element);
			if(elements.hasMoreElements())
				text.append(", ");
		}
		text.append(" ]");
		return(text.toString());
	}

	/**
		<p>
		Returns the raw string that was used to construct this list.
		</p>

		@returns The raw source string.
	*/

	public String getSource()
	{
		return(source);
	}

}
