/*
 * Table row whose cells are addressed by logical column numbers. getCell and setCell map each
 * column through rowData's visibleIndexOf to a slot in an array with one slot per visible column.
 * A column that maps to -1 reads as "" and ignores writes, so accessors for hidden columns do
 * nothing harmful.
 */
package unnamed;

public class PortTableRow extends ObjectArray
{
   protected PortSecurityColumns rowData;
   private final PortSecurityWindow owner;

   public PortTableRow(PortSecurityWindow owner, PortSecurityColumns rowData)
   {
       // Each slot starts null, so a visible cell read before any setCell returns null, unlike a
       // hidden column, which returns "".
       super(new String[rowData.getVisibleIndexes().length], new int[] { 0 });

       this.owner = owner;
       this.rowData = rowData;
   }

   public String getColumn0()
   {
       return getCell(0);
   }

   public String getColumn1()
   {
       return getCell(1);
   }

   public void setColumn1(String colVal)
   {
       setCell(1, colVal);
   }

   public String getColumn2()
   {
       return getCell(2);
   }

   public void setColumn2(String colVal)
   {
       setCell(2, colVal);
   }

   public String getColumn3()
   {
       return getCell(3);
   }

   public void setColumn3(String colVal)
   {
       setCell(3, colVal);
   }

   public String getColumn4()
   {
       return getCell(4);
   }

   public String getColumn5()
   {
       return getCell(5);
   }

   public void setColumn5(String colVal)
   {
       setCell(5, colVal);
   }

   public String getColumn7()
   {
       return getCell(7);
   }

   public void setColumn7(String colVal)
   {
       setCell(7, colVal);
   }

   public String getColumn8()
   {
       return getCell(8);
   }

   public void setColumn8(String colVal)
   {
       setCell(8, colVal);
   }

   void setCell(int column, String value)
   {
       // Writes to a column without a visible slot are dropped silently.
       int index = columnIndexOf(column);
       if (index == -1) return;

       super.setItem(index, value);
   }

   private String getCell(int column)
   {
       int index = columnIndexOf(column);
       if(index == -1)
           return "";
       else
           return (String)super.getItem(index);
   }

   /**
    * Public so that callers can map a column the same way the cell accessors do.
    */
   public int columnIndexOf(int column)
   {
       return rowData.visibleIndexOf(column);
   }
}
