package unnamed;

import java.io.PrintStream;
import java.io.PrintWriter;

/**
 * Keeps one cause and adds it to stack trace output under a "Caused by:" line.
 */
public class CausedException extends Exception {
    /** the actual cause of the exception */
    private Throwable cause;

    
    /**
     * Constructor for an initially causeless exception.  
     */
    public CausedException() {
        this(null, null);
    }

    /**
     * Constructor for a CausedException with a descriptive message
     * and no initial cause.  The cause can be set later via the
     * setCause() method.
     * @param message a String containing additional information
     */
    public CausedException(String message) {
        this(message, null);
    }
    
    /**
     * Constructor for a CausedException with an initial cause
     * and no descriptive message.
     * @param cause the underlying cause of this exception
     */
    public CausedException(Throwable cause) {
        this(null, cause);
    }   
    
    /**
     * Constructor for a CausedException with an initial cause
     * and a descriptive message.
     * @param message a String containing additional information
     * @param cause the underlying cause of this exception
     */
    public CausedException(String message, Throwable cause) {
        // The cause goes through setCause, so the self-cause check applies to constructors too.
        super(message);
        setCause(cause);
    }


	/**
     * Set the underlying cause of this exception.
     * @param cause a Throwable class instance
     * @return this instance
     */
    public Throwable setCause(Throwable cause) {
        // The cause can be set only once, and a null cause counts as not set; after
        // setCause(null), a real cause can still be set.
        if (this.cause != null) {
            throw new IllegalStateException("A cause has already been specified.");
        }
        // Blocks an exception from being its own cause, which would make printStackTrace recurse
        // without end.
        if (cause == this) {
            throw new IllegalArgumentException(
                "An exception cannot be its own cause");
        }
        this.cause = cause;
        // Returns this exception so the call can be chained.
        return this;
    }
    
    /**
     * Overrides the Throwable.printStackTrace() method to reflect
     * the use of the cause if present.
     */
    public void printStackTrace() {
    	super.printStackTrace();
    	// The cause's trace is printed after this one, to the same stream.
    	if (cause != null) {
    		System.err.println("Caused by:");
    		cause.printStackTrace();
    	}
    }
	
    /**
     * Overrides the Throwable.printStackTrace(PrintStream) method
     * to reflect the use of the cause if present.
     */
    public void printStackTrace(PrintStream s) {
    	super.printStackTrace(s);
    	if (cause != null) {
    		s.println("Caused by:");
    		cause.printStackTrace(s);
    	}
    }
	
    /**
     * Overrides the Throwable.printStackTrace(PrintWriter) method
     * to reflect the use of the cause if present.
     */
    public void printStackTrace(PrintWriter s) {
    	super.printStackTrace(s);
    	if (cause != null) {
    		s.println("Caused by:");
    		cause.printStackTrace(s);
    	}
    }
	
}
