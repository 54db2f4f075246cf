/*
 * Registers with the SessionFactory, in its constructor, an implementation class name for each of
 * eight QoS interface names, such as C3550QosQueue for QosQueueApi; the names are plain strings,
 * so no class is loaded here.
 */
package unnamed;

public class QosClassNames extends SessionFactory {

    public QosClassNames() {

        register("unnamed.AbstractChecker", "unnamed.AutoQosCheck");
        register("unnamed.OptionsProvider", "unnamed.MlsQosSwitch");
        register("unnamed.QosTrustApi", "unnamed.QosTrustConfig");
        register("unnamed.QosQueueApi", "unnamed.C3550QosQueue");
        register("unnamed.QosMapApi", "unnamed.QosMapConfig");
        register("unnamed.QosClassMapApi", "unnamed.ClassMapCommands");
        register("unnamed.QosPolicyMapApi", "unnamed.QosPolicyAdapter");
	register("unnamed.ConfigStore", "unnamed.MlsQosStatistics");
    }
}
