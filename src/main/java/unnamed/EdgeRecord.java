/*
 * Weighted link from one menu node to another, tied to the graph that made it.
 */
package unnamed;

class EdgeRecord {
    MenuNode from, to;

    int weight;

    private final Graph owner;

    EdgeRecord(Graph owner, MenuNode from, MenuNode to, int weight) {
        this.owner = owner;
        this.from = from;
        this.to = to;
        this.weight = weight;
    }
}
