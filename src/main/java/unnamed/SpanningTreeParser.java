/*
 * Turns the text of a spanning-tree status listing for one bridge, laid out as in the sample above
 * parseOutput, into public fields. parseOutput reads the lines in a fixed order: protocol line,
 * bridge identifier, configured times, root lines, the Times block, then parsePorts, which hands
 * each blank-separated port block to parsePortLine. Every value is cut out by extractValue between
 * a start and an end marker. Results land in general-purpose holders: bridge values in bridgeInfo,
 * root values in rootBridge and one ConnectionCredentials per port in ports, while found and
 * enabled report whether the instance exists and is active.
 */
package unnamed;

import java.io.IOException;
import java.io.LineNumberReader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

public class SpanningTreeParser
{
   protected static CmsLogger log = CmsLogger.getLogger(2);
   public String bridgeName;
   public boolean found;
   public boolean enabled;
   public AlertSettings rootBridge;
   public SpanningTreeBridgeInfo bridgeInfo;
   public List ports;

   /**
    * found and enabled start true, so null or empty output yields an object with both set and no
    * values.
    */
   private SpanningTreeParser(String bridgeName)
   {
      this.bridgeName = bridgeName;
      found = true;
      enabled = true;
      ports = new ArrayList();
      rootBridge = new AlertSettings();
      bridgeInfo = new SpanningTreeBridgeInfo();
   }

   //  VLAN0010
   //
   //  Spanning tree instance(s) for vlan does not exist.
   //
   //  VLAN0010
   //  Spanning tree 0 is executing the ieee compatible Spanning Tree protocol
   //  Bridge Identifier has priority 32768, address 0011.5C65.9EC0
   //  Configured hello time 2, max age 20, forward delay 15
   //  Current root has priority 32768, address 0010.7B38.C000
   //  Root port is 51, cost of root path is 20
   //  Topology change flag not set, detected flag not set
   //  Times: hold 1, topology change 35, notification 2
   //         hello 2, max age 20, forward delay 15
   //  Timers: hello 0, topology change 0, notification 0
   //
   //  Port 53 (FastEthernet0/1) of VLAN0010 is blocking
   //  Port path cost 20, Port priority 128
   //  Designated root has priority 32768, address 0010.7B38.C000
   //  Designated bridge has priority 32768, address 00A0.8062.E360
   //  Designated port is 32, path cost 0
   //  Timers: message age 20, forward delay 0, hold 0
   //  Number of transitions to forwarding state: 1
   //  BPDU: sent 0, received 1364
   //  PortFast: disabled
   public static SpanningTreeParser parseOutput(String bridgeName, String output)
   {
      SpanningTreeParser summary = new SpanningTreeParser(bridgeName);

      if (output == null)
      {
         return summary;
      }

      LineNumberReader lnr = null;

      try
      {
         lnr = new LineNumberReader(new StringReader(output));
         String firstLine = lnr.readLine();

         if (firstLine == null)
         {
            return summary;
         }

         // e.g. "Spanning tree 0 is executing the ieee compatible..." stores ieee in
         // bridgeInfo.port; null means the line is a status message instead.
         summary.bridgeInfo.port = extractValue(firstLine, "executing the ", " ");

         if (summary.bridgeInfo.port == null)
         {
            // A null output returns early above, and an empty output returns early once
            // firstLine is null.
            if (firstLine.indexOf("not exist") != -1)
            {
               summary.found = false;
            }
            else if (firstLine.indexOf("not currently active") != -1)
            {
               // readNonEmptyLine returns the first non-empty line after a blank one; Disabled
               // there marks the instance as not found too.
               String nextLine = readNonEmptyLine(lnr);

               if ((nextLine != null) && (nextLine.indexOf("Disabled") != -1))
               {
                  summary.found = false;
               }

               summary.enabled = false;
            }
         }

         if (!summary.found || !summary.enabled)
         {
            return summary;
         }

         // From "Bridge Identifier has priority 32768, address 0011.5C65.9EC0", name gets 32768
         // and type gets the address, which has no trailing comma and so runs to the line's end.
         String line = lnr.readLine();
         summary.bridgeInfo.name = extractValue(line, "priority ", ",");
         summary.bridgeInfo.type = extractValue(line, "address ", ",");
         line = lnr.readLine();
         // "Configured hello time 2, max age 20, forward delay 15" gives mode 2, vlan 20 and speed
         // 15.
         summary.bridgeInfo.mode = extractValue(line, "hello time ", ",");
         summary.bridgeInfo.vlan = extractValue(line, "max age ", ",");
         summary.bridgeInfo.speed = extractValue(line, "forward delay ", null);
         line = lnr.readLine();

         // A Current root line means another bridge is root: its priority and address are kept and
         // rootBridge.enabled is set false.
         if (line.indexOf("Current root") != -1)
         {
            summary.rootBridge.sender = extractValue(line, "priority ", ",");
            summary.rootBridge.host = extractValue(line, "address ", null);

            line = lnr.readLine();

            if (line.indexOf("Root port") != -1)
            {
               // "Root port is 51, cost of root path is 20" cuts "51," at the next space, the
               // comma is dropped, and the cost gives domain 20.
               String port = extractValue(line, "Root port is ", " ");

               if (port.charAt(port.length() - 1) == ',')
               {
                  port = port.substring(0, port.length() - 1);
               }

               AlertSettings.setPending(summary.rootBridge, port);
               summary.rootBridge.domain = extractValue(line, "root path is ", null);
            }

            summary.rootBridge.enabled = false;
         }
         else
         {
            // Without that line this bridge is the root, so its own priority and address are
            // reused with a path cost of 0.
            summary.rootBridge.sender = summary.bridgeInfo.name;
            summary.rootBridge.host = summary.bridgeInfo.type;
            summary.rootBridge.domain = "0";
            summary.rootBridge.portText = "This bridge is the root";
            summary.rootBridge.enabled = true;
         }

         boolean isTimes = false;

         // Skips to the Times line; the values come from the line after it, e.g. "hello 2, max age
         // 20, forward delay 15" gives 2, 20 and 15.
         while ((line = lnr.readLine()) != null)
         {
            if (line.indexOf("Times") != -1)
            {
               isTimes = true;
               line = lnr.readLine();
               break;
            }
         }

         if (isTimes)
         {
            summary.rootBridge.recipient = extractValue(line, "hello ", ",");
            summary.rootBridge.user = extractValue(line, "max age ", ",");
            summary.rootBridge.subject = extractValue(line, "forward delay ", null);
            parsePorts(lnr, summary);
         }
      }
      catch (IOException ex)
      {
      }
      finally
      {
         try
         {
            lnr.close();
         }
         catch (IOException ex2)
         {
         }
      }

      return summary;
   }

   private static void parsePorts(LineNumberReader lnr, SpanningTreeParser summary)
   {
      String line;

      // Each call lands on the first line after a blank, which is the header of the next port
      // block.
      while ((line = readNonEmptyLine(lnr)) != null)
      {
         parsePortLine(lnr, line, summary);
      }
   }

   private static void parsePortLine(LineNumberReader lnr, String line, SpanningTreeParser summary)
   {
      line = line.trim();

      ConnectionCredentials port = new ConnectionCredentials();

      // "Port 53 (FastEthernet0/1) of VLAN0010 is blocking" gives label 53 and hostname
      // FastEthernet0/1; the Interface form has the abbreviated name first and the number in
      // "(port N)"; other lines add no port.
      if (line.startsWith("Port"))
      {
         ConnectionCredentials.setLabel(port, extractValue(line, "Port ", " "));
         port.hostname = extractValue(line, "(", ")");
      }
      else if (line.startsWith("Interface"))
      {
         port.hostname = expandInterfaceName(extractValue(line, "Interface ", " "));
         ConnectionCredentials.setLabel(port, extractValue(line, "(port ", ")"));
      }
      else
      {
         return;
      }

      // The port whose number equals the root port found earlier supplies rootBridge.portText.
      if (ConnectionCredentials.getLabel(port).equals(AlertSettings.getPending(summary.rootBridge)))
      {
         summary.rootBridge.portText = port.hostname;
      }

      // The word after the first " is ", e.g. blocking, becomes the lowercased state.
      port.username = extractValue(line, " is ", null).toLowerCase();

      try
      {
         line = lnr.readLine();
         // "Port path cost 20, Port priority 128" gives domain 20 and secret 128.
         port.domain = extractValue(line, "path cost ", ",");
         port.secret = extractValue(line, "priority ", ",");

         while (((line = lnr.readLine()) != null) && (line.indexOf("Designated port") == -1))
         {
            ;
         }

         // From "Designated port is 32, path cost 0", password gets 0.
         port.password = extractValue(line, "path cost ", null);
         port.sessionKey = readPortFast(lnr);
      }
      catch (IOException ex)
      {
      }

      // The port is added even when a read fails partway, with the later fields left unset.
      summary.ports.add(port);
   }

   public static String expandInterfaceName(String name)
   {
      // Matches the first two letters in any case, e.g. Fa0/1 becomes FastEthernet0/1 and Gi0/2
      // GigabitEthernet0/2; other names come back unchanged, and names need at least two
      // characters.
      String rawname = name.substring(0, 2).toLowerCase();

      if (rawname.equalsIgnoreCase("fa"))
      {
         return "FastEthernet" + name.substring(2);
      }
      else if (rawname.equalsIgnoreCase("Gi"))
      {
         if (name.equals(null))
         {
            return null;
         }
         else
         {
            return "GigabitEthernet" + name.substring(2);
         }
      }
      else if (rawname.equalsIgnoreCase("Lo"))
      {
         if (name.equals(null))
         {
            return null;
         }
         else
         {
            return "LongReachEthernet" + name.substring(2);
         }
      }

      return name;
   }

   private static String extractValue(String line, String startPart, String endPart)
   {
      int start = line.indexOf(startPart);

      if (start == -1)
      {
         return null;
      }

      start += startPart.length();

      if (endPart == null)
      {
         return line.substring(start).trim();
      }

      // Searching from one past the value start keeps a marker at the first value character from
      // ending it; without an end marker the rest of the line is returned.
      int end = line.indexOf(endPart, start + 1);

      if (end != -1)
      {
         return line.substring(start, end).trim();
      }

      return line.substring(start).trim();
   }

   private static String readNonEmptyLine(LineNumberReader lnr)
   {
      // Returns the first non-empty line that follows at least one empty line, so non-empty lines
      // before the first blank are skipped; null at end of input.
      String line = null;

      boolean continuous = false;

      try
      {
         while ((line = lnr.readLine()) != null)
         {
            if (!continuous)
            {
               if (line.length() == 0)
               {
                  continuous = true;
               }
            }
            else if (line.length() > 0)
            {
               break;
            }
         }
      }
      catch (IOException ex)
      {
      }

      return line;
   }

   private static String readPortFast(LineNumberReader lnr)
      throws IOException
   {
      String line = null;

      // The check is case-sensitive, so the sample line "PortFast: disabled" leaves the result
      // disabled.
      String res = "disabled";

      boolean bpdu = false;

      while ((line = lnr.readLine()) != null)
      {
         if (line.indexOf("BPDU") != -1)
         {
            bpdu = true;
            // Marks just after the BPDU line, with a 200-character read-ahead limit, so reset can
            // rewind to it.
            lnr.mark(200);
         }

         if (line.length() == 0)
         {
            if (bpdu)
            {
               // Rewinding puts the blank line back, which the next readNonEmptyLine needs to find
               // the following port header.
               lnr.reset();
            }

            break;
         }

         if (line.indexOf("portfast") != -1)
         {
            res = "enabled";

            if (bpdu)
            {
               lnr.reset();
            }

            break;
         }
      }

      return res;
   }
}
