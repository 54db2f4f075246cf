/*
 * Reads and writes egress queue settings on switch interfaces by sending path-style commands over
 * a CLI session. findEntry picks the profile class from the interface name, and setTarget fills
 * that profile by scraping the queueing and buffers show outputs with a Tokenizer, so its casts
 * rely on findEntry having made the same choice for the same name. The remaining methods turn int
 * arrays into configuration paths and send one command per interface, or per queue for
 * min-reserve. The parsing expects four queues, eight CoS values and up to 64 DSCP entries.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

public class C3550QosQueue extends QosQueueApi {
    /**
     * The name test ignores case: gigabit ports get a QueueSettings, which holds thresholds,
     * weights and a WRED mapping, and every other name gets an ArrayParameter holding buffer level
     * values.
     */
    public QueueProfile findEntry(String name) {
        QueueProfile entry = null;
        
        if (name.toLowerCase().startsWith("gigabitethernet")) 
            entry = new QueueSettings(name);
        else
            entry = new ArrayParameter(name);
        
        return entry;
    }
    
    /**
     * The target must be the class findEntry returns for its name, because the gigabit branches
     * cast it to QueueSettings and the others to ArrayParameter, and a mismatch throws
     * ClassCastException.
     */
    public void setTarget(QueueProfile target) throws CliException {
        PasswordCliSession conn = getDevice().getDevice();
        String name = target.getName();
        boolean gigabit = name.toLowerCase().startsWith("gigabitethernet");
            
        // Get Queing data         
        String path = "/exec/show/mls/qos/interface/" + PasswordCliSession.encodeUrlPath(name) + "/queueing/CR";        
        String[] ret = conn.executeCommand(path);
        // Empty or null output raises CliException before the target is changed, so deactivate
        // runs only once queueing text is in hand.
        if (ret[0] == null || ret[0].equals(""))
            throw new CliException("C3550QoSQueue : CLI Failed");
		target.deactivate();
        Tokenizer token = new Tokenizer(ret[0]);
        // Moves the cursor past the egress expedite queue label, its colon and the following
        // space, so the rest of that line is the queue state.
        token.skipTo("Egress");
       
        token.skipTo("expedite queue:");
        token.skipTo(":");
        token.skipTo(" ");
        
        String data = token.skipTo("\n").trim();
        // Any state that starts with "ena", such as "ena" or "enabled", marks the target as
        // locked.
        target.setLocked(data.startsWith("ena"));

        int idx = 0;
        int[] inbound = new int[4];
        // Each of the four weights after "qid-weights" is read as the token that follows the next
        // '-' and the space after it.
        token.skipTo("qid-weights");
        token.skipTo("1");
        for (int i = 0; i < 4; i++) {
            token.skipTo("-");
            token.skipTo(" ");
            data = token.nextToken();
            // A token can run into the next line, so the text from the newline onward is cut off;
            // for example "25\nfoo" becomes 25.
            if (data.indexOf("\n") != -1)
                data = data.substring(0, data.indexOf("\n"));
			// Text that is not a number throws NumberFormatException, not CliException.
			inbound[idx++] = Integer.parseInt(data.trim());
		}
		
		target.setInboundIds(inbound);
        
        if (gigabit) {
            // The DSCP block is cut from the raw output, not from the tokenizer, so the cursor
            // stays on the weights; if either label is missing, indexOf returns -1 and substring
            // throws.
            int start = ret[0].indexOf("Dscp-threshold");
            int end = ret[0].indexOf("Cos-queue map:");
            int[] map = parseDscpMap(ret[0].substring(start, end));
            ((QueueSettings) target).setThresholds(map);
		}
		
		idx = 0;
        int[] mapped = new int[8];
        // The cos-qid map gives the queue id for each of the eight CoS values 0 to 7, read in the
        // same "- value" way as the weights.
        token.skipTo("cos-qid");
        token.skipTo("0");
        for (int i = 0; i < 8; i++) {
            token.skipTo("-");
            token.skipTo(" ");
            data = token.nextToken();
            if (data.indexOf("\n") != -1)
                data = data.substring(0, data.indexOf("\n"));
			mapped[idx++] = Integer.parseInt(data.trim());
		}

		target.setMappedIds(mapped);
        
        // Get Buffer data
        path = "/exec/show/mls/qos/interface/" + PasswordCliSession.encodeUrlPath(name) + "/buffers/CR";        
        // The buffers output is different text, so a fresh Tokenizer is built for it.
        ret = conn.executeCommand(path);
        if (ret[0] == null || ret[0].equals(""))
            throw new CliException("C3550QoSQueue : CLI Failed");
        token = new Tokenizer(ret[0]);
            
        if (gigabit) {
            idx = 0;
            int[] ranges = new int[4];
            // Gigabit ports list four queue sizes after "qid-size", and these are stored as the
            // weights.
            token.skipTo("qid-size");
            token.skipTo("1");
            for (int i = 0; i < 4; i++) {
                token.skipTo("-");
                token.skipTo(" ");
                data = token.nextToken();
                if (data.indexOf("\n") != -1)
                    data = data.substring(0, data.indexOf("\n"));
                ranges[idx++] = Integer.parseInt(data.trim());
            }
            ((QueueSettings) target).setWeights(ranges);
        
            // After the "thresh2" header line, each of four lines holds a leading field, the WRED
            // state and two thresholds, which become values[0][i] and values[1][i] for queue i.
            token.skipTo("thresh2");
            token.skipTo("\n");
            int[][] values = new int[2][4];
            boolean[] flags = new boolean[4];
            for (int i = 0; i < 4; i++) {
                token.skipTo(" ");
                flags[i] = token.skipTo(" ").startsWith("ena");
                String th1 = token.skipTo(" ").trim();
                String th2 = token.skipTo("\n").trim();
                values[0][i] = Integer.parseInt(th1);
                values[1][i] = Integer.parseInt(th2);
            }
            QueueMapping settings = new QueueMapping(name);
            settings.setValues(values);
            settings.setWredFlags(flags);
            
            ((QueueSettings) target).setQueue(settings);
        }
        else {
            idx = 0;
            int[] states = new int[4];
            // Other ports give four buffer level numbers, each ended by a space, so the last
            // number must also have a space after it.
            token.skipTo("buffer level select:");
            token.skipTo(":");
            token.skipTo(" ");
            for (int i = 0; i < 4; i++) {
                states[idx++] = Integer.parseInt(token.skipTo(" ").trim());
            }
            ((ArrayParameter) target).setValues(states);
        }
    }
    
    /**
     * Returns null for a null name; otherwise it runs the queueing command again and reads only
     * the four qid-weights, using the same cursor steps as setTarget.
     */
    public int[] parseRanges(String target) throws CliException {
        PasswordCliSession conn = getDevice().getDevice();
        Tokenizer token;
        int[] ret = null;
        
        if (target == null)
            return ret;       

        int idx = 0;
        ret = new int[4];

        target = PasswordCliSession.encodeUrlPath(target);
        String path = "/exec/show/mls/qos/interface/" + target + "/queueing/CR";        
        String[] body = conn.executeCommand(path);
        if (body[0] == null || body[0].equals(""))
            throw new CliException("C3550QoSQueue : CLI Failed");
        token = new Tokenizer(body[0]);
                
        token.skipTo("qid-weights");
        token.skipTo("1");
        for (int i = 0; i < 4; i++) {
            token.skipTo("-");
            token.skipTo(" ");
            // As in setTarget, a newline attached to the token and the text after it are cut off
            // before parsing.
            String data = token.nextToken();
            if (data.indexOf("\n") != -1)
                data = data.substring(0, data.indexOf("\n"));
            ret[idx++] = Integer.parseInt(data.trim());
        }


        return ret;     
    }
      
    /**
     * The value suffix is built once and shared by all interfaces: ranges {1,2,3,4} give
     * ".../wrr-queue/bandwidth/1/2/3/4/CR". With reset set, the ranges are ignored and the "no"
     * form is sent, and device output is not checked.
     */
    public void addRanges(int[] ranges, List interfaces, boolean reset) throws CliException {
        PasswordCliSession conn = getDevice().getDevice();
              
        String path = "/";
        
        if (!reset) {
            for (int i = 0; i < ranges.length; i++) {
                path = path + ranges[i] + "/";            
            }
        }
                
        for (int i = 0; i < interfaces.size(); i++) {
            String file = "/interface/";            
            String target = PasswordCliSession.encodeUrlPath((String) interfaces.get(i));

            if (!reset)
                file += (target + "/wrr-queue/bandwidth" + path + "CR");
            else
                file += (target + "/no/wrr-queue/bandwidth/CR");

            conn.executeCommand(file);            
        }
    }
    
    /**
     * Works the same way as addRanges but sets wrr-queue queue-limit, so {10,20,30,40} give
     * ".../queue-limit/10/20/30/40/CR".
     */
    public void setRanges(int[] bounds, List interfaces, boolean reset) throws CliException {
        PasswordCliSession conn = getDevice().getDevice();
              
        String path = "/";
        
        if(!reset) {
            for (int i = 0; i < bounds.length; i++) {
                path += (bounds[i] + "/");            
            }
        }
        
        for (int i = 0; i < interfaces.size(); i++) {
            String file = "/interface/";            
            String target = PasswordCliSession.encodeUrlPath((String) interfaces.get(i));

            if(!reset)
                file += (target + "/wrr-queue/queue-limit" + path + "CR");
            else
                file += (target + "/no/wrr-queue/queue-limit/CR");

            conn.executeCommand(file);            
        }
    }
    
    /**
     * Sends four min-reserve commands per interface, with queue j taking limits[j-1], so limits
     * needs at least four entries. Any non-empty output throws with that text and stops the loop,
     * and commands already sent stay applied.
     */
    public void applyRanges(int[] limits, List interfaces) throws CliException {
        PasswordCliSession conn = getDevice().getDevice();
              
        String file = "/interface/";
        String target = "";
        String data = "";
        for (int i = 0; i < interfaces.size(); i++) {
            target = PasswordCliSession.encodeUrlPath((String) interfaces.get(i));
            for (int j = 1; j <= 4; j++) {
              data = target + "/wrr-queue/min-reserve/" + j + "/" + limits[j-1] + "/CR";
              String[] ret = conn.executeCommand(file + data);
              if (ret[0] != null && !ret[0].equals(""))
                  throw new CliException(ret[0]);
            }
        }
    }
    
    /**
     * With index 1, low 40, high 100 and wred set, each interface gets
     * ".../wrr-queue/random-detect/max-threshold/1/40/100/CR"; without wred, "threshold/" takes
     * the place of the WRED segment.
     */
    public void configureRange(int index, int low, int high, boolean wred, List elements) throws CliException {
        PasswordCliSession conn = getDevice().getDevice();
        
        String file = "";
        String type = "";
        if (wred)
            type = "random-detect/max-threshold/";
        else
            type = "threshold/";
        
        String holder = "";       
        for (int i = 0; i < elements.size(); i++) {
            holder = "/interface/";            
            file = PasswordCliSession.encodeUrlPath((String) elements.get(i));
            String n = file.substring(0, file.indexOf('/'));
            String r = file.substring(file.indexOf('/') + 1);

            file += ("/wrr-queue/" + type + index + "/" + low + "/" + high + "/CR");
            
            conn.executeCommand(holder + file);
        }
    }
        
    /**
     * True only when the egress expedite queue state is exactly "ena", which is stricter than the
     * prefix test in setTarget; the label must match with its two spaces.
     */
    public boolean isValidName(String target) throws CliException {
        PasswordCliSession conn = getDevice().getDevice();
        
        target = PasswordCliSession.encodeUrlPath(target);
        String path = "/exec/show/mls/qos/interface/" + target + "/queueing/CR";        
        String[] ret = conn.executeCommand(path);
        if (ret[0] == null || ret[0].equals(""))
            throw new CliException("C3550QoSQueue : CLI Failed");
        Tokenizer token = new Tokenizer(ret[0]);
            
        token.skipTo("Egress  expedite queue:");
        token.skipTo(":");
        token.skipTo(" ");
            
        String data = token.skipTo("\n").trim();
        return data.equals("ena");
    }
    
    /**
     * Turns the egress priority queue on or off. Any output from the device counts as a rejection,
     * and a null output counts as success.
     */
    public void setMessage(boolean enable, String target) throws CliException {        
        PasswordCliSession conn = getDevice().getDevice();
        String ret = "";
        
        String file = "/interface/" + PasswordCliSession.encodeUrlPath(target);
        if (!enable)
            file += "/no";
        // Enable sends ".../priority-queue/out/CR", and disable adds "/no" in front of that
        // segment.
        String data = file + "/priority-queue/out/CR";
        
        String[] stuff = conn.executeCommand(data);
        if (stuff[0] != null && !stuff[0].equals(""))
            throw new CliException(stuff[0]);
    }
    
    /**
     * Calls setMessage for each name in list order, so the first rejection throws and leaves the
     * later interfaces unchanged.
     */
    public void setAllowAll(boolean enable, List target) throws CliException {
        PasswordCliSession conn = getDevice().getDevice();
        
        for (Iterator i = target.iterator(); i.hasNext();) {
            setMessage(enable, (String) i.next());
        }
    }
    
    /**
     * Reads from the last '-' in the block, skips two tokens and expects ':' as the third,
     * returning null otherwise. It then parses up to 64 numbers, dropping two tokens before each
     * group of ten, that is at idx 10, 20, and so on up to 60. Entries the text does not reach
     * stay 0.
     */
    public int[] parseDscpMap(String body) {
        String s = body;
        int idx = s.lastIndexOf('-');
        s = s.substring(idx);
        StringTokenizer token = new StringTokenizer(s);

        token.nextToken();
        token.nextToken();
        s = token.nextToken();
        if (!s.equals(":")) return null;
        
        idx = 0;
        s = "";
		int[] ret = new int[64];
        while (token.hasMoreTokens() && idx < 64) {
            if (idx % 10 == 0  && idx != 0) {
                token.nextToken();
                token.nextToken();
            }
            s = token.nextToken();
			ret[idx++] = Integer.parseInt(s);
        }
        return ret;
    }
    
    /**
     * Both values are fixed and are not read from the device.
     */
    public Range getSummary() {
        return new Range(0, 65535);
    }
    public int getCount() {
        return 2;
    }

}
