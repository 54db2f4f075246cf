package unnamed;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.StringTokenizer;

/**
 * Parses routing command output into lists; the lists are public and grow with each call, so use a
 * fresh parser per table.
 */
public class RouteTableParser implements DeviceOps
{
  final String subnetMarker = "is subnetted";
  final String variablySubnettedMarker = "is variably subnetted";
  final String codesMarker = "Codes";
  public ArrayList connectedRoutes = new ArrayList();
  public ArrayList subnets = new ArrayList();
  public ArrayList routingNetworks = new ArrayList();
  public ArrayList ripRoutes = new ArrayList();
  public ArrayList ospfRoutes = new ArrayList();
  public ArrayList eigrpRoutes = new ArrayList();

  /**
   * Collects connected routes with a prefix length and a list of distinct normalized subnets.
   */
  public void parseConnectedRoutes(String activeConfig) throws CliException
  {
    Hashtable subnetTable = new Hashtable();
    StringTokenizer lineTokenizer = new StringTokenizer(activeConfig, "\n");
    // Holds the bit count from the last "subnetted" header and is applied to following routes that
    // lack one; it stays null until such a header is seen.
    String subnetBase = null;  // the base address for the subnet

    while (lineTokenizer.hasMoreTokens())
    {
      String line = lineTokenizer.nextToken().trim();

      // Figure out if this is a "x is subnetted" message.
      if (line.indexOf(subnetMarker) >= 0)
      {
        // i.e. "10.20.130.0 is subnetted, 3 networks"
        String preamble = line.substring(0, line.indexOf(subnetMarker));
        preamble = preamble.trim();
        subnetBase = preamble.substring(preamble.indexOf('/') + 1);
      }



      // Figure out if this is a "x is variably subnetted" message.
      if (line.indexOf(variablySubnettedMarker) >= 0)
      {
        // i.e. "<network> is variably subnetted, 2 subnets, 2 masks"
        String preamble = line.substring(0, line.indexOf(variablySubnettedMarker));
        subnetBase = preamble.trim();
        subnetBase = subnetBase.substring(subnetBase.indexOf('/') + 1);
        // A variably subnetted header is never itself a route, so the rest of the loop is skipped.
        continue;
      }

      // Figure out if this is a connected route.
      if (line.startsWith("C") && !line.startsWith(codesMarker))
      {
        // i.e. "C        10.20.130.0 is directly connected, FastEthernet0/1"
        StringTokenizer routeTokenizer = new StringTokenizer(line, " \t");
        // Skips the leading route code letter.
        routeTokenizer.nextToken();

        // The address is the next token, normalize it with a /nn.
        String address = routeTokenizer.nextToken();

        if (address.indexOf('/') < 0)
          address = address + "/" + subnetBase;

        connectedRoutes.add(address);  // record the route
        // The table removes duplicates; the order in which subnets are listed follows Hashtable
        // enumeration, not input order.
        subnetTable.put(AddressUtils.normalizeAddress(address), "");
      }
    }

    // Enumerate the table, and and load the subnet values.
    Enumeration keySet = subnetTable.keys();

    while (keySet.hasMoreElements())
      subnets.add(keySet.nextElement());  // add subnets
  }

  /**
   * Each protocol index is parsed separately and adds to its own list; index 0 has no keyword.
   */
  public void parseProtocols(String activeConfig) throws CliException
  {
    // Parse the section of each protocol in the list
    parseProtocolSection(activeConfig, (byte) 0);
    parseProtocolSection(activeConfig, (byte) 1);
    parseProtocolSection(activeConfig, (byte) 2);
    parseProtocolSection(activeConfig, (byte) 3);
  }

  private void parseProtocolSection(String activeConfig, byte protocolID)
        throws CliException
  {
    // Calculate the search string associated with this protocol type
    String routerMarker = "Routing Protocol is \"" + protocolNames[protocolID];
    String routerSection = null;

    // Every section for the protocol is visited, so several processes of the same protocol each
    // add entries.
    for (int start = activeConfig.indexOf(routerMarker);
         start >= 0; start = activeConfig.indexOf(routerMarker,
                                                  start + routerMarker.length()))
    {
      // We have found a match for the router section
      String keyword = null;

      // Figure out if we need to attach a keyword to this
      // marker.
      if (protocolID == 1 || protocolID == 2 || protocolID == 3)
      {
        // Extract the keyword from the next word after the quote
        int startQuoteIndex = activeConfig.indexOf("\"", start + routerMarker.length());
        // The keyword is the text between the marker and the next quote, which is why the marker
        // leaves the quote open.
        keyword = activeConfig.substring(start + routerMarker.length(), startQuoteIndex).trim();
      }

      // The section ends where the next routing protocol begins.
      int nextSection = activeConfig.indexOf("Routing Protocol is", start + routerMarker.length());

      // A section runs up to the next protocol header, or to the end of the text.
      if (nextSection >= 0)
        routerSection = activeConfig.substring(start, nextSection);
      else
        routerSection = activeConfig.substring(start);

      // Process this router section, looking for the routing advertisements
      if (routerSection != null)
      {
        // Figure out where the list of networks begins
        String networkMarker = "Routing for Networks";
        int networkIndex = routerSection.indexOf(networkMarker);

        if (networkIndex >= 0)
        {
          // We are now positioned at the start of the network section.
          // Figure out when the line of the network marker ends.
          int lineEndIndex = routerSection.indexOf('\n', networkIndex);

          if (lineEndIndex >= 0)
          {
            // We are now positioned at the first line of a series of
            // networks.  Walk until we find the "Passive Interface(s):"
            // marker, which stops the walk.
            int passiveIfIndex = routerSection.indexOf("Passive Interface(s):",
              lineEndIndex + 1);

            // If there is no passive interface list, the network list ends at the information
            // sources header.
            if (passiveIfIndex < 0)
            {
              // The passive marker could not be found, so search for the
              // routing information sources instead.
              passiveIfIndex = routerSection.indexOf("Routing Information Sources", lineEndIndex + 1);
            }

            // If neither end marker is found, the section adds nothing.
            if (passiveIfIndex >= 0)
            {
              // We have found the line ending at the end of the routing
              // for networks.  Extract the networks.
              String networkSection = routerSection.substring(lineEndIndex + 1,
                passiveIfIndex).trim();
              // We are now positioned in a series of lines of addresses
              // and masks.
              StringTokenizer lineTokenizer = new StringTokenizer(networkSection, "\n");

              while (lineTokenizer.hasMoreTokens())
              {
                // The entry can either be of the form <address>/<bits>
                // or of the form <address> <mask>
                String entry = lineTokenizer.nextToken().trim();

                // Add the entries (with the same format)
                if (protocolID == 0)

                  routingNetworks.add(entry);
                else
                {
                  if (protocolID == 1)
                    ripRoutes.add(new String[] {
                                  entry, keyword});
                  else
                  {
                    if (protocolID == 2)
                    {
                      // The entry is turned into address and dotted mask, then the mask is
                      // normalized.
                      String[] addrMask = IpAddressUtil.toAddressAndMask(entry);
                      addrMask[1] = AddressUtils.normalizeMask(addrMask[1]);
                      ospfRoutes.add(new String[] {
                                     addrMask[0], addrMask[1], keyword});
                    }
                    else
                    {
                      if (protocolID == 3)
                      {
                        // An entry needs at least two tokens after the network, or three when the
                        // second is an address; fewer makes nextToken throw.
                        StringTokenizer lineTokenizer2 = new StringTokenizer(entry, " ");
                        String[] addrMask = IpAddressUtil.toAddressAndMask(lineTokenizer2.nextToken());
                        addrMask[1] = AddressUtils.normalizeMask(addrMask[1]);
                        // An address after the network replaces the mask and is
                        // followed by one more token before the value we keep.
                        String maskToken = lineTokenizer2.nextToken();

                        // A dotted address here replaces the derived mask, and the token after it
                        // is skipped.
                        if (IpAddressValidator.isValidAddress(maskToken))
                        {
                          addrMask[1] = maskToken;
                          lineTokenizer2.nextToken();
                        }

                        String eigrpKeyword = lineTokenizer2.nextToken();

                        eigrpRoutes.add(new String[] {
                                        addrMask[0], addrMask[1], eigrpKeyword, keyword});
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
  }

  /********************************************************************
   * Returns the text following the token on each line after the first
   * line (as a list).
   *
   ********************************************************************/
  public static List extractLines(String data, String token) throws CliException
  {
    // The first line is always skipped as a header; lines without the token are left out.
    ArrayList result = new ArrayList();
    StringTokenizer lineTokenizer = new StringTokenizer(data, "\n");

    if (lineTokenizer.hasMoreTokens())
      lineTokenizer.nextToken();  // skip header line

    while (lineTokenizer.hasMoreTokens())
    {
      String line = lineTokenizer.nextToken().trim();

      // Figure out if this line contains the token.
      if (line.indexOf(token) >= 0)
      {
        // Keeps the trimmed text after the first occurrence of the token.
        result.add(line.substring(line.indexOf(token) + token.length()).trim());
      }
    }

    return result;
  }

  /********************************************************************
   * Parses the output of a "show protocols" command to determine if IP
   * routing is enabled.
   *
   ********************************************************************/
  public static boolean isIpRoutingEnabled(String data) throws CliException
  {
    // Case is ignored when searching for the marker.
    return (StringUtils.indexOfIgnoreCase(data, "Internet Protocol routing is enabled") >= 0);
  }

  /********************************************************************
   * Parses the output of a "show ip route" command to determine
   * the gateway address specified on the device.
   *
   ********************************************************************/
  public static String parseGatewayAddress(String data) throws CliException
  {
    // Returns the first gateway found under either wording; "not set" lines are skipped, and the
    // empty string means none was found.
    StringTokenizer lineTokenizer = new StringTokenizer(data, "\n");

    while (lineTokenizer.hasMoreTokens())
    {
      String line = lineTokenizer.nextToken().trim();

      // Figure out if this is a gateway message.
      if (!line.startsWith("Gateway of last resort is not set") &&
          line.startsWith("Gateway of last resort is"))
      {
        // Carve off the gateway from the routing message
        StringTokenizer routeTokenizer = new StringTokenizer(
            line.substring("Gateway of last resort is".length()), " /t");
        // We have a route advertised- grab the gateway
        return routeTokenizer.nextToken();
      }

      if (!line.startsWith("Default gateway is not set") &&
          line.startsWith("Default gateway is"))
      {
        // Carve off the gateway from the routing message
        StringTokenizer routeTokenizer = new StringTokenizer(
            line.substring("Default gateway is".length()), " /t");
        // We have a route advertised- grab the gateway
        return routeTokenizer.nextToken();
      }
    }

    // If we fall through, the gateway is not set.
    return "";
  }

  /**
   * Connected routes are parsed before the protocols; both add to this parser's lists.
   */
  public RouteInfo parseRouteInfo(String connectedTable, String protocolSummary)
  throws CliException
  {
    parseConnectedRoutes(connectedTable);
    parseProtocols(protocolSummary);
    return new RouteInfo(connectedRoutes, subnets, routingNetworks,
                         ripRoutes, ospfRoutes, eigrpRoutes);
  }
}
