/*
 * Runnable that, when run, removes the stored PortView row from the stored ObjectTable.
 */
package unnamed;

class RowActionRunnable implements Runnable
{
  private final PortView row;
  private final ObjectTable table;

  RowActionRunnable(ObjectTable paramChannelTable, PortView paramRow)
  {
    this.table = paramChannelTable;
    this.row = paramRow;
  }

  public void run()
  {
    this.table.removeRow(this.row);
  }
}
