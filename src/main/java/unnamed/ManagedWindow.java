package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.beans.PropertyVetoException;
import java.util.List;

import javax.swing.JMenuItem;
import javax.swing.JRootPane;
import javax.swing.SwingUtilities;

/**
 * This class wraps an internal frame and forwards its events
 * to the registered listeners.
 * 
 *
 */

public class ManagedWindow implements Refreshable2
{
	HelpSession desktop;
	private Lifecycle panel;
	private Refreshable2 parent;
	public CMSInternalFrame frame;
	private JMenuItem menuItem;
	private ManagedWindowListener state;
	static Class frameClass;

/**
 * constructor of ManagedWindow
 * @param title - the title of the frame
 * @param parent - the window whose frame is the parent of this frame
 * @param resizable - the argument of resizable of the frame
 * @param closable - the argument of closable of the frame
 * @param maximizable - the argument of maximizable of the frame
 * @param iconifiable - the argument of iconifiable of the frame
 */
	public ManagedWindow(
		HelpSession desktop,
		String title, ManagedWindow parent,
		boolean resizable, boolean closable, boolean maximizable,
		boolean iconifiable, boolean show)
	{
	// Starts from the default listener; addState chains further listeners onto it.
	state = ManagedWindowListener.DEFAULT;
	this.desktop = desktop;
	frame = new OwnedItem(this, desktop,
		title, (parent == null) ? null : parent.frame,
		resizable, closable,
		maximizable, iconifiable, show, null);
	InternalFrameHandler l = new InternalFrameHandler(this, null);
	frame.addInternalFrameListener(l);
	frame.addComponentListener(l);
	frame.setClosingListener(l);

	setPanel(desktop.menuBarHolder);
	}

/**
 * constructor of ManagedWindow
 * @param title - the title of the frame
 */
	public ManagedWindow(HelpSession desktop, String title)
	{this(desktop, title, null, false, true, true, true, true);}

/**
 * constructor of ManagedWindow
 * @param title - the title of the frame
 * @param parent - the window whose frame is the parent of this frame
 * @param res - the argument of resizable of the frame
 */
	public ManagedWindow(HelpSession desktop,
		String title, ManagedWindow parent, boolean res)
	{this(desktop, title, parent, res, true, true, true, true);}

/**
 * set the panel to new one
 * @param panel is the panel which will be set
 */
	public void setPanel(Lifecycle panel) {this.panel = panel;}

	Lifecycle getPanel() {return this.panel;}

	public void setParentWindow(Refreshable2 refreshable)
	{
	this.parent = refreshable;
	}

/**
 * refresh the frame
 */
	public void refresh()
	{
	if (parent != null)
		parent.refresh();
	}

/**
 * create the mneu item
 */
	JMenuItem getMenuItem()
	{
	if (menuItem == null)
		{
		menuItem = new JMenuItem(frame.getTitle());
		menuItem.addActionListener(
			new CtorMarker(this));
		}
	return menuItem;
	}

	public void addState(ManagedWindowListener state)
	{this.state = ChainedListener.combine(this.state, state);}

	/**
	 * The fire methods map to listener callbacks of other names; keep this pairing when changing
	 * either side.
	 */
	public void fireOpen()
	{state.onFrameClosed(this);}

	public boolean canClose()
	{return state.canClose(this);}

	public void fireClosed()
	{state.onFrameResized(this);}

	public void fireActivated()
	{
	state.onFrameActivated(this);
	}

	public void fireDeactivated()
	{state.onFrameDeactivated(this);}

	public void fireIconified()
	{
	state.onFrameOpened(this);
	}

	public void fireDeiconified()
	{state.onFrameMoved(this);}

	public static ManagedWindow getWindowOf(Component c)
	{
	// The frame class is resolved once by name and cached; a component outside such a frame makes
	// this fail.
	return ((OwnedItem) SwingUtilities.
		getAncestorOfClass((frameClass == null)
		? (frameClass = loadClass("unnamed.OwnedItem")) : frameClass, c)
		).getOwner();
	}

	public void show()
	{frame.show();}

	public void setCursor(Cursor c)
	{frame.setCursor(c);}

	/**
	 * The flag switches the frame's wait cursor rather than its visibility.
	 */
	public void setDisplayed(boolean flag)
	{frame.setWaitCursor(flag);}

	public void setContent(List components)
	{frame.setBlockedComponents(components);}

	public void addComponent(Component child, boolean recurse)
	{frame.setComponentBlocked(child, recurse);}

	public void toFront()
	{frame.clearBlocked();}

	public Container getContentPane()
	{return frame.getContentPane();}

	public JRootPane getRootPane()
	{return frame.getRootPane();}

	public Dimension getSize()
	{return frame.getSize();}

	public void setSize(int width, int height)
	{frame.setSize(width, height);}

	public void setSize(Dimension d)
	{frame.setSize(d);}

	public void setBackground(Color c)
	{frame.setBackground(c);}

	public Dimension getPreferredSize()
	{return frame.getPreferredSize();}

	public void setPreferredSize(Dimension d)
	{frame.setPreferredSize(d);}

	public int getHeight2()
	{return frame.getHeight();}

	public int getWidth()
	{return frame.getWidth();}

	public String getTitle()
	{return frame.getTitle();}

	public void setBounds(
		int x, int y, int width, int height)
	{frame.setBounds(x, y, width, height);}

	public void setResizable(boolean b)
	{frame.setResizable(b);}

	public void pack()
	{frame.pack();}

	public void maximize()
		throws PropertyVetoException
	{frame.forceClose();}

	public void removeComponent(Component child)
	{frame.remove(child);}

	public void revalidate()
	{frame.revalidate();}

	public void repaint()
	{frame.repaint();}

	public void setVisible(boolean visible)
	{frame.setVisible(visible);}

	public boolean isVisible()
	{return frame.isVisible();}

	public Component getGlassPane()
	{return frame.getGlassPane();}

	static Class loadClass(String name)
	{
	// A missing class is rethrown as an error, not a checked exception.
	try {return Class.forName(name);}
	catch (ClassNotFoundException e)
		{throw new NoClassDefFoundError(e.getMessage());}
	}
}
