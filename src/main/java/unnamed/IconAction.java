/*
 * Defines an action listener that also supplies an Icon for display.
 */
package unnamed;

import java.awt.event.ActionListener;

import javax.swing.Icon;

public interface IconAction extends ActionListener
{
    Icon getIcon();
}
