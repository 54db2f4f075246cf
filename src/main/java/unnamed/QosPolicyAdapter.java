/*
 * Reads and writes QoS policy maps, aggregate policers and per-interface service-policy
 * attachments by sending path-style CLI commands through the adapter. getEntryList parses the show
 * output into ListNode trees whose PolicyClass children point at class-maps from QosClassMapApi.
 * addRange writes such a tree back, creating any missing class-maps and enabled aggregate policers
 * first, and replaceRange removes the old classes and then calls addRange. Commands signal failure
 * with non-empty text in the first returned element, which most of the write methods turn into a
 * CliException. Policer rates are held in thousands and multiplied by 1000 when sent to the
 * device.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

public class QosPolicyAdapter extends QosPolicyMapApi {

    //
    //
    //  Public Methods


    public List getEntryList() {

        // The show command goes through the device's session, while every write method uses
        // super.adapter.
        PasswordCliSession session = getDevice().getSession();
        
        QosClassMapApi mEditor = null;
        try{
            // The component class is loaded once and cached in qosClassMapApiClass. On any failure the stack
            // trace is printed and null is returned instead of a list.
            mEditor = (QosClassMapApi)this.getDevice().getComponent((qosClassMapApiClass == null)?(qosClassMapApiClass=loadClass("unnamed.QosClassMapApi")):qosClassMapApiClass, this);
        }catch(Exception e ){e.printStackTrace(); return null;}

        List entryList = new ArrayList();
        
        // The class-map list used to resolve the class names found in each policy map.
        List l = mEditor.getMasks();

        // The whole output is taken from policyMaps[0]. Each chunk returned by readUntil("Policy
        // Map") is parsed as one map.
        String[] policyMaps = session.executeCommand("/exec/show/policy-map/CR");

        Tokenizer pmMapTokenizer;
        pmMapTokenizer = new Tokenizer(policyMaps[0]);

        while(pmMapTokenizer.hasMoreTokens()) {

              ListNode node = parsePolicyMap(pmMapTokenizer.readUntil("Policy Map"), l);
              
              // Maps that parsePolicyMap rejected, because they name an unknown class or use a set
              // other than "set ip", are left out.
              if (node != null)
		entryList.add(node);
	}

	return entryList; 
    }


    protected ListNode parsePolicyMap(String pm, List l) {
    
	Tokenizer pmTokenizer = new Tokenizer(pm);

	//add map  
	String nodeLabel = pmTokenizer.nextToken().trim();

	ListNode qosClass = new ListNode(nodeLabel);   
        
        // A map that has only its name yields a node with no children.
        if (!pmTokenizer.hasMoreTokens()) return qosClass;
        
        //Check for a description
        if (pm.indexOf("Description: ") != -1) {
	
		String desc = pmTokenizer.readUntil("\n");
		desc = desc.trim();
		// Dropping 13 characters removes the "Description: " prefix. The remaining text becomes
		// the node's label through setLabel.
		qosClass.setLabel(desc.substring(13));
		pmTokenizer.readUntil(" ");
	}


	while(pmTokenizer.hasMoreTokens() ) {   	   
		// Each chunk returned by readUntil("class ") describes one class, and its first token is
		// the class name.
		Tokenizer classTokenizer = new Tokenizer(pmTokenizer.readUntil("class "));
    	
		String className = classTokenizer.nextToken().trim();
		ClassMatch referencedClassMatch = null;

		// An exact-name search of the known class-maps, where the first match is used.
		for (Iterator i = l.iterator();i.hasNext();) {
                
			ClassMatch cur = (ClassMatch)i.next();
			if (cur.getName().equals(className)) {
 
				referencedClassMatch = cur;
				break;
			}
		} 
    
		//Referenced class match not found: reject this policy map
		if (referencedClassMatch == null) return null;
    
		PolicyClass annotation = new PolicyClass(className);   
		annotation.classMatch = referencedClassMatch;
        
        
		// Recognised forms are "set ip <type> <value>", "trust <state>", "police aggregate <name>"
		// and "police <committed> <excess> <skipped> <action>". A set value that is not a number
		// in byte range throws NumberFormatException out of the method.
		while(classTokenizer.hasMoreTokens()){

			String nxtToken = classTokenizer.nextToken().trim();

			if (nxtToken.equals("set")) {  
				//no ip then reject it
				if (!classTokenizer.nextToken().trim().equalsIgnoreCase("ip"))
					return null; 

				String dstName = classTokenizer.nextToken().trim();
				annotation.setTrustTypeFromName(dstName);
				annotation.setCos(Byte.valueOf(classTokenizer.nextToken().trim()).byteValue());

			} else if (nxtToken.equals("trust")) {
				String trustName = classTokenizer.nextToken().trim();
				annotation.setTrustStateFromName(trustName, true);
			}

			if(nxtToken.equals("police")) {        
				Policer policer = null;  
            
				String nextByte = classTokenizer.nextToken().trim();

				if(nextByte.equals("aggregate")) {
					//we have an aggregate policer
					String policerName = classTokenizer.nextToken().trim();
                	    
					annotation.policer = new Policer(policerName);
                
				} else {
					//we have a regular policer; rates are converted to kbps
					long committedRate = Long.parseLong(nextByte)/1000;
					// Rates are divided by 1000, so "police 64000 8000 exceed-action drop" gives
					// committed 64, excess 8 and action "drop".
					long excessRate = Long.parseLong(classTokenizer.nextToken().trim())/1000;
					classTokenizer.nextToken(); //skip exceed-action
					String actionString = classTokenizer.nextToken().trim();
                
					annotation.policer = new Policer(null, committedRate, excessRate, actionString);
                
				}
			}
		 }
		 // One PolicyClass child is added for each class chunk, in the order the chunks appear in
		 // the output.
		 qosClass.addChild(annotation);
	}

	return qosClass;
    }


    /**
     * Writes in this order: the policy map, its description, and then for each class the class
     * entry, trust, set ip and police. Each failing reply throws at once, and the steps already
     * sent stay applied on the device.
     */
    public void addRange(ListNode range) throws CliException {
         
         //Start by generating a policy map

	String policyEncoded = PasswordCliSession.encodeUrlPath(range.getLabel());

	String command = "/configure/policy-map/"+policyEncoded+"/CR";

	String[] returnValues = super.adapter.executeCommand(command);

	if (returnValues[0] != null && !returnValues[0].equals(""))
		throw new CliException(returnValues[0]);
        
	// An empty text removes any description instead of setting one.
	if(!range.getText().equals(""))
		command = "/qospolicymap/"+policyEncoded+"/description/"+PasswordCliSession.encodeUrlPath(range.getText())+"/CR";
	else
		command = "/qospolicymap/"+policyEncoded+"/no/description/CR";
	returnValues = super.adapter.executeCommand(command);

	if (returnValues[0] != null && !returnValues[0].equals(""))
		throw new CliException(returnValues[0]);


	List pClasses = range.getChildren();

	QosClassMapApi mEditor = null;
        try{
		// If the component cannot be loaded, the method returns silently after the map and its
		// description have already been written.
		mEditor = (QosClassMapApi)this.getDevice().getComponent((qosClassMapApiClass == null)?(qosClassMapApiClass=loadClass("unnamed.QosClassMapApi")):qosClassMapApiClass, this);
        }catch(Exception e ){e.printStackTrace(); return;}

	for (int j =0; j < pClasses.size(); j++) {
		PolicyClass cur = (PolicyClass)pClasses.get(j);
		ClassMatch cMatch = cur.classMatch;

		//If the class isn't configured then add it
		if (cMatch.isUnconfigured()) {

			// A class-map marked unconfigured is created before the policy refers to it.
			mEditor.addMask(cMatch);
		}  

		String p = "/qospolicymap/"+PasswordCliSession.encodeUrlPath(range.getLabel())+"/class/";
		command = p+PasswordCliSession.encodeUrlPath(cMatch.getName())+"/CR";
		returnValues = super.adapter.executeCommand(command);

		if (returnValues[0] != null && !returnValues[0].equals(""))
			throw new CliException(returnValues[0]);
          
		if (cur.getTrustState() != "Not Trusted") {

			p = "/qospolicymapclass/"+PasswordCliSession.encodeUrlPath(range.getLabel())+"/";
			p += PasswordCliSession.encodeUrlPath(cMatch.getName())+"/trust/";
			command = p+cur.getTrustStateName(true)+"/CR";
			returnValues = super.adapter.executeCommand(command);
			// Unlike the other checks, this one trims the reply, so a reply made only of
			// whitespace counts as success.
			if (returnValues[0] != null && !returnValues[0].trim().equals(""))
				throw new CliException(returnValues[0]);

		}

		if (cur.getTrustType() != -1) {

			p = "/qospolicymapclass/"+PasswordCliSession.encodeUrlPath(range.getLabel())+"/";
			p += PasswordCliSession.encodeUrlPath(cMatch.getName())+"/set/ip/";

			// Type 1 inserts "dscp/" and type 2 inserts "precedence/". Any other type adds no
			// keyword. For example, type 1 with cos 46 yields ".../set/ip/dscp/46/CR".
			switch (cur.getTrustType()) {

				case 1:
					p += "dscp/";
				break;

				case 2:
					p += "precedence/";
					default:
				break;
			}

			p += String.valueOf(cur.getCos());
               
			p += "/CR";

			command = p;
			returnValues = super.adapter.executeCommand(command);

			if (returnValues[0] != null && !returnValues[0].equals(""))
				throw new CliException(returnValues[0]);
          

		}

		Policer p2 = cur.policer;
            
		if (p2 != null) {
               
			String policerName2 = p2.getName();

			// A named policer, other than the "Define Policer" placeholder, is attached by
			// reference. If it is still enabled, addEntry creates it first and then clears the
			// flag, so it is not created again.
			if (policerName2 != null && !policerName2.equals("Define Policer")) {
   
				if (p2.isEnabled())
					this.addEntry(p2);
               
					command = "/qospolicymapclass/"+PasswordCliSession.encodeUrlPath(range.getLabel())+"/"; 
					command += PasswordCliSession.encodeUrlPath(cMatch.getName())+"/police/aggregate/"+PasswordCliSession.encodeUrlPath(p2.getName())+"/CR";
               
			} else {
               
				if (p2.getCommittedRate() != -1 && p2.getExcessRate() != -1) {

					command = "/qospolicymapclass/"+PasswordCliSession.encodeUrlPath(range.getLabel())+"/"; 
					command += PasswordCliSession.encodeUrlPath(cMatch.getName())+"/police/";
					// Stored rates are scaled back, so 64 and 8 become
					// "/police/64000/8000/exceed-action".
					command += (p2.getCommittedRate()*1000)+"/"+(p2.getExcessRate()*1000)+"/exceed-action";

					// Action 2 marks down to the class index, or to policed-dscp-transmit when the
					// index is negative. Action 1 drops. Any other action appends nothing,
					// including no "/CR".
					switch (p2.getActionType()) {
						case 2:
							if (p2.getClassIndex() >= 0)
								command += "/dscp/"+p2.getClassIndex()+"/CR";
							else
								command += "/policed-dscp-transmit/CR";
						break;
						case 1:
							command += "/drop/CR";
						break;
						default:
						break;
					}
				}

			} 

			returnValues = super.adapter.executeCommand(command);
               
			if (returnValues[0] != null && !returnValues[0].equals(""))
				throw new CliException(returnValues[0]);
        	}
      	}
  	
  }


    public void replaceRange(ListNode aHeader, ListNode entry) throws CliException {

	// Each old class is removed from aHeader's map and the replies are not checked. The class-map
	// is then marked as configured, so addRange will not create it again.
	List oldChildren = aHeader.getChildren();
	for (Iterator i = oldChildren.iterator(); i.hasNext();) {
         
			PolicyClass nxt = (PolicyClass)i.next();
         		String noClass = "/qospolicymap/"+PasswordCliSession.encodeUrlPath(aHeader.getLabel())+"/";
         		String command = noClass+"no/class/"+PasswordCliSession.encodeUrlPath(nxt.classMatch.getName())+"/CR";
         		
			String[] returnValues = super.adapter.executeCommand(command);  
             
			nxt.classMatch.setUnconfigured(false);
     	}

    
        addRange(entry);
    }

    
    public void selectEntry(String candidate) throws CliException {
        
	// Removes the whole policy map named candidate.
	String command = "/configure/no/policy-map/"+PasswordCliSession.encodeUrlPath(candidate)+"/CR";
	String[] returnValues = super.adapter.executeCommand(command);

	if (returnValues[0] != null && !returnValues[0].equals(""))
		throw new CliException(returnValues[0]);

    }
    

    public List getSelectedEntries() {

        String[] results = super.adapter.executeCommand("/exec/show/mls/qos/interface/CR");

        List returnedValue = new ArrayList();

        // Blocks are separated by blank lines, and the first line of each block is the port name.
        Tokenizer interfaceTokenizer = new Tokenizer(results[0],"\n\n");
        
	while (interfaceTokenizer.hasMoreTokens()) {
		
		String xInterface = interfaceTokenizer.nextToken();
        
		String portName = xInterface.substring(0,xInterface.indexOf('\n'));
        
		portName = portName.trim();
        
        	QosPolicy qosPort = new QosPolicy(portName);
        	// The port is listed even when its block has no "Attached" section. In that case the
        	// continue skips setFirst and setSecond, so they are never called.
        	returnedValue.add(qosPort);
        
		int statIndex = xInterface.indexOf("Attached");
        
        	if (statIndex == -1)
			continue;
        
        	xInterface = xInterface.substring(statIndex);
        
        	StringTokenizer localTokenizer = new StringTokenizer(xInterface);
        
	        String toss = localTokenizer.nextToken();
        
	        String ingress = "";
        	String egress = "";
        
		// Looks for "for" followed by "Ingress:" or "Egress:" and takes the token after it as the
		// policy name. "Attached policy-map for Ingress: pm1" gives ingress "pm1", and a direction
		// that is not found stays "".
		while (localTokenizer.hasMoreTokens()) {
			
			String stat = localTokenizer.nextToken();
            
			if (!stat.equals("for"))
				continue;
            
			stat = (localTokenizer.nextToken());
            
			if (stat.equals("Ingress:")) {
				ingress = localTokenizer.nextToken();
            
			} else if (stat.equals("Egress:")) {
				egress = localTokenizer.nextToken();
			}
		}
        
		qosPort.setFirst(new ListNode(ingress));
		qosPort.setSecond(new ListNode(egress));
	}

	return returnedValue;
    }
    

    public boolean checkEntry(String in, 
                              String inputPolicyOld, 
                              String outputPolicyOld, 
                              String inputPolicyNew, 
                              String outputPolicyNew) throws CliException{ 

	// The steps run as detach old input, attach new input, detach old output, attach new output,
	// and an empty name skips its step. Policy names go into the command without encodeUrlPath,
	// while the interface name is encoded.
	if (!inputPolicyOld.equals("")){

		String command = "/interface/"+PasswordCliSession.encodeUrlPath(in)+"/no/service-policy/input/"+inputPolicyOld+"/CR";
		String[] returnValues = super.adapter.executeCommand(command);

          	if (returnValues[0] != null && !returnValues[0].equals("")) {
			// A detach reply containing "not configured" is accepted.
			if (returnValues[0].indexOf("not configured") == -1)  //ignore non-conflicts
				throw new CliException(in+": "+returnValues[0]);
         	}
    	}

        if(!inputPolicyNew.equals("")){

		String command = "/interface/"+PasswordCliSession.encodeUrlPath(in)+"/service-policy/input/"+inputPolicyNew+"/CR";
		String[] returnValues = super.adapter.executeCommand(command);

		if (returnValues[0] != null && !returnValues[0].equals("")) {

			// A device reply about multiple match commands is turned into a message that names the
			// policy.
			if (returnValues[0].indexOf("Only single match command is supported") > -1)
				throw new CliException("Attach Policy: class in policy "+inputPolicyNew+" has multiple match statements");

              		throw new CliException(in+": "+returnValues[0]);
		}
        }

        if(!outputPolicyOld.equals("")){

		String command = "/interface/"+PasswordCliSession.encodeUrlPath(in)+"/no/service-policy/output/"+outputPolicyOld+"/CR";
		String[] returnValues = super.adapter.executeCommand(command);

		if (returnValues[0] != null && !returnValues[0].equals("")) {
			//ignore non-conflicts
			if (returnValues[0].indexOf("not configured") == -1)
				throw new CliException(in+": "+returnValues[0]);
		}

    	}

        if(!outputPolicyNew.equals("")){

        	String command = "/interface/"+PasswordCliSession.encodeUrlPath(in)+"/service-policy/output/"+outputPolicyNew+"/CR";
		String[] returnValues = super.adapter.executeCommand(command);

		if (returnValues[0] != null && !returnValues[0].equals("")) {
			if (returnValues[0].indexOf("Only single match command is supported") > -1)  
				throw new CliException("Attach Policy: class in policy "+outputPolicyNew+" has multiple match statements");
			throw new CliException(in+": "+returnValues[0]);
		}
	}

	// Reached only when every step succeeded. Any failure throws instead of returning false.
	return true;

    }
    

    public List getEntries() {

        List returnList = new ArrayList(5);

	String[] returnValues  = super.adapter.executeCommand("/exec/show/mls/qos/aggregate-policer/CR");

	// Every element of the reply is scanned, and a single element may define several policers.
	for(int i = 0; i < returnValues.length; i++) {

		String policer = returnValues[i];
		StringTokenizer localTokenizer = new StringTokenizer(policer);

		while (localTokenizer.hasMoreElements()) {
                
			String policerName;

			String nextToken = localTokenizer.nextToken();
                
			while ((nextToken.indexOf("aggregate-policer") == -1 ) && localTokenizer.hasMoreElements()) 
				nextToken = localTokenizer.nextToken();
            
			// When no "aggregate-policer" token remains, the continue ends the loop because the
			// tokens are used up.
			if (!localTokenizer.hasMoreElements())
				continue;

			policerName = localTokenizer.nextToken();
                
			String committed = localTokenizer.nextToken();
			String excess = localTokenizer.nextToken();
               
			// Rates are stored divided by 1000, so "aggregate-policer ag1 64000 8000 exceed-action
			// drop" gives Policer("ag1", 64, 8, "drop").
			int committedRate = Integer.parseInt(committed)/1000;
			int excessRate = Integer.parseInt(excess)/1000;
                
			nextToken = localTokenizer.nextToken();
			String action = localTokenizer.nextToken();
                
			returnList.add(new Policer(policerName, committedRate, excessRate, action));
        	}
    	}
        
        return returnList;
    }
    

    public void addEntry(Policer addedPolicer) throws CliException{

        String committedRateBps = String.valueOf(addedPolicer.getCommittedRate()*1000);
        String excessRateBps = String.valueOf(addedPolicer.getExcessRate()*1000);
          
        String command = "/configure/mls/qos/aggregate-policer/"+PasswordCliSession.encodeUrlPath(addedPolicer.getName())+"/";
        command = command + committedRateBps+"/"+excessRateBps+"/exceed-action/"+addedPolicer.getActionName()+"/CR";
          

        String[] returnValues = super.adapter.executeCommand(command); 

        if (returnValues[0] != null && !returnValues[0].equals(""))
			throw new CliException(returnValues[0]); 

        // Clearing the flag means a later addRange that refers to this policer does not create it
        // again.
        addedPolicer.setEnabled(false);
    }


    public void replaceEntry(Policer oldPolicer, Policer newPolicer) throws CliException{

	// Only newPolicer is sent, through addEntry.
	this.addEntry(newPolicer);
    }
    
    public void removeEntry(String policyMapName) throws CliException{

        String command = "/configure/no/mls/qos/aggregate-policer/"+PasswordCliSession.encodeUrlPath(policyMapName)+"/CR";

        String[] returnValues = super.adapter.executeCommand(command);

        // Only a reply containing "is used" raises an error. Any other reply is ignored.
        if (returnValues[0].indexOf("is used") != -1)
		throw new CliException("Could not delete: Policer "+policyMapName+" is being used by a policy.");
    }

    // Allowed rate ranges for the switch
    public Range getSelection() {
        return new Range(8000, 1000000000);
    }

   public Range getHeader() {
        return new Range(8000, 2000000);
    }
    
    public Range getFooter() {
    	// Versions older than 12.1(13)EA1 get the wider range
    	if (IosVersionHelper.getInstance(this.getDevice()).compareToString("12.1(13)EA1") == -1 ) {
    		return new Range(8000, 2000000000);
    	} else {
    		return new Range(8000, 1000000000);
    	}
    }

    public Range getDefaults() {
		// Versions older than 12.1(13)EA1 get the wider range
		if (IosVersionHelper.getInstance(this.getDevice()).compareToString("12.1(13)EA1") == -1 ) {
			return new Range(8000, 512000000);
		} else {
			return new Range(8000, 2000000);
    	}
    }

    static Class qosClassMapApiClass;
    /**
     * ClassNotFoundException is turned into NoClassDefFoundError, an Error, so it passes through
     * the catch (Exception) blocks in getEntryList and addRange instead of being handled there.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
