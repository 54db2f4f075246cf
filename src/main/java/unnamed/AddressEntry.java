/*
 * Holds four text fields, each starting empty, and a flag starting false.
 */
package unnamed;

public class AddressEntry {
    public String first = "";

    public String second = "";

    public String third = "";

    public String fourth = "";

    public boolean flag = false;

    /**
     * Prints first, second and third joined by ", ", for example "a, b, c".
     */
    public String toString() {
        StringBuffer buf = new StringBuffer();
        buf.append(first).append(", ").append(second).append(", ").append(third);
        return buf.toString();
    }
}
