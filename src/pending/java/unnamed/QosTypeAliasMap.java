package unnamed;

/**
 * This class maps the QOS profile types to the type aliases.
 */
public class QosTypeAliasMap extends SessionFactory {

    public QosTypeAliasMap() {
        // Several profile types may share one alias; here qf, qu, qj and qt all map to the same
        // one.
        addAlias("unnamed.OptionsProvider", "unnamed.MlsQosSwitch");
        addAlias("unnamed.AbstractAclSelector", "unnamed.QosTrustConfig");
        addAlias("unnamed.AbstractAccessListEditor", "unnamed.C3550QosQueue");
        addAlias("unnamed.AbstractObjectSet", "unnamed.QosMapConfig");
        addAlias("unnamed.AbstractMaskEditor", "unnamed.ClassMapCommands");
        addAlias("unnamed.AbstractAclEntryEditor", "unnamed.PolicyMapConfig");
        addAlias("unnamed.ValueChangeListener", "unnamed.QosInterfaceStatistics");
        addAlias("unnamed.SelectionListener", "unnamed.QosInterfaceStatistics");
        addAlias("unnamed.TextChangeListener", "unnamed.QosInterfaceStatistics");
        addAlias("unnamed.StringValueListener", "unnamed.QosInterfaceStatistics");
        addAlias("unnamed.StatusListener", "unnamed.QueueBandwidthReader");
    }
}
