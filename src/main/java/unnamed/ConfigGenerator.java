package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

/** Collects lines and commands and rebuilds a CLI configuration
 *  script from the commands.
 */
public class ConfigGenerator implements Output
{
    /**
     * The state starts at 1 and is only read or set through the accessors.
     */
    byte state = 1;
    protected List lines                 = new ArrayList();
    protected List commands              = new ArrayList();

    /** Maps esnonn tokens to the device names used in prompts.
     */
    protected Map deviceNames;
    protected static CmsLogger log = CmsLogger.getLogger(2);

    /** No device names are provided.
     */
    public ConfigGenerator()
    {
        deviceNames = null;
    }

     public ConfigGenerator(Map deviceNames)
     {
        this.deviceNames = deviceNames;
     }

    /** Add another line to the saved output.
     */
    public void print (String l) {
        HostEntry h = new HostEntry();
        h.name = l;
        // The new line's range starts empty at the current command count; addCommand extends the
        // range.
        h.start = commands.size();
        h.end = commands.size();
        lines.add(h);
    }

    /** Add a command and extend the last line to cover it.
     */
    public void write (Command cl) {
        // Commands added before any addLine belong to no line.
        commands.add(cl);
        if (lines.size() > 0) {
            ((HostEntry) lines.get(lines.size() - 1)).end = commands.size();
        }
    }
    
    /** get the the commands.
     */
    public List getCommands() {
        // This is a read-only view; commands added later still show through it.
        return Collections.unmodifiableList(commands);
    }

    /** Rebuilds a CLI script from the commands that have been saved into this
     *  ConfigGenerator. Returns the config as a List of lines. 
     */
    public List buildConfig() {

        Iterator cmdItor = commands.iterator();
        List refinedConfig = new ArrayList(commands.size());

        /** The "conf" sub mode, compared against to tell whether a line
         *  uses a different sub mode.
         */
        CliSubMode conf = (CliSubMode) ParseUtil.subModes.get("conf");

        // old stays null until a command has been handled; case 1 and the "end" branch read
        // old.prompt.
        CliSubMode old = null; 
        CliSubMode csm;

        String line = "";
        String oldLine = "";
        CliSubMode badConfigStart = null;
        // Case 0 adds 2 for a non-conf sub mode, going straight to 2, and adds 1 for conf.
        int badConfig = 0;   // 0 = outside config, 1 = config mode, 2 = inside a sub mode
        String config;
        Command aCommand;
        String previousTag = "";

        while (cmdItor.hasNext()) {
            aCommand = (Command) cmdItor.next();
            
            // The device name for the whole command is the one associated
            // with the FIRST esnonn token found in it.
            String tag = ParseUtil.findEsToken(aCommand.getText());
            // "Switch" is the prompt name when the map is missing or has no entry for the tag.
            String deviceNum = "Switch";
            // previousTag starts as "Switch", so the first exit or end line gets a name.
            if (previousTag == "") {
            	// init
            	previousTag = deviceNum;
            }
            if (deviceNames != null) {
                // A null tag looks up the null key; a TreeMap throws NullPointerException for it.
                deviceNum = (String) deviceNames.get(tag);
            }
            if (deviceNum == null) {
                log.error("Device name for " + tag + " not found in map");
                deviceNum = "Switch";
            }

            csm = ParseUtil.getSubMode2(aCommand.getText());
            
            if (csm != null) {
                switch (badConfig) {
                    
                    // Not yet in config mode: enter it, and enter the sub mode
                    // if it is not "conf".
                    case (0) :
                        if (!csm.keyword.equals(conf.keyword)) {
                            config = deviceNum + "#" + 
                               conf.command;
                            refinedConfig.add(config);
    
                            config = deviceNum + conf.prompt + 
                                     csm.command + ((csm.hasOperand) ? csm.operand : "");
                            config = config.trim();
                            if (!config.equals(oldLine)) {
                            	refinedConfig.add(config);
                            }
                            old = conf;
                            badConfig++;
                        }
                        badConfig++;
                        break;

                    // In config mode: enter a sub mode other than "conf".
                    case (1) :
                        if (!csm.keyword.equals(conf.keyword)){
                            badConfig = 2; 
                            // old is the previous command's sub mode, so this prompt is that
                            // mode's prompt.
                            config = deviceNum + old.prompt
                                + csm.command 
                                + ((csm.hasOperand) ? csm.operand : "");
	        	    config = config.trim();
                            // If operation is recurrent, we don't need to show it again.
                            if (!config.equals(oldLine)) {
                            	refinedConfig.add(config);
                            }
                        }
                        break;

                    // In a sub mode: on a change, exit it and enter the new one,
                    // or fall back to config mode for "conf".
                    case (2) :
                        // On a change, the exit line uses the previous command's device name and
                        // prompt.
                        if (!csm.prompt.equals(old.prompt) || 
                            !csm.operand.equals(old.operand)){
                            refinedConfig.add(previousTag 
                                + old.prompt + "exit");
                            if (csm.keyword.equals(conf.keyword)){ 
                                badConfig--;
			    } else {
                                
				// If operation is recurrent, we don't need to show it 
                            	config = deviceNum + conf.prompt
                                       + csm.command
                                       + ((csm.hasOperand) ? csm.operand : "");
                            	
                            	config = config.trim();
                            	if (!config.equals(oldLine)) {
                            		refinedConfig.add(config);
                            	}
				
                            }
                        }
                        break;
                }
            } else {
                // csm==null
                if (badConfig != 0) {
                    // A line with no sub mode closes config mode with "end".
                    refinedConfig.add(previousTag 
                                + old.prompt + "end");
                    badConfig = 0;
                }
            }
                            

            // Get clean string that will go into CLI... 
            config = aCommand.toConfigLine();
   
            // A line with "CR *" holds several commands; each token
            // containing CR ends one of them.
            if (config.indexOf("CR *") != -1) { // Addresses in the config
                StringTokenizer tokenizer = new StringTokenizer (config);
                String sentence = tokenizer.nextToken().toString() + " ";
                String basicSentence = sentence;
                while (tokenizer.hasMoreTokens()) {
                    String s = tokenizer.nextToken().toString();
                    // Any token containing "CR", not just the exact word, ends the current
                    // command.
                    if (s.indexOf("CR") != -1) {
                        // Put out the command and start the next one.
                        config = deviceNum + sentence;
                        refinedConfig.add(config);
                        sentence = basicSentence;
                    } else if (s.indexOf("*") == -1) {
                        if (s.indexOf("Ethernet")== -1) {
                        	// Add a word to the command
                        	sentence = sentence + s + " ";
                        } // else skip interface name
                    } // else skip tokens with *
                }
                // We ran out of words.  There will be a config line ready to go.
                config = deviceNum + sentence;
                refinedConfig.add (config);
                oldLine = config;
                config = sentence;
            } else {
		config = deviceNum + config;
                refinedConfig.add (config);
            oldLine = config;
            }
            // old holds this command's sub mode, or null, for the next command.
            old = csm;
            previousTag = deviceNum;
        }
        return Collections.unmodifiableList(refinedConfig);
    }


    /** Method to supply line for use in Lines view.
     */
    public List getLines() {
        return Collections.unmodifiableList(lines);
    }

    /** The generator records commands only, so it never has errors or warnings. */
    public List getErrors() {
        return Collections.EMPTY_LIST;
    }

    public List getWarnings() {
        return Collections.EMPTY_LIST;
    }

    public byte getStatus() {
        return state;
    }

    public void setStatus(byte state) {
        this.state = state;
    }

 
}
