/*
 * Runnable that holds an index and row list and, when run, has the table model select those rows
 * at that index.
 */
package unnamed;

import java.util.List;

class RowInsertTask
   implements Runnable
{
   private final int index;
   private final List rows;
   private final ObjectTable model;

   RowInsertTask(ObjectTable model, int index, List rows)
   {
      this.model = model;
      this.index = index;
      this.rows = rows;
   }

   public void run()
   {
      model.selectByValues(index, rows);
   }
}
