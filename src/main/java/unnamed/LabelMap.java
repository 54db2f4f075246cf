package unnamed;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Maps a set of port numbers to patterns to be matched
 */
public class LabelMap implements Validator {
  
  protected Map entries = new HashMap();
  
  public boolean validate(PortView portView) {
    for (Iterator i = entries.keySet().iterator(); i.hasNext(); ) {
      Integer port = (Integer)i.next();
      WildcardMatcher matcher = (WildcardMatcher)entries.get(port);
      // if any don't match, then we return false
      if (!portView.getPort(port.intValue()).canAccept(matcher)) return false;
    }
    return true;
  }
  
  /**
   * Clears all map entries
   */
  public void clearEntries() {
    entries.clear();
  }
  
  /**
   * Adds an entry
   * @param port
   * @param matchExpression
   */
  public void addEntry(int port, String matchExpression) {
    entries.put(new Integer(port), new WildcardMatcher(matchExpression));
  }
  
  /**
   * Returns true if this validator is active and should be 
   * considered in validation
   * @return true if this validator is active and should be 
   * considered in validation
   */
  public boolean isValid() {
    // A map with no entries is inactive and is skipped in validation.
    return !entries.isEmpty();
  }

}
