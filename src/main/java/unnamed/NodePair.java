/*
 * Holds two Valued items in public fields; nothing here checks or copies them.
 */
package unnamed;

/**
 * Pairs an item's state before a change with its state after.
 */
public class NodePair
{
  public Valued first;
  public Valued second;

  public NodePair(Valued paramItem1, Valued paramItem2)
  {
    this.first = paramItem1;
    this.second = paramItem2;
  }
}
