/*
 * Holds string feature ids in a sorted set that subclasses fill through addId and its alias
 * methods, while features() hands out a read-only view. Equality and hashing both go through
 * features(), so a subclass that overrides features() changes what equals and hashCode see.
 */
package unnamed;

import java.util.Collections;
import java.util.Set;
import java.util.TreeSet;

abstract public class IdSet implements FeatureProvider {
	private Set ids;
	protected int cachedHash = -1;

	public IdSet() {
		ids = new TreeSet();
	}

	public void addId(String id) {
		ids.add(id);
		cachedHash = -1;
	}

	public void removeId(String id) {
		ids.remove(id);
		cachedHash = -1;
	}

	public void addItem(String id) { addId(id); }

	public void addDefault(String id) { addId(id); }

	public void addMenu(String id) { addId(id); }

	public void addFeature(String id) { addId(id); }

	public void excludeId(String id) { removeId(id); }

	public Set features() {
		return Collections.unmodifiableSet(ids);
	}



	/**
	 * Equal to any FeatureProvider, not only an IdSet, whose features() set equals this one's.
	 */
	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}
		if (o == this) {
			return true;
		}
		if (!(o instanceof FeatureProvider)) {
			return false;
		}
		FeatureProvider p = (FeatureProvider) o;
		if (!this.features().equals(p.features())) {
			return false;
		}
		return true;
	}

	/**
	 * The hash is cached on first use and reset when ids are added or removed, and -1 means not
	 * yet computed.
	 */
	public int hashCode() {
		if (cachedHash != -1) {
			return cachedHash;
		}
		// Example: an empty feature set hashes to 0, giving 37 * 17 + 0 = 629.
		int result = 17;
		result = 37 * result + features().hashCode();
		cachedHash = result;
		return result;
	}

}
