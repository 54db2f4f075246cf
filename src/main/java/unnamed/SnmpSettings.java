/*
 * Reads and writes a device's SNMP settings by sending command paths through the device's
 * CliSession and reading the returned lines. Query methods pick fixed positions from that output:
 * community names from the first eight lines, trap flags from the first line, and trap hosts from
 * the first eight lines taken as pairs. Setters send either an enable form or a "no" form of a
 * configure command. lookupName and resolveName set the location and the contact string and return
 * the first reply line.
 */
package unnamed;

import java.util.StringTokenizer;
import java.util.Vector;

public class SnmpSettings extends SnmpSettings2 {
     /**
      * Expects at least eight lines. Non-blank entries at indices 0-3 get " RO" and those at 4-7
      * get " RW", in input order. For example, "public" at 0 and "private" at 4 give {"public RO",
      * "private RW"}. The first loop only counts, so the result array is sized exactly.
      */
     public String[] getNames(){
          CliSession cli = getDevice().getSession();
          String[] names = cli.executeCommand("/exec/show/html/snmp-community/CR");
          int count = 0;
          for (int i = 0; i < 8; i++) {
               if (!names[i].trim().equals(""))
                   count++;
          }
          String[] res = new String[count];
          int k = 0;
          for (int i = 0; i < 8; i++) {
               if (!names[i].trim().equals("")) {
                    if (i < 4)
                        res[k++] = new String(names[i] + " RO");
                    else
                        res[k++] = new String(names[i] + " RW");
               }
          }
          return res;
     }
     public boolean isEnabled(){

          return true;
     }
     public String formatKey(boolean writeable, String key){
               return "Checked";
     }
     public String lookupName(String key){
          CliSession cli = getDevice().getSession();
          // The key is quoted, and each whitespace-separated token is followed by "/". So Main Lab
          // yields the path segment "Main/Lab"/ with the quotes kept.
          String newKey = "\"" + key + "\"";
          String k = "";
          StringTokenizer st = new StringTokenizer(newKey);
          while (st.hasMoreTokens()) {
               k = k + st.nextToken() + "/";
          }
          if (k.equals("")) {
               k = "\"\"/";
          }
          return cli.executeCommand("/configure/snmp-server/location/" + k + "CR")[0];
     }

     public String resolveName(String name){
          CliSession cli = getDevice().getSession();
          // Builds the path segment the same way lookupName does, but sends it to the contact
          // command.
          String newName = "\"" + name + "\"";
          String n = "";
          StringTokenizer st = new StringTokenizer(newName);
          while (st.hasMoreTokens()) {
               n = n + st.nextToken() + "/";
          }
          if (n.equals("")) {
               n = "\"\"/";
          }
          return cli.executeCommand("/configure/snmp-server/contact/" + n + "CR")[0];
     }
     public Vector getEnabledTraps(){
          Vector enabledTraps = new Vector();
          enabledTraps.add("authentication");
          enabledTraps.add("bsc");
          enabledTraps.add("link-up-down");
          enabledTraps.add("address-violation");
          enabledTraps.add("vtp");
          return enabledTraps;
     }

     public Vector getEntries(){
               return getEnabledTraps();
     }
     public boolean[] getFlags(){
          boolean[] flags = new boolean[5];
          CliSession cli = getDevice().getSession();
          String[] values = cli.executeCommand("/exec/show/snmp/traps/CR");
          // Skips the text before the first colon. Each later colon-separated piece sets one flag,
          // true when it begins with "Enabled", up to five flags. Pieces that are missing leave
          // their flags false.
          StringTokenizer st = new StringTokenizer(values[0], ":");
          String str = st.nextToken();
          int k = 0;
          while (st.hasMoreTokens() && k < 5) {
               String token = st.nextToken().trim();
               flags[k] = token.startsWith("Enabled") ? true : false;
               k++;
          }
         return flags;
     }

     public boolean isValid() throws CliException{
          return true;
     }
     public Vector getRecords(){
          CliSession cli = getDevice().getSession();
          String[] trapHosts = cli.executeCommand("/exec/sh/html/trap-hosts/CR");
          Vector vec = new Vector();
          // Reads indices 0-7 as up to four host/community pairs and skips any pair whose host
          // line is empty.
          for (int i = 0; i < 7; i += 2) {
               if (!trapHosts[i].equals(""))
                   vec.add(new NamedTokenList(trapHosts[i], trapHosts[i + 1]));
          }
          return vec;
     }
     public void setFlag(String nameTrap, boolean flag){
            CliSession cli = getDevice().getSession();
            String[] ack;
            if (flag) {
                 ack = cli.executeCommand("/configure/snmp/enable/traps/" + nameTrap + "/CR");
            }
            else {
                 ack = cli.executeCommand("/configure/no/snmp/enable/traps/" + nameTrap + "/CR");
            }
      }
     public String createRecord(String host, String community, String[] traps, Long version, boolean inform){
          CliSession cli = getDevice().getSession();
          String[] ack;
          // When inform is true, the host is added with the community; when false, the host is
          // removed. A reply containing "hosts exceeded" is replaced with a readable message.
          if (inform) {
               ack = cli.executeCommand("/configure/snmp/host/" + host + "/" + community + "/CR");
          }
          else {
            ack = cli.executeCommand("/configure/no/snmp/host/" + host + "/CR");
          }
          String result = ack[0];
          if (result.indexOf("hosts exceeded") >= 0) {
               result = "Maximum number of trap managers exceeded.";
          }
          return result;
     }
}
