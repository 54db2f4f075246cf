/*
 * Lazily creates one DoubleBufferedRepaintManager and hands out that same instance; each change to
 * double buffering first records the setting it replaces.
 */
package unnamed;

import javax.swing.RepaintManager;

class BufferedRepaintManager extends RepaintManager {
	private static BufferedRepaintManager instance;
	private boolean previousDoubleBuffering = true;

	public static BufferedRepaintManager getInstance() {
		if (instance == null) {
			instance = new DoubleBufferedRepaintManager();
		}
		return instance;
	}

	public void setDoubleBufferingEnabled(boolean doubleBuffering) {
		previousDoubleBuffering = isDoubleBufferingEnabled();
		super.setDoubleBufferingEnabled(doubleBuffering);
	}
}
