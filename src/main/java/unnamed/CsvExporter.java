/*
 * Builds comma-separated text from a DataTablePanel: a header line of its column names, then one
 * line per item of its item list, with each cell taken by index and turned into text.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;

public class CsvExporter
{
   private DataTablePanel table = null;
   private int columnCount;
   private StringBuffer buffer;
   private char separator = ',';

   public CsvExporter(DataTablePanel table)
   {
      super();
      this.table = table;
      // The buffer starts with an empty line and two single-space lines, and the header then
      // follows a leading space.
      buffer = new StringBuffer("\n \n \n ");
   }

   public void appendLine( String s )
   {
      buffer.append(s+'\n');
   }

   private void writeHeader()
   {
      String[] header = table.getColumnNames();
      columnCount = header.length;
      for(int i=0; i<columnCount; i++)
      {
         String columnName = header[i];
         if( i != 0 )
            buffer.append(separator);
         buffer.append(columnName);
      }
      buffer.append('\n');
   }

   /**
    * Every call appends header and rows to the same buffer, so earlier output and appendLine text
    * stay in front.
    */
   public String toString()
   {
      writeHeader();

      List iterator = table.getItemList();
      for(Iterator it = iterator.iterator(); it.hasNext(); )
      {
         ValueList row = (ValueList)it.next();

         // Each row is read up to the header's column count; a null cell becomes an empty field.
         for(int ii=0; ii<columnCount; ii++)
         {
            Object valObj = row.getItem(ii);
            String value;
            if ( valObj != null )
              value = valObj.toString();
            else
              value = "";

            if( ii != 0 )
               buffer.append(separator);
            buffer.append( value );
         }
         buffer.append('\n');
      }
      buffer.append('\n');
      return buffer.toString();
   }
}
