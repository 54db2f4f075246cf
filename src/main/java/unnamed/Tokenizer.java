package unnamed;

import java.util.Enumeration;

/**
 * Like StringTokenizer, but the delimiter is a whole string, not a set of characters.
 */
public class Tokenizer implements Enumeration {

    private String text;
    private String delim;
    private boolean returnDelims;
    private int delimLength;

    private int position;
    private int length;

    public Tokenizer(String text) {
        this(text, " ", false);
    }

    public Tokenizer(String text, String delim) {
        this(text, delim, false);
    }

    /**
     * Throws if text or delim is null. An empty delimiter matches at every position, which makes
     * hasMoreTokens loop forever.
     */
    public Tokenizer(String text, String delim, boolean returnDelims) {
        this.text = text;
        this.position = 0;
        this.length = text.length();
        this.delim = delim;
        this.delimLength = this.delim.length();
        this.returnDelims = returnDelims;
    }

    /**
     * Calculates the number of tokens remaining. The current position is not
     * advanced.
     *
     * @return the number of tokens remaining in the string using the current
     * delimiter set.
     */
    public int countTokens() {
        int count = 0;
        // Counts on a copy from the current position so this tokenizer does not advance.
        Tokenizer local = new Tokenizer(this.text.substring(this.position),
                this.delim, this.returnDelims);
        while (local.hasMoreTokens()) {
            count++;
            local.nextToken();
        }
        return count;
    }

    /**
     * Returns the same value as the <code>hasMoreTokens</code> method. It exists
     * so that this class can implement the <code>Enumeration</code> interface.
     *
     * @return <code>true</code> if there are more tokens; <code>false</code>
     * otherwise.
     * @see java.util.Enumeration
     * @see Tokenizer#hasMoreTokens()
     */
    public boolean hasMoreElements() {
        return hasMoreTokens();
    }

    /**
     * Tests if there are more tokens;
     *
     * @return <code>true</code> if there are more tokens in the string after the
     * current position; <code>false</code> otherwise.
     */
    public boolean hasMoreTokens() {
        // With returnDelims, a delimiter at the current position is itself a token.
        if ((text.indexOf(delim, this.position) == this.position) &&
                this.returnDelims) {
            return true;
        }
        skipDelimiters();
        return (this.position < this.length);
    }

    /**
     * Returns the same value as the <code>nextToken</code> method, except that its
     * declared return value is <code>Object</code> rather than <code>String</code>.
     * It exists so that this class can implement the <code>Enumeration</code>
     * interface.
     *
     * @return the next token in the string.
     * @see java.util.Enumeration
     * @see Tokenizer#hasMoreTokens()
     * @see Tokenizer#nextToken()
     */
    public Object nextElement() {
        return nextToken();
    }

    /**
     * Returns the next token from this Tokenizer
     *
     * @return the next token from this string.
     */
    public String nextToken() {
        if ((text.indexOf(delim, this.position) == this.position) && returnDelims) {
            this.position = this.position + this.delimLength;

            return delim;

        }

        skipDelimiters();
        int start = this.position;
        // Finds the next delimiter; if there is none, the token runs to the end.
        this.position = text.indexOf(delim, this.position);

        if (this.position == -1) {
            this.position = this.length;
        }

        return text.substring(start, this.position);
    }

    /**
     * Switches the delimiter for this and all later tokens.
     */
    public String nextTokenWith(String str) {
        this.delim = str;
        this.delimLength = this.delim.length();
        return nextToken();
    }


    /**
     * Reads up to the next occurrence of str, which becomes the delimiter from here on.
     */
    public String skipTo(String str) {
        return nextTokenWith(str);
    }

    public String nextUntil(String str) {
        return nextTokenWith(str);
    }

    public String readUntil(String str) {
        return nextTokenWith(str);
    }

    public String nextToken(String str) {
        return nextTokenWith(str);
    }

    /**
     * Skips consecutive delimiters only when they are not returned as tokens; "a,,b" with ","
     * gives "a" and "b".
     */
    private void skipDelimiters() {

        while (!this.returnDelims && (this.position < this.length) &&
                (text.indexOf(delim, this.position) == this.position)) {
            this.position = this.position + this.delimLength;
        }
    }

}
