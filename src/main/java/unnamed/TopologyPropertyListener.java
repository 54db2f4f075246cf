/*
 * Declares one callback taking a TopologyPropertyStore.
 */
package unnamed;

public interface TopologyPropertyListener {
	public void propertiesChanged(TopologyPropertyStore store);
	}
