package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

public class QosClassMapConfig extends QosClassMapApi {

    /**
    * Reads all class-maps from the device.
    */
    public List getMasks() {
        List rv = new ArrayList();

        // send command to device
        String [] response = this.adapter.executeCommand( 
                "/exec/show/class-map/CR");
        ClassMatch curM;

        // parse response
        Tokenizer hdb = new Tokenizer(response[0] );
        
        // parse info for each class-map
        while (hdb.hasMoreTokens()) {
            curM = parseClassMap(hdb.nextUntil("Class Map"));
            if (curM != null)
                rv.add(curM);
        }
        // Pruning here drops vlan class-maps whose linked class-map is missing or not of match
        // type 1, 2 or 3.
        pruneClassMaps(rv, true);
        return rv;
    }

    protected ClassMatch parseClassMap(String b) {
        Tokenizer hdb = new Tokenizer(b);
        String matchCondition = hdb.nextToken();
        String className = hdb.nextToken();

        // The built-in default class is never listed.
        if (className.equals("class-default"))
            return null;

        // Get Description of Class Map
        String desc = "";

        if (b.indexOf("Description: ") != -1) {
            // Skips to the description and keeps only the text after its label on that line.
            hdb.nextUntil("Description: ");
	    desc = hdb.nextUntil("\n");
	    desc = desc.trim();
            desc = desc.substring(desc.indexOf("Description: ") 
                   + "Description: ".length()).trim();
        }
        String token;

        // Get Matching conditions
        hdb.nextUntil("Match ");
        // A class-map with no Match line is still returned, but only with its name.
        if (!hdb.hasMoreTokens())
            return new ClassMatch(className);
        
        token = hdb.nextUntil( " ");

        if (token.equals("none"))
            return null;

        String group = "";
            
        if (token.equals("any"))
            return new ClassMatch(className);

        if (token.equals("access-group")) {
            group = token;
            token = hdb.nextToken();
            if (token.equals("name"))
                token = hdb.nextToken().trim();
            return new ClassMatch(className, desc, group, token, matchCondition);
        }
        else if (token.equals("ip")) {
            group = hdb.nextToken().trim();
            // has to be formated ip dscp # if ip dscp is used
            String sv = hdb.nextUntil( "\n");
            long[] nvValue = parseLongs(sv);
            token = hdb.nextUntil("Match");
            // If a second Match line follows, the class-map has more than one condition, and this
            // layout is not supported.
            if (nvValue == null || hdb.hasMoreTokens())
                return null;

            return new ClassMatch(className, desc, group, nvValue, matchCondition);
        }
        else if (token.equals("class-map")) {
            String temp;
            String numID = hdb.nextUntil("\n").trim();

            // makes sure we have a match all and a following match line
            if (!(matchCondition.equals("match-all") &&  
                  hdb.hasMoreTokens() && numID != null))
                return null;

            temp = hdb.nextUntil(" ");
            String macName = hdb.nextUntil(" ");
            String className2 = hdb.nextUntil("\n").trim();
            hdb.nextToken();
            if (temp.equals("Match") && macName.equals("vlan") 
                && className2 != null && !hdb.hasMoreTokens())
                return new ClassMatch(className, desc, macName, 
                    className2, numID, matchCondition);
            else
                return null;
        }
        else if (token.equals("vlan")) {
            String temp;
            String numID = hdb.nextUntil("\n").trim();

            // makes sure we have a match all and a following match line
            if (!(matchCondition.equals("match-all") &&  
                  hdb.hasMoreTokens() && numID != null))
                return null;

            temp = hdb.nextUntil(" ");
            String macName = hdb.nextUntil(" ");
            String className2 = hdb.nextUntil("\n").trim();
            hdb.nextToken();
            if (temp.equals("Match") && macName.equals("class-map") 
                && className2 != null && !hdb.hasMoreTokens())
                return new ClassMatch(className, desc, token, 
                    numID, className2, matchCondition);
            else
                return null;
        }
        else 
            return null;

    } 

    private long[] parseLongs(String a) {
        // An empty value and any token that is not a number both give null, which the caller takes
        // as a class-map it cannot parse.
        if (a.equals(""))
            return null;
        StringTokenizer ts = new StringTokenizer(a);
        long[] ret = new long[ts.countTokens()];
        for (int i = 0; i < ret.length; i++) {
            try {
                ret[i] = Long.parseLong(ts.nextToken());
            }
            catch (NumberFormatException e) {
                return null;
            }
        }
        return ret;
    }

    /**
     *  Goes through the list and removes the vlan class-maps that are no
     *  longer good: without pruning all of them are removed, with pruning
     *  those whose referenced class-map is missing or does not match on
     *  ip dscp, ip precedence or an access-group.
     */
    public static void pruneClassMaps(List b, boolean inePruning) {
        ClassMatch curClass;
        ClassMatch curCheck;
        String aclName;
        int goodClassLink;
        int aclFound;
        // set up the list of things to remove
        ArrayList discard = new ArrayList(b.size());
        for (int i = 0; i < b.size(); i++) {
            curClass = (ClassMatch)b.get(i);
            int C = curClass.getMatchType();
            // match type 4 is a vlan match
            if (C == 4 && !inePruning) {
                discard.add(new Integer(i));
            }
            else if (C == 4 && inePruning) {
                // check and make sure the referenced class-map isn't invalid
                goodClassLink = 0;
                aclFound = 1;
                aclName = curClass.getAccessGroup();
                curCheck = null;
                int k = 0;
                while (k < b.size()) {
                    curCheck = (ClassMatch) b.get(k);
                    if (aclName.equals(curCheck.getName())) {
                        aclFound = 0;
                        // check the match type 
                        int L = curCheck.getMatchType();
                        switch (L) {
                            case 1:
                            case 2:
                            case 3:
                                break;
                            default:
                                goodClassLink = 1;
                        }
                        break;
                    } // end if check aclName to curCheck.name
                    else 
                        k++;
                } // end while k < b.size
                if (aclFound == 1 || goodClassLink == 1) {
                    discard.add(new Integer(i));
                }
            }
        }
        // end for i < b.size
        // actually do the removal
        int i = 0;
        for (Iterator isi = discard.iterator(); isi.hasNext(); ) {
            b.remove(((Integer)isi.next()).intValue()-i);
            i++;
        }
    }



    /** 
    * Creates the class-map on the device.
    * If the match can't be applied, for example because an access list
    * with logging enabled is used, the class-map is removed again and
    * the reason is returned in the thrown exception */
    public void addMask(ClassMatch b) throws CliException {
        String  u = "/"; // used to hold the command and
        String value= "/";

        // parse u
        switch (b.getMatchType()) {
            case 1: // ip dscp
                u += "ip/dscp";
                long[] values = (long[]) b.getMatchValue();
                if (values == null)
                    break;
                for (int i = 0; i < values.length; i++) {
                    value += Long.toString(values[i]) + "/";
                }
                break;
            case 2: // ip precedence
                u += "ip/precedence";
                values = (long[]) b.getMatchValue();
                if (values == null)
                    break;
                for (int i = 0; i < values.length; i++) {
                    value += Long.toString(values[i]) +"/";
                }
                break;
            case 3: // access-group
                // we need to check if it is a name or a number
                u += "access-group";
                String aclName = (String)b.getMatchValue();
                if (aclName == null)
                    break;
                try {
                    // check the validity of the value
                    int inttemp = Integer.parseInt(aclName);
                    value += inttemp + "/";
                }
                catch (NumberFormatException e) {
                    // validity assured only if it was ok to type in
                    value += "name/" +
                        CliSession.encodeUrlPath(aclName) + "/";
                }
                break;
            case 4: // vlan
                u += "vlan";
                String vids = (String)b.getMatchValue();
                if (vids == null)
                    break;
                // The vlan ids are joined with '/' so that each one becomes its own path segment.
                vids = QosUtils.join(vids, "/");
                value += vids + "/";
                break;
        }

        // now create the class-map on the device
        String applyString = 
            "/configure/class-map/"+CliSession.encodeUrlPath(b.getName())+
            "/CR";
        
        String [] applyResponse =
            this.adapter.executeCommand( applyString);
        // Each step stops at the first non-empty response, so a failure after the class-map has
        // been created can leave it half configured, apart from the match step, which rolls it
        // back.
        if (applyResponse[0] != null && !applyResponse[0].equals(""))
            throw new CliException(applyResponse[0]);

        // If there is a description we need to parse and apply it
        if (!b.getDescription().equals("")) {
            applyString = "/qosclassmap/"+
                CliSession.encodeUrlPath(b.getName())+
                "/description/"+CliSession.encodeUrlPath(b.getDescription()) + "/CR";
        }
        else {
            applyString = "/qosclassmap/"+
                CliSession.encodeUrlPath(b.getName())+
                "/no/description/CR";
        }
        applyResponse =  this.adapter.executeCommand( applyString);
        if (applyResponse[0] != null && !applyResponse[0].equals(""))
            throw new CliException(applyResponse[0]);

        // now parse the match mode
        applyString = "/qosclassmap/"+
            CliSession.encodeUrlPath(b.getName())+"/"+
            "match"+u+value+"CR";
        applyResponse = 
        // now we need to check for the response to see if the
        // acl had logging enabled
            this.adapter.executeCommand( applyString);

        // A rejected match removes the new class-map again; a response containing "log" is
        // reported as an ACL with logging.
        if (applyResponse[0] != null && !applyResponse[0].equals("")) 
            {
                // delete the created class, and send an exception
                applyString = "/configure/no/class-map/" +
                    CliSession.encodeUrlPath(b.getName())+"/CR";
                this.adapter.executeCommand( applyString);
                if (applyResponse[0].indexOf("log") != -1)
                    throw new CliException("The class " +
                            b.getName() + " could not be created:\n" + 
                            "ACLs with logging enabled are not supported.");
                else
                    throw new CliException(applyResponse[0]);
            }

        // now need to add the access list to the other class
        if (b.getMatchType() == 4) {
            applyString = "/qosclassmap/"+
                CliSession.encodeUrlPath(b.getName())+
                "/match/class-map/"+
                CliSession.encodeUrlPath(b.getAccessGroup())+
                "/CR";
            applyResponse = 
            this.adapter.executeCommand( applyString);
            if (applyResponse[0] != null && !applyResponse[0].equals("")) {
                // delete the created class, we do not care about errors
                applyString = "/configure/no/class-map/" +
                    CliSession.encodeUrlPath(b.getName()) +
                    "/CR";
                this.adapter.executeCommand( applyString);
                throw new CliException(applyResponse[0]);
            }
        }
        // It is marked configured only after every step has succeeded.
        b.setUnconfigured(false);
    } 

    private void removeClassMatches(ClassMatch s) {
        // need to remove the old match entries
        String applyString = 
            "/exec/show/class-map/" + 
            CliSession.encodeUrlPath(s.getName()) +
            "/CR";
        String [] applyResponse =
            this.adapter.executeCommand( applyString);
        // now parse out the match entries, they all begin with 
        // Match
        String dq;
        StringTokenizer rst = new StringTokenizer(applyResponse[0]);
        // The first line of the show output is the header and is skipped.
        dq = rst.nextToken("\n");
        while (rst.hasMoreTokens()) {
            dq = rst.nextToken("\n").trim();
            if (!dq.equals("") && 
                    StringUtils.startsWithIgnoreCase(dq, "Match")) {
                // The Match line is turned into a path and prefixed with "no/match" to remove it;
                // error responses are ignored here.
                dq = QosUtils.join(dq, "/");
                dq = dq.substring("Match".length(), dq.length());
                applyString = 
                    "/qosclassmap/"+
                    CliSession.encodeUrlPath(s.getName())+
                    "/no/match"+
                    dq +
                    "/CR";
                applyResponse = 
                    this.adapter.executeCommand( applyString);
            }
        }

    }

    public void replaceMask(ClassMatch s, 
        ClassMatch b) throws CliException {

        // used to hold the command
        String u = "/";
        String value= "/";

        // first remove all the old match entries
        removeClassMatches(s);

        // first we need to add the match-all tag if we have to
        if (b.getMatchType() == 4 &&
                b.getMatchMode() == 102) {
            String applyString = 
                "/configure/class-map/match-all/"+
                CliSession.encodeUrlPath(b.getName())+
                "/CR";
            String [] applyResponse = 
                this.adapter.executeCommand( applyString);
            if (applyResponse[0] != null && !applyResponse[0].equals(""))
                throw new CliException(applyResponse[0]);
        }

        // go and build the description tag if it needs to be added
        if (!s.getDescription().equals(b.getDescription())) {
            // check to see if the description is blank
            String applyString;
            if (!b.getDescription().equals(""))
                applyString = "/qosclassmap/"+
                    CliSession.encodeUrlPath(b.getName())+
                    "/description/"+CliSession.encodeUrlPath(b.getDescription()) + "/CR";
            else
                applyString = "/qosclassmap/"+
                    CliSession.encodeUrlPath(b.getName())+
                    "/no/description/CR";

            String [] applyResponse = 
                this.adapter.executeCommand( applyString);
            if (applyResponse[0] != null && !applyResponse[0].equals(""))
                throw new CliException(applyResponse[0]);
        }

        // now apply
        switch (b.getMatchType()) {
            case 1: // ip dscp
                u += "ip/dscp";
                long[] values = (long[]) b.getMatchValue();
                if (values == null)
                    break;
                for (int i = 0; i < values.length; i++) {
                    value += Long.toString(values[i]) + "/";
                }
                break;
            case 2: // ip precedence
                u += "ip/precedence";
                values = (long[]) b.getMatchValue();
                if (values == null)
                    break;
                for (int i = 0; i < values.length; i++) {
                    value += Long.toString(values[i])+"/";
                }
                break;
            case 3: // access-group
                u += "access-group";
                String aclName = (String)b.getMatchValue();
                if (aclName == null)
                    break;
                try {
                    // check the validity of the value
                    Integer.parseInt(aclName);
                    value += aclName + "/";
                }
                catch (NumberFormatException e) {
                    // validity assured only if it was ok to type in
                    value += "name/" +
                        CliSession.encodeUrlPath(aclName) + "/";
                }
                break;
            case 4: // vlan
                u += "vlan";
                String vids = (String)b.getMatchValue();
                if (vids == null)
                    break;
                vids = QosUtils.join(vids, "/");
                // Unlike addMask no '/' is appended here, so the vids segment ends right before
                // "CR".
                value += vids;
                break;
        } // end switch

        String applyString = 
            "/qosclassmap/"+
            CliSession.encodeUrlPath(b.getName())+"/match"+
            u+value+"CR";

        String [] applyResponse =
        // now we need to check for the response to see if the
        // acl had logging enabled
        this.adapter.executeCommand( applyString);
        if (applyResponse[0] != null && !applyResponse[0].equals("")) 
            {
                // restore the old value
                if (s != b)
                    replaceMask(s, s);
                if (applyResponse[0].indexOf("log") != -1)
                    throw new CliException("The class " + s.getName() + 
                                           " could not be modified:\n" + 
                                           "ACLs with logging enabled are not supported.");
                else
                    throw new CliException(applyResponse[0]);
            }
        // now need to add the access list to the other class
        if (b.getMatchType() == 4) {
            applyString = "/qosclassmap/"+
                CliSession.encodeUrlPath(b.getName())+
                "/match/class-map/"+
                CliSession.encodeUrlPath(b.getAccessGroup())+
                "/CR";
            applyResponse = 
            this.adapter.executeCommand( applyString);
            if (applyResponse[0] != null && !applyResponse[0].equals("")) {
                // restore the old value
                if (s != b)
                    replaceMask(s, s);
                throw new CliException(applyResponse[0]);
            }
        }
    }

    /**
    * Removes the named class-map.
    * @param b the class-map name
    */
    public void removeMask(String b) throws CliException {
        String cmd = 
            "/configure/no/class-map/"+
                CliSession.encodeUrlPath(b)+"/CR";
        String [] response = this.adapter.executeCommand(cmd);
        // Only the "is being used" response is reported; any other error text is ignored.
        if (response[0].indexOf("is being used") != -1)
            throw new CliException("Could not delete: Class " +
                    b + " is being used by a policy.");
    }
    
}
