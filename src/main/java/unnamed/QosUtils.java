/*
 * Static helpers for QoS settings. They provide tables pairing DSCP labels with codes and
 * queue-size labels with values, names for trust and policy action codes, and lookups of classes
 * and policers by name. They also provide filters that drop class entries whose match type is
 * outside 1 to 3 or whose referenced class is missing or has such a type. The methods share only
 * the constant tables.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.StringTokenizer;
import java.util.Vector;

public class QosUtils
{
  /**
   * DSCP_NAMES[i] labels DSCP_VALUES[i], so both arrays must keep the same order and length.
   */
  public static final String[] DSCP_NAMES = {
    "0 (default)", 
    "8 (cs1)", 
    "10 (af11)", 
    "16 (cs2)", 
    "18 (af21)", 
    "24 (cs3)", 
    "26 (af31)", 
    "32 (cs4)", 
    "34 (af41)", 
    "40 (cs5)", 
    "46 (ef)", 
    "48 (cs6)", 
    "56 (cs7)" };
  public static final int[] DSCP_VALUES = { 
    0, 8, 10, 16, 18, 24, 26, 32, 34, 
    40, 46, 48, 56 };
  /**
   * QUEUE_SIZE_NAMES pairs by index with QUEUE_SIZE_VALUES.
   */
  public static final String[] QUEUE_SIZE_NAMES = {
    "4", "8", "16", "32", "64", "128", 
    "256", "512" };
  public static final Long[] QUEUE_SIZE_VALUES = {
    new Long(4L), new Long(8L), new Long(16L), new Long(32L), new Long(64L), new Long(128L), 
    new Long(256L), new Long(512L) };
  
  /**
   * Only exact labels from DSCP_NAMES are accepted, and the number before the first space (char
   * 32) is parsed, so "46 (ef)" gives 46; any other text gives -1.
   */
  public static final int parseDscpValue(String name)
  {
    for (int i = 0; i < DSCP_NAMES.length; i++) {
      if (name.equals(DSCP_NAMES[i])) {
        return Integer.parseInt(name.substring(0, name.indexOf(32)));
      }
    }
    return -1;
  }
  
  public static final boolean isValidDscp(long dscpValue)
  {
    // The cast to int truncates, so values outside int range wrap before they are compared.
    int tmp = (int)dscpValue;
    for (int i = 0; i < DSCP_VALUES.length; i++) {
      if (DSCP_VALUES[i] == tmp) {
        return true;
      }
    }
    return false;
  }
  
  /**
   * Splits s on whitespace and appends sliteral after every token, including the last, so join("a
   * b", ",") gives "a,b,". Blank s gives an empty string, and sizeHint only sets the initial
   * capacity.
   */
  public static String join(String s, String sliteral)
  {
    if ((s == null) || (sliteral == null)) {
      return null;
    }
    StringTokenizer tokens = new StringTokenizer(s);
    int sizeHint = s.length() + tokens.countTokens() * sliteral.length();
    StringBuffer result = new StringBuffer(sizeHint);
    while (tokens.hasMoreTokens())
    {
      result.append(tokens.nextToken());
      result.append(sliteral);
    }
    return result.toString();
  }
  
  public static ClassMatch findQosClassByName(List classList, String name)
  {
    if (name == null) {
      return null;
    }
    ListIterator li = classList.listIterator();
    while (li.hasNext())
    {
      ClassMatch cm = (ClassMatch)li.next();
      if (name.equals(cm.getName())) {
        return cm;
      }
    }
    return null;
  }
  
  /**
   * Entry names must be non-null, since each one is compared with equals.
   */
  public static Policer findPolicyEntryByKey(List list, String key)
  {
    Iterator it = list.iterator();
    while (it.hasNext())
    {
      Policer entry = (Policer)it.next();
      if (entry.getName().equals(key)) {
        return entry;
      }
    }
    return null;
  }
  
  /**
   * Unlisted codes give null, unlike getPolicyActionName, which falls back to "None".
   */
  public static String getTrustModeName(byte trustMode)
  {
    switch (trustMode)
    {
    case 4: 
      return "VLAN";
    case 1: 
      return "DSCP";
    case 2: 
      return "IP Precedence";
    case 3: 
      return "ACL";
    case -1: 
      return "None";
    }
    return null;
  }
  
  public static String getPolicyActionName(byte actionType)
  {
    switch (actionType)
    {
    case 1: 
      return "Drop";
    case 2: 
      return "Police DSCP and Transmit";
    }
    return "None";
  }
  
  /**
   * With selectMatch 3, a string is looked up as an ACL name and shown through that ACL's
   * toString. An unmatched empty string gives "Unknown ACL", and other unmatched names give
   * "Undefined ACL (name)". A long array {1, 2} gives "1 2 ", and other types give null.
   */
  public static String formatValue(Object obj, int selectMatch, List aclList)
  {
    if ((obj instanceof String))
    {
      String val = (String)obj;
      if (selectMatch == 3) {
        int j;
        for (j = 0; j < aclList.size(); j++) {
          if (((AccessList)aclList.get(j)).name.equals(val)) {
            break;
          }
        }
        if (j >= aclList.size())
        {
          if (obj.equals("")) {
            return "Unknown ACL";
          }
          return new StringBuffer().append("Undefined ACL (").append((String)obj).append(")").toString();
        }
        return ((AccessList)aclList.get(j)).toString();
      }
      return (String)obj;
    }
    if ((obj instanceof long[]))
    {
      long[] value = (long[])obj;
      String returnValue = "";
      for (int i = 0; i < value.length; i++) {
        returnValue = returnValue.concat(String.valueOf(value[i])).concat(" ");
      }
      return returnValue;
    }
    return null;
  }
  
  /**
   * Returns one match type per child, in child order; each child must be a PolicyClass with a
   * non-null classMatch.
   */
  public static int[] getMatchValues(ListNode policyMap)
  {
    if (policyMap == null) {
      return null;
    }
    List children = policyMap.getChildren();
    
    int[] intVals = new int[children.size()];
    for (int i = 0; i < children.size(); i++)
    {
      PolicyClass pmtmp = (PolicyClass)children.get(i);
      ClassMatch cmap = pmtmp.classMatch;
      intVals[i] = cmap.getMatchType();
    }
    return intVals;
  }
  
  public static boolean containsMatchValue(ListNode policyMap, int matchVal)
  {
    if (policyMap == null) {
      return false;
    }
    int[] intVals = getMatchValues(policyMap);
    for (int j = 0; j < intVals.length; j++) {
      if (intVals[j] == matchVal) {
        return true;
      }
    }
    return false;
  }
  
  /**
   * Returns a copy that keeps only match types 1 to 3 and leaves out the entry named like exclude.
   * delcount counts removals, so i - delcount is element i's index in the shrinking copy. Example:
   * types [4, 1, 2] with exclude as the third: the first is removed, the third is found at 2 - 1 =
   * 1 and removed, leaving only the second.
   */
  public static List withoutClass(List classMap, ClassMatch exclude)
  {
    int delcount = 0;
    int adjIndex = -1;
    int adjExcl = -1;
    LinkedList returnList = new LinkedList(classMap);
    for (int i = 0; i < classMap.size(); i++)
    {
      ClassMatch cltmp = (ClassMatch)classMap.get(i);
      switch (cltmp.getMatchType())
      {
      case 1: 
      case 2: 
      case 3: 
        break;
      default: 
        returnList.remove(i - delcount);
        delcount++;
      }
      // For an entry that was just removed, i - delcount points past it; the final name check
      // skips removal when the excluded name no longer remains in the copy.
      if ((exclude != null) && (cltmp.getName().equals(exclude.getName()))) {
        adjIndex = i - delcount;
      }
    }
    if ((exclude != null) && (adjIndex >= 0) && (findQosClassByName(returnList, exclude.getName()) != null)) {
      returnList.remove(adjIndex);
    }
    return returnList;
  }
  
  /**
   * Removes match-type-4 entries in place: all of them when checkRef is false, and with checkRef
   * only those whose access group names no class or names one with a type outside 1 to 3. Indices
   * are collected in ascending order first, then removed with earlier removals subtracted.
   */
  public static void pruneClasses(Vector cmlist, boolean checkRef)
  {
    boolean emit = false;boolean emit2 = false;boolean lastTest = false;boolean preTest = false;
    
    String rclass = "";
    
    Vector list = new Vector(cmlist.size());
    for (int i = 0; i < cmlist.size(); i++)
    {
      ClassMatch cm = (ClassMatch)cmlist.elementAt(i);
      byte matchtype = cm.getMatchType();
      if ((matchtype == 4) && (!checkRef))
      {
        list.add(new Integer(i));
      }
      else if ((matchtype == 4) && (checkRef))
      {
        // drop the entry when the referenced class is missing or has an unsupported match type
        preTest = false;
        emit = true;
        String refclass = cm.getAccessGroup();
        for (int j = 0; j < cmlist.size(); j++)
        {
          ClassMatch cmtest = (ClassMatch)cmlist.elementAt(j);
          // The first class whose name matches decides; a null access group would throw here.
          if (refclass.equals(cmtest.getName()))
          {
            switch (cmtest.getMatchType())
            {
            case 1: 
            case 2: 
            case 3: 
              break;
            default: 
              preTest = true;
            }
            emit = false;
            break;
          }
        }
        if ((emit) || (preTest)) {
          list.add(new Integer(i));
        }
      }
    }
    Enumeration enu = list.elements();
    int delcount = 0;
    while (enu.hasMoreElements())
    {
      Integer tmp = (Integer)enu.nextElement();
      cmlist.removeElementAt(tmp.intValue() - delcount);
      delcount++;
    }
  }
  
  /**
   * -1 becomes null, so {5, -1} gives [5, null].
   */
  public static Integer[] toIntegers(int[] src)
  {
    Integer[] values = new Integer[src.length];
    for (int i = 0; i < src.length; i++) {
      values[i] = (src[i] != -1 ? new Integer(src[i]) : null);
    }
    return values;
  }
}
