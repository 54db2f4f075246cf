package unnamed;

/**
 * Registers the session classes used by the QoS package.
 */
public class LegacyFeature extends SessionFactory {
	/**
	 * Maps the two short session keys to their implementing names.
	 */
	public LegacyFeature() {
		register("unnamed.QosQueueApi", "unnamed.WrrQueueConfig");
		register("unnamed.QosMapApi", "unnamed.CosMapQueue");
	}
}
