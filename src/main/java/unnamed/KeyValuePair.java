/*
 * Name/value string pair exposed through ValueList as items 0 and 1, with a helper that splits a
 * port-list string into tokens.
 */
package unnamed;

import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

public class KeyValuePair implements ValueList
{
	String name;
    String value;

    KeyValuePair(String[] kv)
	{
        this.name = kv[0];
        this.value = kv[1];
    }

    KeyValuePair(String k, String v)
	{
		name =  k;
        value = v;
    }

    public Object getItem(int n)
	{
        switch (n) 
		{
        case 0:
            return name;
        case 1:
            return value;
        }
        // Any index other than 0 or 1 yields null, and setItem ignores such an index.
        return null;
    }

    public void setItem(int n, Object v)
	{
		switch (n) 
		{
        case 0:
            name = (String) v;
            break;
        case 1:
            value = (String) v;
            break;
        }
    }

    public String toString()
	{
        return getClass().getName() + ": " + name + " " + value;
    }

    public Object clone()
	{
    	Object cPair = null;
    	try
    	{
    		// This is Object.clone, so the copy shares the same name and value strings.
    		cPair = super.clone();
    	}
    	catch (CloneNotSupportedException e)
    	{
    		e.printStackTrace();
    	}
    	return cPair;
    }

    public boolean equals(Object o)
	{
		if (o == null) return false;
		KeyValuePair cValuePair = (KeyValuePair) o;
		// Both name and value of this pair must be non-null for the comparison.
		if (!this.name.equals(cValuePair.name)) return false;
		if (!this.value.equals(cValuePair.value)) return false;
		return true;
    }

    /**
     * Compares names only, so two pairs with the same name and different values match.
     */
    public boolean matches(Valued v)
	{
		if (v == null) return false;
		KeyValuePair cKv = (KeyValuePair) v;
		if (!this.name.equals(cKv.name)) return false;
		return true;
    }

    public void copyFrom(Valued v)
	{
		KeyValuePair cKv = (KeyValuePair) v;
		this.name = cKv.name;
		this.value = cKv.value;
    }

    public List tokenize(String ip)
	{
    	List toks =  new Vector();
    	// The characters '(', ')' and ',' are delimiters and are dropped, while spaces are kept.
    	// For example, "(1,2),3" gives [1, 2, 3] and "1, 2" gives [1, " 2"].
    	StringTokenizer st = new StringTokenizer(ip, "(),");
    	while (st.hasMoreElements() == true)
    	{
    		String token = (String)st.nextElement();
    		toks.add(token);
    	}
    	return toks;
    }

    public boolean isValid()
	{
		return true;
    }
}
