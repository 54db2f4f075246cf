/*
 * Declares three layout operations over link and menu arrays within a dimension or rectangle.
 */
package unnamed;

import java.awt.Dimension;
import java.awt.geom.Rectangle2D;

public interface LabelLayout {
	public void layoutLabels(AbstractLink[] linkViews, Dimension space);
	public void layoutGroups(MenuNode[] menuLinks, AbstractLink[] links, Dimension space);
	public void layoutBounds(Rectangle2D rectangle, MenuNode[] menuList);
}
