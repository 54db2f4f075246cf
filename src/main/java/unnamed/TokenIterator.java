/*
 * Splits text on ": " into a list of string tokens and iterates over them. Every piece is kept,
 * including empty ones and the remainder after the last delimiter, so there is always at least one
 * token; for example, "a: b: " gives "a", "b" and "".
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class TokenIterator implements Iterator {
    String delimiter;
    List tokens;
    Iterator tokenIterator;
    private final SyslogEntry entry;

    public TokenIterator(SyslogEntry entry, String text) {
        this.entry = entry;
        delimiter = ": ";
        tokens = new ArrayList();
        tokenIterator = null;
        tokenize(text);
    }

    /**
     * Calling this again appends to the existing tokens and restarts iteration from the first
     * token.
     */
    public void tokenize(String text) {
        int sIdx = 0;
        for (int oIdx = 0; (oIdx = text.indexOf(delimiter, sIdx)) != -1; sIdx = oIdx + delimiter.length())
            tokens.add(text.substring(sIdx, oIdx));
        tokens.add(text.substring(sIdx));
        tokenIterator = tokens.iterator();
    }

    public boolean hasNext() {
        return tokenIterator.hasNext();
    }

    public boolean hasMoreTokens() {
        return tokenIterator.hasNext();
    }

    public Object next() {
        return tokenIterator.next();
    }

    public String nextToken() {
        return (String) tokenIterator.next();
    }

    /**
     * Removes the most recently returned token from the underlying list.
     */
    public void remove() {
        tokenIterator.remove();
    }
}
