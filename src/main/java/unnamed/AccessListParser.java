/*
 * Parses access-list text into a list of AclMask objects, with one entry for each block that
 * begins at a "Type :" marker. The constructor cuts the text into blocks and passes each block,
 * along with the header text just before it, to addEntry. addEntry reads the block's tokens in
 * order: first fixed positions, then field tokens, then bindings that follow each "Policymap" or
 * "Access-group" marker. All parsing happens during construction, so getEntries returns the
 * finished list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

/**
 * Splits access-list output into one AclMask per "Type :" block, each with its list of attached
 * policies.
 */
public class AccessListParser
{
    /**
     * Holds AclMask objects in the order their blocks appear in the text; stays empty when the
     * input is empty or has no "Type :" marker.
     */
    private List entries = new ArrayList();
    private final String maskHeader = "Mask#     ";

    public AccessListParser(String expression)
    {
        String output = expression;

        if (output.length() <= 0)
        {
            return;
        }
        String header = "";
        int start = 0;
        int end = 0;

        // Everything before the first marker becomes the first block's header.
        start = output.indexOf("Type :");
        if (start == -1)
        {
            return;
        }
        header = output.substring(0, start);

        while (start != -1)
        {
            // Searching from start + 1 skips the marker at start itself, so the next marker is
            // found instead of the same one.
            end = output.indexOf("Type :", start + 1);
            if (end != -1)
            {
                // The ten characters just before the next marker (the length of "Mask#     ") are
                // left out of this block and become the next block's header. For example, with the
                // next marker at 200, content is start..190 and the header is 190..200.
                String content = output.substring(start, end - "Mask#     ".length());
                addEntry(header.trim(), content);
                header = output.substring(end - "Mask#     ".length(), end);
            }
            else
            {
                // The last block runs to the end of the text; end is then -1, so assigning it to
                // start ends the loop.
                String content = output.substring(start, output.length());
                addEntry(header.trim(), content);
            }
            start = end;
        }
    }

    private void addEntry(String header, String content)
    {
        AclMask entry = new AclMask();
        String typeStr = null;

        entry.entries = new ArrayList();

        // The type is read from the trimmed header starting at index 4, and only if that whole
        // remainder parses as an int; otherwise type keeps its default. For example, "abcd7" gives
        // type 7.
        if (header.length() >= 5)
        {
            typeStr = header.substring(4, header.length());
            if (isInteger(typeStr))
            {
                entry.type = Integer.parseInt(typeStr);
            }
        }

        boolean seen = false;
        StringTokenizer tokens = new StringTokenizer(content);
        // A block with no tokens still adds an entry, carrying only its type.
        if (!tokens.hasMoreTokens()) {
            entries.add(entry);
            return;
        }
        String token = null;
        // The first six tokens are read by position without checks, so a block must have at least
        // six. The third token becomes remark, and the sixth stays in token as the first one to
        // classify.
        token = tokens.nextToken();
        token = tokens.nextToken();
        entry.remark = tokens.nextToken();
        token = tokens.nextToken();
        token = tokens.nextToken();
        token = tokens.nextToken();

        // Each pass reads field tokens up to a binding marker, then reads one binding.
        while (tokens.hasMoreTokens())
        {
            while ((!token.equalsIgnoreCase("Policymap")) && (!token.equalsIgnoreCase("Access-group")))
            {
                if (token.indexOf("ip-proto") != -1)
                {
                    if (token.indexOf(',') != -1)
                    {
                        int comma = token.indexOf(',');
                        entry.protocol = token.substring(0, comma);
                    }
                    else
                    {
                        entry.protocol = token;
                    }

                }
                else if (token.indexOf("ip-sa") != -1)
                {
                    entry.srcIp = token.substring(token.indexOf('(') + 1, token.indexOf(')'));
                }
                else if (token.indexOf("ip-da") != -1)
                {
                    entry.dstIp = token.substring(token.indexOf('(') + 1, token.indexOf(')'));
                }
                else if (token.indexOf("src-port") != -1)
                {
                    if (token.indexOf(',') != -1)
                    {
                        int comma = token.indexOf(',');
                        entry.srcPort = token.substring(0, comma);
                    }
                    else
                    {
                        entry.srcPort = token;
                    }

                }
                else if (token.indexOf("dest-port") != -1)
                {
                    if (token.indexOf(',') != -1)
                    {
                        int comma = token.indexOf(',');
                        entry.dstPort = token.substring(0, comma);
                    }
                    else
                    {
                        entry.dstPort = token;
                    }

                }
                else if (token.indexOf("ip-dscp") != -1)
                {
                    if (token.indexOf(',') != -1)
                    {
                        int comma = token.indexOf(',');
                        entry.portOperator = token.substring(0, comma);
                    }
                    else
                    {
                        entry.portOperator = token;
                    }

                }
                else if (token.indexOf("mac-sa") != -1)
                {
                    entry.srcMac = token.substring(token.indexOf('(') + 1, token.indexOf(')'));
                }
                else if (token.indexOf("mac-da") != -1)
                {
                    entry.dstMac = token.substring(token.indexOf('(') + 1, token.indexOf(')'));
                }
                else if (token.indexOf("ethertype") != -1)
                {
                    if (token.indexOf(',') != -1)
                    {
                        int comma = token.indexOf(',');
                        entry.extra = token.substring(0, comma);
                    }
                    else
                    {
                        entry.extra = token;
                    }

                }

                // When the tokens run out before a marker, the entry is stored here and the method
                // returns, so it is stored only once.
                if (!tokens.hasMoreTokens())
                {
                    entries.add(entry);
                    return;
                }
                token = tokens.nextToken();
            }

            // The token after the marker is skipped, the next one is the binding name, and the two
            // after that are skipped.
            token = tokens.nextToken();
            AclMaskBinding aclEntry = new AclMaskBinding();

            aclEntry.name = tokens.nextToken();
            token = tokens.nextToken();
            token = tokens.nextToken();
            aclEntry.addresses = new ArrayList();
            // Tokens up to the next marker are interface names, cut at the first comma and
            // expanded. Breaking on a marker leaves it in token, so the next outer pass starts a
            // new binding right away.
            while (tokens.hasMoreTokens())
            {
                token = tokens.nextToken();
                if (token.equalsIgnoreCase("Policymap")) {
                    break;
                }

                if (token.equalsIgnoreCase("Access-group")) {
                    break;
                }

                if (token.indexOf(',') != -1)
                {
                    int comma = token.indexOf(',');
                    token = token.substring(0, comma);
                    token = expandInterfaceName(token);
                    aclEntry.addresses.add(token);
                }
                else
                {
                    token = expandInterfaceName(token);
                    aclEntry.addresses.add(token);
                }
            }
            // A binding is added even when it has no addresses.
            entry.entries.add(aclEntry);
        }
        entries.add(entry);
    }

    /**
     * Returns true only if Integer.parseInt accepts the string: "-3" is accepted, while "3a" and
     * "" are not.
     */
    private static boolean isInteger(String str)
    {
        try
        {
            int i = Integer.parseInt(str);
            return true;
        }
        catch (NumberFormatException e) {
        }
        return false;
    }

    public List getEntries()
    {
        return this.entries;
    }

    /**
     * Compares the first two characters without regard to case: "fa" becomes FastEthernet and "gi"
     * becomes GigabitEthernet, each followed by the rest of the name, so "Fa0/1" becomes
     * "FastEthernet0/1". Other names are returned unchanged. A name shorter than two characters
     * makes substring throw.
     */
    public String expandInterfaceName(String ifaceName)
    {
        String prefix = ifaceName.substring(0, 2).toLowerCase();
        if (prefix.equalsIgnoreCase("fa"))
        {
            ifaceName = ifaceName.substring(2);
            return new StringBuffer().append("FastEthernet").append(ifaceName).toString();
        }if (prefix.equalsIgnoreCase("Gi"))
        {
            if (ifaceName.equals(null))
            {
                return null;
            }
            ifaceName = ifaceName.substring(2);
            return new StringBuffer().append("GigabitEthernet").append(ifaceName).toString();
        }
        return ifaceName;
    }
}
