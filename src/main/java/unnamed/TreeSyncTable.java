package unnamed;

import java.awt.Dimension;

import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.LookAndFeel;
import javax.swing.table.TableModel;

/**
 * Table half of a tree/table pair; keeps its row height and look in step with the JTree set
 * through setTree.
 */
class TreeSyncTable extends JTable {

   JTree tree;
   private final TreeTableView owner;

   /**
    *
    * @param owner TreeTableView
    * @param dataModel TableModel
    */
   TreeSyncTable(TreeTableView owner, TableModel dataModel) {
      super(dataModel);
      this.owner = owner;
      setShowGrid(false);
      // One pixel between columns and none between rows, so table rows line up with tree rows.
      setIntercellSpacing(new Dimension(1, 0));
   }

   void setTree(JTree tree) {
      this.tree = tree;
   }

   // update appearance of the table and its tree
   public void updateUI() {
      super.updateUI();
      // The tree may not be set yet when the super constructor first calls updateUI.
      if (tree != null) {
         tree.updateUI();
      }
      // Use tree's background, foreground and font
      LookAndFeel.installColorsAndFont(this, "Tree.background",
                                       "Tree.foreground", "Tree.font");
   }

   // tree and table have to have equal rowheight irrespective of L&F
   public void setRowHeight(int rowHeight) {
      super.setRowHeight(rowHeight);
      // Only pushes the height when it differs, so a tree that calls back here cannot recurse
      // without end.
      if ( (tree != null) && (tree.getRowHeight() != rowHeight)) {
         tree.setRowHeight(rowHeight);
      }
   }

}
