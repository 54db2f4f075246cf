/*
 * Holds one 802.1X interface row as a five-item ObjectArray, with item 0 (the interface name) as
 * its key column. Dot1xPanel builds rows through the five-argument constructor, and the table
 * pages read and edit them through the item accessors. parseTable separately turns a
 * whitespace-aligned CLI table into rows keyed by full interface name, filling both the public
 * fields and items 0–2.
 */
package unnamed;

import java.io.IOException;
import java.io.LineNumberReader;
import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

class InterfaceRow extends ObjectArray {

   public String interfaceName;
   public String state;
   public String mode;
   public String speed;
   public String duplex;

   private InterfaceRow()
   {
      super(new String[5], new int[] {0});
   }


// SW Interface       State   Mode    Speed Duplex Vlan
//---------- --------------- ------- ------- ----- ------ ----
//           Fa0.1           Disable Routed  N/A    N/A    N/A


   public static Map parseTable(String iface) throws CliException
   {
      Map table = new HashMap();
      CliException ce = null;

      try
      {
         LineNumberReader lnr = new LineNumberReader(new StringReader(iface));

         String buf = null;
         String headerName = null;

         // Vyskoci cez "\n\n\n"
         while (((buf = lnr.readLine()) != null) && (buf.trim().length() == 0))
         {
         }

         // The loop above consumes the first non-blank line, this call drops the next one, and the
         // line after that becomes the header. Input that ends before that third line yields null.
         lnr.readLine();

         headerName = lnr.readLine();

         if (headerName == null)
         {
            return null;
         }

         while ((buf = lnr.readLine()) != null)
         {
            // Separator, blank and address-summary lines are skipped. Every other line needs at
            // least five whitespace-separated tokens, or NoSuchElementException surfaces as a
            // CliException.
            if (buf.trim().length() == 0 || buf.startsWith("---") || buf.startsWith("Total Addresses in System") ||
               buf.startsWith("Max Addresses limit in System"))
            {
               continue;
            }

            InterfaceRow interfaceRow = new InterfaceRow();

            StringTokenizer st = new StringTokenizer(buf);

            String str = st.nextToken();

            // Short prefixes are expanded, so "Fa0/1" becomes "FastEthernet0/1". Any other prefix
            // leaves interfaceName null, and the row is stored under that null key.
            if (str.startsWith("Gi"))
            {
               interfaceRow.interfaceName = "GigabitEthernet" + str.substring(2);
            }
            else if (str.startsWith("Fa"))
            {
               interfaceRow.interfaceName = "FastEthernet" + str.substring(2);
            }
            else if (str.startsWith("Lo"))
            {
               interfaceRow.interfaceName = "LongReachEthernet" + str.substring(2);
            }

            interfaceRow.state = st.nextToken();
            interfaceRow.mode = st.nextToken();
            interfaceRow.speed = st.nextToken();
            interfaceRow.duplex = st.nextToken();

            // Only items 0–2 are set, in the order name, mode, state, so items 3 and 4 stay null
            // for parsed rows.
            interfaceRow.setItem(0, (Object)interfaceRow.interfaceName);
            interfaceRow.setItem(1, (Object)interfaceRow.mode);
            interfaceRow.setItem(2, (Object)interfaceRow.state);

            table.put(interfaceRow.interfaceName, interfaceRow);
         }
      }
      catch (IOException ex)
      {
         ce = new CliException(ex.getMessage());
         ce.fillInStackTrace();
         throw ce;
      }
      catch (NoSuchElementException ex)
      {
         ce = new CliException(ex.getMessage());
         ce.fillInStackTrace();
         throw ce;
      }
      catch (NumberFormatException ex)
      {
         ce = new CliException(ex.getMessage());
         ce.fillInStackTrace();
         throw ce;
      }

      return table;
   }


    InterfaceRow(String interfaceName, String mode, String state, String multiClients, String macAddress) {
        super(new String[]{interfaceName, mode, state, multiClients, macAddress}, new int[] {0});
    }

    public String getInterfaceName() {
        return (String)getItem(0);
    }
    public String getMode() {
        return (String)getItem(1);
    }
    public void setMode(String mode) {
        setItem(1, (Object)mode);

    }

    public String getState(){
        return (String)getItem(2);
    }

    public String getMultipleClients(){
        return (String)getItem(3);
    }


   /**
    * When the row's mode (item 1) is Authorized, the value is forced to Disabled whatever is
    * passed. This matches InterfaceSettingsPanel.applyChanges, which rejects Authorized combined
    * with Enabled.
    */
   public void setMultipleClients(String multi) {
        if(!getItem(1).equals("Authorized")) {
            setItem(3, (Object)multi);
        } else {
            setItem(3, (Object)"Disabled");
        }
    }

    public String getClientMac(){
        return (String)getItem(4);
    }

     public String toString() {
        return getInterfaceName() + " " + getMode() + " " + getState() + " " + getMultipleClients() + " " + getClientMac();
    }


}
