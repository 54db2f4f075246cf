/*
 * Holds one VLAN's settings and builds a map of them, keyed by the VLAN id string, from command
 * output made of up to three tables separated by blank lines. The first table creates the entries;
 * the optional second and third only fill in fields of ids already present and throw CliException
 * for any other id. readTable cuts out one table at a time and hands its text to TableParser, so
 * each table must be read in order from the same reader.
 */
package unnamed;

import java.io.IOException;
import java.io.LineNumberReader;
import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;
import java.util.NoSuchElementException;

public class VlanEntry {
  /**
   * Stays -1 only for an entry built by the private constructor before parseVlans sets it.
   */
  public int vlanNumber = -1;
  public String vlanId;
  public String name;
  public String state;

  public String type;
  public String said;
  public String mtu;
  public String parent;
  public String ringNumber;
  public String bridgeNumber;
  public String spanningTree;
  public String bridgeMode;
  public String translation1;
  public String translation2;

  public String fddiParam;
  public String fddiParam2;
  public String enabledFlag;

  private VlanEntry() {
  }
  
  public VlanEntry(String id, String n, String st) {
    // An id that is not a decimal integer throws NumberFormatException here.
    vlanNumber = new Integer(id).intValue();
    vlanId = id;
    name = n;
    state = st;
  }
  
  /**
   * Gives id and name only, such as "10 users".
   */
  public String toString() {
    StringBuffer buff = new StringBuffer();
    buff.append(vlanId).append(" ");
    buff.append(name);
    return buff.toString();
  }
  
  public static Map parseVlans(String output) throws CliException {
    Map vlans = new HashMap();
    VlanEntry vlan;
    String[][] table = null;

    LineNumberReader reader = null;
    try {
      reader = new LineNumberReader(new StringReader(output));
      // The first table is required, and each of its rows needs at least the number, name and
      // state cells.
      table = readTable(reader);
      for (int i = 0; i < table.length; ++i) {
        vlan = new VlanEntry();
        vlan.vlanNumber = Integer.parseInt(table[i][0]);
        vlan.vlanId = table[i][0];
        vlan.name = table[i][1];
        // Any state other than exactly "active" is stored as "Suspended".
        vlan.state = 
                table[i][2].equals("active") ? "Active" : "Suspended";
        vlans.put(vlan.vlanId, vlan);
      }
      // Without a second table the entries keep only number, id, name and state.
      table = readTable(reader);
      if (table == null) {
        return vlans;
      }
      for (int i = 0; i < table.length; ++i) {
        vlan = (VlanEntry)vlans.get(table[i][0]);
        if (vlan == null) {
          throw new CliException("Inconsistent VLAN table.");
        }
        // These rows need eleven cells; "tr" and "trcrf" share one label, as do "trnet" and
        // "trbrf", and an unlisted code leaves type null.
        String s = table[i][1];
        if (s.equals("enet")) {
          vlan.type = "Ethernet";
        } else if (s.equals("fddi")) {
          vlan.type = "FDDI";
        } else if (s.equals("tr")) {
          vlan.type = "Token Ring/TRCRF";
        } else if (s.equals("fdnet")) {
          vlan.type = "FDDI-Net";
        } else if (s.equals("trnet")) {
          vlan.type = "Token-Ring-Net/TRBRF";
        } else if (s.equals("trcrf")) {
          vlan.type = "Token Ring/TRCRF";
        } else if (s.equals("trbrf")) {
          vlan.type = "Token-Ring-Net/TRBRF";
        }
        vlan.said = table[i][2];
        vlan.mtu = table[i][3];
        s = table[i][4];
        // A "-" cell means no value, so the field stays null.
        if (!s.equals("-")) {
          vlan.parent = s;
        }
        s = table[i][5];
        if (!s.equals("-")) {
          vlan.ringNumber = s;
        }
        s = table[i][6];
        if (!s.equals("-")) {
          vlan.bridgeNumber = s;
        }
        s = table[i][7];
        if (!s.equals("-")) {
          // Any other spanning-tree word leaves the field null.
          if (s.equals("ibm")) {
            vlan.spanningTree = "IBM";
          } else if (s.equals("ieee")) {
            vlan.spanningTree = "IEEE";
          } else if (s.equals("auto")) {
            vlan.spanningTree = "AUTO";
          }
        }
        s = table[i][8];
        if (!s.equals("-")) {
          // Stored upper-cased, so "srb" becomes "SRB".
          vlan.bridgeMode = s.toUpperCase();
        }
        vlan.translation1 = table[i][9];
        vlan.translation2 = table[i][10];
      }
      table = readTable(reader);
      if (table != null) {
        for (int i = 0; i < table.length; ++i) {
          // A row without exactly four cells ends parsing at once; rows already processed keep
          // their values.
          if (table[i].length != 4) {
            return vlans;
          }
          vlan = (VlanEntry)vlans.get(table[i][0]);
          if (vlan == null) {
            throw new CliException("Inconsistent VLAN table.");
          }
          vlan.fddiParam = table[i][1];
          vlan.fddiParam2 = table[i][2];
          // Anything other than "on" is stored as "Disable".
          vlan.enabledFlag = 
                  table[i][3].equals("on") ? "Enable" : "Disable";
        }
      }
      return vlans;
    } catch (IOException e) {
      throw (CliException) new CliException(e.getMessage()).fillInStackTrace();
    } catch (NoSuchElementException e) {
      throw (CliException) new CliException(e.getMessage()).fillInStackTrace();
    } catch (NumberFormatException e) {
      throw (CliException) new CliException(e.getMessage()).fillInStackTrace();
    }
  }

  /**
   * Skips whitespace-only lines, then gathers lines up to the next blank line or end of input and
   * passes them, joined by newlines, to TableParser.parseTable with true. Returns null when no
   * non-blank line remains; the reader is left just past the closing blank line, so the next call
   * starts on the following table.
   */
  private static String[][] readTable(LineNumberReader reader) throws IOException, CliException {
    String line = null;
    while ((line = reader.readLine()) != null 
            && line.trim().length() == 0) {
      ;
    }
    if (line == null) {
      return null;
    }
    StringBuffer buff = new StringBuffer();
    do {
      buff.append(line).append('\n');
      line = reader.readLine();
    } while (line != null && line.trim().length() != 0);
    // Removes the newline added after the last line so the table text ends on its last row.
    buff.deleteCharAt(buff.length() - 1);
    return TableParser.parseTable(buff.toString(), true);
  }
  
}
