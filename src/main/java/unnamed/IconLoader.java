/*
 * Shares one IconCache rooted at "/images/", so all callers resolve relative icon names there and
 * share its hits.
 */
package unnamed;

import javax.swing.Icon;

/**
 * Loads the icons of the table and list widgets from the images of the class path.
 */
class IconLoader {
	private static final IconCache images = new IconCache("/images/");

	static Icon loadIcon(String name) {
		return images.loadIcon(name);
	}
}
