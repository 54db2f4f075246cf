/*
 * Reads and writes the CoS-to-queue map through the device's CLI session. findIds parses the show
 * output into eight queue numbers, and addIdsTo sends one configure command for each non-null
 * entry.
 */
package unnamed;

import java.util.List;
import java.util.StringTokenizer;

public class CosMapQueue extends QosMapApi {

	public int[] findIds(String cli_command) {
        String sbuf[] = getDevice().getCliSession().executeCommand(
            "/exec/show/wrr-queue/cos-map/CR");
                
 
        int [] str = new int[8];
        String Line =  "Priority Queue :";
        int temp = sbuf[0].indexOf(Line);
        int index = 0;
        // If the label is missing or starts the text, all eight entries stay 0.
        if (temp > 0)
        {
            String PriorityQueue =  sbuf[0].substring(temp);
            
            //skip the "Priority Queue :" tokens
            StringTokenizer tok_radius = new StringTokenizer(PriorityQueue);
            tok_radius.nextToken();
            tok_radius.nextToken();
            tok_radius.nextToken();
            while(tok_radius.hasMoreTokens())
            {
                // Each remaining token, in order, fills the next array position.
                str[index++] = Integer.parseInt(tok_radius.nextToken());
            }
            	
        }
        return str;
	}

	public boolean addIdsTo(Integer[] ids, List modCandidates) throws CliException {
		PasswordCliSession cli = getDevice().getCliSession();
		String enter_serv = "/configure/wrr-queue/cos-map/";
		// The path carries ids[i] and then i; for example, ids[3]=2 sends
		// /configure/wrr-queue/cos-map/2/3/CR, and the method returns true.
		for (int i = 0; i < ids.length; i++)
			if (ids[i] != null)
				cli.executeCommand(enter_serv + ids[i].toString() + "/" + String.valueOf(i) + "/CR");

		return true;
	}
}
