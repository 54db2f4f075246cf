/*
 * Holds the transmit and receive counters of one interface, parsed from the statistics text kept
 * in name. The constructor records the creation time, creates both maps and then calls the
 * subclass's loadCounters, which may fill them through parseCounter or parseNthCounter. Because
 * that call happens inside this constructor, it runs before any subclass field initializer or
 * constructor body. Getters return the stored counter strings by key, and the abstract totals feed
 * the string helpers.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Represents the statistics for one interface
 */
public abstract class InterfaceCounters implements CounterSnapshot {
	protected String name = null; // textual statistics output
	private long creationTime = 0;
	protected Map txCounters = null;  // transmit counter statistics
	protected Map rxCounters = null; // receive counter statistics

	/**
	 * Constructor
	 */
	public InterfaceCounters(String name) {
		this.name = name;
		this.creationTime = System.currentTimeMillis();
		txCounters = new HashMap();
		rxCounters = new HashMap();
		// Called last so that both maps already exist when the subclass parses into them.
		loadCounters();
	}

	// Loads the counter data from the supplied textual output string
	protected abstract void loadCounters();

	// Parses out an individual counter from the statistics string.
	// Returns position at which the next counter begins.
	protected int parseCounter(int strPos, String key, boolean isSender) {
		int start = strPos;
		int end = 0;
		int nextPos = 0;

		String counter = null;
		// Takes the text from strPos up to the next occurrence of key as the counter. For example,
		// with name "12 Bytes 3 Unicast frames", parseCounter(0, "Bytes", true) stores "12" and
		// returns 8. When key is absent it stores "0" and returns strPos unchanged.
		end = name.indexOf(key, strPos);
		if(end == -1) {
			counter = "0";
			nextPos = strPos;
		} else {
			counter = name.substring(start, end);
			nextPos = end + key.length();
		}
		if(isSender) {
			txCounters.put(key, counter.trim()); // trim counters may have leading/trailing whitespace
		} else {
			rxCounters.put(key, counter.trim());
		}
		return nextPos;
	}

	// Stores the number written just before the n-th occurrence of the key.
	public boolean parseNthCounter(int n, String key, boolean isSender) {
		int pos = 0;
		int curr = 1;
		int start = 0;
		
		// Finds the n-th occurrence of key, each search starting after the previous match, and
		// leaves pos at the start of that occurrence. If there are fewer than n occurrences it
		// stores "0" and returns false.
		while(curr <= n) {
			pos = name.indexOf(key, start);
			if(pos == -1) {
				if(isSender) {
					txCounters.put(key, "0");
				} else {
					rxCounters.put(key, "0");
				}
				return false;
			}
			start = pos + key.length();
			curr++;
		}

		// Steps back over spaces before the key, leaving pos on the last character of the
		// preceding number.
		while(pos>0) {
			pos--;
			char c = name.charAt(pos);
			if(c != ' ')
				break;
		}

		int digitStart = pos;
		// Walks left across digits, so the counter is the digit run ending at pos. For example,
		// "rx 42 Bytes" with key "Bytes" gives "42".
		while(digitStart>=0) {
			char c = name.charAt(digitStart);
			if(!Character.isDigit(c))
				break;
			digitStart--;
		}
		String result = name.substring(digitStart+1,++pos);
		if(isSender) {
			txCounters.put(key, result); 
		} else {
			rxCounters.put(key, result);
		}
		
		return true;
	}

 
	public long getCreationTime() {
		return creationTime;
	}

	// Interface Transmit Statistics
	public abstract long getBytesCount();

	public String getBytesString() {
		return Long.toString(getBytesCount());
	}
	
	public String getBytes() {
		return (String)txCounters.get("Bytes");
	}

	public String getUnicastFrames() {
		return (String)txCounters.get("Unicast frames");
	}

	public String getMulticastFrames() {
		return (String)txCounters.get("Multicast frames");
	}

	public String getBroadcastFrames() {
		return (String)txCounters.get("Broadcast frames");
	}

	public abstract long getFrameCount();
	
	public String getExcessiveCollisions() {
		return (String)txCounters.get("Excessive collisions");
	}
	
	public String getLateCollisions() {
		return (String)txCounters.get("Late collisions");		
	}

	// Receive statistics
	public String getRxBytes() {
		return (String)rxCounters.get("Bytes");
	}

	public String getRxUnicastFrames() {
		return (String)rxCounters.get("Unicast frames");
	}

	public String getRxMulticastFrames() {
		return (String)rxCounters.get("Multicast frames");
	}


	public String getRxBroadcastFrames() {
		return (String)rxCounters.get("Broadcast frames");
	}

	public abstract long getErrorCount();

	public String getErrorCountString() {
		return Long.toString(getErrorCount());
	}

	public String getAlignmentErrors() {
		return (String)rxCounters.get("Alignment errors");
	}
	
	public String getFcsErrors() {
		return (String)rxCounters.get("FCS errors");
	}
	
	public String getCollisionFragments() {
		return (String)rxCounters.get("Collision fragments");
	}
	
	public String getUndersizeFrames() {
		return (String)rxCounters.get("Undersize frames");
	}
	
	public String getOversizeFrames() {
		return (String)rxCounters.get("Oversize frames");
	}
	
	/**
	 * Sums the five receive error counters, and each of them must be present and parse as a long.
	 */
	public String getTotalErrors() {
		long total = 0;
		
		total+= Long.parseLong(this.getAlignmentErrors());
		total+= Long.parseLong(this.getFcsErrors());
		total+= Long.parseLong(this.getCollisionFragments());
		total+= Long.parseLong(this.getUndersizeFrames());
		total+= Long.parseLong(this.getOversizeFrames());
		
		return Long.toString(total);
	}

	public String getTotalFramesString() {
		// Total frames include errored frames, so this is the frame count plus the error count.
		return Long.toString(getFrameCount() + getErrorCount());
	}
}
