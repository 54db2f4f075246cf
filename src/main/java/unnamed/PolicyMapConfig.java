/*
 * Reads and writes QoS policy maps on a switch by sending CLI command paths through the inherited
 * adapter. getEntryList first loads the known class maps, then splits the show policy-map output
 * into one block per policy. parsePolicyMap turns each block into a ListNode with PolicyClass
 * children, and a policy that names an unknown class is dropped. addRange writes such a tree back,
 * and replaceRange removes the old classes before calling it. checkEntry moves service policies on
 * an interface, getSelectedEntries reads which policies each interface has attached, and aggregate
 * policer calls go to a fresh QosPolicyAdapter.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

public class PolicyMapConfig extends QosPolicyMapApi {

  /** get a logger for this class */
  private static CmsLogger logger = CmsLogger.getDefault();
  
  /**
   * Builds one policy node from a block of show output. classMatches must hold the known class
   * maps, because each class name is looked up there by exact name. The method returns null as
   * soon as a class is not found, so one unknown class discards the whole policy.
   */
  protected ListNode parsePolicyMap(String string, List classMatches) 
  {
    String label;
    Tokenizer sub;
    Tokenizer tokenizer = new Tokenizer(string);
    label = tokenizer.nextToken().trim();
    ListNode policy = new ListNode(label);
    // A block that holds only the name gives a node with no children.
    if(!tokenizer.hasMoreTokens()) {
      return policy;
    } //if
          
    if(string.indexOf("Description: ") != -1 )
    {
      label = tokenizer.nextUntil("\n");
      label = label.trim();
      // Removes the first 13 characters, the length of the "Description: " marker, from the
      // trimmed text.
      label = label.substring(13);
      policy.setLabel(label);
      tokenizer.nextUntil(" ");
    }
    while(tokenizer.hasMoreTokens()) 
    {
      PolicyClass pcl;
      // Each pass takes the chunk before the next "class " marker. Its first token is the class
      // name and the remaining tokens are that class's actions.
      String classString = tokenizer.nextUntil("class ");
      sub = new Tokenizer(classString);
      String match_string = sub.nextToken().trim();
      ClassMatch match = null;
      for(Iterator it = classMatches.iterator(); it.hasNext();) {
        ClassMatch classMatch = (ClassMatch)it.next();
        if(classMatch.getName().equals(match_string)) {
          match = classMatch;
          break;
        } //if
      } //for
      if(match == null) {
        return null;
      } //if
      pcl = new PolicyClass(match_string);
      pcl.classMatch = match;
      // Tokens other than set, trust and police are passed over one at a time.
      while(sub.hasMoreTokens()) 
      {
        String pcl_type = sub.nextToken().trim();
        if(pcl_type.equals("set")) {
          // After "set", one word is skipped, then the trust type name and the CoS value follow. A
          // CoS outside the byte range throws NumberFormatException.
          sub.nextToken();
          pcl.setTrustTypeFromName(sub.nextToken().trim());
          pcl.setCos(Byte.valueOf(sub.nextToken().trim()).byteValue());
        } //if
        else if(pcl_type.equals("trust")) {
          pcl.setTrustStateFromName(sub.nextToken().trim(),true);
        } //if

        if ( pcl_type.equals("police") )
        {
          Policer policer = null;
          String typeString = sub.nextToken().trim();
          // An aggregate policer is built from its name alone.
          if(typeString.equals("aggregate")) {
            String pol_name = sub.nextToken().trim();
            policer = new Policer(pol_name);
          } //if
          else {
            // Rates are stored scaled down. A rate of 8000000 becomes 8000 and a burst of 16384
            // becomes 16, and addRange multiplies them back by 1000 and 1024. Integer division
            // truncates, so a rate of 1500 would come back as 1000.
            long cir = Long.parseLong(typeString) / 1000;
            long bc = Long.parseLong(sub.nextToken().trim()) / 1024;
            // One token between the burst and the exceed action is skipped.
            sub.nextToken();
            String eact = sub.nextToken().trim();
            policer = new Policer(null, cir, bc, eact);
            // Only a dscp exceed action is followed by a class index.
            if(eact.equals("dscp")) {
              int classIndex = Integer.parseInt(sub.nextToken().trim());
              policer.setClassIndex(classIndex);
            } //if
          } //else
          pcl.policer = policer;
        } //if
      } //while
      policy.addChild(pcl);
    } //while
    return policy;
  } //parsePolicyMap

  /**
   * Writes a whole policy tree. It creates the policy map, sets or removes the description from
   * getText, then adds each child class with its set and police actions. A non-empty first output
   * line is treated as an error, and the CliException stops every later step while leaving earlier
   * ones applied.
   */
  public void addRange(ListNode range) 
    throws CliException 
  {
    String pol_enc = PasswordCliSession.encodeUrlPath(range.getLabel());
    String command = "/configure/policy-map/" + pol_enc + "/CR";
    String[] result = super.adapter.executeCommand(command);
    if(result[0] != null && !result[0].equals(""))
    {
      throw new CliException(result[0]);
    }

    if(!range.getText().equals("")) {
      command = "/calqospolicymap/" + pol_enc + "/description/" 
        + PasswordCliSession.encodeUrlPath(range.getText()) + "/CR";
    } //if
    else {
      command = "/calqospolicymap/" + pol_enc + "/no/description/CR";
    } //else

    result = super.adapter.executeCommand(command);
    if(result[0] != null && !result[0].equals(""))
    {
      throw new CliException(result[0]);
    }

    List children = range.getChildren();
    for(int i = 0; i < children.size(); i++) 
    {
      PolicyClass pcl = (PolicyClass)children.get(i);
      ClassMatch classMatch = pcl.classMatch;
      // A class not yet on the device is created first; if that fails a CliException is thrown
      // and the remaining classes are skipped.
      if(classMatch.isUnconfigured()) {
        try {
          // The class-map editor class is loaded once and cached in maskEditorClass, then the
          // component is obtained for this object.
          QosClassMapApi maskEditor = (QosClassMapApi)getDevice().getComponent((maskEditorClass == null?(maskEditorClass = loadClass("unnamed.QosClassMapApi")):maskEditorClass),this);
          maskEditor.addMask(classMatch);
        } //try
        catch(Exception e) {
	  e.printStackTrace();
          // Any exception from getting the editor or adding the mask is rethrown as a CliException
          // with the same message.
          throw new CliException(e.getMessage());
        } //catch
      } //if

      command = "/calqospolicymap/";
      command += PasswordCliSession.encodeUrlPath(range.getLabel());
      command += "/class/";
      command += PasswordCliSession.encodeUrlPath(classMatch.getName());
      command += "/CR";
      result = super.adapter.executeCommand(command);
      if(result[0] != null && !result[0].equals(""))
      {
        throw new CliException(result[0]);
      } //if

      // A trust type of -1 means no set action. Type 1 inserts the dscp keyword before the CoS
      // value.
      if(pcl.getTrustType() != -1) {
        command = "/calqospolicymapclass/";
        command += PasswordCliSession.encodeUrlPath(range.getLabel());
        command += "/";
        command += PasswordCliSession.encodeUrlPath(classMatch.getName());
        command += "/set/ip/";
        switch(pcl.getTrustType()) {
          case 1:
            command += "dscp/";
            break;                                         
        } //switch
        command += String.valueOf(pcl.getCos());
        command += "/CR";

        result = super.adapter.executeCommand(command);
        if(result[0] != null && !result[0].equals(""))
        {
          throw new CliException(result[0]);
        } //if
      } //if

      if(pcl.policer != null) {
        Policer policer = pcl.policer;
        // A policer named "Define Policer" is handled like an unnamed one and falls through to the
        // rate form.
        if(policer.getName() != null
           && !policer.getName().equals("Define Policer")) {
          command = "/calqospolicymapclass/";
          command += PasswordCliSession.encodeUrlPath(range.getLabel());
          command += "/";
          command += PasswordCliSession.encodeUrlPath(classMatch.getName());
          command += "/police/aggregate/";
          command += PasswordCliSession.encodeUrlPath(policer.getName());
          command += "/CR";
        } //if
        else if(policer.getCommittedRate() != -1 && policer.getExcessRate() != -1) {
          command = "/calqospolicymapclass/";
          command += PasswordCliSession.encodeUrlPath(range.getLabel());
          command += "/";
          command += PasswordCliSession.encodeUrlPath(classMatch.getName());
          command += "/police/";
          command += policer.getCommittedRate() * 1000;
          command += "/";
          command += policer.getExcessRate() * 1024;
          command += "/exceed-action";

          // Action type 1 appends drop. Type 2 appends dscp with the class index when the index is
          // 0 or more, and otherwise appends policed-dscp-transmit.
          switch(policer.getActionType()) {
            case 1:
              command += "/drop/CR";
              break;
            case 2:
              if(policer.getClassIndex() >= 0) {
                command += "/dscp/" + policer.getClassIndex() + "/CR";
              } //if
              else {
                command += "/policed-dscp-transmit/CR";
              } //else
              break;
          } //switch
        } //else if
        result = super.adapter.executeCommand(command);
        if(result[0] != null && !result[0].equals("")) {        
          throw new CliException(result[0]);
        } //if
      } //if
    } //for
  } //method addRange

  /**
   * Returns one ListNode per policy map that can be parsed. The class maps are fetched first
   * because parsePolicyMap needs them to resolve class names, and an AclLoadException from that
   * lookup becomes a CliException.
   */
  public List getEntryList() 
    throws CliException 
  {
    Vector ret_set = new Vector();
    String[] result = null;
    List matches = null;
    try
    {
      matches = ((QosClassMapApi)getDevice().getComponent((maskEditorClass == null?(maskEditorClass = loadClass("unnamed.QosClassMapApi")):maskEditorClass),this)).getMasks();
    } //try
    catch(AclLoadException aclLoadErr)
    {
      throw new CliException(aclLoadErr.getMessage());
    } //catch

    result = super.adapter.executeCommand("/exec/show/policy-map/CR");
    // The output is cut at each "Policy Map" heading, so each chunk holds one policy.
    Tokenizer tokenizer = new Tokenizer(result[0]);
    while(tokenizer.hasMoreTokens()) 
    {
      ListNode policy = parsePolicyMap(tokenizer.nextUntil("Policy Map"), matches);
      if (policy != null) {
        ret_set.add(policy);
      } //if
    } //while
    return ret_set;
  } //method getEntryList

  /**
   * Moves service policies on one interface in a fixed order: remove the old input, attach the new
   * input, remove the old output, attach the new output. An empty name skips its step. A removal
   * tolerates output that mentions "not configured". An attach error about single match commands
   * is reported as a class with multiple match statements. Returns true whenever nothing is
   * thrown.
   */
  public boolean checkEntry(String interfaceName, String cli_old_input, String cli_old_output, 
                     String inputPolicy, String outputPolicy) 
    throws CliException 
  {
    String[] result = null;
    String command = "";

    if ( !cli_old_input.equals("") )
    {
      command = "/interface/" + PasswordCliSession.encodeUrlPath(interfaceName);
      command += "/no/service-policy/input/";
      command += cli_old_input;
      command += "/CR";
      logger.print("Delete input policy : "+command);
      result = super.adapter.executeCommand(command);
      if(result[0] != null && !result[0].equals("") && result[0].indexOf("not configured") == -1) {
        throw new CliException(interfaceName+": "+result[0]);
      } //if
    } //if
    
    if(!inputPolicy.equals("")) {
      command = "/interface/" + PasswordCliSession.encodeUrlPath(interfaceName);
      command += "/service-policy/input/";
      command += inputPolicy;
      command += "/CR";
      logger.print("Attach input policy : "+command);
      result = super.adapter.executeCommand(command);
      if(result[0] != null && !result[0].equals("")) {
        if(result[0].indexOf("Only single match command is supported") > -1) {
          throw new CliException("Attach Policy: class in policy "+inputPolicy+" has multiple match statements" );
        } //if
        throw new CliException(interfaceName+": "+result[0]);
      } //if
    } //if
    
    if ( !cli_old_output.equals("") )
    {
      command = "/interface/" + PasswordCliSession.encodeUrlPath(interfaceName);
      command += "/no/service-policy/output/";
      command += cli_old_output;
      command += "/CR";
      logger.print("Delete output policy : "+command);
      result = super.adapter.executeCommand(command);
      if(result[0] != null && !result[0].equals("") && result[0].indexOf("not configured") == -1) {
        throw new CliException(interfaceName+": "+result[0]);
      } //if
    } //if
    
    if(!outputPolicy.equals("")) {
      command = "/interface/" + PasswordCliSession.encodeUrlPath(interfaceName);
      command += "/service-policy/output/";
      command += outputPolicy;
      command += "/CR";
      logger.print("Attach output policy : "+command);
      result = super.adapter.executeCommand(command);
      if(result[0] != null && !result[0].equals("")) {
        if(result[0].indexOf("Only single match command is supported") > -1) {
          throw new CliException("Attach Policy: class in policy "+outputPolicy+" has multiple match statements" );
        } //if
        throw new CliException(interfaceName+": "+result[0]);
      } //if
    }//if
    return true;
  } //method checkEntry

  /**
   * Deletes the named policy map from the configuration, and any output counts as an error.
   */
  public void selectEntry(String delName)
    throws CliException 
  {
    String[] result = null;
    String command = "/configure/no/policy-map/" 
      + PasswordCliSession.encodeUrlPath(delName) + "/CR";
    logger.print("Delete policy : "+command);
    result = super.adapter.executeCommand(command);
    if(result[0] != null && !result[0].equals("")) 
    {
      throw new CliException(result[0]);
    } //if
  } //method selectEntry(.)

  /**
   * Builds one QosPolicy for each interface block; blocks are separated by a blank line, and each
   * is named from its first line. An interface without "Attached" text is still listed but gets no
   * policy nodes. Otherwise the tokens are scanned for "for Ingress:" and "for Egress:", so "...
   * for Ingress: P1" gives an ingress node labelled P1, and a missing direction gets an empty
   * label.
   */
  public List getSelectedEntries() 
  {
    String[] result = super.adapter.executeCommand("/exec/show/mls/qos/interface/CR");
    List set = new ArrayList();
    Tokenizer tokenizer = new Tokenizer(result[0], "\n\n");
    while(tokenizer.hasMoreTokens())
    {
      String string = tokenizer.nextToken();
      String interfaceName = string.substring(0, string.indexOf('\n')).trim();
      QosPolicy group = new QosPolicy(interfaceName);
      set.add(group);
      int index_of_policy = string.indexOf("Attached");
      if(index_of_policy == -1) 
      {
        continue;
      } //if
      string = string.substring(index_of_policy);
      StringTokenizer st = new StringTokenizer(string);
      // Skips the word "Attached" itself.
      st.nextToken();
      String ingress = "";
      String egress = "";
      while(st.hasMoreTokens()) 
      { //while
        String key = st.nextToken();
        if(!key.equals("for")) {
          continue;
        } //if
        String string2 = st.nextToken();
        if(string2.equals("Ingress:")) 
        { //if
          ingress = st.nextToken();
        } //if
        else if (string2.equals("Egress:")) 
        { //if
          egress = st.nextToken();
	}//else if
      } //finished grabbing the two policy maps
      group.setFirst(new ListNode(ingress));
      group.setSecond(new ListNode(egress));
    }//while

    return set;
  }//method getSelectedEntries(.)

  /**
   * Removes every class of the old policy from the device, then writes the new tree with addRange.
   * The results of the removal commands are not checked, so they never stop the rewrite.
   */
  public void replaceRange(ListNode oldEntry, ListNode newEntry)
    throws CliException 
  {
    String command;

    for(Iterator it = oldEntry.getChildren().iterator(); it.hasNext();) {
      PolicyClass pcl = (PolicyClass)it.next();
      command = "/calqospolicymap/";
      command += PasswordCliSession.encodeUrlPath(oldEntry.getLabel()) + "/";
      command += "no/class/";
      command += PasswordCliSession.encodeUrlPath(pcl.classMatch.getName());
      command += "/CR";
      super.adapter.executeCommand(command);
      pcl.classMatch.setUnconfigured(false);
    } //for
    addRange(newEntry);
  } //method replaceRange

  /**
   * The same range that getFooter returns, from 1000000 to 1000000000.
   */
  public Range getSelection() {
    return new Range(1000000,1000000000);
  }

  /** Burst range in bytes, 8 - 1000 KB (the limit the Data wizard keeps to on these switches). */
  public Range getHeader() {
    return new Range(8000,1000000);
  }

  /**
   * Uses the burst range from getHeader.
   */
  public Range getDefaults() {
    return getHeader();
  }

  /** Rate range of a named policer: that of any policer here. */
  public Range getFooter() {
    return getSelection();
  }

  /** The aggregate policers are set as on the other QoS switches (mls qos aggregate-policer). */
  private QosPolicyAdapter policers() {
    // A new adapter is built on each call and wired to this object's context and device, so
    // nothing is kept in this class between calls.
    QosPolicyAdapter policers = new QosPolicyAdapter();
    policers.setFrame(getContext());
    policers.setListener(getDevice());
    return policers;
  } //policers()

  /**
   * Each of the four policer methods hands its call to a fresh adapter from policers().
   */
  public List getEntries() {
    return policers().getEntries();
  } //method getEntries

  public void addEntry(Policer policer) throws CliException {
    policers().addEntry(policer);
  } //method addEntry

  public void replaceEntry(Policer oldPolicer, Policer newPolicer) throws CliException {
    policers().replaceEntry(oldPolicer, newPolicer);
  } //method replaceEntry

  public void removeEntry(String name) throws CliException {
    policers().removeEntry(name);
  } //method removeEntry

  /**
   * Cache for the QosClassMapApi class, filled on first use by addRange or getEntryList.
   */
  static Class maskEditorClass;
  /**
   * Looks up a class by name and turns ClassNotFoundException into NoClassDefFoundError, so
   * callers need not catch a checked exception.
   */
  static Class loadClass(String name) {
    try {
      return Class.forName(name);
    } //try
    catch(ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    } //catch
  } //loadClass(.)
  
}// class PolicyMapConfig
