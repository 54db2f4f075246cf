/*
 * A CmsLogger whose emit and print silently discard every message.
 */
package unnamed;

public class QuietLogger extends CmsLogger {
	public void emit(String s) {
	}

	public void print(String s) {
	}

	protected QuietLogger() {
	}
}
