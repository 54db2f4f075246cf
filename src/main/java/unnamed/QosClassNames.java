package unnamed;

/**
 * Registers the short names used with loadClass against their implementing names.
 */
public class QosClassNames extends SessionFactory {

    public QosClassNames() {

        register("unnamed.AbstractChecker", "unnamed.AutoQosCheck");
        register("unnamed.OptionsProvider", "unnamed.MlsQosSwitch");
        register("unnamed.qq", "unnamed.QosTrustConfig");
        register("unnamed.qk", "unnamed.C3550QosQueue");
        register("unnamed.qs", "unnamed.QosMapConfig");
        register("unnamed.qm", "unnamed.ClassMapCommands");
        register("unnamed.qo", "unnamed.QosPolicyAdapter");
	register("unnamed.ConfigStore", "unnamed.MlsQosStatistics");
    }
}
