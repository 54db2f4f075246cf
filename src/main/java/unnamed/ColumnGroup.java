/*
 * Builds a tree describing grouped table headers: Integer children are column indexes and
 * ColumnGroup children are nested groups. buildColumns turns a group into a HeaderCell tree over a
 * TableColumnModel. applyTo registers those cells with an ExtendedTableHeader; a root group does
 * this once per child group, assigns levels and records column indexes.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class ColumnGroup
{
  protected String name;
  protected List children;
  protected boolean isRoot = false;
  /**
   * Holds every group added after the first, keyed by name; a later group with the same name
   * replaces the earlier one.
   */
  private HashMap columnsByName = new HashMap();
  private int childCount = 0;
  /**
   * Smallest column index among the direct Integer children, or 0 before any is added.
   */
  private int minIndex = 0;
  private List createdColumns = new ArrayList();

  public ColumnGroup(String paramString)
  {
    this.name = paramString;
    this.children = new ArrayList();
  }

  public ColumnGroup()
  {
    this.isRoot = true;
    this.children = new ArrayList();
  }

  public void addIndex(int paramInt)
  {
    this.children.add(new Integer(paramInt));
    // Starts from the new index, then scans all children; adding 5, 3, 7 gives 5, then 3, then 3.
    this.minIndex = paramInt;
    Iterator localIterator = this.children.iterator();
    while (localIterator.hasNext())
    {
      Object localObject = localIterator.next();
      if ((localObject instanceof Integer))
      {
        Integer localInteger = (Integer)localObject;
        this.minIndex = Math.min(this.minIndex, localInteger.intValue());
      }
    }
    this.minIndex = this.minIndex;
  }

  public void addColumn(int paramInt)
  {
    addIndex(paramInt);
  }

  public void addGroup(ColumnGroup paramColumnGroup)
  {
    this.children.add(paramColumnGroup);
    // The first group added is left out of the map, so applyTo records no column index for it.
    if (this.childCount > 0)
      this.columnsByName.put(paramColumnGroup.name, paramColumnGroup);
    this.childCount += 1;
  }

  public void applyTo(ExtendedTableHeader paramExtendedTableHeader)
  {
    paramExtendedTableHeader.clearListeners();
    if (this.isRoot)
    {
      int i = 0;
      Iterator localIterator = this.children.iterator();
      while (localIterator.hasNext())
      {
        Object localObject = localIterator.next();
        // Integer children of the root are skipped; only groups become header cells.
        if (!(localObject instanceof Integer))
        {
          ColumnGroup localColumnGroup = (ColumnGroup)localObject;
          HeaderCell localHeaderCell = localColumnGroup.buildColumns(paramExtendedTableHeader.getColumnModel());
          paramExtendedTableHeader.addHeaderListener(localHeaderCell);
          // Grows on every applyTo call and is never cleared.
          this.createdColumns.add(localHeaderCell);
          // Only groups present in columnsByName pass their lowest column index to the header. The
          // level counts groups only, so the first group gets level 0.
          if (this.columnsByName.get(localColumnGroup.name) != null)
          {
            int j = localColumnGroup.minIndex;
            paramExtendedTableHeader.addColumnIndex(new Integer(j));
          }
          localHeaderCell.setLevel(i);
          i++;
        }
      }
    }
    else
    {
      paramExtendedTableHeader.addHeaderListener(buildColumns(paramExtendedTableHeader.getColumnModel()));
    }
  }

  protected HeaderCell buildColumns(TableColumnModel paramTableColumnModel)
  {
    HeaderCell localHeaderCell = new HeaderCell(this.name);
    Iterator localIterator = this.children.iterator();
    while (localIterator.hasNext())
    {
      Object localObject = localIterator.next();
      if ((localObject instanceof Integer))
      {
        // The index must be valid in the model, otherwise getColumn fails.
        TableColumn localTableColumn = paramTableColumnModel.getColumn(((Integer)localObject).intValue());
        // E.g. group "Rx" with column header "Bytes" gives the identifier "RxBytes".
        localTableColumn.setIdentifier(this.name + localTableColumn.getHeaderValue());
        localHeaderCell.addChild(localTableColumn);
      }
      else
      {
        ColumnGroup localColumnGroup = (ColumnGroup)localObject;
        localHeaderCell.addChild(localColumnGroup.buildColumns(paramTableColumnModel));
      }
    }
    return localHeaderCell;
  }
}
