/*
 * Models a named node in a directed graph of menu nodes, with parents and children kept in maps
 * keyed by name. Each node has a NodePanel view and display state such as icon, text colour,
 * tooltip, key lines and flags. Plain setters only store state; the variants taking apply push it
 * to a visible node's view. refresh walks the subtree, re-applies everything and places each
 * visible view on the workspace canvas. Construction registers the node in ShapeCache and inherits
 * state from a same-named ShapeRegistry entry, and setVisible moves entries between the two
 * stores.
 */
package unnamed;

import java.awt.Color;
import java.awt.Image;
import java.awt.Point;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.AbstractButton;

public class MenuNode implements NamedItem {
    /**
     * Shared by every node; a call to setLinks with a non-null array clears and refills it.
     */
    protected static Graph selection = new Graph();
    /**
     * Each construction takes the next id, even one that then fails on a duplicate name.
     */
    protected static int instanceCount = 0;
    public final int id;
  
    /**
     * Keyed by node name in natural string order, until sortChildren supplies a comparator for
     * children.
     */
    protected TreeMap parents = new TreeMap();
    protected TreeMap children = new TreeMap();

    private String name;
    private NodePanel view; 
    private int offsetX;
    private int offsetY;
    private boolean open;
    private boolean visible;
    private Image icon;
    private Color iconColor;
    private Color textColor;
    private boolean collapsible;
    private boolean selected;
    private boolean hidden;
    private boolean expandable;
    private boolean leaf;
    private boolean locked;
    private boolean checkable = true;
    private boolean labelEnabled = true;
    private MenuNode defaultTarget;
    private int order = -1;
    /**
     * Integer.MAX_VALUE means no limit; negative widths are mapped to it.
     */
    private int maxWidth = Integer.MAX_VALUE;
    private String tooltip;
    private HashMap properties = new HashMap(17);
    private Vector items = new Vector();
    private HashMap actionIndexes = new HashMap();
    private Hashtable attributes;
    /**
     * keys holds every text line; visibleKeys is the subset picked by selectedBits and is rebuilt
     * only by setSelectedBits.
     */
    protected String[] keys = new String[0];
    protected String[] visibleKeys = new String[0];
    protected BitSet selectedBits = new BitSet();
    private int[] selectedIndexes = new int[0];
    private NodeVisitor popupHandler;
    private Refreshable openListener;
    private Resettable closeListener;
    
    public MenuNode(String name) throws LayoutException {
        this(name, new NodePanel());
    }

    public MenuNode(String name, NodePanel  view) throws LayoutException {
        id = instanceCount++;
        // A name already in ShapeCache is refused before this node is stored there.
        if (ShapeCache.getShape(name) != null) throw new LayoutException(name);
        this.name = name;
        ShapeCache.putShape(this.name, this);
        this.view = view;
        // A registry entry with this name supplies the view and display state, replacing the view
        // passed in. keys and the collections are copied, but selectedBits is the same BitSet
        // object. Parents, children and visibility are not taken over.
        MenuNode sh = ShapeRegistry.getShape(this.name);
        if (sh != null) {
            this.view = sh.view;
            this.icon = sh.icon;
            this.iconColor = sh.iconColor;
            this.order = sh.order;
            this.selectedBits = sh.selectedBits;
            this.tooltip = sh.tooltip;
            this.checkable = sh.checkable;
            this.labelEnabled = sh.labelEnabled;
            this.textColor = sh.textColor;
            this.maxWidth = sh.maxWidth;
            this.collapsible = sh.collapsible;
            this.selected = sh.selected;
            this.hidden = sh.hidden;
            this.expandable = sh.expandable;
            this.locked = sh.locked;
            this.defaultTarget = sh.defaultTarget;
            if (sh.keys != null) {
                this.keys = new String[sh.keys.length];
                System.arraycopy(sh.keys, 0, this.keys, 0, sh.keys.length);
            }
            this.properties = new HashMap(sh.properties);
            this.items = new Vector(sh.items);
            this.actionIndexes = new HashMap(sh.actionIndexes);
        } else {
            // Only a node with no registry entry binds the given view to itself.
            this.view.setShape(this);
        }
    }

    public final NodePanel getView() { return this.view; }

    /**
     * Roots are registry nodes that are shown and either have no location or sit at the canvas's
     * offscreen point.
     */
    protected static MenuNode[] getVisibleRoots() {
        ArrayList v = new ArrayList();
        MenuNode[] nodes = ShapeRegistry.getAllShapes();
        for (int i = 0; i < nodes.length; i++) {
            if (nodes[i].isShown() && nodes[i].isAtOrigin()) v.add(nodes[i]);
        }
        return (MenuNode[])v.toArray(ImageUtil.EMPTY_NODES);
    }

    protected void setOffset(int offsetX, int offsetY) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }
    
    protected void resetOffset() {
        this.offsetX = 0;
        this.offsetY = 0;
    }
    
    protected int getOffsetX() { return this.offsetX; }

    protected int getOffsetY() { return this.offsetY; }

    protected void setOpen(boolean open) { this.open = open; }

    protected boolean isOpen() { return this.open; }

    /**
     * TreeMap comparators compare keys, so byLocation is applied to the child names.
     */
    public void sortChildren(Comparator byLocation) {
        TreeMap newChildren = new TreeMap(byLocation);
        newChildren.putAll(this.children);
        this.children.clear();
        this.children = newChildren;
    }

    public void addChild(MenuNode c) throws GraphException {
        // refuse the node itself or one of its ancestors, which would form a cycle
        if (c == this || this.collectAncestors(this, null).containsKey(c.name)) {
            throw new GraphException(c.toString());
        }
        // A child with an existing name replaces the earlier entry. The link is recorded on both
        // sides.
        this.children.put(c.name, c);
        c.parents.put(this.name, this);
    }

    /**
     * Walks up through parents and adds each node except the starting one. A fresh map is made
     * when called on root or with null. For C with parent B and B with parent A,
     * C.collectAncestors(C, null) gives {A, B}. A node reachable by two paths is visited twice but
     * stored once. The recursion ends because addChild refuses cycles.
     */
    public TreeMap collectAncestors(MenuNode root, TreeMap r) {
        if (root == this || r == null) r = new TreeMap();
        if (this.parents.size() != 0) {
            for (Iterator i = this.parents.values().iterator(); i.hasNext();) {
                Object o = i.next();
                if (o instanceof MenuNode) {
                    ((MenuNode)o).collectAncestors(root, r);
                }
            }
            if (root != this) r.put(this.name, this);
        } else {
            if (root != this) r.put(this.name, this);
        }
        return r;
    }

    public MenuNode[] getAncestors() {
        TreeMap a = collectAncestors(this, null);
        return (MenuNode[])a.values().toArray(ImageUtil.EMPTY_NODES);
    }

    /**
     * Mirrors collectAncestors over children; the result excludes the starting node.
     */
    protected TreeMap collectDescendants(MenuNode root, TreeMap r) {
        if (root == this || r == null) r = new TreeMap();
        if (children.size() != 0) {
            for (Iterator i = children.values().iterator(); i.hasNext();) {
                Object o = i.next();
                if (o instanceof MenuNode) {
                    ((MenuNode)o).collectDescendants(root, r);
                }
            }
            if (root != this) r.put(this.name, this);
        } else {
            if (root != this) r.put(this.name, this);
        }
        return r;
    }

    public MenuNode[] getDescendants() {
        TreeMap a = collectDescendants(this, null);
        return (MenuNode[])a.values().toArray(ImageUtil.EMPTY_NODES);
    }

    public MenuNode[] getChildren() {
        return (MenuNode[])children.values().toArray(ImageUtil.EMPTY_NODES);
    }

    public MenuNode[] getParents() {
        return (MenuNode[])parents.values().toArray(ImageUtil.EMPTY_NODES);        
    }

    /**
     * Children are refreshed first. A visible node then re-applies its stored state through the
     * apply variants, sets the view's visibility from isShown, rebuilds its toolbar buttons and
     * adds its view to the canvas.
     */
    protected void refresh() {
        Iterator iter = this.children.values().iterator();
        while (iter.hasNext()) {
            Object o = iter.next();
            if (o instanceof MenuNode) ((MenuNode)o).refresh();
        }
        if (isVisible()) {
            if (this.icon != null && this.iconColor != null) {
                setIcon(this.icon, this.iconColor, true);
            }
            if (this.keys != null) {
                setSelectedBits(this.selectedBits, true);
            }
            if (this.tooltip != null) {
                setToolTip(this.tooltip, true);
            }
            setCheckable(this.checkable, true);
            setLabelEnabled(this.labelEnabled, true);
            if (this.textColor != null) {
                setTextColor(this.textColor, true);
            }
            setMaxWidth(this.maxWidth, true);
            setHidden(this.hidden, true);
            this.view.setVisible(isShown());
            applyIcons(this.view);
            // A view without a location is first added at the offscreen point.
            if (view.getLocation() == null) {
                Workspace.getCanvas().addNode(this.view, GraphCanvas.offscreenPoint);
            }
            Workspace.getCanvas().addNode(this.view, null);
        }
    }

    /**
     * Only actions whose button exists and carries an icon end up on the view.
     */
    private void applyIcons(NodePanel view) {
        MenuAction[] actions = getActions(null);
        java.util.List buttons = new ArrayList();
        for (int j = 0; (actions != null) && (j < actions.length); j++) {
            actions[j].refreshIcon();
            AbstractButton b = actions[j].getButton();
            if (b != null && b.getIcon() != null) buttons.add(actions[j].getButton());
        }
        view.setButtons((ToolbarButton[])buttons.toArray(ImageUtil.EMPTY_SHEETS));
    }

    /**
     * The recursive calls pass null, so only the top call resets the shared graph; each shown node
     * in the subtree then adds itself.
     */
    public void setLinks(AbstractLink[] links) {
        if (links != null) {
            selection.clear();
            for (int i = 0; i < links.length; i++) {
                selection.addConnection(links[i]);
            }
        }
        Iterator iter = children.values().iterator();
        while (iter.hasNext()) {
            Object o = iter.next();
            if (o instanceof MenuNode) ((MenuNode)o).setLinks((AbstractLink[])null);
        }
        if (isShown()) selection.addNode(this);
    }

    /**
     * Entries move between stores only when the flag actually changes. Becoming visible moves the
     * cached entry into ShapeRegistry and rebinds the view; becoming hidden moves the registry
     * entry back into ShapeCache. The flag is then set on every descendant, whether this node
     * changed or not.
     */
    public void setVisible(boolean visible) {
        if (visible != this.visible) {
            if (!this.visible) {
                MenuNode sh = ShapeCache.getShape(this.name);
                if (sh != null) {
                    ShapeRegistry.putShape(this.name, sh);
                    ShapeCache.removeShape(this.name);
                    this.view.setShape(this);
                }
            } else {
                MenuNode sh = ShapeRegistry.getShape(this.name);
                if (sh != null) {
                    ShapeCache.putShape(this.name, sh);
                    ShapeRegistry.removeShape(this.name);
                }
            }
        }
        this.visible = visible;
        Iterator iter = children.values().iterator();
        while (iter.hasNext()) {
            Object o = iter.next();
            if (o instanceof MenuNode) ((MenuNode)o).setVisible(visible);
        }
    }

    public boolean isVisible() { return this.visible; }
    
    /**
     * A node visitor, when set, takes over placement; otherwise the view moves directly.
     */
    public void placeAt(MenuNode ref, int x, int y) {
        if (this.popupHandler != null) {
            this.popupHandler.visitNode(this, x, y);
        } else {
            getView().moveTo(x, y);
        }
    }

    public void placeAt(MenuNode ref, Point p) {
        placeAt(ref, (int)p.getX(), (int)p.getY());
    }

    public Point getLocation() {
        return this.view.getLocation();
    }

    public final void setNodeVisitor(NodeVisitor visitor) { this.popupHandler = visitor; }

    public final NodeVisitor getPopupHandler() { return this.popupHandler; }

    public void setIcon(Image image, Color color) {
        this.icon = image;
        this.iconColor = color;
    }
   
    /**
     * The apply variants store the value first and touch the view only when apply is true and the
     * node is visible.
     */
    protected void setIcon(Image image, Color color, boolean apply) {
        setIcon(image, color);
        if (apply && isVisible()) {
            this.view.setIconImage(this.icon, this.iconColor);
            this.view.invalidate();
            this.view.revalidate();
            this.view.repaint();
        }
    }

    public void setMaxWidth(int maxWidth) {
        this.maxWidth = (maxWidth >= 0) ? maxWidth : Integer.MAX_VALUE;
    }

    protected void setMaxWidth(int maxWidth, boolean apply) {
        this.maxWidth = (maxWidth >= 0) ? maxWidth : Integer.MAX_VALUE;
        if (apply && isVisible()) this.view.setMaxWidth(maxWidth);
    }

    public int getMaxWidth() { return this.maxWidth; }

    /**
     * Always true here, so the early return in setExpandedFrom only takes effect in subclasses
     * that override this.
     */
    protected boolean isExpandable() {
        return true;
    }

    public void setExpanded(boolean expand) {
        setExpandedFrom(expand, null);
    }

    /**
     * Expanding selects this node. Collapsing deselects source, which defaults to defaultTarget or
     * else this node. If source is a proper ancestor, it also moves to this node's location. For C
     * with defaultTarget A, an ancestor, setExpanded(false) deselects A and moves A's view to C's
     * location.
     */
    public void setExpandedFrom(boolean expand, MenuNode source) {
        if (expand && !isExpandable()) return;
        if (expand) {
            setSelected(true);
        } else {
            if (source == null) source = (this.defaultTarget != null) ? this.defaultTarget : this;
            boolean isAncestor = false;
            if (source == this) {
                isAncestor = true;
            } else {
                isAncestor = collectAncestors(this, null).containsKey(source.name);
            }
            if (isAncestor) {
                source.setSelected(false);
                // a collapsing ancestor takes over this node's position
                if (source != this) source.getView().moveTo(this.getView().getLocationCopy());
            } else {
                source.setSelected(false);
            }
        }
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSelected() {
        return this.selected;
    }

    protected void setHidden(boolean hidden, boolean apply) {
        this.hidden = hidden;
        if (apply && isVisible()) this.view.setVisible(!this.hidden);
    }

    public boolean isHidden() {
        return this.hidden;
    }

    /**
     * A selected non-leaf node fails at once. Otherwise every ancestor must be selected, which a
     * node without parents passes trivially.
     */
    public boolean allParentsSelected() {
        if (!isEnabledState()) return false;
        boolean result = true;
        Iterator iter = collectAncestors(this, null).values().iterator();
        while (iter.hasNext()) {
            Object o = iter.next();
            if (o instanceof MenuNode && !((MenuNode)o).isSelected()) {
                result = false;
                break;
            }
        }
        return result;
    }

    /**
     * A node without parents is a top-level node.
     */
    public boolean isTopLevel() {
        return getParents().length == 0;
    }

    /**
     * A node is therefore shown when it is not hidden, is unselected or a leaf, and all its
     * ancestors are selected.
     */
    public boolean isShown() {
        return allParentsSelected() && !isHidden();
    }

    public void setLeaf(boolean leaf) {
        this.leaf = leaf;
    }

    public boolean isLeaf() {
        return this.leaf;
    }

    public boolean isEnabledState() {
        return (!isSelected() || isLeaf());
    }

    public String getLabel() { return this.name; }

    /**
     * The table is created on first write; getAttribute checks the field, so reads never create
     * it.
     */
    private Hashtable getAttributes() {
        if (this.attributes == null) this.attributes = new Hashtable(2);
        return this.attributes;
    }
    
    public final Object getAttribute(Object key) {
        if (this.attributes == null) return null;
        return getAttributes().get(key);
        
    }
    
    /**
     * A null value removes the key, since Hashtable rejects null values.
     */
    public final void setAttribute(Object key, Object value) {
        Object old = getAttributes().get(key);
        if (value != null) {
            getAttributes().put(key, value);
        } else {
            getAttributes().remove(key);
        }
    }

    /**
     * visibleKeys is not recomputed here; setSelectedBits must be called afterwards.
     */
    public void setKeys(String[] keys) {
        if (keys != null) {
            this.keys = keys;
        } else {
            this.keys = new String[0];
        }
    }

    public String[] getVisibleKeys() { return this.visibleKeys; }
    
    /**
     * The bits are cloned, so later changes by the caller have no effect. Set positions become
     * selectedIndexes in ascending order. visibleKeys takes the key at each index, skipping null
     * keys and stopping at the first index past the end of keys. With keys {"a", null, "c"} and
     * bits {0, 1, 2, 5}, the indexes are [0, 1, 2, 5] and visibleKeys is {"a", "c"}.
     */
    public void setSelectedBits(BitSet bits, boolean apply) { 
        BitSet bs;
        if (bits != null) {
            bs = (BitSet)bits.clone();
        } else {
            bs = new BitSet();
        }
        this.selectedBits = bs;
        if (bs != null) {
            int c = 0;
            for (int i = 0; i < bs.length(); i++) {
                if (bs.get(i)) c++;
            }
            this.selectedIndexes = new int[c];
            int k = 0;
            for (int i = 0; i < bs.length(); i++) {
                if (bs.get(i)) this.selectedIndexes[k++] = i;
            }
        } else {
            this.selectedIndexes = new int[0];
        }        
        int l = 0;
        for (int i = 0; (i < this.selectedIndexes.length) && (this.selectedIndexes[i] < this.keys.length); i++) {
            if (this.keys[this.selectedIndexes[i]] != null) l++;
        }
        this.visibleKeys = new String[l];
        int j = 0;
        for (int i = 0; (i < this.selectedIndexes.length) && (this.selectedIndexes[i] < this.keys.length); i++) {
            if (this.keys[this.selectedIndexes[i]] != null) this.visibleKeys[j++] = this.keys[this.selectedIndexes[i]];
        }
        // Unlike the other apply variants, lines are pushed to the view whether or not the node is
        // visible.
        if (apply) {
            String[] newLines = getVisibleKeys();
            this.view.setLines(newLines);
            setCheckable(isCheckable(), true);
            this.view.invalidate();
            this.view.revalidate();
            this.view.repaint();
        }
    }

    public void setCheckable(boolean checkable, boolean apply) {
        this.checkable = checkable;
        if (apply && isVisible()) {
            // The checkbox shows only when some bit is set and the node is checkable.
            this.view.setVisibleFlag((this.selectedBits.length() > 0) && this.checkable);
            this.view.invalidate();
            this.view.revalidate();
            this.view.repaint();
        }
    }

    public boolean isCheckable() { return this.checkable; }

    public void setLabelEnabledFlag(boolean labelEnabled) { this.labelEnabled = labelEnabled; }

    public void setLabelEnabled(boolean labelEnabled, boolean apply) {
        this.labelEnabled = labelEnabled;
        if (apply && isVisible()) this.view.setLabelEnabled(this.labelEnabled);
    }
    
    protected void setToolTip(String tip, boolean apply) {
        this.tooltip = tip;
        if (apply && isVisible()) {
            this.view.setToolTipText(this.tooltip);
            this.view.invalidate();
            this.view.revalidate();
            this.view.repaint();
        }
    }

    public void addAction(MenuAction item) { addAction(item, -1); }
  
    /**
     * Positions from 0 to size minus one insert; any other value, including size itself, appends.
     * Actions with icons get a ToolbarButton.
     */
    public void addAction(MenuAction item, int position) {
        item.setComponent(view);
        if (position >= 0 && position < items.size()) {
            try {
                items.insertElementAt(item, position);
            } catch (ArrayIndexOutOfBoundsException e) {
                items.addElement(item);
            }
        } else {
            items.addElement(item);
        }
        if (item.hasIcons()) item.setButton(new ToolbarButton(item));
    }

    /**
     * Returns -1 for actions not in actionIndexes.
     */
    protected int indexOfAction(MenuAction item) {
        int result = -1;
        Integer n = (Integer)this.actionIndexes.get(item);
        if (n != null) result = n.intValue();
        return result;
    }
 
    /**
     * Empties both collections whatever argument is given.
     */
    public void clearActions(BaseModel item) {
        items.clear();
        actionIndexes.clear();
    }
  
    public MenuAction[] getActions(BaseModel item) {
        return (MenuAction[])items.toArray(ImageUtil.EMPTY_MARKERS);
    }

    public void setTextColor(Color color) {
        this.textColor = color;
    }

    public void setTextColor(Color color, boolean apply) {
        this.textColor = color;
        if (apply && isVisible()) {
            this.view.setFillColor(this.textColor);
            this.view.invalidate();
            this.view.revalidate();
            this.view.repaint();
        }
    }
  
    public final Object getProperty(Object key) { return this.properties.get(key); }

    public boolean isPinned() { return this.locked; }

    public boolean isMovable() { return !this.locked; }

    /**
     * Counts distinct ancestors, not path length. In a diamond where A is over B and C and both
     * are over D, D's depth is 3.
     */
    public int getDepth() { return collectAncestors(this, null).size(); }

    public boolean isVisibleRoot() { return isShown() && isAtOrigin(); }

    public boolean isAtOrigin() {
        Point p = getView().getLocation();
        return ((p == null) || p.equals(Workspace.getCanvas().offscreenPoint));
    }

    public final void setOpenListener(Refreshable refreshable) {
        this.openListener = refreshable;
    }

    public final void setCloseListener(Resettable resettable) {
        this.closeListener = resettable;
    }

    /**
     * Calls are no-ops until a listener is set.
     */
    final void fireOpen() {
        if (this.openListener != null) this.openListener.refresh();
    }

    final void fireClose() {
        if (this.closeListener != null) this.closeListener.reset();
    }
}
