/*
 * Parses the text printed by a power inline command into five parallel arrays, with one index per
 * interface row. parseTable skips to the dashed separator line, reads at most count rows, and pads
 * the remaining indexes with "n/a". Each call replaces the arrays, which callers read through the
 * public fields.
 */
package unnamed;

import java.util.StringTokenizer;

// parses show power inline output
final public class PowerInlineParser
{
    public String[] interfaces;
    public String[] adminStates;
    public String[] operStates;
    public String[] powers;
    public String[] devices;
    private final CliDevice cli;

    public PowerInlineParser(CliDevice cli)
    {
        this.cli = cli;
    }

    public void parseTable(String line, int count) throws CliException
    {
        StringTokenizer tokens = new StringTokenizer(line, "\n");
        StringBuffer buffer;

        while(tokens.nextToken().indexOf("---") == -1) ;

        interfaces = new String[count];
        adminStates = new String[count];
        operStates = new String[count];
        powers = new String[count];
        devices = new String[count];
        // From here count is the number of data rows to read, at most the array size; rows past the
        // requested count are ignored.
        count = Math.min(count, tokens.countTokens());

        for(int i = 0; i < count; i++)
        {
            StringTokenizer columns = new StringTokenizer(tokens.nextToken());

            // Each row needs at least five whitespace-separated tokens.
            if(columns.countTokens() < 5)
                throw new CliException("show power inline");

            interfaces[i] = columns.nextToken();
            adminStates[i] = columns.nextToken();

            // "off" is shown as "never"
            if(adminStates[i].equals("off"))
                adminStates[i] = "never";

            operStates[i] = columns.nextToken();
            powers[i] = columns.nextToken();

            // After four tokens, a single remaining token becomes the device. More tokens are
            // joined, each followed by a space, so "IP Phone 7940" becomes "IP Phone 7940 ".
            if(columns.countTokens() > 1)
            {
                // all these must be appended
                buffer = new StringBuffer();

                while(columns.hasMoreTokens())
                {
                    buffer.append(columns.nextToken());
                    buffer.append(" ");
                }

                devices[i] = buffer.toString();
            }
            else
            {
                devices[i] = columns.nextToken();
            }
        }

        // For example, count 8 with 5 lines after the separator fills indexes 5 to 7 with "n/a".
        for(int i = count; i < interfaces.length; i++)
        {
            interfaces[i] = "n/a";
            adminStates[i] = "n/a";
            operStates[i] = "n/a";
            powers[i] = "n/a";
            devices[i] = "n/a";
        }
    }
}
