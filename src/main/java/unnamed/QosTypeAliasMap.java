package unnamed;

/**
 * This class maps the QOS profile types to the type aliases.
 */
public class QosTypeAliasMap extends SessionFactory {

    public QosTypeAliasMap() {
        // Several profile types may share one alias; here qf, qu, qj and qt all map to the same
        // one.
        addAlias("unnamed.OptionsProvider", "unnamed.MlsQosSwitch");
        addAlias("unnamed.qq", "unnamed.QosTrustConfig");
        addAlias("unnamed.qk", "unnamed.QosQueueConfigurator");
        addAlias("unnamed.qs", "unnamed.QosMapConfigurator");
        addAlias("unnamed.qm", "unnamed.ClassMapCommands");
        addAlias("unnamed.qo", "unnamed.PolicyMapConfig");
        addAlias("unnamed.qf", "unnamed.QosInterfaceStatistics");
        addAlias("unnamed.qu", "unnamed.QosInterfaceStatistics");
        addAlias("unnamed.qj", "unnamed.QosInterfaceStatistics");
        addAlias("unnamed.qt", "unnamed.QosInterfaceStatistics");
        addAlias("unnamed.StatusListener", "unnamed.QueueBandwidthReader");
    }
}
