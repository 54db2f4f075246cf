package unnamed;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreePath;

// Mirrors the table's row selection onto the tree's selection paths.
//
class TreeSelectionSync
   extends DefaultTreeSelectionModel
   implements ListSelectionListener
{
   private final TreeTableView table;

   TreeSelectionSync(TreeTableView table)
   {
      this.table = table;
   }

   public void valueChanged(ListSelectionEvent e)
   {
      // Rebuilds the selection each time from the table rows.
      int[] selection = TreeTableView.getTable(table).getSelectedRows();

      clearSelection();

      for(int i = 0; i < selection.length; i++)
      {
         TreePath path = TreeTableView.getTree(table).getPathForRow(selection[i]);
         // Rows with no tree path are skipped.
         if(path == null)
            continue;

         // Each row's path is added to the selection cleared above, so every selected row stays
         // selected in the tree.
         addSelectionPath(path);
      }
   }
}
