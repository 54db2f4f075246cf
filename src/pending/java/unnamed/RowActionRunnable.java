package unnamed;

/**
 * Removes one row from the ChannelTable when it is run.
 */
class RowActionRunnable implements Runnable
{
  private final Row row;
  private final ChannelTable table;

  RowActionRunnable(ChannelTable paramChannelTable, Row paramRow)
  {
    this.table = paramChannelTable;
    this.row = paramRow;
  }

  public void run()
  {
    this.table.removeRow(this.row);
  }
}
