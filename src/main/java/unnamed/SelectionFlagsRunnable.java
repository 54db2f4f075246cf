/*
 * Runnable that, when run, passes the stored flags array to setSelectionMask; the array is kept by
 * reference, so later changes are seen.
 */
package unnamed;

class SelectionFlagsRunnable implements Runnable
{
  private final boolean[] flags;
  private final TreeTableView table;

  SelectionFlagsRunnable(TreeTableView paramTreeTableView, boolean[] paramArrayOfBoolean)
  {
    this.table = paramTreeTableView;
    this.flags = paramArrayOfBoolean;
  }

  public void run()
  {
    this.table.setSelectionMask(this.flags);
  }
}
