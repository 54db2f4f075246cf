/*
 * Wraps a whitespace StringTokenizer over one line so callers can skip a number of tokens and then
 * read a fixed-size group, whose size is set at construction.
 */
package unnamed;

import java.util.StringTokenizer;

class LineTokenizer
{
    private final LreRateManager owner;
    private int tokenCount;
    private String line;
    StringTokenizer tokenizer;

    public LineTokenizer(LreRateManager lrerateman, String s, int i)
    {
        owner = lrerateman;
        tokenCount = 0;
        line = null;
        tokenizer = null;
        line = s;
        tokenCount = i;
        tokenizer = new StringTokenizer(s);
    }

    /**
     * Returns false as soon as the line runs out; tokens already skipped stay consumed.
     */
    public boolean skipTokens(int i)
    {
        for(int j = 0; j < i; j++)
            if(tokenizer.hasMoreTokens())
                tokenizer.nextToken();
            else
                return false;

        return true;
    }

    /**
     * Returns null rather than a partial array when fewer than tokenCount tokens remain, e.g. a
     * count of 3 with two tokens left gives null.
     */
    public String[] readTokens()
    {
        String as[] = new String[tokenCount];
        for(int i = 0; i < tokenCount; i++)
            if(tokenizer.hasMoreTokens())
                as[i] = tokenizer.nextToken();
            else
                return null;

        return as;
    }

    public String nextToken()
    {
        return tokenizer.nextToken();
    }

    public boolean hasMoreTokens()
    {
        return tokenizer.hasMoreElements();
    }
}
