package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Paint;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.font.FontRenderContext;
import java.awt.geom.Area;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import javax.swing.border.TitledBorder;

/**
 * Icon drawing half-ring shapes beside a vertical stack of node boxes, coloured green or red by
 * state, with an optional framed title.
 */
public class NodeStackIcon extends ShadowedIcon implements PairScorer, PointProvider {

    private static final Image blankImage = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB);

    private static final Color highlightColor = Color.cyan;

    private NodePanel node;
    private NodePanel[] nodes; /* points back to the box type nodes */
    private Dimension[] sizes; /* these determine the layout */

    private Point[] offsets; /* anchor offsets within each box */

    private int margin; /* inset of the shapes */
    private int padding2;
    private int gap; /* space between boxes */
    private int maxWidth; /* widest box */
    private int labelSpace; /* widest shape */

    private int selected = -1;

    private Boolean[] states;
    private Point2D[] positions;
    private Area[] shapes;
    private Paint[] paints;

    private Color colorOne;
    private Color colorTwo;
    private Color colorThree;
    private Color colorFour;

    private double spanHeight;
    private PropertyChangeSupport listeners;
    private String title;

    private Font titleFont = null;
    private Rectangle2D titleBounds = null;

    protected NodeStackIcon(
            final MenuNode _node,
            MenuNode[] _nodes,
            Color color1,
            Color color2,
            Color color3,
            Color color4,
            Boolean[] _states,
            int _margin,
            int _gap,
            String _title) {

        super(NodeStackIcon.blankImage, null, null, 0.0F, 0.0F);

        node = _node.getView();

        colorOne = color1;
        colorTwo = color2;
        colorThree = color3;
        colorFour = color4;

        // Margin and gap are at least 1, so the ring and the spacing never collapse to zero.
        margin = Math.max(1, _margin);
        padding2 = 2 * margin;
        gap = Math.max(1, _gap);

        title = _title; /* can be null */

        nodes = new NodePanel[_nodes.length];
        sizes = new Dimension[nodes.length];

        offsets = new Point[nodes.length];

        for (int i = 0; i < _nodes.length; ++i) {
            nodes[i] = _nodes[i].getView();
            sizes[i] = nodes[i].getSize();

            if (sizes[i].width > maxWidth) {
                maxWidth = sizes[i].width;
            }

            offsets[i] = new Point(0, 0);
        }

        states = new Boolean[_states.length];
        shapes = new Area[states.length];
        paints = new Paint[states.length];

        positions = new Point2D[states.length];

        // The states are copied so computeShapes can reorder them without touching the caller's
        // array.
        System.arraycopy(_states, 0, states, 0, _states.length);

        computePositions();
        computeShapes();
    }

    /**
     * Builds a shape for each non-null state from the stacked positions; the shape width is capped
     * at 1.618 times the spacing between positions.
     */
    private void computeShapes() {

        labelSpace = 0;

        /* with two states where only the second is set, the states are swapped so the set one comes first */

        if (states.length == 2 && states[0] == null && states[1] != null) {
            // States are swapped in place, so this holds for all later calls as well.
            Boolean b = states[1];
            states[1] = states[0];
            states[0] = b;
        }

        for (int i = 0; i < states.length; ++i) {

            shapes[i] = null; /* always clear for the next call */
            paints[i] = null;

            if (states[i] != null) {

                // Every state but the last spans from its position to the next; the last spans the
                // whole stack from the first position using the widest earlier width.
                if (i != states.length - 1) {

                    double b = positions[i + 1].getY() - positions[i].getY();

                    // Width is the golden ratio times the span, capped at 96; a span of 20 gives
                    // 32.36.
                    double a = Math.min(1.618 * b, 3 * getStackSpacing());

                    // Widths are truncated to int and the largest becomes the icon width through
                    // labelSpace.
                    if (labelSpace < (int) a) {
                        labelSpace = (int) a;
                    }

                    this.shapes[i] = buildShape(
                            positions[i].getX() + spanHeight / 2 - a / 2 + (getIconWidth() - (getIconHeight() - 36.0 - 0.0)) / 2.0,
                            positions[i].getY() + (spanHeight + 36.0 + 0.0) / 2.0,
                            true,
                            a,
                            b);

                } else {

                    double b = positions[i].getY() - positions[0].getY();
                    double a = labelSpace;

                    this.shapes[i] = buildShape(
                            positions[0].getX() + margin + spanHeight / 2 - a / 2 + (getIconWidth() - (getIconHeight() - 36.0 - 0.0)) / 2.0,
                            positions[0].getY() + (spanHeight + 36.0 + 0.0) / 2.0,
                            false,
                            a,
                            b);
                }

                // Boolean.TRUE is tested by identity, so a Boolean made with new Boolean(true) is
                // painted red.
                this.paints[i] = (states[i] == Boolean.TRUE) ? Color.green : Color.red;
            }
        }
    }

    /**
     * Builds half of an elliptical ring of the given outer size, offset by the margin; the ring is
     * as thick as the margin.
     */
    private Area buildShape(double x, double y, boolean top, double a, double b) {

        Ellipse2D.Double c = null;

        /* outer ellipse, offset by the margin */

        Ellipse2D.Double e = new Ellipse2D.Double(x - margin, y - margin, a, b);

        /* inner ellipse, inset by the margin */

        Ellipse2D.Double d = new Ellipse2D.Double(e.getX() + margin, e.getY() + margin, e.getWidth() - 2 * margin, e.getHeight() - 2 * margin);

        Area mexi = new Area(e);

        /* cut out the inner ellipse to leave a ring */

        mexi.subtract(new Area(d));

        /* cut away the right half of the ring when top is set, otherwise the left half */

        Rectangle2D.Double shape = new Rectangle2D.Double(
                e.getBounds().x + (top ? e.getBounds().width / 2.0 : 0.0),
                e.getBounds().y,
                e.getBounds().width / 2.0,
                e.getBounds().height);

        mexi.subtract(new Area(shape));

        return mexi;
    }

    public int getIconWidth() {
        return labelSpace + padding2;
    }

    public int getIconHeight() {
        // The 36 pixels are added to the stacked span, and the positions are centred on that same
        // 36.
        return (int) (spanHeight + padding2 + 36.0 + 0.0);
    }

    /**
     * Draws the optional title with a frame around the stack, then fills each shape, overlaying the
     * selected one when highlighted.
     */
    public synchronized void paintIcon(Component c, Graphics g, int x, int y) {

        /* dig out title font from border */

        if (titleFont == null) {
            titleFont = new TitledBorder("").getTitleFont();
        }

        int w = getIconWidth();
        int h = getIconHeight();

        Graphics2D g2 = (Graphics2D) g.create();

        /* turn on anti-aliasing */

        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

        g2.translate(x, y);

        g2.setColor(highlightColor);
        g2.setFont(titleFont);

        if (title != null) {

            if (titleBounds == null) {

                FontRenderContext frc = g2.getFontRenderContext();

                titleBounds = g2.getFont().getStringBounds(title, frc);
            }

            // The frame is no wider than the widest box, even when the title is longer.
            double v = Math.min(maxWidth, titleBounds.getWidth()) + 4; /* pad by two on each side */

            g2.drawRect((int) (w - 1 - v) / 2, (int) (titleBounds.getHeight() + 2), (int) v,
                    (int) (h - 1 - titleBounds.getHeight() - 2));
            g2.drawString(title, (int) ((w - titleBounds.getWidth()) / 2), (int) titleBounds.getHeight());
        }

        // Shapes are built relative to the margin, matching the offset that containsPoint removes.
        g2.translate(margin, margin); /* Coordinate Origin */

        for (int i = 0; i < shapes.length; i++) {
            if (shapes[i] != null) {

                g2.setPaint(paints[i]);
                g2.fill(shapes[i]);

                if (isHighlighted() && i == selected) {

                    g2.setPaint(ImageUtil.overlayColor);
                    g2.fill(shapes[i]);
                }
            }
        }

        g2.dispose();
    }

    /**
     * Returns the index of the first shape containing the point and selects it, or -1 if none does.
     */
    public int combine(int x, int y) {

        int value = -1;

        for (int i = 0; i < shapes.length; i++) {
            if (shapes[i] != null && containsPoint(i, x, y)) {
                // Only a hit changes the selection; a miss keeps the previous selection.
                value = selected = i;
                break;
            }
        }

        return value;
    }

    /**
     * x and y are the coordinates within the panel; adjusts by the margin and tests for
     * shape containment.
     */
    private final boolean containsPoint(int _index, int x, int y) {

        int x2 = x - margin;
        int y2 = y - margin;

        return shapes[_index].contains(x2, y2);
    }

    /**
     * Returns the index of the selected shape.
     */
    public int size() {
        return selected;
    }

    /**
     * Returns the stacked positions.
     */
    public Point2D[] getPoints() {
        return positions;
    }

    /**
     * Re-reads the sizes and anchor offsets of the stacked boxes, rebuilds the shapes, updates the
     * panel and notifies listeners.
     */
    public void refresh() {

        boolean b = false;

        try {
            maxWidth = 0;

            for (int i = 0; i < sizes.length; i++) {
                Dimension d = nodes[i].getSize();

                // The changed flag is worked out but not used; the shapes are always rebuilt.
                b |= !sizes[i].equals(d);
                sizes[i] = d;

                if (sizes[i].width > maxWidth) {
                    maxWidth = sizes[i].width;
                }

                Point q = nodes[i].getLocation();
                Point r = nodes[i].getLocation();

                offsets[i] = new Point(q.x - r.x, q.y - r.y);
            }

        } catch (NullPointerException _nullPointerException) {
        }

        computePositions();
        computeShapes();

        // The icon is set again and the panel revalidated so the new width and height take effect.
        node.setIcon((ShadowedIcon) this);
        node.setEnabledFlag(false);
        node.revalidate();
        node.validate();
        node.repaint();

        fireConfigurationChanged();
    }

    /**
     * For each node in the stack, determines the y coordinate of its anchor point, then centres the
     * positions about the icon's middle; the x coordinate is always zero.
     */
    private void computePositions() {

        positions[0] = new Point2D.Double(0, 0);

        for (int i = 1; i < sizes.length; i++) {
            positions[i] = new Point2D.Double(0,
                positions[i - 1].getY() +
                    gap +
                    (sizes[i - 1].height - offsets[i - 1].getY()) +
                    offsets[i].getY());
        }

        spanHeight = positions[positions.length-1].getY() - positions[0].getY();

        if (spanHeight == 0) {
            // A single box gives a span of 0, which is raised to 1 to keep later sizes positive.
            spanHeight = 1;
        }

        /* position points about center */

        double y = (36.0 - spanHeight) / 2;

        for (int i = 0; i < positions.length; i++) {
            positions[i].setLocation(0.0, positions[i].getY() + y);
        }
    }

    /**
     * Adds a listener notified when the node configuration changes.
     */
    public synchronized void addChangeListener(PropertyChangeListener listener) {

        if (listeners == null) {
            listeners = new PropertyChangeSupport(this);
        }

        listeners.addPropertyChangeListener(listener);
    }

    /**
     * Notifies listeners that the node configuration changed.
     */
    private void fireConfigurationChanged() {

        if (listeners != null) {
            listeners.firePropertyChange("PROPERTY_NODE_SYSTEM_CONFIGURATION", false, true);
        }
    }

    private double getStackSpacing() {
        return 32.0;
    }
}
