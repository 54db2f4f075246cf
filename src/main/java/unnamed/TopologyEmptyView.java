/*
 * Declares an ItemHolder subtype that adds no members of its own.
 */
package unnamed;

public class TopologyEmptyView extends ItemHolder {}
