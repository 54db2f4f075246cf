/*
 * Draws one link between two node views as a shape turned to the line's direction, with port-name
 * text near each end and icons at the middle. setEndpoints rebuilds the line, angle, unrotated
 * head rectangle and rotated outline; it is reached directly, through updateEndpoints from the two
 * NodePanel locations, or through setThickness. Hit testing, visibility and bounds read that
 * outline, so setEndpoints must run first. paintLink recomputes port-label metrics and reloads
 * icons from the bound link on every call. getParent falls back to an explicitly given container,
 * and all repaints go through it.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.font.FontRenderContext;
import java.awt.font.LineMetrics;
import java.awt.geom.AffineTransform;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.JComponent;

public class LinkView
extends Component
implements Selectable, Cloneable
{
    private static final Point2D ORIGIN = new Point2D.Double(0.0D, 0.0D);
    private static final AffineTransform IDENTITY = new AffineTransform();

    /**
     * Passed to toArray; a zero-length array makes ArrayList allocate a new, right-sized result
     * whenever it holds elements.
     */
    private static final String[] EMPTY_STRINGS = new String[0];

    /**
     * Shared by all instances; each constructor takes the next value as its index, which toString
     * reports.
     */
    public static int counter = 0;
    public int index;

    protected InsetShape head;
    /**
     * The head rectangle turned into place by updateShapes; null until setEndpoints first runs.
     */
    private Shape outline;
    private StyledRectangle geometry;
    private StyledShape line;

    private NamedItem label;
    public NodePanel startNode, endNode;

    private boolean selected;
    private int anchorX, anchorY;
    private double thickness, angle;
    /**
     * endpoints holds the Point objects passed to setEndpoints, not copies; delta is end minus
     * start.
     */
    private Point delta = new Point(), endpoints[] = new Point[2];
    /**
     * transform rotates about the start point and builds outline; rotationOnly rotates about the
     * origin and turns icon offsets along the line.
     */
    private AffineTransform transform, rotationOnly;

    private Container fallbackParent;
    private JComponent owner;

	private StrokedShape fillShape;

    private Vector items = new Vector();

  /**
   * Static, so every link view uses the font made from the first start node seen while painting;
   * fontCtx likewise comes from the first Graphics2D used.
   */
  protected static Font labelFont;
  private static FontRenderContext fontCtx;

    private Point cachePoint = new Point();
    private Rectangle cacheRect = new Rectangle();
    private AffineTransform cacheTx = new AffineTransform();

	/**
	 * Per-end copies of the last drawn port-name lines, with their metrics and string bounds.
	 */
	private String[] startTexts;
	private String[] endTexts;
	private LineMetrics[] startMetrics;
	private LineMetrics[] endMetrics;
	private Rectangle2D[] startBounds;
	private Rectangle2D[] endBounds;

	/**
	 * Rebuilt by loadIcons; iconHalfSizes holds each icon's half diagonal and iconOffsets each
	 * icon's start along the line, both indexed like icons.
	 */
	private Image[] icons;
	private int[] iconSizes;
	private int[] iconOffsets;
	private int[] iconHalfSizes;

	/**
	 * Scratch list reused by splitAllLines, so its contents are only meaningful during one call.
	 */
	private ArrayList lineBuffer = new ArrayList();

	/**
	 * imageClass is declared further down without an initializer, so it is still null here and
	 * loadClass resolves java.awt.Image and stores it.
	 */
	private static Class[] ACCEPTS_ICON_PARAMS = {LinkView.imageClass == null ?
												  (LinkView.imageClass = loadClass("java.awt.Image")) :
												  LinkView.imageClass};
	private Object[] invokeArgs = new Object[1];

	/**
	 * Creates a zero-length rectangle whose height is the thickness and an empty line; no real
	 * geometry exists until setEndpoints is called.
	 */
	public LinkView(double width, float w2, float h2) {
		super();
		index = counter++;
		thickness = width;
		Rectangle2D.Double rect = new Rectangle2D.Double(0.0, 0.0, 0, thickness);
		geometry = new StyledRectangle(rect, null);
		head = new InsetShape(geometry, new Color[] { }, w2, h2);
		line = new StyledShape(new Line2D.Double(), null);
		fillShape = new StrokedShape(line, new Color[] {}, w2, h2);
		addMouseListener(new LinkMouseListener(this));
	}

	public Point getLocationOnScreen() {
		return endpoints[0];
	}

	/**
	 * Re-applies the current endpoints so head and outline are rebuilt at the new thickness; both
	 * endpoints must already be set.
	 */
	public void setThickness(double width) {
		thickness = width;
		Point[] ends = getEndpoints();
		setEndpoints(ends[0], ends[1]);
	}

	public void setPath(ShapeStyle path) {
		geometry.setStyle(path);
		line.setStyle(new ShapeStyle(line));
		repaintLink();
	}

	public ShapeStyle getPath() {
		return geometry.getPath();
	}

	public final void repaintLink() {
		Container container = getParent();
		if (container != null) {
			container.repaint();
		} else {
			repaint();
		}
	}

	/**
	 * Links of thickness 10 or more are tested against the rotated outline; thinner ones accept
	 * any point within 5 pixels of the segment, so with thickness 4 a point 3 pixels off the line
	 * counts as inside.
	 */
	public final boolean contains(int x, int y) {
		boolean result = thickness >= 10.0f ?
				   outline.contains(x, y) :
				   (((Line2D)line.shape).ptSegDist(x, y) <= 5.0);
		return result;
	}

	public final Shape getOutline() {
		return geometry.shape;
	}

	/**
	 * Example: p1 (10,10) and p2 (13,14) give delta (3,4), length 5 and angle atan2(4,3), about
	 * 0.93 radians. The head is then 5 long, starts at (10, 10 - thickness/2) and is rotated about
	 * (10,10).
	 */
	public final void setEndpoints(Point p1, Point p2) {
		endpoints[0] = p1;
		endpoints[1] = p2;

		((Line2D)line.shape).setLine(p1, p2);

		delta.setLocation(p2.getX() - p1.getX(), p2.getY() - p1.getY());
		updateAngle(delta);
		updateShapes(p1);
	}

	public final void updateEndpoints() {
		if ((startNode != null) && (endNode != null)) {
			setEndpoints(startNode.getLocation(), endNode.getLocation());
		}
	}

	public final Point[] getEndpoints() {
		return endpoints;
	}

	private final void updateAngle(Point delta) {
		angle = Math.atan2(delta.getY(), delta.getX());
	}

	/**
	 * The head is laid out unrotated, starting at the anchor with length equal to the distance
	 * between the ends and centred vertically on the anchor's y; turning it about the anchor lines
	 * it up with the link.
	 */
	private final void updateShapes(Point point) {
		anchorX = (int) point.getX();
		anchorY = (int) point.getY();
		head.setInsetBounds(point.getX(), point.getY() - thickness / 2.0D, delta.distance(ORIGIN), thickness);
		transform = AffineTransform.getRotateInstance(angle, point.getX(), point.getY());
		rotationOnly = AffineTransform.getRotateInstance(angle);
		outline = transform.createTransformedShape(head);
	}

	public String toString() {
		return "Link" + index;
	}

	/**
	 * With no parent or no outline yet, the exception is caught and the intersection test counts
	 * as passed, so only the superclass flag decides.
	 */
	public final boolean isVisible() {
		boolean visible = true;
		try {
			visible = outline.intersects(getParent().getBounds());
		} catch (NullPointerException npe) {}
		return visible && super.isVisible();
	}

	/**
	 * Works on a copy of the Graphics that is disposed at the end, so the caller's transform, font
	 * and paint stay as they were. Draws the body first, then port labels when the link is
	 * labelled and has selected indices, then icons when it is enabled.
	 */
	public final void paintLink(Graphics g) {
		Graphics2D g2D = (Graphics2D) g.create();
		g2D.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g2D.translate(0, 0);
		java.awt.geom.AffineTransform at = g2D.getTransform();

		// Thick links, or lines without stroke colours, are drawn as the head rectangle in rotated
		// space; otherwise the stroked line is drawn unrotated.
		if ((thickness > 3.0d) || (fillShape.getColors().length == 0)) {
			g2D.rotate(angle, anchorX, anchorY);
			if (thickness > 3.0d) {
				head.paint(g2D);
			} else {
                                if (getPath().getOutlinePaint() != null) {
                                    g2D.setPaint(getPath().getOutlinePaint());
                                }
				// Uses the path's outline paint when one is set, otherwise whatever paint the copy
				// already carries.
				g2D.fill(head);
			}
			if (isSelected()) {
				g2D.setPaint(ImageUtil.overlayColor);
				g2D.fill(head);
			}
			g2D.setTransform(at);
		} else {
			if (((StyledShape)fillShape.getShape()).getPath().getAlpha() != getPath().getAlpha()) {
				((StyledShape)fillShape.getShape()).getPath().setAlpha(getPath().getAlpha());
			}
			fillShape.paint(g2D);
			if (isSelected()) {
				g2D.setPaint(ImageUtil.overlayColor);
				g2D.fill(fillShape);
			}
		}

		AbstractLink abstractLink = null;
		int[] selectedIndices = null;
		NamedItem label = getLink();
		if (label instanceof AbstractLink) {
			abstractLink = (AbstractLink) label;
			selectedIndices = abstractLink.getSelectedIndices();
			if ((labelFont == null) && (startNode != null) && (endNode != null)) {
				Font defLabelFont = startNode.getLabelFont();
				labelFont = new Font(defLabelFont.getFontName(),
									 defLabelFont.getStyle(),
									 defLabelFont.getSize() - 1);
			}
		}
		if ((abstractLink != null) && (selectedIndices != null) && (selectedIndices.length > 0) && abstractLink.isLabelled() &&
			(startNode != null) && (endNode != null)) {
			Point p1 = startNode.getLocation();
			Point p2 = endNode.getLocation();
			int x1 = (int) p1.getX();
			int y1 = (int) p1.getY();
			int x2 = (int) p2.getX();
			int y2 = (int) p2.getY();
			// Labels sit a third of the way along from each end. Nodes at (0,0) and (90,30) give
			// dx 30 and dy 10, so the start block centres on (30,10) and the end block, drawn with
			// -dx and -dy, on (60,20).
			int dx = (x2 - x1) / 3;
			int dy = (y2 - y1) / 3;
			if (labelFont == null) {
				Font defLabelFont = startNode.getLabelFont();
				labelFont = new Font(defLabelFont.getFontName(),
									 defLabelFont.getStyle(),
									 defLabelFont.getSize() - 1);
			}
			if (g2D.getFont() != labelFont) {
				g2D.setFont(labelFont);
			}
			if (fontCtx == null) {
				fontCtx = g2D.getFontRenderContext();
			}

			String[] lines = null;
			try {
				// Any failure, including a null name array, is caught and leaves lines null, which
				// skips this end's labels.
				lines = splitAllLines(abstractLink.getPortNames(abstractLink.nodeA));
			} catch (NodeException ne) {
			} catch (Exception e) {
			}
			if ((lines != null) && (lines.length > 0)) {
				// splitAllLines returns a new array on each call, so the copies and metrics are
				// measured again with the current font on every paint.
				if (lines != startTexts) {
					startTexts = new String[lines.length];
					System.arraycopy(lines, 0, startTexts, 0, lines.length);
					startMetrics = new LineMetrics[startTexts.length];
					startBounds = new Rectangle2D[startTexts.length];
					for (int i = 0; i < startTexts.length; i++) {
						startMetrics[i] = g2D.getFont().getLineMetrics(startTexts[i], fontCtx);
						startBounds[i] = g2D.getFont().getStringBounds(startTexts[i], fontCtx);
					}
				}
				if ((startTexts != null) && (startMetrics != null) && (startBounds != null)) {
					drawTextBlock(g2D, x1, y1, startTexts, startMetrics, startBounds, dx, dy);
				}
			}

			lines = null;
			try {
				lines = splitAllLines(abstractLink.getPortNames(abstractLink.nodeB));
			} catch (NodeException ne) {
			} catch (Exception e) {
			}
			if ((lines != null) && (lines.length > 0)) {
				if (lines != endTexts) {
					endTexts = new String[lines.length];
					System.arraycopy(lines, 0, endTexts, 0, lines.length);
					endMetrics = new LineMetrics[endTexts.length];
					endBounds = new Rectangle2D[endTexts.length];
					for (int i = 0; i < endTexts.length; i++) {
						endMetrics[i] = g2D.getFont().getLineMetrics(endTexts[i], fontCtx);
						endBounds[i] = g2D.getFont().getStringBounds(endTexts[i], fontCtx);
					}
				}
				if ((endTexts != null) && (endMetrics != null) && (endBounds != null)) {
					drawTextBlock(g2D, x2, y2, endTexts, endMetrics, endBounds, -dx, -dy);
				}
			}
		}

		if ((abstractLink != null) && abstractLink.isEnabled() && (startNode != null) && (endNode != null)) {
			// Also rebinds label to this same link.
			loadIcons(abstractLink);
			if (icons.length != 0) {
				Point p1 = startNode.getLocation();
				Point p2 = endNode.getLocation();
				int x1 = (int) p1.getX();
				int y1 = (int) p1.getY();
				int x2 = (int) p2.getX();
				int y2 = (int) p2.getY();
				int dx = (x2 - x1) / 2;
				int dy = (y2 - y1) / 2;
				// Icons are laid end to end along the line, each taking twice its half diagonal.
				// An odd count centres the middle icon on the midpoint; an even count puts the
				// midpoint between the two middle icons. Three icons of half size 10 give offsets
				// -30, -10 and 10.
				boolean isOddNumber = (icons.length % 2 == 1);
				int numEvenIcons = icons.length / 2;

				for (int i = numEvenIcons; i < icons.length; i++) {
					if (i == numEvenIcons) {
						if (isOddNumber) {
							iconOffsets[i] = -iconHalfSizes[i];
						} else {
							iconOffsets[i] = 0;
						}
					} else {
						iconOffsets[i] = iconOffsets[i - 1] + 2 * iconHalfSizes[i - 1];
					}
				}

				// Icons before the middle are placed backwards, each ending where the next one
				// begins.
				for (int i = numEvenIcons - 1; i >= 0; i--) {
					iconOffsets[i] = iconOffsets[i + 1] - 2 * iconHalfSizes[i];
				}

				// Each icon's centre on the unrotated axis is turned by the link angle. It is then
				// moved back by the half diagonal across and half the height down to get the
				// drawing corner, which is measured from the midpoint.
				for (int i = 0; i < icons.length; i++) {
					int size = icons[i].getHeight(null);
					Point borderPoint = new Point(iconOffsets[i] + iconHalfSizes[i], 0);
					Point outerPoint = new Point();
					rotationOnly.transform(borderPoint, outerPoint);
					drawIcon(g2D, x1, y1, icons[i], (int) outerPoint.getX() - iconHalfSizes[i], (int) outerPoint.getY() - size / 2, dx, dy);
				}
			}
		}

		g2D.dispose();
	}

	private String[] splitAllLines(String[] paragraphs) {
		lineBuffer.clear();
		for (int i = 0; i < paragraphs.length; i++) {
			String[] lines = splitLines(paragraphs[i]);
			for (int j = 0; (lines != null) && (j < lines.length); j++) {
				lineBuffer.add(lines[j]);
			}
		}
		return (String[]) lineBuffer.toArray(EMPTY_STRINGS);
	}

	/**
	 * Splits on newline. StringTokenizer drops empty tokens, so a, blank line, b gives just a and
	 * b. Text with no tokens, such as an empty string, gives one empty line.
	 */
	private String[] splitLines(String text) {
		java.util.StringTokenizer tok = new java.util.StringTokenizer(text, "\n");
		String[] lines = new String[Math.max(1, tok.countTokens())];
		lines[0] = "";
		for (int i = 0; (i < lines.length) && tok.hasMoreTokens(); i++) {
			lines[i] = tok.nextToken();
		}
		return lines;
	}

	/**
	 * Centres the block on (x+dx, y+dy) and stacks lines outward from the middle. Only the middle
	 * line, or the two middle lines for an even count, get a background-coloured backdrop padded
	 * by one pixel.
	 */
	private void drawTextBlock(Graphics2D g, int x, int y, String[] lines, LineMetrics[] metrics, Rectangle2D[] bounds, int dx, int dy) {
		if (ImageUtil.allBlank(lines)) {
			return;
		}
		g.setColor(Workspace.getBackgroundColor());
		int numEvenLines = lines.length / 2;
		if (lines.length % 2 == 1) {
			g.fillRect(alignWidth(x, bounds[numEvenLines].getWidth(), dx) - 1,
					   y + dy - (int) bounds[numEvenLines].getHeight() / 2 - 1,
					   (int) bounds[numEvenLines].getWidth() + 2,
					   (int) bounds[numEvenLines].getHeight() + 2);
		} else if (lines.length > 0) {
			int belowCenter = numEvenLines - 1;
			int width = (int) Math.max(bounds[belowCenter].getWidth(), bounds[belowCenter + 1].getWidth());
			int height = (int) (bounds[belowCenter].getHeight() + bounds[belowCenter + 1].getHeight());
			g.fillRect(alignWidth(x, width, dx) - 1, y + dy - height / 2 - 1, width + 2, height + 2);
		}
		g.setPaint(Workspace.getForegroundColor());
		int top = 0, bottom = 0, px = 0, py = 0;
		if (lines.length % 2 == 1) {
			// Odd Number of lines: either one line OR longer in multiple lines.
			numEvenLines = lines.length / 2;
			int totalHeight = 0;
			// Start from the center, move above the center.
			for (int i = numEvenLines - 1; i >= 0; i--) {
				px = alignWidth(x, bounds[i].getWidth(), dx);
				py = alignOffset(y, baselineOffset(metrics[i]), dy);
				totalHeight += (int) metrics[i].getHeight();
				g.drawString(lines[i], px, py - totalHeight);
			}
			// Now, its time to draw the center...
			px = alignWidth(x, bounds[numEvenLines].getWidth(), dx);
			py = alignOffset(y, baselineOffset(metrics[numEvenLines]), dy);
			g.drawString(lines[numEvenLines], px, py);
			// Now, we are below the center point.
			totalHeight = 0;
			for (int i = numEvenLines + 1; i < lines.length; i++) {
				px = alignWidth(x, bounds[i].getWidth(), dx);
				py = alignOffset(y, baselineOffset(metrics[i]), dy);
				totalHeight += (int) metrics[i].getHeight();
				g.drawString(lines[i], px, py + totalHeight);
			}
		} else if (lines.length > 0) {
			// Even number of lines:
			// draw from numEvenLines - 1 down to 0 above the center,
			// then from numEvenLines to the last line below it.
			numEvenLines = lines.length / 2;
			int totalHeight = 0;
			// Start from the center, move above the center.
			for (int i = numEvenLines - 1; i >= 0; i--) {
				px = alignWidth(x, bounds[i].getWidth(), dx);
				py = alignOffset(y, baselineOffset(metrics[i]), dy);
				// A half-line first step puts the two middle lines either side of the centre; two
				// lines of height 14 are centred 7 pixels above and below it.
				totalHeight += (i == (numEvenLines - 1)) ? (int) (0.5f * metrics[i].getHeight()) : (int) metrics[i].getHeight();
				g.drawString(lines[i], px, py - totalHeight);
			}
			// Now, we are below the center point.
			totalHeight = 0;
			for (int i = numEvenLines; i < lines.length; i++) {
				px = alignWidth(x, bounds[i].getWidth(), dx);
				py = alignOffset(y, baselineOffset(metrics[i]), dy);
				totalHeight += (i == numEvenLines) ? (int) (0.5f * metrics[i].getHeight()) : (int) metrics[i].getHeight();
				g.drawString(lines[i], px, py + totalHeight);
			}
		}
	}

	/**
	 * Distance from a line's vertical centre to its baseline; height 14 and ascent 11 give -4.
	 */
	private final int baselineOffset(LineMetrics metrics) {
		return (int) metrics.getHeight() / 2 - (int) metrics.getAscent();
	}

	private final int alignWidth(int x, double width, int dx) {
		return x - (int) width / 2 + dx;
	}

	/**
	 * Gives the baseline that centres the line's box on y + dy: y 100, offset -4 and dy 10 give
	 * baseline 114, so the text spans 103 to 117 around 110.
	 */
	private final int alignOffset(int y, int height, int dy) {
		return y - height + dy;
	}

	private void drawIcon(Graphics2D g, int x, int y, Image icon, int dx, int dy, int deltaX, int deltaY) {
		g.drawImage(icon, x + dx + deltaX, y + dy + deltaY, null);
	}

	/**
	 * Binds this view to the link and rebuilds its icons (again on every paint). With a PortProperties style, an icon is kept only if its
	 * acceptsLinkIcon method answers true; if the lookup or call fails, the icon is kept.
	 */
	final void loadIcons(AbstractLink abstractLink) {
		label = abstractLink;
		if (abstractLink != null) {
			java.util.ArrayList iconList = new java.util.ArrayList();
			String[] iconNames = abstractLink.getLabels();
			for (int i = 0; i < iconNames.length; i++) {
				Image icon = ImageCache.getImage(iconNames[i]);
				if (icon != null) {
					boolean accepts = true;
					if (getPath() instanceof PortProperties) {
						Class pClass = getPath().getClass();
						java.lang.reflect.Method m = null;
						try {
							// getDeclaredMethod finds only methods declared on the style's own
							// class, not inherited ones.
							m = pClass.getDeclaredMethod("acceptsLinkIcon", ACCEPTS_ICON_PARAMS);
						} catch (Exception e) {}
						try {
							invokeArgs[0] = icon;
							accepts = ((Boolean) m.invoke(getPath(), invokeArgs)).booleanValue();
						} catch (Exception e) {}
					}
					if (accepts) {
						iconList.add(icon);
					}
				}
			}
			icons = (Image[]) iconList.toArray(new Image[0]);
			iconHalfSizes = new int[icons.length];
			for (int i = 0; i < iconHalfSizes.length; i++) {
				// The radius of a circle enclosing the icon, so a rotated icon still fits its
				// slot; a 20 by 20 icon gives 14, after halving each side with integer division.
				iconHalfSizes[i] = (int) java.lang.Math.sqrt(java.lang.Math.pow(icons[i].getWidth(null) / 2, 2) +
													   java.lang.Math.pow(icons[i].getHeight(null) / 2, 2));
			}
			iconOffsets = new int[icons.length];
			iconSizes = new int[icons.length];
		}
	}

    static Class imageClass;

	public String getLabelText() {
		String name = null;
		NamedItem itemSource = getLink();
		if (itemSource != null) {
			name = itemSource.getLabel();
		}
		return name;
	}

	public void setLabel(NamedItem label) {
		this.label = label;
	}

	public NamedItem getLink() {
		return label;
	}

	public final Rectangle getBounds2() {
		return outline.getBounds();
	}

	public void setSelected(boolean selected) {
		Container container = getParent();
		this.selected = selected;
		if (container != null) {
			container.repaint();
		} else {
			repaint();
		}
	}

	public boolean isSelected() {
		return selected;
	}

	public void setFallbackParent(Container parent) {
		if (getParent() == null) {
			fallbackParent = parent;
		}
	}

	/**
	 * Prefers the real parent, then the recorded fallback, which repaints, isVisible and
	 * repaintLink all rely on.
	 */
	public Container getParent() {
		Container parent = super.getParent();
		if (parent == null) {
			parent = fallbackParent;
		}
		return parent;
	}

	public void setOwner(JComponent owner) {
		this.owner = owner;
	}

	/**
	 * Object.clone copies fields shallowly, so the clone shares shapes, the endpoints array and
	 * caches with the original and keeps its index. Only the two node views are replaced, each by
	 * a separate clone of the root node's view.
	 */
	public Object clone() {
		try {
			LinkView clone = (LinkView) super.clone();
			clone.startNode = (NodePanel) Workspace.getRootNode().getView().clone();
			clone.endNode = (NodePanel) Workspace.getRootNode().getView().clone();
			return clone;
		} catch (CloneNotSupportedException cnse) {
			return null;
		}
	}

	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException cnfEx) {
			throw new NoClassDefFoundError(cnfEx.getMessage());
		}
	}
}
