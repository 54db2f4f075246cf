package unnamed;

/**
 * This class maps the QOS profile types to the type aliases.
 */
public class QosTypeAliasMap extends SessionFactory {

    public QosTypeAliasMap() {
        // Several profile types may share one alias; here DscpStatsSource, CosStatsSource, QueueStatsSource and PolicerStatsSource all map to the same
        // one.
        addAlias("unnamed.OptionsProvider", "unnamed.MlsQosSwitch");
        addAlias("unnamed.QosTrustApi", "unnamed.QosTrustConfig");
        addAlias("unnamed.QosQueueApi", "unnamed.QosQueueConfigurator");
        addAlias("unnamed.QosMapApi", "unnamed.QosMapConfigurator");
        addAlias("unnamed.QosClassMapApi", "unnamed.ClassMapCommands");
        addAlias("unnamed.QosPolicyMapApi", "unnamed.PolicyMapConfig");
        addAlias("unnamed.DscpStatsSource", "unnamed.QosInterfaceStatistics");
        addAlias("unnamed.CosStatsSource", "unnamed.QosInterfaceStatistics");
        addAlias("unnamed.QueueStatsSource", "unnamed.QosInterfaceStatistics");
        addAlias("unnamed.PolicerStatsSource", "unnamed.QosInterfaceStatistics");
        addAlias("unnamed.StatusListener", "unnamed.QueueBandwidthReader");
    }
}
