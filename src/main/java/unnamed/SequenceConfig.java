package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A named sequence configuration, either system-configured (type 0) or
 * user-configured (type 1), holding a list of rate entries.
 */

public class SequenceConfig implements Valued {

	/**
	 * The sequence name.
	 */
	public String name;

	/**
	 * The sequence type: 0 for system-configured, 1 for user-configured;
	 */
	public int type;

	/**
	 * The RateEntry objects that make up this sequence;
	 */
	public List entries;

	/**
	 * Construct a sequence of the given type and name
	 */

	public SequenceConfig(int type, String name) {

		// The entries list starts empty and is shared by reference with callers of getEntries.
		this.type = type;
		this.name = name;
		this.entries = new ArrayList();
	}

	/**
	 * This method returns the name of the sequence.
	 */
	@Override
	public String toString() {
		return this.name;
	}

	public String getName() {
		return this.name;
	}

	public int getType() {
		return this.type;
	}

	/**
	 * Two sequences are equal when they have the same name and the same
	 * entries.
	 */
	@Override
	public boolean equals(Object anObject) {

		int i;
		SequenceConfig someObject;

		if (anObject == null)

			return false;

		// A non-SequenceConfig argument throws ClassCastException rather than returning false.
		someObject = (SequenceConfig) anObject;

		if (!this.name.equals(someObject.getName()))

			return false;

		// Compare the entries;

		if (this.entries.size() != someObject.getEntries().size())

			return false;

		// Entries are compared by membership, not position, so the same entries in any order are
		// equal; type is ignored.
		for (i = 0; i < this.entries.size(); i++) {

			if (!this.entries.contains(someObject.getEntries().get(i))) {

				return false;
			}
		}

		return true;
	}

	@Override
	public boolean matches(Valued val) {
		return this.equals(val);
	}

	public void copyFrom(Valued data) {
		// Does nothing.
	}

	@Override
	public Object clone() {

		Object cloneGuy = null;

		try {

			// The copy is shallow: both objects share the same entries list.
			cloneGuy = super.clone();

		} catch (CloneNotSupportedException e) {

			// On failure the error is printed and null is returned.
			e.printStackTrace();
		}

		return cloneGuy;
	}

	public void setEntries(List entries) {
		this.entries = entries;
	}

	public List getEntries() {
		return this.entries;
	}
}
