package unnamed;

/**
 * This class maps the QOS profile types to the type aliases.
 */
public class QosTypeAliasMap extends SessionFactory {

    public QosTypeAliasMap() {
        // Several profile types may share one alias; here qf, qu, qj and qt all map to the same
        // one.
        addAlias("qg", "aqq");
        addAlias("qq", "aqs");
        addAlias("qk", "adr");
        addAlias("qs", "ado");
        addAlias("qm", "aqk");
        addAlias("qo", "adk");
        addAlias("qf", "adj");
        addAlias("qu", "adj");
        addAlias("qj", "adj");
        addAlias("qt", "adj");
        addAlias("qw", "adm");
    }
}
