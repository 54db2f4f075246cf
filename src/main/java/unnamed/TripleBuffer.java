/*
 * Holds three StringBuffers, each starting empty, which package code appends to directly through
 * the fields; the getters return the current text as Strings.
 */
package unnamed;

/**
 * Three string buffers, printed comma-separated
 */

public class TripleBuffer {
    StringBuffer first;
    StringBuffer second;
    StringBuffer third;

    public TripleBuffer() {
        first = new StringBuffer("");
        second = new StringBuffer("");
        third = new StringBuffer("");
    }

    public String getFirst() {
        return first.toString();
    }

    public String getSecond() {
        return second.toString();
    }

    public String getThird() {
        return third.toString();
    }

    /**
     * Both separators always appear, so buffers holding "x", "" and "z" print as "x, , z".
     */
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append(getFirst());
        buffer.append(", ");
        buffer.append(getSecond());
        buffer.append(", ");
        buffer.append(getThird());
        return buffer.toString();
    }
}
