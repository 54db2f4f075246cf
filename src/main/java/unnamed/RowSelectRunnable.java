/*
 * Runnable that, when run, calls updateRow on the stored ObjectTable with the stored PortView row.
 */
package unnamed;

class RowSelectRunnable implements Runnable
{
  private final PortView row;
  private final ObjectTable table;

  RowSelectRunnable(ObjectTable paramChannelTable, PortView paramRow)
  {
    this.table = paramChannelTable;
    this.row = paramRow;
  }

  public void run()
  {
    this.table.updateRow(this.row);
  }
}
