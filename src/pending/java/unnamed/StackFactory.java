/*
 * Builds stack rings and the links between them, keeping static state that is shared across calls.
 * createNamedStack checks its inputs and builds a system node with a NodeStackIcon. It adds the
 * units and that node to the stack node, registers visitors, pending pairs and listeners, and
 * installs the expand and collapse actions. linkStackNodes finds links that join units of two
 * rings and builds a junction shell holding a junction on each ring with at least two such end
 * units. It then reroutes each found link through the junctions. processedLinks remembers handled
 * link labels until clearProcessedLinks empties it.
 */
package unnamed;

import java.awt.Color;
import java.awt.Image;
import java.awt.Point;
import java.awt.geom.Point2D;
import java.util.HashSet;
import java.util.TreeSet;

import javax.swing.ImageIcon;

/**
 * Utility class used to create and link Stacks.
 */
public class StackFactory {

    /**
     * These colors are handed in this order to every NodeStackIcon; each has a full alpha of 255.
     */
    private static final Color blackColor = new Color(0, 0, 0, 255);
    private static final Color greenColor = new Color(0, 255, 0, 255);
    private static final Color darkRedColor = new Color(30, 0, 0, 255);
    private static final Color redColor = new Color(255, 50, 50, 255);
    /**
     * Holds the labels of links already examined and marked by linkStackNodesMode. It is shared by
     * all calls, so a link whose label is already here is skipped until clearProcessedLinks runs.
     */
    private static final HashSet processedLinks = new HashSet();

    private static int junctionCount = 0;

    /**
     * createLink increments this to give each created link a distinct name suffix.
     */
    private static int linkCounter = 0;

    private static int stackCounter = 0;

    /**
     * These images load once, when the class initializes. The ball image marks junction shells,
     * and the plus and minus images back the expand and collapse icons.
     */
    private static Image ballImage
            = ImageUtil.ensureLoaded(Workspace.getImage("gryball.gif"));
    private static Image plusImage =
            ImageUtil.ensureLoaded(Workspace.getImage("plus_sign.gif"));
    private static Image minusImage =
            ImageUtil.ensureLoaded(Workspace.getImage("minus_sign.gif"));

    /**
     * Constructs a new <code>StackFactory</code>.
     */
    public StackFactory() {
        super();
    }

    /**
     * Forgets all processed link labels, so a later linkStackNodes call can route those links
     * again.
     */
    public static void clearProcessedLinks() {
        processedLinks.clear();
    }

    /**
     * Creates a Stack ring for the specified units, placing these
     * units inside the stack node.
     * This call is a shortcut to call <code>createNamedStack</code> passing
     * <code>shellName</code> set to null.
     *
     * @param stackNode Node to be used as the Stack ring.
     * It must be empty of children, and will get <em>children</em> added to it.
     * @param units Units to be brought into stack collaboration.
     * @param interconnectionStates One state per unit.
     * @param unitDescription Description passed to the stack icon.
     *
     * @throws NodeException If the parameter units does not contain valid nodes.
     * @throws LabelException If there are too few units or the states do not
     * match the units.
     * @see #createNamedStack(MenuNode, String, MenuNode[], Boolean[], String)
     */
    public static void createStack(
            final MenuNode stackNode, final MenuNode[] units,
            final Boolean[] interconnectionStates, final String unitDescription)
            throws GraphException, NodeException, LabelException {

        // A LayoutException from createNamedStack is swallowed here, so callers of this shortcut
        // see only the other three exception types.
        try {
            createNamedStack(stackNode, null, units, interconnectionStates,
                    unitDescription);
        } catch (LayoutException e) {
            // Ignored.
        }
    }

    /**
     * Creates a Stack ring for the specified units, placing these
     * units inside the stack node.
     *
     * @param stackNode Node to be used as the Stack ring.
     * It must be empty of children, and will get <em>children</em> added to it.
     * @param shellName The name of the shell; null derives it from the stack
     * node's label.
     * @param units Units to be brought into stack collaboration.
     * @param interconnectionStates One state per unit.
     * @param unitDescription Description passed to the stack icon.
     *
     * @throws NodeException If the parameter units does not contain valid nodes.
     * @throws LabelException If there are too few units or the states do not
     * match the units.
     * @see #createStack(MenuNode, MenuNode[], Boolean[], String)
     */
    public static void createNamedStack(
            final MenuNode stackNode, String shellName,
            final MenuNode[] units, final Boolean[] interconnectionStates,
            final String unitDescription)
            throws GraphException, LayoutException, NodeException,
            LabelException {

        // The checks run in this order: the stack node, its emptiness, the units array, each unit
        // being non-null and parentless, then the unit count and the state count. The first
        // failure throws.
        if (stackNode == null) {
            throw new NodeException("Stack node is null.");
        }
        if (stackNode.getChildren().length > 0) {
            throw new NodeException("Stack node is not empty.");
        }
        if (units == null) {
            throw new NodeException("Parameter \"units\" is null.");
        }
        for (int i = 0; i < units.length; i++) {
            if (units[i] == null) {
                throw new NodeException(
                        "Parameter \"units[" + i + "]\" is null.");
            }
            if (units[i].getParents().length > 0) {
                throw new NodeException("Parameter \"units[" + i
                        + "]\" already has a parent.");
            }
        }
        // Zero or one unit fails here, after the per-unit checks, with a LabelException rather
        // than a NodeException.
        if (units.length <= 1) {
            throw new LabelException(
                    "Not enough units, stack must have at least 2 units.");
        }
        // interconnectionStates must hold exactly one entry per unit; for example, three units
        // need three states.
        if (units.length > 1 && interconnectionStates.length != units.length) {
            throw new LabelException("Parameter \"interconnectionStates\" has "
                    + interconnectionStates.length
                    + " elements but parameter \"units\" has "
                    + units.length + " elements.");
        }
        // With no shell name given, a stack labelled R1 gets the name STACK_RING:R1.
        if (shellName == null) {
            shellName = "STACK_RING:" + stackNode.getLabel();
        }

        // Sort the stack node's children.
        final String oldPrefix = shellName, newPrefix = "\uFFFF" + shellName;
        stackNode.sortChildren(new ShellNameComparator(oldPrefix, newPrefix));

        MenuNode systemNode = null;
        PositionedItem positionedItem = null;
        // This is true after validation, so every stack gets a system node with a NodeStackIcon.
        // The icon also registers as a refreshable item and serves as the node's icon and pair
        // scorer.
        if (units.length > 1) {
            systemNode = new MenuNode(shellName);
            final NodeStackIcon icon =
                    new NodeStackIcon(
                    systemNode, units, blackColor, greenColor,
                    darkRedColor, redColor, interconnectionStates,
                    3, 2, unitDescription);
            positionedItem = icon;
            Workspace.addRefreshable(positionedItem);
            systemNode.getView().setIcon((ShadowedIcon) icon);
            systemNode.getView().setPairScorer((PairScorer) icon);

            systemNode.setEnabledState(false);
        }
        final MenuNode systemNodeFinal = systemNode;
        final PositionedItem collabFigFinal = positionedItem;

        // The units are added before the system node, so they come first among the stack's
        // children.
        for (int i = 0; i < units.length; i++) {
            stackNode.addChild(units[i]);
        }

        // Add the system node to the stack.
        if (systemNode != null) {
            stackNode.addChild(systemNode);
            // The system node gets a JunctionShellLayout visitor tied to the icon, the stack and
            // the units. The else branch, which gives units[0] a UnitPositionListener, runs only
            // when no system node exists.
            systemNode.setVisitor(
                    new JunctionShellLayout(
                    collabFigFinal, stackNode, units));
            Workspace.addPendingPair(stackNode, systemNode);
        } else {
            units[0].setVisitor(new UnitPositionListener(stackNode));
        }
        // Connect the units to the stack.
        for (int i = 0; i < units.length; i++) {
            // Every unit is queued as a pending pair with the stack. When the icon supplies
            // exactly one point per unit, each unit also gets a NullUnitListener, which ignores
            // visits.
            Workspace.addPendingPair(stackNode, units[i]);
            if (collabFigFinal != null
                    && collabFigFinal.getPoints().length == units.length) {
                units[i].setVisitor(new NullUnitListener());
            }
        }

        // Reposition the units when the system configuration changes.
        if (collabFigFinal != null
                && collabFigFinal.getPoints().length == units.length) {
            // The listener is registered with the stack icon but is given the system node. On each
            // configuration change, units are placed at the icon's points offset by the system
            // node's location.
            collabFigFinal.addChangeListener(
                    new JunctionPlacementListener(
                    collabFigFinal, systemNodeFinal, units));
        }

        // Install the expand/collapse actions.
        final ImageIcon expand = new ImageIcon(plusImage);
        final ImageIcon collapse = new ImageIcon(minusImage);
        // The same expand and collapse icons back two actions: a plain ExpandAction for units[0]
        // and a StackLayoutAction inserted first on the stack node.
        final ExpandAction action = new ExpandAction(
                "stack", stackNode, expand, collapse);
        StackLayoutAction stackLayoutAction = null;
        // A NodeException from the constructor is caught and leaves stackLayoutAction null for the
        // steps below.
        try {
            stackLayoutAction = new StackLayoutAction(
                    "stack", stackNode, expand, collapse);
        } catch (NodeException ne) {
        }
        final StackLayoutAction actionRefresh = stackLayoutAction;
        stackNode.insertAction(stackLayoutAction, 0);

        units[0].insertAction(action, 0);
        // A single ConditionalAction built over all units, the unit action and the stack action
        // serves as units[0]'s refreshable and resettable. The stack node refreshes through its
        // own NodeRefreshAction.
        final ConditionalAction condultAction =
                new ConditionalAction(units, action, actionRefresh);

        units[0].setRefreshable((Refreshable) condultAction);
        units[0].setResettable((Resettable) condultAction);
        stackNode.setRefreshable(
                (Refreshable) new NodeRefreshAction(stackNode));
    }

    /**
     * Places the unit at its layout point shifted by offset, adding the ring view's top inset to
     * y. For example, offset (100, 50), point (10.7, 20.2) and a top inset of 5 give (110, 75),
     * because the int casts drop the fractions. Nothing moves while offset equals
     * GraphCanvas.offscreenPoint.
     */
    private static final void positionUnit(
            final Point2D[] points, final int index,
            final Point offset, final MenuNode ring, final MenuNode unit) {

        Workspace.getCanvas();
        if (!offset.equals(GraphCanvas.offscreenPoint)) {
            unit.getView().setLocation(
                    offset.x + (int) (points[index].getX()),
                    offset.y + (int) (points[index].getY())
                    + ring.getView().getInsets().top);
        }
    }

    /**
     * Links two stack rings, consolidating the links between the appropriate
     * units.
     *
     * @param links The links with participation from units in the rings.
     * @param ring1 The first ring.
     * @param ring2 The second ring.
     * @throws NodeException If the parameters are invalid.
     */
    public static void linkStackNodes(
            final AbstractLink[] links, final MenuNode ring1,
            final MenuNode ring2) throws NodeException {

        // Starts in mode 0, which lets linkStackNodesMode pick a junction mode from the links
        // themselves.
        linkStackNodesMode(links, ring1, ring2, 0);
    }

    /**
     * Mode 0 chooses a mode. Mode 1 counts ring1 itself as a link end and skips the parent test
     * for ring1. Mode 2 does the same for ring2.
     */
    private static void linkStackNodesMode(
            final AbstractLink[] links, final MenuNode ring1,
            final MenuNode ring2, final int mode) throws NodeException {

        // Null rings or a null links array throw before processedLinks or any node is touched.
        if (ring1 == null) {
            throw new NodeException("Stack node \"stackNode1\" is null.");
        }
        if (ring2 == null) {
            throw new NodeException("Stack node \"stackNode2\" is null.");
        }
        if (links == null) {
            throw new NodeException("Parameter \"links\" is null.");
        }

        final int NO_MODE = 0, FIRST_JUNCTION_MODE = 1,
                SECOND_JUNCTION_MODE = 2;

        { // Decide on a junction mode.
            // A link that touches ring1 directly sets hasFirstMode, and one that touches ring2
            // sets hasSecondMode. If both rings are touched, nothing is done. If only one is, the
            // method recurses once in that ring's mode and then still continues below in mode 0,
            // where processedLinks already holds the labels the recursion handled.
            if (mode == NO_MODE) {
                boolean hasFirstMode = false, hasSecondMode = false;
                for (int i = 0; i < links.length; i++) {
                    if (links[i].nodeA == ring1
                            || links[i].nodeB == ring1) {
                        hasFirstMode = true;
                    }

                    if (links[i].nodeA == ring2
                            || links[i].nodeB == ring2) {
                        hasSecondMode = true;
                    }
                }
                if (hasFirstMode && hasSecondMode) {
                    return;
                } else if (hasFirstMode) {
                    linkStackNodesMode(
                            links, ring1, ring2, FIRST_JUNCTION_MODE);
                } else if (hasSecondMode) {
                    linkStackNodesMode(
                            links, ring1, ring2, SECOND_JUNCTION_MODE);
                }
            }
        }

        MenuNode junction1 = null;
        MenuNode junction2 = null;
        MenuNode junctionShell1 = null;
        MenuNode junctionShell2 = null;
        final HashSet ringEndNodes1 = new HashSet();
        final HashSet ringEndNodes2 = new HashSet();

        final int FLAG_TO_REMOVE = 0;
        final int SHOULD_RELINK_SOURCE = 1;
        final int SHOULD_RELINK_TARGET = 2;

        // Every link starts as FLAG_TO_REMOVE, which means it is left alone. Only links whose
        // label is not yet in processedLinks are examined.
        final int[] linkMarks = new int[links.length];
        for (int i = 0; i < linkMarks.length; i++) {
            linkMarks[i] = FLAG_TO_REMOVE;
            if (!processedLinks.contains(links[i].getLabel())) {
                final MenuNode previousNode = links[i].nodeA,
                        currentNode = links[i].nodeB;

                MenuNode expectedUnit1 = null, expectedUnit2 = null;

                // Decides which ring nodeA belongs to: the ring node itself in the active junction
                // mode, or a node that has that ring among its parents otherwise.
                boolean firstJunctionFound =
                        (mode == FIRST_JUNCTION_MODE)
                        && previousNode == ring1;
                boolean secondJunctionFound =
                        (mode == SECOND_JUNCTION_MODE)
                        && previousNode == ring2;

                { // Search rings from the parents...
                    final MenuNode[] parents = previousNode.getParents();
                    if (mode != FIRST_JUNCTION_MODE) {
                        for (int j = 0; j < parents.length; j++) {
                            if (parents[j] == ring1) {
                                firstJunctionFound = true;
                            }
                        }
                    }
                    if (mode != SECOND_JUNCTION_MODE) {
                        for (int j = 0; j < parents.length; j++) {
                            if (parents[j] == ring2) {
                                secondJunctionFound = true;
                            }
                        }
                    }
                }
                // If nodeA is in both rings or in neither, the link is skipped. Otherwise nodeA
                // becomes the expected end unit for its ring.
                if (firstJunctionFound && secondJunctionFound) {
                    continue;
                } else if (firstJunctionFound) {
                    expectedUnit1 = previousNode;
                } else if (secondJunctionFound) {
                    expectedUnit2 = previousNode;
                } else {
                    continue;
                }

                // nodeB gets the same test. The link is kept only when nodeB lies in the ring
                // nodeA did not, so each kept link has exactly one end unit per ring.
                firstJunctionFound = (mode == FIRST_JUNCTION_MODE)
                        && currentNode == ring1;
                secondJunctionFound =
                        (mode == SECOND_JUNCTION_MODE)
                        && currentNode == ring2;

                { // Search ring from the parents...
                    final MenuNode[] parents = currentNode.getParents();
                    if (mode != FIRST_JUNCTION_MODE) {
                        for (int j = 0; j < parents.length; j++) {
                            if (parents[j] == ring1) {
                                firstJunctionFound = true;
                            }
                        }
                    }
                    if (mode != SECOND_JUNCTION_MODE) {
                        for (int j = 0; j < parents.length; j++) {
                            if (parents[j] == ring2) {
                                secondJunctionFound = true;
                            }
                        }
                    }
                }
                if (firstJunctionFound && secondJunctionFound) {
                    continue;
                } else if (firstJunctionFound
                        && expectedUnit1 != null) {
                    continue;
                } else if (secondJunctionFound
                        && expectedUnit2 != null) {
                    continue;
                } else if (firstJunctionFound) {
                    expectedUnit1 = currentNode;
                } else if (secondJunctionFound) {
                    expectedUnit2 = currentNode;
                } else {
                    continue;
                }

                // The mark is SHOULD_RELINK_SOURCE when nodeA is the ring1 unit and
                // SHOULD_RELINK_TARGET otherwise. For example, a link from ring2 unit U to ring1
                // unit V is marked SHOULD_RELINK_TARGET.
                linkMarks[i] = (expectedUnit1 == previousNode)
                        ? SHOULD_RELINK_SOURCE : SHOULD_RELINK_TARGET;

                // Collect the end units on each ring.
                ringEndNodes1.add(expectedUnit1.getLabel());
                // End-unit labels are gathered per ring in sets, so a unit shared by several links
                // counts once. The link's label then goes into processedLinks.
                ringEndNodes2.add(expectedUnit2.getLabel());

                // Mark the link.
                processedLinks.add(links[i].getLabel());
            }
        }

        // A junction is built only for a ring with at least two distinct end units. When a ring
        // has only one, its links go straight to the other ring's junction.
        if (ringEndNodes1.size() > 1) {
            try {
                // The junction sits inside a shell. Both names come from junctionName with
                // different type prefixes. The shell is drawn with the ball image in red and gets
                // its attached end-unit labels and the other ring's label as properties.
                junction1 = new MenuNode(
                        junctionName(
                        "JUNCTION", ring1, links, linkMarks, FLAG_TO_REMOVE));

                junctionShell1 = new MenuNode(
                        junctionName(
                        "zJUNCTION_SHELL", ring1, links, linkMarks,
                        FLAG_TO_REMOVE));

                junctionShell1.setImageAndColor(ballImage, Color.red);

                junctionShell1.setProperty(
                        "PROPERTY_ATTACHED_ENDNODES",
                        ringEndNodes1.toArray(ImageUtil.EMPTY_STRINGS));
                junctionShell1.setProperty(
                        "PROPERTY_REMOTE_ENDNODES",
                        new String[]{ring2.getLabel()});
                junctionShell1.getView().putClientProperty(
                        "PROPERTY_DESIRE_TOP_LEVEL_IN_CONTAINER",
                        "PROPERTY_DESIRE_TOP_LEVEL_IN_CONTAINER");

                // A GraphException from nesting the junction in its shell is swallowed. A
                // LayoutException from either constructor ends this block early, which can leave
                // junction1 set while junctionShell1 stays null.
                try {
                    junctionShell1.addChild(junction1);
                } catch (GraphException e) {
                }
            } catch (LayoutException e) {
            }
        }

        // Ring2 gets the mirror of ring1's setup and names ring1 as its remote end node.
        if (ringEndNodes2.size() > 1) {
            try {
                junction2 = new MenuNode(
                        junctionName(
                        "JUNCTION", ring2, links, linkMarks, FLAG_TO_REMOVE));

                junctionShell2 = new MenuNode(
                        junctionName(
                        "zJUNCTION_SHELL", ring2, links, linkMarks,
                        FLAG_TO_REMOVE));
                junctionShell2.setImageAndColor(ballImage, Color.red);

                junctionShell2.setProperty(
                        "PROPERTY_ATTACHED_ENDNODES",
                        ringEndNodes2.toArray(ImageUtil.EMPTY_STRINGS));
                junctionShell2.setProperty(
                        "PROPERTY_REMOTE_ENDNODES",
                        new String[]{ring1.getLabel()});
                junctionShell2.getView().putClientProperty(
                        "PROPERTY_DESIRE_TOP_LEVEL_IN_CONTAINER",
                        "PROPERTY_DESIRE_TOP_LEVEL_IN_CONTAINER");

                try {
                    junctionShell2.addChild(junction2);
                } catch (GraphException e) {
                }
            } catch (LayoutException e) {
            }
        }

        // Each shell is added to its ring, selected in the workspace, given a visitor and queued
        // as a pending pair. Ring1's shell uses ConditionalAction2 and ring2's uses
        // ConditionalLinker. A GraphException skips the remaining steps for that shell.
        if (junctionShell1 != null) {
            final MenuNode localNode = junctionShell1;
            try {
                ring1.addChild(localNode);
                Workspace.setSelectedName(localNode, true);
                localNode.setVisitor(
                        new ConditionalAction2(localNode, ring1));
                Workspace.addPendingPair(ring1, localNode);
            } catch (GraphException e) {
            }
        }

        if (junctionShell2 != null) {
            final MenuNode localNode = junctionShell2;
            try {
                ring2.addChild(localNode);
                Workspace.setSelectedName(localNode, true);
                localNode.setVisitor(
                        new ConditionalLinker(localNode, ring2));
                Workspace.addPendingPair(ring2, localNode);
            } catch (GraphException e) {
            }
        }

        // With no junction on either ring, the marked links keep their original form, although
        // their labels are already in processedLinks.
        if (junction1 == null && junction2 == null) {
            return;
        }

        // Route the marked links through the junctions.
        for (int i = 0; i < linkMarks.length; i++) {
            if (linkMarks[i] == FLAG_TO_REMOVE) {
                continue;
            }
            // unitView is the ring1 end and toUnit the ring2 end, because SHOULD_RELINK_TARGET
            // swaps nodeA and nodeB.
            MenuNode unitView = links[i].nodeA,
                    toUnit = links[i].nodeB;
            if (linkMarks[i] == SHOULD_RELINK_TARGET) {
                unitView = links[i].nodeB;
                toUnit = links[i].nodeA;
            }
            // Each marked link becomes a chain through whichever junctions exist. With both
            // junctions, the chain runs unit to junction1, junction1 to junction2, then junction2
            // to the far unit. Every piece also receives the original two ends, and the original
            // link is then removed.
            if (junction1 == null) {
                createLink(unitView, junction2, unitView, toUnit, links[i]);
                createLink(junction2, toUnit, unitView, toUnit, links[i]);
            } else if (junction2 == null) {
                createLink(unitView, junction1, unitView, toUnit, links[i]);
                createLink(junction1, toUnit, unitView, toUnit, links[i]);
            } else {
                createLink(unitView, junction1, unitView, toUnit, links[i]);
                createLink(junction1, junction2, unitView, toUnit, links[i]);
                createLink(junction2, toUnit, unitView, toUnit, links[i]);
            }
            AbstractLink.removeNode(links[i]);
        }
    }

    /**
     * Builds TYPE:ringLabel followed by $label for each marked link, sorted and de-duplicated by
     * the TreeSet, then turns commas into hyphens. For example, type JUNCTION, ring R1 and marked
     * labels "b,c" and "a" give JUNCTION:R1$a$b-c.
     */
    private static String junctionName(
            final String nodeType, final MenuNode stackNode, final AbstractLink[] links,
            final int[] linkMarks, final int flagToRemove) {

        String shellName =
                nodeType + ":" + stackNode.getLabel().trim();
        final TreeSet neighborSet = new TreeSet();
        for (int i = 0; i < links.length; i++) {
            if (linkMarks[i] != flagToRemove) {
                neighborSet.add(links[i].getLabel().trim());
            }
        }
        final String[] junction =
                (String[]) neighborSet.toArray(
                ImageUtil.EMPTY_STRINGS);
        for (int i = 0; i < junction.length; i++) {
            shellName = shellName + "$" + junction[i];
        }
        return shellName.replace(',', '-');
    }

    /**
     * Names the link from this class's name, LINK and the next counter value, which advances even
     * when creation fails. It copies every prototype property onto the new link before handing it
     * to the controller. A LayoutException or TopologyException2 is printed to standard error and
     * not rethrown.
     */
    private static void createLink(
            final MenuNode guideNode, final MenuNode targetNode,
            final MenuNode sourceNode1, final MenuNode targetNode1, final AbstractLink prototype) {

        try {
            final String name =
                    StackFactory.class.getName() + "LINK" + linkCounter++;
            final AbstractLink link =
                    new AbstractLink(
                    name, guideNode, targetNode, sourceNode1, targetNode1);
            final Object[] keys = prototype.getPropertyKeys();
            for (int i = 0; i < keys.length; i++) {
                link.setProperty(keys[i], prototype.getProperty(keys[i]));
            }
            Workspace.getController().addLink(link);
        } catch (LayoutException e) {
            System.err.println(e);
        } catch (TopologyException2 e) {
            System.err.println(e);
        }
    }

    /**
     * Gives package access to the private positionUnit method; JunctionPlacementListener calls it.
     */
    static void placeUnit(
            Point2D[] points, int index,
            Point offset, MenuNode ring, MenuNode unit) {
        positionUnit(points, index, offset, ring, unit);
    }
}
