package unnamed;

import java.io.IOException;
import java.io.LineNumberReader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Pairs a local and a peer negotiation state, each of which is "desired", "on" or "off". Instances
 * are shared from allStates, so they can be compared by identity.
 */
public class NegotiationState {

	private String localState;
	private String peerState;
	private static NegotiationState allStates[] =  {new NegotiationState("desired", "desired"),
													new NegotiationState("desired", "on"), 
													new NegotiationState("desired", "off"),
													new NegotiationState("on", "desired"), 
													new NegotiationState("on", "on"), 
													new NegotiationState("on", "off"),
													new NegotiationState("off", "desired"), 
													new NegotiationState("off", "on"), 
													new NegotiationState("off", "off")};

	
	private NegotiationState(String ls, String ps) {
		localState = ls;
		peerState = ps;
	}
	

	/**
	 * Returns the localState.
	 * @return String
	 */
	public String getLocalState() {
		return localState;
	}
	/**
	 * Returns the peerState.
	 * @return String
	 */
	public String getPeerState() {
		return peerState;
	}
	
	/**
	 * Returns the shared instance for the pair, or null if either value is outside the three known
	 * states.
	 */
	private static NegotiationState findState (String ls, String ps) {
		for (int i = 0; i < allStates.length; i ++) {
			NegotiationState state = allStates[i];
			if (state.getLocalState().equals(ls) && state.getPeerState().equals(ps)) {
				return state;
			} 
		}
		return null;
	}
	
	/**
	 * Parses lines that contain "on" or "off" states and returns a list of negotiation states.
	 * @param input : String containing lines of command output
	 * @return array of NegotiationState, or null if reading fails
	 */
	public static NegotiationState[] parseStateLines(String input) {
		// A line is skipped unless it contains " on" or " off", a comma, and a first " is" whose
		// value starts no later than that comma. The peer state is read
		// from the text between the first " is" and the comma, and the local state from the text
		// after the last " is". The offset of 4 also skips the character after "is". An unknown
		// pair adds null to the result.
		final int NOT_FOUND = -1;

		LineNumberReader lnReader = new LineNumberReader(new StringReader(input));
		String line;
		String ls;
		String ps;
	
		List stateVector = new ArrayList();
		
		try {
			line = lnReader.readLine();
			// parse if there is at least one instance of "on" or "off" in the line.
			while (line != null) {
				if ( line.indexOf(" on") == NOT_FOUND && line.indexOf(" off") == NOT_FOUND ) {
					line = lnReader.readLine();
					continue;
				}

				// Find the comma that ends the first state value
				int c_loc = line.indexOf((int) ',');			
				if (c_loc == NOT_FOUND) {
					line = lnReader.readLine();
					continue;
				}
				int i_loc = line.indexOf(" is");		
				int is_loc = line.lastIndexOf(" is");
				if (i_loc == NOT_FOUND || i_loc + 4 > c_loc) {
					line = lnReader.readLine();
					continue;
				}
				ps = line.substring(i_loc + 4, c_loc).trim();
				ls = line.substring(is_loc + 4).trim();

				NegotiationState state = findState(ls, ps);
				// Elements may be null here when findState finds no match.
				stateVector.add (state);
				line = lnReader.readLine();
			
			}
			
			// Convert the array list into an array.
			NegotiationState[] states = new NegotiationState[stateVector.size()];
			for (int i = 0; i < stateVector.size(); i++) {
				states[i] = (NegotiationState) stateVector.get(i);
			}
			return states;
			
		} catch (IOException ioe) {	
			return null;
		}
	}
	
	/**
	 * Parses a table of per-interface states and returns a list 
	 * of their negotiation states.
	 * @param input -- String containing the table text
	 * @return array of NegotiationState, or null if the table cannot be parsed.
	 */
	public static NegotiationState[] parseStateTable(String input) {
		
		// Text containing a dashed separator is parsed as a headed table, and anything else is
		// parsed as a simple table.
		String tableContents[][];
		try {
			if (input.indexOf("-----") != -1) {
				tableContents = TableParser.parseTableWithOptions(input, true, true);
			} else {
				tableContents = TableParser.parseTableSimple(input, false);
			}
		} catch (CliException cex) {
			cex.printStackTrace();
			return null;
		}

		List stateVector = new ArrayList();
			
		for (int i = 0; i < tableContents.length; i ++) {
			// Rows whose first cell starts with "Po" or "St" are skipped as header rows.
			if ( tableContents[i][0].startsWith("Po") || tableContents[i][0].startsWith("St") ) {
				continue;
			}
			
			String line[] = tableContents[i];

			String ls = line[1].toLowerCase();
			// A state starting with "not" or "unsupp" counts as "off".
			if (ls.startsWith("not") || ls.startsWith("unsupp")) {
				ls = "off";
			}
			String ps = null;
			// Rows with fewer than 7 columns take the peer state from column 2, and wider rows
			// take it from column 3.
			if (line.length < 7) {
				ps = line[2].toLowerCase();  
			} else {
				ps = line[3].toLowerCase(); 
			}
			
			if (ps.startsWith("not") || ps.startsWith("unsupp")) {
				ps = "off";
			}

			NegotiationState state = findState(ls,ps);
			stateVector.add(state);
		}

		// Convert the array list into an array.
		NegotiationState[] states = new NegotiationState[stateVector.size()];
		for (int i = 0; i < stateVector.size(); i++) {
			states[i] = (NegotiationState) stateVector.get(i);
		}
		return states;
	}	
	

}
