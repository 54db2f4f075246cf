package unnamed;

/**
 * Registers the session classes used by the QoS package.
 */
public class LegacyFeature extends SessionFactory {
	/**
	 * Maps the two short session keys to their implementing names.
	 */
	public LegacyFeature() {
		register("unnamed.qk", "unnamed.WrrQueueConfig");
		register("unnamed.qs", "unnamed.CosMapQueue");
	}
}
