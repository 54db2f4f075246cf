/*
 * Plain holder of nine public string fields, each starting as an empty string, not null.
 */
package unnamed;

public class ParsedEntry {
    public String label = "";
    public String detail = "";
    public String action = "";
    public String next = "";
    public String value = "";
    public String index = "";
    public String lead = "";
    public String bound = "";
    public String comment = "";

}
