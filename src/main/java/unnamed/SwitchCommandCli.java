/*
 * Sends switch commands through fetchCommandPage and parses the returned text for RPS LED color,
 * protected ports, summed five-minute rates, Ethernet controller statistics, interface status and
 * the list of interfaces that are up. setPortVlanMode handles trunk mode itself and passes other
 * modes to CliDevice. The output field holds the last raw response from the stats, status and
 * up-interface methods, and each of those calls overwrites it.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

public final class SwitchCommandCli extends CliDevice{

    private String[] lastResult = new String[1];
    String output[];

    public SwitchCommandCli(String user, int device, String target) {
        super(user, device, target);
    }

    public SwitchCommandCli(String user, int device, String target, DeviceBase switchDevice) {
        super(user, device, target, switchDevice);
    }

    /**
     * When the hardware_led menu is enabled, reads the text after the first ':' and keeps BLACK,
     * GREEN or AMBER. ALT_GREEN_BLACK becomes BLINKGREEN, ALT_AMBER_BLACK becomes BLINKAMBER, and
     * anything else becomes BLACK. Otherwise, show rps states are matched exactly: DEACTIVATED
     * gives GREEN, ACTIVATED gives BLINKAMBER, FAULTY gives AMBER and NOT AVAILABLE gives
     * BLINKGREEN. Any other state stays BLACK.
     */
    public String getLedColor(String ip){
        String currentLedColor = "BLACK";

        if(super.session.isMenuEnabled("hardware_led"))
        {
            String[] lastResult = fetchCommandPage(ip,"/exec/show/hardware/led/|/include/RPS/CR");
            if (lastResult[0] == null)
                return currentLedColor;
            currentLedColor = lastResult[0].substring(lastResult[0].indexOf(':')  + 1).trim();
            if(!(currentLedColor.equals("BLACK") || currentLedColor.equals("GREEN") || currentLedColor.equals("AMBER")))
            {
                if(currentLedColor.equals("ALT_GREEN_BLACK"))
                {
                    currentLedColor = "BLINKGREEN";
                }
                else if(currentLedColor.equals("ALT_AMBER_BLACK"))
                {
                    currentLedColor = "BLINKAMBER";
                }
                else
                {
                    currentLedColor = "BLACK";
                }
            }
        }
        else
        {
            String[] lastResult = fetchCommandPage(ip,"/exec/show/rps/CR");
            if (lastResult[0] == null)
                return currentLedColor;

            if(lastResult[0].equals("DEACTIVATED"))
                currentLedColor = "GREEN";
            else if(lastResult[0].equals("ACTIVATED"))
                currentLedColor = "BLINKAMBER";
            else if(lastResult[0].equals("FAULTY"))
                currentLedColor = "AMBER";
            else if(lastResult[0].equals("NOT AVAILABLE"))
                currentLedColor = "BLINKGREEN";
        }

        return currentLedColor;
    }
    public List getProtectedPorts(String ipAddress){
        String portNames[] = null;
        String progressPortString[] = null;
        portNames = fetchCommandPage(ipAddress,"/exec/show/html/port/l2/names");
        progressPortString = fetchCommandPage(ipAddress,"/exec/show/port/protected/CR");
        // If either response reports "Invalid input", the result is a single pair holding that
        // text twice.
        if(portNames[0].indexOf("Invalid input") != -1 || progressPortString[0].indexOf("Invalid input") != -1 )
        {
            Object[] list = {"Invalid input", "Invalid input"};
            List listOfList = new Vector();
            listOfList.add(list);
            return listOfList;
        }
        List listOfList = new Vector();
        Vector protectedPortList = new Vector();
        StringTokenizer  st =  null;
        if(progressPortString.length > 0){
            st =  new StringTokenizer(progressPortString[0]); // every seventh token is a port name

        }
        int i = 0;
        while(st.hasMoreTokens())
        {
            String temp = st.nextToken();
            // Tokens at indexes 0, 7, 14 and so on are collected after trimming.
            if( i++ % 7 == 0)
                protectedPortList.add(temp.trim());
        }
        for(int num = 0; num < portNames.length; num++)
        {
            // Adds one {name, Boolean} pair for each element of portNames; a name is marked
            // protected when its trimmed form is in the collected list.
            Object[] list = {portNames[num], new Boolean(protectedPortList.contains(portNames[num].trim()))};
            listOfList.add(list);
        }
        return listOfList;
    }
    /**
     * Adds the protected setting, or removes it with "no", on the encoded interface; it ignores
     * the response and returns null.
     */
    public String setPortProtected(String ipAddress, String portName, boolean protect){
        if(protect)
            fetchCommandPage(ipAddress,"/interface/" + HttpCliEngine.encodeUrl(portName) + "/port/protected/CR");
        else
            fetchCommandPage(ipAddress,"/interface/" + HttpCliEngine.encodeUrl(portName) + "/no/port/protected/CR");
        return null;
    }

    /**
     * Sums the number after each "5 minute input rate " and "5 minute output rate ", then divides
     * by 1000 using integer division. For example, 3000 + 2500 gives 5.
     */
    public int getFiveMinuteRate(String ipAddress){
        int fiveMinuteSum = 0;
        String[] lastResult = fetchCommandPage(ipAddress,"/exec/show/interface/CR");
        if(lastResult != null && lastResult[0] != null)
        {
            int Index = 0;
            String netout = lastResult[0];

            while(Index >= 0)
            {
                Index = netout.indexOf("5 minute", Index) ;
                if(Index >= 0 )
                {
                    // Adding 9 skips "5 minute " to reach the word input or output. For any other
                    // word, continue goes back to searching, starting past this match.
                    Index += 9;
                    String inputOutput = netout.substring(Index,netout.indexOf(' ', Index)).trim();
                    if(inputOutput.equals("output")){
                       Index += 12 ; // skips "output rate "
                    }
                    else if(inputOutput.equals("input"))
                    {
                        Index += 11; // skips "input rate "
                    }
                    else{
                        continue;
                    }
                    String rate = netout.substring(Index,netout.indexOf(' ', Index)).trim();
                    // A rate that is not an integer makes parseInt throw NumberFormatException.
                    fiveMinuteSum += Integer.parseInt(rate);
                }
            }
        }
        return fiveMinuteSum / 1000;
    }
    /**
     * Cuts the text into chunks, one per "Transmit and Receive" header, and parses each chunk into
     * EthernetStatistics2. The first chunk starts at index 0, so it includes any text before the
     * first header.
     */
    public CounterSnapshot[] getEthernetControllers(String ip){
        String[] lastResult = fetchCommandPage(ip,"/exec/show/controllers/ethernet-controller/CR");
        Vector vList = new Vector();
        int transIndex = 0;
        int transIndexLength = 0;
        int transIndexOnward = 0;
        String dataChunk = null;
        if (lastResult != null && lastResult[0] != null) {
            while (transIndex != -1) {
                int headerIndex = lastResult[0].indexOf("Transmit and Receive", transIndex);
                if (headerIndex == -1){
                    break;
                }
                transIndexLength = 8;
                // Adding 8 skips the header's own "Transmit", so the search finds the next block's
                // header. The chunk ends one character before it, and the next chunk starts there.
                transIndexOnward = lastResult[0].indexOf("Transmit",headerIndex + transIndexLength);
                if (transIndexOnward != -1) {
                    dataChunk = lastResult[0].substring(transIndex, transIndexOnward - 1);
                } else {
                    dataChunk = lastResult[0].substring(transIndex);
                }
                vList.add(new EthernetStatistics2(dataChunk.trim()));
                transIndex = transIndexOnward;
                // After the last chunk, transIndexOnward is -1, so transIndex becomes -1 and the
                // loop stops.
                transIndexOnward = -1;
            }
        }

        CounterSnapshot[] arrEthernetControllers = new CounterSnapshot[vList.size()];
        for(int i = 0; i < vList.size(); i++)
            arrEthernetControllers[i] = (EthernetStatistics2)vList.get(i);
        return arrEthernetControllers;
    }

    /**
     * Returns a new list holding the same three type names on every call.
     */
    public ArrayList getMacAddressTypes() {
        ArrayList macAddrTypes = new ArrayList();

        macAddrTypes.add(new String("Dynamic"));
        macAddrTypes.add(new String("Static"));
        macAddrTypes.add(new String("Secure"));

        return macAddrTypes;
    }

    public InterfaceTrafficCounters getEthernetControllerStats(String ip, String intfName){
        output = fetchCommandPage(ip, "/exec/show/controller/ethernet-controller/" + HttpCliEngine.encodeUrl(intfName) + "/CR");
        return StatsParser.parseStatsByType(1, output[0]);
    }

    public int getInterfaceStatus(String ip, String ieeeEncodedIfaceName){
        output = fetchCommandPage(ip, "/exec/show/interface/" + HttpCliEngine.encodeUrl(ieeeEncodedIfaceName) + "/status" + "/CR");

        return StatsParser.parseByType(1, output[0]);
    }



    public String getUpInterfaces(String ip){
        output = fetchCommandPage(ip, "/exec/show/interface/status/CR");

        // Returns null when there is no response or when parseInterfaces throws a CliException.
        if(output != null && output[0] != null) {
            StringBuffer interfaces = new StringBuffer();

            try {
                List interfaceList = SwitchInterface.parseInterfaces(output[0]);

                for (int i = 0; i < interfaceList.size(); i++) {
                    SwitchInterface sif = (SwitchInterface)interfaceList.get(i);
                    // Only interfaces whose status is status_up are listed, space separated with a
                    // trailing space.
                    if (sif.status == SwitchInterface.status_up) {
                        interfaces.append(sif.portName + " ");
                    }
                }
            }
            catch (CliException e) {
                return null;
            }
            return interfaces.toString();
        }
        return null;

    }



    public int getPortTypeId(){
        return 6;
    }

    /**
     * For "802.1Q Trunk", it sends the trunk command and returns the response. An empty response,
     * or one saying the access VLAN is being created, counts as success, and any other text is
     * thrown. An empty mode returns "" without sending anything. Every other mode goes to
     * CliDevice.setPortVlanMode.
     */
    public String setPortVlanMode(String ip, String portName, String portMode, String accessVlan) throws CliException{
        String error = null;
        String encodedIfaceName = HttpCliEngine.encodeUrl(portName);
        String prefix = "/interface/" + encodedIfaceName;

        if(portMode.equals("802.1Q Trunk")){
            String oldPrefix = prefix + "/switchport/mode/trunk/CR";

            String[] rawresult = fetchCommandPage(ip, oldPrefix);
            if(!rawresult[0].equals("") && rawresult[0].indexOf("Access VLAN does not exist. Creating vlan") == -1) {
                throw new CliException(rawresult[0]);
            }

            return rawresult[0];
        }
        else if (portMode.equals("")) {
            return "";
        }


        return super.setPortVlanMode(ip,portName,portMode,accessVlan);

    }
}
