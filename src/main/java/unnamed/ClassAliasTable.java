package unnamed;

/**
 * Registers the class name mappings of the component bundle.
 */
public class ClassAliasTable extends SessionFactory {
    public ClassAliasTable() {
        super();

	// Each call maps an alias to another alias, and lookups such as "QosPolicyMapApi" rely on these entries.
	register("unnamed.AbstractChecker", "unnamed.AutoQosStatus");

        register("unnamed.QosClassMapApi", "unnamed.QosClassMapConfig");

        register("unnamed.QosMapApi", "unnamed.QosMapConfig2");
        
        register("unnamed.QosPolicyMapApi", "unnamed.QosPolicyAdapter");  

        register("unnamed.QosQueueApi", "unnamed.WrrQueueConfig2");

	register("unnamed.QosTrustApi", "unnamed.MlsQosTrustList");

    }
}
