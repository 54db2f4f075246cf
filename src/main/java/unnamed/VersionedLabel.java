/*
 * Pairs a menu label with a dotted numeric version string. Ordering uses only the version, parsed
 * once into integer parts, while equality and hashing use both strings.
 */
package unnamed;

import java.util.StringTokenizer;

public class VersionedLabel implements Comparable {
	private String label;
	private String version;
	private int[] versionParts = null;
	protected int cachedHash = -1;

	public VersionedLabel(String label, String version) {
		// A null label becomes empty and a null version becomes "0", so later calls never
		// dereference null.
		this.label = label == null ? "" : label;
		this.version = version == null ? "0" : version;
	}

	/**
	 * Each dot-separated token must be a decimal integer, or Integer.parseInt throws
	 * NumberFormatException on the first compare.
	 */
	private int[] parseVersion() {
		if (versionParts == null) {
			StringTokenizer st = new StringTokenizer(version, ".");
			versionParts = new int[st.countTokens()];
			int i = 0;
			while (st.hasMoreTokens()) {
				versionParts[i++] = Integer.parseInt(st.nextToken());
			}
		}
		return versionParts;
	}

	public int compareTo(Object obj) {
		VersionedLabel p = (VersionedLabel) obj;

		int[] pv = parseVersion();
		int[] thisParts = pv;
		int[] otherParts = p.parseVersion();

		// Example: "1.2" against "1.10" gives parts [1,2] and [1,10], so the result is 2 - 10 =
		// -8. "1.2" against "1.2.0" ties on the shared parts and returns 2 - 3 = -1.
		int thisLen = thisParts.length;
		int otherLen = otherParts.length;
		int len = Math.min(thisLen, otherLen);

		int diff;
		for (int i = 0; i < len; i++) {
			diff = thisParts[i] - otherParts[i];
			if (diff != 0) {
				return diff;
			}
		}
		
		 return thisLen - otherLen;
	}

	public String getLabel() {
		return label;
	}

	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}
		if (obj == this) {
			return true;
		}
		if (!(obj instanceof VersionedLabel)) {
			return false;
		}
		VersionedLabel p = (VersionedLabel) obj;
		if (!this.label.equals(p.label)) {
			return false;
		}
		if (!this.version.equals(p.version)) {
			return false;
		}
		return true;
	}

	public int hashCode() {
		if (cachedHash != -1) {
			return cachedHash;
		}
		int result = 17;
		result = 37 * result + label.hashCode();
		result = 37 * result + version.hashCode();
		cachedHash = result;
		return result;
	}
}
