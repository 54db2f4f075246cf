/*
 * Collects IP address strings parsed from CLI text into one list shared by both parse methods.
 * parseShowIpAlias drops a header line and takes the second whitespace token of every later row.
 * parseShowIp reads only the first line and takes its third space-separated token. The list is
 * never cleared here, so repeated or mixed calls keep appending; getAddresses exposes it
 * read-only.
 */
package unnamed;

import java.io.IOException;
import java.io.LineNumberReader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

public final class IpAddressParser
{

    public IpAddressParser()
    {
        addresses = new ArrayList();
    }

    public void parseShowIpAlias(String s)
        throws CliException
    {
        LineNumberReader linenumberreader = new LineNumberReader(new StringReader(s));
        try
        {
            // The first line is discarded as the header whatever it contains.
            linenumberreader.readLine();
        }
        catch(IOException ioexception)
        {
            throw new CliException((new StringBuffer()).append("Invalid header for show ip alias - ").append(ioexception.getMessage()).toString());
        }
        String s1;
        try
        {
            // A row with fewer than two tokens, including a blank line, is logged and skipped, and
            // parsing continues with the next row.
            while((s1 = linenumberreader.readLine()) != null)
            {
                log.emit((new StringBuffer()).append("IP_AddressInfo: Current Line - ").append(s1).toString());
                StringTokenizer stringtokenizer = new StringTokenizer(s1);
                try
                {
                    stringtokenizer.nextToken();
                    String s3 = stringtokenizer.nextToken();
                    addresses.add(s3);
                }
                catch(NoSuchElementException nosuchelementexception)
                {
                    log.error((new StringBuffer()).append("IP_AddressInfo: Invalid result row for show ip alias - ").append(s1).toString());
                }
            }

        }
        catch(IOException ioexception1)
        {
            throw new CliException((new StringBuffer()).append("IP_AddressInfo: Invalid result row for show ip alias - ").append(ioexception1.getMessage()).toString());
        }
    }

    public void parseShowIp(String s)
        throws CliException
    {
        LineNumberReader linenumberreader = new LineNumberReader(new StringReader(s));
        try
        {
            String s1;
            // Only the first line is read; empty input adds nothing and raises no error.
            if((s1 = linenumberreader.readLine()) != null)
            {
                log.emit((new StringBuffer()).append("IP_AddressInfo: Current Line - ").append(s1).toString());
                // Only spaces split tokens, so tab-separated fields stay joined; runs of spaces
                // count as one delimiter.
                StringTokenizer stringtokenizer = new StringTokenizer(s1, " ");
                try
                {
                    stringtokenizer.nextToken();
                    stringtokenizer.nextToken();
                    String s3 = stringtokenizer.nextToken();
                    // An all-zero address is stored as the text "No IP Address" instead of the
                    // address.
                    if(s3.trim().equals("0.0.0.0"))
                        s3 = "No IP Address";
                    addresses.add(s3);
                }
                catch(NoSuchElementException nosuchelementexception)
                {
                    log.error((new StringBuffer()).append("IP_AddressInfo: Invalid result row for show ip - ").append(s1).toString());
                }
            }
        }
        catch(IOException ioexception)
        {
            throw new CliException((new StringBuffer()).append("IP_AddressInfo: Invalid result row for show ip - ").append(ioexception.getMessage()).toString());
        }
    }

    public List getAddresses()
    {
        // The returned list is a live read-only view, so later parses show up in it.
        return Collections.unmodifiableList(addresses);
    }

    protected static CmsLogger log = CmsLogger.getLogger(2);
    protected List addresses;

}
