/*
 * Drives a device's class-map configuration through the adapter. addMask creates a class map, sets
 * its description and adds one match. replaceMask clears the matches the device currently shows,
 * updates the description when it changed, and applies the new match. getMasks reads the device's
 * class-map listing and parses each block into a ClassMatch, and removeMask deletes a class map.
 * Class names and name values pass through PasswordCliSession.encodeUrlPath before entering a
 * path.
 */
package unnamed;

import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Turns class-map add, replace, list and remove requests into device CLI paths, where segments are
 * separated by "/" and "CR" ends the command. executeCommand returns output or error text in element
 * 0, and a non-empty element 0 is treated as an error.
 */
public class ClassMapCommands extends QosClassMapApi
{
        
    /**
     * Runs three commands in order (create, description, match) and stops with a CliException at
     * the first non-empty output; the class map has to exist before the later paths address it
     * under calqosclassmap. The description must not be null. The match is marked configured only
     * after all three commands succeed.
     */
    public void addMask(ClassMatch classMatch) throws CliException
    {
        // qos collects the match keywords and cursor the values, each framed by slashes. Type 1
        // with values 10 and 12 gives qos "/ip/dscp" and cursor "/10/12/", so the later path ends
        // in match/ip/dscp/10/12/CR. An unknown type leaves both at "/", giving match//CR.
        String qos = "/";
        String cursor = "/";
        // Match type 1 builds "ip/dscp/<values>/", type 2 "ip/precedence/<values>/" and type 3
        // "access-group/<number>/" or "access-group/name/<name>/".
        switch (classMatch.getMatchType())
        {
            case 1: // ip dscp match
            case 2: // ip precedence match
            {
                qos = qos + (classMatch.getMatchType() == 1 ? "ip/dscp" : "ip/precedence");
                long dscps [] = (long[]) classMatch.getMatchValue();
                // A null value leaves cursor at "/", so only the keywords are sent.
                if (dscps == null) break;
                for (int i = 0; i < dscps.length; i++)
                   cursor = cursor + Long.toString(dscps[i]) + "/";
                break;
            }
            case 3: // access-group match
            {
                qos = qos + "access-group";
                String acplName = (String) classMatch.getMatchValue();
                if (acplName == null) break;
                try
                {
                    // A numeric name is sent as the parsed number; anything parseInt rejects is
                    // sent as name/<encoded name>, so 101 gives "/101/" and web gives
                    // "/name/web/".
                    int number = Integer.parseInt(acplName);
                    cursor = cursor + number + "/";
                }
                catch (NumberFormatException exc)
                {
                    cursor = cursor + "name" + "/" +
                       PasswordCliSession.encodeUrlPath(acplName) + "/";
                }
                break;
            }
            default:
                break;
        }
                                                                                
        String className = PasswordCliSession.encodeUrlPath(classMatch.
           getName());
        String path = "/configure/class-map/" + className + "/CR";
        String [] x = this.adapter.executeCommand(path);
        if (x [0] != null && !x [0].equals(""))
            throw new CliException(x [0]);
        if (!classMatch.getDescription().equals(""))
            path = "/calqosclassmap/" + className + "/description/" +
                PasswordCliSession.encodeUrlPath(classMatch.getDescription()) +
                "/CR";
        else
            path = "/calqosclassmap/" + className + "/no/description/CR";
        String [] y = this.adapter.executeCommand(path);
        if (y [0] != null && !y [0].equals(""))
        {
            throw new CliException(y [0]);
        }
        path = "/calqosclassmap/" + className + "/match" + qos + cursor + "CR";
        String [] z = this.adapter.executeCommand(path);
        if (z [0] != null && !z [0].equals(""))
        {
            // An error mentioning "log" undoes the creation by deleting the class map, without
            // checking that command's output, and replaces the device text with a fixed message.
            if (z [0].indexOf("log") != -1)
            {
                path = "/configure/no/class-map/" + className + "/CR";
                String [] w = this.adapter.executeCommand(path);
                throw new CliException("The class " + classMatch.getName() +
                   " could not be created:\n" +
                   "ACLs with logging enabled are not supported.");
            }
            throw new CliException(z [0]);
        }
        classMatch.setUnconfigured(false);
    }
    
    /**
     * Reads the class map as the device shows it, skips the first line, and sends each line
     * starting with "Match" back as a no-match command: "Match ip dscp 10 12" becomes
     * .../no/match/ip/dscp/10/12/CR. The output of these commands is not checked. The show output
     * must hold at least one token, or the first nextToken throws NoSuchElementException.
     */
    private void removeStaleMatches(ClassMatch classMatch)
    {
            String path = "/exec/show/class-map/"
                    + PasswordCliSession.encodeUrlPath( classMatch.getName() ) +
                            "/CR";
            String[] x = this.adapter.executeCommand( path );
            StringTokenizer st = new StringTokenizer( x[0] );
                    // get rid of 'class map plus name'
            st.nextToken("\n");
            while ( st.hasMoreTokens() )
            {
                    String stuff = st.nextToken("\n");
                    stuff = stuff.trim();
                    if (stuff.startsWith("Match"))
                    { 
                            stuff = stuff.substring( "Match".length() ,
                                            stuff.length());
                            // Each space becomes a path separator, so the space left after "Match"
                            // supplies the slash after match.
                            stuff = stuff.replace(' ','/');
                            path = "/calqosclassmap/" +
                                    PasswordCliSession.encodeUrlPath( classMatch.
                                            getName() ) + "/no/match" + stuff + "/CR";
                            String[] y = this.adapter.executeCommand( path );
                    }
            }
    }
    
    /**
     * Every currently shown match of oldMatch's class is removed before the new match is sent, so
     * the class has no match in between. The description command runs only when the two texts
     * differ, and new paths use newMatch's name. Both descriptions must be non-null.
     */
    public void replaceMask (ClassMatch oldMatch, ClassMatch newMatch) 
        throws CliException
    {
        removeStaleMatches(oldMatch);
        //Config match
        String qos = "/";
        String cursor = "/";
        if (!oldMatch.getDescription().equals(newMatch.getDescription()))
        {
            String path;
            if (!newMatch.getDescription().equals(""))
                path = "/calqosclassmap/" +
                    PasswordCliSession.encodeUrlPath(newMatch.getName()) +
                    "/description/" +
                    PasswordCliSession.encodeUrlPath(newMatch.getDescription())
                    + "/CR";
            else
                path = "/calqosclassmap/" +
                    PasswordCliSession.encodeUrlPath(newMatch.getName()) +
                    "/no/description/CR";

            String [] y = this.adapter.executeCommand(path);
            if (y [0] != null && !y [0].equals(""))
            {
                throw new CliException(y [0]);
            }
        }
        switch (newMatch.getMatchType())
        {
            case 1: // ip dscp match
            case 2: // ip precedence match
            {
                qos = qos + (newMatch.getMatchType() == 1 ? "ip/dscp" : "ip/precedence");
                long dscps [] = (long[]) newMatch.getMatchValue();
                if (dscps == null) break;
                for (int i = 0; i < dscps.length; i++)
                   cursor = cursor + Long.toString(dscps[i]) + "/";
                break;
            }
            case 3: // access-group match
            {
                qos = qos + "access-group";
                String acplName = (String) newMatch.getMatchValue();
                if (acplName == null)
                {
                    break;
                }
                try
                {
                    // Here the original string is appended once parseInt accepts it, so text such
                    // as 0101 is sent unchanged, whereas addMask sends the parsed number.
                    Integer.parseInt(acplName);
                    cursor = cursor + acplName + "/";
                }
                catch (NumberFormatException exc)
                {
                    cursor = 
                        cursor + "name" + "/" + 
                            PasswordCliSession.encodeUrlPath(acplName) + "/";
                }
                break;
            }
            default:
                break;
        }
        
        String [] z;
        String path = 
            "/calqosclassmap/" + 
                PasswordCliSession.encodeUrlPath(newMatch.getName()) + "/match" 
                    + qos + cursor + "CR";
        z = this.adapter.executeCommand(path);
        if (z [0] != null && !z [0].equals(""))
        {
            if (z [0].indexOf("log") != -1)
            {
                // Rolls back by reapplying the old match, once. A rollback that itself fails throws
                // its own exception, which replaces the message below.
                if (oldMatch != newMatch)
                    replaceMask(oldMatch, oldMatch);
                throw new CliException("The class " + oldMatch.getName() +
                   " could not be modified:\n" +
                   "ACLs with logging enabled are not supported.");
            }
            throw new CliException(z [0]);
        }
    }
    
    /**
     * Splits on whitespace and returns null for an empty string or when any token is not a long.
     * "10 12" gives {10, 12}, while a string of only spaces gives an empty array rather than null.
     */
    private long[] parseLongs (String stuff)
    {
        if (stuff.equals(""))
        {
            return null;
        }
        StringTokenizer st = new StringTokenizer(stuff);
        long [] values = new long[st.countTokens()];
        for (int i = 0; i < values.length; i++)
        {
            String token = st.nextToken();
            try
            {
                values [i] = java.lang.Long.parseLong(token);
            }
            catch (NumberFormatException exc)
            {
                return null;
            }
        }
        return values;
    }
    
    /**
     * Reads one class-map block: the first token is taken as the match mode (later compared with
     * match-all) and the second as the class name. Returns null for class-default, for a "none"
     * match, for unknown match kinds, and for ip matches with unreadable values or a further
     * Match; returns a name-only ClassMatch when there is no Match or the match is "any".
     */
    protected ClassMatch parseClassMap (String entryString)
    {
        Tokenizer st = new Tokenizer(entryString);
        String match_type = st.nextToken();
        String match_object = st.nextToken();
        if (match_object.equals("class-default"))
            return null;
        String class_name = match_object;
        String description = "";
        if (entryString.indexOf("Description: ") != -1)
        {
            // The description is the text after "Description: " on its line, trimmed.
            st.nextToken("Description: ");
            String desc = st.nextToken("\n");
            desc = desc.trim();
            description = desc.substring(desc.indexOf("Description: ")
                + "Description: ".length()).trim();
        }
        
        st.nextToken("Match ");
        if (!st.hasMoreTokens())
        {
            return new ClassMatch(class_name);
        }
        
        String matchType = st.nextToken(" ");
        if (matchType.equals("none"))
        {
            return null;
        }
        
        Object match_value = null;
        String access_group_type = "";
        
        if (matchType.equals("any"))
            return new ClassMatch(class_name);
        else if (matchType.equals("access-group"))
        {
            access_group_type = matchType;
            String x = st.nextToken();
            if (x.equals("name"))
            {
                    x = st.nextToken();
                    match_value = x.trim();
            }
            else
                match_value = x;
        }
        else if (matchType.equals("ip"))
        {
            access_group_type = st.nextToken().trim();
            match_value = parseLongs(st.nextToken("\n"));
            st.nextToken("Match");
            // Only a single ip match with numeric values is accepted; another Match after it
            // rejects the whole block.
            if (match_value == null || st.hasMoreTokens())
                return null;
            
        }
        else if (matchType.equals("class-map"))
        {
            matchType = matchType;
            String x = st.nextToken("\n").trim();
            // A class-map match is accepted only in a match-all block whose next match is a vlan
            // match, and it is rejected when more tokens remain after that.
            if (match_type.equals("match-all"))
            {
                    if (!st.hasMoreTokens())
                    { return null; }
                    if (x == null)
                    { return null; }
                    String matchGroupType = st.nextToken(" ");
                    String matchGroup = st.nextToken(" ");
                    String matchGroupName = st.nextToken("\n").trim();
                    st.nextToken();
                    if (!matchGroupType.equals("Match") ||
                            !matchGroup.equals("vlan"))
                    { return null; }
                    if (matchGroupName == null || st.hasMoreTokens())
                        return null;
                                    
                    // Both pair branches pass the vlan value fourth and the class-map name fifth,
                    // whichever match came first.
                    return new ClassMatch(class_name,
                        description, matchGroup,
                        matchGroupName, x, match_type);
                }
            else
                return null;
        }
        else if (matchType.equals("vlan"))
        {
                matchType = matchType;
                String x = st.nextToken("\n").trim();
                if (match_type.equals("match-all"))
                {
                    if (!st.hasMoreTokens()) return null;
                    if (x == null) return null;
                    String matchGroupType = st.nextToken(" ");
                    String matchGroup = st.nextToken(" ");
                    String matchGroupName = st.nextToken("\n").trim();
                    st.nextToken();
                    if (!matchGroupType.equals("Match") ||
                            !matchGroup.equals("class-map"))
                        return null;
                    
                    if (matchGroupName == null || st.hasMoreTokens())
                    {
                        return null;
                    }
                    
                    return new ClassMatch(class_name,
                        description, matchType,
                        x, matchGroupName, match_type);
                }
                else
                    return null;
        }
        else
                return null;
                
        // a single access-group or ip dscp match is left
        return new  ClassMatch(class_name,
            description, access_group_type, match_value, match_type);
    }
    
    /**
     * Splits the full listing on "Class Map" and parses each piece. Null results are dropped, so
     * class-default and unsupported maps never reach the list, which is then passed to
     * QosUtils.pruneClasses.
     */
    public List getMasks ()
    {
        
        Vector classes = new Vector();
                                                           
        String entry_list = "/exec/show/class-map/CR";
        String [] result = this.adapter.executeCommand(entry_list);
        Tokenizer st = new Tokenizer(result [0]);
        while (st.hasMoreTokens())
        {
            ClassMatch result_class = parseClassMap(st.nextToken("Class Map"));
            if (result_class != null)
            { classes.add(result_class); }
        }
        
        QosUtils.pruneClasses(classes, true);
        return classes;
    }

    /**
     * Only output containing "is being used" raises an exception here; any other device text is
     * ignored, unlike in addMask and replaceMask. The first element of the output must not be
     * null.
     */
    public void removeMask (String maskName) throws CliException
    {
            String path = "/configure/no/class-map/" +
            PasswordCliSession.encodeUrlPath(maskName) + "/CR";
        String [] x = this.adapter.executeCommand(path);
        /* If the device reports that the class is being used, something else
         * still refers to it, so the deletion is reported as failed.
         */
        if (x [0].indexOf("is being used") != -1)
        {
                throw new CliException("Could not delete: " +
                                "Class " + maskName + " is being used by a policy.");
        }
    }

}
