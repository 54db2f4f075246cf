/*
 * Parses a "show ip route" listing line by line into TableRow entries held in routes, with
 * connected and static entries also kept in their own lists. Each line is treated as one of four
 * kinds: a subnetted-network header, a bracketed continuation path, a directly-connected
 * continuation, or a route line whose leading code is decoded by consumeRouteCode and
 * protocolFromCode. State carries from line to line. The last header's mask fills in networks
 * written without a prefix, and continuation lines reuse the previous route's protocol and
 * address. Any exception during parsing is rethrown as a CliException.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

public class RouteTableParser2 
{

    /**
     * A line containing either subnetting phrase is taken as a classful network header, not a
     * route.
     */
    private final String subnetted="is subnetted";
    private final String variablySubnetted="is variably subnetted";
    /**
     * A line starting with this phrase adds a directly attached path to the previous route.
     */
    private final String directlyConnected="is directly connected";
    private final String empty="";
    
    /**
     * The line under work; consumeRouteCode rewrites it to begin at the network address, and the
     * later branches of parseRoutes tokenize that rewritten text.
     */
    private String currentLine;
    
    // Protocols to read
    private final String connectedLabel = "connected";
    private final String staticLabel = "static";
    private final String eigrpExternalLabel = "eigrp external";
    private final String eigrpLabel = "eigrp";
    private final String igrpLabel = "igrp";
    private final String ripLabel = "rip";
    private final String ospfLabel = "ospf";
    private final String ospfInterAreaLabel = "OSPF inter area";
    private final String ospfExternalType1Label = "OSPF external type 1";
    private final String ospfExternalType2Label = "OSPF external type 2";
    private final String ospfNssaExternalType1Label = "OSPF NSSA external type 1";
    private final String ospfNssaExternalType2Label = "OSPF NSSA external type 2";
    
    /**
     * Labels for default-route codes, which carry a '*' right after the code letter.
     */
    private final String connectedDefaultLabel = "connected (default)";
    private final String staticDefaultLabel = "static (default)";
    private final String eigrpExternalDefaultLabel = "eigrp external (default)";
    private final String eigrpDefaultLabel = "eigrp (default)";
    private final String igrpDefaultLabel = "igrp (default)";
    private final String ripDefaultLabel = "rip (default)";
    private final String ospfDefaultLabel = "ospf (default)";
    private final String ospfInterAreaDefaultLabel = "OSPF inter area (default)";
    private final String ospfExternalType1DefaultLabel = "OSPF external type 1 (default)";
    private final String ospfExternalType2DefaultLabel = "OSPF external type 2 (default)";
    private final String ospfNssaExternalType1DefaultLabel = "OSPF NSSA external type 1 (default)";
    private final String ospfNssaExternalType2DefaultLabel = "OSPF NSSA external type 2 (default)";
    
    
    
    /**
     * Every parsed row in input order; the same TableRow objects also appear in connectedRoutes or
     * staticRoutes. Nothing here clears these lists, so a second parseRoutes call appends to them.
     */
    public ArrayList routes = new ArrayList();
    public ArrayList connectedRoutes=new ArrayList();
    public ArrayList staticRoutes=new ArrayList();
    
    public List getRoutes(){
        return routes;
    }

    /***************************************************
     * Method: parseRoutes
     *
     * This method parses the output of the
     * "show ip route" command into route rows.
     *
     * @param tableText the text of the routing table
     **************************************************/
    public void parseRoutes(String tableText) throws CliException
    {
        try
        {
            // With only newline as delimiter, blank lines produce no tokens and are skipped.
            StringTokenizer tokenizer = new StringTokenizer(tableText, "\n");
            // ipAddress, protocol and currentClassFullNetwork survive across iterations so that
            // continuation lines can reuse the previous entry; a continuation seen before any
            // route line hits a null ipAddress, and the exception is rethrown as a CliException.
            String ipAddress[] = null;
            String gateway="";
            String protocol="";
            String currentClassFullNetwork=null;
            
            
            String route = "";       // the complete entries as they are in table
            
            while (tokenizer.hasMoreTokens())
            {
                // gateway is reset on each line so a row whose line has no trailing token gets ""
                // rather than the previous line's value.
                gateway="";
                
                route = tokenizer.nextToken().trim();
                currentLine=route;
                
                // Lines with neither subnetting phrase are routes or continuations; the last else
                // handles headers.
                if(route.indexOf(subnetted)<0&&route.indexOf(variablySubnetted)<0)
                {
                    // continuation line: reuses the protocol and address of the previous route
                    if(currentLine.startsWith("[") && (currentLine.indexOf(']')>=0) && currentLine.indexOf("via")>=0 )
                    {
                        StringTokenizer tkz = new StringTokenizer(currentLine, " \t,");
                        tkz.nextToken();   // [distance/metric]
                        tkz.nextToken();   // "via"
                        String metric=tkz.nextToken();
                        
                        // keep the last token
                        while(tkz.hasMoreTokens())
                        {
                           gateway =tkz.nextToken();   
                        }
                        
                        // Protocol and address come from the last route line; the row also goes
                        // into staticRoutes when that route was static.
                        TableRow rec =new TableRow(protocol,ipAddress[0],ipAddress[1],metric,gateway);
                        
                        if(protocol.equals(staticLabel))
                            staticRoutes.add(rec);
                        routes.add(rec);
                        
                    }// end if
                    
                    else if (currentLine.startsWith(directlyConnected))
                    {
                        // Skips "is", "directly" and "connected"; in "is directly connected,
                        // Ethernet1" the next token, Ethernet1, becomes the gateway. A line with
                        // nothing after the phrase is dropped.
                        StringTokenizer directTokenizer = new StringTokenizer(currentLine, " \t,");
                        directTokenizer.nextToken();
                        directTokenizer.nextToken();
                        directTokenizer.nextToken();
                        
                        if (!directTokenizer.hasMoreTokens())
                        {
                            continue;
                        }
                        gateway = directTokenizer.nextToken();
                        // Directly attached to the network
                        TableRow tableRecord = new TableRow(protocol, ipAddress[0],ipAddress[1], "", gateway);
                        if(protocol.equals(staticLabel))
                        {
                            staticRoutes.add(tableRecord);
                        }
                        routes.add(tableRecord);
                    } // end if directly connected
                    else if (!(protocol = consumeRouteCode()).equals(staticLabel) && !protocol.equals(staticDefaultLabel))
                    {
                        if (protocol.equals(connectedLabel) || protocol.equals(connectedDefaultLabel))
                        {
                            StringTokenizer connectedTokenizer = new StringTokenizer(currentLine, " \t,");
                            String route2 = connectedTokenizer.nextToken();
                            connectedTokenizer.nextToken();
                            connectedTokenizer.nextToken();
                            connectedTokenizer.nextToken();   // the "is directly connected"
                            
                            
                            // The result is used as address at index 0 and mask at index 1; a
                            // network with no '/' takes its mask from the last subnetted header,
                            // which is still null if no header has been seen.
                            ipAddress = IpAddressUtil.toAddressAndMask(route2);
                            if (route2.indexOf('/') < 0)        // If there is no '/'
                            {
                                // take the mask of the current subnetted network
                                ipAddress[1] = currentClassFullNetwork;
                            }
                            
                            String iface = connectedTokenizer.nextToken();
                            TableRow tableRecord = new TableRow(protocol, ipAddress[0],ipAddress[1], "", iface);
                            
                            connectedRoutes.add(tableRecord);
                            routes.add(tableRecord);
                            
                            
                        }// end if connected
                        
                        else if (protocol.equals(""))
                        {
                            // unrecognised line, ignore it
                        }

                        else
                        // route of a dynamic protocol
                        {
                            StringTokenizer routeTokenizer = new StringTokenizer(currentLine, " \t,");
                            String netAddress = routeTokenizer.nextToken();
                            ipAddress = IpAddressUtil.toAddressAndMask(netAddress);

                            if (netAddress.indexOf('/') < 0)
                            {
                                ipAddress[1] = currentClassFullNetwork;  //submask
                            }

                            // A route line that gives only its network is skipped, but ipAddress
                            // and protocol are already set, so the continuation lines that follow
                            // are recorded under this network.
                            if (!routeTokenizer.hasMoreTokens()) // no path on this line
                            {
                                continue;
                            }

                            routeTokenizer.nextToken();   // [distance/metric]
                            routeTokenizer.nextToken();   // "via"

                            String hop = routeTokenizer.nextToken();

                            while (routeTokenizer.hasMoreTokens())
                                gateway = routeTokenizer.nextToken();

                            TableRow tableRecord = new TableRow(protocol, ipAddress[0],ipAddress[1], hop, gateway);
                            routes.add(tableRecord);
                        } // protocol not static, connected
                    } // end else protocol != static

                    else // protocol == static
                    {
                        // If there is a 'via' on the current line, this is a static route not direct:
                        if (currentLine.indexOf("via") >= 0)
                        {
                            // Space, tab and comma split the tokens here, so a comma does not stay
                            // attached to the hop token.
                            StringTokenizer staticTokenizer = new StringTokenizer(currentLine, " \t,");
                            String netAddress = staticTokenizer.nextToken();

                            staticTokenizer.nextToken();   // [distance/metric]

                            staticTokenizer.nextToken();   // "via"
                            String hop = staticTokenizer.nextToken();
                            ipAddress = IpAddressUtil.toAddressAndMask(netAddress);

                            if (netAddress.indexOf('/') < 0)
                            {
                                ipAddress[1] = currentClassFullNetwork;
                            }

                            TableRow tableRecord = new TableRow(protocol, ipAddress[0],ipAddress[1], hop, "");
                            staticRoutes.add(tableRecord);
                            routes.add(tableRecord);
                        } // end if
                        // If there is a 'directly connected'
                        // in the line, then it's to an adjacent network.
                        // grab the interface.
                        else if (currentLine.indexOf("is directly connected") >= 0)
                        {
                            StringTokenizer staticTokenizer = new StringTokenizer(currentLine, " \t,");
                            String netAddress = staticTokenizer.nextToken();

                            staticTokenizer.nextToken();
                            staticTokenizer.nextToken();
                            staticTokenizer.nextToken();   // the "is directly connected"
                            ipAddress = IpAddressUtil.toAddressAndMask(netAddress);

                            if (netAddress.indexOf('/') < 0)           // If there is no '/'
                            {
                                ipAddress[1] = currentClassFullNetwork;    // take the mask of the current subnetted network
                            }

                            if (!staticTokenizer.hasMoreTokens())
                            {
                                continue;
                            }

                            String hop = staticTokenizer.nextToken();
                            TableRow tableRecord = new TableRow(protocol, ipAddress[0],ipAddress[1], "", hop);
                            staticRoutes.add(tableRecord);

                            routes.add(tableRecord);
                        }
                    } // END else
                } else
                {
                    // header of a subnetted network: remember its mask
                    // for the following lines that carry none
                    StringTokenizer hashTokenizer = new StringTokenizer(currentLine, " *\t");
                    
                    String classhashIp = hashTokenizer.nextToken();
                    String val[]=IpAddressUtil.toAddressAndMask(classhashIp);
                    
                    currentClassFullNetwork=val[1];
                }
            }//end While
        }
        catch (Exception e)
        {
            // Any exception, including the NoSuchElementException thrown when a line has too few
            // tokens, becomes a CliException carrying the original message.
            throw new CliException("Invalid output from device for show ip route command - " +
                    e.getMessage());
        }
    }// End parseRoutes
    
    private String consumeRouteCode()
    {
        StringTokenizer tokenizer = new StringTokenizer(currentLine, " /\t");
        // the route code, then an optional qualifier (EX, IA, E1, ...) and the network
        String route = "";
        
        String secondToken = "";

        String thirdToken = "";
        
        
        if (tokenizer.hasMoreTokens())
        {
            route = tokenizer.nextToken();
        }

        if (tokenizer.hasMoreTokens())
        {
            secondToken = tokenizer.nextToken();
        }
        
        if (tokenizer.hasMoreTokens())
        {
            thirdToken = tokenizer.nextToken();
        }
        
        String tmpProtocol = protocolFromCode(route, secondToken);
        if (tmpProtocol.equals(connectedLabel)
            || tmpProtocol.equals(connectedDefaultLabel)
            || tmpProtocol.equals(staticLabel)
            || tmpProtocol.equals(staticDefaultLabel)
            || tmpProtocol.equals(ripLabel)
            || tmpProtocol.equals(ripDefaultLabel)
            || tmpProtocol.equals(igrpLabel)
            || tmpProtocol.equals(igrpDefaultLabel)
            || tmpProtocol.equals(eigrpLabel)
            || tmpProtocol.equals(eigrpDefaultLabel)
            || tmpProtocol.equals(eigrpExternalDefaultLabel)
            || tmpProtocol.equals(ospfInterAreaDefaultLabel)
            || tmpProtocol.equals(ospfExternalType1DefaultLabel)
            || tmpProtocol.equals(ospfExternalType2DefaultLabel)
            || tmpProtocol.equals(ospfNssaExternalType1DefaultLabel)
            || tmpProtocol.equals(ospfNssaExternalType2DefaultLabel)
            || tmpProtocol.equals(ospfLabel)
            || tmpProtocol.equals(ospfDefaultLabel)) // codes without a qualifier
        {                                           // the network is the second token

            // For codes without a qualifier the network is the second token; if that token is not
            // a valid address, "" is returned and the line is ignored.
            if (IpAddressValidator.isValidAddress(secondToken))
            {
                currentLine=currentLine.substring(currentLine.indexOf(secondToken));// strip the route code
                return tmpProtocol;
            }
        }
        else
        if (tmpProtocol.equals(eigrpExternalLabel) || tmpProtocol.equals(ospfInterAreaLabel)
           || tmpProtocol.equals(ospfExternalType1Label) || tmpProtocol.equals(ospfExternalType2Label)
           || tmpProtocol.equals(ospfNssaExternalType1Label) || tmpProtocol.equals(ospfNssaExternalType2Label))
        {
            // Qualified codes have the network third, after EX, IA, E1, E2, N1 or N2.
            if (IpAddressValidator.isValidAddress(thirdToken))
            {
                currentLine=currentLine.substring(currentLine.indexOf(thirdToken));// strip the route code and qualifier
                return tmpProtocol;
            }
        }
        return "";
    }// end protocol type
    
    /**
     * Maps a code and qualifier to a label by exact string match. Qualified checks come before the
     * bare letter, so "O" with "IA" gives inter area, while "O" with any other qualifier falls
     * through to plain ospf. Starred default codes match only as one token with the qualifier
     * attached, such as "O*E2". Unknown codes return "".
     */
    private String protocolFromCode(String route,String qualifier)
        {
            if (route.equals("C"))
            {
                return connectedLabel;
            }
            else
            if (route.equals("S"))
            {
                return staticLabel;
            }
            else
            if (route.equals("R"))
            {
                return ripLabel;
            }
            else
            if (route.equals("I"))
            {
                return igrpLabel;
            }
            else
            if (route.equals("D") && qualifier.equals("EX"))
            {
                return eigrpExternalLabel;
            }
            else
            if (route.equals("D"))
            {
                return eigrpLabel;
            }
            else
            if (route.equals("O") && qualifier.equals("IA"))
            {
                return ospfInterAreaLabel;
            }
            else
            if (route.equals("O") && qualifier.equals("E1"))
            {
                return ospfExternalType1Label;
            }
            else
            if (route.equals("O") && qualifier.equals("E2"))
            {
                return ospfExternalType2Label;
            }
            else
            if (route.equals("O") && qualifier.equals("N1"))
            {
                return ospfNssaExternalType1Label;
            }
            else
            if (route.equals("O") && qualifier.equals("N2"))
            {
                return ospfNssaExternalType2Label;
            }
            else
            if (route.equals("O"))
            {
                return ospfLabel;
            }
            else
            if (route.equals("C*"))
            {
                return connectedDefaultLabel;
            }
            else
            if (route.equals("S*"))
            {
                return staticDefaultLabel;
            }
            else
            if (route.equals("R*"))
            {
                return ripDefaultLabel;
            }
            else
            if (route.equals("I*"))
            {
                return igrpDefaultLabel;
            }
            else
            if (route.equals("D*EX"))
            {
                return eigrpExternalDefaultLabel;
            }
            else
            if (route.equals("D*"))
            {
                return eigrpDefaultLabel;
            }
            else
            if (route.equals("O*IA"))
            {
                return ospfInterAreaDefaultLabel;
            }
            else
            if (route.equals("O*E1"))
            {
                return ospfExternalType1DefaultLabel;
            }
            else
            if (route.equals("O*E2"))
            {
                return ospfExternalType2DefaultLabel;
            }
            else
            if (route.equals("O*N1"))
            {
                return ospfNssaExternalType1DefaultLabel;
            }
            else
            if (route.equals("O*N2"))
            {
                return ospfNssaExternalType2DefaultLabel;
            }
            else
            if (route.equals("O*"))
            {
                return ospfDefaultLabel;
            }
            return "";
        } // END METHOD DETERMINE ROUTING PROTOCOL
    
}
