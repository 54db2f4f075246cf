package unnamed;

/**
 * Pairs an item's state before a change with its state after.
 */
public class ItemChange
{
  public Item before;
  public Item after;

  public ItemChange(Item paramItem1, Item paramItem2)
  {
    this.before = paramItem1;
    this.after = paramItem2;
  }
}
