/*
 * Renders every header cell with one reused panel: an edit icon on the left, the header text
 * centred, and a one-space label on the right. The constructor builds the panel once and copies
 * the header's colours and font onto the text label. Each render call only rewrites the text and
 * tooltip, and, when the owning view is not partial and has a selection mask, shows the icon for
 * columns whose mask entry is true.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.table.TableCellRenderer;

class HeaderCellRenderer
   implements TableCellRenderer
{
   private final TreeTableView table;
   private JPanel panel;
   private JLabel editIconLabel;
   private JLabel textLabel;
   private Icon upArrowIcon;
   private Icon downArrowIcon;
   private JLabel spacerLabel;

   HeaderCellRenderer(TreeTableView table, JTable headerTable)
   {
      this.table = table;

      panel = new JPanel();

      panel.setLayout(new BorderLayout(3, 0));
      panel.setBorder(UIManager.getBorder("TableHeader.cellBorder"));

      // Starts hidden; the render method shows it per column from the selection mask.
      Icon icon = IconLoader.loadIcon("/images/cell_edit.gif");
      editIconLabel = new JLabel(icon);
      editIconLabel.setVisible(false);
      panel.add(editIconLabel, BorderLayout.WEST);

      textLabel = new JLabel("");
      textLabel.setHorizontalAlignment(SwingConstants.CENTER);

      // The header may be null, and then the text label keeps the default label look.
      Component comp = headerTable.getTableHeader();
      if(comp != null)
      {
      	textLabel.setForeground(comp.getForeground());
         textLabel.setBackground(comp.getBackground());
         textLabel.setFont(comp.getFont());
      }
      
      panel.add(textLabel, BorderLayout.CENTER);

      upArrowIcon = IconLoader.loadIcon("/images/up_arrow_5.gif");
      downArrowIcon = IconLoader.loadIcon("/images/down_arrow_5.gif");

      spacerLabel = new JLabel(" ");
      spacerLabel.setHorizontalAlignment(SwingConstants.CENTER);
      panel.add(spacerLabel, BorderLayout.EAST);
   }

   public Component getTableCellRendererComponent(JTable table2, Object value,
      boolean isSelected, boolean hasFocus, int row, int column)
   {
      // The mask is indexed by model column, so the view index from a possibly reordered header is
      // converted first; e.g. view column 0 showing model column 2 reads mask[2].
      column = table2.convertColumnIndexToModel(column);

      String text = value == null ? "" : value.toString();
      panel.setToolTipText(text);
      textLabel.setText(text);

      if(!table.isPartial() && TreeTableView.getSelectionMask(table) != null)
      {
         boolean visible = TreeTableView.getSelectionMask(table)[column];
         editIconLabel.setVisible(visible);
      }

      return panel;
   }
}
