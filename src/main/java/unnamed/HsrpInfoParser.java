package unnamed;

import java.io.IOException;
import java.io.LineNumberReader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

public class HsrpInfoParser {
    
    /**
     * Shared by every instance of the parser.
     */
    protected static CmsLogger logger = CmsLogger.getLogger(2);
    /**
     * List of HSRPRows.
     */
    protected List entries = new ArrayList();

    /**
     *  Fills the entries from the output of the following device commands:
     *		show standby brief
     *  and
     *		show standby [interface][]
     */
    public void parseStandbyOutput(String briefHsrpOutput,String HsrpOutput)
								throws CliException {
	// Both raw inputs are logged in full before any parsing starts.
	logger.emit("HSRPInfo: brief input is:\n"+briefHsrpOutput);
	logger.emit("HSRPInfo: long input is:\n"+HsrpOutput);
	LineNumberReader briefReader = new LineNumberReader(new StringReader(
							    briefHsrpOutput));
	LineNumberReader reader = new LineNumberReader(new StringReader(
							    HsrpOutput));
	try {
	    // Skips exactly three lines of header; a brief output shorter than that just leaves the
	    // reader at its end, so no rows are added.
	    for ( int i=0;i<3;i++ ) {
		briefReader.readLine();
	    }
	}
	catch(IOException err) {
	    throw new CliException("Invalid header for show standby brief " +
				"output - "+err.toString());
	}
	try {
	    String strLine;
	    while ((strLine = briefReader.readLine()) != null) {
		logger.emit("HSRPInfo: Current Line - "+strLine) ;
		StringTokenizer lineTok = new StringTokenizer(strLine);
		HsrpRow row = new HsrpRow();
		// A line with too few tokens is logged and still added, with only the fields read before
		// the failure filled in.
		try {
		//Sample Lines
		//Interface Grp  Pri P State    Active     Standby     Virtual IP
		//Vl1       0     75 P Active  172.16.33.96 172.16.33.93 172.16.33.18
		//Gi4/0/41  100  105 P Active  local        unknown     10.10.110.100
		    row.interfaceName = lineTok.nextToken();
		    row.interfaceName = InterfaceNameConverter.expandName(
						row.interfaceName);
		    row.group = lineTok.nextToken();
		    row.priority =lineTok.nextToken();
		    String tmp = lineTok.nextToken();
		    // The preempt column is optional, so when the fourth token is not "P" it is the state
		    // itself and every later column shifts one to the left.
		    if ( tmp.equalsIgnoreCase("P") ) {
			row.preempt = "Yes";
			row.state = lineTok.nextToken();
		    }
		    else {
			row.preempt = "No";
			row.state = tmp;
		    }
	    
		    row.activeAddress = lineTok.nextToken();
		    row.standbyAddress = lineTok.nextToken();
		    row.virtualAddress = lineTok.nextToken();
		}
		catch(NoSuchElementException err) {
		    logger.emit("HSRPInfo: Error processing line - "+err.toString());
		}
		// Duplicates are not merged; a repeated interface and group pair yields a second row that
		// findEntry never reaches.
		entries.add(row);

		logger.emit("HSRPInfo: Added Enty - "+row.toString());
	    }
	}
	catch(IOException err) {
	    throw new CliException("Invalid result row for show standby brief - "
								+err.toString());
	}

	// now process the long output for names
	String currentGroup = "";
	String currentIntf = "";
	// Names are matched by interface and group, so this pass must run after the brief rows exist
	// in entries.
	String groupMarker=new String(" - Group ");
	String nameMarker= new String("name is ");
	try {
	    String strLine;
	    while ((strLine = reader.readLine()) != null) {
		int markerIndex,nameIndex;
		logger.emit("HSRPInfo: Current Line - "+strLine) ;
		markerIndex = strLine.indexOf(groupMarker);
		// A group line sets the interface and group for every later name line until the next group
		// line.
		if (  markerIndex != -1 ) {
		    // this tells us the group
		    currentIntf = strLine.substring(0,strLine.indexOf(" "));
		    currentIntf =
			InterfaceNameConverter.expandName(currentIntf);
		    // The group is the rest of the line after the marker, so trailing text becomes part of
		    // the group string and must match the brief group exactly, ignoring case.
		    currentGroup = strLine.substring(markerIndex+groupMarker.length());
		    logger.emit("HSRPInfo: current group - "+currentGroup);
		}
		nameIndex = strLine.indexOf(nameMarker);
		if ( nameIndex != -1 ) {
		    HsrpRow row;
		    // this will tell us the name
		    row = findEntry(currentIntf,currentGroup);
		    // A name for a group not found in the brief output is silently dropped.
		    if (row != null) {
			row.name = 
			    strLine.substring(nameIndex+nameMarker.length());
			logger.emit("HSRPInfo: Current name - "+row.name);
		    }
		}		
	    }
	}
	catch(IOException err) {
	    throw new CliException("Invalid result row for show standby - "
								+err.toString());
	}
	
    }

    /**
     *  Get the HsrpRow objects.  
     * @return An unmodifiable List of HsrpRow objects.
     */
    public List getEntries() {
	// Callers get a read-only view; later parses still add to the same list and show through it.
	return Collections.unmodifiableList(entries);
    }
    
    /**
     * Returns the first hsrp entry that belongs 
     * to group specified (only group match, no interface is used)
     */
    public HsrpRow findByGroup(String groupNum) {
	Iterator iter = entries.iterator();
	while ( iter.hasNext() ) {
	    HsrpRow curr = (HsrpRow)iter.next();
	    // A row whose group is null would throw here.
	    if ( curr.group.equalsIgnoreCase(groupNum) ) {
		return curr;
	    }
	}
	return null;
    }
    
    /**
     * Returns the first hsrp entry that belongs 
     * to the interface and group specified
     */
    public HsrpRow findEntry(String intf, String groupNum) {
	Iterator iter = entries.iterator();
	while ( iter.hasNext() ) {
	    HsrpRow curr = (HsrpRow)iter.next();
	    if ( curr.interfaceName.equalsIgnoreCase(intf) && (curr.group.equalsIgnoreCase(groupNum)) ) {
		return curr;
	    }
	}
	return null;
    }
}
