/*
 * Builds, in the public groups list, port-channel groups (NamedEntry) that hold member ports
 * (ConnectionInfo), parsed from command output text. parseSummary or parseMembers create the
 * groups. parseDetail then looks groups and ports up by name in that list to fill each port's mode
 * and number, so it needs an earlier parse that created matching names. getGroupOfPort and
 * getStatusOfPort search the same list by port name. Nothing here clears the list, so repeated
 * parses append to it.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

public class PortChannelParser
{

  public PortChannelParser()
  {
     groups = new ArrayList();
  }
  
  /**
   * The first loop skips lines until one contains "Group", "Port-channel" and "Ports" in any case.
   * If no such header exists, the tokenizer ends up exhausted and nothing is added.
   */
  public void parseSummary(String summary)
  {
    StringTokenizer tTokens = new StringTokenizer(summary, "\n");
    
    
    while(tTokens.hasMoreTokens())
    {
      String line = tTokens.nextToken();
      
      if(StringUtils.indexOfIgnoreCase(line, "Group") < 0)
        continue;
        
      if(StringUtils.indexOfIgnoreCase(line, "Port-channel") < 0)
        continue;

      if(StringUtils.indexOfIgnoreCase(line, "Ports") < 0)
        continue;
        
      // The line after the header is consumed and discarded here, so group rows are read starting
      // from the line after it.
      if(tTokens.hasMoreTokens())
        line = tTokens.nextToken();
        
      break;
    }
    
    NamedEntry aCurrentGroup = null;
    ConnectionInfo aNextPort = null;
    String temp = "";
    String name = "";
    
     
    while(tTokens.hasMoreTokens())
    {
      String line = tTokens.nextToken(); 

      
      StringTokenizer tParts = new StringTokenizer(line, " \t");
      
					     

      // A line containing "Po" starts a new group named by its first token; a line without "Po"
      // adds its ports to the most recent group.
      if(tParts.hasMoreTokens() && line.indexOf("Po") >= 0)
      {
        temp = tParts.nextToken();
           
        aCurrentGroup = new NamedEntry(temp);
        groups.add(aCurrentGroup);
      }
 
      
      
      
      while(tParts.hasMoreTokens()) 
      {
        temp = tParts.nextToken();
	    
        // For a token such as "Po1(SU)" the substring is "(SU", without the closing parenthesis. U
        // replaces the description with "In Use", and the other flags append, giving "In
        // Use(Layer2)". Without U, the flags append to the group's existing description.
        if( temp.indexOf("Po") >= 0 )
        {
	  int pari1 = temp.indexOf('(');
	  int pari2 = temp.indexOf(')');
	  if(pari1 >= 0 && pari2 >= 0)
	  {
        temp = temp.substring(pari1, pari2);
	    if(temp.indexOf('U') >= 0)
		aCurrentGroup.description = "In Use";

	    if(temp.indexOf('D') >= 0)
		aCurrentGroup.description += "(Down)";
      
	    if(temp.indexOf('S') >= 0)
		aCurrentGroup.description += "(Layer2)";

	    if(temp.indexOf('R') >= 0)
		aCurrentGroup.description += "(Layer3)";
          }
	  
	  continue;
        }
	
        // Protocol column values are not ports and are skipped.
        if(temp.equalsIgnoreCase("-") || temp.equalsIgnoreCase("pagp") || temp.equalsIgnoreCase("lacp"))
	      continue;
	 
        // For "Gi0/1(P)" the name becomes "Gi0/1", which is then expanded, and the flag text "(P"
        // is checked below.
        int prt1 = temp.indexOf('(');
	    int prt2 = temp.indexOf(')');
                
        // Strip the status flags in parentheses from the port name
        if(prt1 >= 0)
          name = temp.substring(0, prt1).trim();
        else
          name = temp.trim();
        
        name = InterfaceNameConverter.expandName(name);
        aNextPort = new ConnectionInfo(name);
        
 	    aCurrentGroup.children.add(aNextPort);
	  
	    // A port token without both parentheses is still added, but with no flags.
	    if(prt1 < 0 || prt2 < 0)
	      continue;
	      
        temp = temp.substring(prt1, prt2);

        // Each matching flag is appended with a comma separator, so "(Ps" yields "In
        // port-channel,Suspended". The port checks are case-sensitive: lowercase s and uppercase
        // D, P and I.
        if( temp.indexOf('P') >= 0 )
        {
          if(!aNextPort.description.equals(""))
            aNextPort.description += ",";
            
          aNextPort.description += "In port-channel";
        } 

        if( temp.indexOf('s') >= 0 )
        {
          if(!aNextPort.description.equals(""))
            aNextPort.description += ",";
            
          aNextPort.description += "Suspended";
        }

        if( temp.indexOf('D') >= 0 )
        {
          if(!aNextPort.description.equals(""))
            aNextPort.description += ",";
            
          aNextPort.description += "Down";
        }

        if( temp.indexOf('I') >= 0 )
        {
          if(!aNextPort.description.equals(""))
            aNextPort.description += ",";
            
          aNextPort.description += "stand-alone";
        }
      }
      
    }
  }
  
  /**
   * Lines must come in order: "Group:" selects the current group and "Port:" selects a port within
   * it, and later Mode or table lines write to that port. A port name is expanded before the
   * lookup, so it must match the expanded names stored by parseSummary.
   */
  public void parseDetail(String summary)
  {
    
    StringTokenizer aInputTokens = new StringTokenizer(summary, "\n");
    String line;
    String name;
    String mode;
    NamedEntry group = null;
    ConnectionInfo port = null;     
    
    while(aInputTokens.hasMoreTokens()) 
    {
      line = aInputTokens.nextToken().trim();
      
      if(line.indexOf("Group:") >= 0)
      {
        name = line.substring(line.indexOf(':') + 1).trim();
        group = findGroup(name);
      }

      else if(line.indexOf("Port:") >= 0)
      {
        name = line.substring(line.indexOf(':') + 1).trim();
        name = InterfaceNameConverter.expandName(name);
        
        port = findPort(group.children, name);
      }
    
      else if(line.indexOf("Mode") >= 0 && line.indexOf("=") >= 0)
      { 
        // The mode is the first token after the "=" that follows "Mode". The "on" test comes last
        // because it also matches inside longer words such as "nonsl". A mode with both
        // "desirable" and "nonsl" gives "Desirable non-silent", and an unmatched mode is stored as
        // is.
        int pos = line.indexOf("=", line.indexOf("Mode"));
        StringTokenizer aTokens = new StringTokenizer(line.substring(pos + 1), " \t\n");
      
        if(aTokens.hasMoreTokens())
        {
           mode = aTokens.nextToken();
           
          if(StringUtils.indexOfIgnoreCase(mode, "active") >= 0)
            port.address = "Active";
            
          else if(StringUtils.indexOfIgnoreCase(mode, "passive") >= 0)
            port.address = "Passive";
            
          else if(StringUtils.indexOfIgnoreCase(mode, "desirable") >= 0)
          {
            port.address = "Desirable";
            if(StringUtils.indexOfIgnoreCase(mode, "nonsl") >= 0)
              port.address = "Desirable non-silent";
          }
            
          else if(StringUtils.indexOfIgnoreCase(mode, "Automatic") >= 0)
          {
            port.address = "Auto";

            if(StringUtils.indexOfIgnoreCase(mode, "nonsl") >= 0)
              port.address = "Auto non-silent";
          }
            
          else if(StringUtils.indexOfIgnoreCase(mode, "on") >= 0)
            port.address = "On";
            
          else
            port.address = mode;
	        }
        }
  
      else if(line.indexOf("Priority") >= 0 && line.indexOf("Method") >= 0 && line.indexOf("Ifindex") >= 0)
      {
        // After this header the next input line is consumed as data, so it is not itself tested
        // against the keyword branches.
        if(aInputTokens.hasMoreTokens())
        {
          StringTokenizer aTokens = new StringTokenizer(aInputTokens.nextToken());
          int total = aTokens.countTokens();
          
          // Skips total-3 tokens so the third-from-last is taken; for example, six tokens skip
          // three and take the fourth. With fewer than three tokens the first token is taken.
          for(int i = 0; i < (total - 3); i++)
            aTokens.nextToken();
          port.number = aTokens.nextToken(); 
	}
      }          

      else if(line.indexOf("Priority") >= 0 && line.indexOf("Key") >= 0 && line.indexOf("Number") >= 0)
      {
        if(aInputTokens.hasMoreTokens())
        {
          StringTokenizer aTokens = new StringTokenizer(aInputTokens.nextToken());
          int total = aTokens.countTokens();

          // Takes the fifth-from-last token; for example, seven tokens skip two and take the
          // third.
          for(int i = 0; i < (total - 5); i++)
            aTokens.nextToken();
          port.number = aTokens.nextToken();
        }          
      }  
    }
    
  }
  
  /**
   * Linear scan by exact name; the first match wins and null is returned when no group matches.
   */
  NamedEntry findGroup(String name)
  {
    for(int i = 0; i < groups.size(); i++)
    {
       if(((NamedEntry)groups.get(i)).name.equals(name))
         return (NamedEntry)groups.get(i);
    }
    
    return null;
  }
  
  /**
   * Exact name comparison within one group's children; null when absent.
   */
  ConnectionInfo findPort(List children, String name)
  {
    for(int i = 0; i < children.size(); i++)
    {
      if(((ConnectionInfo)children.get(i)).name.equals(name))
        return (ConnectionInfo)children.get(i);
    }
    return null;
  }
  
  /**
   * Each line is split on angle brackets, commas, spaces and tabs. The first token is dropped, and
   * the next three are the group name, the member port and the status. Member names are stored as
   * read, without InterfaceNameConverter expansion. Reading stops at the first line with no
   * tokens.
   */
  public void parseMembers(String summary)
  {
    
    StringTokenizer aInputTokens = new StringTokenizer(summary, "\n");
    String temp;
    String member;
    NamedEntry group = new NamedEntry();
    ConnectionInfo aNextPort = null;
    
    int index;

    while(aInputTokens.hasMoreTokens()) 
    {
      temp = aInputTokens.nextToken(); 
      StringTokenizer aLineTokens = new StringTokenizer(temp, "<>, \t");
    
      if(aLineTokens.hasMoreTokens()) 
      {
	temp = aLineTokens.nextToken();
	group.name = aLineTokens.nextToken(); //number only
	
	member = aLineTokens.nextToken();
	group.status = aLineTokens.nextToken();
       
        // The lookup uses the list's indexOf, so a match depends on NamedEntry's equals. A matched
        // line reuses the pending group object on the next line and overwrites its name.
        index = groups.indexOf(group);
        
        if(index < 0)
        { 
          aNextPort = new ConnectionInfo(member);       
	      group.children.add(aNextPort);
          
          groups.add(group);
          // A fresh pending group is needed because the one just added now belongs to the list.
          group = new NamedEntry();
        }
        
        else{
          aNextPort = new ConnectionInfo(member); 
 	      ((NamedEntry)groups.get(index)).children.add(aNextPort);
        }
      } 
      
      else
      { // we're done reading groups
        break;
      }
    }
  }  
    
  /**
   * Returns "Po" plus the name of the first group containing the port, e.g. group "1" gives "Po1";
   * null when no group lists it.
   */
  public String getGroupOfPort(String portName)
  {
    Iterator aIter = groups.iterator();
    while(aIter.hasNext())
    {
      NamedEntry aNextGroup = (NamedEntry)aIter.next();
      
      Iterator aChildIter = aNextGroup.children.iterator();
      while(aChildIter.hasNext())
      {
        ConnectionInfo aNextPort = (ConnectionInfo)aChildIter.next();
        
        if(aNextPort.name.equals(portName))
          return "Po" + aNextGroup.name;
      }
     }

     return null;
  }
  
  /**
   * Returns the description built from the parseSummary flags for the first group containing the
   * port, or null when none does.
   */
  public String getStatusOfPort(String portName)
  {
    Iterator aIter = groups.iterator();
    while(aIter.hasNext())
    {
      NamedEntry aNextGroup = (NamedEntry)aIter.next();
      
      Iterator aChildIter = aNextGroup.children.iterator();
      while(aChildIter.hasNext())
      {
        ConnectionInfo aNextPort = (ConnectionInfo)aChildIter.next();
        
        if(aNextPort.name.equals(portName))
          return aNextGroup.description;
      }
     }
          
    return null;
  }
  

  /**
   * Raw list of NamedEntry objects shared by every parse and lookup method.
   */
  public List groups;
}
