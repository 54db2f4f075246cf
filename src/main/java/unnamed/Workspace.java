/*
 * Holds static state shared across the topology view: the canvas, root node, link indexes,
 * selected names, queued rename pairs and the set of views to refresh. refresh is the full cycle:
 * it applies the queued pairs, loads the topology once, clears the canvas, swaps the link indexes,
 * refreshes views, moves cached shapes into the registry, re-adds links and then positions nodes.
 * relayout repeats the drawing part and group layout, and fitToOrigin shifts nodes out of negative
 * coordinates. getCanvas creates the canvas on demand, so most methods here can be called before
 * any setup.
 */
package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Point;
import java.awt.geom.RectangularShape;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.TreeSet;

import javax.swing.RepaintManager;
import javax.swing.SwingUtilities;

public final class Workspace {
	
	/**
	 * Name list loaded from ShapeCache and edited by the queued pairs; resolveNodes filters names
	 * through it.
	 */
	private static final StringOrder bridge = new StringOrder();
	/**
	 * Name pairs queued until the next refresh, where flushPendingPairs applies and then clears
	 * them.
	 */
	private static final LinkedList pendingPairs = new LinkedList();
	private static final TreeSet selectedNames = new TreeSet();
	/**
	 * Views to refresh; together with pendingClear, the first view added after each refresh starts
	 * a new set instead of adding to the old one.
	 */
	private static final HashSet dirtyViews = new HashSet();
	private static boolean pendingClear;
	
	private static boolean initialized;
	private static boolean loaded;
	
	/**
	 * Two link indexes swapped on refresh: addNodeListener writes to the active index that
	 * getNodes reads, and addListener writes to the spare one, which becomes active at the next
	 * refresh.
	 */
	private static LinkIndex activeListeners = new LinkIndex();
	private static LinkIndex spareListeners = new LinkIndex();
	private static LinkVisitor controller;
	private static Class viewClass;
	private static MenuNode rootNode;
	private static TopologyPane canvas;
	private static Color backgroundColor = new Color(0, 0, 0, 255);
	private static Color foregroundColor = new Color(255, 255, 255, 255);
	private static LabelLayout layouter = new LayoutEngine();
	/**
	 * getDefaultSize hands out copies, so this value changes only here.
	 */
	private static Dimension sDefaultSize = new Dimension(133, 200);
	private static LogicalLinkDialog displayPanel = null;
	private static String appName;
	private static String appId;
	private static HelpSession appData;
	private static boolean snapEnabled;
	private static boolean labelsVisible;
	private static boolean editable;
	private static boolean antialiased;
	private static boolean transparentBackground;
	static Class frameClass;

	public static boolean isEditable() {
		return editable;
	}
	
	public static void setEditable(boolean snap) {
		snapEnabled = snap;
	}
	
	public static boolean isSnapEnabled() {
		return snapEnabled;
	}
	
	public static void setLabelsVisible(boolean visible) {
		labelsVisible = visible;
	}

	public static boolean isLabelsVisible() {
		return labelsVisible;
	}
	
	public static final void addPendingPair(MenuNode obj1, MenuNode obj2) {
		// The labels are read now, not when the pair is applied.
		addPendingPair(obj1.getLabel(), obj2.getLabel());
	}
	
	public static final void addPendingPair(String str1, String str2) {
		pendingPairs.addLast(new String[] { str1, str2 });
	}

	public static final void setSelectedName(MenuNode obj, boolean flag) {
		setSelectedName(obj.getLabel(), flag);
	}
	
	/**
	 * A null name is ignored for both adding and removing.
	 */
	public static final void setSelectedName(String str, boolean flag) {
		if(str != null) {
			if(flag) {
				selectedNames.add(str);
			} else {
				selectedNames.remove(str);
			}
		}
	}
	
	public static final boolean isSelectedName(MenuNode obj) {
		return isSelectedName(obj.getLabel());
	}
	
	public static final boolean isSelectedName(String str) {
		return selectedNames.contains(str);
	}
	
	public static final MenuNode[] resolveNodes(MenuNode array[], boolean flag) {
		String array1[] = new String[array.length];
		for(int i = 0; i < array.length; i++)
			array1[i] = array[i].getLabel();

		return resolveNodes(array1, flag);
	}

	/**
	 * flag true looks names up in ShapeRegistry and false in ShapeCache. Only the first name
	 * decides whether lookup happens at all: with ["a","b"] and "a" unknown, the result is empty
	 * even if "b" exists. Otherwise the names left after filterItems are looked up, and unknown
	 * ones give null entries.
	 */
	public static final MenuNode[] resolveNodes(String array[], boolean flag) {
		MenuNode array1[] = null;
		if(array == null || array.length == 0) {
			array1 = new MenuNode[0];
		} else if(flag && ShapeRegistry.getShape(array[0]) != null) {
			array = bridge.filterItems(array);
			array1 = new MenuNode[array.length];
			for(int i = 0; i < array1.length; i++)
				array1[i] = ShapeRegistry.getShape(array[i]);

		} else if(!flag && ShapeCache.getShape(array[0]) != null) {
			array = bridge.filterItems(array);
			array1 = new MenuNode[array.length];
			for(int j = 0; j < array1.length; j++)
				array1[j] = ShapeCache.getShape(array[j]);

		} else {
			array1 = new MenuNode[0];
		}
		return array1;
	}

	private static void flushPendingPairs() {
		// The bridge is reset to all cache names, including those held by the sentinel, before the
		// pairs are applied in the order they were queued.
		bridge.setItems(ShapeCache.getShapeNames());
		Object pairs[] = pendingPairs.toArray();
		for(int i = 0; i < pairs.length; i++) {
			try {
				String pair[] = (String[])pairs[i];
				bridge.replaceItem(pair[0], pair[1]);
			}
			catch(Exception exception) {}
		}

		pendingPairs.clear();
	}

	public static void setAntialiased(boolean flag) {
		antialiased = flag;
	}

	public static boolean isAntialiased() {
		return antialiased;
	}

	public static void setBackgroundState(boolean flag) {
		// Does nothing unless the state actually changes.
		if(transparentBackground != flag) {
			transparentBackground = flag;
			if(transparentBackground) {
				try {
					// Transparent means white with alpha 0 when antialiasing is on and opaque
					// white otherwise; ensureCanvas uses the same rule when it creates the canvas.
					canvas.getTopologyLayout().setBackground(new Color(255,
							255,
							255,
							isAntialiased() ? 0 : 255));
				}
				catch(NullPointerException e) {}
			} else {
				try {
					canvas.getTopologyLayout().setBackground(getBackgroundColor());
				}
				catch(NullPointerException e) {}
			}
		}
	}

	public static boolean isTransparentBackground() {
		return transparentBackground;
	}

	public static void setAppData(HelpSession data) {
		appData = data;
	}

	public static  HelpSession getAppData() {
		return appData;
	}

	public static void setAppId(String s) {
		appId = s;
	}

	public static void setAppName(String s) {
		appName = s;
	}

	public static String getAppName() {
		return appName;
	}

	public static Image getImage(String s) {
		  HelpSession data = getAppData();
		// Needs setAppData to have run first; otherwise this fails with a RuntimeException.
		if(data == null)
			throw new RuntimeException("sAppData is not yet set.");
		
		return data.getListener().getImage(s);
	}

	public static LabelLayout getLayouter() {
		return layouter;
	}

	public static Frame getFrame() {
		Frame frame = null;
		GraphCanvas graph = getCanvas();
		if(graph != null)
			frame = (Frame)SwingUtilities.getAncestorOfClass(frameClass != null ? frameClass
					: (frameClass = loadClass("java.awt.Frame")), graph);
		return frame;
	}

	public static Dimension getDefaultSize() {
		return new Dimension(sDefaultSize);
	}

	public static void setController(LinkVisitor r) {
		controller = r;
	}

	public static LinkVisitor getController() {
		return controller;
	}

	public static void setViewClass(Class class1) {
		viewClass = class1;
	}

	public static Class getViewClass() {
		return viewClass;
	}

	public static void setRootNode(MenuNode node) {
		rootNode = node;
	}

	public static MenuNode getRootNode() {
		return rootNode;
	}

	public final static GraphCanvas getCanvas() {
		// Goes through ensureCanvas, so any call creates the pane if needed and checks the repaint
		// manager.
		return ensureCanvas().getTopologyLayout();
	}

	public final static TopologyPane ensureCanvas() {
		if(canvas == null) {
			canvas = new TopologyPane();

			canvas.getTopologyLayout().setBackground(transparentBackground
					? new Color(255, 255, 255, isAntialiased() ? 0 : 255)
					: getBackgroundColor());
		}
		
		// Checked on every call: if the manager for the canvas is not a BufferedRepaintManager,
		// the shared instance is installed.
		if(!(RepaintManager.currentManager(canvas.getTopologyLayout()) instanceof BufferedRepaintManager))
			RepaintManager.setCurrentManager(BufferedRepaintManager.getInstance());
		
		return canvas;
	}

	public static Color getBackgroundColor() {
		return backgroundColor;
	}

	public static Color getForegroundColor() {
		return foregroundColor;
	}

	public static LogicalLinkDialog ensureDisplayPanel() {
		// Creates the dialog only once; createDisplayPanel by contrast replaces it on every call.
		if(displayPanel == null)
			displayPanel = createDisplayPanel();
	
		return displayPanel;
	}

	public static LogicalLinkDialog createDisplayPanel() {
		// Calling getCanvas here can create the canvas if it does not exist yet.
		displayPanel = new LogicalLinkDialog(ManagedWindow.getWindowOf(getCanvas()));
		return displayPanel;
	}

	public static void refresh() {
		// Makes the next addRefreshable call drop the old refresh set.
		pendingClear = true;
		
		// Pairs queued since the last refresh are applied before the lookups below.
		flushPendingPairs();
		
		// Runs until the first full refresh completes; loaded becomes true further down, and only
		// when both the canvas and the root node exist.
		if(!loaded) {
			TopologyManager.loadTopology();
			TopologyManager.applyTopology(false);
		}
				
		if(getCanvas() != null && rootNode != null) {
			getCanvas().clear();
			rootNode.setVisible(true);
			DeactivatedNodeRegistry.clear();		
			// Links added through addListener since the last refresh become what getNodes returns;
			// the old active links are cleared from the spare index just below.
			LinkIndex arrayindex = activeListeners;
			activeListeners = spareListeners;
			spareListeners = arrayindex;
			TopologyNode registeredNodes[] = NamedRegistry.getAll();
			for(int i = 0; i < registeredNodes.length; i++) {
				// Every node in NamedRegistry is set active again before the registry is emptied.
				registeredNodes[i].setActive(true);
			}
			NamedRegistry.clear();
			spareListeners.clear();	
			rootNode.refresh();
			refreshViews();
			// Cached shapes move into ShapeRegistry only after the views refresh, so registry
			// lookups from here on see them.
			loadShapes();
			AbstractLink links[] = getNodes();
			// Pass 0 renders each NodeGroup through the controller and adds non-reversed links;
			// pass 1 adds reversed links, so those always come after all others.
			for(int j = 0; j < 2; j++) {
				for(int k = 0; k < links.length; k++) {
					if(j == 0 && (links[k] instanceof NodeGroup))
						getController().render((NodeGroup)links[k]);
					if((j == 0 && !links[k].isReversed()) || (j == 1 && links[k].isReversed())){
						
						getCanvas().addLink(links[k].getLayout(), links[k].nodeA.getView(), links[k].nodeB.getView());
					}
				}
			}
			// The first load shifts nodes to the origin before relayout. Later refreshes with
			// visible roots go straight to relayout, which shifts on its own.
			if(!loaded) {
				TopologyManager.ensureLoaded();
				loaded = true;
				fitToOrigin();
				relayout();
			} else if(MenuNode.getVisibleRoots().length > 0) {
				relayout();
			} else {
				fitToOrigin();
				relayout();
			}
		}	
		// Runs even when there is no canvas or root node.
		TopologyManager.ensureLoaded();
	}

	/**
	 * Redraws like refresh but without swapping indexes or loading shapes. While visible roots
	 * exist, it lays them out in groups, shifts to the origin and calls itself again. The repeat
	 * ends only once getVisibleRoots returns an empty array; then links are refreshed, and on the
	 * first such call only, the canvas scrolls to a visible node.
	 */
	public static void relayout() {
		if(getCanvas() != null && rootNode != null) {
			getCanvas().clear();
			rootNode.refresh();
			refreshViews();
			AbstractLink links[] = getNodes();
			for(int i = 0; i < 2; i++) {
				for(int j = 0; j < links.length; j++) {
					if(i == 0 && (links[j] instanceof NodeGroup))
						getController().render((NodeGroup)links[j]);
					// The same filter as in refresh, written as a skip: pass 0 keeps non-reversed
					// links and pass 1 keeps reversed ones.
					if((i != 0 || links[j].isReversed()) && (i != 1 || !links[j].isReversed()))
						continue;
					getCanvas().addLink(links[j].getLayout(), links[j].nodeA.getView(), links[j].nodeB.getView());
				}
			}
		}
		MenuNode roots[] = MenuNode.getVisibleRoots();
		if(roots.length > 0) {
			getLayouter().layoutGroups(roots, getNodes(), getDefaultSize());
			fitToOrigin();
			relayout();
		} else {
			fitToOrigin();
			getCanvas().refreshLinks();
			if(!initialized) {
				getCanvas().scrollToSomeVisibleNode2();
				initialized = true;
			}
		}
	}

	// Shifts all shown nodes so that the map bounds do not start at negative coordinates
	private static void fitToOrigin() {
		RectangularShape bounds = getCanvas().getMapBounds(false, false);
		int i = 0;
		int j = 0;
		// For example, bounds at x=-30, y=10 give a shift of i=30, j=0, which moves every eligible
		// node 30 to the right.
		if((int)bounds.getX() < 0)
			i = -(int)bounds.getX();
		if((int)bounds.getY() < 0)
			j = -(int)bounds.getY();
		if(i > 0 || j > 0) {
			MenuNode nodes[] = ShapeRegistry.getAllShapes();
			// Nodes without a popup handler move in the first pass and those with one in the
			// second. Top-level, hidden or unplaced nodes are left alone.
			for(int k = 0; k < 2; k++) {
				for(int l = 0; l < nodes.length; l++)
					if(nodes[l] != null && nodes[l].isShown() && !nodes[l].isTopLevel() && ((k == 0 && nodes[l].getPopupHandler() == null) || (k == 1 && nodes[l].getPopupHandler() != null))) {
						Point point = nodes[l].getLocation();
						if(point != null)
							nodes[l].placeAt(nodes[l], point.x + i, point.y + j);
					}

			}
		}
		// Runs even when no shift was needed.
		getCanvas().resizeToFit();
	}

	private static void loadShapes() {
		// Each real node moves from the cache to the registry under its label. Sentinel entries
		// are not returned by getShapeArray, so they stay in the cache.
		MenuNode cachedNodes[] = ShapeCache.getShapeArray();
		for(int i = 0; cachedNodes != null && i < cachedNodes.length; i++)
			if(cachedNodes[i] != null) {
				ShapeRegistry.putShape(cachedNodes[i].getLabel(), cachedNodes[i]);
				ShapeCache.removeShape(cachedNodes[i].getLabel());
			}

	}

	/**
	 * Calls fireOpen on every registered node, lays out labels for all links, calls fireClose, and
	 * then relayouts.
	 */
	public static void layoutAll() {
		resetPositions();
		AbstractLink links[] = getNodes();
		layouter.layoutLabels(links, sDefaultSize);
		updateNodes();
		relayout();
	}

	public static void addRefreshable(PositionedItem r) {
		// The first view added after a refresh empties the set left from before.
		if(pendingClear) {
			dirtyViews.clear();
			pendingClear = false;
		}
		dirtyViews.add(r);
	}

	private static PositionedItem[] getRefreshables() {
		return (PositionedItem[])dirtyViews.toArray(ImageUtil.EMPTY_TILES);
	}

	public static void addNodeListener(TopologyNode node) {
		activeListeners.addLink(node);
	}

	public static void removeNodeListener(TopologyNode node) {
		activeListeners.removeLink(node);
	}

	public static void addListener(TopologyNode node) {
		spareListeners.addLink(node);
	}

	public static void removeListener(TopologyNode node) {
		spareListeners.removeLink(node);
	}

	public static AbstractLink[] getNodes() {
		return activeListeners.collectLinks();
	}

	public static MenuNode[] getLinkedNodes(MenuNode node) {
		// Collects the far end of each active link that touches node; the set drops duplicates,
		// and the order of the result is unspecified.
		HashSet hashset = new HashSet();
		AbstractLink links[] = activeListeners.collectLinks();
		for(int i = 0; i < links.length; i++)
			if(links[i].nodeA == node)
				hashset.add(links[i].nodeB);
			else if(links[i].nodeB == node)
				hashset.add(links[i].nodeA);

		return (MenuNode[])hashset.toArray(new MenuNode[0]);
	}

	public static void repaintAll() {
		TopologyManager.applyTopologyOptions(true, true);
		getCanvas().scrollToSomeVisibleNode2();	
	}

	private static void resetPositions() {
		MenuNode nodes[] = ShapeRegistry.getAllShapes();
		for(int i = 0; i < nodes.length; i++)
			nodes[i].fireOpen();

	}

	private static void updateNodes() {
		MenuNode nodes[] = ShapeRegistry.getAllShapes();
		for(int i = 0; i < nodes.length; i++)
			nodes[i].fireClose();

	}

	private static void refreshViews() {
		PositionedItem views[] = getRefreshables();
		for(int i = 0; i < views.length; i++)
			views[i].refresh();

	}

	static Class loadClass(String s) {
		try {
			return Class.forName(s);
		}
		catch(ClassNotFoundException classnotfoundexception) {
			// Turns the checked exception into an error, so callers need no try block.
			throw new NoClassDefFoundError(classnotfoundexception.getMessage());
		}
	}

	// ================================================================
	//  CONSTRUCTION
	// ================================================================

	private Workspace() {
	}
}
