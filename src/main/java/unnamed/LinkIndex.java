/*
 * Indexes links in two levels, first by one end node and then by the other, with each pair holding
 * a sorted set of links; both levels are ordered by NamedItemComparator. collectLinks walks this
 * index to build the array of links to draw: a visible lone link is kept as is, and a visible set
 * of several links becomes one NodeGroup. Hidden links are refiled into a second index under the
 * representative nodes from the resolver, and that index's pairs are then grouped the same way.
 * Visible groups whose end labels match are combined when they join the very same node objects.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.TreeMap;

/**
 * Collection of links indexed by their end nodes.
 *
 */
final class LinkIndex extends TreeMap {
    /**
     * Keys are ordered by NamedItemComparator, and that comparator also decides which keys are equal.
     */
    private static final NamedItemComparator COMPARATOR = new NamedItemComparator();
    /**
     * Output list of collectLinks, reused and cleared at the start of each call.
     */
    private ArrayList singles = new ArrayList(200);
    /**
     * Maps a keyOf label key to the visible group kept in singles for it, so a later group with
     * the same end labels can be merged into that entry.
     */
    private HashMap byKey = new HashMap();
    /**
     * Second index of hidden links filed under representative nodes; created on the first
     * collectLinks call and cleared on each later one.
     */
    private LinkIndex merged;
    private RepresentativeMap resolver = new RepresentativeMap();
    
    /** Constructs a new <code>LinkIndex</code>. */
    public LinkIndex() {
        super(COMPARATOR);
    }
    
    /**
     * Files the link under its own nodeA and nodeB fields in that order, so removeLink must see
     * the same two fields to find it.
     */
    public void addLink(TopologyNode link) {
        insertLink(link.nodeA, link.nodeB, link);
    }
    
    /**
     * Creates the inner map and the link set on first use; adding a link that the EdgeSet
     * comparator treats as equal to one already there leaves the set unchanged.
     */
    private void insertLink(MenuNode nodeA, MenuNode nodeB, TopologyNode link) {
        if (!containsKey(nodeA)) {
            put(nodeA, new SortedPairMap());
        }
        TreeMap node2map = (SortedPairMap)get(nodeA);
        if (!node2map.containsKey(nodeB)) {
            node2map.put(nodeB, new EdgeSet()); 
        }
        ((EdgeSet)node2map.get(nodeB)).add(link);
    }
    
    /**
     * An unknown pair returns quietly, and an emptied EdgeSet stays in place; collectLinks ignores
     * a set of size 0 because it is neither a single nor a group.
     */
    public void removeLink(TopologyNode link) {
        MenuNode nodeA = link.nodeA;
        MenuNode nodeB = link.nodeB;
        if (!containsKey(nodeA)) {
            return;
        }
        TreeMap node2map = (SortedPairMap)get(nodeA);
        if (!node2map.containsKey(nodeB)) {
            return;
        }
        ((EdgeSet)node2map.get(nodeB)).remove(link);
    }
    
    public AbstractLink[] collectLinks() {
        // The zero-length array only fixes the element type; toArray allocates a new array of the
        // needed size.
        AbstractLink[] result = new AbstractLink[0];
        if (merged == null) {
            merged = new LinkIndex();
        }
        // All working state is reset first, so nothing from a previous call carries into this one.
        merged.clear();
        resolver.clear();
        singles.clear();
        byKey.clear();
        Iterator it = values().iterator();
        while (it.hasNext()) { // One nodeA
            Object partial = it.next();
            if (partial instanceof SortedPairMap) {
                Iterator set = ((SortedPairMap)partial).values().iterator();
                while (set.hasNext()) { // One nodeB
                    Object edgeSet = set.next();
                    if (edgeSet instanceof EdgeSet) {
                        EdgeSet es = (EdgeSet)edgeSet;
                        TopologyNode[] ga = null; 
                        // A lone visible link goes straight to the output and is not entered in
                        // byKey, so it is not merged with any group.
                        if (es.size() == 1) { // single
                            AbstractLink s = (AbstractLink)es.first();
                            if (s.isSimple()) { // visible
                                singles.add(s);
                            }
                            else { // invisible
                                // The hidden link is refiled under the representatives of its
                                // ends; if either is null, or both ends map to the same node, the
                                // link is left out.
                                MenuNode rep1 = resolver.representative(((TopologyNode)s).nodeA);
                                MenuNode rep2 = resolver.representative(((TopologyNode)s).nodeB);
                                if (rep1 != null && rep2 != null && rep1 != rep2) {
                                    merged.insertLink(rep1, rep2, (TopologyNode)s);
                                }
                            }
                        }
                        else if (es.size() > 1) { // group
                            // groupOf takes its endpoints from the first link in the set's
                            // comparator order.
                            AbstractLink g = groupOf(es);
                            if (g != null) {
                                if (g.isSimple()) { // visible
                                    String key = keyOf(g);
                                    NodeGroup candidate = (NodeGroup)byKey.get(key);
                                    // Same end labels as an earlier group: the links are combined
                                    // into one group when the end nodes are the same.
                                    if (candidate != null) { // duplicate
                                        int pos = singles.indexOf(candidate);
                                        if (pos != -1) {
                                            NodeGroup merge = mergeGroups(candidate, (NodeGroup)g);
                                            if (merge != null) { // mergable
                                                singles.set(pos, merge);
                                                byKey.put(key, merge);
                                            }
                                            else { // same labels, different nodes
                                                // byKey keeps pointing at the earlier group, so
                                                // later groups with this key are compared with that
                                                // one, not with this one.
                                                singles.add(g);
                                            }
                                        }
                                    }
                                    else { // new group
                                        singles.add(g);
                                        byKey.put(key, g);
                                    }
                                }
                                else { // invisible
                                    ga = ((NodeGroup)g).getLinks();
                                    for (int i = 0; i < ga.length; i++) {
                                        MenuNode rep1 = resolver.representative(ga[i].nodeA);
                                        MenuNode rep2 = resolver.representative(ga[i].nodeB);
                                        if (rep1 != null && rep2 != null && rep1 != rep2) {
                                            merged.insertLink(rep1, rep2, ga[i]);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // A hidden group's links go back under the representatives they were filed under above,
        // whose keys merged already holds, so this loop adds no key to the map it iterates.
        Iterator keys = merged.keySet().iterator();
        while (keys.hasNext()) { // One nodeA
            MenuNode nodeA = (MenuNode)keys.next();
            Object partial = merged.get(nodeA);
            if (partial instanceof SortedPairMap) {
                SortedPairMap m = (SortedPairMap)partial;
                Iterator nodesB = m.keySet().iterator();
                while (nodesB.hasNext()) { // One nodeB
                    MenuNode nodeB = (MenuNode)nodesB.next();
                    Object edgeSet = m.get(nodeB);
                    if (edgeSet instanceof EdgeSet) {
                        EdgeSet es = (EdgeSet)edgeSet;
                        TopologyNode[] ga = null; 
                        // In this pass the group takes the representative nodes as its ends, and
                        // even a set holding one link becomes a NodeGroup.
                        NodeGroup g = groupOfPair(es, nodeA, nodeB);
                        if (g != null) {
                            if (g.isSimple()) { // visible
                                String key = keyOf(g);
                                NodeGroup candidate = (NodeGroup)byKey.get(key);
                                if (candidate != null) { // duplicate
                                    int pos = singles.indexOf(candidate);
                                    if (pos != -1) {
                                        NodeGroup merge = mergeGroups(candidate, g);
                                        if (merge != null) { // mergable
                                            singles.set(pos, merge);
                                            byKey.put(key, merge);
                                        }
                                        else { // same labels, different nodes
                                            singles.add(g);
                                        }
                                    }
                                }
                                else { // new group
                                    singles.add(g);
                                    byKey.put(key, g);
                                }
                            }
                            else { // invisible
                                ga = g.getLinks();
                                for (int i = 0; i < ga.length; i++) {
                                    MenuNode rep1 = resolver.representative(ga[i].nodeA);
                                    MenuNode rep2 = resolver.representative(ga[i].nodeB);
                                    if (rep1 != null && rep2 != null && rep1 != rep2) {
                                        merged.insertLink(rep1, rep2, ga[i]);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Entries from the first pass come first, in the index's comparator order, followed by
        // groups built from merged; a merge replaces the earlier entry in place.
        return (AbstractLink[])singles.toArray(result);
    }
    
    /**
     * Example: ends labelled A and B give "A|B"; only the labels matter, so distinct node objects
     * with equal labels share a key, and a null link gives "".
     */
    private String keyOf(AbstractLink link) {
        return (link != null) ? new StringBuffer().append(link.nodeA.getLabel()).append("|").append(link.nodeB.getLabel()).toString() : "";
    }
    
    private NodeGroup groupOf(EdgeSet es) {
        TopologyNode[] group = (TopologyNode[])es.toArray(ImageUtil.EMPTY_FIGURES);
        return new NodeGroup(group[0].nodeA, group[0].nodeB, group);
    }
    
    private NodeGroup groupOfPair(EdgeSet es, MenuNode nodeA, MenuNode nodeB) {
        TopologyNode[] group = (TopologyNode[])es.toArray(ImageUtil.EMPTY_FIGURES);
        return new NodeGroup(nodeA, nodeB, group);
    }
    
    /**
     * Merging needs the very same node objects at both ends (identity, not comparator equality);
     * the result lists l1's links before l2's, and null means the groups stay apart.
     */
    private NodeGroup mergeGroups(NodeGroup l1, NodeGroup l2) {
        NodeGroup result = null;
        if (l1 != null && l2 != null && l1.nodeA == l2.nodeA && l1.nodeB == l2.nodeB) {
            TopologyNode[] ga1 = l1.getLinks();
            TopologyNode[] ga2 = l2.getLinks();
            TopologyNode[] ga = new TopologyNode[ga1.length + ga2.length];
            System.arraycopy(ga1, 0, ga, 0, ga1.length);
            System.arraycopy(ga2, 0, ga, ga1.length, ga2.length);
            result = new NodeGroup(l1.nodeA, l1.nodeB, ga);
        }
        return result;
    }
}
