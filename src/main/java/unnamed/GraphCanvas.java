/*
 * Hosts a graph of node panels and links on a canvas first sized 100000 by 100000 pixels, backed
 * by four stacked layers (node, link, label and drag) that setSize keeps at the canvas size. Nodes
 * and links live in fixed arrays whose counts mark the live prefix; addNode and addLink append,
 * and clear empties the node side. handleMouse hit-tests a point against nodes, then node toolbar
 * buttons, then links, and on empty space starts a rubber-band selection or opens the overlay
 * context menu. computeBounds derives the extent of the map for scrolling and resizing, and
 * package-level static accessors read and write selection, drag and mouse state from outside an
 * instance.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RectangularShape;
import java.util.HashSet;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

public class GraphCanvas extends JPanel {
	/**
	 * computeBounds leaves out any panel whose x or y is not greater than this point's, so a node
	 * moved to -1000 or beyond on either axis drops out of map bounds.
	 */
	public static final Point offscreenPoint = new Point(-1000, -1000);
	private static final Color backgroundColor = new Color(255, 255, 255);
	private static final Color nodeColor = new Color(22, 22, 22);
	/**
	 * Read through isDoubleBuffering; when it or the workspace's transparent-background flag is
	 * true, paintComponent paints through an offscreen image.
	 */
	private static boolean doubleBuffering = false;
	/**
	 * setDragLayer attaches this selector to the drag layer; updateRubberbandSelection reads it as
	 * a RubberBandSelector to track which nodes the band currently covers.
	 */
	RectangleSelector selection = new RectangleSelector();
	/**
	 * Capacity is fixed at 10000; only slots below linkCount are live, and addLink writes at
	 * linkCount without growing the array.
	 */
	private LinkView[] links = new LinkView[10000];
	private int linkCount = 0;
	/**
	 * Only slots below nodeCount are live; addNode ignores calls once 10000 nodes are stored.
	 */
	private NodePanel[] nodes = new NodePanel[10000];
	private int nodeCount = 0;
	private JScrollPane scrollPane;
	private Container internalFrame;
	private Vector overlays = new Vector();
	private BoardLayer nodeLayer;
	private BoardLayer linkLayer;
	private BoardLayer labelLayer;
	private BoardLayer dragLayer;
	private JButton scrollUpButton = new JButton();
	private JButton scrollDownButton = new JButton();
	private JButton scrollLeftButton = new JButton();
	private JButton scrollRightButton = new JButton();
	/**
	 * Set through setSelectedLinks and dropped to null by addLink and clear.
	 */
	private LinkView[] selectedLinks;
	private Selectable[] selectedItems;
	/**
	 * Like mouseX, mouseY and selectionRect below, read and written only through the static
	 * accessors at the end of the class.
	 */
	private Rectangle dragBounds = null;
	private int mouseX = 0;
	private int mouseY = 0;
	private Rectangle selectionRect = new Rectangle();
	/**
	 * Filled on first use by updateAncestorFrame, then reused for later lookups.
	 */
	static Class internalFrameClass;
	static Class windowClass;

	public GraphCanvas(JScrollPane scrollPane) {
		this.scrollPane = scrollPane;
		setLayout(new BorderLayout());
		addComponentListener(new ResizeListener(this));
		// The layers are still null at this point, so only the canvas is sized; each layer setter
		// later copies the canvas bounds.
		setSize(new Dimension(100000, 100000));
		// A non-null tooltip text registers the canvas with Swing's tooltip manager.
		setToolTipText("");
		// The four buttons are not added to any container here; autoScroll clicks them in code. Up
		// and down pass 1 as the second argument and left and right pass 0, each pair differing
		// only in the sign of the last argument.
		scrollUpButton.addActionListener(new ScrollAction(scrollPane, 1, 2, -1));
		scrollDownButton.addActionListener(new ScrollAction(scrollPane, 1, 2, 1));
		scrollLeftButton.addActionListener(new ScrollAction(scrollPane, 0, 2, -1));
		scrollRightButton.addActionListener(new ScrollAction(scrollPane, 0, 2, 1));
	}

	public void setLinkLayer(BoardLayer linkLayer) {
		this.linkLayer = linkLayer;
		// Copies the canvas's current bounds so the layer covers the same area; later size changes
		// reach it through setSize.
		this.linkLayer.setBounds(getBounds());
	}

	public void setNodeLayer(BoardLayer nodeLayer) {
		this.nodeLayer = nodeLayer;
		this.nodeLayer.setBounds(getBounds());
	}

	public void setLabelLayer(BoardLayer labelLayer) {
		this.labelLayer = labelLayer;
		this.labelLayer.setBounds(getBounds());
	}

	public void setSize(int width, int height) {
		// The null checks let this run before layers are attached, as during construction, and
		// keep every attached layer exactly as large as the canvas.
		super.setSize(width, height);
		if (this.linkLayer != null)
			this.linkLayer.setSize(width, height);
		if (this.nodeLayer != null)
			this.nodeLayer.setSize(width, height);
		if (this.labelLayer != null)
			this.labelLayer.setSize(width, height);
		if (this.dragLayer != null)
			this.dragLayer.setSize(width, height);
	}

	public String nodeToolTip(int index) {
		// The index must be a live node index, as findNode returns; the node's link is cast to
		// MenuNode and its ToolTip property read, with a missing property giving an empty string
		// instead of null.
		Object tip = ((MenuNode) this.nodes[index].getLink()).getProperty("ToolTip");
		if (tip == null)
			return "";
		return tip.toString();
	}

	public void setDragLayer(BoardLayer dragLayer) {
		this.dragLayer = dragLayer;
		this.dragLayer.setBounds(getBounds());
		// The drag layer is the one that takes mouse input: the selector is attached to it, its
		// two change listeners are registered under the keys shown, then the mouse and motion
		// listeners are added.
		this.selection.attach(this.dragLayer);
		this.selection.setDragEnabled(true);
		this.selection.addChangeListener("PNB", new RefreshListener(this));
		this.selection.addChangeListener("PNDP", new PointChangeListener(this));
		this.dragLayer.addMouseListener(new ShapeMouseListener(this));
		this.dragLayer.addMouseMotionListener(new DragMotionAdapter(this));
	}

	private LinkView[] linksOf(Selectable[] selectables) {
		// For each selectable, every live link is compared by identity on both ends; the set drops
		// repeats, so with A and B selected the link A-B is found twice but returned once. Cost is
		// selectables times linkCount.
		HashSet set = new HashSet();
		for (int i = 0; i < selectables.length; i++)
			for (int linkIndex = 0; linkIndex < this.linkCount; linkIndex++)
				if ((this.links[linkIndex].startNode == selectables[i])
						|| (this.links[linkIndex].endNode == selectables[i]))
					set.add(this.links[linkIndex]);
		// toArray keeps the runtime type of ImageUtil.EMPTY_SYMBOLS, which the cast to LinkView[]
		// relies on; no matches gives an empty array.
		return (LinkView[]) set.toArray(ImageUtil.EMPTY_SYMBOLS);
	}

	/**
	 * Order of precedence: a visible node under the point, then a toolbar button inside a node,
	 * then a link, then empty canvas. Node and link hits receive the event through
	 * ImageUtil.redispatchMouseEvent.
	 */
	void handleMouse(MouseEvent event) {
		int x = event.getX();
		int y = event.getY();
		int node = findNode(x, y);
		if (node != -1)
			ImageUtil.redispatchMouseEvent(event, this.nodes[node]);
		else {
			AbstractButton button = findNodeButton(x, y);
			if (button != null) {
				// Buttons fire on press, not on release.
				if (event.getID() == MouseEvent.MOUSE_PRESSED)
					button.doClick();
			} else {
				int link = findLink(x, y);
				if (link != -1)
					ImageUtil.redispatchMouseEvent(event, this.links[link]);
				else {
					// A press on empty canvas starts the rubber band at the press point.
					if (event.getID() == MouseEvent.MOUSE_PRESSED) {
						this.selection.setActive(true);
						this.selection.setStart(x, y);
						// Holding Ctrl keeps the existing selection
						// and adds to it.
						if ((event.getModifiers() & InputEvent.CTRL_MASK) != InputEvent.CTRL_MASK) {
							Selection.clearAll();
							Selection.focused = null;
						}
					}
					// This check runs for every event type, so the menu opens whether the platform
					// reports the popup trigger on press or on release.
					if ((event.isPopupTrigger()) || (event.getClickCount() > 1))
						showContextMenu(event);
				}
			}
		}
	}

	/**
	 * Preferred size follows the current size, so a scroll pane around the canvas scrolls over
	 * whatever setSize or resizeToFit last set.
	 */
	public Dimension getPreferredSize() {
		return getSize();
	}

	public void paintComponent(Graphics graphics) {
		// The ancestor frame is looked up lazily on paint, when the canvas has ancestors to find.
		if (this.internalFrame == null)
			updateAncestorFrame();
		if ((isDoubleBuffering()) || (Workspace.isTransparentBackground())) {
			// A new offscreen image is made on every paint; the panel's own painting goes into it
			// and is then copied at the origin.
			Image image = createImage(getWidth(), getHeight());
			super.paintComponent((Graphics2D) image.getGraphics());
			graphics.drawImage(image, 0, 0, null);
		} else {
			super.paintComponent(graphics);
		}
	}

	public void paintLinks(Graphics graphics) {
		Graphics2D g2 = (Graphics2D) graphics;
		// Links are painted from last to first, so earlier-added links end up on top.
		for (int i = this.linkCount - 1; i >= 0; i--)
			paintLink(g2, i);
	}

	public void paintLink(Graphics graphics, int i) {
		this.links[i].paintLink(graphics);
	}

	public int findLink(int x, int y) {
		// Returns the first live link, in insertion order, that contains the point, or -1. Null
		// pointer failures are skipped silently so an unset slot or incomplete link just misses;
		// other exceptions are logged and the scan goes on.
		for (int i = 0; i < this.linkCount; i++)
			try {
				if (this.links[i].contains(x, y))
					return i;
			} catch (NullPointerException ignored) {
			} catch (Exception e) {
				System.err.println(new StringBuffer().append(e).append(" occured in findLink(int x, int y).").toString());
			}
		return -1;
	}

	public int findNode(int x, int y) {
		// contains works in the node's own coordinates, so the node's location is subtracted: a
		// node at (100, 50) tested with (110, 60) checks (10, 10). Hidden nodes are skipped and
		// the lowest index wins where nodes overlap.
		for (int i = 0; i < this.nodeCount; i++)
			try {
				if ((this.nodes[i].isVisible()) && (this.nodes[i].contains(x - this.nodes[i].getX(),
						y - this.nodes[i].getY())))
					return i;
			} catch (NullPointerException ignored) {
			} catch (Exception e) {
				System.err.println(new StringBuffer().append(e).append(" occured in findNode(int x, int y).").toString());
			}
		return -1;
	}

	public ToolbarButton findNodeButton(int x, int y) {
		// The loop stops at the first visible node that reports a button under the point,
		// converted to that node's coordinates as in findNode.
		ToolbarButton toolbarButton = null;
		for (int i = 0; (i < this.nodeCount) && (toolbarButton == null); i++)
			try {
				if (this.nodes[i].isVisible())
					toolbarButton = this.nodes[i].findButton(x - this.nodes[i].getX(),
							y - this.nodes[i].getY());
			} catch (NullPointerException ignored) {
			} catch (Exception e) {
				System.err.println(new StringBuffer().append(e).append(" occured in findNodeButton(int x, int y).").toString());
			}
		return toolbarButton;
	}

	private void updateRubberbandSelection() {
		// A node is toggled only when whether the band touches its label differs from whether the
		// band's own set holds it. Example: an unselected node outside the set whose label the
		// band now crosses is selected and added; if the band shrinks away, it is in the set but
		// no longer intersects, so it is deselected and removed. A node selected before the drag
		// is deselected when the band reaches it.
		for (int i = 0; i < this.nodeCount; i++)
			try {
				if ((this.nodes[i].isLabelEnabled()) && (this.nodes[i].isVisible())) {
					boolean contains = ((RubberBandSelector) this.selection).selection.contains(this.nodes[i]);
					// Label bounds are in the node's coordinates and are converted to canvas
					// coordinates before the intersection test.
					boolean intersects = this.selection.getSelectionBounds().intersects(SwingUtilities
							.convertRectangle(this.nodes[i], this.nodes[i].getLabelBounds(), this));
					boolean selected = Selection.isSelected(this.nodes[i]);
					if (intersects != contains) {
						if (selected)
							Selection.deselect(this.nodes[i]);
						else
							Selection.select(this.nodes[i]);
						if (intersects)
							((RubberBandSelector) this.selection).selection.add(this.nodes[i]);
						else
							((RubberBandSelector) this.selection).selection.remove(this.nodes[i]);
					}
				}
			} catch (NullPointerException ignored) {
			} catch (Exception e) {
				System.err.println(new StringBuffer().append(e).append(" occured in updateNodesInRubberbandBounds().").toString());
			}
	}

	public void addNode(NodePanel node, Point point) {
		// Calls past 10000 nodes are ignored without notice.
		if (this.nodeCount < 10000) {
			this.nodes[this.nodeCount] = node;
			// Each node is given this canvas and the drag layer as owner before it is placed.
			this.nodes[this.nodeCount].setParentContainer(this);
			this.nodes[this.nodeCount].setOwner(this.dragLayer);
			// The point is copied before moveTo, so the node never holds the caller's Point; a
			// node is placed before it is added, as AWT reads its location when it is shown.
			Point point1 = point != null ? new Point(point) : null;
			if (point1 != null)
				this.nodes[this.nodeCount].moveTo(point1);
			// A node already inside the node layer is not added again.
			if (!this.nodeLayer.isAncestorOf(this.nodes[this.nodeCount])) {
				// Index 0 is the top of Swing's z-order, so nodes carrying this client property
				// are painted above the rest of the layer.
				if (this.nodes[this.nodeCount].getClientProperty("PROPERTY_DESIRE_TOP_LEVEL_IN_CONTAINER") != null)
					this.nodeLayer.add(this.nodes[this.nodeCount], 0);
				else
					this.nodeLayer.add(this.nodes[this.nodeCount]);
			}
			// nodeCount grows only after the node is fully set up.
			this.nodeCount += 1;
			repaint();
		}
	}

	/**
	 * Each selectable must be a NodePanel or the cast fails. Only visible, enabled nodes count and
	 * links are ignored, so no clipping applies; null input gives an empty rectangle at the
	 * origin, and coordinates are truncated to int.
	 */
	private Rectangle getBoundsOf(Selectable[] selectables) {
		Rectangle rectangle = new Rectangle();
		if (selectables != null) {
			NodePanel[] nodePanel = new NodePanel[selectables.length];
			for (int i = 0; i < selectables.length; i++)
				nodePanel[i] = (NodePanel) selectables[i];
			RectangularShape shape = computeBounds(false, false, nodePanel, nodePanel.length, this.links,
					this.links.length);
			rectangle = new Rectangle((int) shape.getX(), (int) shape.getY(), (int) shape.getWidth(),
					(int) shape.getHeight());
		}
		return rectangle;
	}

	/**
	 * Unions the bounds of visible nodes that are enabled (or all of them when includeAll) and lie
	 * right of and below offscreenPoint, then adds visible links if includeLinks. Only the first
	 * panelCount and linkArrayCount entries are read. An empty result is a zero rectangle at the
	 * origin.
	 */
	private Rectangle2D computeBounds(boolean includeLinks, boolean includeAll, NodePanel[] panels, int panelCount,
			LinkView[] linkArray, int linkArrayCount) {
		Rectangle2D bounds = null;
		for (int i = 0; i < panelCount; i++)
			try {
				if ((panels[i].isVisible())
						&& ((includeAll) || (panels[i].isEnabledFlag()))
						&& (panels[i].getBounds().getX() > offscreenPoint.x)
						&& (panels[i].getBounds().getY() > offscreenPoint.y) )
					if (bounds == null)
						bounds = new Rectangle2D.Double(panels[i].getBounds().getX(), panels[i].getBounds().getY(), panels[i].getBounds()
								.getWidth(), panels[i].getBounds().getHeight());
					else
						bounds.add(panels[i].getBounds());
			} catch (NullPointerException ignored) {
			} catch (Exception e) {
				System.err.println(new StringBuffer().append(e).append(" occured in getMapBounds().").toString());
			}
		if (includeLinks) {
			for (int i = 0; i < linkArrayCount; i++) {
				try {
					if (linkArray[i].isVisible())
						if (bounds == null)
							bounds = new Rectangle2D.Double(linkArray[i].getBounds().getX(), linkArray[i].getBounds().getY(),
									linkArray[i].getBounds().getWidth(), linkArray[i].getBounds().getHeight());
						else
							bounds.add(linkArray[i].getBounds());
				} catch (NullPointerException ignored) {
				} catch (Exception e) {
					System.err.println(new StringBuffer().append(e).append(" occured in getMapBounds().").toString());
				}
			}
		}
		// With links included, the result is clipped so it starts no further left or up than the
		// origin. Example: bounds (-20, 10, 100, 50) give a clip of (0, 0, 100, 60) and a result
		// of (0, 10, 80, 50); bounds lying wholly left of or above the origin become the zero
		// rectangle.
		if ((includeLinks) && (bounds != null)) {
			double maxX = Math.max(0.0, bounds.getX()) + bounds.getWidth();
			double maxY = Math.max(0.0, bounds.getY()) + bounds.getHeight();
			Rectangle2D.Double clip = new Rectangle2D.Double(0, 0, maxX, maxY);
			if (bounds.intersects(clip))
				bounds = bounds.createIntersection(clip);
			else {
				bounds = null;
			}
		}
		if (bounds == null) {
			bounds = new Rectangle2D.Double();
		}
		return bounds;
	}

	public Rectangle2D getMapBounds(boolean includeLinks, boolean includeAll) {
		// Covers only the live entries of both arrays.
		return computeBounds(includeLinks, includeAll, this.nodes, this.nodeCount, this.links, this.linkCount);
	}

	/**
	 * Scrolls the view so that the shown nodes come into sight.
	 */
	public void scrollToSomeVisibleNode2() {
		// Uses visible, enabled nodes without links; with none, the zero rectangle scrolls toward
		// the top-left.
		scrollRectToVisible(getMapBounds(false, false).getBounds());
	}

	public Rectangle2D getMapBounds() {
		// Includes disabled nodes and visible links, clipped at the origin as computeBounds does.
		return getMapBounds(true, true);
	}

	/**
	 * Both nodes must be non-null, since their locations seed the link's endpoints; those are the
	 * nodes' top-left corners at this moment, and refreshLinks later calls updateEndpoints on
	 * every live link.
	 */
	public void addLink(LinkView link, NodePanel startNode, NodePanel endNode) {
		this.links[this.linkCount] = link;
		// The link layer becomes the link's fallback parent and the label layer its owner.
		this.links[this.linkCount].setFallbackParent(this.linkLayer);
		this.links[this.linkCount].setOwner(this.labelLayer);
		this.links[this.linkCount].startNode = startNode;
		this.links[this.linkCount].endNode = endNode;
		Point point = this.links[this.linkCount].startNode.getLocation();
		Point point1 = this.links[this.linkCount].endNode.getLocation();
		this.links[this.linkCount].setEndpoints(point, point1);
		this.links[this.linkCount].setVisible(true);
		this.linkCount += 1;
		this.selectedLinks = null;
		repaint();
	}

	/**
	 * Walks all 10000 node slots, not just nodeCount, hiding each node and removing it from the
	 * node layer. Link slots stay as they are; resetting linkCount puts them outside every scan,
	 * and addLink overwrites them.
	 */
	public void clear() {
		for (int i = 0; i < this.nodes.length; i++)
			if (this.nodes[i] != null) {
				this.nodes[i].setVisible(false);
				this.nodeLayer.remove(this.nodes[i]);
				this.nodes[i] = null;
			}
		this.nodeCount = 0;
		this.linkCount = 0;
		this.selectedItems = null;
		this.selectedLinks = null;
	}

	public static boolean isDoubleBuffering() {
		return doubleBuffering;
	}

	public void addOverlay(MenuAction overlay) {
		// The overlay is bound to this canvas before it is stored; the same overlay can be added
		// twice, and removeOverlay drops only its first occurrence.
		overlay.setComponent(this);
		this.overlays.addElement(overlay);
	}

	public void removeOverlay(MenuAction overlay) {
		this.overlays.remove(overlay);
	}

	public void clearOverlays() {
		this.overlays.clear();
	}

	public MenuAction[] getOverlays() {
		// Returns a new array in insertion order; showContextMenu passes it to the popup.
		return (MenuAction[]) this.overlays.toArray(new MenuAction[0]);
	}

	protected void resizeToFit() {
		// Sizes the canvas to the far right and bottom edges of the visible enabled nodes plus a
		// 32-pixel margin: bounds (40, 30, 200, 100) give 272 by 162. revalidate lets the
		// enclosing scroll pane pick up the new preferred size.
		RectangularShape shape = getMapBounds(false, false);
		setSize((int) shape.getX() + (int) shape.getWidth() + 32, (int) shape.getY() + (int) shape.getHeight() + 32);
		revalidate();
	}

	private void showContextMenu(MouseEvent event) {
		MenuAction[] menuActions = getOverlays();
		// The event point is copied into a new integer Point.
		PopupMenuHelper.show(this, new Point((int) event.getPoint().getX(), (int) event.getPoint().getY()), menuActions);
	}

	// Keeps scrolling while the point lies within 25 pixels of an edge of the visible area.
	private final void autoScroll(int x, int y) {
		Object unusedObject = null;
		Object unusedOther = null;
		Point point = null;
		Rectangle rectangle;
		// Each pass checks the two axes independently, so a point near a corner scrolls
		// diagonally. doClick runs the scroll action before it returns, so the loop repeats until
		// a pass leaves the view unchanged: with the left edge at 500 and x at 510, it clicks left
		// until the edge is at most 485 or the view can move no further.
		do {
			rectangle = getVisibleRect();
			if (point == null)
				point = rectangle.getLocation();
			int left = (int) rectangle.getX();
			int top = (int) rectangle.getY();
			int right = (int) rectangle.getMaxX();
			int bottom = (int) rectangle.getMaxY();
			if (x - left < 25) {
				this.scrollLeftButton.doClick();
			} else if (x > right - 25) {
				this.scrollRightButton.doClick();
			}
			if (y - top < 25) {
				this.scrollUpButton.doClick();
			} else if (y > bottom - 25) {
				this.scrollDownButton.doClick();
			}
		} while (!getVisibleRect().equals(rectangle));
	}

	/**
	 * Only slots below linkCount are visited; null slots are skipped.
	 */
	final void refreshLinks() {
		for (int i = 0; i < this.linkCount; i++)
			if (this.links[i] != null)
				this.links[i].updateEndpoints();
	}

	final void scrollToSomeVisibleNode() {
		// Picks the visible node whose top-left corner lies nearest the point (0, width / 2);
		// starting from Double.MAX_VALUE lets the first visible node win the first comparison. The
		// workspace canvas is then scrolled to that node's bounds; with no visible node nothing
		// scrolls.
		Component nearest = null;
		Point2D origin = new Point(0, getWidth() / 2);
		double minDistance = 1.7976931348623157E+308D;
		for (int i = 0; i < this.nodeCount; i++)
			try {
				if (this.nodes[i].isVisible()) {
					double distance = origin.distance(this.nodes[i].getLocation());
					if (distance < minDistance) {
						minDistance = distance;
						nearest = this.nodes[i];
					}
				}
			} catch (NullPointerException ignored) {
			} catch (Exception e) {
				System.err.println(new StringBuffer().append(e).append(" occured in scrollToSomeVisibleNode().").toString());
			}
		if (nearest != null)
			Workspace.getCanvas().scrollRectToVisible(nearest.getBounds());
	}

	private void updateAncestorFrame() {
		// Prefers the nearest JInternalFrame ancestor and falls back to the enclosing Window; the
		// Class objects are cached in the static fields by the assignment inside each expression.
		Container ancestorFrame = SwingUtilities.getAncestorOfClass(
				internalFrameClass == null ? (internalFrameClass = classForName("javax.swing.JInternalFrame")) : internalFrameClass, this);
		if (ancestorFrame == null) {
			ancestorFrame = SwingUtilities
					.getAncestorOfClass(windowClass == null ? (windowClass = classForName("java.awt.Window")) : windowClass, this);
		}
		// A resize listener is attached only when the ancestor changes, so repeated calls with the
		// same frame add nothing.
		if (this.internalFrame != ancestorFrame) {
			this.internalFrame = ancestorFrame;
			if (this.internalFrame != null)
				this.internalFrame.addComponentListener(new ResizeAdapter(this));
		}
	}

	/**
	 * The static methods from here on expose private state to other code in the package; each
	 * setter returns the value it was given so the call can sit inside an expression.
	 */
	static BoardLayer getNodeLayer(GraphCanvas canvas) {
		return canvas.nodeLayer;
	}

	static BoardLayer getLinkLayer(GraphCanvas canvas) {
		return canvas.linkLayer;
	}

	static BoardLayer getLabelLayer(GraphCanvas canvas) {
		return canvas.labelLayer;
	}

	static BoardLayer getDragLayer(GraphCanvas canvas) {
		return canvas.dragLayer;
	}

	static void updateSelectionFor(GraphCanvas canvas) {
		canvas.updateRubberbandSelection();
	}

	static void autoScroll(GraphCanvas canvas, int x, int y) {
		canvas.autoScroll(x, y);
	}

	static Selectable[] setSelectedItems(GraphCanvas canvas, Selectable[] selectedItems) {
		canvas.selectedItems = selectedItems;
		return selectedItems;
	}

	static Rectangle setDragBounds(GraphCanvas canvas, Rectangle dragBounds) {
		canvas.dragBounds = dragBounds;
		return dragBounds;
	}

	static Selectable[] getSelectedItems(GraphCanvas canvas) {
		return canvas.selectedItems;
	}

	static int setMouseX(GraphCanvas canvas, int mouseX) {
		canvas.mouseX = mouseX;
		return mouseX;
	}

	static int setMouseY(GraphCanvas canvas, int mouseY) {
		canvas.mouseY = mouseY;
		return mouseY;
	}

	static Rectangle getBoundsOf(GraphCanvas canvas, Selectable[] selectables) {
		return canvas.getBoundsOf(selectables);
	}

	static LinkView[] setSelectedLinks(GraphCanvas canvas, LinkView[] selectedLinks) {
		canvas.selectedLinks = selectedLinks;
		return selectedLinks;
	}

	static LinkView[] findLinksFor(GraphCanvas canvas, Selectable[] selectables) {
		return canvas.linksOf(selectables);
	}

	static int getMouseX(GraphCanvas canvas) {
		return canvas.mouseX;
	}

	static int getMouseY(GraphCanvas canvas) {
		return canvas.mouseY;
	}

	static Rectangle getDragBounds(GraphCanvas canvas) {
		return canvas.dragBounds;
	}

	static LinkView[] getSelectedLinks(GraphCanvas canvas) {
		return canvas.selectedLinks;
	}

	static Rectangle setSelectionRect(GraphCanvas canvas, Rectangle selectionRect) {
		canvas.selectionRect = selectionRect;
		return selectionRect;
	}

	static Rectangle getSelectionRect(GraphCanvas canvas) {
		return canvas.selectionRect;
	}

	static Class classForName(String className) {
		// Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError carrying
		// the same message, so the lookups in updateAncestorFrame need no try block.
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
