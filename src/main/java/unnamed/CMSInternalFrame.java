package unnamed;

import java.awt.AWTEvent;
import java.awt.ActiveEvent;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.MenuComponent;
import java.beans.PropertyVetoException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JInternalFrame;
import javax.swing.SwingUtilities;

/**
 *  Internal frame that keeps track of its parent and child frames and can
 *  block while shown as a modal frame.
 */
public class CMSInternalFrame extends JInternalFrame
{
	public HelpSession context;
	private List childFrames;
	private PrintPreviewDesktop frameManager;
	private boolean modal;
	private CMSInternalFrame parentFrame;
	private FrameFilter closingListener;
	private Dimension preferredSize;
	private GlassPane glassPane;
	private boolean busy;
	private int lock[] = new int[0];


	/**
	 * Registers with the parent's child list, so the parent must exist before the child.
	 */
	public CMSInternalFrame(HelpSession context, String title, CMSInternalFrame parentFrame, boolean modal, boolean resizable, boolean closable, boolean maximizable, boolean iconifiable)
	{
		super(title, resizable, closable, maximizable, iconifiable);
		this.context = context;
		childFrames = new ArrayList();
		preferredSize = new Dimension(0, 0);
		if (parentFrame != null)
		{
			this.parentFrame = parentFrame;
			// Children are never removed from this list in this class.
			this.parentFrame.childFrames.add(this);
		}
		this.modal = modal;
		this.frameManager = context.getContext();

		glassPane = new FrameSelectListener(this);
		setGlassPane(glassPane);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);

		addVetoableChangeListener(frameManager.getDesktopManager());
		addInternalFrameListener(frameManager.getDesktopManager());
	}


	/**
	 * Used to determines if a frame is meant to "block"
	 * parents.
	 */
	public boolean isModal()
	{
		return modal;
	}


	/**
	 * Returns the parent to this frame, may be null.
	 */
	public CMSInternalFrame getParentFrame()
	{
		return parentFrame;
	}


	/**
	 * Returns internal frames as a list.
	 */
	public List getChildFrames()
	{
		return childFrames;
	}


	/**
	 * Recursive function used to bring the frame to the front.
	 */
	void bringFamilyToFront()
	{
		Iterator itr;
		if (this.parentFrame != null)
		{
			parentFrame.bringFamilyToFront();
			itr = parentFrame.childFrames.iterator();
			while (itr.hasNext() != false)
			{
				JInternalFrame iFrame = (CMSInternalFrame) itr.next();
				if (iFrame.equals(this) == false)
				{
					iFrame.moveToFront();
				}
			}
		}
		this.moveToFront();
	}


	void bringToFront()
	{
		this.moveToFront();
		for (CMSInternalFrame f : (List<CMSInternalFrame>) childFrames)
		{
			f.bringToFront();
		}
	}


	/**
	 * The "root" parent frame will set all frames under it to an
	 * iconified state.
	 */
	public void setIcon(boolean b) throws PropertyVetoException
	{
		CMSInternalFrame frame = this;

		while (frame.parentFrame != null)
		{
			frame = frame.parentFrame;
		}
		frame.setIconRecursive(b);
	}


	private void setIconRecursive(boolean b) throws PropertyVetoException
	{
		super.setIcon(b);
		for (CMSInternalFrame f : (List<CMSInternalFrame>) childFrames)
		{
			f.setIconRecursive(b);
		}
	}


	/**
	 * Sets the "add on" for closing.
	 */
	public void setClosingListener(FrameFilter closingListener)
	{
		// A second listener throws Error rather than replacing the first.
		if (this.closingListener != null)
		{
			throw new Error("Only one CMSInternalFrameClosingListener.");
		}
		this.closingListener = closingListener;
	}


	/**
	 * Asks the closing listener, if any, whether the frame may close.
	 */
	public boolean confirmClose()
	{
		if (closingListener != null)
		{
			return closingListener.accept(this);
		}
		return true;
	}


	/**
	 * Closes the frame even when it is not closable.
	 */
	public void forceClose() throws PropertyVetoException
	{
		// The previous closable flag is restored even if closing is vetoed.
		boolean closable = isClosable();
		try
		{
			setClosable(true);
			setClosed(true);
		}
		finally
		{
			setClosable(closable);
		}
	}


	/**
	 * Shows the frame, restoring it if iconified and blocking while modal.
	 */
	public void show()
	{
		// An iconified frame is only restored, without reselecting or blocking.
		if (isIcon() == true)
		{
			try
			{
				setIcon(false);
			}
			catch (PropertyVetoException ie)
			{

			}
		}
		else
		{
			// Only a frame not yet on the desktop is added and packed.
			if (this.getParent() == null)
			{
				packOnEdt();
			}
			super.show();
			super.moveToFront();
			try
			{
				super.setSelected(true);
			}
			catch (PropertyVetoException ie)
			{

			}

			// Modal frames block here until hidden.
			if (modal == true)
			{
				pumpEvents();
			}
		}
	}


	public void setBusy(boolean b)
	{
		busy = b;
	}


	public void setCursor(Cursor cur)
	{
		// While busy, cursor changes are ignored so the wait cursor stays.
		if (busy != true)
		{
			super.setCursor(cur);
		}
	}


	public void setWaitCursor(boolean b)
	{
		if (b == true)
		{
			// Cursor set before marking busy, otherwise the override would reject it.
			setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			setBusy(true);
		}
		else
		{
			// Busy cleared first so the default cursor is accepted.
			setBusy(false);
			setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		}
	}


	public void setBlockedComponents(List components)
	{
		glassPane.activate(components);
	}


	public void setComponentBlocked(Component c, boolean blocked)
	{
		glassPane.addComponent(c, blocked);
	}


	public void clearBlocked()
	{
		glassPane.deactivate();
	}


	private void packOnEdt()
	{
		if (SwingUtilities.isEventDispatchThread() == false)
		{
			try
			{
				// Packing and adding run on the event thread; this call waits until that is done.
				SwingUtilities.invokeAndWait(new ShowFrameTask(this));
			}
			catch (java.lang.Exception ex)
			{
				ex.printStackTrace();
			}
		}
		else
		{
			frameManager.addFrame(this);
			this.pack();
		}
	}


	/**
	 * Blocks while the frame is visible.  On the event dispatch thread the
	 * pending events are dispatched meanwhile; on other threads it waits
	 * on the lock.
	 */
	void pumpEvents()
	{
		EventQueue theQueue;
		try
		{
			if (SwingUtilities.isEventDispatchThread() == true)
			{
				theQueue = this.getToolkit().getSystemEventQueue();
				// Pumping events keeps the UI responsive while the caller is blocked on the event
				// thread.
				while (this.isVisible() == true)
				{
					AWTEvent event = theQueue.getNextEvent();
					Object src = event.getSource();
					if (event instanceof ActiveEvent)
					{
						((ActiveEvent) event).dispatch();
					}
					else if (src instanceof Component)
					{
						((Component) src).dispatchEvent(event);
					}
					else if (src instanceof MenuComponent)
					{
						((MenuComponent) src).dispatchEvent(event);
					}
					else
					{
						System.err.println("unable to dispatch event:" + event);
					}
				}
			}
			else
			{
				synchronized (lock)
				{
					while (this.isVisible() == true)
					{
						// Off the event thread this waits until wakeWaiters runs; an interrupt
						// ends the wait.
						lock.wait();
					}
				}
			}
		}
		catch (InterruptedException ie)
		{

		}
	}


	/**
	 * Wakes up any threads that are waiting on an event.
	 */
	void wakeWaiters()
	{
		synchronized (lock)
		{

			lock.notifyAll();
		}
	}


	/**
	 * Completely overriden method.
	 */
	public Dimension getMinimumSize()
	{
		// Assumes at least two child components; fewer throws ArrayIndexOutOfBoundsException.
		Component comps[] = this.getComponents();
		int totalX = 0, totalY = 0, totalWidth = 0, totalHeight = 0;
		int MAGIC_NUMBER = 10;

		// 10 pixels of padding added to width and height.
		totalWidth = comps[0].getMinimumSize().width + MAGIC_NUMBER;
		totalHeight = comps[0].getMinimumSize().height + comps[1].getMinimumSize().height + MAGIC_NUMBER;

		return new Dimension(totalWidth, totalHeight);
	}


	public void setPreferredDims(int width, int height)
	{
		preferredSize = new Dimension(width, height);
	}


	public Dimension getPreferredDims()
	{
		return preferredSize;
	}


	static void packFrame(CMSInternalFrame frame)
	{
		frame.packOnEdt();
	}
}
