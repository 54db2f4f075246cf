package unnamed;

/**
 * Registers the class name mappings of the component bundle.
 */
public class ClassAliasTable extends SessionFactory {
    public ClassAliasTable() {
        super();

	// Each call maps an alias to another alias, and lookups such as "qo" rely on these entries.
	register("unnamed.AbstractChecker", "unnamed.AutoQosStatus");

        register("unnamed.qm", "unnamed.QosClassMapConfig");

        register("unnamed.qs", "unnamed.QosMapConfig2");
        
        register("unnamed.qo", "unnamed.QosPolicyAdapter");  

        register("unnamed.qk", "unnamed.WrrQueueConfig2");

	register("unnamed.qq", "unnamed.MlsQosTrustList");

    }
}
