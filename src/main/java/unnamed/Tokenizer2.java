/*
 * Hands out the given lines one at a time from position 0, wrapping each in a CommaList, with a
 * null array treated as no lines and a null line as "". Each nextToken call must follow a true
 * hasMoreTokens, or the array index runs past the end.
 */
package unnamed;

import java.util.Vector;

/**
 * Walks the lines of an array reply, handing each line out as a CommaList of its comma fields.
 */
public class Tokenizer2 {

    private String[] lines;
    private int position;

    public Tokenizer2(String[] lines) {
        this.lines = lines == null ? new String[0] : lines;
    }

    public boolean hasMoreTokens() {
        return position < lines.length;
    }

    public CommaList nextToken() {
        String line = lines[position++];
        return new CommaList(line == null ? "" : line);
    }

    /**
     * Splits text at every occurrence of delim. Empty fields are kept, so "a,,b" gives three
     * elements.
     */
    public static Vector split(String text, String delim) {
        Vector result = new Vector();
        if (text == null) {
            return result;
        }
        int start = 0;
        int end;
        // delim must not be empty, or start would never advance. For example, split("a;;b;", ";")
        // gives "a", "", "b", "", because a trailing delimiter adds a final empty element.
        while ((end = text.indexOf(delim, start)) != -1) {
            result.addElement(text.substring(start, end));
            start = end + delim.length();
        }
        result.addElement(text.substring(start));
        return result;
    }
}
