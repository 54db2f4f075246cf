/*
 * Builds a comma-separated text export of an ObjectTable, preceded by any lines added with
 * appendLine. The buffer starts with a short blank preamble. toString appends a header of column
 * names and one line per row, then trims the buffer back to its length before the call.
 */
package unnamed;

import java.util.List;

public class TextExporter
{
    private ObjectTable source;
    private int columnCount;
    private StringBuffer buffer;
    private char separator;
    
    public TextExporter(final ObjectTable source) {
        this.source = null;
        this.separator = ',';
        this.source = source;
        // The buffer begins with three lines that each hold only a space, ahead of anything
        // appended.
        this.buffer = new StringBuffer("\n \n \n ");
    }
    
    public void appendLine(final String s) {
        this.buffer.append(new StringBuffer(String.valueOf(s)).append("\n").toString());
    }
    
    private void writeHeader() {
        final String[] columnNamesArray = this.source.getColumnNamesArray();
        this.columnCount = columnNamesArray.length;
        for (int i = 0; i < this.columnCount; ++i) {
            if (i != 0) {
                this.buffer.append(this.separator);
            }
            this.buffer.append(columnNamesArray[i]);
        }
        this.buffer.append("\n");
    }
    
    /**
     * Each call writes the header and rows after the buffered text and returns the result,
     * leaving the buffer as it was before the call.
     */
    public String toString() {
        final int start = this.buffer.length();
        // Must run before the rows, because it sets columnCount, which bounds the loop over each
        // row's cells.
        this.writeHeader();
        for (final RowContainer rowContainer : (List<RowContainer>)this.source.getAllRows()) {
            for (int i = 0; i < this.columnCount; ++i) {
                final ConfigurableItem port = rowContainer.getPort(i);
                // A missing cell writes only a separator. With columns A and B, a row whose second
                // cell is missing writes "1," after the header "A,B".
                if (port == null) {
                    this.buffer.append(this.separator);
                }
                else {
                    final String s = (String)port.getValue();
                    if (i != 0) {
                        this.buffer.append(this.separator);
                    }
                    this.buffer.append(s);
                }
            }
            this.buffer.append("\n");
        }
        this.buffer.append("\n\n");
        final String result = this.buffer.toString();
        this.buffer.setLength(start);
        return result;
    }
}
