/*
 * Sorts TableColumn objects by their ColumnConfig positions in ascending order. Each column's
 * config is looked up in the shared ColumnState by its identifier text and model index. Because it
 * is a raw Comparator, callers pass TableColumns as Object and each one is cast back.
 */
package unnamed;

import java.util.Comparator;

import javax.swing.table.TableColumn;

/**
 * Orders table columns by the position held in their ColumnConfig.
 */
class ColumnPositionComparator
   implements Comparator
{
   private final ColumnState model;

   ColumnPositionComparator(ColumnState model)
   {
      this.model = model;
   }

   public int compare(Object o1, Object o2)
   {
      TableColumn colum1 = (TableColumn)o1;
      TableColumn colum2 = (TableColumn)o2;
      
      // Example: positions 3 and 1 give 2, so the first column sorts after the second.
      ColumnConfig config1 = model.findColumn(colum1.getIdentifier().toString(), colum1.getModelIndex());
      ColumnConfig config2 = model.findColumn(colum2.getIdentifier().toString(), colum2.getModelIndex());

      // A missing config throws a NullPointerException. Subtraction is safe while positions are
      // small.
      return config1.getPosition() - config2.getPosition();
   }
}
