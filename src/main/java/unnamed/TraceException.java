package unnamed;

public class TraceException extends CausedException {
    public TraceException() {
        // Every constructor passes through the two-argument form, so the message and cause may
        // both be null.
        this(null, null);
    }

    /**
     * Creates an exception with the specified detail message.
     */
    public TraceException(String message) {
        this(message, null);
    }

    /**
     * Creates an exception whose detail message is the detail message of the
     * specified exception.
     */
    public TraceException(Throwable cause) {
        this(null, cause);
    }

    /**
     * Creates an exception with the specified detail message and cause.
     */
    public TraceException(String message, Throwable cause) {
        super(message, cause);
    }
}
