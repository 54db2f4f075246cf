package unnamed;

/**
 * Refreshes one row of the ChannelTable when it is run.
 */
class RowSelectRunnable implements Runnable
{
  private final Row row;
  private final ChannelTable table;

  RowSelectRunnable(ChannelTable paramChannelTable, Row paramRow)
  {
    this.table = paramChannelTable;
    this.row = paramRow;
  }

  public void run()
  {
    this.table.updateRow(this.row);
  }
}
