/*
 * Draws a diagram node as a transparent panel in a BorderLayout: an icon label on top, a row of
 * toolbar buttons in the centre and a list of text lines at the bottom. Position is kept as the
 * centre of the label, and moveTo places the panel so that centre lands on the requested point.
 * Hit testing through contains looks only at the label, while findButton searches the button row.
 * Selection, colours and visibility are passed on to the line list and the icon, and each content
 * change resizes the panel to its preferred size.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ComponentListener;
import java.awt.event.MouseListener;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

public class NodePanel extends JPanel implements Selectable, Cloneable {

	// ================================================================
	//  CLASS FIELDS
	// ================================================================
	
	public static int count = 0;
	public int id;

	// ================================================================
	//  INSTANCE FIELDS
	// ================================================================
	
	private JLabel label;
	private HighlightLabel labelPanel;
	private LineListPanel iconPanel;
	private boolean selected;
	private boolean visibleFlag = true;
	private boolean enabledFlag = true;
	private boolean collapsible = true;
	private Container parentContainer; 
	private JComponent owner;
	
	/**	Location of the centre point of the node's label */
	private Point location;
	/**
	 * Kept between zero and Integer.MAX_VALUE by setMaxWidth, where a negative value means no
	 * limit.
	 */
	private int maxWidth = Integer.MAX_VALUE;
	private NamedItem shape;
	private MouseListener mouseListener;
	private ComponentListener componentListener;
	
	/** Buttons */
	private JPanel children;
	
	private Color fillColor = Color.lightGray;
	private Color borderColor = Color.black;
	
	private PairScorer styleData;
	
	// ================================================================
	//  CONSTRUCTION
	// ================================================================
	public NodePanel() {
		// The cast picks the ShadowedIcon overload, so the node starts with no icon.
		this((ShadowedIcon)null);
	}
	public NodePanel(ShadowedIcon sIcon) {
		id = count++;
		
		setOpaque(false);
		setLayout(new BorderLayout());

		label = new HitLabel(this);
		labelPanel = new HighlightLabel();
		iconPanel = new LineListPanel();
		
		// The icon is set before the sub-panels exist, so the size it computes is replaced once
		// they are added below.
		setIcon(sIcon);
		
		label.setVerticalAlignment(SwingConstants.BOTTOM);
		setFillColor(Color.white);
		setBorderColor(Color.black);
		
		JPanel topPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 0, 0));
		JPanel bottomPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 0, 0));
		//Buttons are laid out centered in the center region, with horiz. gap=2 and vert. gap=0
		children = new JPanel(new FlowLayout(FlowLayout.CENTER, 2, 0));

		// Label in the top panel, line list in the bottom panel, buttons in the center
		topPanel.setOpaque(false);
		// The sub-panels must also be non-opaque, or they would paint over whatever lies behind
		// the node.
		bottomPanel.setOpaque(false);
		children.setOpaque(false);
		add(topPanel, BorderLayout.NORTH);
		add(bottomPanel, BorderLayout.SOUTH);
		add(children, BorderLayout.CENTER);
		topPanel.add(label);
		bottomPanel.add(iconPanel);
		
		setDoubleBuffered(true);
		// Fits the panel to the three sub-panels just added; later setters repeat this step
		// whenever the content changes.
		setSize(getPreferredSize());
		validate();
		// Both listener references are kept so that clone can remove them from the copy.
		addMouseListener(mouseListener = new SelectionMouseListener(this));
		addComponentListener(componentListener = new NodePanelResizeListener(this));
	}

	public void setMaxWidth(int newMaxWidth) {
		// For example, -1 becomes Integer.MAX_VALUE, while 0 is kept as is.
		this.maxWidth = newMaxWidth >= 0 ? newMaxWidth : Integer.MAX_VALUE;
	}
	
	/**
	 * Returning true makes revalidate calls from inside this panel stop here instead of walking up
	 * to its ancestors.
	 */
	public boolean isValidateRoot() {
		return true;
	}
	
	public String toString() {
		return "Node" + this.id;
	}
	
	/**
	 * A null array leaves the button row empty. The row, and then the whole panel, is repainted so
	 * that removed buttons disappear.
	 */
	protected void setButtons(ToolbarButton[] buttons) {
		children.removeAll();
		
		if (children != null) {
			for (int i = 0;(buttons != null && (i < buttons.length)); i++) {
				children.add(buttons[i]);
			}
		}
		children.revalidate();
		children.repaint();
		repaint();
	}
	//Test if the point lies within the label
	public boolean contains(int x, int y) {
		// The point is converted from this panel's coordinates into the label's, so points over
		// the buttons or the line list count as outside the node for Swing's mouse targeting.
		Point delta = SwingUtilities.convertPoint(this, x, y, label);
		return label.contains(delta.x, delta.y);
	}
	
	/**
	 * Takes x and y in this panel's coordinates and skips any child that is not a ToolbarButton.
	 * If buttons overlap, the last matching one wins, and null is returned when none contains the
	 * point.
	 */
	public ToolbarButton findButton(int x, int y) {
		
		ToolbarButton button = null;
		
		Component[] components = children.getComponents();
		for (int i = 0;i < components.length; i++) {
			if ((components[i] == null) || !(components[i] instanceof ToolbarButton)) continue;
			Point delta = SwingUtilities.convertPoint(this, x, y, components[i]);
			if (components[i].contains(delta.x, delta.y)) {
				button = (ToolbarButton)components[i];
			}
		}
		return button;
	}
	
	public void moveTo(int x, int y) {
		
		location = new Point(x,y);
		// Validating first makes the label bounds read below current.
		validate();
		
		Rectangle bounds = label.getBounds();
	
		//We center label on x, y
		setLocation(x - (int)((bounds.getX() + (bounds.getWidth() / 2))), y - (int)((bounds.getY() + (bounds.getHeight() / 2))));
	}
	
	public final void moveTo(Point p) {
		moveTo((int)p.getX(), (int)p.getY());
	}
	
	/**
	 * Unlike Component.getLocation, this returns the label centre stored by moveTo, not the
	 * panel's top-left corner, and it stays null until moveTo has run.
	 */
	public Point getLocation() {
		return this.location;
	}
	
	public Point getLocationCopy() {
		// Returns a separate Point, so callers can change it without moving the stored centre.
		return new Point(getLocation());
	}

	public String[] getLines() {
		return iconPanel.getLines();
	}

	/**
	 * The panel is resized because adding or removing lines changes the height of the line list.
	 */
	public void setLines(String[] newLines) {
		iconPanel.setLines(newLines);
		iconPanel.revalidate();
		setSize(getPreferredSize());
		revalidate();
		repaint();
	}
	
	public Icon getIcon() {
		return label.getIcon();
	}
	
	public void setIcon(ShadowedIcon newIcon) {
		label.setIcon(newIcon);
		label.revalidate();
		//We ensure resize on icon change
		setSize(getPreferredSize());
		validate();
	}
	
	/**
	 * Disables only the label and does not call super, so the panel's own enabled property stays
	 * unchanged.
	 */
	public void setEnabled(boolean enabled) {
		label.setEnabled(enabled);
		label.revalidate();
		
		//We ensure resize on icon change
		setSize(getPreferredSize());
		validate();
	}

	public void setFillColor(Color newFillColor) {
		// The stored value is what getFillColor returns and what clone copies; the line list uses
		// it as its button background.
		this.fillColor = newFillColor;
		
		iconPanel.setButtonBackground(newFillColor);
	}

	public Color getFillColor() {
		return fillColor;
	}
	
	public void setBorderColor(Color newBorderColor) {
		// Kept here and also used as the foreground of the line list's buttons.
		this.borderColor = newBorderColor;
		
		iconPanel.setButtonForeground(newBorderColor);
	}
	
	public void setIconImage(Image image, Color newColor) {
		// Reuses the current icon and expects it to be a ShadowedIcon; a new icon is created only
		// when the label has none.
		if (label.getIcon() != null) {
			((ShadowedIcon)label.getIcon()).setImageAndColor(image, newColor);
		} else {
			label.setIcon(new ShadowedIcon(image, newColor, 2.0f, 12.0f));
		}
		label.revalidate();
		//We ensure resize on icon change
		setSize(getPreferredSize());
		label.repaint();
		validate();
	}
	
	public String getLinkName() {
		// Returns null when no item has been set with setShape.
		String name = null;
		
		NamedItem l = getLink();
		if (l != null) {
			name = l.getLabel();
		}
		return name;
	}
	
	public void setShape(NamedItem item) {	
		this.shape = item;
	}
	
	public NamedItem getLink() {	
		return this.shape;
	}
	
	public final Rectangle getLabelBounds() {
		return label.getBounds();
	}
	
	public final Rectangle getBounds2() {
		return getBounds();
	}
	
	/**
	 * The line list buttons are switched first, so they still follow the selection when the icon
	 * is missing and the highlight call throws the NullPointerException caught here.
	 */
	public void setSelected(boolean flag) {
		this.selected = flag;
		
		try {
			iconPanel.setButtonsEnabled(selected);
			((ShadowedIcon)label.getIcon()).setHighlighted(selected);
		} catch (NullPointerException npe) {
			//Let it slide
		}
		revalidate();
		validate();
		repaint();
	}
	
	public void setCollapsible(boolean flag) {
		this.collapsible = flag;
	}
	
	public void setParentContainer(Container container) {
		// The check uses the overridden getParent, so once a fallback is stored, later calls are
		// ignored while the panel stays detached; the first value sticks.
		if (getParent() == null) {
			this.parentContainer = container;
		}
	}
	
	public Container getParent() {
		// While the panel is in no real container, the fallback from setParentContainer is
		// returned instead of null.
		Container c = super.getParent();
	
		if (c == null) {
			c = this.parentContainer;
		}
		return c;
	}
	
	public void setOwner(JComponent container) {
		this.owner = container;
	}
	
	/**
	 * Hides or shows only the line list, not the whole node; isVisibleFlag reads that same
	 * visibility back.
	 */
	public void setVisibleFlag(boolean flag) {
		iconPanel.setVisible(flag);
		iconPanel.revalidate();
		
		//We ensure resize on icon change
		setSize(getPreferredSize());
		validate();
	}
	
	public boolean isVisibleFlag() {
		return iconPanel.isVisible();
	}
	
	public void setEnabledFlag(boolean flag) {
		// Stored in the visibleFlag field, which only isEnabledFlag reads; it has no effect on the
		// line list's visibility.
		this.visibleFlag = flag;
	}
	
	public boolean isEnabledFlag() {
		return this.visibleFlag;
	}
	
	public void setLabelEnabled(boolean flag) {
		this.enabledFlag = flag;
	}
	
	public boolean isLabelEnabled() {
		return this.enabledFlag;
	}
	
	public void setStyleData(PairScorer newStyleData) {
		this.styleData = newStyleData;
	}
	
	/**
	 * Package-level static access to another node's style data, which has no instance getter.
	 */
	static PairScorer getStyleData(NodePanel n) {
		return n.styleData;
	}
	
	public Object clone() {
		// The copy shares this node's icon object rather than a new one.
		NodePanel n = new NodePanel((ShadowedIcon)getIcon());
		
		//The copy does not keep the listeners installed by its constructor
		n.removeMouseListener(n.mouseListener);
		// The copy keeps only the lines, fill colour and preferred size set below; selection
		// starts off.
		n.removeComponentListener(n.componentListener);
		
		n.setSelected(false);
		n.setLines(getLines());
		
		n.setFillColor(getFillColor());
		
		n.setVisibleFlag(true);
		// When this node's line list is hidden, it is shown for a moment so the preferred size
		// copied includes the line list, and then hidden again.
		if (this.isVisibleFlag()) {
			n.setPreferredSize(getPreferredSize());
		} else {
			this.setVisibleFlag(true);
			n.setPreferredSize(getPreferredSize());
			this.setVisibleFlag(false);
		}
		return n;
	}
	
	protected Font getLabelFont() {
		// Returns the font of the line list, not the label's.
		return (iconPanel.getFont());
	}
}
