package unnamed;

/**
 * Registers the short names used with loadClass against their implementing names.
 */
public class QosClassNames extends SessionFactory {

    public QosClassNames() {

        register("qr", "aqo");
        register("qg", "aqq");
        register("qq", "aqs");
        register("qk", "aqm");
        register("qs", "aqj");
        register("qm", "aqk");
        register("qo", "aqt");
	register("qh", "aqr");
    }
}
