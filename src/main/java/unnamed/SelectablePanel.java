/*
 * Swing panel for a device chassis or a port, and the place where rubber-band port selection is
 * resolved. Every constructor adds a drag listener. The dragging flag and the selectionMin and
 * selectionMax corners are package fields that are filled during the drag. mouseReleased reads
 * them, walks every panel the NodeView holds, tests each visible port in the three child arrays
 * with overlapsSelection, and hands the hits to the NodeView to be highlighted. The size is fixed
 * to the background image plus a margin. Most mouse and status callbacks are empty hooks.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

/**
 * Base of all device and port views. It owns the rubber-band selection, from dragging through
 * picking the ports on release.
 */
public abstract class SelectablePanel extends javax.swing.JPanel implements ActionListener, MouseListener
{
	/**
	 * Holds every panel view and the current highlight, and mouseReleased throws if it is null.
	 */
	NodeView selectionManager = null;             // selection manager
	public Color selectionColor;                  // selection color
	Image image;                                  // source image
	DeviceBase chassis;                         // device
	AbstractPort entity;                            // entity
	/**
	 * mouseReleased tests only the ports in these three arrays, and it casts each entry to
	 * PortComponent.
	 */
	public SelectablePanel[] primaryChildren;           // primary children
	public SelectablePanel[] secondaryChildren;         // secondary children
	public SelectablePanel[] tertiaryChildren;          // tertiary children
	SelectablePanel[] slots;                            // slots
	int gap; // gap between slot children
	int top; // leading vertical edge
	Image fullImage; // full image
	int width;  // width
	int height; // height
	
	int textX; // text x position
	int textY; // text y position
	
	int nextX; // x position for next subelement
	int rowY; // y position for next subelement
	int rowSpacing; // y spacing between rows
	
	String label; // label
	CommonSlot cardSet; // card set
	java.util.Iterator iterator; // slot iterator
	java.util.List itemList; // slots
	SelectablePanel parentPanel; // parent panel view
	int xOffset;
	int yOffset;
	public int itemX; // x position in panel
	public int itemY; // y position in panel
	/**
	 * The rubber-band overlay, set through setSelectionState, and it is cleared and deactivated on
	 * every release.
	 */
	private ViewControl selectionState = null;
	private JScrollPane scrollPane;
	/**
	 * mouseReleased picks ports only while this is true.
	 */
	boolean dragging = false;
	/**
	 * The corners are compared against port positions that have been converted into the NodeView
	 * component, so they must be in that component's coordinates.
	 */
	Point selectionMin;
	Point dragAnchor;
	Point selectionMax;
	int selectionWidth;

	int selectionHeight;
	boolean highlighted = false;
	
	protected boolean active = true;
	/**
	 * Ports whose flag is false are skipped when the selection is picked.
	 */
	protected boolean visible = true;
	
	/**
	 * Every view gets the drag listener here, so subclasses do not need to add it.
	 */
	protected SelectablePanel(final NodeView pNV)
	{
		selectionManager = pNV;
		initListeners();
	}

	public SelectablePanel(final DeviceBase pDevice, final NodeView pNV)
	{
		this(pNV);
		chassis = pDevice;
		// The device image sets the preferred size of the panel.
		image = pDevice.getImage();
	}

	public SelectablePanel(final AbstractPort pEntity, final NodeView pv)
	{
		this(pv);
		// A port view gets no image here, so its preferred size is 0 by 0 unless image is set
		// elsewhere.
		entity = pEntity;
	}

	public void setVisibleFlag(boolean pV) {
		visible = pV;
	}
	
	public void setActive(boolean pA) {
		active = pA;
	}
	
	@Override
	public Dimension getPreferredSize()
	{
		if (image == null)
			return new Dimension(0,0);
		// Reports the background image size plus 30 by 20 px. Minimum and maximum return the same,
		// so layouts keep it fixed.
		return new Dimension(image.getWidth(null) + 30, image.getHeight(null) + 20);
	}
	
	@Override
	public Dimension getMinimumSize()
	{
		return getPreferredSize();
	}
	
	@Override
	public Dimension getMaximumSize()
	{
		return getPreferredSize();
	}
	
	public DeviceBase getChassis()
	{
		return chassis;
	}
	
	public int getXOffset()
	{
		return xOffset;
	}
	
	public void setXOffset(int pPixelOffset)
	{
		xOffset = pPixelOffset;
	}
	
	public int getYOffset()
	{
		return yOffset;
	}
	
	public void setYOffset(int pPixelOffset)
	{
		yOffset = pPixelOffset;
	}
	
	public int getSelectionMode()
	{
		return 0;
	}
	
	public int getLayer()
	{
		return 0;
	}
	
	public void initListeners()
	{
		addMouseMotionListener(new SelectionDragListener(this));
	}
	
	int distance(final int x, final int y)
	{
		// Absolute difference of two coordinates; for example, distance(3, 10) is 7.
		return java.lang.Math.abs(x - y);
	}
	
	/**
	 * A port counts as selected if its center lies inside the rectangle, or if the rectangle lies
	 * fully inside the port. Edge contact does not count.
	 */
	boolean overlapsSelection(final SelectablePanel parent, final PortComponent pv, final Point min, final Point max)
	{
		// Without a rectangle, nothing overlaps.
		if ((min == null) || (max == null))
			return false;
		
		final int xMin = min.x;
		final int yMin = min.y;
		final int xMax = max.x;
		final int yMax = max.y;
		Point point = null;
		final Dimension dim = pv.getSize();
		final int width = dim.width;
		final int height = dim.height;
		
		point = null;
		point = new Point(pv.getBounds().x, pv.getBounds().y);
		
		// Slot 0 ports are children of parent itself; other ports are converted from their slot's
		// view.
		if (((SelectablePanel)pv).entity.getSlot() == 0)
			point = SwingUtilities.convertPoint(parent, point, selectionManager.getComponent());
		else
			point = SwingUtilities.convertPoint(parent.chassis.getSlot(((SelectablePanel)pv).entity.getSlot()).getView(selectionManager), point,
					selectionManager.getComponent());
		
		// For example, a port at 100,40 that is 20 by 10 has its center at 110,45.
		final int xCenter = point.x+width/2;
		final int yCenter = point.y+height/2;
		// This test is inclusive, so a center lying exactly on the rectangle's border still
		// counts.
		if ((xCenter >= xMin) && (xCenter <= xMax) && (yCenter >= yMin) && (yCenter <= yMax))
			return true;
		
		final int xPerimeter = point.x+width;
		final int yPerimeter = point.y+height;
		// These comparisons are strict. For the 100,40 port that is 20 by 10, a rectangle from
		// 105,42 to 108,44 misses the center test but passes this one, while a rectangle from
		// 100,42 to 108,44 fails both.
		if ((xMin > point.x) && (xMin < xPerimeter) && (xMax > point.x) && (xMax < xPerimeter))
		{
			if ((yMin > point.y) && (yMin < yPerimeter) && (yMax > point.y) && (yMax < yPerimeter))
				return true;
		}
		
		return false;
	}
	
	@Override
	public void paintComponent(final Graphics g)
	{
		super.paintComponent(g);
	}
	
	@Override
	public void update(final Graphics g)
	{
		paintComponent(g);
	}
	
	@Override
	public void actionPerformed(final ActionEvent e)
	{
	}
	
	@Override
	public void mouseClicked(final MouseEvent e)
	{
	}
	
	@Override
	public void mousePressed(final MouseEvent e)
	{
	}
	
	@Override
	public void mouseReleased(final MouseEvent e)
	{
		// The rubber band is cleared on every release, even when no drag happened.
		if ((selectionState != null) && selectionState.isActive())
		{
			selectionState.clear();
			selectionState.setActive(false);
		}
		
		// This check comes after the overlay is cleared, so the band disappears even before the
		// exception.
		if (selectionManager == null)
			throw new IllegalStateException("Selections cannot occur - SelectionManager is null");
		
		if (dragging == false)
			return;
		
		// Dragging was set but no rectangle was formed, for example when the drag never moved, so
		// only the flag is reset.
		if ((selectionMin == null) && (selectionMax == null))
		{
			dragging = false;
			return;
		}
		
		int n = 0;
		int index = 0;
		// Entries may be null, and every other entry is cast to SelectablePanel.
		Object[] views = selectionManager.getPanels();
		List selection = new ArrayList();
		
		// Views whose chassis is down or not selectable are skipped. Hidden ports are skipped as
		// well.
		for (n = 0; n < views.length; ++n)
		{
			if (views[n] == null)
				continue;
			if (!((SelectablePanel)views[n]).getChassis().isUp())
				continue;
			if (!((SelectablePanel)views[n]).chassis.isWritable())
				continue;
			if (((SelectablePanel)views[n]).primaryChildren != null)
			{
				for (index = 0; index < ((SelectablePanel)views[n]).primaryChildren.length; ++index)
				{
					final PortComponent pv = (PortComponent)((SelectablePanel)views[n]).primaryChildren[index];
					if (pv.visible == false)
						continue;
					if (overlapsSelection((SelectablePanel)views[n], pv, selectionMin, selectionMax))
					{
						// The port is marked as selected, and its entity is kept for highlighting.
						pv.selectedComponent = pv;
						selection.add(((SelectablePanel)pv).entity);
					}
				}
			}
			if ((views[n] != null) && (((SelectablePanel)views[n]).secondaryChildren != null))
			{
				for (index = 0; index < ((SelectablePanel)views[n]).secondaryChildren.length; ++index)
				{
					final PortComponent pv = (PortComponent)((SelectablePanel)views[n]).secondaryChildren[index];
					if (pv.visible == false)
						continue;
					if (overlapsSelection((SelectablePanel)views[n], pv, selectionMin, selectionMax))
					{
						pv.selectedComponent = pv;
						selection.add(((SelectablePanel)pv).entity);
					}
				}
			}
			if ((views[n] != null) && (((SelectablePanel)views[n]).tertiaryChildren != null))
			{
				for (index = 0; index < ((SelectablePanel)views[n]).tertiaryChildren.length; ++index)
				{
					final PortComponent pv = (PortComponent)((SelectablePanel)views[n]).tertiaryChildren[index];
					if (pv.visible == false)
						continue;
					if (overlapsSelection((SelectablePanel)views[n], pv, selectionMin, selectionMax))
					{
						pv.selectedComponent = pv;
						selection.add(((SelectablePanel)pv).entity);
					}
				}
			}
		}
		// The NodeView's selection is cleared on every release that formed a rectangle, whether or
		// not Ctrl is held.
		selectionManager.clearSelection();
		
		// Ctrl-release adds to the existing selection instead of replacing it.
		if (!e.isControlDown())
			selectionManager.clearCache();
		
		final java.util.Iterator iterator = selection.iterator();
		
		// Hits are always highlighted in yellow, whatever the panel's selectionColor is.
		while (iterator.hasNext())
			selectionManager.highlight((AbstractPort)iterator.next(), java.awt.Color.yellow);
		
		views = null;
		selection.clear();
		selection = null;
		// Clearing the corners keeps a later release without a drag from reselecting the old area.
		// The dragging flag is not reset here.
		selectionMin = null;
		selectionMax = null;
	}
	
	@Override
	public void mouseEntered(final MouseEvent e)
	{
	}
	
	@Override
	public void mouseExited(final MouseEvent e)
	{
	}
	
	public void loadState(final ModuleInfo info)
	{
	}
	
	public void setStatus(final byte status)
	{
	}
	
	public void setPortStatus(final byte rx, final byte tx)
	{
	}
	
	/**
	 * Walks up to the nearest BasePanel. This loops until it finds one, so c must sit inside a
	 * BasePanel or the walk reaches null and throws.
	 */
	public boolean canSelectFrom(final Component c)
	{
		Component parent = c.getParent();
		
		while (!(parent instanceof BasePanel))
			parent = parent.getParent();
		
		if (!((BasePanel)parent).chassis.isUp())
			return false;
		// A SwitchPanel2 parent refuses selection whatever the state of its chassis.
		if (parent instanceof SwitchPanel2)
			return false;
		return true;
	}
	
	/**
	 * Same walk as canSelectFrom, but it tests selectability instead of whether the chassis is up.
	 */
	public boolean canDragFrom(final Component c)
	{
		Component parent = c.getParent();
		
		while (!(parent instanceof BasePanel))
			parent = parent.getParent();
		
		if (!((BasePanel)parent).chassis.isWritable())
			return false;
		// A SwitchPanel2 parent is refused for dragging as well.
		if (parent instanceof SwitchPanel2)
			return false;
		return true;
	}
	
	public AbstractPort getEntity()
	{
		return entity;
	}
	
	public void setSelectionColor(final java.awt.Color color)
	{
		selectionColor = color;
	}
	
	public java.awt.Color getSelectionColor()
	{
		return selectionColor;
	}
	
	public boolean hasSelectionColor()
	{
		return selectionColor != null;
	}
	
	/**
	 * Static accessors let SelectionDragListener reach private state through the panel it was
	 * given.
	 */
	static ViewControl getSelectionState(final SelectablePanel panel)
	{
		return panel.selectionState;
	}
	
	static ViewControl setSelectionState(final SelectablePanel panel, final ViewControl pv)
	{
		panel.selectionState = pv;
		// The value is returned so that a caller can store it and use it in one expression.
		return pv;
	}
	
	static JScrollPane setScrollPane(final SelectablePanel panel, final JScrollPane sp)
	{
		panel.scrollPane = sp;
		return sp;
	}
}
