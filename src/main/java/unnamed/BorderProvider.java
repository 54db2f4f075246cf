/*
 * Holds a default size of 725 by 500 pixels for implementers to share.
 */
package unnamed;

import java.awt.Dimension;

public interface BorderProvider {

	/*
	 default size
	 */
	static final Dimension DEFAULT_SIZE = new Dimension(725, 500);
}
