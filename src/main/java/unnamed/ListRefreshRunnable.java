/*
 * Runnable that, when run, removes the stored list of rows from the stored ObjectTable, so the
 * removal can be scheduled as a task.
 */
package unnamed;

import java.util.List;

class ListRefreshRunnable implements Runnable
{
  private final List rows;
  private final ObjectTable table;

  ListRefreshRunnable(ObjectTable paramChannelTable, List paramList)
  {
    this.table = paramChannelTable;
    this.rows = paramList;
  }

  public void run()
  {
    this.table.removeRows(this.rows);
  }
}
