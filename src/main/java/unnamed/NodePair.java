package unnamed;

/**
 * Pairs an item's state before a change with its state after.
 */
public class NodePair
{
  public Valued before;
  public Valued after;

  public NodePair(Valued paramItem1, Valued paramItem2)
  {
    this.before = paramItem1;
    this.after = paramItem2;
  }
}
