package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

/**
 * ValueFilter class for use with Alarm Filter Section.
 * <p>
 * Values are a list of wildcard patterns and an Include/Exclude flag.
 * Packet values match if they match any value in this filter. Values are
 * accepted if they match and the Include flag is true, or if they don't
 * match and the flag is false.
 */
class ValueFilter
	implements
		Cloneable
{
	String name;
	List values;
	List patterns;
	boolean include = true;

	private final NotifyEntry owner;

	public ValueFilter(NotifyEntry owner, List values, String name, boolean include)
	{
		this.owner = owner;

		this.values = values;
		compilePatterns(values);
		this.include = include;
		this.name = name;
	}
	
	/**
	 * Create the filter 
	 * @param name name
	 * @param values comma separated list of strings.  Use "*" as wild card for any
	 * @param include include or exclude these values
	 */
	public ValueFilter(NotifyEntry owner, String values, String name, boolean include)
	{
		this.owner = owner;
		this.values = new ArrayList();

		StringTokenizer tok = new StringTokenizer(values, ",");
		while(tok.hasMoreTokens())
		{
			this.values.add(tok.nextToken());
		}	

		compilePatterns(this.values);
		this.include = include;
		this.name = name;
	}

	/**
	 * Compile patterns from given values.
	 **/
	private void compilePatterns (List someValues)
	{
		if (someValues == null) {
			return;
		}

		if (patterns == null) {
			patterns = new ArrayList();
		}

		patterns.clear();

		for (int i = 0; i < someValues.size(); i++) {
			String pattern = (String)someValues.get(i);

			if (pattern == null) {
				continue;
			}

			// Patterns are lowercased here and values are lowercased in matchesAny, so matching
			// ignores case.
			pattern = pattern.toLowerCase();

			patterns.add(new WildcardMatcher(pattern));
		}
	}

	/**	Clone this object.
	 **/
	public Object clone ()
	{
		ValueFilter vf = null;

		try {
			// super.clone shares the values list; a copy is made so the clone's list and patterns
			// can change independently.
			vf = (ValueFilter)super.clone();
			vf.patterns = null;

			if (values != null) {
				vf.values = new ArrayList(values);
				vf.compilePatterns(vf.values);
			}
		}
		catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}

		return vf;
	}

	/**
	 * Set the list of values to filter on.
	 * @param vals List of strings or null
	 * @param incl include or exclude these values
	 */
	public void setValues(List vals, boolean incl)
	{
		this.values = vals;
		compilePatterns(vals);
		include = incl;
	}

	/**
	 * Get the list of values to filter on.
	 */
	public List getValues()
	{
		return values;
	}

	/**
	 * Return true if the value is accepted by the filter.
	 * @param pack value to test
	 * @return true if accepting the value
	 */
	public boolean matches(String pack)
	{
		// An empty or null value list accepts everything, whatever the include flag.
		if (values == null || values.size() == 0)
			return true;

		// Include keeps matches and exclude keeps non-matches; with include false, a value
		// matching "*" is rejected.
		boolean result = matchesAny(pack);
		if (result && include)
			return true;

		if (!result && !include)
			return true;

		return false;
	}

	/**
	 * See if the value matches any of the patterns in the list
	 * regardless of include/exclude.
	 * @param pack value to test
	 * @return boolean true if any pattern matches.
	 */
	private boolean matchesAny(String pack)
	{
		if (patterns == null) {
			return false;
		}

		for (int i = 0; i < patterns.size(); i++) {
			WildcardMatcher pattern = (WildcardMatcher)patterns.get(i);

			if (pattern.matches(pack.toLowerCase())) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Convert a ValueFilter to a section parameter string.
	 * @return String, e.g. "Destination Ip=10.0.0.5,10.0.0.6;include=true;"
	 */
	public String toParamString ()
	{
		// Returns an empty string rather than "name=;include=..." when there are no values.
		if (values == null || values.size() == 0) {
			return "";
		}

		Iterator it = values.iterator();
		StringBuffer result = new StringBuffer(name);

		result.append("=");

		while (it.hasNext()) {
			result.append((String)it.next());
			if (it.hasNext() == true) {
				result.append(",");
			} else {
				result.append(";");
			}
		}

		result.append("include").append("=").append(include).append(";");

		return result.toString();
	}
}
