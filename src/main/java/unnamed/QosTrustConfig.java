/*
 * Reads and writes per-interface QoS trust settings. getOptions splits the show mls qos interface
 * output into blocks separated by blank lines. It makes a TrustSetting from each block's first
 * line, then fills in the state, override flag, default CoS and mutation map from the lines that
 * follow. swapOptions writes a setting back using the same state strings and the "Default" note
 * that getOptions produces.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class QosTrustConfig extends QosTrustApi {
  public List getOptions() {
    List list = new ArrayList();
    String[] lines = adapter.executeCommand("/exec/show/mls/qos/interface/CR");
    Tokenizer tokenizer = new Tokenizer(lines[0], "\n\n");
    while(tokenizer.hasMoreTokens()) {
      String string = tokenizer.nextToken();
      Tokenizer sub = new Tokenizer(string, "\n");
      
      // parsing for first part
      string = sub.nextToken();
      TrustSetting option = new TrustSetting(string);
      list.add(option);
      
      // parsing for second part
      while(sub.hasMoreTokens()) {
        string = sub.nextToken();
        if(string.indexOf("trust state:") != -1) {
          // The "not" test comes first, so a not-trusted line is never read as a trust mode. A
          // trust line that matches none of the three modes leaves the state unset.
          if(string.indexOf("not") != -1) {
            option.setState("Not Trusted");
          } //if
          else if(string.indexOf("trust") != -1) {
	    if(string.indexOf("cos") != -1) { //trust cos
              option.setState("Trust CoS");
            } //if
            else if(string.indexOf("dscp") != -1) { //trust dscp
              option.setState("Trust DSCP");
            } //else if
            else if(string.indexOf("ip-precedence") != -1) { //trust ip-precendence
              option.setState("Trust IP Precedence");
            } //else if
          } //else if
	} //if
        else if(string.indexOf("COS override:") != -1) {
          // Override counts as on whenever the line contains "ena".
          option.setTrusted(string.indexOf("ena") != -1);
        } //else if
	else if (string.indexOf("default COS:") != -1) {
          byte basic_cos = 
            Byte.parseByte(string.substring(string.indexOf(':') + 1).trim());
          option.setLevel(basic_cos);
        } //else if
        else if(string.indexOf("DSCP Mutation Map:") != -1) {
          if (string.indexOf("Default DSCP Mutation Map") != -1)
            option.setNote("Default");
          else
            option.setNote(string.substring(string.indexOf(':') + 1).trim());
        } //else if
      } // while has moretokens()
    } //while
    return list;
  } // method getOptions()
   
  /**
   * Applies newOpt in four commands: trust state, default CoS, CoS override and mutation map.
   * Their outputs are not checked. Any state other than the first three strings is sent as
   * ip-precedence trust.
   */
  public void swapOptions(TrustSetting oldOpt, TrustSetting newOpt) 
    throws CliException {
    PasswordCliSession session = adapter;
    String name = newOpt.getName();
    String state = newOpt.getState();
    name = PasswordCliSession.encodeUrlPath(name);
    String command = "";
    if (state.equals("Not Trusted")) {
      command = "/interface/" + name + "/no/mls/qos/trust/CR"; 
      session.executeCommand(command);
    } //if
    else if (state.equals("Trust CoS")) 
    {
      command = "/interface/" + name + "/mls/qos/trust/cos/CR";
      session.executeCommand(command);
    } //else if
    else if (state.equals("Trust DSCP")) {
      command = "/interface/" + name + "/mls/qos/trust/dscp/CR";
      session.executeCommand(command);
    } //else if
    else {
      command = "/interface/" + name + "/mls/qos/trust/" + "ip-precedence/CR";
      session.executeCommand(command);
    } //else
      
    //default CoS
    command = "/interface/" + name + "/mls/qos/cos/" + newOpt.getLevel() + "/CR";
    session.executeCommand(command);
      
    //CoS override
    command = "/interface/" + name;
    if (newOpt.isTrusted() == false)
      command += "/no";
    command += "/mls/qos/cos/override/CR"; // au passage je rajoute la derniere
    // partie de la cmd pr overide
    session.executeCommand(command);
    
    //mutation map
    if (newOpt.getNote().equals("Default"))
    {
      // Returning to the default map removes the map named by oldOpt's note; otherwise the new map
      // is attached.
      String oldMutationMap = oldOpt.getNote();
      command = "/interface/" + name + "/no/mls/qos/dscp/" + oldMutationMap + "/CR";//"/no" argument
    } //if
    else
    {
      command = "/interface/" + name + "/mls/qos/dscp/" + newOpt.getNote() + "/CR";
    } //else
    session.executeCommand(command);
  } // method swapOptions(.)
} // class QosTrustConfig
