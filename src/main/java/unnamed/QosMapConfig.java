package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

public class QosMapConfig extends QosMapApi
{
    /**
    * Removes the named DSCP mutation map.
    * @param b name of the map to remove
    * @return boolean true
    */
    public boolean removeName(String b) throws CliException {
        String cmd = "/configure/no/mls/qos/map/dscp-mutation/"+
            CliSession.encodeUrlPath(b)+"/CR";
        String [] response = this.adapter.executeCommand( cmd);
        // An empty or null first response line counts as success; any other text becomes the
        // exception message.
        if (response[0]!= null && !response[0].equals(""))
            throw new CliException(response[0]);
        return true;
    } 


    /**
    * Writes the named DSCP mutation map.
    * @param b name of the map
    * @param c target value for each DSCP id
    * @return boolean true
    */
    public boolean putIds(String b, Integer[] c)
        throws CliException 
    {
            String cmd = "/configure/mls/qos/map/dscp-mutation/"+
                CliSession.encodeUrlPath(b)+"/";

            // The array index is the DSCP id and its value the target DSCP, so every value must
            // lie in 0..63 or groupByValue throws ArrayIndexOutOfBoundsException; null entries are
            // left unchanged on the device.
            return applyQueueMap(groupByValue(c, 64), cmd);
        
    }

    /**
    * Reads the ip-precedence to DSCP map.
    * @return the eight DSCP values, or null if the response can't be parsed
    */
    public int[] getDisabledIds() {
        String response = this.adapter.executeCommand( 
                "/exec/show/mls/qos/maps/ip-prec-dscp/CR")[0];
        // parse response
        response = response.substring(response.indexOf("dscp:"));
        StringTokenizer ts = new StringTokenizer(response);
        String a = ts.nextToken();
        // The first token must be the "dscp:" label itself, otherwise the layout is unknown and
        // null is returned.
        if (a.indexOf("dscp") == -1)
            return null;
        int [] rv = new int[8];
        int i = 0;
        // At most eight values are read; with fewer tokens the remaining entries stay 0, and a
        // token that is not a number throws NumberFormatException.
        while (ts.hasMoreTokens() && i < 8)
            rv[i++] = Integer.parseInt(ts.nextToken());
        return rv;

    }

    /**
    * Writes the ip-precedence to DSCP map.
    * @param b the DSCP value for each precedence
    * @return boolean true
    */
    public boolean removeIds(int[] b)
        throws CliException 
    {
        String a = "/configure/mls/qos/map/ip-prec-dscp/";
        return applyIntArrayMap(b, a);
    }


    /**
    * Reads the policed-DSCP map.
    */
    public int[] getAllIds() {
        // send command to device
        String response = this.adapter.executeCommand(
                "/exec/show/mls/qos/maps/policed-dscp/CR")[0];
        return lookupIds(response);
    }

    /**
    * Writes the policed-DSCP map.
    * @param b target value for each DSCP id
    * @return boolean true
    */
    public boolean addIdList(Integer[] b)
        throws CliException 
    {
            String a = "/configure/mls/qos/map/policed-dscp/";
            // The values are target DSCPs, so each one must be in 0..63.
            return applyQueueMap(groupByValue(b, 64), a);
    }

    
    /**
    * Writes the DSCP to threshold map to each of the given interfaces.
    @return boolean
    */
    public boolean removeIdsFrom(Integer[] arg, List b)
        throws CliException 
    {
        boolean success = true;
        // The values are thresholds grouped into three slots, so each must be in 0..2; the same
        // grouping is sent to every interface.
        ArrayList[] i = groupByValue(arg, 3);
            for (int scrap = 0; scrap < b.size(); scrap++) {
                String acl;
                String interfaceName = 
                    CliSession.encodeUrlPath((String)b.get(scrap));
        
                acl = interfaceName;
                String aclClass = "DSCPTHRES";
                String portSpec = "/interface/"+acl+"/wrr-queue/dscp-map/";

                // we have our interface, now apply the Map config
                success = success & applyQueueMapEntries(i, aclClass, portSpec);
            }
        return success;
    }

    /**
    * Sets the minimum reserve of the eight queues.
    * @param b the new queue sizes
    */
    public boolean clearIds(int[] b) throws CliException {
        String a = "/configure/mls/qos/min-reserve/";
        // Queues are numbered 1..8 on the device while the array is indexed 0..7, so b needs at
        // least eight entries.
        for (int i = 1; i < 9; i++) {
            String cmd = a + i + "/" + b[i-1] + "/CR";
            String [] response = 
                this.adapter.executeCommand(cmd);
            String error = response[0];
            // Only a response containing this exact spelling is treated as an error, and the
            // thrown exception carries no message.
            if (error.indexOf("Error") != -1) 
                throw new CliException("");
        }
        return true;
    }

    /**
    * Reads the queue buffer sizes.
    * @return int[] which contains the eight buffer sizes
    */
    public int[] getSelectedIds() {
        // The buffer sizes are always read from this single fixed port, whatever interface is
        // configured.
        String port = CliSession.encodeUrlPath("fastEthernet0/1");
        String cmd = "/exec/show/mls/qos/int/"+port+"/buffers/CR";
        String [] response = 
            this.adapter.executeCommand(cmd);
        response[0] = response[0].substring(response[0].indexOf("size:"));
        StringTokenizer ts = new StringTokenizer(response[0]);
        String b = ts.nextToken();
        if (b.indexOf("size") == -1)
            return null;
        int [] rv = new int[8];
        int i = 0;
        while (ts.hasMoreTokens() && i < 8)
            rv[i++] = Integer.parseInt(ts.nextToken());
        return rv;

    }

    /**
    * Lists the names of the DSCP mutation maps, without the default map.
    */
    public List getNames() {
        String response = this.adapter.executeCommand( 
                "/exec/show/mls/qos/maps/dscp-mutation/CR")[0];

        if (response.indexOf("Dscp-dscp") < 0)
            return new ArrayList();

        ArrayList rv = new ArrayList();
        String name;
        int inex;
        int inex2;
        // Each pass cuts the response so it starts at the next "Dscp-dscp" header, then moves past
        // that header's line; the name is the text before the first ':' on the following line.
        while ( (inex = response.indexOf("Dscp-dscp")) >= 0) {
            response = response.substring(inex);
            // quick and dirty hack to get the name
            inex = response.indexOf("\n");
            // Because the cut keeps the newline at index 0, the next indexOf("Dscp-dscp") finds
            // the following header and not the current one, which lets the loop end.
            response = response.substring(inex);
            inex2 = response.indexOf(":");
            name = response.substring(0, inex2).trim();
            if (!name.equals("Default DSCP Mutation Map"))
                rv.add(new String(name));
        }
        return rv;
    }

    public NamedIntArray[] getObjects() throws CliException {
        String response, 
            name, 
            response2;

        // send command to device
        response = this.adapter.executeCommand(
                "/exec/show/mls/qos/maps/dscp-mutation/CR")[0];
        // parse response
        response = response.substring(response.indexOf("Dscp-dscp mutation"));
        Tokenizer hdb = new Tokenizer(response,
                "Dscp-dscp");

        // allocate space for return
        int count = hdb.countTokens();
        // One token fewer than the count is allocated, leaving room for the default map, which is
        // skipped.
        NamedIntArray[] rv = new NamedIntArray[count-1 ];
        name = ""; 
        int i = 0;
        while (i < count-1) {
            response = hdb.nextUntil("Dscp-dscp");
            response2 = response.substring(response.indexOf("\n"));
            name = response2.substring(0, response2.indexOf(":")).trim();
            // continue here leaves i unchanged, so the default map does not use up a slot in the
            // result.
            if (name.equals("Default DSCP Mutation Map"))
                continue;
            int[] b = lookupIds(response);
            rv[i] = new NamedIntArray(name, b);
            i++;
        }
        return rv;
    } 

    public int[] lookupIds(String response) {
        int position; 
        StringTokenizer ts;

        // parse response
        position = response.lastIndexOf('-');
        // cut off the prefix so use can use StringTokenizer
        response = response.substring(position);
        ts = new StringTokenizer(response);
        // skip the header tokens
        ts.nextToken();
        String b = ts.nextToken();
        String cat = ts.nextToken();
        // The third token must be ':'; any other layout is treated as unparseable and null is
        // returned.
        if (!cat.equals(":"))
            return null;
        int [] rv = new int[64];
        int i = 0;
        // The map has 64 entries laid out in rows of ten, for example entries 0..9 on the first
        // row and 10..19 on the second.
        while (ts.hasMoreTokens() && i < 64) {
            // each row of ten values starts with two label tokens
            if (i%10 == 0 && i != 0) {
                ts.nextToken();
                ts.nextToken();
            }
            b = ts.nextToken();
            rv[i++] = Integer.parseInt(b);
        }
        return rv;

    }

    /**
    * Reads the CoS to DSCP map.
    * @return the eight DSCP values, or null if the response can't be parsed
    */
    public int[] getEnabledIds() {
        String response = this.adapter.executeCommand( 
                "/exec/show/mls/qos/maps/cos-dscp/CR")[0];
        // parse response
        response = response.substring(response.indexOf("dscp:"));
        StringTokenizer ts = new StringTokenizer(response);
        String b = ts.nextToken();
        if (b.indexOf("dscp") == -1)
            return null;
        int [] rv = new int[8];
        int i = 0;
        while (ts.hasMoreTokens() && i < 8)
            rv[i++] = Integer.parseInt(ts.nextToken());
        return rv;

    }

    /**
    * Writes the CoS to DSCP map.
    */
    public boolean addIds(int[] b)  
        throws CliException 
    {
        String a = "/configure/mls/qos/map/cos-dscp/";
        return applyIntArrayMap(b, a);
    }

    /**
    * Reads the DSCP to CoS map.
    */
    public int[] getIds() {
        // send command to device
        String response = this.adapter.executeCommand(
                "/exec/show/mls/qos/maps/dscp-cos/CR")[0];
        return lookupIds(response);
    }

    /**
    * Writes the DSCP to CoS map.
    */
    public boolean removeIdList(Integer[] b)
        throws CliException 
    {
            String a = "/configure/mls/qos/map/dscp-cos/";
            // The target values are CoS, so each must be in 0..7.
            return applyQueueMap(groupByValue(b, 8), a);
    }
    

    /**
    * Reads the CoS to queue map of an interface, or null if no interface is given.
    */
    public int[] findIds(String b) {
        if (b != null) {
            int[] rv = new int[8];
            b = CliSession.encodeUrlPath(b);
        String a = "/exec/show/mls/qos/interface/"+b+"/queueing/CR";
        String [] response = 
            this.adapter.executeCommand( a);
        String response2 =  response[0].substring(
                response[0].indexOf("cos-qid"));
        StringTokenizer hst = new StringTokenizer(response2);
        // skip the cos-qid header
        hst.nextToken();
        int i = 0;
        // Each row holds three tokens with the queue id last. rv has only eight entries, so a
        // ninth row would throw ArrayIndexOutOfBoundsException.
        while (hst.hasMoreTokens()) {
            hst.nextToken();
            hst.nextToken();
            rv[i++] = Integer.parseInt(hst.nextToken());
        }
        return rv;
        }
        else
            return null;
    }
    
    /**
    * Writes the CoS to queue map to each of the given interfaces.
    */
    public boolean addIdsTo(Integer[] arg, List b)
        throws CliException 
    {
        boolean success = true;

        // if there is nothing, return false
        if (b == null)
            return false;
        
        // group the ids by value
        ArrayList[] i = groupByValue(arg, 5);
            for (int scrap = 0; scrap < b.size(); scrap++) {
                String acl;
                String interfaceName = 
                    CliSession.encodeUrlPath((String)b.get(scrap));
        
                acl = interfaceName;
                String aclClass = "COSQID";
                String portSpec = "/interface/"+acl+"/wrr-queue/cos-map/";

                // we have our interface, now apply the Map config
                success = success & applyQueueMapEntries(i, aclClass, portSpec);
            }
        return success;
    }

    /**
    * Helper method: applyIntArrayMap
    @return boolean
    */
    protected boolean applyIntArrayMap(int[] b, String a)
        throws CliException 
    {
            // build the command
            for (int i = 0; i < b.length; i++)
                a += b[i]+"/";
            a += "CR";
            // and send it to the device
            String [] response = this.adapter.executeCommand( a);
            if (response[0] != null && !response[0].equals(""))
                throw new CliException(response[0]);
        return true;
    }


    /**
    * Helper method: applyQueueMap
    @return boolean 
    */
    protected boolean applyQueueMap(ArrayList[] ids, String device)
        throws CliException 
    {
        return applyQueueMapEntries(ids, "", device);

    }
    
    /**
    * Helper method: applyQueueMapEntries
    @return boolean
    */
    protected boolean applyQueueMapEntries(ArrayList[] ids, 
        String className, String device)
        throws CliException 
    {
        Integer curInt; 
        String Ids = null;

        String [] response;
        String curCommand = "";
        // the index is the target value, the entries are the ids mapped to it

        // Loop through the target values
        for (int k = 0; k < ids.length; k++) {
            if (ids[k] == null)
                continue;
            // the ids are sent in groups of at most eight per command
            int qEnd = (ids[k].size() - 1)/8 + 1;
            for (int l = 0; l < qEnd; l++) {
                Ids = "";
                for (int i = 0; i < 8 && l*8+i < ids[k].size(); i++) {
                    curInt = (Integer) ids[k].get(l*8+i);
                    Ids += curInt.toString() +"/";
                }
                curCommand = device;
                // The per-interface maps put the target value first and the ids after it; the
                // global maps list the ids, then "to", then the target.
                if (className.equals("COSQID") || className.equals("DSCPTHRES")) {
                    curCommand += Integer.toString(k) + "/";
                    // append the list of ids
                    curCommand += Ids + "CR";
                }
                else {
                    curCommand += Ids + "to/";
                    // append the target value
                    curCommand += Integer.toString(k) + "/CR";
                }
        
                response = this.adapter.executeCommand( 
                        curCommand);
                    if (response[0] != null && !response[0].equals(""))
                        throw new CliException(response[0]);
            }
        }
        return true;
    }


   /**
    * builds a array of lists, where the value is the array index,
    * the keys the enumeration that has the given value
    */
   protected ArrayList[] groupByValue(Integer[] arr, int upperEnum) {
       ArrayList[] rv = new ArrayList[upperEnum];

       for (int i = 0; i < arr.length; i++) {
           if (arr[i] == null)
               continue;
           int posn = arr[i].intValue();
           // The array is indexed by the value and each list holds the indices that carry it; for
           // example {1,0,1} gives rv[0]=[1] and rv[1]=[0,2].
           if (rv[posn] != null) {
               rv[posn].add(new Integer(i));
           }
           else {
               rv[posn] = new ArrayList();
               rv[posn].add(new Integer(i));
           }
       }
       return rv;
   }

}
