/*
 * Builds one multicast route, keyed by its source and group, from up to two partial entries: one
 * from route output and one from count output. merge copies each of incoming, count, outgoing,
 * flags and rate from the other entry only where this one is still empty, so values already set
 * win.
 */
package unnamed;

public class MrouteEntry
{
	StringBuffer source		= new StringBuffer("");
	StringBuffer group		= new StringBuffer("");
	StringBuffer incoming		= new StringBuffer("");
	StringBuffer outgoing		= new StringBuffer("");
	StringBuffer flags	    	= new StringBuffer("");
	StringBuffer count        	= new StringBuffer("");
	StringBuffer rate		= new StringBuffer("");
	
	public String getSource()	{ return source.toString();};

	public String getGroup()	{ return group.toString();};
	
	public String getIncoming()	{ return incoming.toString();};
	
	public String getOutgoing()	{ return outgoing.toString();};

	public String getFlags()	{ return flags.toString();};

	public String getCount()	{ return count.toString();};

	public String getRate()		{ return rate.toString();};

	public String toString() {
		StringBuffer ret = new StringBuffer();
		ret.append( getSource());
		ret.append(", ");
		ret.append( getGroup());
		ret.append(", ");
		ret.append( getFlags());
		ret.append(", ");
		ret.append( getOutgoing());
		ret.append(", ");
		ret.append( getCount());
		ret.append(", ");
		ret.append( getRate());
		return ret.toString();  
	}
	
	/**
	 * For example a route entry with outgoing "Fa0/1" and an empty count, merged with a count
	 * entry whose count is "12", keeps "Fa0/1" and gains "12"; source and group are never changed.
	 */
	public void merge(MrouteEntry rhs) {
		if (getIncoming().equals(""))
			incoming.append( rhs.getIncoming());
			
		if (getCount().equals(""))
			count.append( rhs.getCount());
			
		if (getOutgoing().equals(""))
			outgoing.append( rhs.getOutgoing());
			
		if (getFlags().equals(""))
			flags.append( rhs.getFlags());
			
		if (getRate().equals(""))
			rate.append( rhs.getRate());
			
	}
}
