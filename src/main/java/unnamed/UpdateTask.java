/*
 * Runnable that empties the table model's rows when run.
 */
package unnamed;

class UpdateTask
   implements Runnable
{
   private final ObjectTable model;

   UpdateTask(ObjectTable model)
   {
      this.model = model;
   }

   public void run()
   {
      model.clearRows();
   }
}
