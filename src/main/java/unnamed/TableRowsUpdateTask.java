/*
 * Keeps a table and a row list and hands the list to setRows when run, so the replacement can be
 * scheduled as a task.
 */
package unnamed;

import java.util.List;

/**
 * Runnable that replaces the model's rows with the given list.
 */
class TableRowsUpdateTask
   implements Runnable
{
   private final List items;
   private final ObjectTable model;

   TableRowsUpdateTask(ObjectTable model, List items)
   {
      this.model = model;
      this.items = items;
   }

   public void run()
   {
      model.setRows(items);
   }
}
