package unnamed;

import java.util.List;

/**
 * Runnable that replaces the model's rows with the given list.
 */
class ListUpdateTask2
   implements Runnable
{
   private final List items;
   private final ObjectTable model;

   ListUpdateTask2(ObjectTable model, List items)
   {
      this.model = model;
      this.items = items;
   }

   public void run()
   {
      model.setRows(items);
   }
}
