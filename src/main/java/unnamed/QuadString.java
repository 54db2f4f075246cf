/*
 * Holds four strings that can be read and written by index 0 to 3 through the ValueList accessors.
 * equals compares all four, while matches compares only the first three. The two split helpers
 * turn a delimited line into a list of its tokens.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

public class QuadString implements ValueList {

	String first;

	String second;

	String third;

	String fourth;

	private static CmsLogger typeCode = CmsLogger.getLogger(1);

	/**
	 * The array needs at least four elements; entries past index 3 are ignored.
	 */
	QuadString(String[] s) {
		this.first = s[0];
		this.second = s[1];
		this.third = s[2];
		this.fourth = s[3];
	}

	QuadString(String s1, String s2, String s3, String s4) {
		this.first = s1;
		this.second = s2;
		this.third = s3;
		this.fourth = s4;
	}

	/**
	 * Indexes outside 0 to 3 return null.
	 */
	public Object getItem(int index) {

		String ret = null;
		switch (index) {
		case 0:
			ret = this.first;
			break;
		case 1:
			ret = this.second;
			break;
		case 2:
			ret = this.third;
			break;
		case 3:
			ret = this.fourth;
			break;
		}
		return ret;
	}

	/**
	 * Indexes outside 0 to 3 are ignored, and val is cast to String.
	 */
	public void setItem(int index, Object val) {

		switch (index) {
		case 0:
			this.first = (String) val;
			break;
		case 1:
			this.second = (String) val;
			break;
		case 2:
			this.third = (String) val;
			break;
		case 3:
			this.fourth = (String) val;
			break;
		}
	}

	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append(this.getClass().getName());
		sb.append(": ");
		sb.append(this.first);
		sb.append(" ");
		sb.append(this.second);
		sb.append(" ");
		sb.append(this.third);
		sb.append(" ");
		sb.append(this.fourth);

		return sb.toString();
	}

	/**
	 * Uses Object.clone, so the copy shares the same string references; if that throws, the trace
	 * is printed and null is returned.
	 */
	public Object clone() {
		Object q = null;
		try {
			q = super.clone();

		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return q;
	}

	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}
		QuadString q = (QuadString) o;

		if (!this.first.equals(q.first)) {
			return false;
		}
		if (!this.second.equals(q.second)) {
			return false;
		}
		if (!this.third.equals(q.third)) {
			return false;
		}

		if (!this.fourth.equals(q.fourth)) {
			return false;
		}

		return true;
	}

	/**
	 * The fourth field is not compared, so two instances that differ only there still match.
	 */
	public boolean matches(Valued ii) {
		if (ii == null)
			return false;

		QuadString q = (QuadString) ii;

		if (!this.first.equals(q.first)) {
			return false;
		}
		if (!this.second.equals(q.second)) {
			return false;
		}
		if (!this.third.equals(q.third)) {
			return false;
		}
		return true;
	}

	/**
	 * Copies all four references from the other instance.
	 */
	public void copyFrom(Valued a) {
		QuadString qq = (QuadString) a;
		this.first = qq.first;
		this.second = qq.second;
		this.third = qq.third;
		this.fourth = qq.fourth;
	}

	/**
	 * With first set, every second token is dropped: "a,b,c,d" gives [a, c], and false gives all
	 * four. A null line gives an empty list, and a null delim means comma. StringTokenizer skips
	 * empty tokens, so "a,,b" counts as two tokens.
	 */
	public List splitEvery(String line, String delim, boolean first) {
		if (line == null) {
			return new ArrayList(1);
		}
		if (delim == null) {
			delim = ",";
		}
		StringTokenizer st = new StringTokenizer(line, delim);
		List ret = new ArrayList(st.countTokens());
		while (st.hasMoreElements()) {
			ret.add((String) st.nextElement());
			if (first) {
				if (st.hasMoreElements()) {
					st.nextElement();
				}
			}
		}
		return ret;
	}

	/**
	 * Splits on "(", ")" and ",", then keeps every other token; "x(1),y(2)" yields the tokens x,
	 * 1, y, 2 and returns [x, y].
	 */
	public List splitAlternate(String line) {
		if (line == null) {
			return new ArrayList(1);
		}
		StringTokenizer st = new StringTokenizer(line, "(),");
		List ret = new ArrayList(st.countTokens());
		while (st.hasMoreElements()) {
			ret.add((String) st.nextElement());

			if ((st.hasMoreElements())) {
				st.nextElement();
			}

		}

		return ret;
	}

	/**
	 * Returns true for every instance.
	 */
	public boolean isValid() {
		return true;
	}
}
