package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Compares lists of Valued elements by matches(), not by position.
 */
public class ListDiffs {
  // return elements in other but not in source
  public static List difference(List source, List other) {
    List result = new ArrayList();
    if (other == null) {
      return result;
    }
    if (source == null) {
      // With no source, every element of other counts as new, and the same list object is
      // returned.
      return other;
    }
    for(Valued node : (List<Valued>) other) {
      Valued x = findMatch(node, source);
      if(x == null) {
        result.add(node);
      }
    }
    return result;
  }

  // return elements in source but not in other
  public static List reverseDifference(List source, List other) {
    // Same as difference with the arguments swapped; a null other yields source itself.
    return difference(other, source);
  }

  // return list of pairs (NodePair2) for source/other elements
  // that have same key but different value
  public static List changedPairs(List source, List other) {
    List result = new ArrayList();
    if ( (source == null) || (other == null)) {
      return result;
    }
    for(Valued node : (List<Valued> )source) {
      Valued x = findMatch(node, other);
      // Elements that match by key but are not equal form a pair, source element first.
      if( (x != null) && (!x.equals(node))) {
        result.add(new NodePair(node, x));
      }
    }
    return result;
  }

  /**
   * Returns the first element of list matching node, or null; linear scan.
   */
  protected static Valued findMatch(Valued node, List list) {
    Valued result = null;
    for(Valued x : (List<Valued>)list) {
      if(x.matches(node)) {
        result = x;
        break;
      }
    }
    return result;
  }
}
