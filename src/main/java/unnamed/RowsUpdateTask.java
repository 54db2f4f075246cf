/*
 * Runnable that holds rows and a column group and, when run, sets both on the table model in one
 * call.
 */
package unnamed;

import java.util.List;

class RowsUpdateTask
   implements Runnable
{
   private final List rows;
   private final ColumnGroup group;
   private final ObjectTable model;

   RowsUpdateTask(ObjectTable model, List rows, ColumnGroup group)
   {
      this.model = model;
      this.rows = rows;
      this.group = group;
   }

   public void run()
   {
      model.setRowsWithHeader(rows, group);
   }
}
