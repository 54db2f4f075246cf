package unnamed;

/**
 * Registers the class name mappings of the component bundle.
 */
public class ClassAliasTable extends SessionFactory {
    public ClassAliasTable() {
        super();

	// Each call maps an alias to another alias, and lookups such as "qo" rely on these entries.
	register("unnamed.AbstractChecker", "unnamed.AutoQosStatus");

        register("unnamed.AbstractMaskEditor", "unnamed.QosClassMapConfig");

        register("unnamed.AbstractObjectSet", "unnamed.QosMapConfig2");
        
        register("unnamed.AbstractAclEntryEditor", "unnamed.QosPolicyAdapter");  

        register("unnamed.AbstractAccessListEditor", "unnamed.WrrQueueConfig2");

	register("unnamed.AbstractAclSelector", "unnamed.MlsQosTrustList");

    }
}
