package unnamed;

public class DebugLogger extends CmsLogger {

	
	 /**
	  * Emits the trimmed message on the configured print stream.
	  */
	public void emit(String msg) {
		// Leading and trailing whitespace is trimmed; a null message throws.
		writer.println("CMS++: DEBUG: " + msg.trim());
	}
	
	/**
	 * Output from print is deliberately dropped; only emit writes.
	 */
	public void print(String msg) {
		// does nothing
	}

	 protected DebugLogger() {
	 }
	 
	 
}
