/*
 * Parses a release string of the form base(number)patch into a numeric base, a number part and a
 * patch part, and orders two releases by these fields in turn. Helpers are kept in a static map
 * keyed by the release string, so getInstance and compareToString reuse one already parsed. For a
 * device, that string is whatever getIpAddress returns. A null or empty string, or one that starts
 * with a non-digit, is marked invalid, and invalid releases sort below valid ones.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class IosVersionHelper {
	/**
	 * Maps a release string to its parsed helper. Both constructors add to it, and nothing here
	 * removes entries.
	 */
	private static Map cache = new HashMap();
	private String releaseName;
	/**
	 * Starts true, and only parseRelease sets it to false.
	 */
	private boolean valid = true;
	private String releaseString;
	private IosVersionPart releaseNumber;
	private IosVersion patchLevel;

	/**
	 * The constructor already stores the new helper under the same key, so the put below writes
	 * the same entry again.
	 */
	public static IosVersionHelper getInstance(DeviceBase device) {
		String release = device.getIpAddress();
		if (cache.containsKey(release)) {
			return (IosVersionHelper)cache.get(release);
		} else {
			IosVersionHelper helper = new IosVersionHelper(device);
			cache.put(release, helper);
			return helper;
		}
	}

	private IosVersionHelper(DeviceBase device) {
		this.releaseName = device.getIpAddress();
		this.parseRelease(this.releaseName);
		cache.put(this.releaseName, this);
	}

	private IosVersionHelper(String release) {
		this.parseRelease(release);
		this.releaseName = release;
		cache.put(this.releaseName, this);
	}

	/**
	 * Returns 1 or -1 when exactly one side is valid. Two invalid releases compare by plain string
	 * order, reduced to -1, 0 or 1. Two valid releases compare first by numeric base, then by the
	 * patch parts' base versions, then by the number in parentheses, then by the full patch
	 * versions, and the first nonzero result wins. For example, 12.0(5) against 12.1(1) is settled
	 * at the base, since 12.0 < 12.1, and gives -1.
	 */
	public int compareReleases(IosVersionHelper other) {
		if (this.valid && !other.valid) {
			return 1;
		} else if (!this.valid && other.valid) {
			return -1;
		} else if (!this.valid && !other.valid) {
			int nameOrder = this.releaseName.compareTo(other.releaseName);
			if (nameOrder == 0) {
				return 0;
			} else {
				return nameOrder > 0 ? 1 : -1;
			}
		} else {
			int baseOrder = this.compareBaseVersion(other.releaseString);
			if (baseOrder != 0) {
				return baseOrder;
			} else {
				int patchBaseOrder = IosVersion.compareBaseVersions(this.patchLevel, other.patchLevel);
				if (patchBaseOrder != 0) {
					return patchBaseOrder;
				} else {
					int numberOrder = IosVersionPart.compare(this.releaseNumber, other.releaseNumber);
					return numberOrder != 0 ? numberOrder : IosVersion.compareVersions(this.patchLevel, other.patchLevel);
				}
			}
		}
	}

	/**
	 * An unseen string is parsed by the constructor, which also caches it, so each distinct string
	 * compared against stays in the map.
	 */
	public int compareToString(String release) {
		Object other = null;
		if (cache.containsKey(release)) {
			other = (IosVersionHelper)cache.get(release);
		} else {
			other = new IosVersionHelper(release);
		}

		return this.compareReleases((IosVersionHelper)other);
	}

	public int compareVersion(String release) {
		return compareToString(release);
	}

	public String toString() {
		return this.releaseName;
	}

	/**
	 * "12.1(11)EA1" yields base "12.1", number "11" and patch "EA1". "12.1(11)" yields an empty
	 * patch, and "12.1" alone becomes the whole base with empty number and patch.
	 */
	private void parseRelease(String release) {
		if (release != null && release.length() != 0) {
			if (!Character.isDigit(release.charAt(0))) {
				this.valid = false;
			} else {
				// 40 and 41 are '(' and ')'
				int openIndex = release.indexOf(40);
				int closeIndex = release.indexOf(41);
				if (openIndex * closeIndex == -1) {
					throw new IllegalArgumentException("Invalid release version format");
				} else if (openIndex == -1) {
					this.releaseString = release;
					this.releaseNumber = new IosVersionPart(this, "", null);
					this.patchLevel = new IosVersion(this, "", null);
				} else {
					this.releaseString = release.substring(0, openIndex);
					String number = release.substring(openIndex + 1, closeIndex);
					this.releaseNumber = new IosVersionPart(this, number, null);
					// Nothing after ')' gives an empty patch part.
					if (release.length() == closeIndex + 1) {
						this.patchLevel = new IosVersion(this, "", null);
					} else {
						String patch = release.substring(closeIndex + 1);
						this.patchLevel = new IosVersion(this, patch, null);
					}
				}
			}
		} else {
			this.valid = false;
		}
	}

	private int compareBaseVersion(String otherBase) {
		return this.compareNumeric(this.releaseString, otherBase);
	}

	/**
	 * Both strings are parsed with Float.valueOf, which throws NumberFormatException for a base
	 * that is not a decimal number. The sign of the difference becomes -1, 0 or 1.
	 */
	private int compareNumeric(String first, String second) {
		float difference = Float.valueOf(first) - Float.valueOf(second);
		if (difference == 0.0F) {
			return 0;
		} else {
			return difference > 0.0F ? 1 : -1;
		}
	}

	/**
	 * Static bridges let other classes in the package use a given helper's compareNumeric and
	 * releaseString.
	 */
	static int compareNumericPair(IosVersionHelper helper, String first, String second) {
		return helper.compareNumeric(first, second);
	}

	static String getReleaseString(IosVersionHelper helper) {
		return helper.releaseString;
	}
}
