package unnamed;

/**
 * Registers the short names used with loadClass against their implementing names.
 */
public class QosClassNames extends SessionFactory {

    public QosClassNames() {

        register("unnamed.AbstractChecker", "unnamed.AutoQosCheck");
        register("unnamed.OptionsProvider", "unnamed.MlsQosSwitch");
        register("unnamed.AbstractAclSelector", "unnamed.QosTrustConfig");
        register("unnamed.AbstractAccessListEditor", "unnamed.C3550QosQueue");
        register("unnamed.AbstractObjectSet", "unnamed.QosMapConfig");
        register("unnamed.AbstractMaskEditor", "unnamed.ClassMapCommands");
        register("unnamed.AbstractAclEntryEditor", "unnamed.PolicyMapConfig");
	register("unnamed.ConfigStore", "unnamed.MlsQosStatistics");
    }
}
