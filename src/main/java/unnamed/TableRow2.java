/*
 * A table row's cell texts and display flags, with a helper that offsets the cells by one column.
 */
package unnamed;

public class TableRow2 {
    public String[] columns = null;
    public boolean visible = false;
    public boolean enabled = false;
    public boolean checked = false;

    // Prepends an empty column unless the type is 1
    public String[] withLeadingBlank(int type) {
        // A null columns array comes back as null. For type 1 the same array is returned, not a
        // copy; otherwise a new array is built, e.g. {"a","b"} becomes {"","a","b"}.
        if (columns == null)
            return columns;
        if (type == 1)
            return columns;
        String row[] = new String[columns.length + 1];
        row[0] = "";
        for (int len = 0; len < columns.length; len++)
            row[len + 1] = columns[len];
        return row;
    }
}
