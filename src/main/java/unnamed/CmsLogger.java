/*
 * Provides two shared logger instances chosen by an integer type, plus base console methods that
 * subclasses extend. info, warning and error trim the message and print it to standard output with
 * a "CMS++:" prefix, but only while owner is null. debug is routed to the subclass's emit and warn
 * to warning, and subclasses also supply print.
 */
package unnamed;

import java.io.PrintWriter;

import javax.swing.JComponent;

/**
 * Base class for logging facility.
 *
 */
public abstract class CmsLogger {

    public static CmsLogger getLogger(int type) {
        // Only type 2 selects the QuietLogger; every other value, including 0 or a negative
        // number, returns the DebugLogger.
        return type == 2 ? _primary : _default;
    }

    public static CmsLogger getDefault() {
        return _default;
    }

    public static CmsLogger getPrimary() {
        return _primary;
    }

    protected CmsLogger() {
        // writer is also initialised at its declaration, so this replaces that PrintWriter with
        // another autoflushing one on System.out. Resetting owner to null keeps the console
        // methods printing.
        writer = new PrintWriter(System.out, true);
        owner = null;
    }

    public void info(String s) {
        if (owner == null) {
            // trim() throws NullPointerException on a null message; "  disk full \n" prints as
            // "CMS++: disk full".
            System.out.println("CMS++: " + s.trim());
        }
    }

    public void warning(String s) {
        if (owner == null) {
            System.out.println("CMS++: WARNING: " + s.trim());
        }
    }

    public void error(String s) {
        if (owner == null) {
            System.out.println("CMS++: ERROR: " + s.trim());
        }
    }

    public abstract void print(String s);

    public abstract void emit(String s);

    public void debug(String s) { emit(s); }

    public void warn(String s) { warning(s); }

    /**
     * Both shared instances are built during class initialisation, and each runs this base
     * constructor at that point.
     */
    private static QuietLogger _primary = new QuietLogger();
    private static DebugLogger _default = new DebugLogger();
    protected Runtime                 runtime    = Runtime.getRuntime();
    protected PrintWriter             writer     = new PrintWriter(System.out, true);
    private   JComponent              owner      = null;
}
