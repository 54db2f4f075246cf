/*
 * Runs switch show commands through the inherited fetchCommandPage and turns the first result cell
 * into lists, string arrays or parser objects. Command paths put '/' between the words of the CLI
 * command and end in "/CR", and interface names are passed through HttpCliEngine.encodeUrl.
 * Depending on the method, failures appear as null returns, as a "Not Supported" marker when the
 * device answers "Invalid input", or as whatever the parsing helpers produce.
 */
package unnamed;

import java.io.IOException;
import java.util.List;
import java.util.StringTokenizer;

/**
* SwitchCommands provides generic access to switch CLI's
*
*/

public class SwitchCommands extends BridgeGroupCli {

    public SwitchCommands (String host, int port, String basePath, DeviceBase parent) {
        super (host, port, basePath, parent);
    }

    /**
     * Throws CliException when the page or its first cell is null; otherwise returns the parsed
     * interface list for the slot.
     */
    private List fetchSwitchStatusRows (String namespace, int slot)
                throws CliException {

        String[] cmd = this.fetchCommandPage (namespace,
                    "/exec/show/interfaces/status/module/" + slot + "/CR");

        if (cmd != null && cmd[0] != null) {
            return SwitchInterface.parseInterfaces(cmd[0]);
        } else {
            throw new CliException("show interfaces status");
        }
    }   

    /**
     * Maps each interface on the slot, in list order, to "unchecked" when its status is 0 and to
     * "checked" for any other status. Returns null when fetching or parsing raises CliException.
     */
    public String[] getPortCheckedStates(String namespace, int slot){
        String checkedStates[] = null;
        List interfaces = null;

        try {
            interfaces = this.fetchSwitchStatusRows ( namespace, slot);

        } catch (CliException ce) {
            return null;
        }

        checkedStates = new String[ interfaces.size() ];
        for ( int i = 0 ; i < interfaces.size(); i++ ) {
            switch ( ( (SwitchInterface) interfaces.get(i) ).status ) {
                case 0: checkedStates[i] = "unchecked"; break;
                default: checkedStates[i] = "checked"; break;
            }
        }

        return checkedStates;
             
    }

    /**
     * Splits the first result cell into lines. The tokenizer drops blank lines, so the array
     * length is the number of non-empty lines.
     */
    public String[] getStackLedLines (String namespace, int switchNum ) {
        String[] output=null;

        output = this.fetchCommandPage (namespace, 
                "/exec/show/hardware/led/stack/" + switchNum + "/CR");
        StringTokenizer st1 = new StringTokenizer (output[0], "\n");
        String[] ret = new String[st1.countTokens()];

        for (int i = 0; i < ret.length; i++)
            ret[i] = st1.nextToken();

        return ret;
    }   

    /**
     * A reply containing "Invalid input" is parsed as ("Not Supported", null) instead of as VLAN
     * output.
     */
    public SpanningTreeParser getVlanSpanningTree ( String namespace, String vlanStr ) {
        String[] output=null;
       
        output = this.fetchCommandPage ( namespace, 
            "/exec/show/spanning-tree/vlan/" + vlanStr + "/detail/CR" );

        String input = output[0];

        // we get "Invalid Input" in argument 0 if the function is not supported
        if ( output[0].indexOf("Invalid input") != -1 ) 
            return SpanningTreeParser.parseOutput ( "Not Supported", null );

        return SpanningTreeParser.parseOutput ( vlanStr, input );
    }   

    public List getRootBridgeInfo ( String namespace ) {
        String[] output=null;
       
        output = this.fetchCommandPage ( namespace,
            "/exec/show/spanning-tree/root/|/begin/Vlan/CR" );

        return SpanningTreeEntry.parseTable ( output[0] );
    }   

    public List getBridgeInfo ( String namespace ) {
        String[] output=null;
       
        output = this.fetchCommandPage ( namespace, 
            "/exec/show/spanning-tree/bridge/|/begin/Vlan/CR" );

        return CdpNeighbor.parseNeighbors ( output[0] );
    }   


    /**
     * Each of these three getters fetches the counter text for one interface and hands it to a
     * different StatsLineParser record parser.
     */
    public InterfaceTrafficCounters getInterfaceCounters( String namespace, String iface ){
        return StatsLineParser.parseRecordA( this.fetchCountersText(namespace, iface) );
    }

    public InterfaceTrafficCounters getInterfaceErrorCounters( String namespace, String iface ){
        return StatsLineParser.parseRecordB( this.fetchErrorCountersText(namespace, iface) );
    }

    public InterfaceTrafficCounters getInterfaceTrafficCounters( String namespace, String iface ){
        return StatsLineParser.parseRecordC( this.fetchTrafficText(namespace, iface) );
    }

    /**
     * Joins every cell of the result, each followed by "\n\r". An interface named "Gi 0/1" is sent
     * in the path as "Gi%200%5c/1".
     */
    protected String fetchCountersText( String namespace, String iface ) {
            
        String ret = "";
        String[] data;

        data = this.fetchCommandPage ( namespace, 
        		"/exec/show/interfaces/"+ HttpCliEngine.encodeUrl(iface) +"/counters" + "/CR");

        for (int i = 0; i < data.length; i++){
        	ret += data[i] + "\n\r";
        }

        return ret;
    }

    protected String fetchErrorCountersText( String namespace, String iface ) {
        
        String ret = "";
        String[] data;

        data = this.fetchCommandPage ( namespace, 
        		"/exec/show/interfaces/"+ HttpCliEngine.encodeUrl(iface) +"/counters/errors" + "/CR");

        for (int i = 0; i < data.length; i++){
        	ret += data[i] + "\n\r";
        }

        return ret;
    }

    /**
     * Makes three requests in order (unicast, multicast, broadcast) and joins their texts, each
     * followed by another "\n\r".
     */
    protected String fetchTrafficText( String namespace, String iface ) {
        
        String s = "";

        s = this.fetchUnicastText( namespace, iface ) + 
            "\n\r" + this.fetchMulticastText( namespace, iface) + 
            "\n\r" + this.fetchBroadcastText( namespace, iface ) + 
            "\n\r";

        return s;

    }

    protected String fetchUnicastText( String namespace, String iface ) {
        
        String ret = "";
        String[] data;

        data = this.fetchCommandPage ( namespace, 
                    		"/exec/show/interfaces/"+ HttpCliEngine.encodeUrl(iface) +"/counters/unicast" + "/CR");

        for (int i = 0; i < data.length; i++){ 
        	ret += data[i] + "\n\r";
        }

        return ret;
    }

    protected String fetchMulticastText( String namespace, String iface ) {
        
        String ret = "";
        String[] data;

        data = this.fetchCommandPage ( namespace, 
                            		"/exec/show/interfaces/"+ HttpCliEngine.encodeUrl(iface) +"/counters/multicast" + "/CR");
        
        for (int i = 0; i < data.length; i++){ 
        	ret += data[i] + "\n\r";
        }

        return ret;
    }

    protected String fetchBroadcastText( String namespace, String iface ) {
        
        String ret = "";
        String[] data;

        data = this.fetchCommandPage ( namespace, 
                            		"/exec/show/interfaces/"+ HttpCliEngine.encodeUrl(iface) +"/counters/broadcast" + "/CR");
        
        for (int i = 0; i < data.length; i++){ 
        	ret += data[i] + "\n\r";
        }

        return ret;
    }

    /**
     * pos is not used. The result holds the name of each interface on the module.
     */
    public String[] getModuleInterfaceNames ( String namespace, int modNum, int pos ) {
        String[] output = this.fetchCommandPage(namespace,
                "/exec/show/interfaces/status/module/"+modNum+"/CR");

        // A null page, a null first cell or a parse failure gives null; otherwise the port names
        // come back in parse order.
        if (output == null || output[0] == null)
          return null;
    
    
        List interfaces = null;

        try {
            interfaces = SwitchInterface.parseInterfaces( output[0] );

        } catch (CliException ce) {
            return null;
        }

        String names[] = new String[ interfaces.size() ];
        for ( int i = 0 ; i < names.length; i++ )
            names[i] = ( (SwitchInterface) interfaces.get(i) ).portName;

        return names;

    }                  

    /*
    * Returns the IGMP snooping groups, four columns per row.
    * Returns null when the output has fewer than two lines.
    */

    public String[][] getIgmpSnoopingGroups( String namespace ) {
        String rows[][] = null, output[], input;

        output = this.fetchCommandPage ( namespace, "/exec/show/ip/igmp/snooping/multicast/CR" );
        input = output[0];

        // we get "Invalid Input" in argument 0 if the function is not supported
        if ( output[0].indexOf("Invalid input") != -1 ) {
            rows = new String[1][1];
            rows[0][0] = "Not Supported";
            return rows;
        }

        // trim surrounding whitespace before splitting into lines
        input = input.trim();
        StringTokenizer st = new StringTokenizer ( input, "\n" );
        String s, s2;

        int numEntries=0;
        int i=0;
        int zero=0;

        // Lines are counted after trimming, and empty lines are dropped. Fewer than two lines
        // gives null; exactly two lines, taken as headers only, gives an empty array.
        if ( ( zero = st.countTokens() ) < 2 ) return null;
        else if ( zero > 2 ) {
            // skip the two header lines
            st.nextToken(); st.nextToken();

            // count the entry lines (those containing a '.')
            int num = 0;
            // The row count is the number of lines containing '.', counted over the whole input
            // including the two header lines. Rows that the loop below never fills keep null
            // columns.
            StringTokenizer st_tmp = new StringTokenizer ( input, "\n" );
            while ( st_tmp.hasMoreTokens() ) 
                if ( st_tmp.nextToken().indexOf(".")!=-1 )
                    num++;

            rows = new String[num][4];

            while ( st.hasMoreTokens() && numEntries < rows.length ) {
                s = st.nextToken().trim();
                // An entry whose line ends with ',' continues on the next lines, which are
                // appended without a space until a line no longer ends with ','. Example: "A B C
                // x1, x2," followed by "x3" gives "A B C x1, x2,x3".
                while ( s.endsWith(",") && st.hasMoreTokens() ){
                    s2 = st.nextToken().trim();
                    s += s2;
                }
                StringTokenizer st2 = new StringTokenizer ( s );

                rows[i] = new String[4];
                if ( st2.hasMoreTokens() ) rows[i][0] = st2.nextToken();
                if ( st2.hasMoreTokens() ) rows[i][1] = st2.nextToken();
                if ( st2.hasMoreTokens() ) rows[i][2] = st2.nextToken();

                // The rest of the line lists interfaces; expand each name
                rows[i][3] = "";

                // take the rest of the line after the third column
                s2 = s.substring ( s.indexOf(rows[i][2]) + rows[i][2].length() );
                // The text after the first occurrence of column 2 is split on commas, spaces and
                // tabs. Each name is expanded and appended with a leading ',', which the check
                // below strips, so "x1, x2,x3" becomes the three expanded names joined by ','.
                st2 = new StringTokenizer ( s2.trim(), ", \t" );
                while ( st2.hasMoreTokens() ) 
                    rows[i][3] = rows[i][3] +","+InterfaceNameConverter.expandName ( st2.nextToken() );

                if ( !rows[i][3].equals ("") )
                    rows[i][3] = rows[i][3].substring(1);

                i++;
                numEntries++;

            }
        } else
            return new String[][] {};

        return rows;
    }

}
